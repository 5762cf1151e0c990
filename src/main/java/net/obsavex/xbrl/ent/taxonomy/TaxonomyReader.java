/*
 * Loads a DTS into a TaxonomySet in three passes within one Loader. First, a breadth-first walk
 * from the entry URI reads every referenced schema and linkbase, skipping repeats and xbrl.org or
 * w3.org hosts; schemas register concepts, namespaces, role types and named types as they are
 * read. Next, each concept's substitution chain and type derivation decide whether it is a tuple
 * or numeric. Last, the stored linkbases add labels and collect presentation and calculation arcs.
 * Those arcs reach the DTS only after priority and prohibition are settled.
 */
package net.obsavex.xbrl.ent.taxonomy;

import java.io.File;
import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.xbrl.core.Label;
import net.obsavex.xbrl.core.PeriodType;
import net.obsavex.xbrl.core.QNameConstants;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.ent.exception.XbrlEntException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.io.SAXReader;

import system.qizx.api.QName;
import system.qizx.xdm.IQName;

/**
 * Loads a DTS from its entry schema: xs:import/xs:include, linkbaseRef, roleRef and locator hrefs
 * are followed. http(s)://host/path is read from {cacheBase}/http/host/path, never from the network;
 * the xbrl.org and w3.org base schemas are built in and not read.
 */
public class TaxonomyReader {

	private static final String XS = "http://www.w3.org/2001/XMLSchema";
	private static final String XBRLI = QNameConstants.XBRLI;
	private static final String PARENT_CHILD = "http://www.xbrl.org/2003/arcrole/parent-child";
	private static final String SUMMATION_ITEM = "http://www.xbrl.org/2003/arcrole/summation-item";
	/**
	 * Local names are compared after "ItemType" is removed, so xbrli:monetaryItemType and
	 * xs:decimal both match.
	 */
	private static final Set<String> NUMERIC_TYPES = new HashSet<String>(Arrays.asList("decimal", "float",
			"double", "integer", "nonPositiveInteger", "negativeInteger", "long", "int", "short", "byte",
			"nonNegativeInteger", "unsignedLong", "unsignedInt", "unsignedShort", "unsignedByte",
			"positiveInteger", "monetary", "shares", "pure", "fraction"));

	/**
	 * One shared reader; each getTaxonomySet call gets a fresh Loader, so loads share only
	 * cacheBase.
	 */
	private static final TaxonomyReader instance = new TaxonomyReader();

	private String cacheBase;

	public static TaxonomyReader getInstance() {
		return instance;
	}

	public void setCacheBase(String dir) {
		this.cacheBase = dir;
	}

	public TaxonomySet getTaxonomySet(String location) {
		return new Loader(location, cacheBase).load();
	}

	/** State of one load. */
	private static class Loader {
		private final String cacheBase;
		private final String entry;
		private final TaxonomySet dts;
		/**
		 * Pending URIs in discovery order; seen keeps a URI from being read twice, however many
		 * files reference it.
		 */
		private final LinkedList<String> queue = new LinkedList<String>();
		private final Set<String> seen = new HashSet<String>();
		/**
		 * Concepts keyed by resolved schema URI plus '#' plus id, which is the form a locator href
		 * takes after resolution.
		 */
		private final Map<String, XbrlConcept> byHref = new HashMap<String, XbrlConcept>();
		/**
		 * The raw substitution group and declaration of every concept are kept until all schemas
		 * are read, so resolveConcept can follow chains across files.
		 */
		private final Map<XbrlConcept, QName> substitution = new HashMap<XbrlConcept, QName>();
		private final Map<XbrlConcept, Element> declarations = new HashMap<XbrlConcept, Element>();
		private final Map<QName, QName> typeBase = new HashMap<QName, QName>();
		private final Map<QName, Element> namedTypes = new HashMap<QName, Element>();
		/**
		 * Linkbase roots in discovery order; they are parsed only after all schemas, because
		 * locators need byHref complete.
		 */
		private final Map<String, Element> linkbases = new LinkedHashMap<String, Element>();

		Loader(String location, String cacheBase) {
			this.cacheBase = cacheBase;
			// A string whose scheme has two or more characters is kept as a URI. Anything else,
			// including C:/t/entry.xsd, whose one-letter prefix fails the pattern, becomes a file
			// URI.
			this.entry = location.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*") ? location : new File(location).toURI()
					.toString();
			this.dts = new TaxonomySet();
		}

