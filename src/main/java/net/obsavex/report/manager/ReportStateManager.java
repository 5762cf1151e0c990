/*
 * Queries and updates ReportState rows. Each row links to a report through report.idStr and to a
 * role URI, and may also carry a state code, trade code, post and roleUriOrder. Most finders build
 * a Hibernate DetachedCriteria from the given filters and pass it to BaseManager.findList. The
 * short findCodeList overloads wrap their arguments in a search ReportState and delegate to the
 * criteria-building overloads, which sort by roleUriOrder unless told not to. delete and
 * updateByRoleURI first load matching rows through findCodeList and then delete or update each row
 * on its own.
 */
package net.obsavex.report.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.text.StrUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 *  报表项目下的报表类型状态 管理者      
 *
 */
public class ReportStateManager extends BaseManager {

	public Class getModelClass() {
		return ReportState.class;
	}
	
	public ReportState save(ReportState obj) {
		return (ReportState)super.save(obj);
		
	}
	
	/**
	 * reportState must not be null, since its getters are called directly; each filter applies
	 * only when its value is set.
	 */
	public List<ReportState> findCodeList(ReportState reportState,boolean isOrder) {
        DetachedCriteria dc = super.getDetachedCriteria();
        
        // The report filter needs both a report and a non-empty idStr; otherwise rows of every
        // report match.
        if (reportState.getReport() != null
                && StringUtils.isNotEmpty(reportState.getReport().getIdStr())) {
            dc.add(Restrictions.eq("report.idStr", reportState.getReport()
                    .getIdStr()));
        }
        if (StringUtils.isNotEmpty(reportState.getRoleUri())) {
            dc.add(Restrictions.eq("roleUri", reportState.getRoleUri()));
        }
        
        // The state filter needs a state that has a code.
        if (reportState.getState() != null
                && reportState.getState().getCode()!=null) {
            dc.add(Restrictions.eq("state.code", reportState.getState().getCode()));
        }
        // With isOrder false no ordering is added, which is how delete calls it.
        if(isOrder){
        	dc.addOrder(Order.asc("roleUriOrder"));
        }
        return super.findList(dc);
    }
	
	/**
	 * Same filters as the overload above, plus a trade code rule.
	 */
	public List<ReportState> findCodeList(ReportState reportState,String tradeCode,boolean isOrder) {
        DetachedCriteria dc = super.getDetachedCriteria();
        
        if (reportState.getReport() != null
                && StringUtils.isNotEmpty(reportState.getReport().getIdStr())) {
            dc.add(Restrictions.eq("report.idStr", reportState.getReport()
                    .getIdStr()));
        }
        if (StringUtils.isNotEmpty(reportState.getRoleUri())) {
            dc.add(Restrictions.eq("roleUri", reportState.getRoleUri()));
        }
        
        if (reportState.getState() != null
                && reportState.getState().getCode()!=null) {
            dc.add(Restrictions.eq("state.code", reportState.getState().getCode()));
        }
        // An empty tradeCode is not ignored: it restricts the result to rows with no trade code,
        // so passing null returns only rows whose tradeCode is null.
        if(StringUtils.isNotEmpty(tradeCode)){
        	dc.add(Restrictions.eq("tradeCode", tradeCode));
        }else{
        	dc.add(Restrictions.isNull("tradeCode"));
        }
        if(isOrder){
        	dc.addOrder(Order.asc("roleUriOrder"));
        }
        return super.findList(dc);
    }
	
	/**
	 * 根据报表id和状态条件集合查询报告在某个报表类型状态集合中的记录集合
	 * @param reportId
	 * @param stateArray
	 * @return
	 */
	public List<ReportState> findByReportAndStateArray(String reportId, List<String> stateArray) {
        DetachedCriteria dc = super.getDetachedCriteria();
        if (StringUtils.isNotEmpty(reportId)) {
            dc.add(Restrictions.eq("report.idStr", reportId));
        }
        // A null or empty stateArray leaves the state unfiltered instead of matching nothing.
        if(stateArray!=null&&stateArray.size()>0){
        	dc.add(Restrictions.in("state.code", stateArray));
        }
        return super.findList(dc);
    }
	
	
	/**
	 * 根据报表状态id集合和报告id查询报表状态集合
	 * @param list
	 * @param reportId
	 * @return
     */
	public List<ReportState> findByIdsAndReport(List<String> list , String reportId) {
		// Both filters are always added; the id list goes straight into an IN clause.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("report.idStr", reportId));
		dc.add(Restrictions.in("idStr", list));
		return super.findList(dc);
	}

