/*
 * Runs batch maintenance on reports and their stored XBRL instance documents. It replaces a
 * regular report's content from an uploaded file whose name must match the report, and refreshes
 * or updates interface data for a comma-style id list, returning a per-report result message map.
 * It also rewrites image-name facts and reporting-period start and end date facts inside stored
 * instances, and builds attachment and sign file names. The two repair methods share one flow:
 * load the report, build a WrappedXbrl through WrappedXbrlUtil with the fund manager's disclosure
 * code, and stage facts on a write processor. They then save the bytes back into the report,
 * persist them through reportManager and write an instance log. The collaborating services and
 * managers are injected through setters.
 */
package net.obsavex.report.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostByInitEnum;
import net.obsavex.common.service.FundManagerInfoService;
import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.common.template.model.Template;
import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.init.ReportInitInfoByFund;
import net.obsavex.report.manager.ReportLogManager;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.service.BatchProcessReportService;
import net.obsavex.report.service.ReportOperateService;
import net.obsavex.report.service.ReportService;
import net.obsavex.report.util.InstanceCache;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.socialsecurity.report.service.SelfReportService;
import net.obsavex.socialsecurity.report.service.SocialInterimReportService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.instance.utils.InstanceProcessUtils;

import org.apache.commons.lang.StringUtils;

import com.obsavex.szt.SztExchange;

/**
 * 批处理report
 */
public class BatchProcessReportServiceImpl implements BatchProcessReportService {
    /**
     * Collaborators are only assigned through the setters in this class, with no constructor that
     * sets them, so each one must be injected before any method that uses it is called.
     */
    private ProductService productService;
    private ReportService reportService;
    private ReportManager reportManager;
    private SelfReportService selfReportService;
    private ReportOperateService reportOperateService;
    private FundManagerInfoManager fundManagerInfoManager;
    private FundManagerInfoService fundManagerInfoService;
    private JoinUserProPostService joinUserProPostService;
    private AuthenticationUtil authenticationUtil;
    private ReportLogManager reportLogManager;
    private DictionaryFactoryDB dictionaryFactoryDB;
    private SocialInterimReportService socialInterimReportService;
    /**
     * Read once when the class is loaded, from the XbrlReportConfig singleton, and shared by all
     * instances.
     */
    private final static boolean isShenZhenTongReviewJudge = XbrlReportConfig.getInstance().isShenZhenTongReviewJudge();

    @Override
    public void setReportLogManager(ReportLogManager reportLogManager) {
        this.reportLogManager = reportLogManager;
    }

