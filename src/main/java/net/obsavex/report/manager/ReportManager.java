/*
 * Reads and writes Report entities through the BaseManager Hibernate helpers. Most methods build a
 * DetachedCriteria from optional filters, adding a restriction only when an argument is present,
 * then hand it to findList, findPage or findUniqueResult. Period codes on the report's period
 * enumeration decide which set of reports a query covers, and a blank type filter usually excludes
 * the BANKBASE type. Save and update paths write the report and then pass it to
 * ReportContentManager so its content follows, while findById and findReportByIds reload the
 * linked product and template through their own managers. Other helpers check uniqueness, build
 * attachment file names, find the previous period's report and count reports per product with
 * projections or plain JDBC.
 */
package net.obsavex.report.manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.template.manager.TemplateManager;
import net.obsavex.common.template.model.Template;
import net.obsavex.datatrans.utils.DataProcessUtils;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportContent;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.jdbc.Work;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * 
 * 报告信息管理
 * 
 */
public class ReportManager extends BaseManager {

	/**
	 * The collaborating managers are supplied through the setters and none is checked for null, so
	 * each must be wired before the methods that use it run. productManager serves findById,
	 * findReportByIds and the product lookups. reportContentManager serves the save and update
	 * paths, templateManager serves findById and fundManagerInfoManager serves getAttachmentName.
	 */
	private ProductManager productManager;
	private ReportContentManager reportContentManager;
	private TemplateManager templateManager;
	private FundManagerInfoManager fundManagerInfoManager;

	public void setFundManagerInfoManager(
			FundManagerInfoManager fundManagerInfoManager) {
		this.fundManagerInfoManager = fundManagerInfoManager;
	}

	public void setTemplateManager(TemplateManager templateManager) {
		this.templateManager = templateManager;
	}

	public void setProductManager(ProductManager productManager) {
		this.productManager = productManager;
	}

	/**
	 * Splits the id string with StrUtils.str2List and loads every report whose idStr is in the
	 * result. A blank string or an empty split returns a new empty list, not null.
	 */
	public List<Report> findByReportIds(String reportIds){
		List<Report> list=new ArrayList<Report>();
		List<String> reportIdList=null;
		if(StringUtils.isNotBlank(reportIds)){
			reportIdList=StrUtils.str2List(reportIds);
		}
		if(reportIdList!=null && reportIdList.size()>0){
			DetachedCriteria dc=super.getDetachedCriteria();
			dc.add(Restrictions.in("idStr", reportIdList));
			return super.findList(dc);
		}
		
		return list;
	}
	
	/**
	 * 校验报告唯一性
	 * 
	 * @param report
	 */

	public void checkUniqueReport(Report report) {
		// The code-level check runs first for every report, before the period-specific rule below.
		checkUniqueCode(report);
		List<String> uniquePropertyNames = new ArrayList<String>();

		// Quarterly, yearly or half-yearly and monthly reports share one rule: the same year,
		// scope, code, period and language make a duplicate. The scope column varies: type Y03
		// compares the product association itself, BANKBASE compares the type, and every other
		// type compares product.idStr.
		if (report.isQuarterlyReport() || report.isYearOrHalfYearReport()
				|| report.isMonthlyReport()) {
			
			uniquePropertyNames = new ArrayList<String>();
			uniquePropertyNames.add("year");			// 年份
			if("Y03".equals(report.getType())){			//社保定期报告，限定为同一产品
				uniquePropertyNames.add("product");	
			}else if(StringUtils.isNotBlank(report.getType())&&"BANKBASE".equals(report.getType())){	//银行间定期报告，限定类型
				uniquePropertyNames.add("type");
			}else{
				uniquePropertyNames.add("product.idStr"); // 所属产品
			}
			
			uniquePropertyNames.add("code"); // 公告代码
			uniquePropertyNames.add("period.code");	// 报告周期
			uniquePropertyNames.add("language.code");// 语言
			super.isUnique(true, report, uniquePropertyNames, new X27Exception("该报告已存在"));
		} else if (report.isWeekReport()) {
			uniquePropertyNames.add("year");
			uniquePropertyNames.add("product.idStr");
			uniquePropertyNames.add("period.code");
			uniquePropertyNames.add("reportPeriodStartDate");
			uniquePropertyNames.add("reportPeriodEndDate");
			super.isUnique(true, report, uniquePropertyNames, new X27Exception("该报告已存在"));
		}
	}
	
	
	public void checkUniqueCode(Report report) {
		String type=report.getType();
		
		// These four combined type values skip code uniqueness entirely and return before any
		// query.
		if("Y01-Y02".equals(type)||"Y05-Y13".equals(type)||"Y06-Y07".equals(type)||"Y03".equals(type)){
			return ;
		}

		// 公告编号唯一性
		List<String> uniquePropertyNames = new ArrayList<String>();
		// The rule starts from the code and widens with each attribute present, so a code clashes
		// only with reports that also match every property added below. For example, a BANKBASE
		// report with a period and a language is compared on code, type, period.code,
		// product.idStr and language.code.
		uniquePropertyNames.add("code");
		
		
		
		if(StringUtils.isNotBlank(type)&&"BANKBASE".equals(type)){
			uniquePropertyNames.add("type");
		}

		Enumeration enumeration = report.getPeriod();
		if (enumeration != null && StringUtils.isNotBlank(enumeration.getCode())) {
			// 公告编号与报告类型绑定
			uniquePropertyNames.add("period.code");
		}

		// 无所属产品时按产品为空判断唯一
		if (report.getProduct() == null && enumeration != null
				&& ("2002-2177".equals(enumeration.getCode())
						|| "2002-2178".equals(enumeration.getCode()) )) {
			// Comparing the product association rather than product.idStr lets a report with no
			// product match other reports with no product. This applies only for the two period
			// codes tested above.
			uniquePropertyNames.add("product");
		} else {
			uniquePropertyNames.add("product.idStr");
		}

		if (report.getLanguage() != null	&& StringUtils.isNotBlank(report.getLanguage().getCode())) {
			uniquePropertyNames.add("language.code");
		}

		// isUnique receives the property list and the exception that reports a clash with a stored
		// report.
		super.isUnique(true, report, uniquePropertyNames, new X27Exception("公告编号已存在"));
	}
	
