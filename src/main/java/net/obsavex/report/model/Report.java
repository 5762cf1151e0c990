/*
 * Holds one report record for a product: identifiers, reporting period, state, template, language,
 * audit progress and who last modified, packaged, uploaded or checked it. It also holds the report
 * body bytes, wrapped in a ReportContent. Most members are plain accessors. The behaviour lies in
 * predicates that classify the report by comparing the period's code, the language code or the
 * template type with fixed strings. The same period codes drive getPeriodNameByCode, which
 * signLogName uses to build a readable label, and getReportTypeList, which groups related codes.
 * As a BaseLogModel subclass it also supplies a fixed log code and a map of field values keyed by
 * Chinese labels.
 */
package net.obsavex.report.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.template.InterimTemplateEnum;
import net.obsavex.common.template.model.Template;
import net.obsavex.log.util.BaseLogModel;
import net.obsavex.product.model.Product;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.web.JSONIgnore;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Extends BaseLogModel and overrides dictEnumCfgLogInfo, importantToString and signLogName. Fields
 * are mutable and unvalidated, so any may be null; the period and language predicates check for
 * that before reading a code.
 */
public class Report extends BaseLogModel {
	/**
	 * Identifier string; setContentByte copies it into a newly created ReportContent, and
	 * importantToString logs it under two separate labels.
	 */
	private String idStr;
	private String code;
	/**
	 * isOldPensionReport requires this to be non-blank before it looks at the template's own type.
	 */
	private String type;
	/**
	 * Written first into signLogName's label; a null year is appended by StringBuffer as the text
	 * null.
	 */
	private Integer year;
	private String path;
	/**
	 * Its getCode() value is what the period predicates, getPeriodNameByCode and signLogName
	 * compare; when null, every period predicate returns false.
	 */
	private Enumeration period;
	private String checkDate;
	private String sendDate;
	private Product product;
	/**
	 * Wrapper for the report body; getContentByte reads through it and setContentByte creates it
	 * when absent.
	 */
	private ReportContent content;
	private Enumeration state;
    //最后一次修改操作时间
    private String lastModifyDate;
    //最后一次修改操作用户
    private String lastModifyUser;
    //报告模版类型
    private String stencilType;
    //最后一次打包托管操作时间
    private String lastTrusteeBaleTime;
  //最后一次打包托管操作用户
    private String lastTrusteeBaleUser;
    //最后一次打包报送操作时间
    private String lastSendBaleTime;
  //最后一次打包报送操作用户
    private String lastSendBaleUser;
    //上传或签名操作时间
    private String upLoadSignTime;
    //上传或签名操作用户
    private String upLoadSignUser;
    //托管端的打包时产生的签名文件
    private byte[] signFile;
    //开放类型
    private String kaiFangLeiXing;    
    //导入修改文件名
    private String fileName;
    //评估日
    private String evaluateDate;
    //封闭期结束日期间
    private String fengBiQiJieJiaRiQiJian;
    //封闭期节假日开始时间
    private String fengBiQiJieJiaRiQiJianStart;
  //封闭期节假日结束时间
    private String fengBiQiJieJiaRiQiJianEnd;
   //走估值系统使用
    private String isExractData;
    
    //托管端用于暂时存放资产负债表附注填报说明编号
    private String assertNoteNumber;
    //托管端用于暂时存放资产负债表附注填报说明编号之前
    private String assertBeforeNoteNumber;
    //托管端用于暂时存放利润表附注填报说明编号
    private String profitNoteNumber;
    //托管端用于暂时存放利润表附注填报说明编号之前
    private String profitBeforeNoteNumber;
    //最近检查用户
    private String lastVerifyUser;
    //最近检查时间
    private String lastVerifyTime;
    //模板
    private Template template;
    //中英文版本
    private Enumeration language;
    //审核进度
    private Double auditSchedule;

    //写深圳通
    private String writeSZT;

    //报告周期启止日期
    private String reportPeriodStartDate;
    private String reportPeriodEndDate;
  //财务截止日期
    private String financialEndDate;
    
  //转型状态
    private String zhuanXingStatus;
    //转型后的产品
    private Product productZxq;  
    
    //临时公告名称
    private String interimReportMingCheng;
    
    //管理人信息
    private FundManagerInfo guanLiRen;
    