	public List<ReportState> findCodeList(ReportState reportState) {
        // Defaults to ordering by roleUriOrder.
        return findCodeList(reportState,true);
    }
	public List<ReportState> findCodeList(ReportState reportState,String tradeCode) {
        return findCodeList(reportState,tradeCode,true);
    }
	
	/**
	 * A null or empty roleUri or reportId drops that filter, because the delegate skips empty
	 * values; trade code is not filtered at all.
	 */
	public List<ReportState> findCodeList(String roleUri, String reportId) {
		ReportState search = new ReportState();
		Report report = new Report();
		report.setIdStr(reportId);
		search.setRoleUri(roleUri);
		search.setReport(report);
		return findCodeList(search);
	}

	/**
	 * Unlike the two-argument form, the report and role filters are always added, a blank
	 * tradeCode drops the trade filter instead of requiring null, and no ordering is applied.
	 */
	public List<ReportState> findCodeList(String roleUri, String reportId,String tradeCode) {
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("report.idStr", reportId));
		dc.add(Restrictions.eq("roleUri", roleUri));
		if (StringUtils.isNotBlank(tradeCode)) {
			dc.add(Restrictions.eq("tradeCode", tradeCode));
		}
		return super.findList(dc);
	}
	
	/* 查询报表下所有报表状态 */
	public List<ReportState> findCodeList(String reportId) {
		ReportState search = new ReportState();
		Report report = new Report();
		report.setIdStr(reportId);
		search.setReport(report);
		
		return findCodeList(search);
	}
	
	/**
	 * 查询某个报表下最大页码信息
	 * @param reportId 报表id
	 * @return
	 */
	public ReportState findMaxRoleUriOrder(String reportId) {
		// Sorting roleUriOrder descending puts the maximum first; the report must have at least
		// one state row for get(0) to return one.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("report.idStr", reportId));
		dc.addOrder(Order.desc("roleUriOrder"));
		return (ReportState) super.findList(dc).get(0);
	}
	
	/**
	 * Loads the report's states unordered, then deletes them one at a time. An empty or null
	 * reportId drops the report filter, so every ReportState row is selected and deleted.
	 */
	public void delete(String reportId){
		ReportState search = new ReportState();
		Report report = new Report();
		report.setIdStr(reportId);
		search.setReport(report);
		List<ReportState> reportStateList = findCodeList(search,false);
		
		for(ReportState obj : reportStateList) {
			super.delete(obj);
		}
	}
	
	/**
	 * 获取 岗位 包含 的报表页集合
	 * @param postId
	 * @return
	 */
	public List<ReportState> findByPostId(String postId){
		DetachedCriteria dc = super.getDetachedCriteria();
		// Matches by the idStr of the linked postManagement.
		dc.add(Restrictions.eq("postManagement.idStr", postId));
		return super.findList(dc);
	}
	
	
	/**
	 * @param reportId  报告id 
	 * @param uris  roleUri集合 
	 * @param tradeCode
	 * @return
	 */
		public List<ReportState> findByUris(String reportId ,List<String> uris, String tradeCode) {
			// An empty uris list returns null rather than an empty list, and a null list throws
			// NullPointerException.
			if(uris.size()<=0){
				return null;
			}
			DetachedCriteria dc = super.getDetachedCriteria();
			// A blank tradeCode restricts the result to rows with no trade code; otherwise only
			// rows with that exact code match.
			if(StringUtils.isBlank(tradeCode)) {
				dc.add(Restrictions.eq("report.idStr", reportId));
				dc.add(Restrictions.in("roleUri", uris));
				dc.add(Restrictions.isNull("tradeCode"));
			}else {
				dc.add(Restrictions.eq("report.idStr", reportId));
				dc.add(Restrictions.in("roleUri", uris));
				dc.add(Restrictions.eq("tradeCode", tradeCode));
			}
			return super.findList(dc);
		}
	
		/**
		 * Behaves like the overload above with a blank tradeCode: only rows without a trade code
		 * match.
		 */
		public List<ReportState> findByUris(String reportId ,List<String> uris) {
			if(uris.size()<=0){
				return null;
			}
			DetachedCriteria dc = super.getDetachedCriteria();
			dc.add(Restrictions.eq("report.idStr", reportId));
			dc.add(Restrictions.in("roleUri", uris));
			dc.add(Restrictions.isNull("tradeCode"));
			return super.findList(dc);
		}
	

	/**
	 * 通过roleuri集合修改当前报报表类型的状态 
	 * @param set
	 * @param reportstate
	 */
	public void updateByRoleURI(Set<String> set,
			ReportState reportstate) {
		List<ReportState> list =null;
		// The search object is reused for every URI, and only its roleUri changes between passes.
		ReportState reportStateTiaoJian=new ReportState();
		reportStateTiaoJian.setReport(reportstate.getReport());
		
		for(String str :set){
			list=new ArrayList<ReportState>();
			reportStateTiaoJian.setRoleUri(str);
			// The caller's reportstate is changed too: after the loop it holds the last URI
			// iterated, and the order of a Set is not fixed.
			reportstate.setRoleUri(str);
			list	= this.findCodeList(reportStateTiaoJian);
			for(ReportState rs : list){
				//状态
				if(reportstate.getState()!=null){
					rs.setState(reportstate.getState());
				}
				//最后修改时间
				if(reportstate.getXiuGaiShiJian()!=null){
					rs.setXiuGaiShiJian(reportstate.getXiuGaiShiJian());
				}
				//最后修改人
				if(reportstate.getZuiHouXiuGaiRen()!=null){
					rs.setZuiHouXiuGaiRen(reportstate.getZuiHouXiuGaiRen());
				}
				// Each matching row is updated on its own, across every report state that has this
				// URI.
				super.update(rs);
			}
		}
	}
	/**
	 * 根据报告 and uri 查询 数据
	 * @param reportId
	 * @param uri
	 * @return
	 */
	public ReportState findByReportAndRoleUri(String reportId,String uri){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("report.idStr", reportId));
		dc.add(Restrictions.eq("roleUri", uri));
		List<ReportState> list = super.findList(dc) ;
		// If several rows share the report and URI, for example with different trade codes, the
		// first one returned is used, with no ordering.
		if(list == null || list.size()==0){
			return null ;
		}else{
			return list.get(0);
		}
	}
	
	/**
	 * 根据报告的id查询出所有的ReportState
	 * @param reportId
	 * @return
	 */
	public List<ReportState> findByReportId(String reportId){
		// A blank id returns null, not an empty list.
		if(StringUtils.isBlank(reportId)) return null;
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("report.idStr", reportId));
		
		return super.findList(dc);
	}
	public List<ReportState> findByReportIds(String reportIds){
		List<ReportState> list = new ArrayList<ReportState>();
		List<String> reportIdList = null;
		// The string is split by StrUtils.str2List; blank input or an empty split returns an empty
		// list, unlike findByReportId, which returns null.
		if (StringUtils.isNotBlank(reportIds)) {
			reportIdList = StrUtils.str2List(reportIds);
		}
		if(reportIdList != null && reportIdList.size() > 0){
			DetachedCriteria dc = super.getDetachedCriteria();
			dc.add(Restrictions.in("report.idStr", reportIdList));

			return super.findList(dc);
		}
		return list;

	}
	public List<ReportState> findByReportIdAndTradeCode(String reportId,String tradeCode){
		// Both arguments are required; if either is blank, null is returned without a query.
		if(StringUtils.isBlank(reportId) || StringUtils.isBlank(tradeCode)) return null;
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("report.idStr", reportId));
		dc.add(Restrictions.eq("tradeCode", tradeCode));

		return super.findList(dc);
	}
	
	

	
}
