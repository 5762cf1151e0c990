package net.obsavex.xbrl.core;

import org.dom4j.Element;

/**
 * xbrli:period of a context: an instant, or a start and an end date.
 */
public class Period extends XbrlElement {

	Period(XbrlInstance instance, Element element) {
		super(instance, element);
	}

	public String getInstant() {
		return child("instant");
	}

	public String getStartDate() {
		return child("startDate");
	}

	public String getEndDate() {
		return child("endDate");
	}

	private String child(String name) {
		Element e = Context.child(element, name);
		return e == null ? null : e.getTextTrim();
	}
}
