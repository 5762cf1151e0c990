/*
 * Reads the measures of an xbrli:unit element. Each measure's prefixed text becomes a
 * namespace-qualified name, resolved against the namespace declarations in scope on that measure
 * element.
 */
package net.obsavex.xbrl.core;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

import system.qizx.api.QName;
import system.qizx.xdm.IQName;

/**
 * xbrli:unit.
 */
public class Unit extends XbrlElement {

	Unit(XbrlInstance instance, Element element) {
		super(instance, element);
	}

	/** Measures of a simple unit, or of the numerator of a divide. */
	public QName[] getNumeratorMeasures() {
		Element holder = element;
		Element divide = Context.child(element, "divide");
		// For a divide, only its unitNumerator is read. If that element is absent, holder is null
		// and an empty array is returned.
		if (divide != null) {
			holder = Context.child(divide, "unitNumerator");
		}
		List<QName> measures = new ArrayList<QName>();
		if (holder != null) {
			for (Object o : holder.elements(XbrlInstance.xbrli("measure"))) {
				measures.add(toQName((Element) o));
			}
		}
		return measures.toArray(new QName[measures.size()]);
	}

	private static QName toQName(Element measure) {
		String text = measure.getTextTrim();
		// For "iso4217:USD", colon is 7, so the prefix is "iso4217" and the local part is "USD".
		// Without a colon, colon is -1, the prefix is empty so the default namespace is looked up,
		// and substring(0) keeps the whole text. An unbound prefix yields an empty namespace URI.
		int colon = text.indexOf(':');
		String prefix = colon < 0 ? "" : text.substring(0, colon);
		org.dom4j.Namespace ns = measure.getNamespaceForPrefix(prefix);
		return IQName.get(ns == null ? "" : ns.getURI(), text.substring(colon + 1));
	}
}
