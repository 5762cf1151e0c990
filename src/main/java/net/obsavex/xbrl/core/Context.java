/*
 * Reads a context element's children on demand: each getter looks up the child afresh in the xbrli
 * namespace through child, and Period, segment and scenario are wrapped through the owning
 * instance. A missing element at any level gives null rather than an exception, because child
 * accepts a null parent; for example, a context without an entity returns null from
 * getIdentifierValue and getSegment.
 */
package net.obsavex.xbrl.core;

import org.dom4j.Element;

/**
 * xbrli:context: entity identifier, period, segment and scenario.
 */
public class Context extends XbrlElement {

	Context(XbrlInstance instance, Element element) {
		super(instance, element);
	}

	public Period getPeriod() {
		Element period = child(element, "period");
		return period == null ? null : (Period) instance.wrap(period);
	}

	public String getInstant() {
		Period period = getPeriod();
		return period == null ? null : period.getInstant();
	}

	public String getStartDate() {
		Period period = getPeriod();
		return period == null ? null : period.getStartDate();
	}

	/** End date of a duration; for an instant context, the instant. */
	public String getEndDate() {
		Period period = getPeriod();
		if (period == null) {
			return null;
		}
		String end = period.getEndDate();
		// An instant period has no endDate child, so the instant text is returned in its place.
		return end != null ? end : period.getInstant();
	}

	public String getIdentifierValue() {
		Element identifier = child(child(element, "entity"), "identifier");
		return identifier == null ? null : identifier.getTextTrim();
	}

	public String getIdentifierScheme() {
		Element identifier = child(child(element, "entity"), "identifier");
		return identifier == null ? null : identifier.attributeValue("scheme");
	}

	/** entity/segment, or null when the context has none. */
	public XbrlElement getSegment() {
		Element segment = child(child(element, "entity"), "segment");
		return segment == null ? null : (XbrlElement) instance.wrap(segment);
	}

	public XbrlElement getScenario() {
		Element scenario = child(element, "scenario");
		return scenario == null ? null : (XbrlElement) instance.wrap(scenario);
	}

	/**
	 * Package-level so that Period can reuse it; names are looked up in the xbrli namespace only.
	 */
	static Element child(Element parent, String name) {
		return parent == null ? null : parent.element(XbrlInstance.xbrli(name));
	}
}
