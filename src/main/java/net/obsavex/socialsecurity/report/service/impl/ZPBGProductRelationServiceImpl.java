/*
 * Service over report-product relation records; save forwards straight to the injected manager, so
 * the setter must run first.
 */
package net.obsavex.socialsecurity.report.service.impl;

import java.util.List;

import net.obsavex.socialsecurity.report.manager.ZPBGProductRelationManager;
import net.obsavex.socialsecurity.report.model.ZPBGProductRelation;
import net.obsavex.socialsecurity.report.service.ZPBGProductRelationService;

public class ZPBGProductRelationServiceImpl implements ZPBGProductRelationService {

	private ZPBGProductRelationManager zPBGProductRelationManager;

	public void setzPBGProductRelationManager(ZPBGProductRelationManager zPBGProductRelationManager) {
		this.zPBGProductRelationManager = zPBGProductRelationManager;
	}

	/**
	 * No validation or duplicate check happens here; any such rule belongs to the manager.
	 */
	public void save(ZPBGProductRelation zPBGProductRelation) {
		this.zPBGProductRelationManager.save(zPBGProductRelation);
		
	}

	public void batchDelZPBGProductRelationByReportId(String reportId) {
		
		
	}

	public List<ZPBGProductRelation> findListByReportId(String reportId) {
		return null;
	}

}
