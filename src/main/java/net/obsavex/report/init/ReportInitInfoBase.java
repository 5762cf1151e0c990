/*
 * Abstract base that collects XBRL non-numeric facts (Tfact) for one report into a list that
 * callers read through getTfactList. Each constructor checks its inputs and stores them in shared
 * fields. It then calls the subclass hooks initTuoGuanRen, initFunJiInfo and initInfoBase in that
 * order, and adds report-period start and end facts. Those facts go on the main context, on
 * earlier-period contexts and on per-class contexts; the third constructor also handles a product
 * converted from an earlier fund. Subclasses add their facts through the push overloads and can
 * build the important-notice text through getZhongYaoTiShi.
 */
package net.obsavex.report.init;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.AccountantOffice;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.util.Assert;

public abstract class ReportInitInfoBase {

	private static Logger log = Logger.getLogger(ReportInitInfoBase.class);
	protected Product product = null;
	protected Tcontext tcontext = null;
	protected String gongGaoBiaoShi = null;
	private Dictionary dictionary = null;
	protected Report report = null;
	/**
	 * Accumulates every fact pushed, in push order. getTfactList returns this same list, so
	 * callers see later additions.
	 */
	private List<Tfact> tfactList = new ArrayList<Tfact>();
	protected String start = null; //报告期间开始日期
	protected String end=null; //报告期间结束日期
	protected Fund sourceFund=null; //该产品可能由另一基金转型而来，指出该属性便于初始化该产品在转型前的有关信息
	/**
	 * Third argument given to TcontextImpl to mark contexts that describe the source fund before
	 * conversion.
	 */
	protected final String ZHUANXINGQIAN = "ZXQ"; //产品进行转型之前
	protected final String ZHUANXINGHOU = "ZXH"; //产品进行转型之后
	//重要提示中是否写入审计特殊项
	private boolean isXieRuTeShuXiangOfZhongYaoTiShi = XbrlReportConfig.isXieRuTeShuXiangOfZhongYaoTiShi();
	
	/**
	 * 填充信息
	 *
	 * @param tfact
	 */
	protected void push(Tfact tfact) {
		// Null facts are dropped, so callers can push the result of a lookup without checking it
		// first.
		if (tfact == null) {
			return;
		}
		tfactList.add(tfact);	
	}

	/**
	 * 填充信息
	 *
	 * @param conceptId
	 * @param value
	 */
	protected void push(String conceptId, String value) {
		// Uses the report's main context field, not a clone, so the fact has no class segment
		// unless that context has one.
		push(conceptId, value, tcontext);
	}

	/**
	 * 填充信息
	 * 
	 * @param conceptId
	 * @param value
	 * @param tcontext
	 */
	protected void push(String conceptId, String value, Tcontext tcontext) {
		// Only the fact is null-checked, so a null or blank value still produces a fact.
		push(new TnonNumericImpl(conceptId, null, tcontext, value, null));
	}

