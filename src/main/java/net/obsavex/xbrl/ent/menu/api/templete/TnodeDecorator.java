package net.obsavex.xbrl.ent.menu.api.templete;

import java.util.List;
import java.util.Set;

/**
 * Wraps a Tnode; leaf flag and children are the decorator's own, so a cached menu node is never
 * changed through it.
 */
public class TnodeDecorator implements Tnode {

	private final Tnode tnode;
	private boolean leaf;
	private List<Tnode> children;

	public TnodeDecorator(Tnode tnode) {
		this.tnode = tnode;
		this.leaf = tnode.isLeaf();
		this.children = tnode.getChildren();
	}

	public String getIdstr() {
		return tnode.getIdstr();
	}

	public String getText() {
		return tnode.getText();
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
		return tnode.getRoleURISet();
	}

	public String getTradeCode() {
		return tnode.getTradeCode();
	}
}
