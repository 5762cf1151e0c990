/*
 * Saves the facts edited on one page of a social-security XBRL report and updates the report
 * states tied to that page. saveFacts picks the template (a product's 6010-0011 template when a
 * trade code is given, else the report's own) and finds the page node in its menu. It collects the
 * node's role URIs and loads the matching report states. Depending on isSubmit, it writes the
 * facts into the report content and stamps the last modifier, marks the states submitted, or both.
 * Collaborators live in this class's own fields, filled by the overridden setters, and must be
 * injected before saveFacts runs.
 */
package net.obsavex.socialsecurity.report.service.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.manager.TemplateManager;
import net.obsavex.common.template.model.Template;
import net.obsavex.fund.manager.FundPrecisionManager;
import net.obsavex.fund.manager.NoteNumberManager;
import net.obsavex.fund.model.FundPrecision;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.Product;
import net.obsavex.report.manager.ReportLogManager;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.manager.ReportStateManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.report.service.ReportStateService;
import net.obsavex.report.service.impl.ViewXbrlServiceImpl;
import net.obsavex.report.util.MenuCache;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.socialsecurity.report.service.ViewSocialXbrlService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;
import net.obsavex.xbrl.ent.menu.api.templete.Tnode;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonNode;

public class ViewSocialXbrlServiceImpl extends ViewXbrlServiceImpl implements ViewSocialXbrlService {

    public static final Logger log = Logger.getLogger(ViewXbrlServiceImpl.class);
    /**
     * Each overridden setter below stores into these fields instead of the parent's, and saveFacts
     * reads only these.
     */
    private ReportManager reportManager;
    private ReportStateManager reportStateManager;
    private ReportStateService reportStateService;
    private DictionaryFactoryDB dictionaryFactoryDB;
    private FundPrecisionManager fundPrecisionManager;
    private NoteNumberManager noteNumberManager;
    private FundManagerInfoManager fundManagerInfoManager;
    private ReportLogManager reportLogManager;
    private AuthenticationUtil authenticationUtil;
    private ProductManager productManager;
    private TemplateManager templateManager;

    @Override
    public void setReportManager(ReportManager reportManager) {
        this.reportManager = reportManager;
    }

    @Override
    public void setReportStateManager(ReportStateManager reportStateManager) {
        this.reportStateManager = reportStateManager;
    }

    @Override
    public void setReportStateService(ReportStateService reportStateService) {
        this.reportStateService = reportStateService;
    }

    @Override
    public void setDictionaryFactoryDB(DictionaryFactoryDB dictionaryFactoryDB) {
        this.dictionaryFactoryDB = dictionaryFactoryDB;
    }

    @Override
    public void setFundPrecisionManager(FundPrecisionManager fundPrecisionManager) {
        this.fundPrecisionManager = fundPrecisionManager;
    }

    @Override
    public void setNoteNumberManager(NoteNumberManager noteNumberManager) {
        this.noteNumberManager = noteNumberManager;
    }

    @Override
    public void setFundManagerInfoManager(FundManagerInfoManager fundManagerInfoManager) {
        this.fundManagerInfoManager = fundManagerInfoManager;
    }

    @Override
    public void setReportLogManager(ReportLogManager reportLogManager) {
        this.reportLogManager = reportLogManager;
    }

