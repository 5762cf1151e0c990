/*
 * Common state of template items and tuples: a concept id fixed at construction, plus a fact id
 * and a context that can change. clone copies the fields and then the context, so subclass clones
 * start from a copy that already owns its context.
 */
package net.obsavex.xbrl.ent.instance.template.impl;

import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;

/**
 * Common state of template facts.
 */
public abstract class TfactImpl implements Tfact, Cloneable {

	private final String conceptId;
	private String factId;
	private Tcontext context;
	private String dataBusinessionType;

	protected TfactImpl(String conceptId, String factId, Tcontext context, String dataBusinessionType) {
		this.conceptId = conceptId;
		this.factId = factId;
		this.context = context;
		this.dataBusinessionType = dataBusinessionType;
	}

	public String getConceptId() {
		return conceptId;
	}

	public String getFactId() {
		return factId;
	}

	public void setFactId(String factId) {
		this.factId = factId;
	}

	public Tcontext getContext() {
		return context;
	}

	public String getDataBusinessionType() {
		return dataBusinessionType;
	}

	/** Copy with its own context. */
	public Object clone() {
		try {
			TfactImpl copy = (TfactImpl) super.clone();
			// A separate context lets a copy's period code be changed without touching the source
			// fact's context.
			copy.context = context == null ? null : context.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
