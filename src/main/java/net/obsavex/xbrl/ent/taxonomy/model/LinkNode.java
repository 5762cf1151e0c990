package net.obsavex.xbrl.ent.taxonomy.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a presentation tree: a role (roleURI set, text = role definition) or a concept
 * (conceptId set, text = standard label).
 */
public class LinkNode {

	private final String roleURI;
	private final String conceptId;
	private final String text;
	private final List<LinkNode> children = new ArrayList<LinkNode>();

	public LinkNode(String roleURI, String conceptId, String text) {
		this.roleURI = roleURI;
		this.conceptId = conceptId;
		this.text = text;
	}

	public String getRoleURI() {
		return roleURI;
	}

	public String getConceptId() {
		return conceptId;
	}

	public String getText() {
		return text;
	}

	public List<LinkNode> getChildren() {
		return children;
	}
}
