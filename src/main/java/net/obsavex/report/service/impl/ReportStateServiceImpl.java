/*
 * Keeps the per-item state records (ReportState) of a report and the report's own status in step
 * with them. Submit rights come from a chain of lookups: the user's post links (JoinUserProPost),
 * then the post templates of those posts, then their taxonomy URLs, which are matched against each
 * item's role URI. The submit, correct and audit paths change item codes, persist each item and
 * then call autoUpdateReportState, which recomputes the report status from the lowest item level.
 * Item records are created from a template's menu role URIs and named from the taxonomy role-type
 * definitions. Self-assessment templates can first be grouped by getReportStateGroupByTemplate and
 * then saved per product by initializationSelfReportState.
 */
package net.obsavex.report.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.manager.JoinUserProPostManager;
import net.obsavex.common.manager.PostTemplateManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.PostTemplate;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.fund.manager.NoteNumberManager;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.audit.manager.AuditNoteManager;
import net.obsavex.report.audit.model.AuditNote;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.manager.ReportStateManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.report.service.ReportStateService;
import net.obsavex.report.util.MenuCache;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.report.util.StateUtil;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;

import org.apache.commons.lang.StringUtils;

import system.qizx.api.QName;

/**
 * Holds no per-call state; every field is a collaborator set through a setter, and each one must
 * be set before any method that uses it runs.
 */
public class ReportStateServiceImpl implements ReportStateService {
    private ReportStateManager reportStateManager;
    private ReportManager reportManager;
    private PostTemplateManager postTemplateManager;
    private AuthenticationUtil authenticationUtil;
    private JoinUserProPostManager joinUserProPostManager;
    private NoteNumberManager noteNumberManager;
    private FundManagerInfoManager fundManagerInfoManager;
    private AuditNoteManager auditNoteManager;
    private ProductService productService;

    public void setAuditNoteManager(AuditNoteManager auditNoteManager) {
        this.auditNoteManager = auditNoteManager;
    }

    public void setFundManagerInfoManager(FundManagerInfoManager fundManagerInfoManager) {
        this.fundManagerInfoManager = fundManagerInfoManager;
    }

    public void setNoteNumberManager(NoteNumberManager noteNumberManager) {
        this.noteNumberManager = noteNumberManager;
    }

    public void setPostTemplateManager(PostTemplateManager postTemplateManager) {
        this.postTemplateManager = postTemplateManager;
    }

    public void setJoinUserProPostManager(JoinUserProPostManager joinUserProPostManager) {
        this.joinUserProPostManager = joinUserProPostManager;
    }

    public void setReportStateManager(ReportStateManager reportStateManager) {
        this.reportStateManager = reportStateManager;
    }

    public void setProductService(ProductService productService) {
        this.productService = productService;
    }

    public List<ReportState> findByReportIds(String reportIds) {
        return reportStateManager.findByReportIds(reportIds);
    }

    public List<ReportState> findCodeList(String roleUri, String reportId) {
        return reportStateManager.findCodeList(roleUri, reportId);
    }

    /**
     * The trade-code overload narrows the same lookup to one product's items; the query itself
     * belongs to the manager.
     */
    public List<ReportState> findCodeList(String roleUri, String reportId, String tradeCode) {
        return reportStateManager.findCodeList(roleUri, reportId, tradeCode);
    }

    /**
     * 增加有权限的岗位
     *
     * @param report   报告
     * @param joinList 关联关系列表
     * @return 有权限的岗位列表
     */
    private List<String> pushHasPrivilegePostId(Report report, List<JoinUserProPost> joinList) {
        // Builds the post ids the user may act through, one per link, so two links to the same
        // post add that id twice; a null or empty link list gives an empty list.
        List<String> postIdArray = new ArrayList<String>();
        if (joinList != null && joinList.size() > 0) {
            // For an interim report that has products, only links bound to a product count; with
            // links (post P1, product X) and (post P2, no product) the result is [P1], while any
            // other report gives [P1, P2].
            if (report.isInterimReport() && ReportUtil.isHasProduct(report)) {
                for (JoinUserProPost jupp : joinList) {
                    if (jupp.getProduct() == null) continue;
                    postIdArray.add(jupp.getPostManagement().getIdStr());
                }
            } else {
                for (JoinUserProPost jupp : joinList) {
                    postIdArray.add(jupp.getPostManagement().getIdStr());
                }
            }
        }
        return postIdArray;
    }

