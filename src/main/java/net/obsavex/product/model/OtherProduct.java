/*
 * A Product subclass for other financial products that adds no fields or behaviour of its own.
 */
package net.obsavex.product.model;

/**
 * 其他金融产品
 * 
 */
public class OtherProduct extends Product {

	public OtherProduct() {
	}

}
