/*
 * Persists ReportContent entities; update saves the content a report carries, or loads it by the
 * report's id when the report carries none.
 */
package net.obsavex.report.manager;

import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportContent;
import net.obsavex.x27.util.hibernate.BaseManager;

/**
 * <p>描述: 报表内容管理类  </p>
 */
public class ReportContentManager extends BaseManager {

	public Class getModelClass() {
		return ReportContent.class;
	}
	
	public ReportContent findById(String idStr) {
		return (ReportContent) super.findById(idStr);
	}
	
	/**
	 * 更新报表对应的 ReportContent，报表未带内容时按报表id查询
	 * @param obj
	 */
	public void update(Report obj) {
		if(obj==null) {
			return;
		}
		ReportContent content = obj.getContent();
		if(content==null) {
			// Looks up the content whose id equals the report's idStr.
			content = findById(obj.getIdStr());
		}
		super.update(content);
	}
	
}
