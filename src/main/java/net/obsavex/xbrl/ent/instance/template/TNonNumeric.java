package net.obsavex.xbrl.ent.instance.template;

/**
 * A non-numeric item.
 */
public interface TNonNumeric extends Titem {

	/** The concept's type is a date type. */
	boolean isDate();

	/** The concept's type is a monetary type. */
	boolean isMonetary();
}
