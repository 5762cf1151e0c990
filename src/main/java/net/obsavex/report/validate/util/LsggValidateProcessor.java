/*
 * Runs temporary-announcement validation with the same five inherited checks in the same order.
 * Unlike the other processors, it assigns its fixed period string directly at the start of every
 * validate call rather than in the constructor.
 */
package net.obsavex.report.validate.util;

import net.obsavex.product.model.Product;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;

/**
 * 临时公告
 */
public class LsggValidateProcessor extends ValidateProcessor {
	public LsggValidateProcessor(InstanceReadProcessor dataProcessor, Product product, Dictionary dic) {
        super(dataProcessor, product, dic);
    }

    @Override
	public void validate() {
		this.period = "2002-2177";
		this.validateFile();
		this.validateIntegrality();
		this.validateLength();
		this.validateFunction();
		this.validateCustom();
	}

}
