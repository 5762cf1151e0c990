/*
 * Maps the manager and the trustee onto the short sa_ concept names. Both overrides return without
 * pushing when their source object is null, and start and end are forwarded to the six-argument
 * base constructor.
 */
package net.obsavex.report.init;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.fund.model.Trustee;
import net.obsavex.report.model.Report;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.ent.instance.template.Tcontext;

/**
 * 私募报告的管理人、托管人信息初始化
 *
 */
public abstract class ReportInitInfoBySiMu extends ReportInitInfoBase {

	public ReportInitInfoBySiMu(Report report, Tcontext tcontext, Dictionary dictionary, String gongGaoBiaoShi, String start, String end) {
		super(report, tcontext, dictionary, gongGaoBiaoShi, start, end);
	}

	/**
	 * Pushes only six manager fields. ReportInitInfoByZhuanHu and ReportInitInfoByZhuanHuZO each
	 * replace this whole mapping with their own.
	 */
	@Override
	public void initGuanLiRen(FundManagerInfo fmi) {
		// 管理人信息
		if (fmi == null)
			return;

		push("sa_FaDingMingCheng", fmi.getNameChina());
		push("sa_BanGongDiZhi", fmi.getOfficeAddress());
		push("sa_FaDingDaiBiaoRen", fmi.getLegalRepresentative());
		push("sa_GuanLiRenLianXiDianHua", fmi.getTel());
		push("sa_GuanLiRenChuanZhen", fmi.getFax());
		push("sa_GuanLiRenLianXiRen", fmi.getInfoPilouMan());
	}

	/**
	 * The trustee comes from the product; its name, office, legal representative, phone and
	 * disclosure contact go to sa_ concepts.
	 */
	@Override
	protected void initTuoGuanRen() {
		Trustee trustee = product.getTuoGuanRen();
		if (trustee == null) {
			return;
		}

		push("sa_TuoGuanRenMingCheng", trustee.getTrusteeName());
		push("sa_TuoGuanRenBanGongDiZhi", trustee.getWorkAddress());
		push("sa_TuoGuanRenFaDingDaiBiaoRen", trustee.getRightMember());
		push("sa_TuoGuanRenLianXiDianHua", trustee.getTelephone());
		push("sa_TuoGuanRenXinXiPiLuRen", trustee.getInfoPrincipal());
	}

}