	/**
	 * 获取报告附件名称
	 * 
	 * @param report
	 * @return
	 */
	public String getAttachmentName(Report report) {
		Product product = report.getProduct();
		// A report without a product, or whose product has a blank id, uses NOTICE as the
		// fund-code segment of the name.
		String jiJinDaiMa = "NOTICE";
		if (product != null && StringUtils.isNotBlank(product.getIdStr())) {
			jiJinDaiMa = product.getTradeCode();
		}
		Enumeration period = report.getPeriod();
		// The period is needed for the classification segment below, so a missing one fails at
		// once with an X27Exception.
		if (period == null) {
			throw new X27Exception("未找到报告周期");
		}
		StringBuilder stringBuilder = new StringBuilder();
		// Language code 1998-0002 yields the EN prefix and any other code yields CN. The report
		// must carry a language, since getCode is called on it directly.
		if ("1998-0002".equals(report.getLanguage().getCode())) {
			stringBuilder.append("EN");
		} else {
			stringBuilder.append("CN");
		}
		// 查询基金管理人
		FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
		if(fmi==null){
			throw new X27Exception("没有找到基金管理人");
		}
		// Segments are joined with underscores, giving EN_M_T_C_R where M is the manager code, T
		// the trade code (or NOTICE), C the classification and R the report code.
		stringBuilder.append("_" + fmi.getPilouManCode());
		stringBuilder.append("_" + jiJinDaiMa);
		// The classification segment comes from FundUtil, keyed on the period code and the
		// report's template.
		String gongGaoType = FundUtil.getGongGaoXinXiFenLeiBianMa(report
				.getPeriod().getCode(), report.getTemplate());
		stringBuilder.append("_" + gongGaoType);
		stringBuilder.append("_" + report.getCode());
		return stringBuilder.toString();
	}
	
	
	/**
	 * 社保报告附件名称
	 *
	 * @param report
	 * @param institutionCode
	 * @return
	 */
	public String  getSelfReportAttachmentName(Report report,String institutionCode ){
		StringBuffer reportFileName=new StringBuffer();
		// The product plays no part here: the name is the institution code, the fixed _0000 and
		// _JNWT01Y_ segments, then the report code. For example, institution ABC and code 2024
		// give ABC_0000_JNWT01Y_2024.
		reportFileName.append(institutionCode).append("_0000").append("_JNWT01Y_").append(report.getCode());
		return reportFileName.toString();
	}
	/**
	 * 社保周报附件名称
	 * 
	 * @param report
	 * @param institutionCode
	 * @return
	 */
	public String  getSocialWeekReportAttachmentName(Report report,String institutionCode ){
		StringBuffer reportFileName=new StringBuffer();
		Product pro=report.getProduct();
		String zuheDaima="";
		// A non-blank trade code shorter than four characters gets a single leading zero, so 123
		// becomes _0123 while 1234 stays _1234. With no product the segment stays empty.
		if(pro!=null){
			zuheDaima=pro.getTradeCode();
			if(StringUtils.isNotBlank(zuheDaima)&&zuheDaima.length()<4){
				zuheDaima="_0"+zuheDaima;
			}else{
				zuheDaima="_"+zuheDaima;
			}
		}
		// Hyphens are stripped from the report code, so institution ABC, trade code 123 and code
		// 2024-01 give ABC_0123_JNWT11W_202401. The report code must be non-null.
		String	code=report.getCode().replaceAll("-", "");
		reportFileName.append(institutionCode).append(zuheDaima).append("_JNWT11W_").append(code);
		return reportFileName.toString();
	}
	/**
	 * 社保临时报告 
	 * @param report
	 * @param institutionCode
	 * @return
	 */
	public String  getSocialInterimReportAttachmentName(Report report,String institutionCode ){
		StringBuffer reportFileName=new StringBuffer();
		Product pro=report.getProduct();
		String zuheDaima="";
		if(pro!=null){
			zuheDaima=pro.getTradeCode();
			// Uses the same padding rule as the weekly name. For example, trade code 12 becomes
			// _012, because only one zero is ever added.
			if(StringUtils.isNotBlank(zuheDaima)&&zuheDaima.length()<4){
				zuheDaima="_0"+zuheDaima;
			}else{
				zuheDaima="_"+zuheDaima;
			}
		}
		// The name ends in the send date with hyphens removed, so send date 2024-03-05 gives
		// ABC_0123_JNWT0501P_20240305. The report must have a send date.
		String	sendDate=report.getSendDate().replaceAll("-", "");
		reportFileName.append(institutionCode).append(zuheDaima).append("_JNWT0501P_").append(sendDate);
		return reportFileName.toString();
	}

