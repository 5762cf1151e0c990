/*
 * Persistent model for one saved history version of a report, made up of report metadata, audit
 * names and times, and links to its Report, Product and Template. The report bytes are not held
 * here directly. They sit in a separate SelfreportHistoryContent object reached through content,
 * and getContentByte and setContentByte read and write those bytes, creating the content object on
 * first write. SelfreportHistoryVersionManager looks these up by report.idStr and version, and
 * after a save it hands the object to the content manager.
 */
package net.obsavex.socialsecurity.report.model;

import net.obsavex.common.template.model.Template;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.hibernate.BaseModel;

public class SelfreportHistoryVersion extends BaseModel {

	/** 历史版本ID */
	private String idStr;
	/** 报告ID */
	private Report report;
	/** 机构简称 */
	private String code;
	/** 报告类别 */
	private String type;
	/** 年份 */
	private Integer year;
	/** 节点路径 */
	private String path;
	/** 季度属性 */
	private Enumeration period;
	/** 报告截至日期 */
	private String checkDate;
	/** 发送日期 */
	private String sendDate;
	/** 报告字节流 */
	private SelfreportHistoryContent content;
	/** 生产表ID */
	private Product product;
	/** 模板id */
	private Template template;
	/** 源报告状态 */
	private Enumeration state;
	
	/**
	 * The audit fields are plain strings, and nothing in this class checks a date or user format,
	 * so whatever text the caller builds is stored as is.
	 */
	private String lastModifyDate;//上次修改日期
	private String lastModifyUser;//上次修改人
	/** 此产品使用的模板类别 */
	private String stencilType;
	private String lastTrusteeBaleTime;//上次托管银行打包时间
	private String lastTrusteeBaleUser;//上次托管银行打包人
	private String lastSendBaleTime;//上次报送打包时间
	private String lastSendBaleUser;//上次报送打包ren
	private String upLoadSignTime;//上传签名档时间
	private String upLoadSignUser;//上传签名档人
	/**
	 * Raw bytes held directly on this object, unlike the report body, which sits in the separate
	 * content object.
	 */
	private byte[] signFile;//签名档文件
	private String kaiFangLeiXing;//开放类型
	private String fileName;//文件名称
	private String evaluateDate;// 基金估值日
	/**
	 * The four note-number fields are free strings with plain accessors; this class applies no
	 * check to them.
	 */
	private String profitNoteNumber;
	
	private String profitBeforeNoteNumber;
	
	private String assertNoteNumber;
	
	private String assertBeforeNoteNumber;
	
	/**
	 *  封闭期皆假日起始日
	 * */
	private String fengBiQiJieJiaRiQiJian;
	/**
	 * Start and end are stored apart from fengBiQiJieJiaRiQiJian, and nothing here keeps the three
	 * in step, so a caller that changes one must set the others itself.
	 */
	private String fengBiQiJieJiaRiQiJianStart;
	private String fengBiQiJieJiaRiQiJianEnd;
	
	/** 上次审核人 */
	private String lastVerifyUser;
	
	/** 上次审核时间 */
	private String lastVerifyTime;
	
	private Enumeration language;
	
	/**
	 * Version label; SelfreportHistoryVersionManager.findPage filters on it by exact match when it
	 * is not blank.
	 */
	private String version;
	
	/**
	 * Sets only code and product, so every other field, including idStr and content, stays null
	 * until set.
	 */
	public SelfreportHistoryVersion(String code, Product product) {
		this.code = code;
		this.product = product;
	}

	/**
	 * Sets only product, so code, idStr and content stay null.
	 */
	public SelfreportHistoryVersion(Product product) {
		this.product = product;
	}

	public SelfreportHistoryVersion() {
		super();
	}

