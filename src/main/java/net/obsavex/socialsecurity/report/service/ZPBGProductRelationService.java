/*
 * Declares persistence operations for ZPBGProductRelation records: saving one, and bulk deleting
 * or listing them by report id.
 */
package net.obsavex.socialsecurity.report.service;

import java.util.List;

import net.obsavex.socialsecurity.report.model.ZPBGProductRelation;

public interface ZPBGProductRelationService {

	public void save(ZPBGProductRelation zpbgProductRelation);
	
	public void batchDelZPBGProductRelationByReportId(String rid);
	
	public List<ZPBGProductRelation> findListByReportId(String rid);
}