	/**
	 * 查询日报
	 * @param pageParam
	 * @param code
	 * @param fundId
	 * @param dayReportDate
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public Page findDayReportPage(
			PageParam pageParam, 
			String code,
			String fundId,
			String dayReportDate,
			String beginDate, 
			String endDate) {
		DetachedCriteria dc = super.getDetachedCriteria();
		// Only reports with period code 2002-2176 are listed.
		dc.add(Restrictions.eq("period.code", "2002-2176"));
		// A single day takes precedence: when dayReportDate is set, beginDate and endDate are
		// ignored. sendDate is a string property, so the bounds are compared as text and must use
		// the same format as the stored dates.
		if(StringUtils.isNotBlank(dayReportDate)){
			dc.add(Restrictions.eq("sendDate",dayReportDate)); 
		}else{
			if(StringUtils.isNotBlank(beginDate)){
				dc.add(Restrictions.ge("sendDate", beginDate)); 
			}
			if(StringUtils.isNotBlank(endDate)){
				dc.add(Restrictions.le("sendDate", endDate));
			}
					
		}
		if(StringUtils.isNotBlank(code)){
			// The code filter is a substring match, so 01 matches any code that contains 01.
			dc.add(Restrictions.like("code", code, MatchMode.ANYWHERE));
		}
		
		if(StringUtils.isNotBlank(fundId)){
			dc.add(Restrictions.eq("product.idStr", fundId));
		}
		// Results are sorted by code descending before the page is cut.
		dc.addOrder(Order.desc("code"));
		
		return super.findPage(dc, pageParam);
	}
	
	/**
	 * 查询所有日报 非分页
	 * @param code  公告代码
	 * @param fundId  所属产品id
	 * @param dayReportDate  指定单日日报日期
	 * @param beginDate  查询开始日期
	 * @param endDate   查询结束日期
	 * @param reportState   日报状态
	 * @param reportType   日报类型
	 * @param guanLiRenId   管理人id
	 * @return
	 */
	public List<Report> findDayReportList(
			String code,
			String fundId,
			String dayReportDate,
			String beginDate, 
			String endDate,
			String reportState,
	        String reportType,
			String guanLiRenId) {
		DetachedCriteria dc = super.getDetachedCriteria();
		// Uses the same period, date and code rules as findDayReportPage, but returns every match
		// unpaged and takes more filters.
		dc.add(Restrictions.eq("period.code", "2002-2176"));
		if(StringUtils.isNotBlank(dayReportDate)){
			dc.add(Restrictions.eq("sendDate",dayReportDate)); 
		}else{
			if(StringUtils.isNotBlank(beginDate)){
				dc.add(Restrictions.ge("sendDate", beginDate)); 
			}
			if(StringUtils.isNotBlank(endDate)){
				dc.add(Restrictions.le("sendDate", endDate));
			}	
		}
		if(StringUtils.isNotBlank(code)){
			dc.add(Restrictions.like("code", code, MatchMode.ANYWHERE));
		}
		if(StringUtils.isNotBlank(fundId)){
			dc.add(Restrictions.eq("product.idStr", fundId));
		}
		if(StringUtils.isNotBlank(guanLiRenId)){
			// guanLiRenId filters through the product association to its guanLiRen id.
			dc.add(Restrictions.eq("product.guanLiRen.idStr", guanLiRenId));
		}
		
		//日报状态
		if(StringUtils.isNotBlank(reportState)){
			dc.add(Restrictions.eq("state.code", reportState));
		}
		
		//日报类型
		if(StringUtils.isNotBlank(reportType)){
			// A blank reportType excludes BANKBASE rows, so those reports appear only when that
			// type is asked for explicitly.
			dc.add(Restrictions.eq("type", reportType));
		}else{
			dc.add(Restrictions.ne("type","BANKBASE"));
		}
		 
		dc.addOrder(Order.desc("code"));
		return super.findList(dc);
	}

	/**
	 * 社保指定数据属性查找报告信息
	 * 
	 * @param paramReport
	 * @return
	 */
	public Page findSelfReportAll(Report paramReport,PageParam pageParam) {
		DetachedCriteria dc = super.getDetachedCriteria();
		// Restricted to period code 2002-2178. A null paramReport lists every such report, newest
		// year first.
		dc.add(Restrictions.eq("period.code", "2002-2178"));

		if (paramReport != null) {
			// Year and code, when applied, are exact matches rather than substring matches.
			Integer year = paramReport.getYear();
			String code = paramReport.getCode();

			if (year != null && !"".equals(year) && !"全部".equals(year)) {
				dc.add(Restrictions.eq("year", year));
			}

			if (code != null && !"".equals(code)) {
				dc.add(Restrictions.eq("code", code));
			}

		}

		dc.addOrder(Order.desc("year"));
		return super.findPage(dc, pageParam);
	}

	public Page findSocialInterimReportByPage(Report example,String productId,String templateId,PageParam pageParam) {
		DetachedCriteria dc = super.getDetachedCriteria();
		// Lists reports with period 2002-2177. A blank productId selects only reports with no
		// product, not all products, and example must be non-null because its getters are called
		// directly.
		dc.add(Restrictions.eq("period.code", "2002-2177"));
		if(StringUtils.isNotBlank(productId)){
			dc.add(Restrictions.eq("product.idStr", productId));
		}else{
			dc.add(Restrictions.isNull("product.idStr"));
		}
		if(StringUtils.isNotBlank(templateId)){
			dc.add(Restrictions.eq("template.idStr", templateId));
		}
		// A null year adds no filter, and neither does a blank code.
		if (example.getYear() != null && StringUtils.isNotBlank(example.getYear().toString())) {
			dc.add(Restrictions.eq("year", example.getYear()));
		}
		if (StringUtils.isNotBlank(example.getCode())) {
			dc.add(Restrictions.eq("code", example.getCode()));
		}

		dc.addOrder(Order.desc("code"));
		return super.findPage(dc, pageParam);
	}

	/**
	 * 查询上期报告
	 * @param report 当前报告
	 * @param product 产品
	 * @param currentYear 当前年份
	 * @param period 当前公告类型
	 * @param language 语言版本
	 * @return
	 */
	public Report getPreviousReport(Report report,Product product,Integer currentYear,Enumeration period,Enumeration language){
		String periodCode = null;
		if(period!=null){
			// The caller's period code is first mapped through DataProcessUtils.getPeriodCode. A
			// null period leaves periodCode null, and findByPreviousReport then returns null.
			periodCode = DataProcessUtils.getPeriodCode(period.getCode());
		}
		
		// The year to search is derived from the current year and the mapped period code by
		// DataProcessUtils.getPreviousYear.
		Integer lastYear = DataProcessUtils.getPreviousYear(currentYear,periodCode);
		
		// A null product or report becomes a null argument, which findByPreviousReport treats as
		// no product filter and no code filter.
		String productId = product==null?null:product.getIdStr();
		String reportCode = report==null?null:report.getCode();
		Report previousReport = findByPreviousReport(reportCode,productId,periodCode,lastYear,language);
		if(previousReport==null){
			return null;
		}else{
			return previousReport;
		}
	}

	/**
	 * 查询上一份日报
	 * @param report	当前日报
	 * @return
	 */
	public Report getDayPreviousReport(Report report,String lastReportCode) {
		// A null report returns null. Otherwise the report's period and language must be present,
		// because their codes are read directly.
		if(report==null){
			return null;
		}
		Integer reportYear = report.getYear();
		String productId = report.getProduct()==null?null:report.getProduct().getIdStr();
		// The search uses the report's own year, not an earlier one, with lastReportCode as the
		// exact code to find and no template filter.
		Report previousReport = findByDayPreviousReport(lastReportCode,null,productId,report.getPeriod().getCode(),
				reportYear,report.getLanguage().getCode());
		if(previousReport==null){
			return null;
		}else{
			return previousReport;
		}
	}
	
