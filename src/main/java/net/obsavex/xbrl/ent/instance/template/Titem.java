package net.obsavex.xbrl.ent.instance.template;

/**
 * An item: a fact with a text value (null = no value).
 */
public interface Titem extends Tfact {

	String getValue();

	void setValue(String value);

	boolean isNumeric();
}
