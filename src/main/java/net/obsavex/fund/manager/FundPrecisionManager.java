/*
 * Queries and updates FundPrecision settings through BaseManager. The paged search builds a
 * criteria query from whichever fields of an example are filled. findListByProduct merges the
 * settings that are bound to no product with a product's own settings, keyed by parameter name, so
 * a product's entry replaces a default of the same name.
 */
package net.obsavex.fund.manager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.fund.model.FundPrecision;
import net.obsavex.product.model.Product;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

public class FundPrecisionManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return FundPrecision.class;
	}
	
	/**
	 * A null example, or one with no filled fields, pages over all records. Id, parameter name,
	 * precision value, rounding code and data type code match exactly, while the Chinese name,
	 * item and value match as substrings anywhere. The report type's code is compared with the
	 * reportType property directly, unlike the rounding and data type codes, which go through
	 * .code.
	 */
	public Page findFinanceDtYearPageByExample(FundPrecision example, PageParam pageParam){
		DetachedCriteria dc = super.getDetachedCriteria();
		if(example != null){
			// isNotEmpty is used here, so a whitespace-only id or parameter name still adds a
			// restriction. The later text fields use isNotBlank instead.
			if(StringUtils.isNotEmpty(example.getIdStr())){
				dc.add(Restrictions.eq("idStr", example.getIdStr()));
			}
			if(StringUtils.isNotEmpty(example.getParamName())){
				dc.add(Restrictions.eq("paramName", example.getParamName()));
			}
			if(StringUtils.isNotBlank(example.getParamNameZh())){
				dc.add(Restrictions.like("paramNameZh", example.getParamNameZh(), MatchMode.ANYWHERE));
			}
			if(example.getRoundingType() != null && StringUtils.isNotBlank(example.getRoundingType().getCode()))
				dc.add(Restrictions.eq("roundingType.code", example.getRoundingType().getCode()));
			if(example.getPrecisionValue() != null){
				dc.add(Restrictions.eq("precisionValue", example.getPrecisionValue()));
			}
			if(example.getDataType() != null && StringUtils.isNotBlank(example.getDataType().getCode()))
				dc.add(Restrictions.eq("dataType.code", example.getDataType().getCode()));
			if(example.getReportType() != null && StringUtils.isNotBlank(example.getReportType().getCode()))
				dc.add(Restrictions.eq("reportType", example.getReportType().getCode()));
			if(StringUtils.isNotBlank(example.getItem())){
				dc.add(Restrictions.like("item", example.getItem(), MatchMode.ANYWHERE));
			}
			if(StringUtils.isNotBlank(example.getValue())){
				dc.add(Restrictions.like("value", example.getValue(), MatchMode.ANYWHERE));
			}
		}
		return super.findPage(dc, pageParam);
	}

    public List<FundPrecision> findFundPrecisionNotBinkProduct(){
        DetachedCriteria dc = super.getDetachedCriteria();
        // Restrictions.isEmpty selects rows whose precisionProduct collection has no entries,
        // meaning settings tied to no product.
        dc.add(Restrictions.isEmpty("precisionProduct"));
        return super.findList(dc);
    }
	public List<FundPrecision> findConceptIdTheSameAllPrecision(String conceptID){
		DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("paramName",conceptID));
        return super.findList(dc);
	}

    /**
     * Defaults are put into the map first and the product's settings second, so on a shared
     * parameter name the product wins. For example, defaults A and B with product settings B and C
     * give A, the product's B, and C. A null product yields only the defaults.
     */
    public Collection<FundPrecision> findListByProduct(Product product) {
        Map<String, FundPrecision> map = new HashMap();

        List<FundPrecision> list = findFundPrecisionNotBinkProduct();
        if(list != null && list.size() > 0){
            for(FundPrecision fundPrecision : list){
                map.put(fundPrecision.getParamName(), fundPrecision);
            }
        }
        if(product != null){
            list = product.getProductPrecision();
            if(list != null && list.size() > 0){
                for(FundPrecision fundPrecision : list){
                    map.put(fundPrecision.getParamName(), fundPrecision);
                }
            }
        }
        return map.values();
    }

	public void updateConfig(FundPrecision fundPrecision) {
		super.update(fundPrecision);
	}
}
