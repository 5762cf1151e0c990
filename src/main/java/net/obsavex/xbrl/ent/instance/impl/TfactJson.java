package net.obsavex.xbrl.ent.instance.impl;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TtupleImpl;
import net.obsavex.xbrl.ent.menu.core.JSONHelper;

import org.codehaus.jackson.JsonNode;

/**
 * Template facts posted by a page ("tfacts"), in the form the page elements carry them:
 * item {"conceptId", "contextType", "segment", "scenario", "numeric", "value", "decimals"?};
 * tuple {"conceptId", "contextType", "segment", "scenario", "order", "factId"?, "remove"?,
 * "facts": [...]}. Without contextType, segment and scenario the fact has no context.
 */
public class TfactJson {

	public static List<Tfact> toTfacts(JsonNode[] nodes) {
		List<Tfact> facts = new ArrayList<Tfact>();
		if (nodes != null) {
			for (JsonNode node : nodes) {
				facts.add(toTfact(node));
			}
		}
		return facts;
	}

	public static Tfact toTfact(JsonNode node) {
		String conceptId = JSONHelper.getTextValue(node, "conceptId");
		String factId = JSONHelper.getTextValue(node, "factId");
		Tcontext context = null;
		if (node.has("contextType") || node.has("segment") || node.has("scenario")) {
			context = new TcontextImpl(JSONHelper.getIntValue(node, "contextType"), JSONHelper.getTextValue(node,
					"segment"), JSONHelper.getTextValue(node, "scenario"));
		}
		JsonNode children = node.get("facts");
		if (children != null && children.isArray()) {
			TtupleImpl tuple = new TtupleImpl(conceptId, factId, JSONHelper.getIntValue(node, "order"), context);
			tuple.setRemove(node.path("remove").asBoolean());
			for (JsonNode child : children) {
				tuple.addChildFact(toTfact(child));
			}
			return tuple;
		}
		String value = JSONHelper.getTextValue(node, "value");
		if (node.path("numeric").asBoolean()) {
			return new TnumericImpl(conceptId, factId, context, value, null, JSONHelper.getTextValue(node,
					"decimals"), null);
		}
		return new TnonNumericImpl(conceptId, factId, context, value, null);
	}
}