    /**
     * 设置报告项权限
     *
     * @param report          报告
     * @param user            用户
     * @param repotStateList  报告项权限列表
     * @param postTemplateList 岗位对应分类标准列表
     */
    private void sheZhiReportStateListQuanXian(Report report,
                                               User user, List<ReportState> repotStateList,
                                               List<PostTemplate> postTemplateList) {
        // Taxonomy URLs reachable through the user's posts, kept only for post templates whose
        // taxonomy conf matches the report according to ReportUtil.
        Set<String> priviUrlSet = new HashSet<String>();//用户拥有权限的url
        if (postTemplateList != null && postTemplateList.size() > 0) {
            for (PostTemplate postTemplate : postTemplateList) {
                Product product = report.getProduct();
                TaxonomyConf taxonomyConf = postTemplate.getTaxonomyConf();
                boolean isPiPeiFenLeiBiaoZhun = ReportUtil.panDuanReportHeTaxonomyConfShiFouYiZhi(report, taxonomyConf);
                if (isPiPeiFenLeiBiaoZhun == false) continue;//分类标准不匹配，所以权限直接忽略
                priviUrlSet.add(postTemplate.getTaxonomyUrl());
            }
        }
        // Only ever sets the flag to true: an item that already has submit rights keeps them, and
        // one whose role URI is not in the set keeps whatever flag it already had.
        for (ReportState reportState : repotStateList) {//遍历出所有的报告项
            if (user != null && user.userIsAdmin()) {//如果用户角色是管理员，直接设置有提交权限
                reportState.setTiJiaoPrivilege(true);
            } else {//非管理员根据配置的岗位判断是否有提交权限
                if (priviUrlSet.contains(reportState.getRoleUri())) {
                    reportState.setTiJiaoPrivilege(true);
                }
            }
        }
    }

    public List<ReportState> findCodeList(String reportId) {
        // Works out which items the current user may submit: gather post links, turn them into
        // post ids and then post templates, flag matching items, and for self-assessment reports
        // add a second grant based on product trade codes.
        User user = authenticationUtil.getCurrentUserPO();//获得当前用户信息
        Report report = reportManager.findById(reportId);//根据reportId获取报告对象信息
        List<JoinUserProPost> joinList = null;
        List<JoinUserProPost> zpjoinList = null;
        // With products, every post of type 3030-1020 the user holds is used regardless of
        // product; otherwise the lookup is by the report's product id, which is null when the
        // report has no product.
        if (ReportUtil.isHasProduct(report)) {//报告包含产品时，按岗位类型查询该用户的所有岗位
            joinList = joinUserProPostManager.findByUserIdAndPostType(user.getIdStr(), "3030-1020", true);
        } else {
            String productId = null;
            if (report.getProduct() != null) {
                productId = report.getProduct().getIdStr();
            }
            joinList = joinUserProPostManager.findByUserIdAndProId(user.getIdStr(), productId, "3030-1020");//根据用户id和产品id查询岗位
        }
        // The post-id list may contain duplicates and may be empty; it is passed to findByPostIds
        // unchanged.
        List<String> postIdArray = pushHasPrivilegePostId(report, joinList);
        List<PostTemplate> postTemplateList = postTemplateManager.findByPostIds(postIdArray);//根据岗位id查询岗位对应的分类标准版本
        List<ReportState> repotStateList = reportStateManager.findCodeList(reportId);//查询报告项权限
        sheZhiReportStateListQuanXian(report, user, repotStateList, postTemplateList);//设置报告项权限
        // The self-assessment pass below reads getTiJiaoPrivilege, so it relies on
        // sheZhiReportStateListQuanXian having run first; non-self-assessment reports, admins and
        // empty item lists stop here.
        if (report.isZPBGReport() == false || user.userIsAdmin() == true || repotStateList == null || repotStateList.size() == 0) {
            return repotStateList;
        }
        //如果此用户有自评通用模版的权限，则把权限赋给所有二级模版
        zpjoinList = joinUserProPostManager.findZiPingBaoGaoByUserIdAndPostType(user.getIdStr(), "3030-1020");
        Set<String> set = new HashSet<String>();
        if (zpjoinList != null && zpjoinList.size() > 0) {
            for (JoinUserProPost jupp : zpjoinList) {
                Product product = jupp.getProduct();
                if (product == null) continue;
                PostManagement post = jupp.getPostManagement();
                List<PostTemplate> postTemplateListZP = post.getPostTemplate();
                if (postTemplateListZP != null && postTemplateListZP.size() > 0) {
                    for (PostTemplate postTemplate : postTemplateListZP) {
                        set.add(product.getTradeCode() + postTemplate.getTaxonomyUrl());
                    }
                }
            }
        }
        // Only grants rights that sheZhiReportStateListQuanXian did not already give; items are
        // never demoted, and the same list is returned whether or not any key was found.
        if (set.size() > 0) {
            for (ReportState repotState : repotStateList) {
                if (!repotState.getTiJiaoPrivilege()
                        && set.contains(repotState.getTradeCode()
                        + repotState.getRoleUri())) {
                    repotState.setTiJiaoPrivilege(true);
                }
            }
            return repotStateList;
        } else {
            return repotStateList;
        }

    }

