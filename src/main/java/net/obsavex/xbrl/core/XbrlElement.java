package net.obsavex.xbrl.core;

import java.util.Iterator;

import org.dom4j.Element;

import system.qizx.api.DataModelException;
import system.qizx.api.Node;
import system.qizx.xdm.XdmNode;

/**
 * An element of an instance document, over its dom4j element. Siblings, children and parents
 * are element nodes only (whitespace text is not a node here).
 */
public class XbrlElement extends XdmNode {

	protected final XbrlInstance instance;
	protected final Element element;

	XbrlElement(XbrlInstance instance, Element element) {
		this.instance = instance;
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	public XbrlInstance getOwnerInstance() {
		return instance;
	}

	/** The id attribute, or null. */
	public String getId() {
		return element.attributeValue("id");
	}

	/** Text content of the element and its descendants. */
	public String getInnerText() {
		return element.getStringValue();
	}

	public String getStringValue() throws DataModelException {
		return element.getStringValue();
	}

	public Node getNextSibling() {
		Element parent = element.getParent();
		if (parent == null) {
			return null;
		}
		boolean found = false;
		for (Iterator<?> it = parent.elementIterator(); it.hasNext();) {
			Element e = (Element) it.next();
			if (found) {
				return instance.wrap(e);
			}
			found = e == element;
		}
		return null;
	}

	public Node getFirstChild() {
		Iterator<?> it = element.elementIterator();
		return it.hasNext() ? instance.wrap((Element) it.next()) : null;
	}

	/** Parent element node; the instance itself for children of the root; null once detached. */
	public Node getParent() {
		Element parent = element.getParent();
		return parent == null ? null : instance.wrap(parent);
	}

	/** "prefix:localName", with an empty prefix for the default namespace. */
	public String toString() {
		return element.getNamespacePrefix() + ":" + element.getName();
	}
}
