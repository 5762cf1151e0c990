/*
 * Reads TrusteeCertificate records through BaseManager by id, by owning Trustee, and as the single
 * root certificate found with an HQL query. deleteByTrusteeId returns 0 without touching storage.
 */
package net.obsavex.fund.manager;

import java.util.LinkedList;
import java.util.List;

import net.obsavex.fund.model.Trustee;
import net.obsavex.fund.model.TrusteeCertificate;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class TrusteeCertificateManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return TrusteeCertificate.class;
	}
	
	public TrusteeCertificate findById(String id){
		return (TrusteeCertificate) super.findById(id);
	}
	
	public int deleteByTrusteeId(String id) {
		return 0;
	}
	
	/**
	 * A null trustee gives a new empty list without running a query.
	 */
	public List findByTrustee(Trustee trustee){
		if(trustee != null){
			DetachedCriteria dc = super.getDetachedCriteria();
			dc.add(Restrictions.eq("trustee", trustee));
			return super.findList(dc);
		}
		return new LinkedList();
	}
	
	/**
	 * Compares the trustee_id column with the literal 'rootcer'. Zero matches and several matches
	 * both return null, so only exactly one row is accepted.
	 */
	public TrusteeCertificate findRootCertificate(){
		String hql = new StringBuilder("FROM ").append(
				this.getSimpleClassName()).append(
				" WHERE trustee_id = 'rootcer'").toString();
		List list = super.createQuery(hql).list();
		if (list == null || list.size() != 1)
			return null;
		return (TrusteeCertificate) list.get(0);
	}
}