    /**
     * Scans the keys one by one and returns the stored value unboxed to boolean for the first key
     * equal to uri; an absent uri gives false. It expects the roleUri-to-Boolean shape that
     * isHaveItemPrivilege builds.
     */
    private boolean iteratorPrivilege(String uri, Map msgMap) {
        Set<String> key = msgMap.keySet();
        Iterator it = key.iterator();
        while (it.hasNext()) {
            String keyStr = (String) it.next();
            if (keyStr.equals(uri)) {
                return (boolean) msgMap.get(keyStr);
            }
        }
        return false;
    }

    public void updateReportState(String reportId, List<ReportState> reportStateList,
                                    User user) {
        // Becomes true once at least one item has been written; it decides between throwing and
        // syncing the report status.
        boolean state = false;

        Report report = reportManager.findById(reportId);//根据reportId获取报告对象信息
        // Submits the items: each one that has the privilege flag and is not already at 2013-0050
        // or 2013-0020 is moved to 2013-0020 with schedule 0, stamped with user and time, and
        // given a post. Example: items at 2013-0010 (flagged), 2013-0020 (flagged) and 2013-0010
        // (unflagged) update only the first.
        for (ReportState reportStateUpd : reportStateList) {//循环需要修改报告项状态的列表,2013-0050岗位尚未配置
            if (reportStateUpd.getTiJiaoPrivilege() == false) continue;//无权限则跳过
            if ("2013-0050".equals(reportStateUpd.getState().getCode()) || "2013-0020".equals(reportStateUpd.getState().getCode()))
                continue;//状态为2013-0050或2013-0020时无需更新状态
            reportStateUpd.setAuditSchedule(0.0D);
            reportStateUpd.setState(new Enumeration("2013-0020"));
            reportStateUpd.setXiuGaiShiJian(DateTimeUtils.now2StrDateTime());
            reportStateUpd.setZuiHouXiuGaiRen(user.getUserName());
            // The post is looked up by the report template's taxonomy conf id, the item's role URI
            // and post type 3030-1030; when none exists the item is written as 2013-0050 with
            // schedule 1.0 instead.
            PostTemplate postTemplate = postTemplateManager.findByTaxonomyConfAndRoleUri(report.getTemplate().getTaxonomyConf().getIdStr(), reportStateUpd.getRoleUri(), "3030-1030");
            if (postTemplate != null) {
                reportStateUpd.setPostManagement(postTemplate.getPostManagement());
            } else {//未找到对应岗位时，状态置为2013-0050
                reportStateUpd.setState(new Enumeration("2013-0050"));
                reportStateUpd.setAuditSchedule(1.0D);
            }
            reportStateManager.update(reportStateUpd);
            state = true;
        }
        // When nothing was written, X27Exception is raised with a message listing likely causes,
        // and the report status is not recomputed.
        if (state == false) {
            throw new X27Exception("无法提交，可能原因有：1、报告项已经提交，不能重复提交。2、岗位未关联分类标准。");
        }
        autoUpdateReportState(reportId);//设置报告与报告项状态一致
    }


    public void updateReportState(String reportId, List<ReportState> reportStateList) {
        // Same submission, using the user taken from the authentication context.
        User user = authenticationUtil.getCurrentUserPO();//获得当前用户信息
        updateReportState(reportId, reportStateList, user);
    }

    public void updateReportStateById(String reportId, List<String> reportStateIdList) {
        //根据reportStateId获取对象
        List<ReportState> reportStateList = reportStateManager.findByIdsAndReport(reportStateIdList, reportId);
        // Setting the flag on every loaded item means none is skipped for lack of rights in
        // updateReportState; the status-code skips there still apply.
        for (ReportState rs : reportStateList) {
            rs.setTiJiaoPrivilege(true);
        }
        updateReportState(reportId, reportStateList);
    }

