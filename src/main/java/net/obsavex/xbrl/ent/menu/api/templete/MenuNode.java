/*
 * Menu tree node with a fixed id and text, a leaf flag, an optional children list and an
 * insertion-ordered set of role URIs. copy rebuilds a whole subtree for one trade code. Every node
 * in the copy gets its own role set and children list, so the per-product copy can be changed
 * without affecting the menu it came from.
 */
package net.obsavex.xbrl.ent.menu.api.templete;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MenuNode implements Tnode {

	private final String idstr;
	private final String text;
	private boolean leaf;
	private List<Tnode> children;
	private final Set<String> roleURISet = new LinkedHashSet<String>();
	private String tradeCode;

	/** A node made in code, without id and roles. */
	public MenuNode(String text) {
		this(null, text);
	}

	public MenuNode(String idstr, String text) {
		this.idstr = idstr;
		this.text = text;
	}

	public String getIdstr() {
		return idstr;
	}

	public String getText() {
		return text;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public List<Tnode> getChildren() {
		return children;
	}

	public void setChildren(List<Tnode> children) {
		this.children = children;
	}

	public Set<String> getRoleURISet() {
		return roleURISet;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	/** Deep copy of this subtree for one product. */
	public MenuNode copy(String tradeCode) {
		MenuNode node = new MenuNode(idstr, text);
		node.leaf = leaf;
		node.tradeCode = tradeCode;
		node.roleURISet.addAll(roleURISet);
		if (children != null) {
			node.children = new ArrayList<Tnode>();
			for (Tnode child : children) {
				// Each child must be a MenuNode because the copy recurses through this method; a
				// null children list stays null in the copy.
				node.children.add(((MenuNode) child).copy(tradeCode));
			}
		}
		return node;
	}
}