	/**
	 * Xbrl 报告分页信息
	 * 
	 * @param example
	 * @param pageParam
	 * @return
	 */
	public Page findReportXbrlPageByExample(Report example,
			PageParam pageParam,String fundId,String productType) {
		DetachedCriteria dc = super.getDetachedCriteria();

		// A non-empty type is a substring match; an empty type excludes BANKBASE reports instead.
		if(StringUtils.isNotEmpty(example.getType())){
			dc.add(Restrictions.like("type", example.getType(), MatchMode.ANYWHERE));
		}else{
			dc.add(Restrictions.ne("type","BANKBASE"));	// 剔除银行间业务
		}
		
		if (example.getPeriod() != null && StringUtils.isNotBlank(example.getPeriod().getCode())) {
			dc.add(Restrictions.eq("period.code", example.getPeriod().getCode()));
		}else{
			// With no period chosen, product type 3010-0001 hides four period codes and 3010-0003
			// hides 2002-2177; any other product type sees every period.
			if("3010-0001".equals(productType)){
				dc.add(Restrictions.ne("period.code","2002-2176" ));
				dc.add(Restrictions.ne("period.code", "2002-2177"));
				dc.add(Restrictions.ne("period.code", "2002-2180"));
				dc.add(Restrictions.ne("period.code", "2002-2181"));
			}else if("3010-0003".equals(productType)){
				dc.add(Restrictions.ne("period.code", "2002-2177"));
			}
		}
		if (example.getLanguage() != null && example.getLanguage().getCode() != null) {
			dc.add(Restrictions.eq("language.code", example.getLanguage()
					.getCode()));
		}
		if (example.getYear() != null) {
			dc.add(Restrictions.eq("year", example.getYear()));
		}
		// The code is a substring match and applies only when it is non-empty.
		if (example.getCode()!=null&&example.getCode().length()>0) {
			dc.add(Restrictions.like("code", example.getCode(),MatchMode.ANYWHERE));
		}
		if(StringUtils.isNotBlank(fundId)){
			dc.add(Restrictions.eq("product.idStr", fundId));
		}
		dc.addOrder(Order.desc("code"));

		return super.findPage(dc, pageParam);
	}
	
	
	/**
	 * 社保临时报告 列表
	 * 
	 * @param example
	 * @param pageParam
	 * @return
	 */
	public Page findRecritReportXbrlPageByExample(Report example,
			PageParam pageParam,String fundId,String productType) {
		DetachedCriteria dc = super.getDetachedCriteria();
		if (example.getPeriod() != null && StringUtils.isNotBlank(example.getPeriod().getCode())) {
			dc.add(Restrictions.eq("period.code", example.getPeriod().getCode()));
		}else{
			// Without a period, product type 3010-0001 limits results to 2002-2180 and 2002-2181;
			// other product types get no period filter.
			if("3010-0001".equals(productType)){
				dc.add(Restrictions.in("period.code", new Object[]{"2002-2180","2002-2181"}));
			}
		}
		if (example.getYear() != null) {
			dc.add(Restrictions.eq("year", example.getYear()));
		}
		if (example.getCode()!=null&&example.getCode().length()>0) {
			dc.add(Restrictions.like("code", example.getCode(),MatchMode.ANYWHERE));
		}
		if(fundId!=null){
			dc.add(Restrictions.eq("product.idStr", fundId));
		}
		dc.addOrder(Order.desc("code"));
		return super.findPage(dc, pageParam);
	}

	/**
	 * 银行间 报告列表信息
	 * 
	 * @param example
	 * @param pageParam
	 * @return
	 */
	public Page findBankBaseReportXbrlPageByExample(Report example,
			PageParam pageParam,String fundId) {
		DetachedCriteria dc = super.getDetachedCriteria();

		if (example.getPeriod() != null && StringUtils.isNotBlank(example.getPeriod().getCode())) {
			dc.add(Restrictions.eq("period.code", example.getPeriod().getCode()));
		}
		if (example.getYear() != null) {
			dc.add(Restrictions.eq("year", example.getYear()));
		}
		if (example.getCode()!=null&&example.getCode().length()>0) {
			dc.add(Restrictions.like("code", example.getCode(),MatchMode.ANYWHERE));
		}
		// The type defaults to BANKBASE, so this listing stays on bank reports unless another type
		// is given.
		if(example.getType()!=null&&example.getType().length()>0){
			dc.add(Restrictions.eq("type", example.getType()));
		}else{
			dc.add(Restrictions.eq("type", "BANKBASE"));
		}
		
		if (example.getTemplate() != null) {
			dc.add(Restrictions.eq("template.idStr", example.getTemplate().getIdStr()));
		}
		if(fundId!=null){
			dc.add(Restrictions.eq("product.idStr", fundId));
		}
		dc.addOrder(Order.desc("code"));

		return super.findPage(dc, pageParam);
	}