	/**
	 * 填充信息
	 * 
	 * @param report 报告
	 * @param tcontext 上下文
	 * @param dictionary 存储预先加载的模板字典
	 * @param gongGaoBiaoShi 公告标识
	 * @param start 报告期间开始日期
	 * @param end 报告期间结束日期
	 */
	public ReportInitInfoBase(Report report, Tcontext tcontext, Dictionary dictionary, String gongGaoBiaoShi
			,String start,String end) {
		// report, tcontext and a non-blank gongGaoBiaoShi are required, and the report must carry
		// a product. dictionary, start and end are not checked here.
		Assert.notNull(report, "报告为空");
		Assert.notNull(tcontext, "上下文未初始化");
		Assert.isTrue(StringUtils.isNotBlank(gongGaoBiaoShi), "公告标识为空");
		this.product = report.getProduct();
		Assert.notNull(this.product, "产品为空");
		this.start=start;
		this.end=end;
		this.report = report;
		this.tcontext = tcontext;
		this.gongGaoBiaoShi = gongGaoBiaoShi;
		// The three hooks run from inside this superclass constructor, before any subclass
		// constructor body. Any subclass field set in that body is still at its default value
		// while the hooks run.
		this.dictionary = dictionary;

		// 加载托管人信息
		initTuoGuanRen();
		// 加载分级信息
		initFunJiInfo();
		// 加载其他不是分级信息
		initInfoBase();
		
		/**
		 * 先填充报告期间
		 */
		if (!report.isDayReport() && !report.isInterimReport()) {
			// Day and interim reports get no period facts. Every other report gets start and end
			// on the main context.
			push("cfid-pt_BaoGaoQiJianKaiShiRiQi", start);
			push("cfid-pt_BaoGaoQiJianJieShuRiQi", end);
		}
		if(report.isYearOrHalfYearReport() ||report.isQuarterlyReport()){//年报、半年报、季报填充上期及各分级的报告期间
			Product product = report.getProduct();
			if (product == null) {
				return;
			}
			//报告期间
			if (report.isYearReport()) {//年报
				// Year reports add the previous year and the year before that. Half-year reports
				// add the same half of the previous year.
				initYearStartAndEnd(tcontext);
			}else if(report.isHalfYearReport()){
				initHalfYearStartAndEnd(tcontext);
			}
			
			// A product without classes stops here, so only main-context periods exist.
			List<FenJi> fenJiList = product.getFenJiList();
			if (fenJiList == null || fenJiList.size() == 0) {
				return;
			}
			for (FenJi fenJi : fenJiList) {
				// The class code is resolved through the dictionary to an enum name, which becomes
				// the context segment. A blank code or name skips the class.
				String fenJiCode = fenJi.getFundName().getCode();
				if (StringUtils.isBlank(fenJiCode)) {
					continue;
				}
				String fenJiName = dictionary.getEnumName(fenJiCode);
				if (StringUtils.isBlank(fenJiName)) {
					continue;
				}
				// Class "AB" is written under segment "A", so its facts share the A segment.
				if("AB".equals(fenJiName)){
					fenJiName = "A";
				}
				// The context is cloned so that setting the segment leaves the shared tcontext
				// unchanged.
				Tcontext tcontextFenJi =tcontext.clone();
				tcontextFenJi.setSegment(fenJiName);
				//报告期间
				push("cfid-pt_BaoGaoQiJianKaiShiRiQi", start,tcontextFenJi);
				push("cfid-pt_BaoGaoQiJianJieShuRiQi", end,tcontextFenJi);
				
				//填充当期、上期、前两期等年份
				if (report.isYearReport()) {
					// The earlier-period offsets are applied to the class context, so each class
					// gets its own earlier periods.
					initYearStartAndEnd(tcontextFenJi);
				}else if(report.isHalfYearReport()){
					initHalfYearStartAndEnd(tcontextFenJi);
				}
			}
		}
	}

	/**
	 * 初始化基础信息，由具体的实现类去实现
	 */
	protected abstract void initInfoBase();

	/**
	 * 只加载托管人信息
	 * 
	 * @param report
	 * @param tcontext
	 * @param dictionary
	 * @param gongGaoBiaoShi
	 */
	public ReportInitInfoBase(Report report, Tcontext tcontext, Dictionary dictionary, String gongGaoBiaoShi) {
		// Trustee-only constructor. start, end and sourceFund stay null, initFunJiInfo and
		// initInfoBase are not called, and no period facts are pushed.
		Assert.notNull(report, "报告为空");
		Assert.notNull(tcontext, "上下文未初始化");
		Assert.isTrue(StringUtils.isNotBlank(gongGaoBiaoShi), "公告标识为空");
		this.product = report.getProduct();
		Assert.notNull(this.product, "产品为空");
		this.report = report;
		this.tcontext = tcontext;
		this.gongGaoBiaoShi = gongGaoBiaoShi;
		this.dictionary = dictionary;

		// 加载托管人信息
		initTuoGuanRen();

	}


