/*
 * Non-numeric item whose date and monetary flags start false and are set only by setSchemaType
 * from the concept's item type.
 */
package net.obsavex.xbrl.ent.instance.template.impl;

import net.obsavex.xbrl.ent.instance.template.TNonNumeric;
import net.obsavex.xbrl.ent.instance.template.Tcontext;

import system.qizx.api.QName;

/**
 * Value object for non-numeric items.
 */
public class TnonNumericImpl extends TitemImpl implements TNonNumeric {

	private boolean date;
	private boolean monetary;

	public TnonNumericImpl(String conceptId, String factId, Tcontext context, String value, String dataBusinessionType) {
		super(conceptId, factId, context, value, dataBusinessionType);
	}

	public boolean isNumeric() {
		return false;
	}

	public boolean isDate() {
		return date;
	}

	public boolean isMonetary() {
		return monetary;
	}

	/** Takes the date/monetary flags from the concept's item type. */
	public void setSchemaType(QName type) {
		// The flags come from the local name prefix: dateItemType sets date, monetaryItemType sets
		// monetary, and stringItemType or a null type clears both.
		String name = type == null ? "" : type.getLocalPart();
		date = name.startsWith("date");
		monetary = name.startsWith("monetary");
	}
}
