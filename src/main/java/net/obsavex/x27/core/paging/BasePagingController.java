package net.obsavex.x27.core.paging;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

/** 
 * Class description: Base class for all paging<br/>
 */
@SuppressWarnings("rawtypes")
public abstract class BasePagingController implements Controller {

  protected Logger log = Logger.getLogger(getClass());

  /**
   * PAGE_MODEL_NAME
   */
  public static final String DEFAULT_PAGE_MODEL_NAME = "net.obsavex.x27.core.paging";

  /**
   * queryMap in session
   */
  public static final String QUERY_MAP_IN_SESSION = "p_QueryMapInSession";

  /**
   * toPage,back,next
   */
  public static final String TO_PAGE_NO_PARAM_NAME = "p_toPageNo";
  public static final String TO_FIRST_PARAM_NAME = "p_toFirst";
  public static final String TO_END_PARAM_NAME = "p_toEnd";
  public static final String TO_NEXT_PARAM_NAME = "p_toNext";
  public static final String TO_LAST_PARAM_NAME = "p_toLast";
  public static final String CURR_PAGE_PARAM_NAME = "p_currPage";

  /**
   * DEFAULT_PAGE_SIZE
   */
  public static final int DEFAULT_PAGE_SIZE = 10;
  /**
   * Per controller: setDefaultPageSize on one controller leaves the others as they are.
   */
  public int defaultPageSize = DEFAULT_PAGE_SIZE;

  public void setDefaultPageSize(int thePageSize) {
    defaultPageSize = thePageSize;
  }

  /**
   * Builds the PageModel from the request parameters, then delegates to doHandleRequest().
   */
  @Override
  public final ModelAndView handleRequest(HttpServletRequest req, HttpServletResponse res) throws Exception {
    ModelAndView view = null;
    PageModel pm = new PageModel();
    // Only the page number is trimmed. The other flags depend only on presence, so an empty value
    // such as "p_toFirst=" still sets them.
    pm.setPageTo((req.getParameter(TO_PAGE_NO_PARAM_NAME) != null ? req.getParameter(TO_PAGE_NO_PARAM_NAME).trim()
        : null));
    pm.setBeFirst(req.getParameter(TO_FIRST_PARAM_NAME) != null);
    pm.setBeEnd(req.getParameter(TO_END_PARAM_NAME) != null);
    pm.setBeNext(req.getParameter(TO_NEXT_PARAM_NAME) != null);
    pm.setBeLast(req.getParameter(TO_LAST_PARAM_NAME) != null);
    pm.setCurrPageNo(req.getParameter(CURR_PAGE_PARAM_NAME));
    // The model is stored before the hooks below run, because getTotalRecordsNumber
    // implementations call getQueryMap, which reads it.
    req.setAttribute(DEFAULT_PAGE_MODEL_NAME, pm);
    int pageSize = getPageSize(req);
    // Use the config pageSize first
    if (pageSize > 0) {
      pm.setPageSize(pageSize);
    } else {
      pm.setPageSize(defaultPageSize);
    }
    // The total is set before doHandleRequest, so the model is complete when subclasses compute
    // paging.
    pm.setTotalRecordsNumber(getTotalRecordsNumber(req));
    log.debug("PageModel:" + pm);
    req.setAttribute(DEFAULT_PAGE_MODEL_NAME, pm);
    view = doHandleRequest(req, res);
    return view;
  }

  /**
   * Compute the start index of query. It's called by sub class with getMaxResults to query data.
   */
  public final int computeStartIndex(HttpServletRequest req) {
    // Valid only inside handleRequest. Without the stored model this throws NullPointerException.
    PageModel pm = (PageModel) req.getAttribute(DEFAULT_PAGE_MODEL_NAME);
    return pm.computeRecordsBeginNo();
  }

  /***
   * Compute the maxResults of query. It's called by sub class with computeStartIndex() to query data.
   */
  public final int computeMaxResults(HttpServletRequest req) {
    PageModel pm = (PageModel) req.getAttribute(DEFAULT_PAGE_MODEL_NAME);
    return pm.getPageSize();
  }

  /**
   * goTo Page
   */
  public final void goToPage(HttpServletRequest req, int toPageNo) {
    PageModel pm = (PageModel) req.getAttribute(DEFAULT_PAGE_MODEL_NAME);
    // Overwrites any page number sent with the request, as a decimal string, e.g. 3 becomes "3".
    pm.setPageTo(new Integer(toPageNo).toString());
  }

  /**
   * Get searchCriteria from Session or reCreate searchCriteria,which is retrieved from request if no paging operation
   * happen.
   */
  public final Map getQueryMap(HttpServletRequest req) {
    PageModel pm = (PageModel) req.getAttribute(DEFAULT_PAGE_MODEL_NAME);
    log.debug(pm);
    Map queryMap = null;
    // A request with no paging parameter is a new search. A missing model also falls into the
    // paging branch.
    if (pm != null
        && pm.getPageTo() == null && !pm.isBeEnd() && !pm.isBeFirst() && !pm.isBeNext() && !pm.isBeLast()) {
      // Create searchCriteria when a new query action is triggered and save it to session.
      log.info("On first access,makeSearchCriteria and put into session");
      // This runs on every call during a new search. For example, the sample controller builds and
      // stores the map twice, once for the count and once for the page data.
      queryMap = makeQueryMap(req);
      req.getSession().setAttribute(QUERY_MAP_IN_SESSION + getClass().getName(), queryMap);
    } else {
      // Forward/backward do paging with data in session
      queryMap = (Map) req.getSession().getAttribute(QUERY_MAP_IN_SESSION + getClass().getName());
      log.debug("QUERY_MAP_IN_SESSION>>>>>>>>>:" + queryMap);
      // When the session has no stored map, such as after expiry, it is rebuilt from the current
      // request but not stored.
      if (queryMap == null) {
        queryMap = makeQueryMap(req);
      }
    }
    log.debug("QueryMap>>>>>>>>>:" + queryMap);
    return queryMap;
  }

  protected abstract ModelAndView doHandleRequest(HttpServletRequest req, HttpServletResponse res) throws Exception;

  /**
   * This method will be called for total records' count when page load Concrete Controller should implements this
   * method
   * 
   * @param req HttpServletReques instance.
   * @return total records count for a paging select operation
   */
  protected abstract int getTotalRecordsNumber(HttpServletRequest req);

  /**
   * This method will be called for page's size when page load Concrete Controller could implements this method. If
   * this method returns a value not greater than 0,the defaultPageSize of this controller will be used.
   * 
   * @param req HttpServletReques instance.
   * @return a valid pageSize.
   */
  protected int getPageSize(HttpServletRequest req) {
    // -1 selects defaultPageSize.
    return -1;
  }

  /**
   * This method will be called to build the query conditions from the request. Concrete
   * Controller should implements this method.
   * 
   * @param req HttpServletReques instance.
   * @return the query conditions map.
   */
  protected abstract Map makeQueryMap(HttpServletRequest req);

}
