/*
 * Numeric item whose decimals text is fixed at construction. isNumeric answers true, so callers
 * can separate numeric from non-numeric items through the shared interface.
 */
package net.obsavex.xbrl.ent.instance.template.impl;

import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tnumeric;

/**
 * Value object for numeric items.
 */
public class TnumericImpl extends TitemImpl implements Tnumeric {

	private final String decimals;

	public TnumericImpl(String conceptId, String factId, Tcontext context, String value, String unitRef,
			String decimals, String dataBusinessionType) {
		super(conceptId, factId, context, value, dataBusinessionType);
		this.decimals = decimals;
	}

	public boolean isNumeric() {
		return true;
	}

	public String getDecimals() {
		return decimals;
	}
}
