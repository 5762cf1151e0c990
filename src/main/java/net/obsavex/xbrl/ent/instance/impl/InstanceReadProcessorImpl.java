/*
 * Answers lookups against the instance a view currently holds, turning instance facts into
 * template facts. Each lookup fetches the instance through instance(), so a view without one gives
 * null or empty results rather than failing. One context processor is built on first use and then
 * serves period dates, context matching and context reading. Fact keys come in three forms:
 * "name[id=...]", a bare concept id, or conceptId_contextType[_segment][_scenario], the last
 * resolved by rebuilding each candidate's key with factKey and comparing. toTfact converts a fact,
 * recursing into tuples, and gives each child its position as order.
 */
package net.obsavex.xbrl.ent.instance.impl;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.WrapXbrlInstance;
import net.obsavex.xbrl.ent.instance.context.ContextPeriodEnum;
import net.obsavex.xbrl.ent.instance.context.ContextProcessor;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Ttuple;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TtupleImpl;

import system.qizx.api.QName;
import system.qizx.xdm.IQName;

/**
 * Read processor over the instance of a view (reads nothing when the view has no instance).
 */
public class InstanceReadProcessorImpl implements InstanceReadProcessor {

	/**
	 * Holds the view rather than its instance, so an instance set on the view later is seen by
	 * every lookup.
	 */
	private final WrappedXbrl view;
	/**
	 * Built once and kept, bound to whatever instance the view held at that first call.
	 */
	private ContextProcessor contextProcessor;

	public InstanceReadProcessorImpl(WrappedXbrl view) {
		this.view = view;
	}

	public WrapXbrlInstance getWrapXbrlInstance() {
		return view.getWrapXbrlInstance();
	}

	private XbrlInstance instance() {
		WrapXbrlInstance wrap = view.getWrapXbrlInstance();
		return wrap == null ? null : wrap.getXbrlInstance();
	}

	/**
	 * Synchronized so that concurrent first calls build a single processor.
	 */
	public synchronized ContextProcessor getContextProcessor() {
		if (contextProcessor == null) {
			contextProcessor = new ContextProcessor(instance(), view.getReportInfo(), view.getProductInfo());
		}
		return contextProcessor;
	}

	public String getStart() {
		return getContextProcessor().getPeriodProcessor().getStart();
	}

	public String getEnd() {
		return getContextProcessor().getPeriodProcessor().getEnd();
	}

	public String getEnd(ContextPeriodEnum period) {
		// A null period returns null without building the context processor.
		return period == null ? null : getContextProcessor().getPeriodProcessor().getEnd(period.getContextType());
	}

	/**
	 * Returns the first top-level item of the template's concept whose context matches the
	 * template's context; tuples of that concept are skipped.
	 */
	public Fact getFact(Tfact template) {
		if (template == null) {
			return null;
		}
		for (Fact fact : facts(template.getConceptId())) {
			if (fact.isItem() && getContextProcessor().matches(fact.getContext(), template.getContext())) {
				return fact;
			}
		}
		return null;
	}

	public Fact getFactByFactKey(String factKey) {
		if (factKey == null || instance() == null) {
			return null;
		}
		String key = factKey.trim();
		// The "[id=" must come after at least one character, so a name precedes it;
		// "cas_Cash[id=f12]" gives bracket 8, name "cas_Cash" and id "f12".
		int bracket = key.indexOf("[id=");
		if (bracket > 0 && key.endsWith("]")) {
			String id = key.substring(bracket + 4, key.length() - 1);
			List<Fact> facts = instance().getAllFacts(true).get(qname(key.substring(0, bracket)));
			// A name that is not in the getAllFacts(true) map gives an empty loop and so null.
			for (Fact fact : facts == null ? new ArrayList<Fact>() : facts) {
				if (id.equals(fact.getId())) {
					return fact;
				}
			}
			return null;
		}
		List<Fact> facts = facts(key);
		if (!facts.isEmpty()) {
			// a bare concept id: the report-period fact without segment, else the first item
			for (Fact fact : facts) {
				if (fact.isItem() && getContextProcessor().matches(fact.getContext(), null)) {
					return fact;
				}
			}
			for (Fact fact : facts) {
				if (fact.isItem()) {
					return fact;
				}
			}
			return null;
		}
		// Concept ids contain underscores, so each underscore is tried from the right as the end
		// of the id: "cas_Cash_0_A" tries "cas_Cash_0", then "cas_Cash", then "cas", and returns
		// the first item whose rebuilt key equals the whole key.
		for (int i = key.lastIndexOf('_'); i > 0; i = key.lastIndexOf('_', i - 1)) {
			String conceptId = key.substring(0, i);
			for (Fact fact : facts(conceptId)) {
				if (fact.isItem() && fact.getContext() != null && key.equals(factKey(conceptId, fact))) {
					return fact;
				}
			}
		}
		return null;
	}