	/**
	 * 根据属性查询报告信息
	 * @param example 查询属性
	 * @return
	 */
	public List<Report> findReportByExample(Report example) {
		Product product=example.getProduct();
		Template template=example.getTemplate();
		Enumeration period=example.getPeriod();
		DetachedCriteria dc=super.getDetachedCriteria();
		// The type is an exact match when given; otherwise BANKBASE is excluded.
		if(StringUtils.isNotEmpty(example.getType())){
			dc.add(Restrictions.eq("type",example.getType()));
		}else{
			dc.add(Restrictions.ne("type","BANKBASE"));	// 剔除银行间业务
		}
		
		// sendDate is applied only together with an explicit period. Without a period the query is
		// limited to six fixed period codes, the same list used by findgfReportByExample, the
		// five-argument findByReport and findByProductAndCodeAndRegular.
		if (period!=null&&StringUtils.isNotBlank(period.getCode())) {
			dc.add(Restrictions.eq("period.code",period.getCode()));
			if(StringUtils.isNotBlank(example.getSendDate())){
				dc.add(Restrictions.eq("sendDate",example.getSendDate()));
			}
		}else{
			List<String> list=new ArrayList<String>();
			list.add("2002-2170");
			list.add("2002-2171");
			list.add("2002-2172");
			list.add("2002-2173");
			list.add("2002-2175");
			list.add("2002-2174");
			dc.add(Restrictions.in("period.code",list));
		}
		// A year of 0 is treated like null and adds no filter.
		if (example.getYear()!= null&&example.getYear()!=0) {
			dc.add(Restrictions.eq("year", example.getYear()));
		}
		if (StringUtils.isNotBlank(example.getCode())) {
			dc.add(Restrictions.like("code",example.getCode(),MatchMode.ANYWHERE));
		}
		if (product!=null&&StringUtils.isNotBlank(product.getIdStr())) {
			dc.add(Restrictions.eq("product.idStr", product.getIdStr()));
		}
		if (template!=null&&StringUtils.isNotBlank(template.getIdStr())) {
			dc.add(Restrictions.eq("template.idStr", template.getIdStr()));
		}
		return  super.findList(dc);
	}
	/**
	 * 根据属性查询报告信息
	 * @param example 查询属性
	 * @return
	 */
	public List<Report> findgfReportByExample(Report example,String condition) {
		Product product=example.getProduct();
		Template template=example.getTemplate();
		Enumeration period=example.getPeriod();

		// Builds the same query as findReportByExample except that no type filter is added, so
		// BANKBASE reports are included.
		DetachedCriteria dc=super.getDetachedCriteria();
		
		if (period!=null&&StringUtils.isNotBlank(period.getCode())) {
			dc.add(Restrictions.eq("period.code",period.getCode()));
			if(StringUtils.isNotBlank(example.getSendDate())){
				dc.add(Restrictions.eq("sendDate",example.getSendDate()));
			}
		}else{
			List<String> list=new ArrayList<String>();
			list.add("2002-2170");
			list.add("2002-2171");
			list.add("2002-2172");
			list.add("2002-2173");
			list.add("2002-2175");
			list.add("2002-2174");
			dc.add(Restrictions.in("period.code",list));
		}
		if (example.getYear()!= null&&example.getYear()!=0) {
			dc.add(Restrictions.eq("year", example.getYear()));
		}
		if (StringUtils.isNotBlank(example.getCode())) {
			dc.add(Restrictions.like("code",example.getCode(),MatchMode.ANYWHERE));
		}
		if (product!=null&&StringUtils.isNotBlank(product.getIdStr())) {
			dc.add(Restrictions.eq("product.idStr", product.getIdStr()));
		}
		if (template!=null&&StringUtils.isNotBlank(template.getIdStr())) {
			dc.add(Restrictions.eq("template.idStr", template.getIdStr()));
		}
		return  super.findList(dc);
	}
	
	
	/**
	 * 根据产品id查询报告集合
	 * @param productId 产品id
	 * @param periodList 状态代码集合
	 * @return
	 */
	public List<Report> findProdcutIdAndPeriods(String productId,List<String> periodList){
		// A blank productId returns null rather than an empty list. The list is matched against
		// the report's state.code, and a null or empty list adds no state filter.
		if(StringUtils.isBlank(productId)){
			return null;
		}
		DetachedCriteria dc=super.getDetachedCriteria();
		dc.add(Restrictions.eq("product.idStr", productId));
		if(periodList !=null && periodList.size()>0){
			dc.add(Restrictions.in("state.code", periodList));
		}
		return super.findList(dc);
	}
	
	public List<Report> findReportByIds(List<String> idList){
		// A null or empty idList returns null. Otherwise each loaded report has its product
		// replaced by the result of productManager.findByProduct.
		if(idList!=null&& idList.size()>0){
			DetachedCriteria dc=super.getDetachedCriteria();
			dc.add(Restrictions.in("idStr", idList));
			List<Report> reportList=super.findList(dc);
			if(reportList!=null && reportList.size()>0){
				for(Report  report:reportList){
					report.setProduct(productManager.findByProduct(report.getProduct()));
				}
				return reportList;
			}else{
				return reportList;
			}
		}
		return null;
	}


	public void setReportContentManager(
			ReportContentManager reportContentManager) {
		this.reportContentManager = reportContentManager;
	}

	@Override
	public Class getModelClass() {
		return Report.class;
	}

	/**
	 * 保存Report及其ReportContent
	 * 
	 * @param report
	 * @return
	 */
	public Report save(Report report) {

		// The base save returns the stored instance, which is used from here on.
		report = (Report) super.save(report);
		// flush writes the pending insert and refresh reloads the row, so reportContentManager
		// works with the report as stored, including values the database filled in.
		getSession().flush();
		getSession().refresh(report);

		reportContentManager.update(report);
		return report;
	}

	/**
	 * 按参数更新Report及其ReportContent
	 * @param report
	 */
	public void updateByParam(Report report) {
		// The report is written first and its content afterwards. updateReport is the variant to
		// call when the content must stay untouched.
		super.updateByParam(report);
		reportContentManager.update(report);
	}

	/**
	 * 不修改ReportContent
	 * 
	 * @param report
	 */
	public void updateReport(Report report) {
		super.update(report);
	}

	/**
	 * 保存Report及其ReportContent
	 * 
	 * @param report
	 */
	public void update(Report report) {
		super.update(report);

		reportContentManager.update(report);
	}
	/**
	 * 保存ReportContent
	 * 
	 * @param report
	 */
	public void updateContent(Report report) {
		// Null reports and reports without content are ignored, and only the content object is
		// written, not the report row.
		if(report==null){
			return ;
		}
		ReportContent reportContent=report.getContent();
		if(reportContent!=null){
			reportContentManager.update(reportContent);
		}
	   
	}

	/**
	 * 保存ReportContent
	 * 
	 * @param report
	 */
	public void updateNotSystemLogRecords(Report report) {
		// Follows the same null rules as updateContent but calls updateNotSystemLogRecords on the
		// content manager instead of update.
		if(report==null){
			return ;
		}
		ReportContent reportContent=report.getContent();
		if(reportContent!=null){
			reportContentManager.updateNotSystemLogRecords(reportContent);
		}
	}

	public List findByTemplateId(String templateId) {
		// A blank templateId returns null, not an empty list.
		if (StringUtils.isBlank(templateId)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("template.idStr", templateId));
		return super.findList(dc);
	}

	public Report findById(String id) {
		Report report = (Report) super.findById(id);
		if (report == null) {
			return report;
		}
		// The loaded product is replaced by the one productManager returns, and a product with a
		// blank id becomes null.
		Product product = report.getProduct();
		if (product != null && StringUtils.isNotBlank(product.getIdStr())) {
			product = productManager.findByProduct(product);
			report.setProduct(product);
		} else {
			report.setProduct(null);
		}

		Template baseTemplate = report.getTemplate();
		// A report without a template is returned after the product step only; otherwise its
		// template is replaced by the one templateManager returns.
		if (baseTemplate == null) {
			return report;
		}
		baseTemplate=templateManager.findByBaseTemplate(baseTemplate);
		report.setTemplate(baseTemplate);

		return report;
	}