	/**
	 * 填充信息，并填充转型前基金sourceFund的上期报告期间
	 * 
	 * @param report
	 * @param tcontext
	 * @param dictionary
	 * @param gongGaoBiaoShi
	 * @param start
	 * @param end
	 * @param sourceFund 转型前的基金
	 */
	public ReportInitInfoBase(Report report, Tcontext tcontext, Dictionary dictionary, String gongGaoBiaoShi
			,String start,String end,Fund sourceFund) {
		// Same checks as the first constructor, plus sourceFund. This path reads
		// sourceFund.getShengXiaoRi() for every non-day, non-interim report, and the date
		// substrings assume yyyy-MM-dd strings.
		Assert.notNull(report, "报告为空");
		Assert.notNull(tcontext, "上下文未初始化");
		Assert.isTrue(StringUtils.isNotBlank(gongGaoBiaoShi), "公告标识为空");
		this.product = report.getProduct();
		Assert.notNull(this.product, "产品为空");
		this.start=start;
		this.end=end;
		this.report = report;
		this.tcontext = tcontext;
		this.gongGaoBiaoShi = gongGaoBiaoShi;
		this.dictionary = dictionary;
		this.sourceFund=sourceFund;

		// 加载托管人信息
		initTuoGuanRen();
		// 加载分级信息
		initFunJiInfo();
		// 加载其他不是分级信息
		initInfoBase();
		
		int ZhuanXingQianYear=0;//转型前合同生效日年份
		int ZhuanXingHouYear=0;//报告期年份
		int differ=0;
		
		//报告期间
		if (!report.isDayReport() && !report.isInterimReport()) {
			// The current-period start is rebuilt from the report type instead of being taken as
			// given. Report types other than quarterly, half-year and year keep start unchanged.
			String startDate=start;
			if (report.isQuarterlyReport()) {//季报
				//季初月份为季末月份减2
				int i=Integer.parseInt(end.substring(5, 7));//月份
				int j=Integer.parseInt(start.substring(0, 4));//年份
				String months=new StringBuilder(String.valueOf(i-2)).toString();
				if(months.length()==1){
					months=new StringBuilder("0").append(months).toString();
				}
				startDate= new StringBuilder(String.valueOf(j)).append("-").append(months).append("-01").toString();
			}else if (report.isHalfYearReport()) {
				//半年初月份为期末月份减5
				int i=Integer.parseInt(end.substring(5, 7));//月份
				int j=Integer.parseInt(start.substring(0, 4));//年份
				String months=new StringBuilder(String.valueOf(i-5)).toString();
				if(months.length()==1){
					months=new StringBuilder("0").append(months).toString();
				}
				startDate=new StringBuilder(String.valueOf(j)).append("-").append(months).append("-01").toString();
			} else if (report.isYearReport()) {
				int i=Integer.parseInt(start.substring(0, 4));//年份
				startDate= new StringBuilder(String.valueOf(i)).append("-01-01").toString();
			} 
			//比较开始日期与转型前合同生效日，满足时以合同生效日为准,包括年报,半年报,季报
			if(ReportUtil.isBeginDateLtEndDate(sourceFund.getShengXiaoRi(),startDate)){
				startDate=sourceFund.getShengXiaoRi();
			}
			//报告期间
			push("cfid-pt_BaoGaoQiJianKaiShiRiQi", startDate);
			push("cfid-pt_BaoGaoQiJianJieShuRiQi", end);
		}

		
		//年报：填充转型前最多两个上期的报告期间
		if(report.isYearReport()){
			// differ is the report year minus the source fund's effective year. Example: effective
			// 2018-05-10 and start 2021-01-01 give differ 3, so i=1 yields 2020 and i=2 yields
			// 2019, and i=3 breaks the loop.
			String ZhuanXingQianYearStr=sourceFund.getShengXiaoRi().substring(0, 4);
			ZhuanXingQianYear=Integer.parseInt(ZhuanXingQianYearStr);
			ZhuanXingHouYear=Integer.parseInt(start.substring(0, 4));
			differ=ZhuanXingHouYear-ZhuanXingQianYear;
			
			if(differ>0){
				for(int i=1;i<=differ;i++){
					if(i==3){//最多填充两期
						break;
					}
					List<FenJi> fenJiList = sourceFund.getFenJiList();
					boolean isFenJi = FundUtil.isFenJi(sourceFund);
					if (isFenJi) {
						// Each earlier year covers 1 January to 31 December. Its start can be
						// replaced by the effective date under the same comparison as the current
						// period.
						String start_QianYiNian=new StringBuilder(String.valueOf(ZhuanXingHouYear-i)).append("-01-01").toString();
						String end_QianYiNian=new StringBuilder(String.valueOf(ZhuanXingHouYear-i)).append("-12-31").toString();
						if(ReportUtil.isBeginDateLtEndDate(sourceFund.getShengXiaoRi(),start_QianYiNian)){
							start_QianYiNian=sourceFund.getShengXiaoRi();
						}
						for (FenJi fenJi : fenJiList) {
							// Here the class segment comes straight from the class identifier, not
							// from the dictionary. The AB-to-A mapping runs before the blank
							// check.
							String fenJiCode = fenJi.getIdentifierByCode();
							if("AB".equals(fenJiCode)){
								fenJiCode = "A";
							}
							if (StringUtils.isBlank(fenJiCode)) {
								continue;
							}
							// The context type is the main context's type minus i, with the class
							// segment and the ZXQ marker.
							Tcontext tcontextZXQ = new TcontextImpl(tcontext.getContextType()-i, fenJiCode, ZHUANXINGQIAN);
							push("cfid-pt_BaoGaoQiJianKaiShiRiQi", start_QianYiNian, tcontextZXQ);
							push("cfid-pt_BaoGaoQiJianJieShuRiQi", end_QianYiNian, tcontextZXQ);
						}
						//不区分分级
						Tcontext tcontextZXQ_NotFenJi = new TcontextImpl(tcontext.getContextType()-i, null, ZHUANXINGQIAN);
						push("cfid-pt_BaoGaoQiJianKaiShiRiQi", start_QianYiNian, tcontextZXQ_NotFenJi);
						push("cfid-pt_BaoGaoQiJianJieShuRiQi", end_QianYiNian, tcontextZXQ_NotFenJi);
					} else {
						String start_QianYiNian=new StringBuilder(String.valueOf(ZhuanXingHouYear-i)).append("-01-01").toString();
						String end_QianYiNian=new StringBuilder(String.valueOf(ZhuanXingHouYear-i)).append("-12-31").toString();
						if(ReportUtil.isBeginDateLtEndDate(sourceFund.getShengXiaoRi(),start_QianYiNian)){
							start_QianYiNian=sourceFund.getShengXiaoRi();
						}
						//不区分分级
						Tcontext tcontextZXQ_NotFenJi = new TcontextImpl(tcontext.getContextType()-i, null, ZHUANXINGQIAN);
						push("cfid-pt_BaoGaoQiJianKaiShiRiQi", start_QianYiNian, tcontextZXQ_NotFenJi);
						push("cfid-pt_BaoGaoQiJianJieShuRiQi", end_QianYiNian, tcontextZXQ_NotFenJi);
					}
				}
			}
		}
		
		//半年报
		if(report.isHalfYearReport()){
			//上期,上期指上一年度年初至6月30日
			String qianYiNian=DateTimeUtils.getBeforeYear(start).substring(0, 4);
			// The earlier period is 1 January to 30 June of the year taken from
			// DateTimeUtils.getBeforeYear(start).
			String shengxiaori=sourceFund.getShengXiaoRi();
			
			String start_QianYiNian=new StringBuilder(String.valueOf(qianYiNian)).append("-01-01").toString();
			String end_QianYiNian=new StringBuilder(String.valueOf(qianYiNian)).append("-06-30").toString();
			boolean needSave=false;

			//判断合同生效日在不在start-end之间
			if(ReportUtil.isBeginDateGtAndEqEndDate(shengxiaori,start_QianYiNian)
					&&ReportUtil.isBeginDateLtAndEqEndDate(shengxiaori, end_QianYiNian)){
				//合同生效日在start - end之间，那么按照合同生效日保存且需要保存
				start_QianYiNian=shengxiaori;
				// When the effective date falls inside that earlier half-year, it becomes the
				// start and the period is saved.
				needSave=true;
				
			}
			//再比较上期开始日期与合同生效日
			if(ReportUtil.isBeginDateGtAndEqEndDate(start_QianYiNian,shengxiaori)){
				// The start (possibly just replaced) is compared with the effective date again.
				// When isBeginDateGtAndEqEndDate holds, the period is saved too. If both checks
				// fail, no earlier-period facts are written.
				needSave=true;
			}
			
			if(needSave){
				List<FenJi> fenJiList = sourceFund.getFenJiList();
				boolean isFenJi = FundUtil.isFenJi(sourceFund);
				if (isFenJi) {
					for (FenJi fenJi : fenJiList) {
						String fenJiCode = fenJi.getIdentifierByCode();
						if("AB".equals(fenJiCode)){
							fenJiCode = "A";
						}
						if (StringUtils.isBlank(fenJiCode)) {
							continue;
						}
						// The context type is fixed at -1 here, not derived from the main context.
						// A classified fund gets only per-class facts, with no unsegmented pair.
						Tcontext tcontextZXQ = new TcontextImpl(-1, fenJiCode, ZHUANXINGQIAN);
						push("cfid-pt_BaoGaoQiJianKaiShiRiQi", start_QianYiNian, tcontextZXQ);
						push("cfid-pt_BaoGaoQiJianJieShuRiQi", end_QianYiNian, tcontextZXQ);
					}
				} else {
					//不区分分级
					Tcontext tcontextZXQ = new TcontextImpl(-1, null, ZHUANXINGQIAN);
					push("cfid-pt_BaoGaoQiJianKaiShiRiQi", start_QianYiNian, tcontextZXQ);
					push("cfid-pt_BaoGaoQiJianJieShuRiQi", end_QianYiNian, tcontextZXQ);
				}
			}
		}
	}

