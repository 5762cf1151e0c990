/*
 * Lists users page by page: the base controller builds the page model, then this class asks the
 * injected handler for the total count and for one page, using the query map. The handler must be
 * set through setSamplePageQueryHandler before any request.
 */
package net.obsavex.x27.core.paging;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class SamplePagingController extends BasePagingController {
	
	IPageQueryHandler samplePageQueryHandler;
	
	protected ModelAndView doHandleRequest(HttpServletRequest req,
			HttpServletResponse res) throws Exception {
		//queryPageData 用 Map m, int firestIndex, int maxResults 来查询单页数据
		List usersList = samplePageQueryHandler.queryPageData(new PageQueryModel(
				super.getQueryMap(req), super.computeStartIndex(req), super
						.computeMaxResults(req)));
		log.debug(usersList);
		// The page of users goes to the view usersList under the model key usersList.
		return new ModelAndView("usersList", "usersList", usersList);
	}

	/**
	 * Runs from handleRequest before doHandleRequest, so the query map is fetched twice per
	 * request, coming from the session when a paging parameter is present.
	 */
	protected int getTotalRecordsNumber(HttpServletRequest req) {
		//统计总数时分页参数不起作用，传 0
		return samplePageQueryHandler.getTotalRecordsNumber(new PageQueryModel(
				super.getQueryMap(req),0,0));
	}

	protected Map makeQueryMap(HttpServletRequest req) {
		Map map = new HashMap();
		// A missing userName parameter adds no filter, so every user is listed.
		if (req.getParameter("userName") != null) {
			map.put("userName", req.getParameter("userName"));
		}
		return map;
	}

	public void setSamplePageQueryHandler(
			IPageQueryHandler samplePageQueryHandler) {
		this.samplePageQueryHandler = samplePageQueryHandler;
	}

}
