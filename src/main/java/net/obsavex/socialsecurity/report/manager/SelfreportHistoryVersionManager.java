/*
 * Hibernate manager for report history versions. It lists versions by the owning report's id,
 * pages them by report id and an optional version, saves a version and then its content, and
 * deletes all versions of a report. Queries are built as DetachedCriteria on the base manager.
 * saveHaveContent uses the injected content manager, so the setter must run before that method is
 * called.
 */
package net.obsavex.socialsecurity.report.manager;

import java.util.List;

import net.obsavex.report.model.Report;
import net.obsavex.socialsecurity.report.model.SelfreportHistoryVersion;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class SelfreportHistoryVersionManager extends BaseManager {
	
	private SelfreportHistoryContentManager selfreportHistoryContentManager;

	public void setSelfreportHistoryContentManager(SelfreportHistoryContentManager selfreportHistoryContentManager) {
		this.selfreportHistoryContentManager = selfreportHistoryContentManager;
	}

	@Override
	public Class getModelClass() {
		return SelfreportHistoryVersion.class;
	}
	
	/**
	 * 通过报告id获取报告历史版本信息列表
	 * @param paramObject
	 * @return
	 */
	public List<SelfreportHistoryVersion> findListByReport(Report  paramObject){
		DetachedCriteria dc = super.getDetachedCriteria();
		// Filters on the joined report's idStr, so only versions linked to that report come back;
		// paramObject must not be null.
		dc.add(Restrictions.eq("report.idStr", paramObject.getIdStr()));
		return super.findList(dc);
	}
	
	public void saveHaveContent(SelfreportHistoryVersion shv){
		// Saving and then flushing writes the row at once, and refresh reloads it from the
		// database. This way any values the database set are on the object before the content
		// manager updates it.
		shv = (SelfreportHistoryVersion) super.save(shv);
		this.getSession().flush();
		this.getSession().refresh(shv);
		this.selfreportHistoryContentManager.update(shv);
	}
	
	public void updateNotSystemLogRecords(SelfreportHistoryVersion shv){
	}
	
	public Page findPage(SelfreportHistoryVersion paramObject, PageParam pageParam){
		DetachedCriteria dc = super.getDetachedCriteria();
		// Matches report.idStr against the idStr of the passed version object, so the caller must
		// put the report id there; the version filter is added only when it is not blank.
		dc.add(Restrictions.eq("report.idStr", paramObject.getIdStr()));
		if(StringUtils.isNotBlank(paramObject.getVersion())){
			dc.add(Restrictions.eq("version", paramObject.getVersion()));
		}
		return super.findPage(dc, pageParam);
	}
	
	/**
	 * 通过报告编号删除所有历史版本报告
	 * @param id
	 */
	public void batchDelReportHistoryByReportId(String id){
		// A throwaway Report holding only the id is enough, since findListByReport reads nothing
		// but its idStr; each matching version is then deleted one at a time by its own id.
		Report selfreportHistoryVersion = new Report();
		selfreportHistoryVersion.setIdStr(id);
		List<SelfreportHistoryVersion> list = this.findListByReport(selfreportHistoryVersion);
		for(SelfreportHistoryVersion shv : list){
			super.deleteById(shv.getIdStr());
		}
	}

}
