package net.obsavex.xbrl.core;

/**
 * One finding of instance validation.
 */
public class XbrlMessage {

	private final String id;
	private final String message;
	private final String groupMessage;
	private final Object tag;

	/**
	 * @param id message code, e.g. "129" for a calculation inconsistency
	 * @param groupMessage title shared by messages to merge into one result; may be null
	 * @param tag payload, a CalcDetail for calculation messages; may be null
	 */
	public XbrlMessage(String id, String message, String groupMessage, Object tag) {
		this.id = id;
		this.message = message;
		this.groupMessage = groupMessage;
		this.tag = tag;
	}

	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public String getGroupMessage() {
		return groupMessage;
	}

	public Object getTag() {
		return tag;
	}
}
