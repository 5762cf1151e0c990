package net.obsavex.x27.core.model;

/**
 * One entry of the product navigation menu shown after login.
 */
public class DaoHangModel {

	private int id;

	private String proId;

	private String proName;

	private String proCode;

	/** Product type code, e.g. "3010-0001". */
	private String proType;

	/** Validity code, "8001-0001" (valid) or "8001-0002" (invalid). */
	private String proValidity;

	/** Menu group of a fund, e.g. "guPiao", "qdii", "shiXiao". */
	private String proCategory;

	/** "DQ", "LS" or "ZM". */
	private String reportType;

	/** "true" when the user may not maintain the product. */
	private String noAuthority;

	private int reportTotal;

	private int reportEditTotal;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getProCode() {
		return proCode;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public String getProValidity() {
		return proValidity;
	}

	public void setProValidity(String proValidity) {
		this.proValidity = proValidity;
	}

	public String getProCategory() {
		return proCategory;
	}

	public void setProCategory(String proCategory) {
		this.proCategory = proCategory;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getNoAuthority() {
		return noAuthority;
	}

	public void setNoAuthority(String noAuthority) {
		this.noAuthority = noAuthority;
	}

	public int getReportTotal() {
		return reportTotal;
	}

	public void setReportTotal(int reportTotal) {
		this.reportTotal = reportTotal;
	}

	public int getReportEditTotal() {
		return reportEditTotal;
	}

	public void setReportEditTotal(int reportEditTotal) {
		this.reportEditTotal = reportEditTotal;
	}
}
