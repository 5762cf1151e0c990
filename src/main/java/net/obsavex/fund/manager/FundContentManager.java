/*
 * Looks up FundContent records by report type, item and fund id through BaseManager criteria
 * queries. findByItem matches all three fields exactly, findAllItems applies only the filters it
 * is given and keys the results by label, and findByReq loads the whole table and filters it in
 * Java.
 */
package net.obsavex.fund.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.fund.model.FundContent;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class FundContentManager extends BaseManager{

    @Override
    public Class getModelClass() {
        return FundContent.class;
    }
    /**
     * Builds an exact match on all three fields of fc. It returns null when nothing matches and
     * the first row when several do.
     */
    public FundContent findByItem(FundContent fc){
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("reportType", fc.getReportType()));
        dc.add(Restrictions.eq("item", fc.getItem()));
        dc.add(Restrictions.eq("fundId", fc.getFundId()));
        List list = super.findList(dc);
        if(list.size() == 0){
            return null;
        }
        return (FundContent) list.get(0);
    }
	/**
	 * A blank argument adds no restriction, so two blank arguments return every record. Records
	 * that share a label overwrite each other, so the map keeps the last one the query returned
	 * for each label.
	 */
	public Map<String,FundContent> findAllItems(String reportType,String fundId){
		Map<String,FundContent> map = new HashMap<String,FundContent>();
		DetachedCriteria dc = super.getDetachedCriteria();
		if(StringUtils.isNotBlank(reportType)){
			dc.add(Restrictions.eq("reportType", reportType));
		}
		if(StringUtils.isNotBlank(fundId)){
			dc.add(Restrictions.eq("fundId", fundId));
		}
		List<FundContent> list = super.findList(dc);
		for (FundContent fc : list) {
			map.put(fc.getLabel(),fc);
		}
		return map;
	}

    /**
     * Every record is loaded and compared in memory. A record with a null fund id throws
     * NullPointerException at the equals call.
     */
    public List<FundContent> findByReq(String idStr, String type) {
        List<FundContent> resultList = new ArrayList();
        List<FundContent> list = super.findList();
        for(FundContent fc : list){
            if(fc.getFundId().equals(idStr) && fc.getReportType().equals(type)){
                resultList.add(fc);
            }
        }
        return resultList;
    }
}
