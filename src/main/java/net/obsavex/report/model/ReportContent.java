/*
 * Stores a report's XBRL instance document as a raw byte array in a record of its own. That record
 * shares its primary key with the report it belongs to.
 */
package net.obsavex.report.model;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 报告实例文档（XBRL）的字节流，主键与所属报告相同。
 */
public class ReportContent extends BaseModel {

	private String idStr;// 主键（报告ID）
	private byte[] content;// 实例文档字节流

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
