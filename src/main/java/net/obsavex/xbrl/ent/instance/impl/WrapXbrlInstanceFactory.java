/*
 * Builds empty instances and wraps instances for views. A new instance is a dom4j document whose
 * root declares xbrli as the default namespace together with the link, xlink and iso4217 prefixes,
 * and whose only child is a simple link:schemaRef pointing at the given href. It is handed to
 * XbrlInstance flagged read-only, so a writer must clear that flag first, as getWriteProcessor
 * does.
 */
package net.obsavex.xbrl.ent.instance.impl;

import net.obsavex.xbrl.core.QNameConstants;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.instance.WrapXbrlInstance;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * Wraps instances and creates empty ones.
 */
public class WrapXbrlInstanceFactory {

	public static WrapXbrlInstance getWrapXbrlInstance(XbrlInstance instance) {
		// A null instance gives a null wrapper instead of an empty one.
		return instance == null ? null : new WrapXbrlInstance(instance);
	}

	/**
	 * An empty, read-only instance holding only its schemaRef to href, with xbrli as the default
	 * namespace (so the root reads ":xbrl").
	 */
	public static XbrlInstance createXbrlInstance(String id, TaxonomySet dts, String href) {
		Element root = DocumentHelper.createElement(new QName("xbrl", Namespace.get("", QNameConstants.XBRLI)));
		root.addNamespace("link", QNameConstants.LINK);
		root.addNamespace("xlink", QNameConstants.XLINK);
		root.addNamespace("iso4217", QNameConstants.ISO4217);
		Element schemaRef = root.addElement(new QName("schemaRef", Namespace.get("link", QNameConstants.LINK)));
		Namespace xlink = Namespace.get("xlink", QNameConstants.XLINK);
		schemaRef.addAttribute(new QName("type", xlink), "simple");
		schemaRef.addAttribute(new QName("href", xlink), href);
		Document document = DocumentHelper.createDocument(root);
		document.setXMLEncoding("UTF-8");
		return new XbrlInstance(id, dts, document, true);
	}
}