		TaxonomySet load() {
			queue.add(entry);
			while (!queue.isEmpty()) {
				String uri = queue.removeFirst();
				// seen.add is false for a URI already handled; built-in hosts are marked seen and
				// never read.
				if (!seen.add(uri) || isBuiltIn(uri)) {
					continue;
				}
				Element root = read(uri);
				if ("schema".equals(root.getName())) {
					readSchema(uri, root);
				} else if ("linkbase".equals(root.getName())) {
					discoverLinkbase(uri, root);
					linkbases.put(uri, root);
				}
			}
			// This runs after the walk, so substitution heads and type bases from any file are
			// known.
			for (XbrlConcept concept : declarations.keySet()) {
				resolveConcept(concept);
			}
			Map<String, Object[]> arcs = new LinkedHashMap<String, Object[]>();
			for (Map.Entry<String, Element> e : linkbases.entrySet()) {
				readLinkbase(e.getKey(), e.getValue(), arcs);
			}
			// An arc reaches the DTS only if its winning entry is not prohibited, so a prohibiting
			// arc removes the equivalent arc it displaced.
			for (Object[] arc : arcs.values()) {
				if (arc[2] == null) {
					dts.addRelation((String) arc[0], (TaxonomySet.Relation) arc[1]);
				}
			}
			return dts;
		}

		private boolean isBuiltIn(String uri) {
			String host = URI.create(uri).getHost();
			return host != null && (host.endsWith("xbrl.org") || host.endsWith("w3.org"));
		}

		private Element read(String uri) {
			URI u = URI.create(uri);
			File file;
			if ("http".equals(u.getScheme()) || "https".equals(u.getScheme())) {
				// The host and path map into the cache, and any port or query is dropped: host h
				// with path /t/a.xsd becomes {cacheBase}/http/h/t/a.xsd.
				file = new File(cacheBase + "/http/" + u.getHost() + u.getPath());
			} else {
				file = new File(u);
			}
			// A missing file stops the whole load with an exception rather than being skipped.
			if (!file.isFile()) {
				throw new XbrlEntException("分类标准文件不存在: " + uri);
			}
			try {
				Document doc = new SAXReader().read(file);
				return doc.getRootElement();
			} catch (DocumentException e) {
				throw new XbrlEntException("分类标准文件无法解析: " + uri, e);
			}
		}

		private void follow(String base, String href) {
			if (href == null || href.length() == 0) {
				return;
			}
			// An href that starts with '#' points into the current document and queues nothing.
			// Otherwise the fragment is cut, so core.xsd#a from base .../t/lb.xml queues
			// .../t/core.xsd.
			int hash = href.indexOf('#');
			if (hash == 0) {
				return;
			}
			queue.add(resolve(base, hash > 0 ? href.substring(0, hash) : href));
		}

		private String resolve(String base, String href) {
			return URI.create(base).resolve(href).toString();
		}

		@SuppressWarnings("unchecked")
		private void readSchema(String uri, Element root) {
			String tns = root.attributeValue("targetNamespace", "");
			Map<String, String> prefixes = new HashMap<String, String>();
			// Only namespaces declared on the schema root are recorded, and unprefixed
			// declarations are skipped.
			for (Namespace ns : (List<Namespace>) root.declaredNamespaces()) {
				if (ns.getPrefix().length() > 0) {
					prefixes.put(ns.getURI(), ns.getPrefix());
					dts.addNamespace(ns.getPrefix(), ns.getURI());
				}
			}
			for (Element child : (List<Element>) root.elements()) {
				String name = child.getName();
				if ("import".equals(name) || "include".equals(name)) {
					follow(uri, child.attributeValue("schemaLocation"));
				} else if ("annotation".equals(name)) {
					for (Element appinfo : (List<Element>) child.elements("appinfo")) {
						for (Element e : (List<Element>) appinfo.elements()) {
							if ("linkbaseRef".equals(e.getName())) {
								follow(uri, e.attributeValue(xlink("href")));
							} else if ("roleType".equals(e.getName())) {
								Element definition = e.element("definition");
								dts.addRoleType(e.attributeValue("roleURI"), definition == null ? null
										: definition.getTextTrim());
							}
						}
					}
				} else if ("element".equals(name) && child.attributeValue("name") != null) {
					readElement(uri, tns, prefixes, child);
				} else if (("complexType".equals(name) || "simpleType".equals(name))
						&& child.attributeValue("name") != null) {
					QName typeName = IQName.get(tns, child.attributeValue("name"));
					namedTypes.put(typeName, child);
					Element derivation = findDerivation(child);
					if (derivation != null) {
						typeBase.put(typeName, qname(derivation, derivation.attributeValue("base")));
					}
				}
			}
		}

