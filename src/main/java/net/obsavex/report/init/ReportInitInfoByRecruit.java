/*
 * Fills the report's facts for a Fund product. The constructor checks that the report's product is
 * a Fund, keeps it in the fund field, and then runs a fixed sequence of init steps. Each step
 * reads one part of the product or report and pushes values under concept names. Single values go
 * through push(name, value), while the product's agency list becomes one tuple per entry, built
 * with the shared tcontext. Each step that reads a related party (registration agency,
 * LawyerOffice, AccountantOffice, Trustee) returns without pushing anything when that party is
 * null, so an absent party just leaves its concepts unset.
 */
package net.obsavex.report.init;

import java.util.List;

import net.obsavex.common.model.AccountantOffice;
import net.obsavex.common.model.CommissionAgency;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.JoinAgencyProduct;
import net.obsavex.common.model.LawyerOffice;
import net.obsavex.fund.model.Trustee;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.RegistrationAgencies;
import net.obsavex.report.model.Report;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Ttuple;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TtupleImpl;

import org.springframework.util.Assert;

public class ReportInitInfoByRecruit extends ReportInitInfoBase {

	/**
	 * The product narrowed to Fund so that fund-only getters such as getJiJinPiZhunRiQi can be
	 * read; it is assigned in the constructor before any init step runs.
	 */
	private Fund fund;

	/**
	 * start and end are accepted but not forwarded, because the four-argument super constructor is
	 * used, unlike the SiMu branch. The init calls below depend on the fund field set just before
	 * them.
	 */
	public ReportInitInfoByRecruit(Report report, Tcontext tcontext, Dictionary dictionary, String gongGaoBiaoShi, String start,
			String end, List sriList) {
		super(report, tcontext, dictionary, gongGaoBiaoShi);
		// Throws an IllegalArgumentException with the given message when the product is not a
		// Fund. Since instanceof is false for null, this also rejects a null product, and it
		// guarantees the cast below cannot throw ClassCastException.
		Assert.isTrue(report.getProduct() instanceof Fund, "\u975e\u57fa\u91d1\u4ea7\u54c1");

		fund = (Fund) report.getProduct();

		// Must run after fund is assigned, because initInfoBase reads fund; called earlier, it
		// would dereference a null field.
		initInfoBase();
		initStockRightInfo(sriList);
		initCommissionAgency();

		initZhuCeDengJiJiGou();
		initLvShiShiWuSuo();
		initKuaiJiShiShiWuSuo();
	}

	/**
	 * Returns null, so this report type supplies no hint text.
	 */
	@Override
	protected String getHint() {
		return null;
	}

	protected void initStockRightInfo(List sriList) {
	}

	/**
	 * Pushes the manager's name, addresses, postal code, legal representative, founding date,
	 * capital, duration and contacts. It then pushes the institution contact, site, remark and
	 * approval fields from the same FundManagerInfo.
	 */
	@Override
	public void initGuanLiRen(FundManagerInfo fmi) {
		push("cfid-fgi_JiJinGuanLiRenMingCheng", fmi.getNameChina());
		push("cfid-fgi_JiJinGuanLiRenZhuSuo", fmi.getRegisterAddress());
		push("cfid-fgi_JiJinGuanLiRenBanGongDiZhi", fmi.getOfficeAddress());
		push("cfid-fgi_JiJinGuanLiRenYouZhengBianMa", fmi.getPostAlCode());
		push("cfid-fgi_JiJinGuanLiRenFaDingDaiBiaoRen", fmi.getLegalRepresentative());
		push("cfid-fgi_JiJinGuanLiRenSheLiRiQi", fmi.getBuildDate());
		push("cfid-fgi_JiJinGuanLiRenZhuCeZiBen", fmi.getRegisteredCapital());
		push("cfid-fgi_JiJinGuanLiRenCunXuQiJian", fmi.getDuration());
		push("cfid-fgi_JiJinGuanLiRenLianXiRen", fmi.getInfoPilouMan());
		push("cfid-fgi_JiJinGuanLiRenLianXiDianHua", fmi.getTel());
		push("cfid-fgi_JiJinGuanLiRenChuanZhen", fmi.getFax());

		push("cfid-fgi_ZhiXiaoJiGouLianXiRen", fmi.getContactsOfInstitutions());
		push("cfid-fgi_ZhiXiaoJiGouDianHua", fmi.getContactsTel());
		push("cfid-fgi_ZhiXiaoJiGouChuanZhen", fmi.getInstitutionFax());
		push("FP_OBSAVEXZhiXiaoJiGouKeHuFuWuDianHua", fmi.getInstitutionCustomerTel());
		push("FP_OBSAVEXZhiXiaoJiGouWangZhi", fmi.getInstitutionSite());
		push("FP_OBSAVEXZhiXiaoJiGouBeiZhu", fmi.getInstitutionDesc());
		push("FP_OBSAVEXZhaoMuShuoMingShuZhengJianHuiPiWen", fmi.getApproval());
	}