	/** conceptId_contextType[_segment][_scenario], the key form of the extraction code. */
	private String factKey(String conceptId, Fact fact) {
		// The context type comes from TcontextImpl reading the fact's context against the period
		// processor; a report-period item with segment "A" and no scenario gives "cas_Cash_0_A".
		Tcontext context = new TcontextImpl(fact.getContext(), getContextProcessor().getPeriodProcessor());
		StringBuilder key = new StringBuilder(conceptId).append('_').append(context.getContextType());
		if (context.getSegment() != null) {
			key.append('_').append(context.getSegment());
		}
		if (context.getScenario() != null) {
			key.append('_').append(context.getScenario());
		}
		return key.toString();
	}

	public Tfact getTfactByKey(String factKey) {
		Fact fact = getFactByFactKey(factKey);
		// The order is the fact's index among the top-level facts of its concept, or -1 when it is
		// not in that list.
		return fact == null ? null : toTfact(fact, facts(conceptId(fact)).indexOf(fact));
	}

	public List<Ttuple> getTupleDataList(String tupleConceptId) {
		List<Ttuple> tuples = new ArrayList<Ttuple>();
		List<Fact> facts = facts(tupleConceptId);
		// The index counts every fact of the concept, items included, so a tuple's order is its
		// position in that whole list.
		for (int i = 0; i < facts.size(); i++) {
			if (facts.get(i).isTuple()) {
				tuples.add((Ttuple) toTfact(facts.get(i), i));
			}
		}
		return tuples;
	}

	public List<Ttuple> getTupleDataList(Tfact tupleTemplate, boolean inPlace) {
		List<Ttuple> tuples = new ArrayList<Ttuple>();
		Tcontext wanted = tupleTemplate.getContext();
		for (Ttuple tuple : getTupleDataList(tupleTemplate.getConceptId())) {
			// With no template context every tuple is kept; otherwise both the members and the
			// context type must equal the template's.
			if (wanted == null || ContextProcessor.sameMembers(tuple.getContext(), wanted)
					&& tuple.getContext().getContextType() == wanted.getContextType()) {
				tuples.add(tuple);
			}
		}
		return tuples;
	}

	/** Top-level facts of a concept id; empty when the id or the instance is unknown. */
	private List<Fact> facts(String conceptId) {
		// qname may return null, which also gives an empty list.
		QName name = conceptId == null || instance() == null ? null : qname(conceptId);
		return name == null ? new ArrayList<Fact>() : instance().getFacts(name);
	}

	/** Element name of a concept id: from the DTS, else "prefix_Name" with the instance's prefix. */
	private QName qname(String conceptId) {
		XbrlConcept concept = view.getTaxonomySet().getConceptById(conceptId);
		if (concept != null) {
			return concept.getQName();
		}
		// The fallback splits at the first underscore: "cas_Cash" looks up the namespace bound to
		// prefix "cas" in the instance and uses local name "Cash"; an id without an underscore, or
		// starting with one, gives null.
		int underscore = conceptId.indexOf('_');
		String ns = underscore <= 0 ? null : instance().getNamespaceOfPrefix(conceptId.substring(0, underscore));
		return ns == null ? null : IQName.get(ns, conceptId.substring(underscore + 1));
	}

	static String conceptId(Fact fact) {
		XbrlConcept concept = fact.getConcept();
		if (concept != null && concept.getId() != null) {
			return concept.getId();
		}
		// Facts without a concept id get prefix_localName from their element.
		return fact.getElement().getNamespacePrefix() + "_" + fact.getElement().getName();
	}

	/** A template fact holding the fact's value (and, for a tuple, its children). */
	Tfact toTfact(Fact fact, int order) {
		String conceptId = conceptId(fact);
		if (fact.isTuple()) {
			TtupleImpl tuple = new TtupleImpl(conceptId, fact.getId(), order, tupleContext(fact));
			List<Fact> children = fact.getFacts();
			for (int i = 0; i < children.size(); i++) {
				// A child's order is its position inside the tuple.
				tuple.addChildFact(toTfact(children.get(i), i));
			}
			return tuple;
		}
		Tcontext context = fact.getContext() == null ? null
				: new TcontextImpl(fact.getContext(), getContextProcessor().getPeriodProcessor());
		// Every item not reported as non-numeric becomes a numeric template carrying the fact's
		// unit ref and decimals.
		if (!fact.isNonNumeric()) {
			return new TnumericImpl(conceptId, fact.getId(), context, fact.getInnerText(), fact.getUnitRef(),
					fact.getDecimals(), null);
		}
		TnonNumericImpl item = new TnonNumericImpl(conceptId, fact.getId(), context, fact.getInnerText(), null);
		if (fact.getConcept() != null) {
			item.setSchemaType(fact.getConcept().getSchemaTypeName());
		}
		return item;
	}

	/** The context of a tuple's first item (depth first); the report period when it has none. */
	private Tcontext tupleContext(Fact tuple) {
		Fact item = firstItem(tuple);
		// A tuple with no item that has a context gets context type 0.
		return item == null ? new TcontextImpl(0)
				: new TcontextImpl(item.getContext(), getContextProcessor().getPeriodProcessor());
	}

	private static Fact firstItem(Fact tuple) {
		for (Fact child : tuple.getFacts()) {
			// Nested tuples are searched before the next sibling; items without a context are
			// skipped.
			Fact item = child.isTuple() ? firstItem(child) : child.getContext() != null ? child : null;
			if (item != null) {
				return item;
			}
		}
		return null;
	}
}