    /**
     * Returns two string entries: "msgList", an HTML fragment with one "<name> 没有权限</br>" line per
     * item whose role URI no post covers, and "isNotHavePrivilege", which is "true" when no item
     * lacked coverage and "false" otherwise.
     */
    private Map<String, String> isHavePrivilege(User user,
                                                List<ReportState> reportStateList, Report report) {
        StringBuilder strBuilder = new StringBuilder();
        List<String> postIdArray = new ArrayList<String>();//获取报告项url,对应岗位id  查询出分类标准
        Set<String> postIdSet = new HashSet<String>();
        Map<String, String> msgMap = new HashMap<String, String>();
        boolean boo = true;
        Set<String> taxonomyUrlSet = new HashSet<String>();//获取有权限的岗位对应的模板名称
        List<JoinUserProPost> joinList = null;
        // Company interim reports look at all of the user's posts; other reports only at posts
        // linked to the report's product.
        if (report.isFundComplanyInterimReport()) {
            joinList = joinUserProPostManager.findByUserId(user.getIdStr(), true);
        } else {
            joinList = joinUserProPostManager.findByUserIdAndProId(user.getIdStr(), report.getProduct().getIdStr());
        }
        if (joinList != null) {
            // The set removes duplicate post ids before the post-template query.
            for (JoinUserProPost joinUserProPost : joinList) {
                postIdSet.add(joinUserProPost.getPostManagement().getIdStr());
            }
            postIdArray.addAll(postIdSet);
            List<PostTemplate> postTemplateList = postTemplateManager.findByPostIds(postIdArray);
            if (postTemplateList != null) {
                for (PostTemplate postTemplate : postTemplateList) {
                    taxonomyUrlSet.add(postTemplate.getTaxonomyUrl());
                }
            }
        }
        // The bypass is keyed on the user name "admin" exactly, not on userIsAdmin as in
        // findCodeList. Example: items A (URL covered) and B (not) give msgList "B's name
        // 没有权限</br>" and a flag of "false".
        if (!"admin".equals(user.getUserName())) {
            for (ReportState reportState : reportStateList) {
                if (!(taxonomyUrlSet != null && taxonomyUrlSet.contains(reportState.getRoleUri()))) {
                    boo = false;
                    strBuilder.append(reportState.getRoleUriName() + " 没有权限</br>");
                }
            }
        }
        msgMap.put("msgList", strBuilder.toString());
        msgMap.put("isNotHavePrivilege", boo == true ? "true" : "false");
        return msgMap;
    }

    /**
     * Maps each item's role URI to a Boolean telling whether one of the user's posts covers it;
     * the user named "admin" gets an empty map, which iteratorPrivilege reads as false for every
     * URI.
     */
    private Map isHaveItemPrivilege(User user, List<ReportState> reportStateList, Report report) {
        List<String> postIdArray = new ArrayList<String>();//获取报告项url,对应岗位id  查询出分类标准
        Set<String> postIdSet = new HashSet<String>();
        Map msgMap = new HashMap();
        Set<String> taxonomyUrlSet = new HashSet<String>();//获取有权限的岗位对应的模板名称
        List<JoinUserProPost> joinList = null;
        // Besides company interim reports, reports whose period code is 2002-2178 also look at all
        // of the user's posts instead of the product's.
        if (report.isFundComplanyInterimReport() || report.getPeriod().getCode().equals("2002-2178"))
            joinList = joinUserProPostManager.findByUserId(user.getIdStr(), true);
        else
            joinList = joinUserProPostManager.findByUserIdAndProId(user.getIdStr(), report.getProduct().getIdStr());
        if (joinList != null) {
            for (JoinUserProPost joinUserProPost : joinList) {
                postIdSet.add(joinUserProPost.getPostManagement().getIdStr());
            }
            postIdArray.addAll(postIdSet);
            List<PostTemplate> postTemplateList = postTemplateManager.findByPostIds(postIdArray);
            if (postTemplateList != null) {
                for (PostTemplate postTemplate : postTemplateList) {
                    taxonomyUrlSet.add(postTemplate.getTaxonomyUrl());
                }
            }
        }
        if (!"admin".equals(user.getUserName())) {
            // The value depends only on the role URI, so duplicate items overwrite their entry
            // with the same value.
            for (ReportState reportState : reportStateList) {
                if (taxonomyUrlSet != null && taxonomyUrlSet.contains(reportState.getRoleUri())) {
                    msgMap.put(reportState.getRoleUri(), true);
                } else {
                    msgMap.put(reportState.getRoleUri(), false);
                }
            }
            return msgMap;
        }
        return msgMap;
    }

