package net.obsavex.xbrl.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

import system.qizx.api.EvaluationException;
import system.qizx.api.Node;
import system.qizx.api.QName;

/**
 * A fact of an instance: an item (value, context, unit) or a tuple (child facts).
 */
public class Fact extends XbrlElement {

	Fact(XbrlInstance instance, Element element) {
		super(instance, element);
	}

	public QName getQName() {
		return XbrlInstance.qname(element);
	}

	/** Declaration of the fact's element in the DTS; null when the DTS does not declare it. */
	public XbrlConcept getConcept() {
		return instance.getOwnerDTS().getConcept(getQName());
	}

	public TaxonomySet getOwnerDTS() {
		return instance.getOwnerDTS();
	}

	public String getContextRef() {
		return element.attributeValue("contextRef");
	}

	public String getUnitRef() {
		return element.attributeValue("unitRef");
	}

	public String getDecimals() {
		return element.attributeValue("decimals");
	}

	public Context getContext() {
		return instance.getContext(getContextRef());
	}

	public Unit getUnit() {
		return instance.getUnit(getUnitRef());
	}

	/** Declared a tuple in the DTS; without a declaration, an element with no context. */
	public boolean isTuple() {
		XbrlConcept concept = getConcept();
		return concept != null ? concept.isTuple() : getContextRef() == null;
	}

	public boolean isItem() {
		return !isTuple();
	}

	/** Item whose type is not numeric (without a declaration: an item with no unit). */
	public boolean isNonNumeric() {
		if (isTuple()) {
			return false;
		}
		XbrlConcept concept = getConcept();
		return concept != null ? !concept.isNumeric() : getUnitRef() == null;
	}

	public boolean isNil() {
		return "true".equals(element.attributeValue(new org.dom4j.QName("nil",
				org.dom4j.Namespace.get("xsi", QNameConstants.XSI))));
	}

	/** Child facts of a tuple in document order; empty for an item. */
	public List<Fact> getFacts() {
		List<Fact> facts = new ArrayList<Fact>();
		for (Iterator<?> it = element.elementIterator(); it.hasNext();) {
			Node node = instance.wrap((Element) it.next());
			if (node instanceof Fact) {
				facts.add((Fact) node);
			}
		}
		return facts;
	}

	/** Value of an item as text; a nil item has no value. */
	public String getString() throws EvaluationException {
		if (isNil()) {
			throw new EvaluationException("事实为空值(nil): " + toString());
		}
		return getInnerText();
	}

	/** Replaces the value of the fact. */
	public void setInnerText(String text) {
		instance.checkWritable();
		synchronized (instance) {
			element.setText(text == null ? "" : text);
		}
	}
}
