/*
 * Adds the value text to the common fact state; setValue replaces it, and clones share the same
 * immutable String.
 */
package net.obsavex.xbrl.ent.instance.template.impl;

import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Titem;

/**
 * Common state of items.
 */
public abstract class TitemImpl extends TfactImpl implements Titem {

	private String value;

	protected TitemImpl(String conceptId, String factId, Tcontext context, String value, String dataBusinessionType) {
		super(conceptId, factId, context, dataBusinessionType);
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