    /**
     * 自动更新报告状态，根据报告项的状态来自动更新
     * 取所有报告项中最小的状态级别，与报告当前状态级别不一致时更新报告状态
     *
     * @param reportId
     */
    private void autoUpdateReportState(String reportId) {
        // A missing report or a report without items leaves everything unchanged.
        Report report = reportManager.findById(reportId);
        if (report == null) return;
        List<ReportState> repostStateList = reportStateManager.findByReportId(reportId);
        //获取报告下面的所有报告状态对象
        int level = 0;
        if (repostStateList != null && repostStateList.size() > 0) {//取报告项最小的状态级别
            for (ReportState reportState : repostStateList) {
                int levelTemp = StateUtil.getReportItemLevel(reportState.getState().getCode());
                if (level == 0 || level > levelTemp) {
                    level = levelTemp;
                }
            }
        }
        if (level > 0) {//比较报告项状态和报告状态
            int currentReportLevel = StateUtil.getReportLevel(report.getState().getCode());//获取当前报告对象状态
            // The report is written only when its level differs and StateUtil maps the level to a
            // non-blank status code; otherwise it is left untouched.
            if (currentReportLevel != level) {//如果报告项状态级别和报告状态不一致，更新报告状态
                String reportStateCode = StateUtil.getReportStateCode(level);
                if (StringUtils.isNotBlank(reportStateCode)) {
                    report.setState(new Enumeration(reportStateCode));
                    reportManager.updateByParam(report);
                }
            }
        }
    }

    /**
     * Moves every given item to 2013-0040, clears its post and resets the schedule to 0, with no
     * privilege or current-state check; a null list still triggers the report status sync.
     */
    public void correctReportState(String reportId, List<ReportState> rsList, User user) {
        if (rsList != null) {
            for (ReportState rs : rsList) {
                rs.setZuiHouXiuGaiRen(user.getUserName());
                rs.setXiuGaiShiJian(DateTimeUtils.now2StrDateTime());
                rs.setState(new Enumeration("2013-0040"));
                rs.setPostManagement(null);
                rs.setAuditSchedule(0.0D);
                reportStateManager.update(rs);
            }
        }
        autoUpdateReportState(reportId);//设置报告与报告项状态一致
    }

    public void correctReportState(String reportId, List<String> reportStateIdList) {
        User user = authenticationUtil.getCurrentUserPO();//获得当前用户信息
        // Same reset as the list variant, loading each item by id and using the current user; ids
        // that find nothing are skipped.
        if (reportStateIdList != null) {
            for (String reportStateId : reportStateIdList) {
                ReportState reportStateUpd = (ReportState) reportStateManager.findById(reportStateId);
                if (reportStateUpd == null) continue;
                reportStateUpd.setZuiHouXiuGaiRen(user.getUserName());
                reportStateUpd.setXiuGaiShiJian(DateTimeUtils.now2StrDateTime());
                reportStateUpd.setState(new Enumeration("2013-0040"));
                reportStateUpd.setPostManagement(null);
                reportStateUpd.setAuditSchedule(0.0D);
                reportStateManager.update(reportStateUpd);
            }
        }
        autoUpdateReportState(reportId);//设置报告与报告项状态一致
    }