    /**
     * Sets only the code and product; every other field starts null, so all period predicates
     * return false until a period is set.
     */
    public Report(String code,Product product){
    	this.code = code;
    	this.product = product;
    }
    
    public Report(Product product){
    	this.product = product;
    }
 
    public Report() {
    }

    /**
     * Sets only the identifier; if content bytes are set later, the new ReportContent takes this
     * id.
     */
    public Report(String idStr) {
        this.idStr = idStr;
    }
    public String getZhuanXingStatus() {
		return zhuanXingStatus;
	}

	public void setZhuanXingStatus(String zhuanXingStatus) {
		this.zhuanXingStatus = zhuanXingStatus;
	}

	public Product getProductZxq() {
		return productZxq;
	}

	public void setProductZxq(Product productZxq) {
		this.productZxq = productZxq;
	}

	public String getFinancialEndDate() {
		return financialEndDate;
	}

	public void setFinancialEndDate(String financialEndDate) {
		this.financialEndDate = financialEndDate;
	}
	
	public String getReportPeriodStartDate() {
		return reportPeriodStartDate;
	}

	public void setReportPeriodStartDate(String reportPeriodStartDate) {
		this.reportPeriodStartDate = reportPeriodStartDate;
	}

	public String getReportPeriodEndDate() {
		return reportPeriodEndDate;
	}

	public void setReportPeriodEndDate(String reportPeriodEndDate) {
		this.reportPeriodEndDate = reportPeriodEndDate;
	}

    public Double getAuditSchedule() {
		return auditSchedule;
	}

