/*
 * Adapts the SiMu initializer to annuity products: base info is just the product's full name and
 * trade code, getHint always returns null, and initGuanLiRen pushes only the manager's Chinese
 * name, ignoring a null manager.
 */
package net.obsavex.report.init;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.report.model.Report;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.ent.instance.template.Tcontext;

public class ReportInitInfoByAnnuity extends ReportInitInfoBySiMu {

	public ReportInitInfoByAnnuity(Report report, Tcontext context, 
			Dictionary dictionary, String gongGaoBiaoShi, String start,String end) {
		super(report, context, dictionary, gongGaoBiaoShi,start,end);
	}

	protected String getHint() {
		return null;
	}

	protected void initInfoBase() {
		push("sa_ChanPinMingCheng", product.getFullName());
		push("sa_ChanPinDaiMa", product.getTradeCode());
	}

	public void initGuanLiRen(FundManagerInfo fmi) {
		if (fmi == null) {
			return;
		}
		
		push("sa_FaDingMingCheng", fmi.getNameChina());
	}
	
}
