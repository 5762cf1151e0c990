package net.obsavex.xbrl.ent.menu.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obsavex.xbrl.ent.exception.XbrlEntException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Jackson helpers over one shared ObjectMapper.
 */
public class JSONHelper {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static ObjectMapper getObjectMapper() {
		return MAPPER;
	}

	/** The bean as a JSON string. */
	public static String fromObject(Object bean) {
		try {
			return MAPPER.writeValueAsString(bean);
		} catch (IOException e) {
			throw new XbrlEntException("JSON序列化失败: " + e.getMessage(), e);
		}
	}

	/** Text of a field; null when the node, the field or its value is missing or null. */
	public static String getTextValue(JsonNode node, String field) {
		JsonNode value = node == null ? null : node.get(field);
		return value == null || value.isNull() ? null : value.asText();
	}

	/** Int of a field; 0 when missing, null or not a number. */
	public static int getIntValue(JsonNode node, String field) {
		JsonNode value = node == null ? null : node.get(field);
		return value == null ? 0 : value.asInt();
	}

	/** The elements of a JSON array text. */
	public static JsonNode[] toJsonNodes(String json) {
		try {
			return toJsonNodes(json == null ? null : MAPPER.readTree(json));
		} catch (IOException e) {
			throw new XbrlEntException("JSON解析失败: " + e.getMessage(), e);
		}
	}

	/** The elements of an array node; empty for a missing or non-array node. */
	public static JsonNode[] toJsonNodes(JsonNode array) {
		List<JsonNode> nodes = new ArrayList<JsonNode>();
		if (array != null && array.isArray()) {
			for (JsonNode node : array) {
				nodes.add(node);
			}
		}
		return nodes.toArray(new JsonNode[nodes.size()]);
	}
}