	/**
	 * 填充年度上下期
	 * 
	 * @param tcontext
	 *            tcontext.getContextType() == 0 当期 tcontext.getContextType() == -1 上期
	 * @see TcontextImpl
	 */
	private void initYearStartAndEnd(Tcontext tcontext) {
		// Uses the product's own effective date. Returns before pushing anything when the first
		// check holds, and after the first pair when the second-year check holds.
		String heTongShengXiaoRi = product.getShengXiaoRi();
		String startQianYiNian = DateTimeUtils.getBeforeYear(start);
		String endQianYiNian = DateTimeUtils.getBeforeYear(end);
		//与上一年期末比较，满足时不填充上期
		if (ReportUtil.isBeginDateLtEndDate(heTongShengXiaoRi, endQianYiNian)) {
			return;
		}
		//与上一年期初比较，满足时按heTongShengXiaoRi来保存
		if (ReportUtil.isBeginDateLtEndDate(heTongShengXiaoRi, startQianYiNian)) {
			startQianYiNian = heTongShengXiaoRi;
		}
		// 上期// -1代表上一期
		Tcontext tcontextQianYiNian = tcontext.clone();
		tcontextQianYiNian.setContextType(tcontext.getContextType() - 1);
		push("cfid-pt_BaoGaoQiJianKaiShiRiQi", startQianYiNian, tcontextQianYiNian);
		push("cfid-pt_BaoGaoQiJianJieShuRiQi", endQianYiNian, tcontextQianYiNian);

		// Derived from the possibly replaced startQianYiNian. If the effective date replaced it,
		// this start is the effective date shifted back a year.
		String startQianErNian = DateTimeUtils.getBeforeYear(startQianYiNian);
		String endQianErNian = DateTimeUtils.getBeforeYear(endQianYiNian);
		//再考虑前二年情况
		if (ReportUtil.isBeginDateLtEndDate(heTongShengXiaoRi, endQianErNian)) {
			return;
		}
		if (ReportUtil.isBeginDateLtEndDate(heTongShengXiaoRi, startQianErNian)) {
			startQianErNian = heTongShengXiaoRi;
		}

		Tcontext tcontextQianErNian = tcontextQianYiNian.clone();
		// Offset once more from the previous-year clone, so a type 0 context yields type -2.
		tcontextQianErNian.setContextType(tcontextQianErNian.getContextType() - 1);
		push("cfid-pt_BaoGaoQiJianKaiShiRiQi", startQianErNian, tcontextQianErNian);
		push("cfid-pt_BaoGaoQiJianJieShuRiQi", endQianErNian, tcontextQianErNian);
	}
	/**
	 * 填充半年报上下期
	 * 上期指上一年度年初至6月30日，
	 * @param tcontext
	 *            tcontext.getContextType() == 0 当期 tcontext.getContextType() == -1 上期
	 * @see TcontextImpl
	 */
	private void initHalfYearStartAndEnd(Tcontext tcontext){
		
		String heTongShengXiaoRi = product.getShengXiaoRi();
		String startQianYiNian = DateTimeUtils.getBeforeYear(start);
		String endQianYiNian = DateTimeUtils.getBeforeYear(end);
		//与上一年期末比较，满足时不填充上期
		if (ReportUtil.isBeginDateLtEndDate(heTongShengXiaoRi, endQianYiNian)) {
			return;
		}
		//与上一年期初比较，满足时按heTongShengXiaoRi来保存
		if (ReportUtil.isBeginDateLtEndDate(heTongShengXiaoRi, startQianYiNian)) {
			startQianYiNian = heTongShengXiaoRi;
		}
		// 上一年度同期
		Tcontext tcontextQianYiNian = tcontext.clone();
		// Unlike the year method, the half-year previous period is placed two context types back.
		tcontextQianYiNian.setContextType(tcontext.getContextType() - 2);
		push("cfid-pt_BaoGaoQiJianKaiShiRiQi", startQianYiNian, tcontextQianYiNian);
		push("cfid-pt_BaoGaoQiJianJieShuRiQi", endQianYiNian, tcontextQianYiNian);
	}

	