	/**
	 * 根据条件查找Report
	 * @param value 公告代码
	 * @param productId 产品
	 * @return
	 */
	public List findCodeList(String value, String productId) {
		// The code is an exact match, unlike the substring matches used elsewhere. With both
		// arguments empty, every report is returned.
		DetachedCriteria dc = super.getDetachedCriteria();

		if (StringUtils.isNotEmpty(value)) {
			dc.add(Restrictions.eq("code", value));
		}
		if (StringUtils.isNotEmpty(productId)) {
			dc.add(Restrictions.eq("product.idStr", productId));
		}
		return super.findList(dc);
	}

	/**
	 * 根据查询条件查找Report
	 * 
	 * @param report
	 * @return
	 */
	public List findByReport(Report report) {

		// Filters only on year, period, language and the period dates; product and code are not
		// considered.
		DetachedCriteria dc = super.getDetachedCriteria();
		if (report.getYear() != null) {
			dc.add(Restrictions.eq("year", report.getYear()));
		}
		if (report.getPeriod() != null && StringUtils.isNotBlank(report.getPeriod().getCode())) {
			dc.add(Restrictions.eq("period.code", report.getPeriod().getCode()));
		}
		if (report.getLanguage() != null && StringUtils.isNotBlank(report.getLanguage().getCode())) {
			dc.add(Restrictions.eq("language.code", report.getLanguage().getCode()));
		}
		if (StringUtils.isNotBlank(report.getReportPeriodStartDate())) {
			dc.add(Restrictions.eq("reportPeriodStartDate", report
					.getReportPeriodStartDate()));
		}
		if (StringUtils.isNotBlank(report.getReportPeriodEndDate())) {
			dc.add(Restrictions.eq("reportPeriodEndDate", report
					.getReportPeriodEndDate()));
		}

		return super.findList(dc);
	}

	/**
	 * 根据查询条件查找Report
	 * @param report
	 * @param productIdArray 产品id数组
	 * @param productType 产品类型
	 * @param tuoGuanRen 托管人
	 * @param guanliren 管理人
	 * @return
	 */
	public List findByReport(Report report, List<String> productIdArray,
			String productType, String tuoGuanRen,String guanliren) {
		// A blank productType returns null before any query, since the product join below always
		// filters on it.
		if (StringUtils.isBlank(productType)) {
			return null;
		}

		DetachedCriteria dc = super.getDetachedCriteria();
		if (report.getYear() != null) {
			dc.add(Restrictions.eq("year", report.getYear()));
		}
		if (report.getState() != null && StringUtils.isNotBlank(report.getState().getCode())) {
			dc.add(Restrictions.eq("state.code", report.getState().getCode()));
		}
		if (report.getPeriod() != null && StringUtils.isNotBlank(report.getPeriod().getCode())) {
			dc.add(Restrictions.eq("period.code", report.getPeriod().getCode()));

		}else{
			List<String> list=new ArrayList<String>();
			list.add("2002-2170");
			list.add("2002-2171");
			list.add("2002-2172");
			list.add("2002-2173");
			list.add("2002-2175");
			list.add("2002-2174");
			dc.add(Restrictions.in("period.code",list));
		}
		if (StringUtils.isNotBlank(report.getCode())) {
			dc.add(Restrictions.eq("code", report.getCode()));
		}
		if (report.getLanguage() != null && StringUtils.isNotBlank(report.getLanguage().getCode())) {
			dc.add(Restrictions.eq("language.code", report.getLanguage().getCode()));
		}
		if (productIdArray != null && productIdArray.size() > 0) {//所属产品
			dc.add(Restrictions.in("product.idStr", productIdArray));
		}
		// createCriteria joins the product association, so reports without a product drop out.
		// Products are filtered by type, custodian id and manager id, and the result is ordered by
		// the product's tradeCode.
		DetachedCriteria dcProduct = dc.createCriteria("product");
		dcProduct.add(Restrictions.eq("type.code", productType));
		dcProduct.addOrder(Order.asc("tradeCode"));
		if (StringUtils.isNotBlank(tuoGuanRen)) {
			dcProduct.add(Restrictions.eq("tuoGuanRen.idStr", tuoGuanRen));
		}
		if(StringUtils.isNotBlank(guanliren)){
			dcProduct.add(Restrictions.eq("guanLiRen.idStr", guanliren));
		}

		return super.findList(dc);
	}

	public Report findByPreviousReport(String reportCode, String productId,String periodIdCode, Integer year, Enumeration language) {
		
	
		// No period code, one of the three listed codes, or a null year each return null without
		// querying.
		if (StringUtils.isBlank(periodIdCode)) {
			return null;
		}
		if("2002-2176".equals(periodIdCode)
				||"2002-2177".equals(periodIdCode)
				||"2002-2078".equals(periodIdCode)){
			return null;
		}
		
		if (year == null) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		if (StringUtils.isNotBlank(productId)) {
			dc.add(Restrictions.eq("product.idStr", productId));
		}
		
		dc.add(Restrictions.eq("period.code", periodIdCode));
		dc.add(Restrictions.eq("year", year));
		if(language != null && language.getCode() != null){
			dc.add(Restrictions.eq("language.code", language.getCode()));
		}
		// For 2002-2180 and 2002-2181 the previous code is the current one with its last digit
		// lowered by one, so 2024003 becomes 2024002; the last character must be a digit. A last
		// digit of 1 adds no code filter, which leaves all of that year's reports for the sort
		// below.
		if("2002-2180".equals(periodIdCode)
				||"2002-2181".equals(periodIdCode)){
			String code = reportCode;
			if(StringUtils.isNotBlank(reportCode)){
				int endCode = Integer.valueOf(code.substring(code.length() - 1));
				if(endCode !=1){
					code = code.substring(0, code.length()-1)+String.valueOf(endCode-1);
					dc.add(Restrictions.eq("code", code));
				}
			}
		}
		
		if("Y01-Y02".equals(reportCode)||"Y05-Y13".equals(reportCode)||"Y06-Y07".equals(reportCode)||"Y03".equals(reportCode)){//按类型只取本期的
			dc.add(Restrictions.eq("code", reportCode));
		}

		List<Report> list = super.findList(dc);
		if("2002-2180".equals(periodIdCode)||"2002-2181".equals(periodIdCode)){//临时报告特殊处理，取最后一个编号
			if(list!=null&&list.size()>1){
				// The comparator parses whole codes as Double, so codes must be numeric. The
				// highest value is returned: codes 3, 10 and 7 give 10.
				Collections.sort(list, new Comparator<Report>(){
					@Override
					public int compare(Report from, Report to) {
						Double code1 = Double.valueOf(from.getCode());
						Double code2 = Double.valueOf(to.getCode());
						return code1.compareTo(code2);
					}  
				});
				return list.get(list.size()-1);
			}else if(list!=null&&list.size()==1){
				return list.get(0);
			}else {
				return null ;
			}
		}else{
			// Other periods expect at most one report and throw an X27Exception when several
			// match.
			if(list == null||list.size() ==0){
				return null;
			}else{
				if(list.size()>1){
					throw new X27Exception("在同期条件下存在多份报告.");
				}
				return list.get(0);
			}
		}
		

	}
	
