package net.obsavex.xbrl.ent.instance.template;

/**
 * A fact slot of a report template: concept id ("prefix_Name"), context and business type.
 */
public interface Tfact {

	String getConceptId();

	/** Null for notes. */
	Tcontext getContext();

	String getDataBusinessionType();

	/** id of the instance fact this one was read from; null for a new fact. */
	String getFactId();

	/** Deep copy. */
	Object clone();
}