	/**
	 * 填充管理人信息
	 * 
	 * @param fundManagerInfo
	 */
	 public abstract void initGuanLiRen(FundManagerInfo fundManagerInfo);


	/**
	 * 托管人信息
	 */
	protected abstract void initTuoGuanRen();

	/**
	 * 填充分级信息
	 */
	protected void initFunJiInfo() {
		// A shared image is used only when the product is a Fund whose getIsOnePic() is exactly
		// the string "true".
		boolean isOnePic=false;
		if(product!=null&&product instanceof Fund) {
			Fund fund = (Fund) product;
			String string = fund.getIsOnePic();
			if ("true".equals(string)) {
				isOnePic=true;
			}
		}
		List<FenJi> fenJiList = product.getFenJiList();
		boolean isFenJi = FundUtil.isFenJi(product);
		boolean hasImage=false;
		
		//年报、半年报、季报含有图片
		if(report.isYearOrHalfYearReport() ||report.isQuarterlyReport()){
			hasImage=true;
		}
		
		// For classified products, a blank short name or trade code throws X27Exception and aborts
		// construction of the whole object.
		if (isFenJi) {//分级
			int i = 1;
			int count = fenJiList.size();
			for (FenJi fenJi : fenJiList) {
				if(StringUtils.isBlank(fenJi.getFundShortName())){
					throw new X27Exception("分级信息中简称为空");
				}
				if(StringUtils.isBlank(fenJi.getFundCode())){
					throw new X27Exception("分级信息中代码为空");
				}
				
				//分级类别需为数字，用于图片序号
				String fundClass = fenJi.getFundClass();
				// The class number names the image files. A non-numeric class is skipped after
				// printing the stack trace, so none of its facts are written.
				int fundClassInt = 0;
				try{
				   fundClassInt = Integer.parseInt(fundClass);
				}catch(NumberFormatException e) {
					e.printStackTrace();
				    continue;
				}
				
				String fenJiCode = fenJi.getIdentifierByCode();
				if("AB".equals(fenJiCode)){
					fenJiCode = "A";
				}
				if (StringUtils.isBlank(fenJiCode)) {
					continue;
				}
				
				//简称
				//默认tcontext年末值
				Tcontext tcontextTemp = new TcontextImpl(0, fenJiCode, null);	
				// The English short name is used for the same language code that isEnglishReport
				// tests.
				if(report.getLanguage()!=null&&("1998-0002".equals(report.getLanguage().getCode()))){
					push("cfid-fgi_JiJinJianCheng", fenJi.getFundShortNameEnglish(), tcontextTemp);
				}else{
					push("cfid-fgi_JiJinJianCheng", fenJi.getFundShortName(), tcontextTemp);
				}
				push("cfid-fgi_JiJinJiaoYiDaiMa", fenJi.getFundCode(), tcontextTemp);
				
				//场内简称
				if(isNotInterimReportAndDayReport()){
					if(product.isFund()){
						if(isEnglishReport()){
							push("cfid-fgi_ChangNeiJianCheng",fenJi.getChangNeiJianChenEn(),tcontextTemp);
						}else{
							push("cfid-fgi_ChangNeiJianCheng",fenJi.getChangNeiJianChen(),tcontextTemp);
						}
					}
				}
				
				if (product instanceof Fund) {
					push("cfid-fgi_JiJinQianDuanJiaoYiDaiMa", fenJi.getBeginTradeCode(), tcontextTemp);
					push("cfid-fgi_JiJinHouDuanJiaoYiDaiMa", fenJi.getEndTradeCode(), tcontextTemp);
					
					if(hasImage&&!isOnePic){
						// Image names are gongGaoBiaoShi plus the class number. Example: with
						// marker X and classes 1 and 2 (count 2), the images are X_1.jpg and
						// X_2.jpg, and a year report adds X_3.jpg and X_4.jpg.
						push("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng",
								gongGaoBiaoShi+"_"+fundClassInt+".jpg",
								tcontextTemp);
						
						if(report.isYearReport()){
							push("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng",
									gongGaoBiaoShi+"_"+(fundClassInt+count)+".jpg",
									tcontextTemp);
						}
					}
				}
			}
			//所有分级共用一张图
			if(hasImage&&isOnePic){
				push("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng",
						gongGaoBiaoShi+"_1.jpg");
				if(report.isYearReport()){
					push("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng",
							gongGaoBiaoShi+"_2.jpg");
				}
			}
			return;
		}

		// An unclassified Fund takes its trade codes from the first class entry, if any, and
		// writes them on the main context.
		if (product instanceof Fund) {
			if (fenJiList != null && fenJiList.size() > 0) {
				FenJi fenJi = fenJiList.get(0);
				push("cfid-fgi_JiJinQianDuanJiaoYiDaiMa", fenJi.getBeginTradeCode());
				push("cfid-fgi_JiJinHouDuanJiaoYiDaiMa", fenJi.getEndTradeCode());
			}
			if(hasImage){
			push("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng",
					gongGaoBiaoShi+"_1.jpg");
			
			if(report.isYearReport()){
				push("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng",
						gongGaoBiaoShi+"_2.jpg");
			}
			
			}
		}
		
	}

