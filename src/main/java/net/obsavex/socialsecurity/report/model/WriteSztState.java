/*
 * Carries only the file version of a report's SZT send state, held as text.
 */
package net.obsavex.socialsecurity.report.model;

/**
 * 报告写入深证通（SZT）的发送状态；历史版本取其文件版本号。
 */
public class WriteSztState {

	private String fileVersion;// 文件版本号

	public String getFileVersion() {
		return fileVersion;
	}

	public void setFileVersion(String fileVersion) {
		this.fileVersion = fileVersion;
	}
}
