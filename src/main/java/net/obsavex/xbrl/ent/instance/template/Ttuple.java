package net.obsavex.xbrl.ent.instance.template;

import java.util.List;

/**
 * A tuple: an ordered, mutable list of child facts. When written, a tuple with a fact id replaces
 * that instance tuple; otherwise the order picks the n-th tuple of its concept (a new one past
 * the last). A tuple marked for removal deletes the instance tuple of its fact id.
 */
public interface Ttuple extends Tfact {

	List<Tfact> getFacts();

	void setFacts(List<Tfact> facts);

	void addChildFact(Tfact child);

	int getOrder();

	void setFactId(String factId);

	boolean isRemove();

	void setRemove(boolean remove);

	/** Deep copy with the given order, as a new tuple (no fact id, not removed). */
	Ttuple cloneTuple(int order);
}
