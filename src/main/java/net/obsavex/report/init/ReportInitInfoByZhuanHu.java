/*
 * Builds facts for this report type on top of the SiMu base, writing most values under both sa_
 * and cfid- concept names so that either naming finds them. The hint is chosen by the report's
 * period code. initInfoBase pushes the value from getZhongYaoTiShi only when that value has
 * visible text.
 */
package net.obsavex.report.init;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.fund.model.Trustee;
import net.obsavex.report.hint.HintUtil;
import net.obsavex.report.model.Report;
import net.obsavex.util.PeriodEnum;
import net.obsavex.util.ProductEnum;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.ent.instance.template.Tcontext;

import org.apache.commons.lang.StringUtils;

/**
 * 专户报告的信息初始化
 */
public class ReportInitInfoByZhuanHu extends ReportInitInfoBySiMu {

	public ReportInitInfoByZhuanHu(Report report, Tcontext tcontext, Dictionary dictionary, String gongGaoBiaoShi, String start, String end) {
		super(report, tcontext, dictionary, gongGaoBiaoShi, start, end);
	}

	/**
	 * Only the one literal period code maps to the half-year Account hint; every other code,
	 * including an unknown one, falls through to the quarterly hint.
	 */
	@Override
	protected String getHint() {
		String periodCode = report.getPeriod().getCode();
		if ("2002-2174".equals(periodCode)){
			return HintUtil.getHintUtil().getHint(ProductEnum.Account, PeriodEnum.halfyear);
		} else {
			return HintUtil.getHintUtil().getHint(ProductEnum.Account, PeriodEnum.quater);
		}
	}

	/**
	 * fmi.getTel() is pushed twice, under cfid-fgi_JiJinGuanLiRenLianXiDianHua and under
	 * cfid-gcd_KeHuFuWuZhongXinDianHua. The Chinese name likewise goes to both sa_FaDingMingCheng
	 * and cfid-fgi_JiJinGuanLiRenMingCheng.
	 */
	@Override
	public void initGuanLiRen(FundManagerInfo fmi) {
		if (fmi == null)
			return;

		push("sa_FaDingMingCheng", fmi.getNameChina());
		push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameChina());
		push("cfid-fgi_JiJinGuanLiRenXinXiPiLuFuZeRen", fmi.getInfoPilouMan());
		push("cfid-fgi_JiJinGuanLiRenLianXiDianHua", fmi.getTel());
		push("cfid-fgi_JiJinGuanLiRenDianZiYouXiang", fmi.getEmail());
		push("cfid-fgi_JiJinGuanLiRenZhuCeDiZhi", fmi.getRegisterAddress());
		push("cfid-gcd_KeHuFuWuZhongXinDianHua", fmi.getTel());
		push("cfid-fgi_JiJinGuanLiRenChuanZhen", fmi.getFax());
		push("cfid-fgi_JiJinGuanLiRenBanGongDiZhi", fmi.getOfficeAddress());
		push("cfid-fgi_JiJinGuanLiRenYouZhengBianMa", fmi.getPostAlCode());
		push("cfid-fgi_JiJinGuanLiRenFaDingDaiBiaoRen", fmi.getLegalRepresentative());
		
	}

	/**
	 * Two different trustee phone getters feed two concepts: getTuoGuanRenTelephone feeds
	 * LianXiDianHua and getTelephone feeds KeHuFuWuDianHua. Swapping them changes which number
	 * each concept reports.
	 */
	@Override
	protected void initTuoGuanRen() {
		Trustee trustee = product.getTuoGuanRen();
		if (trustee == null) {
			return;
		}

		push("sa_TuoGuanRenMingCheng", trustee.getTrusteeName());
		push("cfid-fgi_JiJinTuoGuanRenMingCheng", trustee.getTrusteeName());
		push("cfid-fgi_JiJinTuoGuanRenXinXiPiLuFuZeRen", trustee.getInfoPrincipal());
		push("cfid-fgi_JiJinTuoGuanRenLianXiDianHua",trustee.getTuoGuanRenTelephone());
		push("cfid-fgi_JiJinTuoGuanRenDianZiYouXiang", trustee.getEmail());
		push("cfid-fgi_JiJinTuoGuanRenKeHuFuWuDianHua",trustee.getTelephone());
		push("cfid-fgi_JiJinTuoGuanRenChuanZhen", trustee.getFax());
		push("cfid-fgi_JiJinTuoGuanRenZhuCeDiZhi", trustee.getRegistAddress());
		push("cfid-fgi_JiJinTuoGuanRenBanGongDiZhi", trustee.getWorkAddress());
		push("cfid-fgi_JiJinTuoGuanRenYouZhengBianMa", trustee.getPostalcode());
		push("cfid-fgi_JiJinTuoGuanRenFaDingDaiBiaoRen", trustee.getRightMember());
	}

	/**
	 * Trade code, full name and effective date are each pushed under both an sa_ and a cfid-
	 * concept; the short name goes only under cfid-.
	 */
	@Override
	protected void initInfoBase() {
		push("sa_ZiChanDaiMa", product.getTradeCode());
		push("sa_ZiChanGuanLiJiHuaMingCheng", product.getFullName());
		push("sa_ZiChanGuanLiJiHuaHeTongShengXiaoRi", product.getShengXiaoRi());
		push("cfid-fgi_JiJinJianCheng", product.getShortName());
		push("cfid-fgi_JiJinMingCheng", product.getFullName());
		push("cfid-fgi_JiJinHeTongShengXiaoRi", product.getShengXiaoRi());
		push("cfid-fgi_JiJinJiaoYiDaiMa", product.getTradeCode());

		// 重要提示
		String hint = getZhongYaoTiShi();
		// isNotBlank rejects null, empty and whitespace-only text, so a blank value leaves
		// cfid-gcd_ZhongYaoTiShi unset instead of pushing an empty fact.
		if (StringUtils.isNotBlank(hint)) {
			push("cfid-gcd_ZhongYaoTiShi", hint);
		}
	}

}
