/*
 * Maps the product, the manager and the trustee for this variant onto cfid- concept names only,
 * with no sa_ duplicates, and supplies no hint. It overrides both of the SiMu base's field
 * mappings, so none of that base's sa_ pushes happen for this class.
 */
package net.obsavex.report.init;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.fund.model.Trustee;
import net.obsavex.report.model.Report;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.ent.instance.template.Tcontext;

/**
 * 支持转换后的专户报告规范
 */
public class ReportInitInfoByZhuanHuZO extends ReportInitInfoBySiMu {

	public static final String ZOImportDocLoad = "http://www.vendor.example/users/001_ClientA/001-ClientA-sa-ar-2011-12-31.xsd";

	public ReportInitInfoByZhuanHuZO(Report report, Tcontext tcontext, Dictionary dictionary, String gongGaoBiaoShi, String start, String end) {
		super(report, tcontext, dictionary, gongGaoBiaoShi, start, end);
	}

	/**
	 * Returns null, so this variant provides no hint text.
	 */
	@Override
	protected String getHint() {
		return null;
	}

	/**
	 * Pushes four product fields only: full name, short name, trade code and effective date; no
	 * hint or report dates are added here.
	 */
	@Override
	protected void initInfoBase() {
		push("cfid-fgi_JiJinMingCheng", product.getFullName());
		push("cfid-fgi_JiJinJianCheng", product.getShortName());
		push("cfid-fgi_JiJinJiaoYiDaiMa", product.getTradeCode());
		push("cfid-fgi_JiJinHeTongShengXiaoRi", product.getShengXiaoRi());
	}

	/**
	 * The manager phone goes only under cfid-gcd_KeHuFuWuZhongXinDianHua, not under a manager
	 * contact phone concept.
	 */
	@Override
	public void initGuanLiRen(FundManagerInfo fmi) {
		if (fmi == null) {
			return;
		}

		push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameChina());
		push("cfid-fgi_JiJinGuanLiRenBanGongDiZhi", fmi.getOfficeAddress());
		push("cfid-fgi_JiJinGuanLiRenFaDingDaiBiaoRen", fmi.getLegalRepresentative());
		push("cfid-gcd_KeHuFuWuZhongXinDianHua", fmi.getTel());
		push("cfid-fgi_JiJinGuanLiRenChuanZhen", fmi.getFax());
		push("cfid-fgi_JiJinGuanLiRenXinXiPiLuFuZeRen", fmi.getInfoPilouMan());
	}

	/**
	 * The trustee's getTelephone value is pushed under the LianXiDianHua concept here, whereas
	 * ReportInitInfoByZhuanHu fills that concept from getTuoGuanRenTelephone.
	 */
	@Override
	protected void initTuoGuanRen() {
		Trustee trustee = product.getTuoGuanRen();
		if (trustee == null) {
			return;
		}

		push("cfid-fgi_JiJinTuoGuanRenMingCheng", trustee.getTrusteeName());
		push("cfid-fgi_JiJinTuoGuanRenBanGongDiZhi", trustee.getWorkAddress());
		push("cfid-fgi_JiJinTuoGuanRenFaDingDaiBiaoRen", trustee.getRightMember());
		push("cfid-fgi_JiJinTuoGuanRenLianXiDianHua", trustee.getTelephone());
		push("cfid-fgi_JiJinTuoGuanRenXinXiPiLuFuZeRen", trustee.getInfoPrincipal());
	}
}
