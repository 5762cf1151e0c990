package net.obsavex.xbrl.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Namespace;

import system.qizx.api.DataModelException;
import system.qizx.api.Node;
import system.qizx.api.QName;
import system.qizx.xdm.IQName;
import system.qizx.xdm.XdmNode;

/**
 * A parsed XBRL instance (root xbrli:xbrl) over a dom4j document, read against its DTS. Node
 * objects are created once per element, so the same fact is always the same object.
 */
public class XbrlInstance extends XdmNode {

	private final String id;
	private final TaxonomySet dts;
	private final XbrlDocument document;
	private final Map<Element, XdmNode> nodes = new IdentityHashMap<Element, XdmNode>();
	private Map<String, Context> contexts;
	private Map<String, Unit> units;
	private Map<QName, List<Fact>> factIndex;

	public XbrlInstance(String id, TaxonomySet dts, Document document, boolean readOnly) {
		this.id = id;
		this.dts = dts;
		this.document = new XbrlDocument(document, readOnly);
	}

	public TaxonomySet getOwnerDTS() {
		return dts;
	}

	public XbrlDocument getOwnerDocument() {
		return document;
	}

	public Element getRoot() {
		return document.getDocument().getRootElement();
	}

	/** Throws when the document is read-only. */
	public void checkWritable() {
		if (document.isReadOnly()) {
			throw new IllegalStateException("实例文档只读: " + id);
		}
	}

	/** Drops the indexes after an edit of the document. */
	public synchronized void changed() {
		contexts = null;
		units = null;
		factIndex = null;
	}

	/** Top-level facts of one element name, in document order. */
	public synchronized List<Fact> getFacts(QName name) {
		if (factIndex == null) {
			factIndex = getFacts(true);
		}
		List<Fact> facts = factIndex.get(name);
		return facts == null ? new ArrayList<Fact>() : new ArrayList<Fact>(facts);
	}

	/** Keeps the index current after a fact was appended as the last of its name. */
	public synchronized void factAdded(Fact fact) {
		if (factIndex != null && fact.getElement().getParent() == getRoot()) {
			List<Fact> facts = factIndex.get(fact.getQName());
			if (facts == null) {
				facts = new ArrayList<Fact>();
				factIndex.put(fact.getQName(), facts);
			}
			if (!facts.contains(fact)) {
				facts.add(fact);
			}
		}
	}

	/** Keeps the index current after a fact was detached. */
	public synchronized void factRemoved(Fact fact) {
		if (factIndex != null) {
			List<Fact> facts = factIndex.get(fact.getQName());
			if (facts != null) {
				facts.remove(fact);
			}
		}
	}

	/** Facts that are children of the root, grouped by element name in document order. */
	public Map<QName, List<Fact>> getFacts(boolean includeNil) {
		Map<QName, List<Fact>> map = new LinkedHashMap<QName, List<Fact>>();
		collect(getRoot(), map, includeNil, false);
		return map;
	}

	/** Every fact, tuple children included, grouped by element name in document order. */
	public Map<QName, List<Fact>> getAllFacts(boolean includeNil) {
		Map<QName, List<Fact>> map = new LinkedHashMap<QName, List<Fact>>();
		collect(getRoot(), map, includeNil, true);
		return map;
	}

	private void collect(Element parent, Map<QName, List<Fact>> map, boolean includeNil, boolean deep) {
		for (Iterator<?> it = parent.elementIterator(); it.hasNext();) {
			XdmNode node = wrap((Element) it.next());
			if (!(node instanceof Fact)) {
				continue;
			}
			Fact fact = (Fact) node;
			if (includeNil || !fact.isNil()) {
				List<Fact> list = map.get(fact.getQName());
				if (list == null) {
					list = new ArrayList<Fact>();
					map.put(fact.getQName(), list);
				}
				list.add(fact);
			}
			if (deep) {
				collect(fact.getElement(), map, includeNil, true);
			}
		}
	}

