package net.obsavex.socialsecurity.report.service;

import java.util.List;

import net.obsavex.report.model.Report;
import net.obsavex.socialsecurity.report.model.SelfreportHistoryVersion;
import net.obsavex.socialsecurity.report.model.WriteSztState;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * Keeps past versions of self reports, recorded according to the submission state passed in.
 */
public interface SelfreportHistoryVersionService {
	
	/**
	 * 根据提交自报缉获状态报告存储历史版本数据
	 * @param report
	 * @param writeSztState
	 */
	public void saveSelfreportHistoryVersion(Report report, WriteSztState writeSztState);
	
	/**
	 * Lists the stored history versions belonging to the given report.
	 */
	public List<SelfreportHistoryVersion> findListByReport(Report report);
	
	/**
	 * @{desc} < 分页操作 >
	 *
	 * @param vo
	 * @param pageParam
	 * @return
	 */
	public Page findPage(SelfreportHistoryVersion vo, PageParam pageParam);
	
	/**
	 * Loads one history version by its id.
	 */
	public SelfreportHistoryVersion findById(String id);
	
	/**
	 * 自报历史版本
	 * @param action
	 * @param currentReport
	 * @return
	 */
	public String selfreportHistoryDo(String action,Report currentReport);
}
