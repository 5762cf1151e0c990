/*
 * Passes every fund note operation straight to an injected NoteNumberManager with no checks or
 * conversion, so results, nulls and exceptions are whatever the manager produces.
 */
package net.obsavex.fund.service.impl;

import java.util.List;
import java.util.Map;

import net.obsavex.fund.manager.NoteNumberManager;
import net.obsavex.fund.model.NoteNumber;
import net.obsavex.fund.service.NoteNumberService;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;

/**
 * @Description :基金附注服务类
 */
public class NoteNumberServiceImpl implements NoteNumberService {

	/**
	 * Injected through the setter; each method calls it directly, so it must be set before use.
	 */
	private NoteNumberManager noteNumberManager;

	public NoteNumberManager getNoteNumberManager() {
		return noteNumberManager;
	}

	public void setNoteNumberManager(NoteNumberManager noteNumberManager) {
		this.noteNumberManager = noteNumberManager;
	}

	/**
	 * 保存基金附注信息
	 * 
	 * @param noteNO
	 * @return
	 * 
	 */
	@Override
	public NoteNumber save(NoteNumber noteNO) {
		// The NoteNumber returned comes from the manager, not the argument object.
		return noteNumberManager.save(noteNO);
	}

	/**
	 * 更新基金附注信息
	 * 
	 * @param noteNO
	 * 
	 */
	@Override
	public void update(NoteNumber noteNO) {
		noteNumberManager.update(noteNO);
	}

	/**
	 * @Description : 通过基金附注的ID，将该附注的信息查出来
	 * @param id
	 * @return
	 */
	@Override
	public NoteNumber findByID(String id) {
		return noteNumberManager.findByID(id);
	}

	/*
	 * @see
	 * net.obsavex.fund.service.NoteNumberService#findNoteNumberMapByInstance(java
	 * .lang.String)
	 */
	@Override
	public Map<String, NoteNumberInterface> findNoteNumberMapByInstance(String instance) {
		return noteNumberManager.findNoteNumberMapByInstance(instance);
	}

	/*
	 * @see net.obsavex.fund.service.NoteNumberService#findListByReportId(java.lang.String)
	 */
	@Override
	public List<NoteNumber> findListByReportId(String reportId) {
		// No filtering happens here; the list is exactly what the manager returns for that report
		// id.
		return noteNumberManager.findListByReportId(reportId);
	}


	
}
