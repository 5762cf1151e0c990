/*
 * Turns XBRL instance change records into ReportLog rows and queries them back. writeLog walks
 * each InstanceLog, fills a ReportLog from its fact, parent fact, concept label and old value,
 * tags it with an add, update or delete enumeration code, and saves it through BaseManager.
 * getFactKey builds the concept key used both for the entry and for its parent. The two finders
 * build Hibernate criteria only from the filters that are filled in, and return rows newest first
 * by createTime.
 */
package net.obsavex.report.manager;

import java.util.List;

import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportLog;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.ent.instance.log.InstanceLog;
import net.obsavex.xbrl.ent.instance.log.InstanceLogTypeEnum;
import net.obsavex.xbrl.ent.taxonomy.LabelReader;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * <p>
 * 描述: 日志管理类
 * </p>
 */
public class ReportLogManager extends BaseManager {

	public Class getModelClass() {
		return ReportLog.class;
	}

	public void writeLog(List<InstanceLog> list, LabelReader labelReader,Report report, String userName) {
		// A null or empty list writes nothing.
		if(list==null || list.size()==0){
			return;
		}
			
		for(InstanceLog logdata : list) {
			Fact f = logdata.getFact();
			// Entries without a fact or concept are skipped, since no key can be built for them.
			if(f==null || f.getConcept()==null) {
				continue;
			}
			ReportLog log = new ReportLog();
			log.setCreateTime(DateTimeUtils.now2StrDateTime());
			log.setUserName(userName);
			log.setReport(report);
			log.setConceptId(getFactKey(f));
			
			// Only a parent that is itself a Fact is recorded; any other parent leaves parentTuple
			// unset.
			if(f.getParent() instanceof Fact){
				Fact parentTuple = (Fact)f.getParent();
				log.setParentTuple(getFactKey(parentTuple));
			}	
			
			if(labelReader!=null){
				// Without a LabelReader the entry is saved with no concept label.
				log.setConceptLabel(labelReader.getLabel(f.getConcept()));
			}
		
			log.setDecimals(f.getDecimals());
			log.setNewValue(f.getInnerText());
			log.setOldValue(logdata.getOldValue());
			log.setUnitId(f.getUnitRef());
			log.setContextId(f.getContextRef());
			
			InstanceLogTypeEnum typeEnum = logdata.getLogdataTypeEnum();
			switch( typeEnum ) {
			case add:
				log.setLogType(new Enumeration("2010-1010"));
				break;
			case update:
				String oldval=logdata.getOldValue();
				String newval=f.getInnerText();
				// 值未变化的修改不记录日志
				if((StringUtils.isNotBlank(oldval)&&StringUtils.isNotBlank(newval)
						&&oldval.equals(newval))){
					continue;
				}
				log.setLogType(new Enumeration("2010-1020"));
				break;			
			case delete:
				log.setLogType(new Enumeration("2010-1030"));
				break;			
			// Any other type is still saved, with no log type set.
			default:
				break;
			}			
			super.save(log);
		}
	}
	
	private String getFactKey( Fact f ) {
		if(f==null || f.getConcept()==null) {
			return null;
		}
		String conceptId = f.getConcept().getId();
		if(!f.isTuple()) {
			return conceptId;
		}
		// Tuples get their instance id appended, so concept c1 with id t3 gives "c1[id=t3]", which
		// keeps repeated tuples of one concept apart.
		return conceptId + "[id="+f.getId()+"]";//复杂式样，支持元组id
	}
	
	/**
	 * 实例日志分页查询，组合查询条件
	 * @param pageParam
	 * @param startDate
	 * @param endDate
	 * @param reportLog
	 * @return
	 */
	public Page findLogPageByCriteria(PageParam pageParam,String startDate, String endDate, ReportLog reportLog) {
		DetachedCriteria dc = super.getDetachedCriteria();
		
		if (reportLog != null) {
			if (StringUtils.isNotBlank(reportLog.getConceptLabel())) {
				// Label and concept id match substrings anywhere; user name must match exactly.
				dc.add(Restrictions.like("conceptLabel", reportLog.getConceptLabel(), MatchMode.ANYWHERE));			
			}
			if (StringUtils.isNotBlank(reportLog.getConceptId())) {
				dc.add(Restrictions.like("conceptId", reportLog.getConceptId(), MatchMode.ANYWHERE));			
			}	
			if (StringUtils.isNotBlank(reportLog.getUserName())) {
				dc.add(Restrictions.eq("userName", reportLog.getUserName()));			
			}
			if (reportLog.getLogType() != null) {
				// Log type is matched by its code only.
				dc.add(Restrictions.eq("logType.code", reportLog.getLogType().getCode()));		
			}
			if(reportLog.getReport()!=null){
				dc.add(Restrictions.eq("report.idStr", reportLog.getReport().getIdStr()));
			}
			
		}
		if (StringUtils.isNotBlank(startDate)) {
			// Appending the start-of-day and end-of-day times makes the range include the whole
			// start and end days.
			dc.add(Restrictions.ge("createTime", startDate + " 00:00:00"));
		}
		if (StringUtils.isNotBlank(endDate)) {
			dc.add(Restrictions.le("createTime", endDate + " 23:59:59"));
		}
		dc.addOrder(Order.desc("createTime"));
		return super.findPage(dc, pageParam);
	}
	
	/**
	 * 根据报告ID和概念ID查询实例日志
	 * 
	 * @param reportId
	 * @param conceptId
	 * @return
	 */
	public List<ReportLog> findListByFact(String reportId, String conceptId){
		DetachedCriteria dc = super.getDetachedCriteria();
		// A blank argument drops its filter, so two blanks return every log.
		if(StringUtils.isNotBlank(reportId)){
			dc.add(Restrictions.eq("report.idStr", reportId));
		}
		if(StringUtils.isNotBlank(conceptId)){
			dc.add(Restrictions.eq("conceptId", conceptId));
		}
		dc.addOrder(Order.desc("createTime"));
		return super.findList(dc);
	}
}
