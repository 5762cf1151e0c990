package net.obsavex.xbrl.core;

import org.dom4j.Document;

/**
 * Document node of an instance; a read-only document refuses edits.
 */
public class XbrlDocument {

	private final Document document;
	private boolean readOnly;

	public XbrlDocument(Document document, boolean readOnly) {
		this.document = document;
		this.readOnly = readOnly;
	}

	public Document getDocument() {
		return document;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
