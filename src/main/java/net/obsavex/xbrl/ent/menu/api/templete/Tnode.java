package net.obsavex.xbrl.ent.menu.api.templete;

import java.util.List;
import java.util.Set;

/**
 * A node of a report menu: a branch, or a leaf that is one page showing presentation roles.
 */
public interface Tnode {

	String getIdstr();

	String getText();

	boolean isLeaf();

	void setLeaf(boolean leaf);

	/** null for a leaf read from a menu file. */
	List<Tnode> getChildren();

	void setChildren(List<Tnode> children);

	/** Presentation role URIs shown on this node's page. */
	Set<String> getRoleURISet();

	/** Product of a per-product copy (Tmenu.getAllNodes(tradeCode)), else null. */
	String getTradeCode();
}
