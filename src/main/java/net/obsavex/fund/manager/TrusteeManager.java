/*
 * Searches Trustee records through BaseManager. One findList overrides the base version to sort
 * all trustees by a given property. Another builds exact-match filters from each non-blank field
 * of an example trustee. findListPage pages over every trustee sorted by name.
 */
package net.obsavex.fund.manager;

import java.util.List;

import net.obsavex.fund.model.Trustee;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class TrusteeManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return Trustee.class;
	}
	
	@Override
	public List findList(String orderByName){
		// Builds the criteria with DetachedCriteria.forClass instead of getDetachedCriteria, so it
		// starts from the model class alone. orderByName must name a mapped property, otherwise
		// Hibernate rejects the query.
		DetachedCriteria dc = DetachedCriteria.forClass(this.getModelClass());
		dc.addOrder(Order.asc(orderByName));
		return super.findList(dc);
	}
	
	/**
	 * The example must not be null, because its getters are called without a check. Each non-blank
	 * field adds an equality and the conditions are combined with AND, so an example whose fields
	 * are all blank returns every trustee. The property names go to Hibernate exactly as written,
	 * including infoprincipal and reghtMember, and must match the mapping.
	 */
	public List findList(Trustee trustee) {
		DetachedCriteria dc = super.getDetachedCriteria();
		if (StringUtils.isNotBlank(trustee.getIdStr()))
			dc.add(Restrictions.eq("idStr", trustee.getIdStr()));
		if (StringUtils.isNotBlank(trustee.getTrusteeName()))
			dc.add(Restrictions.eq("trusteeName", trustee.getTrusteeName()));
		if (StringUtils.isNotBlank(trustee.getTrusteeNameEnglish()))
			dc.add(Restrictions.eq("trusteeNameEnglish", trustee.getTrusteeNameEnglish()));
		if (StringUtils.isNotBlank(trustee.getEmail()))
			dc.add(Restrictions.eq("email", trustee.getEmail()));
		if (StringUtils.isNotBlank(trustee.getFax()))
			dc.add(Restrictions.eq("fax", trustee.getFax()));
		if (StringUtils.isNotBlank(trustee.getInfoPrincipal()))
			dc.add(Restrictions.eq("infoprincipal", trustee.getInfoPrincipal()));
		if (StringUtils.isNotBlank(trustee.getInternetAddress()))
			dc.add(Restrictions.eq("internetAddress", trustee.getInternetAddress()));
		if (StringUtils.isNotBlank(trustee.getPostalcode()))
			dc.add(Restrictions.eq("postalCode", trustee.getPostalcode()));
		if (StringUtils.isNotBlank(trustee.getRegistAddress()))
			dc.add(Restrictions.eq("registAddress", trustee.getRegistAddress()));
		if (StringUtils.isNotBlank(trustee.getRightMember()))
			dc.add(Restrictions.eq("reghtMember", trustee.getRightMember()));
		if (StringUtils.isNotBlank(trustee.getTelephone()))
			dc.add(Restrictions.eq("telephone", trustee.getTelephone()));
		if (StringUtils.isNotBlank(trustee.getTrusteeFund()))
			dc.add(Restrictions.eq("trusteeFund", trustee.getTrusteeFund()));
		if (StringUtils.isNotBlank(trustee.getWorkAddress()))
			dc.add(Restrictions.eq("workAddress", trustee.getWorkAddress()));
		if (StringUtils.isNotBlank(trustee.getTuoGuanRenCode()))
			dc.add(Restrictions.eq("tuoGuanRenCode", trustee.getTuoGuanRenCode()));
		if (StringUtils.isNotBlank(trustee.getTuoGuanRenTelephone()))
			dc.add(Restrictions.eq("tuoGuanRenTelephone", trustee.getTuoGuanRenTelephone()));
		return super.findList(dc);
	}
	
	/**
	 * The example is not read; every trustee is paged in ascending trusteeName order.
	 */
	public Page findListPage(Trustee example,PageParam pageParam){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.addOrder(Order.asc("trusteeName"));
		return super.findPage(dc, pageParam);
	}
}
