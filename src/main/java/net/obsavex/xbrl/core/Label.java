/*
 * Immutable role and text pair; a null role is stored as STANDARD_ROLE, so isStandard is true both
 * for null and for the standard URI.
 */
package net.obsavex.xbrl.core;

/**
 * A label resource of a label linkbase.
 */
public class Label {

	public static final String STANDARD_ROLE = "http://www.xbrl.org/2003/role/label";

	private final String role;
	private final String text;

	public Label(String role, String text) {
		this.role = role == null ? STANDARD_ROLE : role;
		this.text = text;
	}

	public boolean isStandard() {
		return STANDARD_ROLE.equals(role);
	}

	public String getRole() {
		return role;
	}

	public String getInnerText() {
		return text;
	}
}
