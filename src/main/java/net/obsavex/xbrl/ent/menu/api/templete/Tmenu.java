package net.obsavex.xbrl.ent.menu.api.templete;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.xbrl.ent.instance.template.Tcontext;

/**
 * A parsed menu file: the page tree, the contexts of each page's cells and the image names.
 */
public class Tmenu {

	private final List<Tnode> nodes = new ArrayList<Tnode>();
	private final Map<String, Tnode> index = new HashMap<String, Tnode>();
	private final Map<String, List<Tcontext>> contexts = new HashMap<String, List<Tcontext>>();
	private final Set<String> roleURISet = new LinkedHashSet<String>();
	private final List<String> imageList = new ArrayList<String>();

	/** Top-level nodes. */
	public List<Tnode> getAllNodes() {
		return nodes;
	}

	/** A copy of the top-level nodes (with their subtrees) for one product. */
	public List<Tnode> getAllNodes(String tradeCode) {
		List<Tnode> list = new ArrayList<Tnode>();
		for (Tnode node : nodes) {
			list.add(((MenuNode) node).copy(tradeCode));
		}
		return list;
	}

	/** Node of that id anywhere in the tree, or null. */
	public Tnode getNode(String id) {
		return index.get(id);
	}

	/** Role URIs of all pages, in menu order. */
	public Set<String> getRoleURISet() {
		return roleURISet;
	}

	/** Image names (String). */
	public List getImageList() {
		return imageList;
	}

	/** Contexts in which the items of a page are shown. */
	public List<Tcontext> getContexts(String id) {
		return contexts.get(id);
	}

	/** Adds a node read from the menu file; top-level when parent is null. */
	public void addNode(MenuNode parent, MenuNode node, List<Tcontext> nodeContexts) {
		if (parent == null) {
			nodes.add(node);
		} else {
			if (parent.getChildren() == null) {
				parent.setChildren(new ArrayList<Tnode>());
			}
			parent.getChildren().add(node);
		}
		index.put(node.getIdstr(), node);
		contexts.put(node.getIdstr(), nodeContexts);
		roleURISet.addAll(node.getRoleURISet());
	}

	public void addImage(String name) {
		imageList.add(name);
	}
}