	/**
	 * Mixes three sources: name and effective date come from the generic product, the two approval
	 * fields from fund, and the send date, prior financial end date and period start and end from
	 * report.
	 */
	@Override
	protected void initInfoBase() {
		// 基本信息
		push("cfid-fgi_JiJinMingCheng", product.getFullName());
		push("FP_OBSAVEXJiJinPiZhunRiQi", fund.getJiJinPiZhunRiQi());
		push("cfid-fgi_JiJinHeTongShengXiaoRi", product.getShengXiaoRi());
		push("FP_ShangQiBaoGaoQiMoRiQi", report.getFinancialEndDate());
		push("FP_OBSAVEXZhaoMuShuoMingShuSongChuRiQi", report.getSendDate());
		push("FP_OBSAVEXZhaoMuShuoMingShuZhengJianHuiSheLiPiWen", fund.getZhengJianJiJinPiWen());
		push("cfid-pt_BaoGaoQiJianKaiShiRiQi", report.getReportPeriodStartDate());
		push("cfid-pt_BaoGaoQiJianJieShuRiQi", report.getReportPeriodEndDate());
	}

	protected void initCommissionAgency() {
		// Each JoinAgencyProduct pairs a CommissionAgency with the bind order used as that
		// agency's sequence number.
		List<JoinAgencyProduct> joinAgencyProductList = product.getJoinAgencyList();
		// A null or empty list pushes no agency tuples at all.
		if (joinAgencyProductList == null || joinAgencyProductList.size() <= 0) {
			return;
		}

		for (int i = 0; i < joinAgencyProductList.size(); i++) {
			// The loop index i goes to the tuple constructor, so a list of three entries yields
			// tuples built with 0, 1 and 2 in list order, regardless of each entry's bind order.
			Ttuple tuple = new TtupleImpl("FP_OBSAVEXChangWaiDaiXiaoJiGouTuple", null, i, tcontext);
			JoinAgencyProduct jap = joinAgencyProductList.get(i);
			CommissionAgency ca = jap.getAgency();

			// The sequence number is the bind order rendered as text and stored as a numeric fact;
			// every other child fact is a non-numeric string taken from the agency.
			tuple.addChildFact(new TnumericImpl("FP_OBSAVEXChangWaiDaiXiaoJiGouXuHao", null, tcontext, jap.getBindOrder()
					.toString(), null, null, null));
			tuple.addChildFact(new TnonNumericImpl("FP_OBSAVEXChangWaiDaiXiaoJiGouMingCheng", null, tcontext, ca.getName(),
					null));
			tuple.addChildFact(new TnonNumericImpl("FP_OBSAVEXChangWaiDaiXiaoJiGouZhuSuo", null, tcontext, ca
					.getRegisteredAddress(), null));
			tuple.addChildFact(new TnonNumericImpl("FP_OBSAVEXChangWaiDaiXiaoJiGouBanGongDiZhi", null, tcontext, ca
					.getWorkAddress(), null));
			tuple.addChildFact(new TnonNumericImpl("FP_OBSAVEXChangWaiDaiXiaoJiGouFaDingDaiBiaoRen", null, tcontext, ca
					.getLegalPerson(), null));
			tuple.addChildFact(new TnonNumericImpl("FP_OBSAVEXChangWaiDaiXiaoJiGouKeHuFuWuDianHua", null, tcontext, ca
					.getServiceTel(), null));
			tuple.addChildFact(new TnonNumericImpl("FP_OBSAVEXChangWaiDaiXiaoJiGouWangZhi", null, tcontext, ca
					.getCompanySite(), null));
			tuple.addChildFact(new TnonNumericImpl("FP_OBSAVEXChangWaiDaiXiaoJiGouDianHua", null, tcontext, ca.getAgencyTel(),
					null));
			tuple.addChildFact(new TnonNumericImpl("FP_OBSAVEXChangWaiDaiXiaoJiGouChuanZhen", null, tcontext, ca.getFax(),
					null));

			// Each tuple is pushed only after all nine of its child facts have been added.
			push(tuple);
		}
	}