    @Override
    public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
        this.authenticationUtil = authenticationUtil;
    }

    @Override
    public void setProductManager(ProductManager productManager) {
        this.productManager = productManager;
    }

    @Override
    public void setTemplateManager(TemplateManager templateManager) {
        this.templateManager = templateManager;
    }

    /**
     * isSubmit selects the work. null saves facts only, "submit" only updates report states, and
     * "submitSave" does both. Any other value resolves the template and states but changes
     * nothing.
     */
    public void saveFacts(String instanceId, JsonNode[] jsonNodes, JsonNode[] noteJson, String pageId, String isSubmit,
            String tradeCode) throws Exception {

        List<ReportState> reportStateList = null;
        List<String> uris = new ArrayList<String>();
        Report report = this.reportManager.findById(instanceId);
        Template template = report.getTemplate();

        // The product's template is reloaded by id through templateManager. A product with no
        // linked templates returns here silently. If none has type 6010-0011, the report's own
        // template stays in use. An unknown trade code is refused.
        if (StringUtils.isNotBlank(tradeCode)) {
            Product product = productManager.findByTradeCode(tradeCode);
            if (product == null) {
                throw new X27Exception("未找到对应产品");
            }
            List<JoinProductTemplate> list = product.getJoinProductTemplateList();
            if (list == null || list.size() == 0) {
                return;
            }
            for (JoinProductTemplate joi : list) {
                Template temp = joi.getTemplate();
                if (temp.getType().equals("6010-0011")) {
                    String id = temp.getIdStr();
                    template = templateManager.findById(id);
                    break;
                }
            }
        }
        
        // 如果模板为空，则不保存报告的各种信息
        if (template == null) {
            throw new X27Exception("未找到对应模板");
        }

        byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
        Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);
        // An unknown pageId leaves reportStateList null, so facts can still be saved but no report
        // state is touched.
        Tnode tnode = menu.getNode(pageId);

        // 通过页面的URI去数据库中查询reportState信息
        if (tnode != null) {
            Set<String> set = tnode.getRoleURISet();
            if (set != null && set.size() > 0) {
                for (String uri : set) {
                    uris.add(uri);
                }
                // States are matched by report id, the page's role URIs and the trade code, which
                // may be blank when the report's own template is used.
                reportStateList = this.reportStateManager.findByUris(report.getIdStr(), uris,tradeCode);
            }
        }

        // 保存或未指定提交方式时保存报文数据
        if ("submitSave".equals(isSubmit)||isSubmit==null) {
        	// Note numbers are loaded per instance so the wrapped view built from them matches
        	// this report's numbering.
        	Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(instanceId);
        	WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
        	 
            FundManagerInfo fmi = this.fundManagerInfoManager.findFundManagerInfoByReport(report);
          
            WrappedXbrl packingView = null;
            packingView = wrappedXbrlUtil.getWrappedXbrl(report,fmi.getInstitutionCode());
           
            Collection<FundPrecision> precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
            // The product's configured precisions are applied to the view before any fact is
            // written, so written numbers carry those decimals.
            wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
            InstanceWriteProcessor instanceProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);

            // The JSON facts go into the write processor first; save() then returns the new
            // content bytes.
            instanceProcessor.saveFactsByJson(jsonNodes);
            // 将新的报文保存,如果有修改数据的情况才保存
            byte[] content = instanceProcessor.save();
            // The report is updated only when bytes come back, while the change log below is
            // written in every case.
            if (content != null && content.length > 0) {
                report.setContentByte(content);
            	this.reportManager.updateNotSystemLogRecords(report);
    		}
            // 将日志写到数据库中
            reportLogManager.writeLog(instanceProcessor.getInstanceLogList(), packingView.getWrapTaxonomySet()
                    .getLabelReader(), report, this.authenticationUtil.getCurrentUserName());
            // 修改对应的reportState中的最后修改人和最后修改时间
            if (reportStateList != null && reportStateList.size() > 0) {
                // 获取当前用户
                User user = authenticationUtil.getCurrentUserPO();
                // 获取当前时间
                String xiuGaiShiJian = DateTimeUtils.now2StrDateTime();
                // States with code 2013-0050 or 2013-0020 keep their last modifier and time. Every
                // other state gets the current user's name and one timestamp taken before the
                // loop.
                for (ReportState reportState : reportStateList) {
                    if (!"2013-0050".equals(reportState.getState().getCode())
                            && !"2013-0020".equals(reportState.getState().getCode())) {
                        reportState.setZuiHouXiuGaiRen(user.getUserName());
                        reportState.setXiuGaiShiJian(xiuGaiShiJian);
                        this.reportStateManager.update(reportState);
                    }
                }
            }

        }

        // 提交时更新对应的ReportState状态
        if ("submitSave".equals(isSubmit) || "submit".equals(isSubmit)) {
            // Ids are passed on only when the page yielded states; with none,
            // updateReportStateById is not called.
            List<String> reportStateIdList = new ArrayList<String>();
            if (reportStateList != null && reportStateList.size() > 0) {
                for (ReportState reportState : reportStateList) {
                    reportStateIdList.add(reportState.getIdStr());
                }
                this.reportStateService.updateReportStateById(report.getIdStr(), reportStateIdList);
            }

        }
    }
}
