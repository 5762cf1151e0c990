/*
 * Fills plan facts for a FinancialManagement product on top of the SiMu base: name, plan type,
 * start date, duration and an optional important-notice hint. getHint supplies hint text by period
 * code for quarter and year periods only.
 */
package net.obsavex.report.init;

import net.obsavex.product.model.FinancialManagement;
import net.obsavex.report.hint.HintUtil;
import net.obsavex.report.model.Report;
import net.obsavex.util.PeriodEnum;
import net.obsavex.util.ProductEnum;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.ent.instance.template.Tcontext;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class ReportInitInfoByJiHeLiCai extends ReportInitInfoBySiMu {

    public ReportInitInfoByJiHeLiCai(Report report, Tcontext context, Dictionary dictionary, String gongGaoBiaoShi,
            String start,String end) {
        super(report, context, dictionary, gongGaoBiaoShi,start,end);
        // Spring's Assert throws IllegalArgumentException for any other product type.
        Assert.isTrue(report.getProduct() instanceof FinancialManagement,"非集合理财产品");
    }

    @Override
    protected void initInfoBase() {
        FinancialManagement financialManagement = (FinancialManagement) this.product;
        // Guards a missing product, in which case no plan facts and no hint are pushed.
        if (financialManagement == null) {
            return;
        }
        push("sa_JiHeJiHuaMingCheng", financialManagement.getFullName());
        push("sa_JiHeJiHuaLeiXing", financialManagement.getFinancialManagementType());
        push("sa_ChengLiRiQi", this.product.getShengXiaoRi());
        push("sa_CunXuQi", financialManagement.getFinancialDuration());
        // A blank hint is skipped, so the key is absent rather than empty.
        String hint = getZhongYaoTiShi();
        if (StringUtils.isNotBlank(hint)) {
            push("cfid-gcd_ZhongYaoTiShi", hint);
        }
    }

    /**
     * There is no half-year branch: 2002-2174, which the fund version maps to a half-year hint,
     * returns null here like any unknown code.
     */
    @Override
    protected String getHint() {
        
        String periodCode = report.getPeriod().getCode();
        
        if ("2002-2170".equals(periodCode) || "2002-2171".equals(periodCode) || 
                "2002-2172".equals(periodCode) || "2002-2173".equals(periodCode)) {
            return HintUtil.getHintUtil().getHint(ProductEnum.FinancialManagement, PeriodEnum.quater);
        } else if ("2002-2175".equals(periodCode)) {
            return HintUtil.getHintUtil().getHint(ProductEnum.FinancialManagement, PeriodEnum.year);
        } 
        
        return null;
    }

}
