/*
 * Collects a taxonomy into in-memory maps through the add methods and answers lookups through the
 * getters; nothing here reads files. Concepts are indexed twice, by QName and by id. Labels and
 * relations are lists appended in call order, so their order is the order of the add calls. The
 * list getters return an immutable empty list when nothing was added; otherwise they hand out the
 * stored lists, as getRoleTypes hands out its map, so callers see later additions.
 */
package net.obsavex.xbrl.core;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import system.qizx.api.QName;

/**
 * A Discoverable Taxonomy Set: concepts, namespace prefixes, role types, labels and the
 * presentation and calculation relationships, as loaded by TaxonomyReader.
 */
public class TaxonomySet {

	public static final String PRESENTATION = "presentation";
	public static final String CALCULATION = "calculation";

	/**
	 * Concepts without an id are kept only in concepts, so getConceptById misses them.
	 */
	private final Map<String, XbrlConcept> conceptsById = new HashMap<String, XbrlConcept>();
	private final Map<QName, XbrlConcept> concepts = new HashMap<QName, XbrlConcept>();
	private final Map<String, String> namespaces = new HashMap<String, String>();
	private final Map<String, String> roleTypes = new LinkedHashMap<String, String>();
	/**
	 * Keyed by the concept object itself, so lookups rely on XbrlConcept's equals and hashCode.
	 */
	private final Map<XbrlConcept, List<Label>> labels = new HashMap<XbrlConcept, List<Label>>();
	/**
	 * Keyed by relationship kind, normally PRESENTATION or CALCULATION; any other string is stored
	 * as well.
	 */
	private final Map<String, List<Relation>> relations = new HashMap<String, List<Relation>>();

	public XbrlConcept getConceptById(String id) {
		return conceptsById.get(id);
	}

	public XbrlConcept getConcept(QName name) {
		return concepts.get(name);
	}

	public String getNamespaceOfPrefix(String prefix) {
		return namespaces.get(prefix);
	}

	/** roleURI to definition, in the order the role types were read. */
	public Map<String, String> getRoleTypes() {
		return roleTypes;
	}

	public List<Label> getLabels(XbrlConcept concept) {
		List<Label> list = labels.get(concept);
		return list == null ? Collections.<Label> emptyList() : list;
	}

	/** Relationships of one kind (PRESENTATION, CALCULATION), in document order. */
	public List<Relation> getRelations(String kind) {
		List<Relation> list = relations.get(kind);
		return list == null ? Collections.<Relation> emptyList() : list;
	}

	/**
	 * A second concept with the same QName or id replaces the first in that map, so the two maps
	 * can then point to different concepts.
	 */
	public void addConcept(XbrlConcept concept) {
		concepts.put(concept.getQName(), concept);
		if (concept.getId() != null) {
			conceptsById.put(concept.getId(), concept);
		}
	}

	/** The first binding of a prefix wins. */
	public void addNamespace(String prefix, String namespaceURI) {
		// For example, adding prefix "a" bound to one URI and then to another keeps the first URI;
		// in addRoleType, by contrast, a later definition replaces the earlier one.
		if (!namespaces.containsKey(prefix)) {
			namespaces.put(prefix, namespaceURI);
		}
	}

	public void addRoleType(String roleURI, String definition) {
		roleTypes.put(roleURI, definition);
	}

	public void addLabel(XbrlConcept concept, Label label) {
		List<Label> list = labels.get(concept);
		if (list == null) {
			list = new ArrayList<Label>();
			labels.put(concept, list);
		}
		list.add(label);
	}

	public void addRelation(String kind, Relation relation) {
		List<Relation> list = relations.get(kind);
		if (list == null) {
			list = new ArrayList<Relation>();
			relations.put(kind, list);
		}
		list.add(relation);
	}

	/**
	 * One arc of an extended link: presentation parent-child (order) or calculation
	 * summation-item (weight).
	 */
	public static class Relation {
		private final String role;
		private final XbrlConcept from;
		private final XbrlConcept to;
		private final double order;
		private final BigDecimal weight;

		public Relation(String role, XbrlConcept from, XbrlConcept to, double order, BigDecimal weight) {
			this.role = role;
			this.from = from;
			this.to = to;
			this.order = order;
			this.weight = weight;
		}

		public String getRole() {
			return role;
		}

		public XbrlConcept getFrom() {
			return from;
		}

		public XbrlConcept getTo() {
			return to;
		}

		public double getOrder() {
			return order;
		}

		public BigDecimal getWeight() {
			return weight;
		}
	}
}
