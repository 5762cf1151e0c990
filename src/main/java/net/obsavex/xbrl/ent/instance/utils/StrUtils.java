package net.obsavex.xbrl.ent.instance.utils;

/**
 * String helpers of the engine.
 */
public class StrUtils {

	/** An optionally signed whole number that fits an int. */
	public static boolean isInt(String s) {
		if (s == null) {
			return false;
		}
		try {
			Integer.parseInt(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
