package net.obsavex.xbrl.ent.util;

import java.math.BigDecimal;

/**
 * Rounding of numeric fact values.
 */
public class BigDecimalUtils {

	/** Rounded half up to the given decimals (negative decimals round to tens, hundreds, ...). */
	public static BigDecimal setScale(int decimals, BigDecimal value) {
		return value.setScale(decimals, BigDecimal.ROUND_HALF_UP);
	}
}
