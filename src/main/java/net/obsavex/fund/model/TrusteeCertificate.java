/*
 * Stores an uploaded certificate file with its name, uploader, upload time and owner. The owner is
 * kept both as a Trustee reference and as the raw trustee_id text.
 */
package net.obsavex.fund.model;

import net.obsavex.x27.util.hibernate.BaseModel;
import net.obsavex.x27.util.web.JSONIgnore;

/**
 * 托管人证书（.cer 文件）；根证书不属于任何托管人，其 trustee_id 列为 "rootcer"。
 */
public class TrusteeCertificate extends BaseModel {

	private String idStr;// 主键
	private Trustee trustee;// 所属托管人（只读映射到 trustee_id）
	/**
	 * Starts as rootcer, so a certificate saved without setTrusteeId counts as the root
	 * certificate.
	 */
	private String trusteeId = "rootcer";// trustee_id 列：托管人主键，根证书为 rootcer
	private String certificateName;// 证书名称
	private String uploadUser;// 上传人
	/**
	 * This is fixed-width text with every field zero-padded, so comparing the strings orders them
	 * by time.
	 */
	private String uploadTime;// 上传时间 yyyy-MM-dd HH:mm:ss
	private byte[] certificateFile;// 证书文件

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public Trustee getTrustee() {
		return trustee;
	}

	public void setTrustee(Trustee trustee) {
		this.trustee = trustee;
	}

	public String getTrusteeId() {
		return trusteeId;
	}

	public void setTrusteeId(String trusteeId) {
		this.trusteeId = trusteeId;
	}

	public String getCertificateName() {
		return certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	public String getUploadUser() {
		return uploadUser;
	}

	public void setUploadUser(String uploadUser) {
		this.uploadUser = uploadUser;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	@JSONIgnore
	public byte[] getCertificateFile() {
		return certificateFile;
	}

	public void setCertificateFile(byte[] certificateFile) {
		this.certificateFile = certificateFile;
	}
}
