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
		Element e = element.element(new org.dom4j.QName(name, org.dom4j.Namespace.get(QNameConstants.XBRLI)));
		return e == null ? null : e.getTextTrim();
	}
}
