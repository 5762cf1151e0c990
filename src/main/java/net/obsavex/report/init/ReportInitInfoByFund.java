/*
 * Populates a fund report's facts, keyed by element names, from the Fund product, its manager and
 * its trustee through the inherited push. The constructor checks the product, resolves the interim
 * template and then runs init. init pushes category and flag facts, then either the day-report
 * dates and attributes or the announcement, run-mode and yes/no supplementary-type facts, year or
 * half-year audit and listing details, the important-notice hint and QDII counterpart data. Report
 * type decides how far init gets: day reports stop after their dates, and interim reports stop
 * after the run mode. Language selects English or Chinese getters throughout.
 */
package net.obsavex.report.init;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.template.DayTemplateEnum;
import net.obsavex.common.template.InterimTemplateEnum;
import net.obsavex.fund.model.Trustee;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.FundCategory;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.QdiiInfo;
import net.obsavex.product.model.fund.ShangShiXinXi;
import net.obsavex.report.hint.HintUtil;
import net.obsavex.report.model.Report;
import net.obsavex.util.PeriodEnum;
import net.obsavex.util.ProductEnum;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.xbrl.ent.instance.template.Tcontext;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class ReportInitInfoByFund extends ReportInitInfoBase {
	
	/**
	 * Chinese yes/no strings used for flag facts in non-English reports; the English pair replaces
	 * them when the language code selects English.
	 */
	private String yes = "是";
	private String yesEnglish = "yes";
	private String no = "否";
	private String noEnglish = "no";
	/**
	 * Narrowed view of the report's product, set in the constructor after the Fund check so later
	 * steps can call fund-only getters.
	 */
	private Fund fund = null;
	/**
	 * Null when the template id parses to no InterimTemplateEnum; the run-mode check in init
	 * treats null as permission to push.
	 */
	private InterimTemplateEnum interimTemplateEnum; 

    /**
     * Order matters: the Fund check must pass before the cast, and fund and interimTemplateEnum
     * must be set before init reads them. A non-Fund product makes Spring's Assert throw
     * IllegalArgumentException.
     */
    public ReportInitInfoByFund(Report report, Tcontext context,
			Dictionary dictionary, String gongGaoBiaoShi, String start,String end) {
		super(report, context, dictionary, gongGaoBiaoShi,start,end);
		Assert.isTrue(report.getProduct() instanceof Fund,"非基金产品");
		fund = (Fund) report.getProduct();
		interimTemplateEnum = InterimTemplateEnum.parse(report.getTemplate().getIdStr());
		init(gongGaoBiaoShi);
	}

	/**
	 * Chooses English or Chinese short and full names via report.isEnglishReport; the contract
	 * effective date is skipped for day reports, while the trade code is always pushed.
	 */
	@Override
	protected void initInfoBase() {
		if(report.isEnglishReport()){
			push("cfid-fgi_JiJinJianCheng", product.getShortNameEnglish());
			push("cfid-fgi_JiJinMingCheng", product.getFullNameEnglish());
		}else{
			push("cfid-fgi_JiJinJianCheng", product.getShortName());
			push("cfid-fgi_JiJinMingCheng", product.getFullName());
		}
		if (!report.isDayReport()) {
			push("cfid-fgi_JiJinHeTongShengXiaoRi", product.getShengXiaoRi());
		}
		
		push("cfid-fgi_JiJinJiaoYiDaiMa", product.getTradeCode());
	}

	private void init(String gongGaoBiaoShi) {

		FundCategory fc = FundUtil.getJiJinLeiBie(fund);
		
		// Day reports never carry the QDII category value: a QDII fund is reported as feiHuoBi
		// there, and the category is left unchanged for every other report type.
		if(FundCategory.qdii.equals(fc) && report.isDayReport()){
			fc = FundCategory.feiHuoBi;
		}
		boolean isFenJi = FundUtil.isFenJi(fund);
		push("cfid-fgi_JiJinLeiBie", fc.getValue());
		// Interim reports omit the ShiFouFenJi flag, and both interim and day reports omit the
		// ChangNeiJianCheng name.
		if(!report.isInterimReport()){
			push("cfid-fgi_ShiFouFenJi", isFenJi ? yes : no); 
		}
		if(isEnglishReport()){
			if(!report.isInterimReport() && !report.isDayReport()){
				push("cfid-fgi_ChangNeiJianCheng", fund.getChangNeiJianChenEn());
			}
		}else{
			if(!report.isInterimReport() && !report.isDayReport()){
				push("cfid-fgi_ChangNeiJianCheng", fund.getChangNeiJianChen());
			}
		}	

		// Read before the day-report return but used only at the end, where it triggers the QDII
		// block for reports that are neither day nor interim.
		boolean qdii = fund.getBuChongLeiXing().isQdii();
		
		// Day reports push only their date and attribute facts and skip every announcement,
		// run-mode and supplementary-type fact below.
		if (report.isDayReport()) {
			initDayReport();
			return ;
		}
		push("cfid-gcd_GongGaoBiaoShi", gongGaoBiaoShi);
		push("cfid-gcd_JiJinGongGaoXinXiFenLeiBianMa", 
				FundUtil.getGongGaoXinXiFenLeiBianMa(report.getPeriod().getCode(), report.getTemplate()));

		// Run mode is pushed when no interim template matched, or when the matched one asks for
		// it; interim reports still reach this point before returning just after.
		if (interimTemplateEnum == null || interimTemplateEnum != null && interimTemplateEnum.isInitYunZuoFangShi()) {
			if(report.isEnglishReport()){
				push("cfid-fgi_JiJinYunZuoFangShi", fund.getRunModeEnglish());
			}else{
				push("cfid-fgi_JiJinYunZuoFangShi", fund.getRunMode());
			}
		}

		if(report.isInterimReport()){
			return ;
		}		
		
		push("cfid-gcd_GongGaoFaBuRiQi", report.getSendDate());
		
		// This block and the audit and listing blocks choose English by comparing the language
		// code with a literal, not through report.isEnglishReport, so changing one of these checks
		// does not change the other.
		if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
			push("cfid-fgi_JiJinHeTongCunXuQiJian", fund.getHeTongXuCunQiEnglish());
			push("cfid-fgi_JiJinBaoZhengRenMingCheng", fund.getBaoZhengRenEnglish());
			push("cfid-fgi_GaiJiJinShiFouWeiSanXingJiJin", fund.getBuChongLeiXing().isSanXing() ? yesEnglish : noEnglish);
			push("cfid-fgi_GaiJiJinShiFouWeiETF", fund.getBuChongLeiXing().isEtf() ? yesEnglish : noEnglish);
			push("cfid-fgi_GaiJiJinShiFouWeiZhiShuJiJin", fund.getBuChongLeiXing().isZengQiangZhiShu() ? yesEnglish : noEnglish);
			// When the fund lacks this type the key is still pushed, with a null value, rather
			// than being skipped.
			if(fund.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi()){
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", fund.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi() ? yesEnglish : noEnglish);
			}else{
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", null);
			}
			push("cfid-fgi_GaiJiJinShiFouWeiShangShiJiJin", fund.getBuChongLeiXing().isShangShi() ? yesEnglish : noEnglish);
			push("cfid-fgi_GaiJiJinShiFouWeiETFLianJieJiJin", fund.getBuChongLeiXing().isEtfLink() ? yesEnglish : noEnglish);
			// The ZhuanXing flag is fixed to no in both languages.
			push("cfid-fgi_GaiJiJinBaoGaoNeiShiFouZhuanXing", noEnglish);
		} else {
			push("cfid-fgi_JiJinHeTongCunXuQiJian", fund.getHeTongXuCunQi());
			push("cfid-fgi_JiJinBaoZhengRenMingCheng", fund.getBaoZhengRen());
			push("cfid-fgi_GaiJiJinShiFouWeiSanXingJiJin", fund.getBuChongLeiXing().isSanXing() ? yes : no);
			push("cfid-fgi_GaiJiJinShiFouWeiETF", fund.getBuChongLeiXing().isEtf() ? yes : no);
			push("cfid-fgi_GaiJiJinShiFouWeiZhiShuJiJin", fund.getBuChongLeiXing().isZengQiangZhiShu() ? yes : no);
			if(fund.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi()){
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", fund.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi() ? yes : no);
			}else{
				push("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi", null);
			}
			push("cfid-fgi_GaiJiJinShiFouWeiShangShiJiJin", fund.getBuChongLeiXing().isShangShi() ? yes : no);
			push("cfid-fgi_GaiJiJinShiFouWeiETFLianJieJiJin", fund.getBuChongLeiXing().isEtfLink() ? yes : no);
			push("cfid-fgi_GaiJiJinBaoGaoNeiShiFouZhuanXing", no);
		}
		
		ShangShiXinXi shangShiXinXi = fund.getShangShiXinXi();
		// Year reports are marked audited and half-year reports unaudited; the listing place and
		// date are pushed only for listed funds whose ShangShiXinXi is present.
		if (report.isYearOrHalfYearReport()) {
			if(report.isYearReport()){
				if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
					push("cfid-ar_CaiWuBaoBiaoShiFouJingGuoShenJi", yesEnglish);
				}else{
					push("cfid-ar_CaiWuBaoBiaoShiFouJingGuoShenJi", yes);
				}
			} else if(report.isHalfYearReport()){
				if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
					push("cfid-ar_CaiWuBaoBiaoShiFouJingGuoShenJi", noEnglish);
				}else{
					push("cfid-ar_CaiWuBaoBiaoShiFouJingGuoShenJi", no);
				}
			}
			if(fund.getBuChongLeiXing().isShangShi()  && shangShiXinXi != null){				
				if (report.getLanguage() != null && "1998-0002".equals(report.getLanguage().getCode())) {
					push("cfid-ie_ShangShiJiaoYiDeDiDian", shangShiXinXi.getDiZhiEnglish());
				}else{
					push("cfid-ie_ShangShiJiaoYiDeDiDian", shangShiXinXi.getDiZhi());
				}
				push("cfid-ie_ShangShiJiaoYiDeRiQiHeShiJian", shangShiXinXi.getRiQi());
			}
		}
		
		// A blank or null hint is not pushed, so the key is absent rather than empty.
		String hint = getZhongYaoTiShi();
		if (StringUtils.isNotBlank(hint)) {
			push("cfid-gcd_ZhongYaoTiShi", hint);
		}
		
		if (qdii) {
			pushQDII();
		}
	}
	
	/**
	 * The evaluation date wins when present; otherwise both FengBiQiJieJiaRi bounds must be
	 * non-blank. If neither holds, an X27Exception aborts the initialization, for example when the
	 * evaluation date is blank, the start is set and the end is blank.
	 */
	private void initDayReport() {
		
		if (StringUtils.isNotBlank(report.getEvaluateDate())) {
			push("cfid-ie_GuZhiRiQi", report.getEvaluateDate());
		} else if (StringUtils.isNotBlank(report.getFengBiQiJieJiaRiQiJianStart()) && StringUtils.isNotBlank(report.getFengBiQiJieJiaRiQiJianEnd())) {
			push("cfid-ie_FengBiQiJieJiaRiKaiShiRiQi", report.getFengBiQiJieJiaRiQiJianStart());
			push("cfid-ie_FengBiQiJieJiaRiJieShuRiQi", report.getFengBiQiJieJiaRiQiJianEnd());
		} else {
			throw new X27Exception("日期有误");
		}
		
		// Both attributes come from DayTemplateEnum and are pushed as null when the template id is
		// not a day template.
		String templateId = report.getTemplate().getIdStr();
		push("cfid-fgi_ShiJianShuXing", getShiJianShuXing(templateId));
		push("cfid-fgi_PinDuShuXing", getPinDuShuXing(templateId));
	}

	/**
	 * Day reports get only the Chinese name and the code; other reports get the name in the report
	 * language and the code under a different key, plus contact details for year and half-year
	 * reports. A null manager pushes nothing.
	 */
	public void initGuanLiRen(FundManagerInfo fmi) {
		if (fmi == null) {
			return;
		}
		if (report.isDayReport()) {
			push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameChina());
			push("cfid-fgi_JiJinGuanLiRenDaiMa", fmi.getPilouManCode());
			return;
		}
		boolean isEnglishReport = ((report.getLanguage() != null) && ("1998-0002".equals(report.getLanguage().getCode())));
		if(isEnglishReport){
			push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameEnglish());
		}else{
			push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameChina());
		}
		push("cfid-gcd_XinXiPiLuYiWuRenDaiMa", fmi.getPilouManCode());

		if (report.isYearOrHalfYearReport()) {
			if(isEnglishReport){
				push("cfid-fgi_JiJinGuanLiRenXinXiPiLuFuZeRen", fmi.getInfoPilouManEnglish());
				push("cfid-fgi_JiJinGuanLiRenFaDingDaiBiaoRen", fmi.getLegalRepresentativeEnglish());
				push("cfid-fgi_JiJinGuanLiRenZhuCeDiZhi", fmi.getRegisterAddressEnglish());
				push("cfid-fgi_JiJinGuanLiRenBanGongDiZhi", fmi.getOfficeAddressEnglish());
			}else{
				push("cfid-fgi_JiJinGuanLiRenXinXiPiLuFuZeRen", fmi.getInfoPilouMan());
				push("cfid-fgi_JiJinGuanLiRenFaDingDaiBiaoRen", fmi.getLegalRepresentative());
				push("cfid-fgi_JiJinGuanLiRenZhuCeDiZhi", fmi.getRegisterAddress());
				push("cfid-fgi_JiJinGuanLiRenBanGongDiZhi", fmi.getOfficeAddress());
			}
			
			// Phone, email, fax and postal code have one value each and are pushed regardless of
			// language.
			push("cfid-fgi_JiJinGuanLiRenLianXiDianHua", fmi.getTel());
			push("cfid-fgi_JiJinGuanLiRenDianZiYouXiang", fmi.getEmail());
			push("cfid-gcd_KeHuFuWuZhongXinDianHua", fmi.getCustomerServiceTel());
			push("cfid-fgi_JiJinGuanLiRenChuanZhen", fmi.getFax());
			push("cfid-fgi_JiJinGuanLiRenYouZhengBianMa", fmi.getPostAlCode());
		} 
	}

	/**
	 * Same layering as initGuanLiRen: code and Chinese name for day reports, localized name
	 * otherwise, and contact details only for year and half-year reports. Language here comes from
	 * report.isEnglishReport. A missing trustee pushes nothing.
	 */
	@Override
	protected void initTuoGuanRen() {
		Trustee trustee = product.getTuoGuanRen();
		if (trustee == null) {
			return;
		}

		if (report.isDayReport()) {
			push("cfid-fgi_JiJinTuoGuanRenDaiMa", trustee.getTuoGuanRenCode());
			push("cfid-fgi_JiJinTuoGuanRenMingCheng", trustee.getTrusteeName());
			return;
		}

		boolean isEnglishReport = report.isEnglishReport();
		if(isEnglishReport){
			push("cfid-fgi_JiJinTuoGuanRenMingCheng", trustee.getTrusteeNameEnglish());
		}else{
			push("cfid-fgi_JiJinTuoGuanRenMingCheng", trustee.getTrusteeName());
		}
		
		if (report.isYearOrHalfYearReport()) {
			if(isEnglishReport){
				push("cfid-fgi_JiJinTuoGuanRenXinXiPiLuFuZeRen", trustee.getInfoPrincipalEnglish());
				push("cfid-fgi_JiJinTuoGuanRenZhuCeDiZhi", trustee.getRegistAddressEnglish());
				push("cfid-fgi_JiJinTuoGuanRenBanGongDiZhi", trustee.getWorkAddressEnglish());
				push("cfid-fgi_JiJinTuoGuanRenFaDingDaiBiaoRen", trustee.getRightMemberEnglish());
			}else{
				push("cfid-fgi_JiJinTuoGuanRenXinXiPiLuFuZeRen", trustee.getInfoPrincipal());
				push("cfid-fgi_JiJinTuoGuanRenZhuCeDiZhi", trustee.getRegistAddress());
				push("cfid-fgi_JiJinTuoGuanRenBanGongDiZhi", trustee.getWorkAddress());
				push("cfid-fgi_JiJinTuoGuanRenFaDingDaiBiaoRen", trustee.getRightMember());
			}
			push("cfid-fgi_JiJinTuoGuanRenLianXiDianHua", trustee.getTelephone());
			push("cfid-fgi_JiJinTuoGuanRenDianZiYouXiang", trustee.getEmail());
			push("cfid-fgi_JiJinTuoGuanRenKeHuFuWuDianHua", trustee.getTuoGuanRenTelephone());
			push("cfid-fgi_JiJinTuoGuanRenChuanZhen", trustee.getFax());
			push("cfid-fgi_JiJinTuoGuanRenYouZhengBianMa", trustee.getPostalcode());
		} 
	}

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
	 * A missing QDII counterpart yields empty strings rather than skipped keys, so all ten facts
	 * are pushed whenever this runs.
	 */
	private void pushQDII() {
		
		Fund fund = (Fund)product;
		QdiiInfo jingWaiTouZiRen = fund.getJinWaiTouZiRen();
		QdiiInfo jingWaiTuoGuanRen = fund.getJinWaiTuoGuanRen();
		
		if(report.isEnglishReport()){
			push("cfid-fgi_JinWaiTouZiGuWenZhuCeDiZhi", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getRegisterAddressEnglish());
			push("cfid-fgi_JinWaiTouZiGuWenBanGongDiZhi", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getOfficeAddressEnglish());
		}else{
			push("cfid-fgi_JinWaiTouZiGuWenZhuCeDiZhi", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getRegisterAddress());
			push("cfid-fgi_JinWaiTouZiGuWenBanGongDiZhi", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getOfficeAddress());
		}
		
		push("cfid-fgi_JinWaiTouZiGuWenZhongWenMingCheng", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getNameChina());
		push("cfid-fgi_JinWaiTouZiGuWenZYingWenMingCheng", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getNameEnglish());
		push("cfid-fgi_JingWaiTouZiGuWenYouZhengBianMa", jingWaiTouZiRen == null ? "" : jingWaiTouZiRen.getPostAlCode());
		
		if(report.isEnglishReport()){
			push("cfid-fgi_JingWaiZiChanTuoGuanRenZhuCeDiZhi", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getRegisterAddressEnglish());
			push("cfid-fgi_JingWaiZiChanTuoGuanRenBanGongDiZhi", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getOfficeAddressEnglish());
		}else{
			push("cfid-fgi_JingWaiZiChanTuoGuanRenZhuCeDiZhi", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getRegisterAddress());
			push("cfid-fgi_JingWaiZiChanTuoGuanRenBanGongDiZhi", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getOfficeAddress());
		}
		
		push("cfid-fgi_JingWaiZiChanTuoGuanRenZhongWenMingCheng", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getNameChina());
		push("cfid-fgi_JingWaiZiChanTuoGuanRenYingWenMingCheng", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getNameEnglish());
		push("cfid-fgi_JingWaiZiChanTuoGuanRenYouZhengBianMa", jingWaiTuoGuanRen == null ? "" : jingWaiTuoGuanRen.getPostAlCode());
		
	}

	/**
	 * Maps the report's period code to a fund hint: four codes share the quarter hint, one code
	 * each selects the year and half-year hints, and any other code returns null.
	 */
	@Override
	protected String getHint() {
		
		String periodCode = report.getPeriod().getCode();
		
		if ("2002-2170".equals(periodCode) || "2002-2171".equals(periodCode) || 
				"2002-2172".equals(periodCode) || "2002-2173".equals(periodCode)) {
			return HintUtil.getHintUtil().getHint(ProductEnum.Fund, PeriodEnum.quater);
		} else if ("2002-2175".equals(periodCode)) {
			return HintUtil.getHintUtil().getHint(ProductEnum.Fund, PeriodEnum.year);
		} else if ("2002-2174".equals(periodCode)) {
			return HintUtil.getHintUtil().getHint(ProductEnum.Fund, PeriodEnum.halfyear);
		}
		
		return null;
	}

	
}
