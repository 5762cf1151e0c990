/*
 * Spring MVC handler for taxonomy configuration records. list_view and list_view_shou_quan return
 * pages under PATH. The *_do methods read request parameters into a TaxonomyConf, call
 * TaxonomyConfService and write JSON. The authorization page joins two sources: post templates
 * from PostTemplateService, grouped by post type code plus taxonomy URL, and the role type
 * definitions of the taxonomy set that TaxonomySetCache loads from the configuration's import
 * location. Both service fields are set through setters and must be injected before any handler
 * that uses them runs.
 */
package net.obsavex.common.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.PostTemplate;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.service.PostTemplateService;
import net.obsavex.common.service.TaxonomyConfService;
import net.obsavex.report.util.TaxonomySetCache;
import net.obsavex.x27.core.web.UserCtrl;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.xbrl.ent.taxonomy.WrapTaxonomySet;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

public class TaxonomyConfCtrl extends BaseCtrl {
    public static final Logger log = Logger.getLogger(UserCtrl.class);

    /**
     * Computed once when the class loads, from the prefix in XbrlReportConfig.
     */
    private static final String PATH = XbrlReportConfig.getDbFetcherPrefix() + "/pages/common/template";
    private TaxonomyConfService taxonomyConfService;
    private PostTemplateService postTemplateService;

    public void setPostTemplateService(PostTemplateService postTemplateService) {
        this.postTemplateService = postTemplateService;
    }

    public void setTaxonomyConfService(TaxonomyConfService taxonomyConfService) {
        this.taxonomyConfService = taxonomyConfService;
    }

    /**
     * 模板管理
     *
     * @param req
     * @param res
     * @return
     */
    public ModelAndView list_view(HttpServletRequest req,
                                  HttpServletResponse res) {
        Map map = new HashMap();

        //报表处理界面中分类模版文件编辑功能的显示和隐藏（hideDMReportExcelProcess为true时隐藏）
        String isHideStr = XbrlReportConfig.getInstance().getHideDMReportExcelProcess();
        map.put("hideDMReportExcelProcess", isHideStr);
        map.put("isShowRecruit", "true");
        return CtrlUtils.getModelAndView(PATH, "taxonomy_conf", map);
    }

    /**
     * 授权管理
     *
     * @param req
     * @param res
     * @return
     */
    public ModelAndView list_view_shou_quan(HttpServletRequest req,
                                            HttpServletResponse res) {
        // The same id selects both the configuration record and its post templates.
        String taxonomyId = req.getParameter("id");
        //分类信息
        TaxonomyConf taxonomyConf = taxonomyConfService.findById(taxonomyId);
        //岗位模板表
        List<PostTemplate> postList = postTemplateService.findByTaxonomyId(taxonomyId);

        //岗位模板map{type+url,岗位名称(用顿号隔开)}
        Map<String, String> postTemplateMap = new LinkedHashMap();
        for (PostTemplate postTemplate : postList) {
            PostManagement postManagement = postTemplate.getPostManagement();
            // Templates with no linked post are skipped, so they add no names.
            if (postManagement == null) {
                continue;
            }
            String postTypeCode = postManagement.getPostType().getCode();
            String url = postTemplate.getTaxonomyUrl();
            StringBuilder sb = new StringBuilder(postTypeCode);
            sb.append(url);
            String key = sb.toString();
            String value = postManagement.getPostName();
            // On a duplicate key the newer name goes in front. For example, "A" then "B" for the
            // same key gives "B、A".
            if (postTemplateMap.get(key) != null) {
                value += "、" + postTemplateMap.get(key);
            }
            postTemplateMap.put(sb.toString(), value);
        }

        // The configuration's import location is the cache key for the loaded taxonomy set.
        WrapTaxonomySet wrapTaxonomySet = TaxonomySetCache.get(taxonomyConf.getImportDocLoad());
        //从分类获取分类下的分类url
        Map<String, String> wrapTaxonomyMap = wrapTaxonomySet.getRoleTypeDefinitionMap();
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Set<String> keySet = wrapTaxonomyMap.keySet();
        for (String key : keySet) {
            String taxonomyName = wrapTaxonomyMap.get(key);
            // Role types with a blank definition produce no row.
            if (StringUtils.isBlank(taxonomyName)) {
                continue;
            }
            //去掉报表编号
            taxonomyName = taxonomyName.substring(taxonomyName.indexOf("]") + 1);
            Map<String, String> tempMap = new HashMap<String, String>();
            tempMap.put("taxonomyName", taxonomyName);
            tempMap.put("taxonomyUrl", key);
            // The lookup key repeats the code-plus-URL form built above. A role with no matching
            // template shows an empty string instead of null.
            String postName = postTemplateMap.get("3030-1020" + key);
            if (postName == null) {
                postName = "";
            }
            tempMap.put("bianJiPostName", postName);
            postName = postTemplateMap.get("3030-1030" + key);
            if (postName == null) {
                postName = "";
            }
            tempMap.put("shenHePostName", postName);
            list.add(tempMap);
        }
        Map map = new HashMap();
        map.put("list", list);

        return CtrlUtils.getModelAndView(PATH, "taxonomy_conf_shou_quan", map);
    }

    public void list_do(HttpServletRequest req, HttpServletResponse res) {
        // Paging settings and filter fields both come from the same request. The matching page is
        // written back as JSON.
        PageParam pageParam = CtrlUtils.getPageParam(req);
        TaxonomyConf taxonomyConf = new TaxonomyConf();
        EditorUtils.convertObj(req, taxonomyConf);
        Page page = taxonomyConfService.findPage(taxonomyConf, pageParam);
        CtrlUtils.putJSONPage(jsonConvert, page, null, res);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save_do(HttpServletRequest req, HttpServletResponse res) {
        boolean isSuccess = true;
        String msg = "";
        Map map = new HashMap();
        TaxonomyConf taxonomyConf = new TaxonomyConf();
        // Request parameters are copied onto the new entity's matching properties.
        EditorUtils.convertObj(req, taxonomyConf); // 将页面数据进行自动的对象转换
        try {
            taxonomyConfService.save(taxonomyConf);

            msg = "新增成功";
        } catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        } catch (Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
            ex.printStackTrace();
        }

        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }

    public void update_do(HttpServletRequest req, HttpServletResponse res) {
        Map map = new HashMap();
        TaxonomyConf taxonomyConf = new TaxonomyConf();
        EditorUtils.convertObj(req, taxonomyConf);
        boolean isSuccess = true;
        String msg = "";
        try {
            // Applies the same error-to-message handling as save_do.
            taxonomyConfService.update(taxonomyConf);
            msg = "修改成功";
        } catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        } catch (Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
            ex.printStackTrace();
        }
        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }

    public void delete_do(HttpServletRequest req, HttpServletResponse res) {
        boolean isSuccess = true;
        String msg = "";
        try {
            String ids = req.getParameter("ids");
            // The ids string is passed unchanged, so its format is decided by deleteByIds.
            taxonomyConfService.deleteByIds(ids);
            msg = "删除成功";
        } catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        } catch (Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
            ex.printStackTrace();
        }
        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }

    public void taxonomyConf_list_do(HttpServletRequest req, HttpServletResponse res) {
        List<TaxonomyConf> taxonomyList = new ArrayList<TaxonomyConf>();
        // Copies the service result into a new list before serializing it.
        taxonomyList.addAll(taxonomyConfService.findList());
        CtrlUtils.putJSONList(jsonConvert, taxonomyList, null, res);
    }

    public void download_cal(HttpServletRequest req, HttpServletResponse res) {
    }
}
