package net.obsavex.xbrl.ent.view.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One line of a report page, in presentation order: a role heading ("role"), an abstract heading
 * ("abstract"), an item ("item": one fact per page context) or a tuple ("tuple": one fact per
 * row). Facts are maps in the form the page posts back as "tfacts".
 */
public class PageElement {

	private final String id;
	private final String type;
	private final String conceptId;
	private final String text;
	private final int level;
	private final List<Map<String, Object>> facts = new ArrayList<Map<String, Object>>();

	public PageElement(String id, String type, String conceptId, String text, int level) {
		this.id = id;
		this.type = type;
		this.conceptId = conceptId;
		this.text = text;
		this.level = level;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getConceptId() {
		return conceptId;
	}

	public String getText() {
		return text;
	}

	public int getLevel() {
		return level;
	}

	public List<Map<String, Object>> getFacts() {
		return facts;
	}
}