	public void setAuditSchedule(Double auditSchedule) {
		this.auditSchedule = auditSchedule;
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

	public ReportContent getContent() {
		return content;
	}

	/**
	 * Both annotations keep the raw body bytes out of JSON output; Jackson skips a getter marked
	 * JsonIgnore.
	 */
	@JSONIgnore
	@JsonIgnore
	public byte[] getContentByte(){
		// No content wrapper means no body, so null is returned rather than an empty array.
		if (getContent() == null) {
			return null;
		}
		return getContent().getContent();
	}

    /**
     * Reuses the existing ReportContent if present, keeping whatever id it already has. Otherwise
     * it creates one stamped with the current idStr, so setIdStr should come first if the id
     * matters.
     */
    public void setContentByte(byte[] contentByte) {
        ReportContent reportContent = getContent();
        if (reportContent == null) {
            reportContent = new ReportContent();
            reportContent.setIdStr(getIdStr());
        }
        reportContent.setContent(contentByte);
        // Needed for the newly created wrapper; for an existing one it reassigns the same object.
        setContent(reportContent);

    }

	public void setContent(ReportContent content) {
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

	/**
	 * Hidden from JSON like the body bytes, but importantToString still puts the raw array into
	 * the log map.
	 */
	@JSONIgnore
	@JsonIgnore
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

	public String getIsExractData() {
		return isExractData;
	}

	public void setIsExractData(String isExractData) {
		this.isExractData = isExractData;
	}

	public String getWriteSZT() {
		return writeSZT;
	}

	public void setWriteSZT(String writeSZT) {
		this.writeSZT = writeSZT;
	}

	/**
	 * True only for the exact period code 2002-2178, which getPeriodNameByCode labels 社保自评报告.
	 */
	public boolean isZPBGReport() {
        if (getPeriod() == null) {
            return false;
        } else if ("2002-2178".equals(getPeriod().getCode())) {
            return true;
        } else {
            return false;
        }
	}
	
    /**
     * Matches 2002-2176, labelled 净值公告 in getPeriodNameByCode.
     */
    public boolean isDayReport() {
        if (getPeriod() == null) {
            return false;
        } else if ("2002-2176".equals(getPeriod().getCode())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return 募集情况
     */
    public boolean isRecruitReport() {
        // Matches 2002-2180. getPeriodNameByCode has no branch for it, so signLogName gives such a
        // report an empty period label.
        if (getPeriod() == null) {
            return false;
        } else if ("2002-2180".equals(getPeriod().getCode())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 募集摘要报告
     */
    public boolean isRecruitAbstractReport() {
        // Matches 2002-2181; like 2002-2180 it gets an empty period label in signLogName, and
        // getReportTypeList returns it alone.
        if (getPeriod() == null) {
            return false;
        } else if ("2002-2181".equals(getPeriod().getCode())) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Matches 2002-2177, labelled 临时公告; isFundComplanyInterimReport builds on this check.
	 */
	public boolean isInterimReport() {
		if (getPeriod() == null) {
			return false;
		} else if ("2002-2177".equals(getPeriod().getCode())) {
			return true;
		} else {
			return false;
		}
	}	
	
	/**
	 * Returns the template enum's fund-company flag only for an interim report whose template id
	 * is recognised. Any other period, or an id InterimTemplateEnum.parse returns null for, gives
	 * false.
	 */
	public boolean isFundComplanyInterimReport(){
		if(this.isInterimReport()){
			Template template = getTemplate();
			// The lookup is keyed by the template's id, not its type; signLogName uses the same
			// lookup for its name when no product is set.
			InterimTemplateEnum interimTemplateEnum = InterimTemplateEnum.parse(template.getIdStr());
			if (interimTemplateEnum != null) {
				return interimTemplateEnum.getIsFoundCompany();
			}
		}
		return false;
	}

	/**
	 * Matches the four codes 2002-2170 to 2002-2173, which getPeriodNameByCode labels as the first
	 * to fourth quarter reports. Half-year (2002-2174) and year (2002-2175) codes are not
	 * quarterly here.
	 */
	public boolean isQuarterlyReport() {
		if (getPeriod() == null) {
			return false;
		} else if ("2002-2170".equals(getPeriod().getCode())
				|| "2002-2171".equals(getPeriod().getCode())
				|| "2002-2172".equals(getPeriod().getCode())
				|| "2002-2173".equals(getPeriod().getCode())){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Matches 2002-2175 only, labelled 年度报告.
	 */
	public boolean isYearReport() {
		if (getPeriod() == null) {
			return false;
		} else if ("2002-2175".equals(getPeriod().getCode())) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * Matches 2002-2078, which sits outside the 2002-21xx range the other report kinds use;
     * getPeriodNameByCode labels it 周报.
     */
    public boolean isWeekReport() {
        if (getPeriod() == null) {
            return false;
        } else if ("2002-2078".equals(getPeriod().getCode())) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * 英文报告，报告语言为英语
	 */
	public boolean isEnglishReport() {
        // Reads the language field, not the period; a null language returns false.
        if (getLanguage() == null) {
            return false;
        } else if ("1998-0002".equals(getLanguage().getCode())) {
            return true;
        } else {
            return false;
        }
    }
	/**
	 * 半年度报告
	 */
	public boolean isHalfYearReport() {
        // Matches 2002-2174 only, labelled 半年度报告.
        if (getPeriod() == null) {
            return false;
        } else if ("2002-2174".equals(getPeriod().getCode())) {
            return true;
        } else {
            return false;
        }
    }
	
	/**
	 * Matches the twelve consecutive codes 2002-2051 to 2002-2062, which getPeriodNameByCode
	 * labels January through December. For example, 2002-2063 is not monthly.
	 */
	public boolean isMonthlyReport(){
        if (getPeriod() == null) {
        	return false;
        } else if ("2002-2051".equals(getPeriod().getCode()) || "2002-2052"
    		.equals(getPeriod().getCode()) || "2002-2053".equals(getPeriod().getCode())
    		|| "2002-2054".equals(getPeriod().getCode()) || "2002-2055"
    		.equals(getPeriod().getCode()) || "2002-2056".equals(getPeriod().getCode())
    		|| "2002-2057".equals(getPeriod().getCode()) || "2002-2058"
    		.equals(getPeriod().getCode()) || "2002-2059".equals(getPeriod().getCode())
    		|| "2002-2060".equals(getPeriod().getCode()) || "2002-2061"
    		.equals(getPeriod().getCode()) || "2002-2062".equals(getPeriod().getCode())){
    		return true;
    	} else {
    		return false;
    	}
	}
	
	/**
	 * True when either the year or the half-year predicate holds, i.e. for period code 2002-2175
	 * or 2002-2174.
	 */
	public boolean isYearOrHalfYearReport() {
        if ( isYearReport() || isHalfYearReport()) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * 返回是否是养老金模板。
	 */
	public boolean isOldPensionReport(){
		// Both a non-blank report type and a non-null template are required before the template's
		// type is compared. With a blank type the result is false even if the template type is
		// 6020-0005.
		if(StringUtils.isNotBlank(getType()) && getTemplate() != null){
			String templateType = getTemplate().getType();
			if("6020-0005".equals(templateType)){
				return true;
			}
		}
		return false;
	}

    @Override
    public String dictEnumCfgLogInfo() {
        // Every Report returns this same fixed code to BaseLogModel, whatever its state.
        return "2014-0220";
    }

    @Override
    public Map<String, Object> importantToString() {
        // HashMap gives no key order, so consumers cannot rely on the listed order.
        Map<String, Object> map = new HashMap<>();
        // Both this entry and the 报告主键 entry hold getIdStr().
        map.put("审核主键", getIdStr());
        map.put("报告审核日期", getCheckDate());
        map.put("报告编号", getCode());
        map.put("报告评估日期", getEvaluateDate());
        map.put("报告封闭期结束日期间", getFengBiQiJieJiaRiQiJian());
        map.put("报告封闭期的节假日结束时间", getFengBiQiJieJiaRiQiJianEnd());
        map.put("报告封闭期的节假日开始时间", getFengBiQiJieJiaRiQiJianStart());
        map.put("报告文件名称", getFileName());
        map.put("报告主键", getIdStr());
        map.put("报告开发类型", getKaiFangLeiXing());
        // Period, product, template, state and language go in as whole objects, so their rendering
        // depends on each type's own toString.
        map.put("报告语言种类", getLanguage());
        map.put("最后修改时间", getLastModifyDate());
        map.put("最后修改用户", getLastModifyUser());
        map.put("最后打包报送时间", getLastSendBaleTime());
        map.put("最后打包报送用户", getLastSendBaleUser());
        map.put("最后打包托管时间", getLastTrusteeBaleTime());
        map.put("最后打包托管用户", getLastTrusteeBaleUser());
        map.put("最后检查时间", getLastVerifyTime());
        map.put("最后检查用户", getLastVerifyUser());
        map.put("报告周期", getPeriod());
        map.put("报告所属产品", getProduct());
        map.put("报告报送日期", getSendDate());
        map.put("报告签名文件", getSignFile());
        map.put("报告状态", getState());
        map.put("报告的模版类型", getStencilType());
        map.put("报告的模版", getTemplate());
        map.put("下载签名用户时间", getUpLoadSignTime());
        map.put("下载签名用户名称", getUpLoadSignUser());
        map.put("年份", getYear());
        // Falls back to an empty string when no manager info is set, so the entry is never null.
        map.put("管理人", getGuanLiRen() != null? getGuanLiRen().getNameChina() : "");
        // Only a case-insensitive match of true gives 是. For example, TRUE gives 是, while null,
        // yes or 1 all give 否.
        map.put("是否读取估值库", "true".equalsIgnoreCase(getIsExractData()) ? "是" : "否");
        return map;
    }

    @Override
    public String signLogName() {
        // Builds year + 年 + name + period label, with no separators. With a null year, a product
        // named A and period 2002-2175, the result is null年A年度报告.
        StringBuffer sb = new StringBuffer();
        sb.append(getYear());
        sb.append("年");
        String name = "";
        // The product's full name takes priority. The template's enum name is used only when no
        // product is set, and the name stays empty if neither gives one.
        if (getProduct() != null) {
           name = getProduct().getFullName();
        } else if (getTemplate() != null) {
            InterimTemplateEnum interimTemplateEnum = InterimTemplateEnum.parse(getTemplate().getIdStr());
            if (interimTemplateEnum != null) {
                name = interimTemplateEnum.getName();
            }
        }
        sb.append(name);

        // A null period becomes an empty code, which getPeriodNameByCode turns into an empty
        // label.
        String periodCode = getPeriod() == null ? "" : getPeriod().getCode();
        String periodName = this.getPeriodNameByCode(periodCode);
        sb.append(periodName);
        return sb.toString();
    }

    /**
     * Maps a period code to its Chinese label by exact string comparison. A blank code, or any
     * code with no branch here such as 2002-2180, 2002-2181 or an unknown one, returns an empty
     * string, never null.
     */
    private String getPeriodNameByCode(String periodCode) {
        if (StringUtils.isBlank(periodCode)) {
            return "";
        } else if ("2002-2170".equals(periodCode)) {
            return "第一季度报告";
        } else if ("2002-2171".equals(periodCode)) {
            return "第二季度报告";
        } else if ("2002-2172".equals(periodCode)) {
            return "第三季度报告";
        } else if ("2002-2173".equals(periodCode)) {
            return "第四季度报告";
        } else if ("2002-2174".equals(periodCode)) {
            return "半年度报告";
        } else if ("2002-2175".equals(periodCode)) {
            return "年度报告";
        } else if ("2002-2176".equals(periodCode)) {
            return "净值公告";
        } else if ("2002-2177".equals(periodCode)) {
            return "临时公告";
        } else if ("2002-2078".equals(periodCode)) {
            return "周报";
        } else if ("2002-2051".equals(periodCode)) {
            return "一月报";
        } else if ("2002-2052".equals(periodCode)) {
            return "二月报";
        } else if ("2002-2053".equals(periodCode)) {
            return "三月报";
        } else if ("2002-2054".equals(periodCode)) {
            return "四月报";
        } else if ("2002-2055".equals(periodCode)) {
            return "五月报";
        } else if ("2002-2056".equals(periodCode)) {
            return "六月报";
        } else if ("2002-2057".equals(periodCode)) {
            return "七月报";
        } else if ("2002-2058".equals(periodCode)) {
            return "八月报";
        } else if ("2002-2059".equals(periodCode)) {
            return "九月报";
        } else if ("2002-2060".equals(periodCode)) {
            return "十月报";
        } else if ("2002-2061".equals(periodCode)) {
            return "十一月报";
        } else if ("2002-2062".equals(periodCode)) {
            return "十二月报";
        } else if ("2002-2178".equals(periodCode)) {
            return "社保自评报告";
        }

        return "";
    }

	public String getFengBiQiJieJiaRiQiJianStart() {
		return fengBiQiJieJiaRiQiJianStart;
	}

	public void setFengBiQiJieJiaRiQiJianStart(
			String fengBiQiJieJiaRiQiJianStart) {
		this.fengBiQiJieJiaRiQiJianStart = fengBiQiJieJiaRiQiJianStart;
	}

	public String getFengBiQiJieJiaRiQiJianEnd() {
		return fengBiQiJieJiaRiQiJianEnd;
	}

	public void setFengBiQiJieJiaRiQiJianEnd(String fengBiQiJieJiaRiQiJianEnd) {
		this.fengBiQiJieJiaRiQiJianEnd = fengBiQiJieJiaRiQiJianEnd;
	}

    /**
     * Expands a period code into the list of codes to treat as the same group. Any quarterly,
     * half-year or year code yields all six of those codes. Interim, 2002-2180 and 2002-2181 each
     * yield only themselves. Every other input, including null, yields an empty list.
     */
    public static List<String> getReportTypeList(String reportType) {
        List<String> list = new ArrayList<String>();
        // For example, input 2002-2171 returns 2002-2170, 2002-2171, 2002-2172, 2002-2173,
        // 2002-2175, 2002-2174, in that order.
        if ("2002-2170".equals(reportType) || "2002-2171".equals(reportType) || "2002-2172"
                .equals(reportType) || "2002-2173".equals(reportType) || "2002-2174".equals(reportType)
                || "2002-2175".equals(reportType)) {
            list.add("2002-2170");
            list.add("2002-2171");
            list.add("2002-2172");
            list.add("2002-2173");
            // The year code is added before the half-year code, so callers that index into the
            // list see 2002-2175 at position four and 2002-2174 at position five.
            list.add("2002-2175");
            list.add("2002-2174");
        } else if ( "2002-2177".equals(reportType)) {
            list.add("2002-2177");
        }else if ( "2002-2180".equals(reportType)) {
            list.add("2002-2180");
        }else if ( "2002-2181".equals(reportType)) {
            list.add("2002-2181");
        }
        return list;
    }

	public String getInterimReportMingCheng() {
		return interimReportMingCheng;
	}

	public void setInterimReportMingCheng(String interimReportMingCheng) {
		this.interimReportMingCheng = interimReportMingCheng;
	}

	public FundManagerInfo getGuanLiRen() {
		return guanLiRen;
	}

	public void setGuanLiRen(FundManagerInfo guanLiRen) {
		this.guanLiRen = guanLiRen;
	}
}
