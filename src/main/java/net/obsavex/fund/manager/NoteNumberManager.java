/*
 * Stores NoteNumber records, each identified by an instance and a concept. save works as an
 * upsert: it looks up the record for that pair, then updates, deletes or inserts depending on
 * whether the new note number is blank. findNoteNumberMapByInstance gathers one instance's records
 * keyed by concept.
 */
package net.obsavex.fund.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.fund.model.NoteNumber;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class NoteNumberManager extends BaseManager {

	@Override
	public Class<?> getModelClass() {
		return NoteNumber.class;
	}

	public NoteNumber findByID(String id) {
		return (NoteNumber) super.findById(id);
	}

	//附注号对象可以根据：实例 和 元素确定唯一 
	public NoteNumber findByReportIdAndConceptAndScenario(String instance,String concept) {
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("instance", instance));
		dc.add(Restrictions.eq("concept", concept));
		
		NoteNumber noteNumber = null;
		try {
			// Any exception is printed and rethrown, so a failed lookup is not taken for a
			// missing record.
			noteNumber = (NoteNumber) super.findUniqueResult(dc);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		return noteNumber;
	}
	/**
	 * Four outcomes. An existing record with a blank new number is deleted and null is returned.
	 * An existing record with a non-blank number gets that number and is returned. With no record
	 * and a non-blank number, the argument is saved and the save result returned. With no record
	 * and a blank number, nothing is stored and null is returned.
	 */
	public NoteNumber save(NoteNumber noteNO) {
		NoteNumber noteNOUdp = findByReportIdAndConceptAndScenario(noteNO.getInstance(),noteNO.getConcept());
		if(noteNOUdp != null){
		//修改 如果逻辑为空，删除该记录
			if(StringUtils.isBlank(noteNO.getNoteNO())){
				super.delete(noteNOUdp);
				return null;
			}else{
				noteNOUdp.setNoteNO(noteNO.getNoteNO());
				super.update(noteNOUdp);
			}
		}else if(StringUtils.isNotBlank(noteNO.getNoteNO())){
			return (NoteNumber) super.save(noteNO);
		}
		return noteNOUdp;
	}

	/**
	 * Checks by id that the record exists and throws X27Exception if it does not. It then updates
	 * with the passed object, not the loaded one.
	 */
	public void update(NoteNumber noteNO) {
		NoteNumber n = findByID(noteNO.getIdStr());
		if(n == null){
			throw new X27Exception("找不到需要更新的附注号对象!");
		}
		super.update(noteNO);
	}

    /**
     * A blank instance makes findListByReportId return null, which yields an empty map. When a
     * concept appears twice, the later record replaces the earlier one.
     */
    public Map<String, NoteNumberInterface> findNoteNumberMapByInstance(String instance) {
	    Map<String, NoteNumberInterface> map = new HashMap();
        List<NoteNumber> list = findListByReportId(instance);
        if(list != null){
            for(NoteNumber noteNumber : list){
                map.put(noteNumber.getConcept(),noteNumber);
            }
            return map;
        }
        return map;
    }

	public List<NoteNumber> findListByReportId(String reportId){
		// Returns null rather than an empty list for a blank id, so callers must check for null.
		if(StringUtils.isBlank(reportId)) return null;
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("instance", reportId));
		return super.findList(dc);
	}
}
