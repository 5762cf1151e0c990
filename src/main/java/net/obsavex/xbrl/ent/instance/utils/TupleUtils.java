package net.obsavex.xbrl.ent.instance.utils;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.xbrl.ent.instance.context.ContextProcessor;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

/**
 * Tuples taken over from a previous period's instance.
 */
public class TupleUtils {

	/**
	 * Marks a tuple copied from another instance as a new tuple of the given relative period:
	 * its context (and its nested tuples') gets contextType and it loses its fact id.
	 */
	public static void processTuple(Ttuple tuple, int contextType) {
		if (tuple.getContext() != null) {
			tuple.getContext().setContextType(contextType);
		}
		tuple.setFactId(null);
		if (tuple.getFacts() != null) {
			for (Tfact child : tuple.getFacts()) {
				if (child instanceof Ttuple) {
					processTuple((Ttuple) child, contextType);
				}
			}
		}
	}

	/**
	 * Pairs current and previous tuples by position: each result is a copy of the current tuple
	 * whose children of the given relative period are those of the previous tuple (matched by
	 * concept, segment and scenario, or added). Previous tuples beyond the current ones are
	 * appended. Empty when there are no current tuples.
	 */
	public static List<Ttuple> mergeTuple(List<Ttuple> current, List<Ttuple> previous, int contextType) {
		List<Ttuple> merged = new ArrayList<Ttuple>();
		if (current == null || current.isEmpty()) {
			return merged;
		}
		int size = Math.max(current.size(), previous == null ? 0 : previous.size());
		for (int i = 0; i < size; i++) {
			Ttuple before = previous != null && i < previous.size() ? previous.get(i) : null;
			if (i >= current.size()) {
				merged.add(before.cloneTuple(i));
				continue;
			}
			Ttuple tuple = current.get(i).cloneTuple(i);
			if (before != null && before.getFacts() != null) {
				for (Tfact fact : before.getFacts()) {
					if (fact != null && fact.getContext() != null && fact.getContext().getContextType() == contextType) {
						replace(tuple.getFacts(), (Tfact) fact.clone());
					}
				}
			}
			merged.add(tuple);
		}
		return merged;
	}

	private static void replace(List<Tfact> facts, Tfact fact) {
		Tcontext context = fact.getContext();
		for (int i = 0; i < facts.size(); i++) {
			Tfact old = facts.get(i);
			if (old != null && old.getConceptId().equals(fact.getConceptId()) && old.getContext() != null
					&& old.getContext().getContextType() == context.getContextType()
					&& ContextProcessor.sameMembers(old.getContext(), context)) {
				facts.set(i, fact);
				return;
			}
		}
		facts.add(fact);
	}
}