		private void readElement(String uri, String tns, Map<String, String> prefixes, Element decl) {
			PeriodType period = PeriodType.parse(decl.attributeValue(new org.dom4j.QName("periodType", Namespace
					.get(XBRLI))));
			XbrlConcept concept = new XbrlConcept(decl.attributeValue("id"), IQName.get(tns,
					decl.attributeValue("name")), prefixes, period, "true".equals(decl.attributeValue("abstract")),
					qname(decl, decl.attributeValue("type")));
			dts.addConcept(concept);
			// A concept without an id cannot be found through a locator, so no linkbase gives it
			// labels or arcs.
			if (concept.getId() != null) {
				byHref.put(uri + "#" + concept.getId(), concept);
			}
			substitution.put(concept, qname(decl, decl.attributeValue("substitutionGroup")));
			declarations.put(concept, decl);
		}

		/** restriction or extension base of a type definition. */
		@SuppressWarnings("unchecked")
		private Element findDerivation(Element type) {
			// The search is depth-first, so the first restriction or extension in document order
			// wins at any depth, for example inside simpleContent.
			for (Element e : (List<Element>) type.elements()) {
				if ("restriction".equals(e.getName()) || "extension".equals(e.getName())) {
					return e;
				}
				Element found = findDerivation(e);
				if (found != null) {
					return found;
				}
			}
			return null;
		}

		private QName qname(Element context, String prefixed) {
			if (prefixed == null) {
				return null;
			}
			// An unprefixed name is looked up under the empty prefix, and an unknown prefix gives
			// the empty namespace. For example, xbrli:monetaryItemType splits into the xbrli
			// namespace and monetaryItemType.
			int colon = prefixed.indexOf(':');
			String prefix = colon < 0 ? "" : prefixed.substring(0, colon);
			Namespace ns = context.getNamespaceForPrefix(prefix);
			return IQName.get(ns == null ? "" : ns.getURI(), prefixed.substring(colon + 1));
		}

		private void resolveConcept(XbrlConcept concept) {
			QName group = substitution.get(concept);
			// Walks at most ten steps up the substitution chain and stops at the first group in
			// the xbrli namespace; a head missing from the DTS ends the walk with a null group.
			for (int i = 0; i < 10 && group != null && !XBRLI.equals(group.getNamespaceURI()); i++) {
				XbrlConcept head = dts.getConcept(group);
				group = head == null ? null : substitution.get(head);
			}
			// For example, concept A in group B, with B in xbrli:tuple, is a tuple after one head
			// lookup.
			boolean tuple = group != null && "tuple".equals(group.getLocalPart());
			concept.setKind(tuple, !tuple && isNumericType(concept.getSchemaTypeName()));
			if (tuple) {
				Element decl = declarations.get(concept);
				// Content comes from an anonymous complexType first, otherwise from the named type
				// of the concept's type name, read from any schema.
				Element content = decl.element("complexType");
				if (content == null && concept.getSchemaTypeName() != null) {
					content = namedTypes.get(concept.getSchemaTypeName());
				}
				List<XbrlConcept> children = new ArrayList<XbrlConcept>();
				if (content != null) {
					collectParticles(content, children);
				}
				concept.setChildConcepts(children.toArray(new XbrlConcept[children.size()]));
			}
		}

		private boolean isNumericType(QName type) {
			// Follows the base chain for at most 20 steps; a type with no recorded base ends as
			// not numeric.
			for (int i = 0; i < 20 && type != null; i++) {
				String ns = type.getNamespaceURI();
				if (XBRLI.equals(ns) || XS.equals(ns)) {
					// The first xbrli or XML Schema type reached decides, so decimal or
					// monetaryItemType counts and stringItemType does not.
					return NUMERIC_TYPES.contains(type.getLocalPart().replace("ItemType", ""));
				}
				if (ns.startsWith(QNameConstants.NUM)) {
					return true;
				}
				type = typeBase.get(type);
			}
			return false;
		}

		@SuppressWarnings("unchecked")
		private void collectParticles(Element parent, List<XbrlConcept> children) {
			for (Element e : (List<Element>) parent.elements()) {
				// minOccurs and maxOccurs default to 1, and unbounded becomes Long.MAX_VALUE; any
				// other non-numeric text throws NumberFormatException.
				if ("element".equals(e.getName()) && e.attributeValue("ref") != null) {
					String max = e.attributeValue("maxOccurs", "1");
					children.add(new XbrlConcept(qname(e, e.attributeValue("ref")), Long.parseLong(e
							.attributeValue("minOccurs", "1")), "unbounded".equals(max) ? Long.MAX_VALUE : Long
							.parseLong(max)));
				} else if (!"attribute".equals(e.getName())) {
					// Particles such as sequence or choice are searched recursively in document
					// order; attribute declarations are skipped.
					collectParticles(e, children);
				}
			}
		}

		@SuppressWarnings("unchecked")
		private void discoverLinkbase(String uri, Element root) {
			for (Element child : (List<Element>) root.elements()) {
				if ("roleRef".equals(child.getName()) || "arcroleRef".equals(child.getName())) {
					follow(uri, child.attributeValue(xlink("href")));
				}
				// Locators are followed too, which pulls in the schema of every concept a linkbase
				// points to.
				for (Element e : (List<Element>) child.elements()) {
					if ("locator".equals(e.attributeValue(xlink("type")))) {
						follow(uri, e.attributeValue(xlink("href")));
					}
				}
			}
		}

