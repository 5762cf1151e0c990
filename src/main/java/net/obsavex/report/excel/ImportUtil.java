/*
 * Declares an empty ImportUtil class with no fields or methods.
 */
package net.obsavex.report.excel;

public class ImportUtil {
    
}
