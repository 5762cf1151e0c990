package net.obsavex.x27.core.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsavex.x27.core.model.Organization;

/**
 * Turns organization trees into tree-node beans ({id, text, children}) for JSON.
 */
public class TreeNodeUtils {

	/**
	 * Nodes keyed by organization id, for browsing.
	 */
	public static Object organization2TreeMode(List orgs) {
		return toNodes(orgs, false);
	}

	/**
	 * Nodes keyed by organization name, for choosing a parent: the save and update forms send
	 * the parent by name.
	 */
	public static Object organization2TreeModeForSave(List orgs) {
		return toNodes(orgs, true);
	}

	private static List toNodes(List orgs, boolean idIsName) {
		List nodes = new ArrayList();
		if (orgs == null) {
			return nodes;
		}
		for (Iterator iterator = orgs.iterator(); iterator.hasNext();) {
			Organization org = (Organization) iterator.next();
			TreeNode node = new TreeNode();
			node.setId(idIsName ? org.getOrgName() : org.getIdStr());
			node.setText(org.getOrgName());
			node.setChildren(toNodes(org.getChildOrgs(), idIsName));
			nodes.add(node);
		}
		return nodes;
	}

	public static class TreeNode {
		private String id;

		private String text;

		private List children;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public List getChildren() {
			return children;
		}

		public void setChildren(List children) {
			this.children = children;
		}
	}
}
