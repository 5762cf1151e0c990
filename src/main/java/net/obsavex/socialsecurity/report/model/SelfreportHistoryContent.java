/*
 * Stores the bytes of one historical report version in a record of its own, sharing its primary
 * key with that version so the two are matched by id.
 */
package net.obsavex.socialsecurity.report.model;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 历史版本的报告字节流，主键与所属历史版本相同。
 */
public class SelfreportHistoryContent extends BaseModel {

	private String idStr;// 主键（历史版本ID）
	private byte[] content;// 报告字节流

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
