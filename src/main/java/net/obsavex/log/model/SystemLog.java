package net.obsavex.log.model;

import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * One system-log entry. operation holds the operation code (2010-xxxx) and result the kind of
 * record acted on (2014-xxxx); the changed fields are kept as JSON in systemLogCLOB, which shares
 * this entry's id.
 */
public class SystemLog extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String idStr;

	private Enumeration operation;

	private Enumeration result;

	/** yyyy-MM-dd HH:mm:ss, compared as text by the searches. */
	private String createTime;

	private String signName;

	private String userName;

	private String bianHao;

	private SystemLogCLOB systemLogCLOB;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public Enumeration getOperation() {
		return operation;
	}

	public void setOperation(Enumeration operation) {
		this.operation = operation;
	}

	public Enumeration getResult() {
		return result;
	}

	public void setResult(Enumeration result) {
		this.result = result;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSignName() {
		return signName;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBianHao() {
		return bianHao;
	}

	public void setBianHao(String bianHao) {
		this.bianHao = bianHao;
	}

	public SystemLogCLOB getSystemLogCLOB() {
		return systemLogCLOB;
	}

	public void setSystemLogCLOB(SystemLogCLOB systemLogCLOB) {
		this.systemLogCLOB = systemLogCLOB;
	}

	/**
	 * One changed field of a log entry as shown on the detail page.
	 */
	public class LogCLOBMessage {

		private String name;

		private String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
