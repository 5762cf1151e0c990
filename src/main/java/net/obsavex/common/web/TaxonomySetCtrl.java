/*
 * Serves the taxonomy browsing page and returns the nodes of a cached taxonomy set as JSON text.
 * presentation_link looks up the set by its location parameter through TaxonomySetCache and
 * serializes it with JSONHelper.
 */
package net.obsavex.common.web;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.report.util.TaxonomySetCache;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.xbrl.ent.menu.core.JSONHelper;
import net.obsavex.xbrl.ent.taxonomy.WrapTaxonomySet;
import net.obsavex.xbrl.ent.taxonomy.model.LinkNode;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.servlet.ModelAndView;

/**
 * 分类
 *
 */
public class TaxonomySetCtrl extends BaseCtrl {
    private static final String PATH = XbrlReportConfig.getDbFetcherPrefix() + "/pages/taxonomy";

    /**
     * 加载分类
     *
     * @param req
     * @param res
     * @return
     */
    public ModelAndView list_view(HttpServletRequest req, HttpServletResponse res) {
        Map<String, Object> map = new HashMap<String, Object>();
        return CtrlUtils.getModelAndView(PATH, "taxonomySet", map);
    }

    /**
     * 获得节点数据
     *
     * @param req
     * @param res
     */
    public void presentation_link(HttpServletRequest req, HttpServletResponse res) {
        String location = req.getParameter("location");
        // A blank location returns at once and writes nothing to the response.
        if (StringUtils.isBlank(location))
            return;
        WrapTaxonomySet wrapTaxonomySet = TaxonomySetCache.get(location);

        String roleURI = req.getParameter("roleURI");
        String conceptId = req.getParameter("conceptId");

        // The whole node list of the set is serialized and written as a plain string.
        List<LinkNode> list = wrapTaxonomySet.getNodes();

        CtrlUtils.writeStr2Res(JSONHelper.fromObject(list), res);
    }
}
