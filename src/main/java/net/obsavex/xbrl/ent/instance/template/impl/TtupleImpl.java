/*
 * Tuple holding an ordered list of child facts, the position it is written at and a removal mark.
 * clone deep-copies the children on top of TfactImpl's context copy. cloneTuple builds on clone to
 * produce an unsaved tuple at another position.
 */
package net.obsavex.xbrl.ent.instance.template.impl;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

/**
 * Value object for tuples.
 */
public class TtupleImpl extends TfactImpl implements Ttuple {

	private List<Tfact> facts = new ArrayList<Tfact>();
	private int order;
	private boolean remove;

	public TtupleImpl(String conceptId, String factId, int order, Tcontext context) {
		super(conceptId, factId, context, null);
		this.order = order;
	}

	public List<Tfact> getFacts() {
		return facts;
	}

	public void setFacts(List<Tfact> facts) {
		this.facts = facts;
	}

	public void addChildFact(Tfact child) {
		facts.add(child);
	}

	public int getOrder() {
		return order;
	}

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	/** Deep copy: own context and copies of the children. */
	public Object clone() {
		TtupleImpl copy = (TtupleImpl) super.clone();
		// A fresh list filled with clones of each child, so edits to the copy's children never
		// reach the original; null children stay null.
		copy.facts = new ArrayList<Tfact>();
		if (facts != null) {
			for (Tfact child : facts) {
				copy.facts.add(child == null ? null : (Tfact) child.clone());
			}
		}
		return copy;
	}

	public Ttuple cloneTuple(int order) {
		TtupleImpl copy = (TtupleImpl) clone();
		copy.order = order;
		copy.remove = false;
		copy.setFactId(null);
		return copy;
	}
}