    /**
     * 初始化报告状态
     */
    public void initializationReportState(Report report, Template baseTemplate, String currentUserName) {
        // Creates and saves one item per role URI in the template menu, which is taken from
        // MenuCache by template id. Order numbers start at 0 and follow the iteration order of the
        // menu's URI set.
        byte[] menuByte = TemplateFileFactory.getFileContent(baseTemplate, TemplateFileEnum.menu);
        Tmenu menu = MenuCache.get(baseTemplate.getIdStr(), menuByte);

        Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, noteMap);
        //获取管理人信息
        FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
        //获取当前报告所在机构的数据
        WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report,fmi.getPilouManCode());
        Map<String, String> roleTypeDefinitionMap = packingView.getWrapTaxonomySet().getRoleTypeDefinitionMap();
        Set<String> set = menu.getRoleURISet();
        String definitionText = "";
        int roleUriOrder = 0;
        for (String roleURI : set) {
            definitionText = roleTypeDefinitionMap.get(roleURI);
            // A role URI without a definition is used as its own name, so each item gets some
            // name.
            if (StringUtils.isBlank(definitionText)) {//设置报告项名称
                definitionText = roleURI;
            }
            ReportState reportState = new ReportState();
            reportState.setReport(report);
            reportState.setRoleUriOrder(roleUriOrder++);
            reportState.setRoleUri(roleURI);
            // When the report is at 2009-0008, items start at 2013-0020 and get a post from
            // fillPost, which falls back to 2013-0050 when no post matches; otherwise they start
            // at 2013-0010 with no post.
            if ("2009-0008".equals(report.getState().getCode())) {
                reportState.setState(new Enumeration("2013-0020"));
                reportState = fillPost(report, reportState);
            } else {
                reportState.setState(new Enumeration("2013-0010"));
            }
            reportState.setRoleUriName(ReportUtil.interceptionOfString(definitionText, "]"));
            reportState.setZuiHouXiuGaiRen(currentUserName);
            reportState.setXiuGaiShiJian(DateTimeUtils.now2StrDateTime());
            reportState.setAuditSchedule(0.0D);
            // Saved one at a time through saveNotSystemLogRecords.
            reportStateManager.saveNotSystemLogRecords(reportState);
        }
    }

    /**
     * 初始化报告状态
     */
    @Deprecated
    public void initializationSelfReportState(Report report, Template baseTemplate, String currentUserName, Product product) {
        // Like initializationReportState, but for one product it appends after the report's
        // existing items and tags them with the product. The menu null check only runs after the
        // wrapped view has been built.
        byte[] menuByte = TemplateFileFactory.getFileContent(baseTemplate, TemplateFileEnum.menu);
        Tmenu menu = MenuCache.get(baseTemplate.getIdStr(), menuByte);

        Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, noteMap);
        //获取管理人信息
        FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
        //获取当前报告所在机构的数据
        WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report,fmi.getPilouManCode());
        Map<String, String> roleTypeDefinitionMap = packingView.getWrapTaxonomySet().getRoleTypeDefinitionMap();
        if (menu == null) {
            throw new X27Exception("自评报告未配置menu");
        }
        Set<String> set = menu.getRoleURISet();
        String definitionText = "";
        int roleUriOrder = 0;
        // With a product, numbering continues from the order of the item findMaxRoleUriOrder
        // returns plus one; if that is 7, new items get 8, 9 and so on. Without a product they
        // start at 0.
        if(product!= null){
            roleUriOrder = reportStateManager.findMaxRoleUriOrder(report.getIdStr()).getRoleUriOrder()+1;
        }
        for (String roleURI : set) {
            definitionText = roleTypeDefinitionMap.get(roleURI);
            if (StringUtils.isBlank(definitionText)) {//设置报告项名称
                definitionText = roleURI;
            }
            ReportState reportState = new ReportState();
            reportState.setReport(report);
            reportState.setRoleUriOrder(roleUriOrder++);
            reportState.setRoleUri(roleURI);
            String shortName = "";
            // The product's trade code links the item to the self-assessment grant in
            // findCodeList, and the name gets a "shortName-" prefix, e.g. "FundA-" followed by the
            // definition name.
            if(product != null){
                reportState.setTradeCode(product.getTradeCode());
                shortName = product.getShortName() + "-";
            }

            if ("2009-0008".equals(report.getState().getCode())) {
                reportState.setState(new Enumeration("2013-0020"));
                reportState = fillPost(report, reportState);
            } else {
                reportState.setState(new Enumeration("2013-0010"));
            }
            reportState.setRoleUriName(shortName + ReportUtil.interceptionOfString(definitionText, "]"));
            reportState.setZuiHouXiuGaiRen(currentUserName);
            reportState.setXiuGaiShiJian(DateTimeUtils.now2StrDateTime());
            reportState.setAuditSchedule(0.0D);
            reportStateManager.saveNotSystemLogRecords(reportState);
        }
    }

    /**
     * 将产品简称写入实例中的非数值事实
     *
     * @param report
     * @param template
     */
    private void initProductNameInInstance(Report report, Template template, Product product, FundManagerInfo fmi) {
        // Writes the product's short name as the text of every non-numeric fact in the instance,
        // walking through each fact list. It does nothing when the product is null, its short name
        // is blank or the instance has no facts.
        if (product == null) return;
        if (StringUtils.isBlank(product.getShortName())) return;
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template);
        // Unlike initializationReportState, the view here is built for the institution code.
        WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report,fmi.getInstitutionCode());
        InstanceProcessorFactory.getWriteProcessor(packingView);
        Map<QName, List<Fact>> factMap = packingView.getWrapXbrlInstance().getXbrlInstance().getAllFacts(true);
        if (factMap == null || factMap.isEmpty()) return;
        for (List<Fact> factList : factMap.values()) {
            if (factList == null || factList.size() == 0) {
                continue;
            } else {
                for (Fact fact : factList) {
                    insertProductNameInInstance(fact, product);
                }
            }
        }
    }

    /**
     * A tuple gets no text of its own; its children are visited depth-first and get the text
     * instead. A tuple with no children, or a numeric fact, is left unchanged.
     */
    private void insertProductNameInInstance(Fact fact, Product product) {
        if (fact.isTuple()) {
            List<Fact> facts = fact.getFacts();
            if (facts == null || facts.size() == 0) {
                return;
            } else {
                for (Fact tmpFact : facts) {
                    insertProductNameInInstance(tmpFact, product);
                }
                return;
            }
        } else {
            if (!fact.isNonNumeric()) return;
        }
        fact.setInnerText(product.getShortName());
    }

    /**
     * 初始化自评模版状态，从selfReporte模版复制过来
     *
     * @param report
     * @param baseTemplate
     * @param currentUserName
     */
    @Deprecated
    public void initializationSelfReportStateForProduct(Report report, Template baseTemplate, String currentUserName) {
        // For every product returned for code 3010-0003, each linked template of type 6010-0011
        // gets its own batch of items through initializationSelfReportState. Each batch is
        // numbered after whatever the previous batch saved.
        List<Product> products = productService.findList("3010-0003");
        if(products == null || products.size() == 0) return;
        for(Product product : products){
            List<JoinProductTemplate> joinProductTemplates = product.getJoinProductTemplateList();
            if(joinProductTemplates == null || joinProductTemplates.size() == 0) continue;
            for(JoinProductTemplate joinProductTemplate : joinProductTemplates){
                Template template = joinProductTemplate.getTemplate();
                if("6010-0011".equals(template.getType())){
                    initializationSelfReportState(report,template,currentUserName,product);
                }
            }
        }

    }

    /**
     * Saves the prepared items first for the report's own template with no product, then once per
     * linked template of each product. The map is expected from getReportStateGroupByTemplate,
     * keyed by template id.
     */
    public void initializationSelfReportState(Report report,Map<String, List<ReportState>> reportStateMap,List<Product> products) {
        // With nothing prepared it returns before saving anything, including the report's own
        // template.
        if(reportStateMap == null || reportStateMap.size() == 0 || reportStateMap.keySet() == null || reportStateMap.keySet().size() == 0) return;

        // The base save comes first so that the product batches, numbered from the current maximum
        // order, come after it.
        saveReportStateForInit(report,reportStateMap,null,report.getTemplate());// 保存ReportState

        if(products == null || products.size() == 0) return;
        for(Product product : products){
            List<JoinProductTemplate> joinProductTemplates = product.getJoinProductTemplateList();
            if(joinProductTemplates == null || joinProductTemplates.size() == 0) continue;
            for(JoinProductTemplate joinProductTemplate : joinProductTemplates){
                Template template = joinProductTemplate.getTemplate();
                if(template == null) continue;
                saveReportStateForInit(report,reportStateMap,product,template);// 保存ReportState
            }
        }

    }

    private void saveReportStateForInit(Report report,
                                        Map<String, List<ReportState>> reportStateMap,Product product,Template template) {
        // Only templates of type 6010-0011 are saved; any other type, or a template with no
        // prepared items, adds nothing.
        if ("6010-0011".equals(template.getType())) {
            System.out.println(template.getType());
            List<ReportState> reportStates = reportStateMap.get(template.getIdStr());
            if(reportStates == null || reportStates.size() == 0) return;
            int roleUriOrder = 0;
            if(product != null){
                // Product batches continue numbering from the order of the item
                // findMaxRoleUriOrder returns plus one; a base batch (no product) starts at 0.
                roleUriOrder = reportStateManager.findMaxRoleUriOrder(report.getIdStr()).getRoleUriOrder()+1;
            }
            for(ReportState reportState: reportStates){
                // Each save uses a clone and builds the name from the prepared item's own name, so
                // the prefix is applied once per product and does not pile up when the same
                // prepared list is reused for the next product.
                ReportState cloneState = (ReportState)reportState.clone();
                String shortName = "";
                if(product != null){
                    cloneState.setTradeCode(product.getTradeCode());
                    shortName = product.getShortName() + "-";
                }
                cloneState.setRoleUriName(shortName + reportState.getRoleUriName());
                cloneState.setRoleUriOrder(roleUriOrder++);
                reportStateManager.saveNotSystemLogRecords(cloneState);
            }
        }
    }

    /**
     * Builds unsaved items for each template, grouped under the template id, for
     * initializationSelfReportState to save later. Order numbers and trade codes are left unset
     * here; a null or empty template list returns null.
     */
    public Map<String, List<ReportState>> getReportStateGroupByTemplate(Report report,
                                                                        List<Template> selfReporteTemplates,String currentUserName) {

        if (selfReporteTemplates == null || selfReporteTemplates.size() == 0) return null;

        Map<String, List<ReportState>> reportStateMap = new HashMap<String, List<ReportState>>();
        for (Template template : selfReporteTemplates) {
            byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
            Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);

            Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
            WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
            //获取管理人信息
            FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
            //获取机构的数据
            WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report,fmi.getInstitutionCode());
            Map<String, String> roleTypeDefinitionMap = packingView.getWrapTaxonomySet().getRoleTypeDefinitionMap();
            if (menu == null) {
                throw new X27Exception("自评报告未配置menu");
            }
            Set<String> set = menu.getRoleURISet();
            String definitionText = "";
            // Templates that share an id share one list, and their items are appended to it.
            List<ReportState> tmpReportStates = reportStateMap.get(template.getIdStr());
            if(tmpReportStates == null){
                tmpReportStates = new ArrayList<ReportState>();
                reportStateMap.put(template.getIdStr(),tmpReportStates);
            }
            for (String roleURI : set) {
                definitionText = roleTypeDefinitionMap.get(roleURI);
                if (StringUtils.isBlank(definitionText)) {//设置报告项名称
                    definitionText = roleURI;
                }
                ReportState reportState = new ReportState();
                reportState.setReport(report);
                reportState.setRoleUri(roleURI);

                // The pre-set post comes from fillPost, which uses the report's own template
                // taxonomy conf rather than the template being looped over.
                if ("2009-0008".equals(report.getState().getCode())) {
                    reportState.setState(new Enumeration("2013-0020"));
                    reportState = fillPost(report, reportState);
                } else {
                    reportState.setState(new Enumeration("2013-0010"));
                }
                reportState.setRoleUriName(ReportUtil.interceptionOfString(definitionText, "]"));
                reportState.setZuiHouXiuGaiRen(currentUserName);
                reportState.setXiuGaiShiJian(DateTimeUtils.now2StrDateTime());
                reportState.setAuditSchedule(0.0D);
                tmpReportStates.add(reportState);
            }
        }
        return reportStateMap;
    }


    private ReportState fillPost(Report report, ReportState reportState) {
        // Fills in the post whose template matches the report template's taxonomy conf id, the
        // item's role URI and post type 3030-1030. When none matches, the state becomes 2013-0050
        // and the audit schedule is left as it was. It returns the same object it was given.
        PostTemplate postTemplate = postTemplateManager.findByTaxonomyConfAndRoleUri(report.getTemplate().getTaxonomyConf().getIdStr(), reportState.getRoleUri(), "3030-1030");
        if (postTemplate != null) {
            reportState.setPostManagement(postTemplate.getPostManagement());
        } else {//未找到对应岗位时，状态置为2013-0050
            reportState.setState(new Enumeration("2013-0050"));
        }
        return reportState;
    }

    public void setReportManager(ReportManager reportManager) {
        this.reportManager = reportManager;
    }

    public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
        this.authenticationUtil = authenticationUtil;
    }

    public void updateReportItemAuditStateById(String reportId,
                                               List<ReportState> reportStateList, Enumeration enumer,
                                               String auditMemo) {
        // An empty or null list returns before the report status sync.
        if (reportStateList == null || reportStateList.isEmpty()) {
            return;
        }
        Report report = reportManager.findById(reportId);
        User user = authenticationUtil.getCurrentUserPO();
        // Only code 2013-0031 counts as a pass: it sets pageAudit and records the auditor's real
        // name, while any other code clears the name to "".
        boolean pass = "2013-0031".equals(enumer.getCode());
        for (ReportState reportState : reportStateList) {
            reportState.setState(enumer);
            reportState.setPageAudit(pass);
            reportState.setAuditUserName(pass ? user.getRealName() : "");
            reportState.setXiuGaiShiJian(DateTimeUtils.now2StrDateTime());
            reportState.setZuiHouXiuGaiRen(user.getUserName());
            reportStateManager.update(reportState);
            // Each item gets its own AuditNote, with the same memo, the report, the item and the
            // current user.
            AuditNote auditNote = new AuditNote();
            auditNote.setAuditMind(auditMemo);
            auditNote.setAuditTime(DateTimeUtils.now2StrDateTime());
            auditNote.setReport(report);
            auditNote.setReportState(reportState);
            auditNote.setUser(user);
            auditNoteManager.save(auditNote);
        }
        autoUpdateReportState(reportId);
    }

    public List<ReportState> findByUris(String reportId, List<String> uris,
                                        String tradeCode) {
        List<ReportState> rsList = new ArrayList<ReportState>();
        // A non-blank trade code selects the query limited to that product; otherwise only the
        // report and URIs filter the result.
        if (StringUtils.isNotBlank(tradeCode)) {
            rsList = reportStateManager.findByUris(reportId, uris, tradeCode);
        } else {
            rsList = reportStateManager.findByUris(reportId, uris);
        }
        return rsList;
    }

    public List<ReportState> findByReportIdAndTradeCode(String reportId, String tradeCode) {
        return reportStateManager.findByReportIdAndTradeCode(reportId, tradeCode);
    }
}
