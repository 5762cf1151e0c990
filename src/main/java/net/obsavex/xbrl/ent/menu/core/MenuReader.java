package net.obsavex.xbrl.ent.menu.core;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.common.util.DocumentUtils;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.menu.api.templete.MenuNode;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;

import org.dom4j.Element;

/**
 * Reads a menu file:
 * <pre>
 * &lt;menu&gt;
 *   &lt;node id="idPP_01" text="..."&gt;
 *     &lt;node id="idPP_0101" text="..."&gt;
 *       &lt;role uri="http://.../role/110000"/&gt;
 *       &lt;context type="0"/&gt; &lt;context type="-1" segment="A" scenario="ZXQ"/&gt;
 *     &lt;/node&gt;
 *   &lt;/node&gt;
 *   &lt;image name="x.jpg"/&gt;
 * &lt;/menu&gt;
 * </pre>
 * A node without child nodes is a page. A missing id is positional ("menu0node1node0"). The
 * contexts of a node also apply to its descendants that list none; the default is type 0.
 */
public class MenuReader {

	@SuppressWarnings("unchecked")
	public static Tmenu getMenu(byte[] menuXml) {
		Element root = DocumentUtils.copyByteArrayToDocument(menuXml).getRootElement();
		Tmenu menu = new Tmenu();
		List<Tcontext> contexts = readContexts(root, null);
		int i = 0;
		for (Element node : (List<Element>) root.elements("node")) {
			readNode(menu, null, node, "menu0node" + i++, contexts);
		}
		for (Element image : (List<Element>) root.elements("image")) {
			menu.addImage(image.attributeValue("name"));
		}
		return menu;
	}

	@SuppressWarnings("unchecked")
	private static void readNode(Tmenu menu, MenuNode parent, Element e, String position,
			List<Tcontext> inherited) {
		String id = e.attributeValue("id");
		MenuNode node = new MenuNode(id == null ? position : id, e.attributeValue("text"));
		List<Element> children = e.elements("node");
		node.setLeaf(children.isEmpty());
		for (Element role : (List<Element>) e.elements("role")) {
			node.getRoleURISet().add(role.attributeValue("uri"));
		}
		List<Tcontext> contexts = readContexts(e, inherited);
		menu.addNode(parent, node, contexts);
		int i = 0;
		for (Element child : children) {
			readNode(menu, node, child, position + "node" + i++, contexts);
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Tcontext> readContexts(Element e, List<Tcontext> inherited) {
		List<Tcontext> contexts = new ArrayList<Tcontext>();
		for (Element c : (List<Element>) e.elements("context")) {
			contexts.add(new TcontextImpl(Integer.parseInt(c.attributeValue("type", "0")), c
					.attributeValue("segment"), c.attributeValue("scenario")));
		}
		if (!contexts.isEmpty()) {
			return contexts;
		}
		if (inherited != null) {
			return inherited;
		}
		contexts.add(new TcontextImpl(0));
		return contexts;
	}
}
