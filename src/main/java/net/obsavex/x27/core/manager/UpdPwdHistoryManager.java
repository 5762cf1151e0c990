/*
 * Stores password-change history entries and reads back a user's most recent ones. The lookups
 * filter by userId, order by updTime descending and fetch a single page starting at 0, so the rows
 * returned are the newest. findLastCntPwd then pulls each entry's newPwd in that same order.
 */
package net.obsavex.x27.core.manager;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.x27.core.model.UpdPwdHistory;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class UpdPwdHistoryManager extends BaseManager {

	public Class getModelClass() {
		return UpdPwdHistory.class;
	}

	public void save(UpdPwdHistory updPwdHistory) {
		super.save(updPwdHistory);
	}
	
	/**
	 * Same query as findLastCntByUserId with cnt fixed at 5.
	 */
	public List findFiveByUserId(String userId){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("userId", userId));
		dc.addOrder(Order.desc("updTime"));
		PageParam pageParam = new PageParam(0,5,"updTime","DESC");
		Page page = super.findPage(dc, pageParam);
		
		return page.getDatas();
	}
	
	public List findLastCntByUserId(String userId,int cnt){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("userId", userId));
		dc.addOrder(Order.desc("updTime"));
		PageParam pageParam = new PageParam(0,cnt,"updTime","DESC");
		Page page = super.findPage(dc, pageParam);
		
		return page.getDatas();
	}

	public List findLastCntPwd(String userId,int cnt) {
		List list = findLastCntByUserId(userId, cnt);
		List strList = new ArrayList();
		
		// Example: cnt 3 with five history rows gives the three newest newPwd values, newest
		// first. Fewer rows give a shorter list.
		for(int i=0;i<list.size();i++){
			UpdPwdHistory history = (UpdPwdHistory)list.get(i);
			strList.add(history.getNewPwd());
		}
		return strList;
	}
	
}