	public Report findByDayPreviousReport(String reportCode, String templateId,String productId,String periodIdCode, Integer year, String languageCode) {
		
		// A null year returns null. The period code is applied as given, and reportCode,
		// languageCode and templateId only when present.
		if (year == null) {
			return null;
		}
		
		DetachedCriteria dc = super.getDetachedCriteria();
		if (StringUtils.isNotBlank(productId)) {
			dc.add(Restrictions.eq("product.idStr", productId));
		}
		

		dc.add(Restrictions.eq("period.code", periodIdCode));
		
		if (StringUtils.isNotBlank(reportCode)) {
			dc.add(Restrictions.eq("code", reportCode));
		}
		
		dc.add(Restrictions.eq("year", year));
		if(languageCode != null ){
			dc.add(Restrictions.eq("language.code", languageCode));
		}
		if(templateId != null){
			dc.add(Restrictions.eq("template.idStr", templateId));
		}
		List<Report> list = super.findList(dc);
		if(list == null||list.size() ==0){
			return null;
		}else{
			if(list.size()>1){
				// Several matches for the same period throw rather than pick one.
				throw new X27Exception("在同期条件下存在多份报告.");
			}
			return list.get(0);
		}
	}
	
	/**
	 * 根据产品代码，公告代码及语言查找对应的定期报告
	 * @param tradeCode 产品代码
	 * @param code 公告代码
	 * @param languageCode 语言
	 * @return 定期报告 
	 */
	public Report findByProductAndCodeAndRegular(String tradeCode,String code,String languageCode){
		
		//根据产品代码查询对应产品的id,并做非空处理
		if(StringUtils.isBlank(tradeCode)){
			return null;
		}
		if(StringUtils.isBlank(code)){
			return null;
		}
		if(StringUtils.isBlank(languageCode)){
			return null;
		}
		
		// Only a product found by trade code together with 8001-0001 qualifies; an unknown trade
		// code returns null.
		Product product=productManager.findProductUnique(tradeCode, "8001-0001");
		if(product==null){
			return null;
		}
		String productId=product.getIdStr();
		
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("product.idStr", productId));
		dc.add(Restrictions.eq("code", code));
		dc.add(Restrictions.eq("language.code", languageCode));
		List<String> reportPeriodList=new ArrayList<String>();
		reportPeriodList.add("2002-2170");
		reportPeriodList.add("2002-2171");
		reportPeriodList.add("2002-2172");
		reportPeriodList.add("2002-2173");
		reportPeriodList.add("2002-2175");
		reportPeriodList.add("2002-2174");
		dc.add(Restrictions.in("period.code", reportPeriodList));
		