	/**
	 * Returns the live internal list, not a copy.
	 */
	public List<Tfact> getTfactList() {
		return tfactList;
	}

	/**
	 * 填充重要提示数据 包括封面
	 * 
	 * @return
	 */
	protected abstract String getHint();

	/**
	 * Returns null for English reports and when the subclass hint is blank. Otherwise it replaces
	 * placeholders {1} to {5} in the hint.
	 */
	protected String getZhongYaoTiShi() {
		
		if(report.getLanguage()!=null&&("1998-0002".equals(report.getLanguage().getCode()))){
			return null;
		}

		// The trustee review date is required for every period except the single period code named
		// here.
		if (!"2002-2177".equals(report.getPeriod().getCode()) && StringUtils.isBlank(report.getCheckDate())) {
			throw new X27Exception("托管人复核日不能为空");
		}

		String hint = getHint();

		if (StringUtils.isBlank(hint)) {
			return null;
		}

		hint = hint.replace("{1}", product.getTuoGuanRen().getTrusteeName());
		hint = hint.replace("{2}", DateTimeUtils
				.date2StrDate(DateTimeUtils.str2Date(report.getCheckDate(), "yyyy-MM-dd"), "yyyy年M月d日"));
		hint = hint.replace("{3}",
				DateTimeUtils.date2StrDate(DateTimeUtils.str2Date(start, "yyyy-MM-dd"), "yyyy年M月d日"));
		// {4} keeps only the month and day: end 2021-06-30 formats as 2021年6月30日 and becomes
		// 6月30日.
		String endDateStr = DateTimeUtils.date2StrDate(DateTimeUtils.str2Date(end, "yyyy-MM-dd"), "yyyy年M月d日");
		endDateStr = endDateStr.substring(endDateStr.indexOf("年") + 1);
		hint = hint.replace("{4}", endDateStr);
		
		StringBuilder teShuXiangStr = new StringBuilder();
		// The audit sentence is added only when the config flag is on, the product is a fund and
		// the report is a year report. Otherwise {5} is replaced with an empty string.
		if(isXieRuTeShuXiangOfZhongYaoTiShi&&product!=null&&product.isFund()&&report.isYearReport()){
			teShuXiangStr.append("本报告中财务资料已经审计。");
			AccountantOffice accountantOffice = product.getAccountantOffice();
			// The firm name is included only when the accountant office and its name are present.
			// The fixed suffix is appended either way.
			if(accountantOffice!=null&&StringUtils.isNotBlank(accountantOffice.getName())){
				teShuXiangStr.append(accountantOffice.getName());
			}
			teShuXiangStr.append("会计师事务所（特殊普通合伙）为本基金出具了标准无保留意见的审计报告，请投资者注意阅读。");
		}
		hint = hint.replace("{5}",teShuXiangStr.toString());
		return hint;
	}
	
	/**
	 * True for every report type except interim and day reports.
	 */
	protected boolean isNotInterimReportAndDayReport(){
		if(!report.isInterimReport()&&!report.isDayReport()){
			return true;
		}
		return false;
	}
	
	/**
	 * Same language-code test used for the English short names and for suppressing the notice.
	 */
	protected boolean isEnglishReport(){
		if(report.getLanguage()!=null&&("1998-0002".equals(report.getLanguage().getCode()))){
			return true;
		}
		return false;
	}

}
