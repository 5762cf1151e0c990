/*
 * Hibernate data access for Organization records, built on BaseManager, with getModelClass
 * selecting the entity. Lookups build DetachedCriteria and pass them to the inherited findList or
 * findUniqueResult. Updates load the stored organization by id, change it and call the inherited
 * update. findByUser differs because it queries User records with its own criteria.
 */
package net.obsavex.x27.core.manager;

import java.util.List;

import net.obsavex.x27.core.model.Organization;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.hibernate.ModelUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class OrgManager extends BaseManager{

	public Class getModelClass() {
		return Organization.class;
	}

	/**
	 * Child and parent links on param are cleared so transferValue cannot copy them. The parent is
	 * then set by exact name lookup; an empty name leaves the org without a parent.
	 */
	public void updateOrgByParam(String parentOrgName,Organization param){
		Organization org = findById(param.getIdStr());
		param.setChildOrgs(null);
		param.setParentOrganization(null);
		ModelUtils.transferValue(param, org);
		Organization parentOrg=StringUtils.isEmpty(parentOrgName)?null:findByOrgName(parentOrgName);
		org.setParentOrganization(parentOrg);
		super.update(org);
	}
	
	public void addChild(String orgId,Organization child){
		Organization org = findById(orgId);
		org.addChildOrg(child);
		super.update(org);
	}
	
	public void deleteById(String id) {
		Organization org =findById(id);
		org.clear();
		super.delete(org);
	}
	
	/**
	 * Exact name match; organization names are unique.
	 */
	public Organization findByOrgName(String orgName){
			DetachedCriteria dc = super.getDetachedCriteria();
			dc.add(Restrictions.eq("orgName", orgName));
			return (Organization)super.findUniqueResult(dc);
	}
	
	/**
	 * Top-level organizations are those whose parentOrganization is null.
	 */
	public List findTopLevelOrgs(){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.isNull("parentOrganization"));
			return findList(dc);
	}
	
	/**
	 * Delegates with orgName, the same property the criteria queries here sort by.
	 */
	public List findList() {
		return super.findList("orgName");
	}
	
	public List findList(Organization example) {
		return super.findList(getFindListCriteria(example));

	}

	/**
	 * Substring match on userName. With an empty name no restriction is added, so every User is
	 * returned.
	 */
	public List<User> findByUser(User example){
		DetachedCriteria dc = DetachedCriteria.forClass(User.class);
		if(StringUtils.isNotEmpty(example.getUserName())){
			dc.add(Restrictions.like("userName",example.getUserName(),MatchMode.ANYWHERE));
		}
		return super.findList(dc);		
	}
	
	/**
	 * Each non-empty field of example adds a substring LIKE, and empty fields add no filter.
	 * Example: orgName "fin" with an empty orgCode matches every organization whose name contains
	 * fin, sorted by orgName ascending.
	 */
	public DetachedCriteria getFindListCriteria(Organization example){
		DetachedCriteria dc = super.getDetachedCriteria();
		if(StringUtils.isNotEmpty(example.getOrgName())){
			dc.add(Restrictions.like("orgName",example.getOrgName(),MatchMode.ANYWHERE));
		}
		if(StringUtils.isNotEmpty(example.getOrgCode())){
			dc.add(Restrictions.like("orgCode", example.getOrgCode(),MatchMode.ANYWHERE));
		}
		dc.addOrder(Order.asc("orgName"));
		return dc;
	}
	
	public Organization findById(String id) {
		return (Organization)super.findById(id);
	}
	
	/**
	 * Runs a caller-built criteria, such as one from getFindListCriteria, through the inherited
	 * findList.
	 */
	public List findList(DetachedCriteria dc) {
		return super.findList(dc);
	}
	
	public void updateConfig(Organization org){
		super.update(org);
	}
	
}
