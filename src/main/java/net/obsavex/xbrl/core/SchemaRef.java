package net.obsavex.xbrl.core;

import org.dom4j.Element;

/**
 * link:schemaRef of an instance.
 */
public class SchemaRef extends XbrlElement {

	SchemaRef(XbrlInstance instance, Element element) {
		super(instance, element);
	}

	/** xlink:href, the entry-point schema of the instance. */
	public String getHref() {
		return element.attributeValue(new org.dom4j.QName("href",
				org.dom4j.Namespace.get("xlink", QNameConstants.XLINK)));
	}
}
