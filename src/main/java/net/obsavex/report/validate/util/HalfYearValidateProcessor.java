/*
 * Runs half-year report validation. The constructor fixes the period string through setPeriod, and
 * validate then runs the inherited file, integrality, length, function and custom checks in that
 * order.
 */
package net.obsavex.report.validate.util;

import net.obsavex.product.model.Product;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;

/**
 * 半年报校验
 */
public class HalfYearValidateProcessor extends ValidateProcessor {
    public HalfYearValidateProcessor(InstanceReadProcessor dataProcessor, Product product, Dictionary dic) {
        super(dataProcessor, product, dic);
        this.setPeriod("2002-2174");
    }

    @Override
    public void validate() {
        this.validateFile();
        this.validateIntegrality();
        this.validateLength();
        this.validateFunction();
        this.validateCustom();
    }

}
