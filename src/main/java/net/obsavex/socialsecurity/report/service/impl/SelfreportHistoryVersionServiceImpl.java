/*
 * Keeps history snapshots of self-assessment reports. Saving copies a report's properties into a
 * new SelfreportHistoryVersion tagged with the write state's file version and linked back to the
 * report. Restoring copies a stored snapshot's properties back onto a report. Single lookups,
 * lists and paging pass straight through to the version manager.
 */
package net.obsavex.socialsecurity.report.service.impl;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.report.model.Report;
import net.obsavex.socialsecurity.report.manager.SelfreportHistoryContentManager;
import net.obsavex.socialsecurity.report.manager.SelfreportHistoryVersionManager;
import net.obsavex.socialsecurity.report.manager.WriteSztStateManager;
import net.obsavex.socialsecurity.report.model.SelfreportHistoryVersion;
import net.obsavex.socialsecurity.report.model.WriteSztState;
import net.obsavex.socialsecurity.report.service.SelfreportHistoryVersionService;
import net.obsavex.x27.util.hibernate.ModelUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;

public class SelfreportHistoryVersionServiceImpl implements SelfreportHistoryVersionService{

	private SelfreportHistoryVersionManager selfreportHistoryVersionManager;
	private WriteSztStateManager            writeSztStateManager;
	private SelfreportHistoryContentManager selfreportHistoryContentManager;
	
	public void setSelfreportHistoryVersionManager(
			SelfreportHistoryVersionManager selfreportHistoryVersionManager) {
		this.selfreportHistoryVersionManager = selfreportHistoryVersionManager;
	}

	public void setWriteSztStateManager(WriteSztStateManager writeSztStateManager) {
		this.writeSztStateManager = writeSztStateManager;
	}

	public void setSelfreportHistoryContentManager(SelfreportHistoryContentManager selfreportHistoryContentManager) {
		this.selfreportHistoryContentManager = selfreportHistoryContentManager;
	}
	
	/**
	 * The property copy skips WriteSZT, IdStr and both content forms, so the copied id is not
	 * carried into the snapshot.
	 */
	public void saveSelfreportHistoryVersion(Report report,
			WriteSztState writeSztState) {
		SelfreportHistoryVersion shv=new SelfreportHistoryVersion();
		List<String> excludePropertys=new ArrayList<String>();
		excludePropertys.add("WriteSZT");
		excludePropertys.add("IdStr");
		excludePropertys.add("ContentByte");
		excludePropertys.add("Content");
		ModelUtils.transferValuEexcludeProperty(report, shv,excludePropertys);
		
		shv.setVersion(writeSztState.getFileVersion());
		shv.setReport(report);
		// The content bytes are attached only after the first save, and only when non-empty, then
		// written with a second, separate update.
		shv=(SelfreportHistoryVersion) selfreportHistoryVersionManager.save(shv);
		
		byte[] contents = report.getContentByte();
		if (contents != null && contents.length > 0) {
			shv.setContentByte(contents);
			selfreportHistoryVersionManager.updateNotSystemLogRecords(shv);
		}
	}

	public List<SelfreportHistoryVersion> findListByReport(Report  paramObject) {
		return selfreportHistoryVersionManager.findListByReport(paramObject);
	}

	public SelfreportHistoryVersion findById(String reportHistoryId) {
		return (SelfreportHistoryVersion) selfreportHistoryVersionManager
				.findById(reportHistoryId);
	}

	public Page findPage(final SelfreportHistoryVersion paramObject,
			final PageParam pageParam) {
		return selfreportHistoryVersionManager.findPage(paramObject, pageParam);
	}
	
	/**
	 * With a non-blank id, copies the snapshot's properties onto the given report, skipping
	 * WriteSZT, Content, version and report. It then returns the id of the report that the
	 * snapshot belongs to. A blank id is returned unchanged and the report is left as it was.
	 */
	public String selfreportHistoryDo(String instanceId, Report report ){
		if (StringUtils.isNotBlank(instanceId)) {
			SelfreportHistoryVersion shv = this.findById(instanceId);
			List<String> excludePropertys = new ArrayList<String>();
			excludePropertys.add("WriteSZT");
			excludePropertys.add("Content");
			excludePropertys.add("version");
			excludePropertys.add("report");
			ModelUtils.transferValuEexcludeProperty(shv, report,excludePropertys);
			instanceId = shv.getReport().getIdStr();
		}
		return instanceId;
	}
	
	
}
