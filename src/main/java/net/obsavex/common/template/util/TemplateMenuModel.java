/*
 * Pairs a menu file's id with its raw bytes; the array is stored and returned without copying.
 */
package net.obsavex.common.template.util;

/**
 * 模板 ZIP 中的一个菜单文件：ID 与文件内容。
 */
public class TemplateMenuModel {

	private String id;
	private byte[] content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
