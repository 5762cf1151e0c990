/*
 * Holds two static methods that pair a Product with config bytes; toProduct leaves the product
 * unchanged and toConfig returns null.
 */
package net.obsavex.product.model;

public class ConfigUtil {
    
    public static void toProduct(byte[] config, Product product) {
        
    }

    public static byte[] toConfig(Product product) {
        
        byte[] b = null;
        
        return b;
    }
    
}
