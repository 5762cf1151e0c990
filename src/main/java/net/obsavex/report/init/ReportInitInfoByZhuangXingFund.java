/*
 * Fills report element values for the announcement of a fund that was transformed from a source
 * fund. Most values are pushed twice: under a context tagged ZXH for the report's own fund (the
 * fund after transformation) and under one tagged ZXQ for sourceFund (the fund before it); the
 * rest are pushed without a context. The constructor runs the fixed sequence: init, the source
 * fund's base names and codes, its category flags, then, outside day and interim reports, the
 * transformation date and each fund's reporting period. The overridden hooks add manager, trustee,
 * share-class, chart-name and important-notice values in the same two-context scheme. Chart names
 * for the source fund are numbered on from the count produced for the report's fund.
 */
package net.obsavex.report.init;

import java.util.List;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.template.DayTemplateEnum;
import net.obsavex.fund.model.Trustee;
import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.FundCategory;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.QdiiInfo;
import net.obsavex.product.model.fund.ShangShiXinXi;
import net.obsavex.product.model.fund.ZhuanXing;
import net.obsavex.report.hint.HintUtil;
import net.obsavex.report.model.Report;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.util.PeriodEnum;
import net.obsavex.util.ProductEnum;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * 转型基金公告初始化类
 */
public class ReportInitInfoByZhuangXingFund extends ReportInitInfoBase {
	/**
	 * Value pushed for true flags in Chinese reports; no is the false counterpart, and yesEnglish
	 * and noEnglish are used when the report language code is "1998-0002".
	 */
	private String yes = "是";

	private String yesEnglish = "yes";

	private String no = "否";

	private String noEnglish = "no";

	/**
	 * Set once in the constructor from report.getProduct(), so it is the same object as the
	 * inherited product but already cast to Fund.
	 */
	private Fund fund = null;
	/**
	 * Transformation data of the report's fund; only its transformation date is read, when the
	 * period elements are built.
	 */
	private ZhuanXing zx = null;


	public ReportInitInfoByZhuangXingFund(Report report, Tcontext xTcontext, Dictionary dictionary, String gongGaoBiaoShi, String start, String end, Fund sourceFund) {
		super(report, xTcontext, dictionary, gongGaoBiaoShi, start, end, sourceFund);
		// Fails fast before the cast below, because every later step reads Fund-only data such as
		// getZhuanXing and getBuChongLeiXing.
		Assert.isTrue(report.getProduct() instanceof Fund,"非基金产品");
		this.fund = (Fund) report.getProduct();
		this.sourceFund = sourceFund;
		this.zx = fund.getZhuanXing();
		
		// The order matters: init pushes the shared header values and, for a day report, the
		// day-specific ones before the source fund's values are added.
		init(gongGaoBiaoShi);
	
		initInfoZhuanXingQianBase();
		//转型前基金
		initSourceFund();
		//不适用于日报和中期报告
		if (!(report.isDayReport() || report.isInterimReport())) {
			// The transformation date splits the report period: the ZXH period runs from this date
			// to end, and the ZXQ period ends on the day before it.
			String zhuanXingRi = zx.getZhuanXianRi();
			//基金转型日期
			push("cfid-fgi_ZhuanXingRiQi", zhuanXingRi);
			//转型后基金:报告期间开始日期
			initBaoGaoQiJianRiQi(fund, "ZXH", zhuanXingRi);
			//转型前基金:报告期间开始日期(转型前基金生效日晚于期间开始日时,取生效日)
			initBaoGaoQiJianRiQi(sourceFund, "ZXQ", zhuanXingRi);
		}
	}

