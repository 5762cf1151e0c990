/*
 * Parses decimal text into a BigDecimal after trimming surrounding whitespace.
 */
package net.obsavex.x27.util.text;

import java.math.BigDecimal;

public class BigDecimalUtils {

	public static BigDecimal valueOf(String str) {
		return new BigDecimal(str.trim());
	}
}