	public List<Context> getContexts() {
		return new ArrayList<Context>(contextIndex().values());
	}

	public List<Unit> getUnits() {
		return new ArrayList<Unit>(unitIndex().values());
	}

	public Context getContext(String contextId) {
		return contextId == null ? null : contextIndex().get(contextId);
	}

	public Unit getUnit(String unitId) {
		return unitId == null ? null : unitIndex().get(unitId);
	}

	private synchronized Map<String, Context> contextIndex() {
		if (contexts == null) {
			contexts = new LinkedHashMap<String, Context>();
			for (Object o : getRoot().elements(xbrli("context"))) {
				Context context = (Context) wrap((Element) o);
				contexts.put(context.getId(), context);
			}
		}
		return contexts;
	}

	private synchronized Map<String, Unit> unitIndex() {
		if (units == null) {
			units = new LinkedHashMap<String, Unit>();
			for (Object o : getRoot().elements(xbrli("unit"))) {
				Unit unit = (Unit) wrap((Element) o);
				units.put(unit.getId(), unit);
			}
		}
		return units;
	}

	/** Namespace bound to a prefix on the root element; null when unbound. */
	public String getNamespaceOfPrefix(String prefix) {
		Namespace ns = getRoot().getNamespaceForPrefix(prefix);
		return ns == null ? null : ns.getURI();
	}

	/** Prefix bound to a namespace on the root element; null when unbound. */
	public String getPrefixOfNamespace(String namespaceURI) {
		if (getRoot().getNamespaceURI().equals(namespaceURI)) {
			return getRoot().getNamespacePrefix();
		}
		for (Object o : getRoot().declaredNamespaces()) {
			Namespace ns = (Namespace) o;
			if (ns.getURI().equals(namespaceURI)) {
				return ns.getPrefix();
			}
		}
		return null;
	}

	/** First element child of the root (normally the schemaRef). */
	public XdmNode getFirstChild() {
		Iterator<?> it = getRoot().elementIterator();
		return it.hasNext() ? wrap((Element) it.next()) : null;
	}

	public Node getNextSibling() {
		return null;
	}

	public Node getParent() {
		return null;
	}

	public String getStringValue() throws DataModelException {
		return getRoot().getStringValue();
	}

	/** The node object of an element of this document. */
	public synchronized XdmNode wrap(Element e) {
		if (e == getRoot()) {
			return this;
		}
		XdmNode node = nodes.get(e);
		if (node == null) {
			node = create(e);
			nodes.put(e, node);
		}
		return node;
	}

	private XdmNode create(Element e) {
		String ns = e.getNamespaceURI();
		String name = e.getName();
		Element parent = e.getParent();
		if (parent == getRoot()) {
			if (QNameConstants.XBRLI.equals(ns)) {
				if ("context".equals(name)) {
					return new Context(this, e);
				}
				return "unit".equals(name) ? new Unit(this, e) : new XbrlElement(this, e);
			}
			if (QNameConstants.LINK.equals(ns)) {
				return "schemaRef".equals(name) ? new SchemaRef(this, e) : new XbrlElement(this, e);
			}
			return new Fact(this, e);
		}
		if (parent != null && wrap(parent) instanceof Fact) {
			return new Fact(this, e);
		}
		if (parent != null && QNameConstants.XBRLI.equals(ns) && "period".equals(name)) {
			return new Period(this, e);
		}
		return new XbrlElement(this, e);
	}

	static org.dom4j.QName xbrli(String name) {
		return new org.dom4j.QName(name, Namespace.get(QNameConstants.XBRLI));
	}

	/** The element name of a fact of the given concept name. */
	static QName qname(Element e) {
		return IQName.get(e.getNamespaceURI(), e.getName());
	}

	/** "prefix:xbrl" of the root; ":xbrl" when xbrli is the default namespace. */
	public String toString() {
		return getRoot().getNamespacePrefix() + ":" + getRoot().getName();
	}
}
