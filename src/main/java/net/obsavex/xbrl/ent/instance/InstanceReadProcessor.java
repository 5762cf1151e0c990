package net.obsavex.xbrl.ent.instance;

import java.util.List;

import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.ent.instance.context.ContextPeriodEnum;
import net.obsavex.xbrl.ent.instance.context.ContextProcessor;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

/**
 * Reads an instance through template facts.
 */
public interface InstanceReadProcessor {

	WrapXbrlInstance getWrapXbrlInstance();

	ContextProcessor getContextProcessor();

	/** Start date of the report period. */
	String getStart();

	/** End date of the report period. */
	String getEnd();

	/** End date of a relative period; null for a null period. */
	String getEnd(ContextPeriodEnum period);

	/** The top-level fact of the template's concept whose context matches the template's; or null. */
	Fact getFact(Tfact template);

	/**
	 * A fact by key: "conceptId", "conceptId_contextType[_segment][_scenario]" or
	 * "conceptId[id=factId]"; null when none matches.
	 */
	Fact getFactByFactKey(String factKey);

	/** The fact of a key (as getFactByFactKey) as a template fact; null when none. */
	Tfact getTfactByKey(String factKey);

	/** Every top-level tuple of a concept, in document order. */
	List<Ttuple> getTupleDataList(String tupleConceptId);

	/**
	 * The top-level tuples of the template's concept whose segment, scenario and relative period
	 * match the template's. The flag does not change which rows come back: callers pass true when
	 * they work on the rows as they stand (mark them for removal, show them) and false when they
	 * copy the rows or their values elsewhere.
	 */
	List<Ttuple> getTupleDataList(Tfact tupleTemplate, boolean inPlace);
}
