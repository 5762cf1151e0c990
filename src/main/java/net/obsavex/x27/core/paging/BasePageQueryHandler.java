package net.obsavex.x27.core.paging;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@SuppressWarnings({"unchecked","rawtypes"})
public abstract class BasePageQueryHandler extends HibernateDaoSupport implements IPageQueryHandler {
  
  @Override
  public int getTotalRecordsNumber(PageQueryModel pqm) {
    // The count criteria must project a single number (Hibernate 3 counts are Long). An empty
    // result counts as 0.
    DetachedCriteria dc = makeCriteria4TotalRecordsNumber(pqm.getRequestMap());
    java.util.List result = dc.getExecutableCriteria(getSession()).list(); 
    if(result !=null &&result.size()!=0)
      return ((Number)result.get(0)).intValue();
    else
      return 0;
  }

  @Override
  public List queryPageData(PageQueryModel pqm) {
    // Paging is applied here as well, so builders are free to ignore firestIndex and maxResults.
    DetachedCriteria dc = makeCriteria4PageData(pqm.getRequestMap(),pqm.getFirestIndex(),pqm.getMaxResults());
    Criteria c= dc.getExecutableCriteria(getSession());
    c.setFirstResult(pqm.firestIndex);
    c.setMaxResults(pqm.getMaxResults());
    return c.list();
  }
  
  
  /**
   * This method will be called to get DetachedCriteria to compute total records' count.
   * @param requestMap query conditions.
   * @return A DetachedCriteria instance. 
   */
  protected abstract DetachedCriteria makeCriteria4TotalRecordsNumber(Map requestMap);
  
  /**
   * This method will be called to get DetachedCriteria to query paging data.
   * @param searchCriteria query conditions.
   * @return A DetachedCriteria instance.
   */
  protected abstract DetachedCriteria makeCriteria4PageData(Map searchCriteria,int firestIndex,int maxResults);
}
