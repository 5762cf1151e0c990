package net.obsavex.fund.service;

import java.util.List;
import java.util.Map;

import net.obsavex.fund.model.NoteNumber;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;

/**
 * @Description : 基金附注服务类
 */
public interface NoteNumberService {
	
	
	
	/**
	 * @Description : 根据实例查询附注信息
	 * @param instance
	 * @return
	 */
	public Map<String, NoteNumberInterface> findNoteNumberMapByInstance(String instance);
	
	
	/**
	 * 保存基金附注信息
	 * 
	 * @param noteNO
	 * @return
	 *
	 */
	public NoteNumber save(NoteNumber noteNO);
	
	
	/**
	 * 更新基金附注信息
	 * 
	 * @param noteNO
	 *
	 */
	public void update(NoteNumber noteNO);
	
	

	/**
	 * @Description : 通过基金附注的ID，将该附注的信息查出来
	 * @param id
	 * @return
	 */
	public NoteNumber findByID(String id);
	
	
	
	/**
	 * 通过基金报告ID查询出所有附注信息
	 * @param reportId 基金报告ID
	 * @return 所有附注信息list
	 *
	 */
	public List<NoteNumber> findListByReportId(String reportId);
}