	/**
	 * Carries only the id and creates no content object, so getContentByte returns null until
	 * bytes are set.
	 */
	public SelfreportHistoryVersion(String idStr) {
		super();
		this.idStr = idStr;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Enumeration getPeriod() {
		return period;
	}

	public void setPeriod(Enumeration period) {
		this.period = period;
	}

	public String getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	/**
	 * Returns the content object itself, which is null until setContent or setContentByte has run.
	 */
	public SelfreportHistoryContent getContent() {
		return content;
	}

	/**
	 * Reads the bytes through the content object. It returns null both when no content object
	 * exists and when the object holds no bytes, so a null result does not tell the two cases
	 * apart.
	 */
	public byte[] getContentByte() {
		if (this.getContent() == null) {
			return null;
		}
		return this.getContent().getContent();
	}

	/**
	 * Reuses the existing content object if there is one, and otherwise creates one keyed with
	 * this version's current idStr, so set idStr first. For example, with idStr null, calling
	 * setContentByte(b) and then setIdStr("X") leaves the content's id null, because setIdStr
	 * touches only this object's field.
	 */
	public void setContentByte(byte[] contentByte) {
		SelfreportHistoryContent reportContent = this.getContent();
		if (reportContent == null) {
			reportContent = new SelfreportHistoryContent();
			reportContent.setIdStr(this.getIdStr());
		}
		reportContent.setContent(contentByte);
		// Runs in both branches; for an existing object it only reassigns the same reference,
		// while for a new one it is what attaches it.
		this.setContent(reportContent);
	}

	/**
	 * Replaces the content object as given; its id is not compared with this version's idStr.
	 */
	public void setContent(SelfreportHistoryContent content) {
		this.content = content;
	}

	public String getLastModifyDate() {
		return lastModifyDate;
	}

	public void setLastModifyDate(String lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}

	public String getLastModifyUser() {
		return lastModifyUser;
	}

	public void setLastModifyUser(String lastModifyUser) {
		this.lastModifyUser = lastModifyUser;
	}

	public String getStencilType() {
		return stencilType;
	}

	public void setStencilType(String stencilType) {
		this.stencilType = stencilType;
	}

	public String getLastTrusteeBaleTime() {
		return lastTrusteeBaleTime;
	}

	public void setLastTrusteeBaleTime(String lastTrusteeBaleTime) {
		this.lastTrusteeBaleTime = lastTrusteeBaleTime;
	}

	public String getLastTrusteeBaleUser() {
		return lastTrusteeBaleUser;
	}

	public void setLastTrusteeBaleUser(String lastTrusteeBaleUser) {
		this.lastTrusteeBaleUser = lastTrusteeBaleUser;
	}

	public String getLastSendBaleTime() {
		return lastSendBaleTime;
	}

	public void setLastSendBaleTime(String lastSendBaleTime) {
		this.lastSendBaleTime = lastSendBaleTime;
	}

	public String getLastSendBaleUser() {
		return lastSendBaleUser;
	}

	public void setLastSendBaleUser(String lastSendBaleUser) {
		this.lastSendBaleUser = lastSendBaleUser;
	}

	public String getUpLoadSignTime() {
		return upLoadSignTime;
	}

	public void setUpLoadSignTime(String upLoadSignTime) {
		this.upLoadSignTime = upLoadSignTime;
	}

	public String getUpLoadSignUser() {
		return upLoadSignUser;
	}

	public void setUpLoadSignUser(String upLoadSignUser) {
		this.upLoadSignUser = upLoadSignUser;
	}

	public byte[] getSignFile() {
		return signFile;
	}

	public void setSignFile(byte[] signFile) {
		this.signFile = signFile;
	}

	public String getKaiFangLeiXing() {
		return kaiFangLeiXing;
	}

	public void setKaiFangLeiXing(String kaiFangLeiXing) {
		this.kaiFangLeiXing = kaiFangLeiXing;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getEvaluateDate() {
		return evaluateDate;
	}

	public void setEvaluateDate(String evaluateDate) {
		this.evaluateDate = evaluateDate;
	}

	public String getFengBiQiJieJiaRiQiJian() {
		return fengBiQiJieJiaRiQiJian;
	}

	public void setFengBiQiJieJiaRiQiJian(String fengBiQiJieJiaRiQiJian) {
		this.fengBiQiJieJiaRiQiJian = fengBiQiJieJiaRiQiJian;
	}

	public String getAssertNoteNumber() {
		return assertNoteNumber;
	}

	public void setAssertNoteNumber(String assertNoteNumber) {
		this.assertNoteNumber = assertNoteNumber;
	}

	public String getAssertBeforeNoteNumber() {
		return assertBeforeNoteNumber;
	}

	public void setAssertBeforeNoteNumber(String assertBeforeNoteNumber) {
		this.assertBeforeNoteNumber = assertBeforeNoteNumber;
	}

	public String getProfitNoteNumber() {
		return profitNoteNumber;
	}

	public void setProfitNoteNumber(String profitNoteNumber) {
		this.profitNoteNumber = profitNoteNumber;
	}

	public String getProfitBeforeNoteNumber() {
		return profitBeforeNoteNumber;
	}

	public void setProfitBeforeNoteNumber(String profitBeforeNoteNumber) {
		this.profitBeforeNoteNumber = profitBeforeNoteNumber;
	}

	public String getLastVerifyUser() {
		return lastVerifyUser;
	}

	public void setLastVerifyUser(String lastVerifyUser) {
		this.lastVerifyUser = lastVerifyUser;
	}

	public String getLastVerifyTime() {
		return lastVerifyTime;
	}

	public void setLastVerifyTime(String lastVerifyTime) {
		this.lastVerifyTime = lastVerifyTime;
	}
	
	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public Template getTemplate() {
		return template;
	}

	public void setTemplate(Template template) {
		this.template = template;
	}

	public Enumeration getState() {
		return state;
	}

	public void setState(Enumeration state) {
		this.state = state;
	}
	
	public Enumeration getLanguage() {
		return language;
	}

	public void setLanguage(Enumeration language) {
		this.language = language;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getFengBiQiJieJiaRiQiJianStart() {
		return fengBiQiJieJiaRiQiJianStart;
	}

	public void setFengBiQiJieJiaRiQiJianStart(String fengBiQiJieJiaRiQiJianStart) {
		this.fengBiQiJieJiaRiQiJianStart = fengBiQiJieJiaRiQiJianStart;
	}

	public String getFengBiQiJieJiaRiQiJianEnd() {
		return fengBiQiJieJiaRiQiJianEnd;
	}

	public void setFengBiQiJieJiaRiQiJianEnd(String fengBiQiJieJiaRiQiJianEnd) {
		this.fengBiQiJieJiaRiQiJianEnd = fengBiQiJieJiaRiQiJianEnd;
	}

	/**
	 * The owning report, whose idStr is the key the manager uses to find, page and delete
	 * versions.
	 */
	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}	
}