		/**
		 * Labels go to the DTS at once; presentation and calculation arcs go to arcs, keyed so that
		 * an arc of higher priority (or a prohibiting one) overrides an equivalent arc.
		 */
		@SuppressWarnings("unchecked")
		private void readLinkbase(String uri, Element root, Map<String, Object[]> arcs) {
			for (Element link : (List<Element>) root.elements()) {
				String kind = link.getName();
				if (!"labelLink".equals(kind) && !"presentationLink".equals(kind) && !"calculationLink".equals(kind)) {
					continue;
				}
				String role = link.attributeValue(xlink("role"));
				Map<String, List<XbrlConcept>> locators = new HashMap<String, List<XbrlConcept>>();
				Map<String, List<Label>> resources = new HashMap<String, List<Label>>();
				// Arcs are held until every locator and resource of the link is indexed, since an
				// arc may come before the elements it names.
				List<Element> arcElements = new ArrayList<Element>();
				for (Element e : (List<Element>) link.elements()) {
					String type = e.attributeValue(xlink("type"));
					String label = e.attributeValue(xlink("label"));
					if ("locator".equals(type)) {
						// The href is resolved against the linkbase URI to match byHref keys;
						// locators to unknown or id-less concepts are dropped.
						XbrlConcept concept = byHref.get(resolve(uri, e.attributeValue(xlink("href"))));
						if (concept != null) {
							add(locators, label, concept);
						}
					} else if ("resource".equals(type)) {
						add(resources, label, new Label(e.attributeValue(xlink("role")), e.getText().trim()));
					} else if ("arc".equals(type)) {
						arcElements.add(e);
					}
				}
				for (Element arc : arcElements) {
					List<XbrlConcept> froms = locators.get(arc.attributeValue(xlink("from")));
					String to = arc.attributeValue(xlink("to"));
					String arcrole = arc.attributeValue(xlink("arcrole"));
					boolean prohibited = "prohibited".equals(arc.attributeValue("use"));
					if (froms == null) {
						continue;
					}
					for (XbrlConcept from : froms) {
						if ("labelLink".equals(kind)) {
							// Labels are added at once with no priority handling; a prohibited
							// label arc simply adds nothing.
							if (!prohibited && resources.get(to) != null) {
								for (Label label : resources.get(to)) {
									dts.addLabel(from, label);
								}
							}
						} else if (locators.get(to) != null
								&& (PARENT_CHILD.equals(arcrole) || SUMMATION_ITEM.equals(arcrole))) {
							for (XbrlConcept target : locators.get(to)) {
								// The relation kind comes from the arcrole alone: parent-child
								// gives a presentation relation and summation-item a calculation
								// relation.
								String relKind = PARENT_CHILD.equals(arcrole) ? TaxonomySet.PRESENTATION
										: TaxonomySet.CALCULATION;
								putArc(arcs, relKind, role, from, target, arc, prohibited);
							}
						}
					}
				}
			}
		}

		private void putArc(Map<String, Object[]> arcs, String kind, String role, XbrlConcept from,
				XbrlConcept to, Element arc, boolean prohibited) {
			String key = kind + "|" + role + "|" + from.getQName() + "|" + to.getQName();
			int priority = Integer.parseInt(arc.attributeValue("priority", "0"));
			Object[] old = arcs.get(key);
			// The old entry is kept when its priority is higher, or equal and prohibiting. For
			// example, old 0 plain against new 0 is replaced, old 1 prohibiting against new 1 is
			// kept, and old 1 against new 2 is replaced.
			if (old != null && ((Integer) old[3]).intValue() >= priority + (old[2] == null ? 1 : 0)) {
				return;
			}
			TaxonomySet.Relation relation = new TaxonomySet.Relation(role, from, to, Double.parseDouble(arc
					.attributeValue("order", "1")), new BigDecimal(arc.attributeValue("weight", "1")));
			// Entry layout is kind, relation, prohibition mark (TRUE or null), priority, as load
			// and this method read it.
			arcs.put(key, new Object[] { kind, relation, prohibited ? Boolean.TRUE : null, priority });
		}

		private static <T> void add(Map<String, List<T>> map, String key, T value) {
			List<T> list = map.get(key);
			if (list == null) {
				list = new ArrayList<T>();
				map.put(key, list);
			}
			list.add(value);
		}

		private static org.dom4j.QName xlink(String name) {
			return new org.dom4j.QName(name, Namespace.get("xlink", QNameConstants.XLINK));
		}
	}
}