	protected void initZhuCeDengJiJiGou() {
		RegistrationAgencies ra = product.getAgencyId(); // 注册登记机构
		// Without a registration agency, none of the FenEDengJiJiGou concepts are pushed.
		if (ra == null) {
			return;
		}

		push("FP_OBSAVEXFenEDengJiJiGouMingCheng", ra.getName());
		push("FP_OBSAVEXFenEDengJiJiGouZhuSuo", ra.getPostalAddr());
		push("FP_OBSAVEXFenEDengJiJiGouBanGongDiZhi", ra.getWorkAddr());
		push("FP_OBSAVEXFenEDengJiJiGouBanGongFaDingDaiBiaoRen", ra.getLegalPerson());
		push("FP_OBSAVEXFenEDengJiJiGouBanGongDianHua", ra.getTelePhone());
		push("FP_OBSAVEXFenEDengJiJiGouBanGongChuanZhen", ra.getFax());
		push("FP_OBSAVEXFenEDengJiJiGouBanGongLianXiRen", ra.getContactPerson());
	}

	protected void initLvShiShiWuSuo() {
		LawyerOffice lawyerOffice = product.getLawyerOffice();
		// Without a LawyerOffice, the law-firm concepts stay unset.
		if (lawyerOffice == null) {
			return;
		}

		push("FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoMingCheng", lawyerOffice.getName());
		push("FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoZhuSuo", lawyerOffice.getResidence());
		push("FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoBanGongDiZhi", lawyerOffice.getWorkAddress());
		push("FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoFuZeRen", lawyerOffice.getPrincipal());
		push("FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoDianHua", lawyerOffice.getTel());
		push("FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoChuanZhen", lawyerOffice.getFax());
		push("FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoLianXiRen", lawyerOffice.getContactPerson());
		push("FP_OBSAVEXChuJuFaLvYiJianShuDeLvShiShiWuSuoJingBanLvShi", lawyerOffice.getHandleLawyer());
	}

	protected void initKuaiJiShiShiWuSuo() {
		AccountantOffice accountantOffice = product.getAccountantOffice();
		// Without an AccountantOffice, the accounting-firm concepts stay unset.
		if (accountantOffice == null) {
			return;
		}

		push("FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoMingCheng", accountantOffice.getName());
		push("FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoZhuSuo", accountantOffice.getResidence());
		push("FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoBanGongDiZhi", accountantOffice.getWorkAddress());
		push("FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoShouXiHeHuoRen", accountantOffice.getPartner());
		push("FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoDianHua", accountantOffice.getTel());
		push("FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoChuanZhen", accountantOffice.getFax());
		push("FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoLianXiRen", accountantOffice.getContactPerson());
		push("FP_OBSAVEXShenJiJiJinCaiChanDeHuiJiShiShiWuSuoJingBanZhuCeHuiJiShi", accountantOffice.getHandleAccount());
	}

	/**
	 * Maps the trustee's name, addresses, legal representative, founding date, two approval
	 * numbers, capital, duration, phone, fax, contact and business remark.
	 */
	@Override
	protected void initTuoGuanRen() {
		Trustee trustee = product.getTuoGuanRen();
		if (trustee == null) {
			return;
		}

		push("cfid-fgi_JiJinTuoGuanRenMingCheng", trustee.getTrusteeName());
		push("cfid-fgi_JiJinTuoGuanRenZhuCeDiZhi", trustee.getRegistAddress());
		push("cfid-fgi_JiJinTuoGuanRenBanGongDiZhi", trustee.getWorkAddress());
		push("cfid-fgi_JiJinTuoGuanRenFaDingDaiBiaoRen", trustee.getRightMember());
		push("cfid-fgi_JiJinTuoGuanRenChengLiRiQi", trustee.getRegisteredDate());
		push("FP_OBSAVEXJiJinTuoGuanRenPiZhunSheLiJiGuanHePiZhunSheLiWenHao", trustee.getApprovalOfficeAndNumber());
		push("FP_OBSAVEXJiJinTuoGuanRenJiJinTuoGuanYeWuPiZhunWenHao", trustee.getBusinessApprovalNumber());
		push("cfid-fgi_JiJinTuoGuanRenZhuCeZiBen", trustee.getRegisteredCapital());
		push("cfid-fgi_JiJinTuoGuanRenCunXuQiJian", trustee.getDuration());
		push("cfid-fgi_JiJinTuoGuanRenLianXiDianHua", trustee.getTelephone());
		push("cfid-fgi_JiJinTuoGuanRenChuanZhen", trustee.getFax());
		push("FP_OBSAVEXJiJinTuoGuanRenLianXiRen", trustee.getInfoPrincipal());
		push("FP_OBSAVEXJiJinTuoGuanRenJiBenQingKuangBeiZhu", trustee.getTrusteeBusinessRemark());
	}

}
