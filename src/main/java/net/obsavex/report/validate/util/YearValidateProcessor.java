/*
 * Runs annual report validation by executing the inherited file, integrality, length, function and
 * custom checks in that order. It sets no period of its own.
 */
package net.obsavex.report.validate.util;

import net.obsavex.product.model.Product;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;

/**
 * 年报校验
 */
public class YearValidateProcessor extends ValidateProcessor {
    public YearValidateProcessor(InstanceReadProcessor dataProcessor, Product product, Dictionary dic) {
        super(dataProcessor, product, dic);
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
