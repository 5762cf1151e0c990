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
	 * then set by name lookup, which matches by substring.
	 */
	public void updateOrgByParam(String parentOrgName,Organization param){
		Organization org = findById(param.getIdStr());
		param.setChildOrgs(null);
		param.setParentOrganization(null);
		ModelUtils.transferValue(param, org);
		Organization parentOrg=findByOrgName(parentOrgName);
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
	 * Goes through getFindListCriteria, so the name is a substring match, and an empty name adds
	 * no filter at all.
	 */
	public Organization findByOrgName(String orgName){
			Organization example = new Organization();
			example.setOrgName(orgName);
			return (Organization)super.findUniqueResult(getFindListCriteria(example));
	}
	
	/**
	 * Top-level orgs are those with no parent organization.
	 */
	public List findTopLevelOrgs(){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.isNull("parentOrganization"));
			return findList(dc);
	}
	
	public List findList() {
		return super.findList("orgName");
	}
	
	public List findList(Organization example) {
		return super.findList(getFindListCriteria(example));

	}

	public List<User> findByUser(User example){
		DetachedCriteria dc = super.getDetachedCriteria();
		if(StringUtils.isNotEmpty(example.getUserName())){
			dc.add(Restrictions.like("userName",example.getUserName(),MatchMode.ANYWHERE));
		}
		return super.findList(dc);		
	}
	
	/**
	 * Empty name or code adds no filter. Both match anywhere in the value, and results are ordered
	 * by orgName.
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
	
	public List findList(DetachedCriteria dc) {
		return super.findList(dc);
	}
	
	public void updateConfig(Organization org){
		super.update(org);
	}
	
}
