/*
 * Builds, once in the constructor, a forest of LinkNode trees from the presentation relations of a
 * TaxonomySet. Relations are grouped by role, and each role with at least one relation becomes a
 * role node. Each concept that is a source but never a target in that role becomes a root, and
 * build fills its subtree recursively. The label reader is made from the same set and gives both
 * the concept node texts and what callers read. getNodes returns the built list itself.
 */
package net.obsavex.xbrl.ent.taxonomy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.TaxonomySet.Relation;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.ent.taxonomy.model.LinkNode;

/**
 * A DTS with the views built from it once: labels, role definitions and presentation trees.
 */
public class WrapTaxonomySet {

	private final TaxonomySet taxonomySet;
	private final LabelReader labelReader;
	/**
	 * Filled only in the constructor, with at most one role node per role URI, because the roles
	 * come from map keys.
	 */
	private final List<LinkNode> nodes = new ArrayList<LinkNode>();

	public WrapTaxonomySet(TaxonomySet taxonomySet) {
		this.taxonomySet = taxonomySet;
		this.labelReader = new LabelReader(taxonomySet);
		// Insertion order fixes role order: declared role types come first in their map order,
		// then roles met only in relations, in the order they are first seen.
		Map<String, List<Relation>> byRole = new LinkedHashMap<String, List<Relation>>();
		for (String role : taxonomySet.getRoleTypes().keySet()) {
			byRole.put(role, new ArrayList<Relation>());
		}
		for (Relation relation : taxonomySet.getRelations(TaxonomySet.PRESENTATION)) {
			if (!byRole.containsKey(relation.getRole())) {
				byRole.put(relation.getRole(), new ArrayList<Relation>());
			}
			byRole.get(relation.getRole()).add(relation);
		}
		for (Map.Entry<String, List<Relation>> e : byRole.entrySet()) {
			// Declared roles without presentation relations were seeded empty and get no node.
			if (e.getValue().isEmpty()) {
				continue;
			}
			// The text is the role type definition, or null for a role that appears only in
			// relations.
			LinkNode roleNode = new LinkNode(e.getKey(), null, taxonomySet.getRoleTypes().get(e.getKey()));
			Set<XbrlConcept> targets = new HashSet<XbrlConcept>();
			for (Relation relation : e.getValue()) {
				targets.add(relation.getTo());
			}
			// Relations A→B, B→C and D→E give roots A and D. The set stops a root that is the
			// source of several relations from being added twice. Concepts that sit only on a
			// cycle never become roots, so they are absent.
			Set<XbrlConcept> roots = new HashSet<XbrlConcept>();
			for (Relation relation : e.getValue()) {
				if (!targets.contains(relation.getFrom()) && roots.add(relation.getFrom())) {
					roleNode.getChildren().add(build(relation.getFrom(), e.getValue(), new HashSet<XbrlConcept>()));
				}
			}
			nodes.add(roleNode);
		}
	}

	/**
	 * path holds the concepts from the root down to this node, so a relation back to an ancestor
	 * is dropped and cycles end. Relations are matched by identity (==), so each concept must be
	 * the same XbrlConcept instance.
	 */
	private LinkNode build(XbrlConcept concept, List<Relation> relations, Set<XbrlConcept> path) {
		LinkNode node = new LinkNode(null, concept.getId(), labelReader.getLabel(concept));
		path.add(concept);
		List<Relation> children = new ArrayList<Relation>();
		for (Relation relation : relations) {
			if (relation.getFrom() == concept && !path.contains(relation.getTo())) {
				children.add(relation);
			}
		}
		// Children are sorted by ascending order. The sort is stable, so equal orders keep the
		// relation list order.
		Collections.sort(children, new Comparator<Relation>() {
			public int compare(Relation a, Relation b) {
				return Double.compare(a.getOrder(), b.getOrder());
			}
		});
		for (Relation relation : children) {
			node.getChildren().add(build(relation.getTo(), relations, path));
		}
		// Only ancestors are blocked; after removal the same concept can still appear under a
		// sibling branch.
		path.remove(concept);
		return node;
	}

	public TaxonomySet getTaxonomySet() {
		return taxonomySet;
	}

	public LabelReader getLabelReader() {
		return labelReader;
	}

	/** roleURI to role type definition, e.g. "[110000] 基本信息". */
	public Map<String, String> getRoleTypeDefinitionMap() {
		return taxonomySet.getRoleTypes();
	}

	/** One node per presentation role, each with its concept tree. */
	public List<LinkNode> getNodes() {
		return nodes;
	}
}