    @Override
    public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
        this.authenticationUtil = authenticationUtil;
    }

    @Override
    public void setJoinUserProPostService(JoinUserProPostService joinUserProPostService) {
        this.joinUserProPostService = joinUserProPostService;
    }

    @Override
    public void setSelfReportService(SelfReportService selfReportService) {
        this.selfReportService = selfReportService;
    }

    @Override
    public void setFundManagerInfoManager(FundManagerInfoManager fundManagerInfoManager) {
        this.fundManagerInfoManager = fundManagerInfoManager;
    }

    @Override
    public void setReportOperateService(ReportOperateService reportOperateService) {
        this.reportOperateService = reportOperateService;
    }

    @Override
    public void setReportService(ReportService reportService) {
        this.reportService = reportService;
    }

    @Override
    public void setFundManagerInfoService(FundManagerInfoService fundManagerInfoService) {
        this.fundManagerInfoService = fundManagerInfoService;
    }

    /**
     * Passes the example report and the product, custodian and manager filters straight to
     * reportManager.findByReport.
     */
    @Override
    public List findByReportAndProducts(Report example, List<String> productIdArray, String productType, String tuoGuanRen,
                                        String guanliren) {
        return reportManager.findByReport(example, productIdArray, productType, tuoGuanRen, guanliren);
    }

    @Override
    public void setDictionaryFactoryDB(DictionaryFactoryDB dictionaryFactoryDB) {
        this.dictionaryFactoryDB = dictionaryFactoryDB;
    }

    public SocialInterimReportService getSocialInterimReportService() {
        return socialInterimReportService;
    }

    @Override
    public void setSocialInterimReportService(SocialInterimReportService socialInterimReportService) {
        this.socialInterimReportService = socialInterimReportService;
    }

    /**
     * 根据文件名称重新设置报告内容
     *
     * @param fileName
     * @param contentByte
     */
    @Override
    public void resetRegularReportContent(String fileName, byte[] contentByte) {
        // The name must contain ".xml"; everything from the first ".xml" onward is cut off before
        // parsing.
        if (fileName.indexOf(".xml") < 0)
            throw new X27Exception("附件名称不符合规范");
        fileName = fileName.substring(0, fileName.indexOf(".xml"));
        // The base name is split on underscores and needs at least five parts. For example,
        // "CN_x_123456_y_ABCDEFGHIJ.xml" gives the language part "CN", trade code "123456" and
        // report code "ABCDEFGHIJ".
        String[] fileNameArray = fileName.split("_");
        if (fileNameArray.length < 5)
            throw new X27Exception("附件名称不符合规范");
        String languageCode = fileNameArray[0];
        // Only the prefixes CN and EN are accepted; they map to language codes 1998-0001 and
        // 1998-0002 for the lookup, and any other prefix is rejected.
        if ("CN".equals(languageCode)) {
            languageCode = "1998-0001";
        } else if ("EN".equals(languageCode)) {
            languageCode = "1998-0002";
        } else {
            throw new X27Exception("附件名称不符合规范");
        }

        String tradeCode = fileNameArray[2];
        String reportCode = fileNameArray[4];
        // Report codes longer than eight characters are cut to their first eight, so "ABCDEFGHIJ"
        // becomes "ABCDEFGH".
        if (reportCode.length() > 8) {
            reportCode = reportCode.substring(0, 8);
        }

        // A regular report is looked up by trade code, report code and language; a missing report
        // or one without an id string is rejected.
        Report report = reportManager.findByProductAndCodeAndRegular(tradeCode, reportCode, languageCode);
        if (report == null || StringUtils.isBlank(report.getIdStr()))
            throw new X27Exception("找不到报告");

        // The uploaded base name must equal the attachment name the manager builds for the found
        // report, so a file whose codes match but whose other parts differ is still refused.
        String reportName = getAttachmentName(report);
        if (!reportName.equals(fileName))
            throw new X27Exception("实例文档名称不符合规范");

        if (!fileName.trim().equals(reportName.trim()))
            throw new X27Exception("名称错误,为" + reportName.trim() + ".xml");

        // Null or empty content leaves the stored bytes unchanged, but the cache entry for the
        // report id is still cleared below.
        if (contentByte != null && contentByte.length > 0) {
            report.setContentByte(contentByte);
            reportManager.updateNotSystemLogRecords(report);
        }

        // Cache entries are keyed by the report id string, so a later read of this report does not
        // reuse an instance cached before this call.
        InstanceCache.clearCache(report.getIdStr());

    }


    @Override
    public Map<String, String> refreshReportAll(String reportIds) {
        // Non-admin users get two permission sets from their user–product–post links: product id
        // concatenated with post id for product-bound links, and the bare post id for links
        // without a product.
        User user = authenticationUtil.getCurrentUserPO();
        List<JoinUserProPost> juppList = null;
        Set<String> juppSet = new HashSet<String>();
        Set<String> juppSetIsNotPro = new HashSet<String>();
        boolean isAdmin = user.userIsAdmin();
        if (!isAdmin) {
            juppList = joinUserProPostService.findByUserId(user.getIdStr(), null);
            if (juppList != null && juppList.size() > 0) {
                for (JoinUserProPost jupp : juppList) {
                    // Keys are built with no separator, and the per-report check below builds the
                    // same concatenation, so both sides must keep this format.
                    StringBuilder str = new StringBuilder();
                    if (jupp.getProduct() != null) {
                        str.append(jupp.getProduct().getIdStr());
                        str.append(jupp.getPostManagement().getIdStr());
                        juppSet.add(str.toString());
                    } else {
                        str.append(jupp.getPostManagement().getIdStr());
                        juppSetIsNotPro.add(str.toString());
                    }
                }
            }
        }
        // Permission for a refresh is checked against this single post.
        String postId = PostByInitEnum.DQ_XinZeng.getIdStr();
        Map<String, String> map = new HashMap<String, String>();
        List<String> reportIdList = StrUtils.str2List(reportIds);
        if (reportIdList != null && reportIdList.size() > 0) {
            // Ids for which no report is found are skipped and get no entry in the result map.
            for (String reportId : reportIdList) {
                Report report = reportService.findById(reportId);
                if (report == null) {
                    continue;
                }
                // Results are keyed by the announcement name, so two reports that produce the same
                // name leave only the later outcome in the map.
                String fileName = ReportUtil.getGongGaoMingCheng(report, reportService.getReportPeriodName(report));
                StringBuilder str = new StringBuilder();
                str.append(report.getProduct().getIdStr());
                str.append(postId);
                try {
                	// Refresh runs for admins, for users holding the post on this report's
                	// product, or for users holding the post without a product binding; everyone
                	// else gets a no-permission entry.
                	if (isAdmin || juppSet.contains(str.toString()) || juppSetIsNotPro.contains(postId)) {
                        reportService.refreshReportXbrl(report);
                        map.put(fileName, "操作成功");
                    }else {
                        map.put(fileName, "没有权限");
                    }
                 
                } catch (Exception ex) {
                    map.put(fileName, "获取失败");
                }
            }
            return map;
        }
        return map;
    }

    /**
     * 批量更新接口
     *
     * @param reportIds
     * @return
     */
    @Override
    public Map<String, String> updateInterfaceReportAll(String reportIds) {

        // Reports are processed one at a time. Each one yields a single entry keyed by its
        // announcement name, and an empty or unparsable id list yields an empty map.
        Map<String, String> map = new HashMap<String, String>();

        List<String> reportIdList = StrUtils.str2List(reportIds);
        if (reportIdList != null && reportIdList.size() > 0) {
            for (String reportId : reportIdList) {

                Report report = reportService.findById(reportId);
                if (report == null) {
                    continue;
                }

                Enumeration language = report.getLanguage();

                // The period name used in the result key comes from the dictionary enumeration for
                // the period code, unlike refreshReportAll which asks reportService for it.
                String enumName = dictionaryFactoryDB.getEnumerationName(report.getPeriod().getCode());
                String reportTag = ReportUtil.getGongGaoMingCheng(report, enumName);
                // Reports in language 1998-0002 are refused here with a message limiting page
                // batch updates to Chinese reports; a report with no language passes.
                if (language != null && "1998-0002".equals(language.getCode())) {
                    map.put(reportTag, "更新失败：页面批量更新只限中文报告");
                    continue;
                }

                // Reports whose state code is 2009-0001 get the archived message and are not
                // updated.
                if ("2009-0001".equals(report.getState().getCode())) {
                    map.put(reportTag, "更新失败：报告已归档");
                    continue;
                }

                try {
                    // Period code 2002-2178 is routed to selfReportService, and every other period
                    // to reportService.
                    if ("2002-2178".equals(report.getPeriod().getCode()))
                        selfReportService.updateInterfaceReport(report);
                    else
                        reportService.updateInterfaceReport(report);

                    map.put(reportTag, "更新成功");
                } catch (X27Exception xe) {
                    map.put(reportTag, "更新失败：" + xe.getMessage());
                } catch (Exception ex) {
                    map.put(reportTag, "更新失败：" + ex.getMessage());
                }
            }
            return map;
        }
        return map;
    }

    /**
     * 批量更新接口
     *
     * @param reportIds
     * @param factIds
     * @return
     */
    @Override
    public Map<String, String> updateInterfaceReportPart(String reportIds, String factIds) {
        Map<String, String> map = new HashMap<String, String>();

        // Null id strings are replaced by an empty string before parsing, so a null reportIds
        // gives an empty map and a null factIds passes the result of parsing an empty string.
        List<String> reportIdList = StrUtils.str2List(reportIds != null ? reportIds : "");
        List<String> factIdList = StrUtils.str2List(factIds != null ? factIds : "");

        if (reportIdList != null && reportIdList.size() > 0) {
            for (String reportId : reportIdList) {

                Report report = reportService.findById(reportId);
                if (report == null) {
                    continue;
                }

                Enumeration language = report.getLanguage();

                String enumName = dictionaryFactoryDB.getEnumerationName(report.getPeriod().getCode());
                String reportTag = ReportUtil.getGongGaoMingCheng(report, enumName);
                if (language != null && "1998-0002".equals(language.getCode())) {
                    map.put(reportTag, "更新失败：页面批量更新只限中文报告");
                    continue;
                }

                if ("2009-0001".equals(report.getState().getCode())) {
                    map.put(reportTag, "更新失败：报告已归档");
                    continue;
                }

                try {
                    // Same routing as updateInterfaceReportAll, but the parsed fact id list is
                    // passed along to the chosen service together with the report.
                    if ("2002-2178".equals(report.getPeriod().getCode()))
                        selfReportService.updateInterfaceReport(report, factIdList);
                    else
                        reportService.updateInterfaceReport(report, factIdList);

                    map.put(reportTag, "更新成功");
                } catch (X27Exception xe) {
                    map.put(reportTag, "更新失败：" + xe.getMessage());
                } catch (Exception ex) {
                    map.put(reportTag, "更新失败：" + ex.getMessage());
                }
            }
            return map;
        }
        return map;
    }

    /**
     * 修复相关影像
     */
    @Override
    public void repairReportsImage(String ids) {
        // Only reports for which isYearReport is true are repaired; other ids are passed over.
        List<String> reportIds = StrUtils.str2List(ids);
        if (reportIds == null || reportIds.size() == 0)
            return;
        for (String reportId : reportIds) {
            Report report = reportManager.findById(reportId);
            if (!report.isYearReport())
                continue;
            ReportUtil.getGongGaoMingCheng(report, reportService.getReportPeriodName(report));
            // The image-name facts are rebuilt from the product's class setup, and a report that
            // yields none is left untouched.
            List<Tfact> tFactList = getFactList(report);
            if (tFactList == null || tFactList.size() <= 0)
                continue;
            Template template = report.getTemplate();
            WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template);
            FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByProduct(report.getProduct());
            // The wrapped instance is built from the report's template and the disclosure code of
            // the fund manager found for the report's product.
            WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
            InstanceWriteProcessor instanceWriteProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
            instanceWriteProcessor.getInstanceReaderProcessor();
            instanceWriteProcessor.saveTfacts(tFactList);
            byte[] content = null;
            try {
                // A save failure is rethrown as a RuntimeException, which stops the remaining ids
                // while reports already saved in this call stay updated.
                content = instanceWriteProcessor.save();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
            // Only non-empty output replaces the stored content, but the instance log is written
            // in either case under the current user name.
            if (content != null && content.length > 0) {
                report.setContentByte(content);
                reportManager.updateNotSystemLogRecords(report);
            }
            reportLogManager.writeLog(instanceWriteProcessor.getInstanceLogList(),
                    packingView.getWrapTaxonomySet().getLabelReader(), report,authenticationUtil.getCurrentUserName());
        }

    }


    /**
     * 修复半年报或季报起始结束日期
     *
     * @param ids
     */
    @Override
    public void repairStartAndEndDate(String ids) {
        // A blank id string returns at once, before any parsing.
        if (StringUtils.isBlank(ids))
            return;
        List<String> reportIds = StrUtils.str2List(ids);
        if (reportIds == null || reportIds.size() == 0)
            return;
        for (String reportId : reportIds) {
            Report report = reportManager.findById(reportId);
            // Only half-year or quarterly reports whose product is a fund are repaired.
            if (!report.isHalfYearReport() && !report.isQuarterlyReport())
                continue;
            Product product = report.getProduct();
            if (!product.isFund())
                continue;
            // A context built with 0 and dictionary 3020 are handed to ReportInitInfoByFund
            // together with the start and end dates read from the current instance.
            Tcontext tcontext = new TcontextImpl(0);
            Dictionary dictionary = dictionaryFactoryDB.getDictionary("3020");
            Template template = report.getTemplate();
            WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template);
            FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByProduct(product);
            WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
            InstanceWriteProcessor instanceWriteProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
            InstanceReadProcessor instanceReadProcessor = instanceWriteProcessor.getInstanceReaderProcessor();
            // Existing period start and end facts are removed from the loaded instance first, so
            // the regenerated facts are not saved next to the old ones.
            removeStartAndEndByCurrentInstance(packingView.getWrapTaxonomySet().getTaxonomySet(), packingView.getWrapXbrlInstance().getXbrlInstance());
            ReportInitInfoByFund reportInitInfo = new ReportInitInfoByFund(
                    report, tcontext, dictionary, "test",instanceReadProcessor.getStart(), instanceReadProcessor.getEnd());
            // ReportInitInfoByFund produces a full fact list, and only the two period start and
            // end date concepts are kept for saving.
            List<Tfact> tfactList = reportInitInfo.getTfactList();
            List<Tfact> result = new ArrayList<Tfact>();
            if (tfactList != null && tfactList.size() > 0) {
                for (Tfact tfact : tfactList) {
                    if ("cfid-pt_BaoGaoQiJianKaiShiRiQi".equals(tfact.getConceptId()) ||
                            "cfid-pt_BaoGaoQiJianJieShuRiQi".equals(tfact.getConceptId())) {
                        result.add(tfact);
                    }

                }
            }
            if (result == null || result.size() == 0)
                continue;
            instanceWriteProcessor.saveTfacts(result);
            byte[] content = null;
            try {
                content = instanceWriteProcessor.save();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
            if (content != null && content.length > 0) {
                report.setContentByte(content);
                reportManager.updateNotSystemLogRecords(report);
            }
            reportLogManager.writeLog(instanceWriteProcessor.getInstanceLogList(),
                    packingView.getWrapTaxonomySet().getLabelReader(), report,authenticationUtil.getCurrentUserName());
        }
    }

    /**
     * Each concept is looked up in the taxonomy set, and a concept the taxonomy lacks is skipped.
     * Its facts come from the instance's fact map keyed by QName, and each one is removed through
     * InstanceProcessUtils.
     */
    private void removeStartAndEndByCurrentInstance(TaxonomySet taxonomySet, XbrlInstance xbrlInstance) {
        XbrlConcept kaiShiRiQi = taxonomySet.getConceptById("cfid-pt_BaoGaoQiJianKaiShiRiQi");
        XbrlConcept jieShuRiQi = taxonomySet.getConceptById("cfid-pt_BaoGaoQiJianJieShuRiQi");
        if (kaiShiRiQi != null) {
            List<Fact> facts = xbrlInstance.getAllFacts(true).get(kaiShiRiQi.getQName());
            if (facts != null && facts.size() > 0) {
                for (Fact fact : facts) {
                    InstanceProcessUtils.removeFact(fact);
                }
            }
        }
        if (jieShuRiQi != null) {
            List<Fact> facts = xbrlInstance.getAllFacts(true).get(jieShuRiQi.getQName());
            if (facts != null && facts.size() > 0) {
                for (Fact fact : facts) {
                    InstanceProcessUtils.removeFact(fact);
                }
            }
        }
    }

    /**
     * 获取影像文件T实体集合
     *
     * @param report
     * @return
     */
    private List<Tfact> getFactList(Report report) {
        // The attachment name is the base for every image file name, and only year, half-year or
        // quarterly reports get image facts.
        String gongGaoBiaoShi = reportService.getAttachmentName(report);
        List<Tfact> tFactList = new ArrayList<Tfact>();
        Product product = report.getProduct();
        List<FenJi> fenJiList = product.getFenJiList();
        boolean isFenJi = FundUtil.isFenJi(product);
        boolean hasImage = report.isYearOrHalfYearReport() || report.isQuarterlyReport();
        boolean isOnePic = false;
        // The single-picture mode is used only for a Fund whose isOnePic value is exactly the
        // string "true".
        if (product != null && product instanceof Fund) {
            Fund fund = (Fund) product;
            String isOnePicStr = fund.getIsOnePic();
            if ("true".equals(isOnePicStr))
                isOnePic = true;
        }
        // For a product with share classes, each class must have a short name and a code or the
        // whole call throws. A class with a blank identifier, or a fund class that is not an
        // integer, is skipped.
        if (isFenJi) {
            int count = fenJiList.size();
            for (FenJi fenJi : fenJiList) {
                if (StringUtils.isBlank(fenJi.getFundShortName()))
                    throw new X27Exception("分级信息中简称为空");
                if (StringUtils.isBlank(fenJi.getFundCode()))
                    throw new X27Exception("分级信息中代码为空");
                String fenjiSegment = fenJi.getIdentifierByCode();
                if (StringUtils.isBlank(fenjiSegment))
                    continue;
                String fundClass = fenJi.getFundClass();
                int fundClassInt = 0;
                try {
                    fundClassInt = Integer.parseInt(fundClass);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    continue;
                }
                // Each class gets its own context from its identifier, and its image number is the
                // fund class plus the number of classes. With three classes, class "1" gets
                // "_4.jpg".
                Tcontext tcontextTemp = new TcontextImpl(0, fenjiSegment, null);
                if (hasImage && !isOnePic)
                    push(tFactList, "cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng", gongGaoBiaoShi + "_" + (fundClassInt + count) + ".jpg",
                            tcontextTemp);
            }
            // In single-picture mode one fact in the default context named "_2.jpg" replaces the
            // per-class facts.
            if (hasImage && isOnePic)
                push(tFactList, "cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng", gongGaoBiaoShi + "_2.jpg");
            return tFactList;
        }
        // Products without share classes get one "_2.jpg" fact in the default context when the
        // report type has images.
        if (hasImage)
            push(tFactList, "cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng", gongGaoBiaoShi + "_2.jpg");

        return tFactList;
    }

    /**
     * Appends a non-numeric fact with the given concept, value and context to the caller's list.
     */
    private void push(List<Tfact> tFactList, String conceptId, String value, Tcontext tcontext) {
        if (tFactList == null)
            tFactList = new ArrayList<Tfact>();
        tFactList.add(new TnonNumericImpl(conceptId, null, tcontext, value, null));
    }

    /**
     * Same as the other push, but uses a context built with 0 and null identifiers.
     */
    private void push(List<Tfact> tFactList, String conceptId, String value) {
        if (tFactList == null)
            tFactList = new ArrayList<Tfact>();
        tFactList.add(
                new TnonNumericImpl(conceptId, null, new TcontextImpl(0, null, null), value, null));
    }


    /**
     * The sign file name is the attachment name with ".sign" appended.
     */
    @Override
    public String getSignName(Report report) {
        String reportFileName = getAttachmentName(report);
        String signName = reportFileName + ".sign";
        return signName;
    }

    @Override
    public String getAttachmentName(Report report) {
        return reportManager.getAttachmentName(report);
    }


    /**
     * 根据发送日期、报告期间编码和基金管理人信息获取附和的报告附件名称
     *
     * @param sendDate
     * @param periodCode
     * @param fundManagerInfo
     * @return
     */
    @Override
    public String getFuHeReportFileName(String sendDate, String periodCode, FundManagerInfo fundManagerInfo) {
        // The name joins five underscore-separated parts: CN, the manager's disclosure code, the
        // fixed group code 000000, the disclosure class code derived from the period code, and the
        // send date with hyphens removed, so "YYYY-MM-DD" becomes "YYYYMMDD".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CN");//语言码
        stringBuilder.append("_" + fundManagerInfo.getPilouManCode());//关联的基金管理人公司码
        stringBuilder.append("_000000");//基金管理集团码，默认填000000
        String gongGaoType = FundUtil.getGongGaoXinXiFenLeiBianMa(periodCode, null);
        stringBuilder.append("_" + gongGaoType);//披露信息分类码
        stringBuilder.append("_" + sendDate.replace("-", ""));//VersionID
        return stringBuilder.toString();
    }

    /**
     * 根据时间查询不是可选权限的基金产品列表
     *
     * @param year
     * @param period
     * @param language
     * @return
     */
    @Override
    public List<Product> findNotOptionalProducts(String year, String period, String language) {
        // An example report with year, period and language is used as the query, and one product
        // per matching report is returned, so a product with several matching reports appears
        // several times. A non-numeric year throws NumberFormatException.
        List<Report> reportList = new ArrayList<Report>();
        List<Product> productList = new ArrayList<Product>();
        Report report = new Report();
        report.setYear(Integer.parseInt(year));
        report.setPeriod(new Enumeration(period));
        report.setLanguage(new Enumeration(language));
        reportList = reportManager.findByReport(report);
        for (Report reportTemp : reportList) {
            productList.add(reportTemp.getProduct());
        }
        return productList;

    }

    /**
     * Same lookup, but the example report is filtered by period start and end dates instead of the
     * year.
     */
    @Override
    public List<Product> findNotOptionalProducts(String reportPeriodStartDate, String reportPeriodEndDate,
                                                 String period, String language) {
        List<Report> reportList = new ArrayList<Report>();
        List<Product> productList = new ArrayList<Product>();
        Report report = new Report();
        report.setReportPeriodStartDate(reportPeriodStartDate);
        report.setReportPeriodEndDate(reportPeriodEndDate);
        report.setPeriod(new Enumeration(period));
        report.setLanguage(new Enumeration(language));
        reportList = reportManager.findByReport(report);
        for (Report reportTemp : reportList) {
            productList.add(reportTemp.getProduct());
        }
        return productList;
    }

    /**
     * The report zip from reportOperateService is sent through SztExchange under the attachment
     * name plus ".zip".
     */
    @Override
    public void writeReportToSZT(Report report) {
        SztExchange.send(getAttachmentName(report) + ".zip", reportOperateService.getReportZip(report));
    }

    /**
     * 根据报告获取基金管理人的机构代码
     */
    public String getInstitutionCode(Report report) {
        // Looks up the fund manager for the report and returns its institution code.
        FundManagerInfo fundManagerInfo = fundManagerInfoService.findFundManagerInfoByReport(report);
        String institutionCode = fundManagerInfo.getInstitutionCode();
        return institutionCode;
    }

    @Override
    public void writeReportToSZT_SocialReport(Report report, String version) {

    }

    /**
     * Delegates to reportManager.findReportByIds with the given id list.
     */
    @Override
    public List<Report> findReportByIds(List<String> reportIdList) {
        return reportManager.findReportByIds(reportIdList);
    }

    @Override
    public void setProductService(ProductService productService) {
        this.productService = productService;
    }

    @Override
    public void setReportManager(ReportManager reportManager) {
        this.reportManager = reportManager;
    }

    /**
     * Delegates to reportManager.findReportByExample with the given example report.
     */
    @Override
    public List<Report> findListByExcample(Report excample) {
        return reportManager.findReportByExample(excample);
    }

}
