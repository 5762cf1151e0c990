package net.obsavex.x27.util.hibernate;

import org.apache.log4j.Logger;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.impl.CriteriaImpl;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.NullValueInNestedPathException;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Generic Hibernate DAO for the model class of a subclass; every model is keyed by its String idStr.
 * Methods named save*, update* and delete* are wrapped by the system-log advice.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class BaseManager extends HibernateDaoSupport {
	protected Logger log = Logger.getLogger(getClass());

	public abstract Class getModelClass();

	public String getSimpleClassName() {
		return getModelClass().getSimpleName();
	}

	public DetachedCriteria getDetachedCriteria() {
		return DetachedCriteria.forClass(getModelClass());
	}

	public Dialect getDialect() {
		return ((SessionFactoryImplementor) getSessionFactory()).getDialect();
	}

	/** A query bound to the current session. */
	public Query createQuery(String hql) {
		return getSession().createQuery(hql);
	}

	public void executeSql(final String sql) {
		getHibernateTemplate().executeWithNativeSession(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				return session.createSQLQuery(sql).executeUpdate();
			}
		});
	}

	/** Null when no row has this id. */
	public Object findById(Serializable id) {
		return getHibernateTemplate().get(getModelClass(), id);
	}

	/** As findById, but a blank id also gives null. */
	public <T> T findByIdAllowNull(String id) {
		if (StringUtils.isBlank(id)) {
			return null;
		}
		return (T) findById(id);
	}

	public List findList() {
		return criteriaList(getDetachedCriteria());
	}

	/** All rows in ascending order of orderProperty. */
	public List findList(String orderProperty) {
		return criteriaList(getDetachedCriteria().addOrder(Order.asc(orderProperty)));
	}

	public List findList(DetachedCriteria dc) {
		return criteriaList(dc);
	}

	/** Null when nothing matches; more than one match throws. */
	public Object findUniqueResult(final DetachedCriteria dc) {
		return getHibernateTemplate().executeWithNativeSession(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				return dc.getExecutableCriteria(session).uniqueResult();
			}
		});
	}

	/** Null when nothing matches, otherwise the first match. */
	public Object findUniqueResultWithOutException(DetachedCriteria dc) {
		List list = criteriaList(dc);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Total count of dc and the rows of the requested page. The sort of pageParam goes before the
	 * orders already on dc.
	 */
	public Page findPage(final DetachedCriteria dc, final PageParam pageParam) {
		return (Page) getHibernateTemplate().executeWithNativeSession(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Criteria criteria = dc.getExecutableCriteria(session);
				List<CriteriaImpl.OrderEntry> orders = new ArrayList<CriteriaImpl.OrderEntry>();
				for (Iterator it = ((CriteriaImpl) criteria).iterateOrderings(); it.hasNext();) {
					orders.add((CriteriaImpl.OrderEntry) it.next());
					it.remove();
				}
				Number total = (Number) criteria.setProjection(Projections.rowCount()).uniqueResult();
				criteria.setProjection(null);
				criteria.setResultTransformer(Criteria.ROOT_ENTITY);
				if (StringUtils.isNotBlank(pageParam.getSort())) {
					criteria.addOrder("DESC".equalsIgnoreCase(pageParam.getDir()) ? Order.desc(pageParam.getSort())
							: Order.asc(pageParam.getSort()));
				}
				for (CriteriaImpl.OrderEntry entry : orders) {
					entry.getCriteria().addOrder(entry.getOrder());
				}
				criteria.setFirstResult(pageParam.getStart());
				if (pageParam.getLimit() > 0) {
					criteria.setMaxResults(pageParam.getLimit());
				}
				return new Page(total == null ? 0 : total.intValue(), criteria.list());
			}
		});
	}

	/**
	 * True when no other row (idStr not among the comma separated ids of model) has the same values
	 * for all propertyNames; otherwise throws ex, or returns false when throwException is false.
	 */
	public boolean isUnique(boolean throwException, Object model, List propertyNames, RuntimeException ex) {
		DetachedCriteria dc = getDetachedCriteria();
		BeanWrapperImpl bean = new BeanWrapperImpl(model);
		for (Object name : propertyNames) {
			String property = (String) name;
			Object value;
			try {
				value = bean.getPropertyValue(property);
			} catch (NullValueInNestedPathException e) {
				value = null;
			}
			dc.add(value == null ? Restrictions.isNull(property) : Restrictions.eq(property, value));
		}
		List<String> ids = StrUtils.str2List(((Modelable) model).getIdStr());
		if (!ids.isEmpty()) {
			dc.add(Restrictions.not(Restrictions.in("idStr", ids)));
		}
		dc.setProjection(Projections.rowCount());
		Number count = (Number) findUniqueResult(dc);
		if (count != null && count.intValue() > 0) {
			if (throwException) {
				throw ex;
			}
			return false;
		}
		return true;
	}

	public boolean isUnique(Object model, String propertyName, RuntimeException ex) {
		List<String> names = new ArrayList<String>();
		names.add(propertyName);
		return isUnique(true, model, names, ex);
	}

	/** Saves a new entity and returns it with its generated id. */
	public Object save(Object entity) {
		getHibernateTemplate().save(entity);
		return entity;
	}

	/** Same as save, not recorded in the system log. */
	public Object saveNotSystemLogRecords(Object entity) {
		return save(entity);
	}

	/** Saves or updates. */
	public void update(Object entity) {
		getHibernateTemplate().saveOrUpdate(entity);
	}

	/** Same as update, not recorded in the system log. */
	public void updateNotSystemLogRecords(Object entity) {
		update(entity);
	}

	/** Loads the row of param's idStr, copies the non-null properties of param onto it and updates it. */
	public void updateByParam(Object param) {
		Object entity = findById(((Modelable) param).getIdStr());
		ModelUtils.transferValue(param, entity);
		update(entity);
	}

	/** Same as updateByParam, not recorded in the system log. */
	public void updateByParamNotSystemLogRecords(Object param) {
		updateByParam(param);
	}

	public void merge(Object entity) {
		getHibernateTemplate().merge(entity);
	}

	public void evict(Object entity) {
		getHibernateTemplate().evict(entity);
	}

	public void delete(Object entity) {
		getHibernateTemplate().delete(entity);
	}

	public void deleteAll(Collection entities) {
		getHibernateTemplate().deleteAll(entities);
	}

	public void deleteById(String id) {
		getHibernateTemplate().delete(getHibernateTemplate().load(getModelClass(), id));
	}

	/** Deletes the rows of the given String ids; an empty collection deletes nothing. */
	public void deleteByIdList(Collection ids) {
		if (ids == null || ids.isEmpty()) {
			return;
		}
		DetachedCriteria dc = getDetachedCriteria();
		ManagerUtils.genIdOr(dc, ids, "idStr");
		deleteAll(criteriaList(dc));
	}

	/** Comma separated ids. */
	public void deleteByIds(String ids) {
		deleteByIdList(StrUtils.str2List(ids));
	}

	/** Comma separated ids; each row is loaded and deleted on its own. */
	public void deleteObjectByIds(String ids) {
		for (String id : StrUtils.str2List(ids)) {
			Object entity = findById(id);
			if (entity != null) {
				delete(entity);
			}
		}
	}

	// not findList(DetachedCriteria): subclasses override it
	private List criteriaList(DetachedCriteria dc) {
		return getHibernateTemplate().findByCriteria(dc);
	}
}