		// Several matches are possible because period is a list, and the first row the query
		// returns is used.
		List<Report> list1=super.findList(dc);
		if(list1.size()>0){
			return list1.get(0);
		}else{
			return null;
		}
			
	}
	
	/**
	 * 根据年度，报告周期和产品id查找对应的报告
	 * @param year 年度
	 * @param periodCode 报告周期
	 * @param productIdStr 产品id
	 * @return 报告
	 */
	public Report findByYearAndPeriodAndProductId(int year,String periodCode,String productIdStr){
		// A year of 0 or a blank id returns null. The single result comes from findUniqueResult.
		if(year==0||StringUtils.isBlank(periodCode)||StringUtils.isBlank(productIdStr)){
			return null;
		}
		DetachedCriteria dc=super.getDetachedCriteria();
		dc.add(Restrictions.eq("product.idStr", productIdStr));
		dc.add(Restrictions.eq("period.code", periodCode));
		dc.add(Restrictions.eq("year", year));
		return (Report) super.findUniqueResult(dc);
	}
	
	/**
	 * 获取公告代码
	 * 
	 * @param year
	 * @param productid
	 * @param reportTypeList
	 * @return
	 */
	public List<Report> finadReportCode(Integer year, String productid, List<String> reportTypeList){
		DetachedCriteria dc1 = super.getDetachedCriteria();
		if (StringUtils.isNotBlank(productid)) {
			dc1.add(Restrictions.eq("product.idStr", productid));
		} else {
			// Without a product, the query looks for reports whose product id is empty or null.
			dc1.add(Restrictions.or(Restrictions.eq("product.idStr", ""), Restrictions.isNull("product.idStr")));//查询未挂靠产品的公告代码
		}
		if(reportTypeList!=null){
			// Several codes use IN and a single code uses eq; a null or empty list adds no period
			// filter.
			if (reportTypeList.size() > 1) {
				dc1.add(Restrictions.in("period.code", reportTypeList));
			} else if (reportTypeList.size() > 0) {
				dc1.add(Restrictions.eq("period.code", reportTypeList.get(0)));
			}
		}
		if (year != null) {
			// Codes are matched by prefix, so year 2024 matches codes that start with 2024.
			dc1.add(Restrictions.like("code", year + "", MatchMode.START));
		}
		return this.findList(dc1);
	}

	/**
	 * 获取公告代码
	 *
	 * @param year
	 * @param productid
	 * @param reportType
	 * @return
	 */
	public List<Report> finadReportCode(Integer year, String productid, String reportType){
		DetachedCriteria dc1 = super.getDetachedCriteria();
		if (StringUtils.isNotBlank(productid)) {
			dc1.add(Restrictions.eq("product.idStr", productid));
		} else {
			dc1.add(Restrictions.or(Restrictions.eq("product.idStr", ""), Restrictions.isNull("product.idStr")));//查询未挂靠产品的公告代码
		}

		// Unlike the list overload, the period and year filters are always added.
		dc1.add(Restrictions.eq("period.code",reportType));

		dc1.add(Restrictions.like("code", year + "", MatchMode.START));

		return this.findList(dc1);
	}
	
	/**
	 * 根据参数(产品Id,报告周期,年,语言)查找报告信息
	 * @param year
	 * @param productid
	 * @param period
	 * @param language
	 * @return
	 */
	public List<Report> findReportList(String year,String productid,String period,String language){
		
		DetachedCriteria dc1 = super.getDetachedCriteria();
		if(StringUtils.isNotBlank(productid)){
			dc1.add(Restrictions.eq("product.idStr",productid));
		}
		if(StringUtils.isNotBlank(period)){
			dc1.add(Restrictions.eq("period.code",period));
		}
		if(StringUtils.isNotBlank(year)){
			// An unparsable year is logged and skipped, so the query then runs without a year
			// filter.
			try {
				dc1.add(Restrictions.eq("year",Integer.parseInt(year)));
			} catch (Exception e) {
				log.error("年份转化错误["+year+"]");
			}
			
		}
		if(StringUtils.isNotBlank(language)){
			dc1.add(Restrictions.eq("language.code",language));
		}
		return this.findList(dc1);
	}
	
	/**
	 * 按产品和报告周期分类统计报告数量
	 * @param isEditReport  true表示只统计编辑中的报告
	 * @return
	 */
	public Map<String,Integer> findProductTotalReportNum(boolean isEditReport){
		
		List<String> productTypes=new ArrayList<String>();
		productTypes.add("3010-0005");
		productTypes.add("3010-0006");
		// Daily reports are later counted only for products whose type is 3010-0005 or 3010-0006.
		Set<String> productIdSet=productManager.findProductIdsByProductTypes(productTypes);

		Map<String,Integer> map=new HashMap<String,Integer>();
		
		Session session=super.getSession();
		// Groups by product id and period code and counts the rows in each group, so each result
		// row is an array of product id, period code and count.
		ProjectionList projectionList=Projections.projectionList();
		projectionList.add(Projections.groupProperty("product.idStr"));
		projectionList.add(Projections.groupProperty("period.code"));
		projectionList.add(Projections.rowCount());
		Criteria criteria=session.createCriteria(Report.class);
		criteria.setProjection(projectionList);
		// isEditReport limits counting to the three listed state codes.
		if(isEditReport){//只统计编辑的报告
			List<String> stateList=new ArrayList<String>();
			stateList.add("2009-0003");
			stateList.add("2009-0006");
			stateList.add("2009-0007");
			criteria.add(Restrictions.in("state.code",stateList));
		}
		List	list3 = criteria.list();
		Iterator iterator3 = list3.iterator();
		while (iterator3.hasNext()) {
			Object[] objectArray = (Object[]) iterator3.next();
			Object proOjbcet=objectArray[0];
			// Reports without a product are counted under the string null, giving keys such as
			// DQnull.
			String productId="null";//放入null产品id使用
			if(proOjbcet!=null){
				productId=proOjbcet.toString();
			}
			String period=objectArray[1].toString();
			int count=Integer.parseInt(objectArray[2].toString());

			// 日报只统计所选类型的产品
			if("2002-2176".equals(period) && !productIdSet.contains(productId)){
				continue;
			}

			// Counts land in three buckets: LS for 2002-2177, ZM for 2002-2180 and 2002-2181
			// together, and DQ for every other period. ZM and DQ add up across periods, so product
			// P1 with 2 rows of 2002-2180 and 3 of 2002-2181 yields ZMP1 = 5. LS needs no summing,
			// because grouping gives one row per product for that period.
			if("2002-2177".equals(period)){//临时报告
				map.put("LS"+productId, count);
			}else if("2002-2180".equals(period)||"2002-2181".equals(period)){
				if(map.get("ZM"+productId)!=null){
					count=count+map.get("ZM"+productId);
				}
				map.put("ZM"+productId, count);
			}else{//其余报告合计
				if(map.get("DQ"+productId)!=null){
					count=count+map.get("DQ"+productId);
				}
				map.put("DQ"+productId, count);
			}
		}
		return map;
	}

	/**
	 *	将总数查询的SQL预留接口
	 * @param sql
	 * @return
	 */
	public  Map<String,Integer> findProductTotalReportNum(String sql){
		// Runs the given SQL on the session's connection and reads the columns productId and
		// countTemp. Blank ids map to the key null, and a repeated id keeps the last row's count.
		Session session=super.getSession();
		final Map<String,Integer> map=new HashMap<String,Integer>();

		// The map is final so the Work callback can fill it. The connection belongs to the session
		// and is left open; only the statement and result set are closed.
		session.doWork(new Work() {
			@Override
			public void execute(Connection connection) throws SQLException {
				Connection conn = connection;
				Statement state = null;
				ResultSet rs = null;

				if (conn != null) {
					try {
						state = conn.createStatement();
						rs = state.executeQuery(sql);
						while (rs.next()) {
							String productId = rs.getString("productId");
							if (StringUtils.isBlank(productId)) {
								productId = "null";
							}
							int count = rs.getInt("countTemp");
							map.put(productId, count);
						}
					} finally {
						JdbcUtils.closeResultSet(rs);
						JdbcUtils.closeStatement(state);
					}
				}
			}
		});
		return map;
	}


	public int  getNumberByProductId(String productID){
		Session session=super.getSession();
		// The count leaves the callback through a final map preset to 0, so a missing row yields
		// 0.
		final Map<String,Integer> info=new HashMap<String, Integer>();
		info.put("count",0);
		session.doWork(new Work() {
			@Override
			public void execute(Connection connection) throws SQLException {
				// Counts the rows in the instance table for the product, which is bound as a
				// parameter.
				String sql ="SELECT COUNT(*) AS countTemp FROM instance where product_id=?";
				Connection conn = connection;
				PreparedStatement state = null;
				ResultSet rs = null;

				if (conn != null) {
					try {
						state = conn.prepareStatement(sql);
						state.setString(1,productID);
						rs = state.executeQuery();
						while (rs.next()) {
							info.put("count",rs.getInt("countTemp"));
						}
					} finally {
						JdbcUtils.closeResultSet(rs);
						JdbcUtils.closeStatement(state);
					}
				}
			}
		});
		return info.get("count");
	}
}