	/**
	 * Pushes the reporting-period start and end for one fund. With zhuanXing "ZXH" the period is
	 * zhuanXingRi to end; otherwise it runs from a computed start to the day before zhuanXingRi.
	 * For a fund with share classes the pair is pushed once per class segment and then once more
	 * under a context with no segment.
	 */
	private void initBaoGaoQiJianRiQi(Product pro, String zhuanXing, String zhuanXingRi) {
		List<FenJi> fenJiList = pro.getFenJiList();
		boolean isFenJi = FundUtil.isFenJi(pro);
		if (isFenJi) {
			for (FenJi fenJi : fenJiList) {
				// A class whose code maps to "AB" is stored under segment "A", and a class with a
				// blank segment gets no context at all.
				String fenjiSegment = fenJi.getIdentifierByCode();
				if ("AB".equals(fenjiSegment)) {
					fenjiSegment = "A";
				}
				if (StringUtils.isBlank(fenjiSegment)) {
					continue;
				}
				if (zhuanXing.equals("ZXH")){
					Tcontext tcontextZXH = new TcontextImpl(0, fenjiSegment, zhuanXing);
					//期间开始日期
					push("cfid-pt_BaoGaoQiJianKaiShiRiQi", zhuanXingRi, tcontextZXH);
					//期间结束日期
					push("cfid-pt_BaoGaoQiJianJieShuRiQi", end, tcontextZXH);
				}else{
					Tcontext tcontextZXQ = new TcontextImpl(0, fenjiSegment, zhuanXing);
					String startDate = "";
					// Quarter start is the first day of the month two months before the end month,
					// in start's year: end "2015-09-30" gives 9 - 2 = 7, padded to "07", so
					// "2015-07-01".
					if (report.isQuarterlyReport()) {
						int endMonth = Integer.parseInt(end.substring(5, 7));
						int year = Integer.parseInt(start.substring(0, 4));
						String month = (endMonth - 2) + "";
						if (month.length() == 1) {
							month = "0" + month;
						}
						startDate = year + "-" + month + "-01";
					} else if (report.isHalfYearReport()) {
						int endMonth = Integer.parseInt(end.substring(5, 7));
						int year = Integer.parseInt(start.substring(0, 4));
						String month = (endMonth - 5) + "";
						if (month.length() == 1) {
							month = "0" + month;
						}
						startDate = year + "-" + month + "-01";
					} else {
						if (report.isYearReport()) {
							int year = Integer.parseInt(start.substring(0, 4));
							startDate = year + "-01-01";
						}
					}
					// When ReportUtil.isBeginDateLtEndDate holds for the source fund's effective
					// date against the computed start, that effective date becomes the period
					// start.
					if (ReportUtil.isBeginDateLtEndDate(sourceFund.getShengXiaoRi(), startDate)) {
						startDate = sourceFund.getShengXiaoRi();
					}
					//期间开始日期
					push("cfid-pt_BaoGaoQiJianKaiShiRiQi", startDate, tcontextZXQ);
					//期间结束日期
					push("cfid-pt_BaoGaoQiJianJieShuRiQi", DateTimeUtils.getBeforeDay(zhuanXingRi), tcontextZXQ);
				}
			}
			// These untagged-segment pushes run after the loop, so a fund with share classes gets
			// both per-class and fund-level period values.
			if (zhuanXing.equals("ZXH")){
				Tcontext tcontextZXH = new TcontextImpl(0, null, zhuanXing);
				//期间开始日期
				push("cfid-pt_BaoGaoQiJianKaiShiRiQi", zhuanXingRi, tcontextZXH);
				//期间结束日期
				push("cfid-pt_BaoGaoQiJianJieShuRiQi", end, tcontextZXH);
			}else{
				Tcontext tcontextZXQ = new TcontextImpl(0, null, zhuanXing);
				String startDate = "";
				if (report.isQuarterlyReport()) {
					int endMonth = Integer.parseInt(end.substring(5, 7));
					int year = Integer.parseInt(start.substring(0, 4));
					String month = (endMonth - 2) + "";
					if (month.length() == 1) {
						month = "0" + month;
					}
					startDate = year + "-" + month + "-01";
				} else if (report.isHalfYearReport()) {
					int endMonth = Integer.parseInt(end.substring(5, 7));
					int year = Integer.parseInt(start.substring(0, 4));
					String month = (endMonth - 5) + "";
					if (month.length() == 1) {
						month = "0" + month;
					}
					startDate = year + "-" + month + "-01";
				} else {
					if (report.isYearReport()) {
						int year = Integer.parseInt(start.substring(0, 4));
						startDate = year + "-01-01";
					}
				}
				if (ReportUtil.isBeginDateLtEndDate(sourceFund.getShengXiaoRi(), startDate)) {
					startDate = sourceFund.getShengXiaoRi();
				}
				//期间开始日期
				push("cfid-pt_BaoGaoQiJianKaiShiRiQi", startDate, tcontextZXQ);
				//期间结束日期
				push("cfid-pt_BaoGaoQiJianJieShuRiQi", DateTimeUtils.getBeforeDay(zhuanXingRi), tcontextZXQ);
			}
		} else {
			if (zhuanXing.equals("ZXH")){
				Tcontext tcontextZXH = new TcontextImpl(0, null, zhuanXing);
				//期间开始日期
				push("cfid-pt_BaoGaoQiJianKaiShiRiQi", zhuanXingRi, tcontextZXH);
				//期间结束日期
				push("cfid-pt_BaoGaoQiJianJieShuRiQi", end, tcontextZXH);
			}else{
				Tcontext tcontextZXQ = new TcontextImpl(0, null, zhuanXing);
				String startDate = "";
				if (report.isQuarterlyReport()) {
					int endMonth = Integer.parseInt(end.substring(5, 7));
					int year = Integer.parseInt(start.substring(0, 4));
					String month = (endMonth - 2) + "";
					if (month.length() == 1) {
						month = "0" + month;
					}
					startDate = year + "-" + month + "-01";
				} else if (report.isHalfYearReport()) {
					int endMonth = Integer.parseInt(end.substring(5, 7));
					int year = Integer.parseInt(start.substring(0, 4));
					String month = (endMonth - 5) + "";
					if (month.length() == 1) {
						month = "0" + month;
					}
					startDate = year + "-" + month + "-01";
				} else {
					if (report.isYearReport()) {
						int year = Integer.parseInt(start.substring(0, 4));
						startDate = year + "-01-01";
					}
				}
				if (ReportUtil.isBeginDateLtEndDate(sourceFund.getShengXiaoRi(), startDate)) {
					startDate = sourceFund.getShengXiaoRi();
				}
				//期间开始日期
				push("cfid-pt_BaoGaoQiJianKaiShiRiQi", startDate, tcontextZXQ);
				//期间结束日期
				push("cfid-pt_BaoGaoQiJianJieShuRiQi", DateTimeUtils.getBeforeDay(zhuanXingRi), tcontextZXQ);
			}
		}
	}
	/**
	 * Base names, effective date and trade code of the report's fund, all under the ZXH context.
	 * English reports, marked by language code "1998-0002", take the English name getters.
	 */
	@Override
	protected void initInfoBase() {

		Tcontext tcontextZXH = new TcontextImpl(0, null, "ZXH");
		
		if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
			push("cfid-fgi_JiJinJianCheng", product.getShortNameEnglish(), tcontextZXH); //基金简称

			push("cfid-fgi_JiJinMingCheng", product.getFullNameEnglish(), tcontextZXH); // 基金名称
		} else {
			push("cfid-fgi_JiJinJianCheng", product.getShortName(), tcontextZXH); //基金简称

			push("cfid-fgi_JiJinMingCheng", product.getFullName(), tcontextZXH); // 基金名称
		}
		// Day reports carry no contract effective date.
		if (!report.isDayReport()) {
			// 基金合同生效日
			push("cfid-fgi_JiJinHeTongShengXiaoRi", product.getShengXiaoRi(), tcontextZXH);
		}
		push("cfid-fgi_JiJinJiaoYiDaiMa", product.getTradeCode(), tcontextZXH); // 基金交易代码

	}

	/**
	 * 转型前基金基本信息
	 */
	protected void initInfoZhuanXingQianBase(){
		// Mirrors initInfoBase for sourceFund under the ZXQ context; the constructor calls it
		// directly after init.
		Tcontext tcontextZXQ = new TcontextImpl(0, null, "ZXQ");
		if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
			push("cfid-fgi_JiJinJianCheng", sourceFund.getShortNameEnglish(), tcontextZXQ); //基金简称

			push("cfid-fgi_JiJinMingCheng", sourceFund.getFullNameEnglish(), tcontextZXQ); // 基金名称
		} else {
			push("cfid-fgi_JiJinJianCheng", sourceFund.getShortName(), tcontextZXQ); //基金简称

			push("cfid-fgi_JiJinMingCheng", sourceFund.getFullName(), tcontextZXQ); // 基金名称
		}
		if (!report.isDayReport()) {
			// 基金合同生效日
			push("cfid-fgi_JiJinHeTongShengXiaoRi", sourceFund.getShengXiaoRi(), tcontextZXQ);
		}
		push("cfid-fgi_JiJinJiaoYiDaiMa", sourceFund.getTradeCode(), tcontextZXQ); // 基金交易代码


	}

	/**
	 * 转型前基金:基金类别、场内简称、是否分级基金
	 */
	private void initSourceFund(){
		// Category, exchange short name and share-class flag of the source fund, under ZXQ, with
		// the same report-type rules that init applies to the report's fund.
		Tcontext tcontextZXQ = new TcontextImpl(0, null, "ZXQ");

		FundCategory fc = FundUtil.getJiJinLeiBie(sourceFund);
		// A QDII category is reported as feiHuoBi in day reports.
		if (FundCategory.qdii.equals(fc) && report.isDayReport()) {
			fc = FundCategory.feiHuoBi;
		}
		boolean isFenJi = FundUtil.isFenJi(sourceFund);
		// Both branches push the same category value and flag; the language only changes which
		// exchange short name is read.
		if (isEnglishReport()) {
			//基金类别
			push("cfid-fgi_JiJinLeiBie", fc.getValue(),tcontextZXQ);
			//场内简称(中期报告和日报不统计)
			if (!report.isInterimReport() && !report.isDayReport()) {
				push("cfid-fgi_ChangNeiJianCheng", sourceFund.getChangNeiJianChenEn(),tcontextZXQ);
			}
			//是否分级基金
			if (!report.isInterimReport()) {
				push("cfid-fgi_ShiFouFenJi", isFenJi ? yes : no,tcontextZXQ);
			}
		} else {
			//基金类别
			push("cfid-fgi_JiJinLeiBie", fc.getValue(),tcontextZXQ);
			//场内简称（中期报告和日报不统计）
			if (!report.isInterimReport() && !report.isDayReport()) {
				push("cfid-fgi_ChangNeiJianCheng", sourceFund.getChangNeiJianChen(),tcontextZXQ);
			}
			//是否分级基金
			if (!report.isInterimReport()) {
				push("cfid-fgi_ShiFouFenJi", isFenJi ? yes : no,tcontextZXQ);
			}
		}
	}
	
	/**
	 * Pushes the header and classification values for both funds. A day report stops after the
	 * category values and the day-specific values, and an interim report stops after the
	 * announcement codes. Only the remaining report types go on to the contract term, guarantor,
	 * type flags, audit flag, listing data, important notice and QDII details.
	 */
	private void init(String gongGaoBiaoShi) {
		
		Tcontext tcontextZXH = new TcontextImpl(0, null, "ZXH");
		Tcontext tcontextZXQ = new TcontextImpl(0, null, "ZXQ");
		
		//基金类别
		FundCategory fc = FundUtil.getJiJinLeiBie(fund);
		if (FundCategory.qdii.equals(fc) && report.isDayReport()) {
			fc = FundCategory.feiHuoBi;
		}
		
		//是否分级基金
		boolean isFenJi = FundUtil.isFenJi(fund);
		
		if (isEnglishReport()) {
			//基金类别
			push("cfid-fgi_JiJinLeiBie", fc.getValue(),tcontextZXH);
			//场内简称(中期报告和日报不统计)
			if (!report.isInterimReport() && !report.isDayReport()) {
				push("cfid-fgi_ChangNeiJianCheng", fund.getChangNeiJianChenEn(),tcontextZXH);
			}
			//是否分级基金
			if (!report.isInterimReport()) {
				push("cfid-fgi_ShiFouFenJi", isFenJi ? yes : no,tcontextZXH);
			}
		} else {
			//基金类别
			push("cfid-fgi_JiJinLeiBie", fc.getValue(),tcontextZXH);
			//场内简称（中期报告和日报不统计）
			if (!report.isInterimReport() && !report.isDayReport()) {
				push("cfid-fgi_ChangNeiJianCheng", fund.getChangNeiJianChen(),tcontextZXH);
			}
			//是否分级基金
			if (!report.isInterimReport()) {
				push("cfid-fgi_ShiFouFenJi", isFenJi ? yes : no,tcontextZXH);
			}
		}

		// Read before the early returns, but used only at the end of the method, so QDII details
		// never reach day or interim reports.
		boolean qdii = fund.getBuChongLeiXing().isQdii();

		if (report.isDayReport()) {
			initDayReport();// 日报,返回
			return;
		}

		push("cfid-gcd_GongGaoBiaoShi", gongGaoBiaoShi);
		// The classification code is derived from the report period code together with the
		// template.
		push("cfid-gcd_JiJinGongGaoXinXiFenLeiBianMa", FundUtil.getGongGaoXinXiFenLeiBianMa(report.getPeriod().getCode(), report.getTemplate()));

		// Run mode is pushed for both funds; the ZXH value comes from fund and the ZXQ value from
		// sourceFund.
		if (!report.isInterimReport()) {
			if (report.isEnglishReport()) {
				// 基金运作方式
				push("cfid-fgi_JiJinYunZuoFangShi", fund.getRunModeEnglish(),tcontextZXH);
				push("cfid-fgi_JiJinYunZuoFangShi", sourceFund.getRunModeEnglish(),tcontextZXQ);
			} else {
				push("cfid-fgi_JiJinYunZuoFangShi", fund.getRunMode(),tcontextZXH);
				push("cfid-fgi_JiJinYunZuoFangShi", sourceFund.getRunMode(),tcontextZXQ);
			}
		}

		if (report.isInterimReport()) {
			return;
		}

		push("cfid-gcd_GongGaoFaBuRiQi", report.getSendDate());
		
		if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
			push("cfid-fgi_JiJinHeTongCunXuQiJian", fund.getHeTongXuCunQiEnglish(),tcontextZXH); // 基金合同存续期间
			push("cfid-fgi_JiJinHeTongCunXuQiJian", sourceFund.getHeTongXuCunQiEnglish(),tcontextZXQ); // 基金合同存续期间
			push("cfid-fgi_JiJinBaoZhengRenMingCheng", sourceFund.getBaoZhengRenEnglish(),tcontextZXQ);
			push("cfid-fgi_JiJinBaoZhengRenMingCheng", fund.getBaoZhengRenEnglish(),tcontextZXH);

			push("cfid-fgi_GaiJiJinShiFouWeiSanXingJiJin", fund.getBuChongLeiXing().isSanXing() ? yesEnglish : noEnglish,tcontextZXH);
			push("cfid-fgi_GaiJiJinShiFouWeiSanXingJiJin", sourceFund.getBuChongLeiXing().isSanXing() ? yesEnglish : noEnglish,tcontextZXQ);
			push("cfid-fgi_GaiJiJinShiFouWeiETF", fund.getBuChongLeiXing().isEtf() ? yesEnglish : noEnglish,tcontextZXH);
			push("cfid-fgi_GaiJiJinShiFouWeiETF", sourceFund.getBuChongLeiXing().isEtf() ? yesEnglish : noEnglish,tcontextZXQ);
			push("cfid-fgi_GaiJiJinShiFouWeiZhiShuJiJin", fund.getBuChongLeiXing().isZengQiangZhiShu() ? yesEnglish : noEnglish,tcontextZXH);
			push("cfid-fgi_GaiJiJinShiFouWeiZhiShuJiJin", sourceFund.getBuChongLeiXing().isZengQiangZhiShu() ? yesEnglish : noEnglish,tcontextZXQ);
			// The report fund's flag decides for both contexts: when it is true, each fund's own
			// flag is pushed; when it is false, both contexts get null.
			if(fund.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi()){
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", fund.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi() ? yesEnglish : noEnglish,tcontextZXH);
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", sourceFund.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi() ? yesEnglish : noEnglish,tcontextZXQ);
			}else{
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", null,tcontextZXH);
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", null,tcontextZXQ);
			}
			push("cfid-fgi_GaiJiJinShiFouWeiShangShiJiJin", fund.getBuChongLeiXing().isShangShi() ? yesEnglish : noEnglish,tcontextZXH);
			push("cfid-fgi_GaiJiJinShiFouWeiShangShiJiJin", sourceFund.getBuChongLeiXing().isShangShi() ? yesEnglish : noEnglish,tcontextZXQ);
			push("cfid-fgi_GaiJiJinShiFouWeiETFLianJieJiJin", fund.getBuChongLeiXing().isEtfLink() ? yesEnglish : noEnglish,tcontextZXH);
			push("cfid-fgi_GaiJiJinShiFouWeiETFLianJieJiJin", sourceFund.getBuChongLeiXing().isEtfLink() ? yesEnglish : noEnglish,tcontextZXQ);
			// The in-period transformation flag is always yes, pushed without a context, because
			// every report built by this class covers a transformation.
			push("cfid-fgi_GaiJiJinBaoGaoNeiShiFouZhuanXing", yesEnglish);
		} else {
			push("cfid-fgi_JiJinHeTongCunXuQiJian", fund.getHeTongXuCunQi(),tcontextZXH); // 基金合同存续期间
			push("cfid-fgi_JiJinHeTongCunXuQiJian", sourceFund.getHeTongXuCunQi(),tcontextZXQ); // 基金合同存续期间
			push("cfid-fgi_JiJinBaoZhengRenMingCheng", sourceFund.getBaoZhengRen(),tcontextZXQ);
			push("cfid-fgi_JiJinBaoZhengRenMingCheng", fund.getBaoZhengRen(),tcontextZXH);

			push("cfid-fgi_GaiJiJinShiFouWeiSanXingJiJin", fund.getBuChongLeiXing().isSanXing() ? yes : no,tcontextZXH);
			push("cfid-fgi_GaiJiJinShiFouWeiSanXingJiJin", sourceFund.getBuChongLeiXing().isSanXing() ? yes : no,tcontextZXQ);
			push("cfid-fgi_GaiJiJinShiFouWeiETF", fund.getBuChongLeiXing().isEtf() ? yes : no,tcontextZXH);
			push("cfid-fgi_GaiJiJinShiFouWeiETF", sourceFund.getBuChongLeiXing().isEtf() ? yes : no,tcontextZXQ);
			push("cfid-fgi_GaiJiJinShiFouWeiZhiShuJiJin", fund.getBuChongLeiXing().isZengQiangZhiShu() ? yes : no,tcontextZXH);
			push("cfid-fgi_GaiJiJinShiFouWeiZhiShuJiJin", sourceFund.getBuChongLeiXing().isZengQiangZhiShu() ? yes : no,tcontextZXQ);
			if(fund.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi()){
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", fund.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi() ? yes : no,tcontextZXH);
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", sourceFund.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi() ? yes : no,tcontextZXQ);
			}else{
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", null,tcontextZXH);
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", null,tcontextZXQ);
			}
			push("cfid-fgi_GaiJiJinShiFouWeiShangShiJiJin", fund.getBuChongLeiXing().isShangShi() ? yes : no,tcontextZXH);
			push("cfid-fgi_GaiJiJinShiFouWeiShangShiJiJin", sourceFund.getBuChongLeiXing().isShangShi() ? yes : no,tcontextZXQ);
			push("cfid-fgi_GaiJiJinShiFouWeiETFLianJieJiJin", fund.getBuChongLeiXing().isEtfLink() ? yes : no,tcontextZXH);
			push("cfid-fgi_GaiJiJinShiFouWeiETFLianJieJiJin", sourceFund.getBuChongLeiXing().isEtfLink() ? yes : no,tcontextZXQ);
			push("cfid-fgi_GaiJiJinBaoGaoNeiShiFouZhuanXing", yes);
		}

		ShangShiXinXi shangShiXinXi = fund.getShangShiXinXi();
		// Only year and half-year reports carry the audit flag: yes for year reports, no for
		// half-year reports.
		if (report.isYearOrHalfYearReport()) {
			if (report.isYearReport()) {
				if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
					// 财务报表是否经过审计
					push("cfid-ar_CaiWuBaoBiaoShiFouJingGuoShenJi", yesEnglish);
				} else {
					// 财务报表是否经过审计
					push("cfid-ar_CaiWuBaoBiaoShiFouJingGuoShenJi", yes);
				}
			} else if (report.isHalfYearReport()) {
				if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
					// 财务报表是否经过审计
					push("cfid-ar_CaiWuBaoBiaoShiFouJingGuoShenJi", noEnglish);
				} else {
					// 财务报表是否经过审计
					push("cfid-ar_CaiWuBaoBiaoShiFouJingGuoShenJi", no);
				}
			}
			// Listing place and time come from the report fund's listing data and are pushed only
			// when the fund is flagged as listed and that data exists.
			if (fund.getBuChongLeiXing().isShangShi() && shangShiXinXi != null) {
				if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
					push("cfid-ie_ShangShiJiaoYiDeDiDian", shangShiXinXi.getDiZhiEnglish());
				} else {
					push("cfid-ie_ShangShiJiaoYiDeDiDian", shangShiXinXi.getDiZhi());
				}
				push("cfid-ie_ShangShiJiaoYiDeRiQiHeShiJian", shangShiXinXi.getRiQi());
			}
		}
		// getZhongYaoTiShi returns "" for English reports, so no notice is pushed for them; a
		// blank hint is skipped as well.
		String hint = getZhongYaoTiShi();
		if (StringUtils.isNotBlank(hint)) {
			push("cfid-gcd_ZhongYaoTiShi", hint);
		}

		if (qdii) {
			pushQDII();
		}

	}

	/**
	 * 日报特殊处理
	 */
	private void initDayReport() {
		// A day report needs either a valuation date or a complete closed-period holiday range.
		// When the valuation date is blank, a missing start or end of the range throws
		// X27Exception.
		if (StringUtils.isNotBlank(report.getEvaluateDate())) {
			// 估值日期
			push("cfid-ie_GuZhiRiQi", report.getEvaluateDate());
		} else {
			if (StringUtils.isBlank(report.getFengBiQiJieJiaRiQiJianStart()) || StringUtils.isBlank(report.getFengBiQiJieJiaRiQiJianEnd())) {
				throw new X27Exception("日期有误");
			}

			// 封闭期假日开始日期
			push("cfid-ie_FengBiQiJieJiaRiKaiShiRiQi", report.getFengBiQiJieJiaRiQiJianStart());

			// 封闭期假日结束日期
			push("cfid-ie_FengBiQiJieJiaRiJieShuRiQi", report.getFengBiQiJieJiaRiQiJianEnd());
		}

		// Time and frequency attributes come from the DayTemplateEnum parsed from the template id;
		// an id that does not parse yields null for both.
		String templateId = report.getTemplate().getIdStr();

		// 时间属性
		push("cfid-fgi_ShiJianShuXing", getShiJianShuXing(templateId));

		// 频度属性
		push("cfid-fgi_PinDuShuXing", getPinDuShuXing(templateId));

	}

	@Override
	public void initGuanLiRen(FundManagerInfo fmi) {
		if (fmi == null) {
			return;
		}

		if (report.isDayReport()) {// 日报单独处理,只要全称,代码
			// 基金管理人名称
			push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameChina());
			// 基金管理人代码
			push("cfid-fgi_JiJinGuanLiRenDaiMa", fmi.getPilouManCode());
		} else {
			Tcontext tcontextZXQ = new TcontextImpl(0, null, "ZXQ");
			Tcontext tcontextZXH = new TcontextImpl(0, null, "ZXH");
			boolean isEnglishReport = report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode());
			
			if (isEnglishReport) {
				// 基金管理人名称
				push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameEnglish(),tcontextZXQ);
				push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameEnglish(),tcontextZXH);
			} else {
				push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameChina(),tcontextZXQ);
				push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameChina(),tcontextZXH);
			}
			// 基金管理人代码
			push("cfid-gcd_XinXiPiLuYiWuRenDaiMa", fmi.getPilouManCode());
			if (report.isYearOrHalfYearReport()) {// 年半年特殊处理
				if (isEnglishReport) {
					// 信息披露负责人
					push("cfid-fgi_JiJinGuanLiRenXinXiPiLuFuZeRen", fmi.getInfoPilouManEnglish());
					// 法定代表人
					push("cfid-fgi_JiJinGuanLiRenFaDingDaiBiaoRen", fmi.getLegalRepresentativeEnglish());
					// 注册地址
					push("cfid-fgi_JiJinGuanLiRenZhuCeDiZhi", fmi.getRegisterAddressEnglish());
					// 办公地址
					push("cfid-fgi_JiJinGuanLiRenBanGongDiZhi", fmi.getOfficeAddressEnglish());
				} else {
					// 信息披露负责人
					push("cfid-fgi_JiJinGuanLiRenXinXiPiLuFuZeRen", fmi.getInfoPilouMan());
					// 法定代表人
					push("cfid-fgi_JiJinGuanLiRenFaDingDaiBiaoRen", fmi.getLegalRepresentative());
					// 注册地址
					push("cfid-fgi_JiJinGuanLiRenZhuCeDiZhi", fmi.getRegisterAddress());
					// 办公地址
					push("cfid-fgi_JiJinGuanLiRenBanGongDiZhi", fmi.getOfficeAddress());
				}
				// 联系电话
				push("cfid-fgi_JiJinGuanLiRenLianXiDianHua", fmi.getTel());
				// 电子邮箱
				push("cfid-fgi_JiJinGuanLiRenDianZiYouXiang", fmi.getEmail());
				// 客户服务中心电话
				push("cfid-gcd_KeHuFuWuZhongXinDianHua", fmi.getCustomerServiceTel());
				// 传真
				push("cfid-fgi_JiJinGuanLiRenChuanZhen", fmi.getFax());
				// 邮政编码
				push("cfid-fgi_JiJinGuanLiRenYouZhengBianMa", fmi.getPostAlCode());
			}

		}
	}

	@Override
	protected void initTuoGuanRen() {
		Trustee trustee = product.getTuoGuanRen();
		if (trustee == null) {
			return;
		}

		if (report.isDayReport()) {// 日报单独处理
			// 基金托管人代码
			push("cfid-fgi_JiJinTuoGuanRenDaiMa", trustee.getTuoGuanRenCode());

			// 基金托管人名称
			push("cfid-fgi_JiJinTuoGuanRenMingCheng", trustee.getTrusteeName());
		} else {
			Tcontext tcontextZXQ = new TcontextImpl(0, null, "ZXQ");
			Tcontext tcontextZXH = new TcontextImpl(0, null, "ZXH");
			boolean isEnglishReport = report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode());
			if (isEnglishReport) {
				// 基金托管人名称
				push("cfid-fgi_JiJinTuoGuanRenMingCheng", sourceFund.getTuoGuanRen().getTrusteeNameEnglish(),tcontextZXQ);
				push("cfid-fgi_JiJinTuoGuanRenMingCheng", trustee.getTrusteeNameEnglish(),tcontextZXH);

			} else {
				// 基金托管人名称
				push("cfid-fgi_JiJinTuoGuanRenMingCheng", sourceFund.getTuoGuanRen().getTrusteeName(),tcontextZXQ);
				push("cfid-fgi_JiJinTuoGuanRenMingCheng", trustee.getTrusteeName(),tcontextZXH);
			}

			// 非(日，季)特殊处理.
			if (report.isYearOrHalfYearReport()) {// 年,半年报
				if (isEnglishReport) {
					// 信息披露负责人
					push("cfid-fgi_JiJinTuoGuanRenXinXiPiLuFuZeRen", trustee.getInfoPrincipalEnglish());
					// 注册地址
					push("cfid-fgi_JiJinTuoGuanRenZhuCeDiZhi", trustee.getRegistAddressEnglish());
					// 办公地址
					push("cfid-fgi_JiJinTuoGuanRenBanGongDiZhi", trustee.getWorkAddressEnglish());
					// 法定代表人
					push("cfid-fgi_JiJinTuoGuanRenFaDingDaiBiaoRen", trustee.getRightMemberEnglish());
				} else {
					// 信息披露负责人
					push("cfid-fgi_JiJinTuoGuanRenXinXiPiLuFuZeRen", trustee.getInfoPrincipal());
					// 注册地址
					push("cfid-fgi_JiJinTuoGuanRenZhuCeDiZhi", trustee.getRegistAddress());
					// 办公地址
					push("cfid-fgi_JiJinTuoGuanRenBanGongDiZhi", trustee.getWorkAddress());
					// 法定代表人
					push("cfid-fgi_JiJinTuoGuanRenFaDingDaiBiaoRen", trustee.getRightMember());
				}
				// 联系电话
				push("cfid-fgi_JiJinTuoGuanRenLianXiDianHua", trustee.getTelephone());
				// 电子邮箱
				push("cfid-fgi_JiJinTuoGuanRenDianZiYouXiang", trustee.getEmail());
				// 客户服务电话
				push("cfid-fgi_JiJinTuoGuanRenKeHuFuWuDianHua", trustee.getTuoGuanRenTelephone());
				// 传真
				push("cfid-fgi_JiJinTuoGuanRenChuanZhen", trustee.getFax());
				// 邮政编码
				push("cfid-fgi_JiJinTuoGuanRenYouZhengBianMa", trustee.getPostalcode());
			}
		}

	}

	/**
	 * Returns null when the template id is not a DayTemplateEnum; otherwise the enum computes the
	 * value from the fund and report.
	 */
	private String getShiJianShuXing(String templateId) {
		DayTemplateEnum dte = DayTemplateEnum.parse(templateId);
		if (dte == null) {
			return null;
		}
		return dte.getShiJianShuXing(fund, report);
	}

	private String getPinDuShuXing(String templateId) {
		DayTemplateEnum dte = DayTemplateEnum.parse(templateId);
		if (dte == null) {
			return null;
		}
		return dte.getPinDuShuXing();
	}

	/**
	 * Pushes offshore adviser and offshore custodian details. A missing QdiiInfo gives empty
	 * strings instead of skipping the element. English reports leave out the Chinese-name elements
	 * but still push the English name and postal code.
	 */
	private void pushQDII() {
		// product is the same Fund as the field fund, set in the constructor; this local shadows
		// that field.
		Fund fund = (Fund) product;
		// 获得境外投资顾问信息
		QdiiInfo jingWaiTouZiRen = fund.getJinWaiTouZiRen();// 可能为null
		QdiiInfo jingWaiTuoGuanRen = fund.getJinWaiTuoGuanRen();

		if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
			push("cfid-fgi_JinWaiTouZiGuWenZhuCeDiZhi", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getRegisterAddressEnglish());
			push("cfid-fgi_JinWaiTouZiGuWenBanGongDiZhi", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getOfficeAddressEnglish());
		} else {
			push("cfid-fgi_JinWaiTouZiGuWenZhongWenMingCheng", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getNameChina());
			push("cfid-fgi_JinWaiTouZiGuWenZhuCeDiZhi", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getRegisterAddress());
			push("cfid-fgi_JinWaiTouZiGuWenBanGongDiZhi", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getOfficeAddress());
		}
		// 境外投资顾问-英文名称
		push("cfid-fgi_JinWaiTouZiGuWenZYingWenMingCheng", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getNameEnglish());
		// 境外投资顾问-邮政编码
		push("cfid-fgi_JingWaiTouZiGuWenYouZhengBianMa", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getPostAlCode());
		// ********境外资产托管人

		if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
			push("cfid-fgi_JingWaiZiChanTuoGuanRenZhuCeDiZhi", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getRegisterAddressEnglish());
			push("cfid-fgi_JingWaiZiChanTuoGuanRenBanGongDiZhi", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getOfficeAddressEnglish());
		} else {
			push("cfid-fgi_JingWaiZiChanTuoGuanRenZhongWenMingCheng", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getNameChina());
			push("cfid-fgi_JingWaiZiChanTuoGuanRenZhuCeDiZhi", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getRegisterAddress());
			push("cfid-fgi_JingWaiZiChanTuoGuanRenBanGongDiZhi", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getOfficeAddress());
		}
		// 境外资产托管人-英文名称
		push("cfid-fgi_JingWaiZiChanTuoGuanRenYingWenMingCheng", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getNameEnglish());
		// 境外资产托管人-邮政编码
		push("cfid-fgi_JingWaiZiChanTuoGuanRenYouZhengBianMa", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getPostAlCode());
	}

	@Override
	protected String getHint() {
		String periodCode = report.getPeriod().getCode();
		if ("2002-2170".equals(periodCode) || "2002-2171".equals(periodCode) || "2002-2172".equals(periodCode)
				|| "2002-2173".equals(periodCode)) {
			return HintUtil.getHintUtil().getHint(ProductEnum.Fund, PeriodEnum.quater);
		} else if ("2002-2175".equals(periodCode)) {
			return HintUtil.getHintUtil().getHint(ProductEnum.Fund, PeriodEnum.year);
		} else if ("2002-2174".equals(periodCode)) {
			return HintUtil.getHintUtil().getHint(ProductEnum.Fund, PeriodEnum.halfyear);
		}

		return null;
	}

	/**
	 * 转型后基金的分级信息及图名称。
	 */
	@Override
	protected void initFunJiInfo() {
	    int signNum = 0;
	    boolean isOnePic =  false; //是否为一个图片
        if (product!=null&&product instanceof Fund) {
            Fund fund = (Fund)product;
            String isOnePicStr = fund.getIsOnePic();
            // Only the exact string "true" turns on one-picture mode, where a single pair of
            // charts covers the whole fund rather than one pair per class.
            if ("true".equals(isOnePicStr)) {
                isOnePic = true;
            }
        }
		List<FenJi> fenJiList = product.getFenJiList();
		boolean isFenJi = FundUtil.isFenJi(product);
		// Charts exist only for year, half-year and quarterly reports; the per-year growth chart
		// is added only for year reports.
		boolean hasImage = report.isYearOrHalfYearReport() || report.isQuarterlyReport();
		if (isFenJi) {
			int i = 1;
			int count = fenJiList.size();
			for (FenJi fenJi : fenJiList) {
				// A class with a blank short name or code stops the whole report with
				// X27Exception, while a class with a non-numeric class number is only skipped.
				if (StringUtils.isBlank(fenJi.getFundShortName())) {
					throw new X27Exception("分级信息中简称为空");
				}
				if (StringUtils.isBlank(fenJi.getFundCode())) {
					throw new X27Exception("分级信息中代码为空");
				}
				String fundClass = fenJi.getFundClass();
				// The class number, not the loop position, fixes the image number.
				int fundClassInt = 0;
				try {
					fundClassInt = Integer.parseInt(fundClass);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					continue;
				}
				String fenjiSegment = fenJi.getIdentifierByCode();
				if ("AB".equals(fenjiSegment)) {
					fenjiSegment = "A";//一个上下文对应前端与后端两个代码，取前端
				}
				if (StringUtils.isBlank(fenjiSegment)) {
					continue;
				}
				Tcontext tcontextZXH = new TcontextImpl(0, fenjiSegment, "ZXH");
				// 英文报，简称
				if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
					// 基金简称：本基金分级后，cfid-fgi_JiJinJianCheng的值取分级后具体某一级别的基金简称。
					push("cfid-fgi_JiJinJianCheng", fenJi.getFundShortNameEnglish(), tcontextZXH);// 基金简称
				} else {
					// 基金简称：本基金分级后，cfid-fgi_JiJinJianCheng的值取分级后具体某一级别的基金简称。
					push("cfid-fgi_JiJinJianCheng", fenJi.getFundShortName(), tcontextZXH);// 基金简称
				}
				// 基金交易代码：本基金分级后，cfid-fgi_JiJinJiaoYiDaiMa的值取分级后具体某一级别的基金交易代码。
				push("cfid-fgi_JiJinJiaoYiDaiMa", fenJi.getFundCode(), tcontextZXH); // 基金交易代码
				if (isNotInterimReportAndDayReport() && product.isFund()) {// 中期报告和日报不统计
					if (isEnglishReport()) {
						push("cfid-fgi_ChangNeiJianCheng", fenJi.getChangNeiJianChenEn(), tcontextZXH);// 场内简称
					} else {
						push("cfid-fgi_ChangNeiJianCheng", fenJi.getChangNeiJianChen(), tcontextZXH);// 场内简称
					}
				}
				//前端（后端）交易代码
				if(product instanceof Fund){
					push("cfid-fgi_JiJinQianDuanJiaoYiDaiMa", fenJi.getBeginTradeCode(), tcontextZXH);// 前端交易代码
					push("cfid-fgi_JiJinHouDuanJiaoYiDaiMa", fenJi.getEndTradeCode(), tcontextZXH);// 后端交易代码
					if ((hasImage) && (!isOnePic)) {
						// Per-class chart names use gongGaoBiaoShi_n.jpg. With classes 1 and 2 in
						// a year report, class 1 gets _1 and _3 (1 + count), class 2 gets _2 and
						// _4, and signNum ends at 4.
						push("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng", gongGaoBiaoShi + "_" + (fundClassInt) + ".jpg", tcontextZXH);// 合同生效以来净值变动比较图名称
						signNum ++;
						if (report.isYearReport()) {
							push("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng", gongGaoBiaoShi + "_" + (fundClassInt + count) + ".jpg", tcontextZXH);// 过往每年度净值增长率比较图名称
							signNum ++;
						}
					}
				} 
			}
			Tcontext tcontextZXH = new TcontextImpl(0, null, "ZXH");
			// In one-picture mode the fund-level context gets _1 and, for year reports, _2,
			// leaving signNum at 1 or 2.
			if (hasImage && isOnePic) {
				push("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng", gongGaoBiaoShi + "_" + 1 + ".jpg", tcontextZXH);// 合同生效以来净值变动比较图名称
				signNum ++;
				if (report.isYearReport()) {
					push("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng", gongGaoBiaoShi + "_" + 2 + ".jpg", tcontextZXH);// 过往每年度净值增长率比较图名称
					signNum ++;
				}
			}
			
		} else {
			// A fund without share classes still takes front-end and back-end trade codes from the
			// first entry of the class list when one exists, and gets chart images _1 and _2.
			if (product instanceof Fund) {// 不是分级, require基金属性
				// 前端（后端）交易代码
				Tcontext tcontextZXH = new TcontextImpl(0, null, "ZXH");
				if(fenJiList!=null&&fenJiList.size()>0){
					FenJi fenJi = fenJiList.get(0);
					push("cfid-fgi_JiJinQianDuanJiaoYiDaiMa", fenJi.getBeginTradeCode(), tcontextZXH);// 前端交易代码
					push("cfid-fgi_JiJinHouDuanJiaoYiDaiMa", fenJi.getEndTradeCode(), tcontextZXH);// 后端交易代码
				}
				if (hasImage) {
					push("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng", gongGaoBiaoShi + "_" + 1 + ".jpg", tcontextZXH);// 合同生效以来净值变动比较图名称
					signNum ++;
					if (report.isYearReport()) {
						push("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng", gongGaoBiaoShi + "_" + 2 + ".jpg", tcontextZXH);// 过往每年度净值增长率比较图名称
						signNum ++;
					}
				}
			}
		}
		// signNum counts only the chart names actually pushed, so classes skipped above do not
		// shift the source fund's numbers.
		initZhuanXinQianFunJiInfo(signNum);
	}
	/**
	 * 转型前基金的分级信息及图名称，图序号接在转型后基金之后。
	 */
	protected void initZhuanXinQianFunJiInfo(int signNum) {
	    boolean isOnePic =  false; //是否为一个图片
        if (sourceFund!=null&&sourceFund instanceof Fund) {
            String isOnePicStr = sourceFund.getIsOnePic();
            if ("true".equals(isOnePicStr)) {
                isOnePic = true;
            }
        }
		List<FenJi> fenJiList =  sourceFund.getFenJiList();
		boolean isFenJi = FundUtil.isFenJi(sourceFund);
		boolean hasImage = report.isYearOrHalfYearReport() || report.isQuarterlyReport();
		if (isFenJi) {
			int i = 1;
			int count = fenJiList.size();
			for (FenJi fenJi : fenJiList) {
				if (StringUtils.isBlank(fenJi.getFundShortName())) {
					throw new X27Exception("分级信息中简称为空");
				}
				if (StringUtils.isBlank(fenJi.getFundCode())) {
					throw new X27Exception("分级信息中代码为空");
				}
				String fundClass = fenJi.getFundClass();
				int fundClassInt = 0;
				try {
					fundClassInt = Integer.parseInt(fundClass);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					continue;
				}
				String fenjiSegment = fenJi.getIdentifierByCode();
				if ("AB".equals(fenjiSegment)) {
					fenjiSegment = "A";//一个上下文对应前端与后端两个代码，取前端
				}
				if (StringUtils.isBlank(fenjiSegment)) {
					continue;
				}
				Tcontext tcontextZXQ = new TcontextImpl(0, fenjiSegment, "ZXQ");
				// 英文报，简称
				if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
					// 基金简称：本基金分级后，cfid-fgi_JiJinJianCheng的值取分级后具体某一级别的基金简称。
					push("cfid-fgi_JiJinJianCheng", fenJi.getFundShortNameEnglish(), tcontextZXQ);// 基金简称
				} else {
					// 基金简称：本基金分级后，cfid-fgi_JiJinJianCheng的值取分级后具体某一级别的基金简称。
					push("cfid-fgi_JiJinJianCheng", fenJi.getFundShortName(), tcontextZXQ);// 基金简称
				}
				// 基金交易代码：本基金分级后，cfid-fgi_JiJinJiaoYiDaiMa的值取分级后具体某一级别的基金交易代码。
				push("cfid-fgi_JiJinJiaoYiDaiMa", fenJi.getFundCode(), tcontextZXQ); // 基金交易代码
				// The exchange short name is still gated on product.isFund(), the report's fund,
				// not on sourceFund.
				if (isNotInterimReportAndDayReport() && product.isFund()) {// 中期报告和日报不统计
					if (isEnglishReport()) {
						push("cfid-fgi_ChangNeiJianCheng", fenJi.getChangNeiJianChenEn(), tcontextZXQ);// 场内简称
					} else {
						push("cfid-fgi_ChangNeiJianCheng", fenJi.getChangNeiJianChen(), tcontextZXQ);// 场内简称
					}
				}
				//前端（后端）交易代码
				if(sourceFund instanceof Fund){
					push("cfid-fgi_JiJinQianDuanJiaoYiDaiMa", fenJi.getBeginTradeCode(), tcontextZXQ);// 前端交易代码
					push("cfid-fgi_JiJinHouDuanJiaoYiDaiMa", fenJi.getEndTradeCode(), tcontextZXQ);// 后端交易代码
					if ((hasImage) && (!isOnePic)) {
						push("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng", gongGaoBiaoShi + "_" + (fundClassInt + signNum) + ".jpg", tcontextZXQ);// 合同生效以来净值变动比较图名称
						if (report.isYearReport()) {
							push("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng", gongGaoBiaoShi + "_" + (fundClassInt + count+ signNum) + ".jpg", tcontextZXQ);// 过往每年度净值增长率比较图名称
						}
					}
				} 
			}
			Tcontext tcontextZXQ = new TcontextImpl(0, null, "ZXQ");
			if (hasImage && isOnePic) {
				// In one-picture mode the source fund's charts follow directly: signNum 2 gives _3
				// and _4.
				push("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng", gongGaoBiaoShi + "_" + (1 + signNum) + ".jpg", tcontextZXQ);// 合同生效以来净值变动比较图名称
				if (report.isYearReport()) {
					push("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng", gongGaoBiaoShi + "_" + (2 + signNum) + ".jpg", tcontextZXQ);// 过往每年度净值增长率比较图名称
				}
			}
			
		} else {
			if (sourceFund instanceof Fund) {// 不是分级, require基金属性
				// 前端（后端）交易代码
				Tcontext tcontextZXQ = new TcontextImpl(0, null, "ZXQ");
				if(fenJiList!=null&&fenJiList.size()>0){
					FenJi fenJi = fenJiList.get(0);
					push("cfid-fgi_JiJinQianDuanJiaoYiDaiMa", fenJi.getBeginTradeCode(), tcontextZXQ);// 前端交易代码
					push("cfid-fgi_JiJinHouDuanJiaoYiDaiMa", fenJi.getEndTradeCode(), tcontextZXQ);// 后端交易代码
				}
				if (hasImage) {
					push("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng", gongGaoBiaoShi + "_" + (1 + signNum) + ".jpg", tcontextZXQ);// 合同生效以来净值变动比较图名称
					if (report.isYearReport()) {
						push("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng", gongGaoBiaoShi + "_" + (2 + signNum) + ".jpg", tcontextZXQ);// 过往每年度净值增长率比较图名称
					}
				}
			}
		}
	
	
	}
	
	@Override
	protected String getZhongYaoTiShi() {
		//英文报不生成重要提示
		if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
			return "";
		}
		// Every period code except 2002-2177 needs a check date, even when getHint would return no
		// template.
		if (!"2002-2177".equals(report.getPeriod().getCode()) && StringUtils.isBlank(report.getCheckDate())) {
			throw new X27Exception("托管人复核日不能为空");
		}
		// 获取提示文.
		String hint = getHint();
		if (StringUtils.isBlank(hint)) {
			return "";
		}
		//第1个参数:托管人名称
		hint = hint.replace("{1}", product.getTuoGuanRen().getTrusteeName());

		// 复核日
		hint = hint.replace("{2}", DateTimeUtils.date2StrDate(DateTimeUtils.str2Date(report.getCheckDate(), "yyyy-MM-dd"), "yyyy年M月d日"));

		//第3个参数:转型前基金期间开始日期
		String startDate = start;
		if(report.isQuarterlyReport()){
			int endMonth=Integer.parseInt(end.substring(5, 7));
			int year = Integer.parseInt(start.substring(0, 4));
			String month = (endMonth-2)+"";
			if(month.length()==1){
				month = "0"+month;
			}
			startDate = year +"-"+month+"-01";
		}else{
			if(report.isHalfYearReport()){
				int endMonth=Integer.parseInt(end.substring(5, 7));
				int year = Integer.parseInt(start.substring(0, 4));
				String month = (endMonth-5)+"";
				if(month.length()==1){
					month = "0"+month;
				}
				startDate = year +"-"+month+"-01";
			}else{
				if(report.isYearReport()){
					int year =  Integer.parseInt(start.substring(0, 4));
					startDate = year +"-01-01";
				}
			}
		}
		if (ReportUtil.isBeginDateLtEndDate(sourceFund.getShengXiaoRi(), startDate)) {
			startDate = sourceFund.getShengXiaoRi();
		}
		hint = hint.replace("{3}", DateTimeUtils.date2StrDate(DateTimeUtils.str2Date(startDate, "yyyy-MM-dd"), "yyyy年M月d日"));
		// 第4个参数:结束日期,去掉年份
		String endDateStr = DateTimeUtils.date2StrDate(DateTimeUtils.str2Date(end, "yyyy-MM-dd"), "yyyy年M月d日");// 返回形如：yyyy年M月d日
		// Cuts everything up to the year mark, so a formatted "2015年9月30日" becomes "9月30日".
		endDateStr = endDateStr.substring(endDateStr.indexOf("年") + 1);
		hint = hint.replace("{4}", endDateStr);
		return hint;
	}

}
