/*
 * Serves the screens that view and edit an XBRL report instance. For each call it finds the
 * report's template, loads the template's menu through MenuCache (keyed by the template id
 * string), and builds a WrappedXbrl from the report content, a fund manager code, note numbers and
 * precision settings. The view methods turn that wrapper plus the menu into PageElement lists for
 * one page. getMenuNodeList decorates menu nodes with the per-roleUri ReportState rows. saveFacts
 * writes JSON facts back into the instance, logs the changes, updates or submits the page's report
 * states and stores note numbers. All collaborators arrive through setters and are used without
 * null checks, so every one that a method touches must be set before it is called.
 */
package net.obsavex.report.service.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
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
import net.obsavex.fund.model.NoteNumber;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.manager.ReportLogManager;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.manager.ReportStateManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.report.service.ReportImageService;
import net.obsavex.report.service.ReportStateService;
import net.obsavex.report.service.ViewXbrlService;
import net.obsavex.report.util.MenuCache;
import net.obsavex.report.util.TnodeOfStateDecorator;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.socialsecurity.report.manager.SelfreportHistoryVersionManager;
import net.obsavex.socialsecurity.report.manager.ZPBGProductRelationManager;
import net.obsavex.socialsecurity.report.model.SelfreportHistoryVersion;
import net.obsavex.socialsecurity.report.service.SelfReportService;
import net.obsavex.socialsecurity.report.service.SelfreportHistoryVersionService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.instance.InstanceAfterWriteProcessor;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;
import net.obsavex.xbrl.ent.menu.api.templete.Tnode;
import net.obsavex.xbrl.ent.view.XbrlView;
import net.obsavex.xbrl.ent.view.api.PageElement;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonNode;

/**
 * Stateless apart from the injected collaborators, so one instance can serve every report; each
 * method reloads the report and template by id and keeps nothing between calls.
 */
public class ViewXbrlServiceImpl implements ViewXbrlService {
    public final static Logger log = Logger.getLogger(ViewXbrlServiceImpl.class);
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
    private ZPBGProductRelationManager zPBGProductRelationManager;
	private SelfreportHistoryVersionManager selfreportHistoryVersionManager;
	private SelfreportHistoryVersionService selfreportHistoryVersionService;
	private ReportImageService reportImageService;
	private SelfReportService selfReportService;
	private ProductService productService;

    public void setSelfReportService(SelfReportService selfReportService) {
        this.selfReportService = selfReportService;
    }

    public void setReportImageService(ReportImageService reportImageService) {
		this.reportImageService = reportImageService;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
        this.authenticationUtil = authenticationUtil;
    }

    public void setTemplateManager(TemplateManager templateManager) {
        this.templateManager = templateManager;
    }

    public void setProductManager(ProductManager productManager) {
        this.productManager = productManager;
    }

    public void setReportLogManager(ReportLogManager reportLogManager) {
        this.reportLogManager = reportLogManager;
    }

    public void setFundManagerInfoManager(FundManagerInfoManager fundManagerInfoManager) {
        this.fundManagerInfoManager = fundManagerInfoManager;
    }

    public void setNoteNumberManager(NoteNumberManager noteNumberManager) {
        this.noteNumberManager = noteNumberManager;
    }

    public void setDictionaryFactoryDB(DictionaryFactoryDB dictionaryFactoryDB) {
        this.dictionaryFactoryDB = dictionaryFactoryDB;
    }

    public void setReportStateManager(ReportStateManager reportStateManager) {
        this.reportStateManager = reportStateManager;
    }

    public void setReportManager(ReportManager reportManager) {
        this.reportManager = reportManager;
    }

    public void setzPBGProductRelationManager(ZPBGProductRelationManager zPBGProductRelationManager) {
        this.zPBGProductRelationManager = zPBGProductRelationManager;
    }

	public void setSelfreportHistoryVersionManager(
			SelfreportHistoryVersionManager selfreportHistoryVersionManager) {
		this.selfreportHistoryVersionManager = selfreportHistoryVersionManager;
	}

    public void setSelfreportHistoryVersionService(
            SelfreportHistoryVersionService selfreportHistoryVersionService) {
        this.selfreportHistoryVersionService = selfreportHistoryVersionService;
    }

	public void setProductService(ProductService productService) {
		this.productService = productService;
	}

	/**
	 * Delegates with null pageId and null isSubmit. In the five-argument saveFacts a null isSubmit
	 * takes the fact-writing path but not the submit path.
	 */
	@Override
	public void saveFacts(String instanceId, JsonNode[] jsonNodes)
			throws Exception {
		this.saveFacts(instanceId, jsonNodes, null, null);
	}

    /**
     * Passes null noteJson, so this overload writes facts and handles report states but never
     * stores note numbers.
     */
    @Override
    public void saveFacts(String instanceId, JsonNode[] jsonNodes, String pageId, String isSubmit)
            throws Exception {
        this.saveFacts(instanceId, jsonNodes, null, pageId, isSubmit);
    }

    /**
     * Uses the report's own template. It throws X27Exception when the report has no template and
     * returns null when MenuCache yields no menu; otherwise the result is whatever the menu holds
     * for nodeId.
     */
    @Override
    public Tnode getTnode(String instanceId, String nodeId) {
        Report report = reportManager.findById(instanceId);
        Template template = report.getTemplate();
        if (template == null) {
            throw new X27Exception("未找到对应模板");
        }
        byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
        Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);
        if (menu == null) {
            return null;
        }
        Tnode tnode = menu.getNode(nodeId);
        return tnode;
    }


    /**
     * A non-blank tradeCode replaces the report's template with the template of the first
     * JoinProductTemplate linked to the product that has that trade code. In that case it returns
     * null, without throwing, when no product matches or the product has no linked templates.
     */
    @Override
    public Tnode getTnode(String instanceId, String nodeId, String tradeCode) {
        Report report = reportManager.findById(instanceId);
        Template template = null;
        if(StringUtils.isNotBlank(tradeCode)){
            Product product = productService.findByTradeCode(tradeCode);
            if( product ==null ){
                return null;
            }
            List<JoinProductTemplate> joinProductTemplateList = product.getJoinProductTemplateList();
            if(joinProductTemplateList==null || joinProductTemplateList.size()==0){
                return null;
            }
            // Only index 0 is used, so when a product links several templates the order of that
            // list decides which menu is searched.
            template = joinProductTemplateList.get(0).getTemplate();
        }else{
            // With a blank or null tradeCode this behaves like the two-argument getTnode.
            template = report.getTemplate();
        }
        if (template == null) {
            throw new X27Exception("未找到对应模板");
        }
        byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
        Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);
        if (menu == null) {
            return null;
        }
        Tnode tnode = menu.getNode(nodeId);
        return tnode;
    }

    /**
     * Returns decorated copies of the menu's nodes, or null when the menu is missing or has no
     * nodes, so callers must handle null as well as a list.
     */
    @Override
    public List<Tnode> getMenuNodeList(String instanceId) {
        Report report = reportManager.findById(instanceId);
        Template template = report.getTemplate();
        if (template == null) {
            throw new X27Exception("未找到对应模板");
        }
        byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
        Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);
        if( menu ==null){
            return null;
        }
        List<Tnode> nodeList = menu.getAllNodes();
        if( nodeList ==null || nodeList.size()==0 ){
            return null;
        }
        List<Tnode> childrenNew = new ArrayList<Tnode>();
        //获取报告各 roleUri 对应的状态
        List<ReportState> stateList = reportStateManager.findByReportId(instanceId);
        // Keyed by roleUri. If two states share a roleUri, the one that comes later in stateList
        // replaces the earlier one.
        Map<String, ReportState> map = new HashMap<String, ReportState>();
        if (stateList != null && stateList.size() > 0) {
            for (ReportState reportState : stateList) {
                map.put(reportState.getRoleUri(), reportState);
            }
            // Only logs menu roleURIs that have no state row; nothing is created for them here.
            // The check runs only when the report has at least one state.
            Set<String> roleURISet = menu.getRoleURISet();
            // 记录尚未初始化状态的目录
            if (stateList.size() != 0) {
                if (roleURISet != null && roleURISet.size() > 0) {
                    for (String roleURI : roleURISet) {
                        if (!map.containsKey(roleURI))
                            log.info(roleURI + " need init.");
                    }
                }
            }
        }
        // The map is never null here. With no states it is empty, so every node is still wrapped
        // by decorateNode but gets no state entries.
        for (Tnode tnode : nodeList) {
            childrenNew.add(decorateNode(tnode, map));
        }
        return childrenNew;
    }

    /**
     * Rebuilds the subtree as TnodeOfStateDecorator wrappers. A null map returns the original
     * node, undecorated, with its children untouched. Otherwise only leaf nodes receive states:
     * one addState per roleUri that has a ReportState in the map, named through the dictionary
     * lookup of the state code. Example: a parent whose one leaf has roleUris r1 and r2, with map
     * {r1: s}, yields a decorated parent with no states and a decorated leaf holding one entry for
     * r1.
     */
    @Override
    public Tnode decorateNode(Tnode tnode, Map<String, ReportState> map) {
        if (map == null)
            return tnode;
        List<Tnode> children = tnode.getChildren();
        List<Tnode> childrenNew = new ArrayList<Tnode>();
        // A new wrapper is made for every node, so the tree that is returned shares no decorator
        // objects with the cached menu.
        TnodeOfStateDecorator tnodeOfState = new TnodeOfStateDecorator(tnode);
        if (children != null && children.size() > 0) {
            for (Tnode child : children) {
                // Recursion depth equals the menu depth, and each child is decorated with the same
                // map.
                childrenNew.add(decorateNode(child, map));
            }
        } else {
            Set<String> roleURISet = tnode.getRoleURISet();
            if (roleURISet != null && roleURISet.size() > 0) {
                for (String roleUri : roleURISet) {
                    ReportState reportState = map.get(roleUri);
                    if (reportState == null)
                        continue;
                    String stateName = dictionaryFactoryDB.getEnumerationName(reportState.getState().getCode());
                    tnodeOfState.addState(reportState.getState().getCode(), stateName, reportState.getRoleUriName());
                }
            }
        }
        // For a leaf, childrenNew is an empty list, so the decorated leaf gets an empty child list
        // rather than its original children.
        tnodeOfState.setChildren(childrenNew);
        return tnodeOfState;
    }

    @Override
    public List<PageElement> getPageElementList(String instanceId, String pageId) {
        // Builds the live-report view of one page. The report's own template decides both the
        // taxonomy wrapper and the menu used to find pageId.
        Report report = reportManager.findById(instanceId);
        Template template = report.getTemplate();
        if (template == null) {
            throw new X27Exception("未找到对应模板");
        }
        // Note numbers are looked up by the report instance id and handed to the wrapper, so any
        // note numbers already saved for this report show up in the view.
        Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(instanceId);
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
        FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
        WrappedXbrl packingView = null;

        //版式差异
        if(report.getPeriod().getCode().equals("2002-2178")
			|| ((report.getProduct()!= null && report.getProduct().isSocialSecurity()) && report.isInterimReport())){
			packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getInstitutionCode());
		}else{
			packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
		}
        
        // When the report has no product, initDecimals receives a null precision list.
        Collection<FundPrecision> precisionList = null;
        if(report.getProduct()!=null){
        	precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
        }
        wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
        
        byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
        Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);
        // The menu passed here is the same cached one the menu methods use, so the page lookup
        // follows the same node ids.
        XbrlView viewXbrl = new XbrlView(packingView, menu);
        List<PageElement> pageElementList = viewXbrl.getPageElement(pageId);
        return pageElementList;
    }

    
    @Override
	public List<PageElement> getPageElementList_forReportHistory(
			String instanceId, String pageId) {
	        SelfreportHistoryVersion shv = selfreportHistoryVersionService.findById(instanceId);
	        String reportId = shv.getReport().getIdStr();
	        Report report = shv.getReport();
	        Template template = report.getTemplate();
	        if (template == null) {
	            throw new X27Exception("未找到对应模板");
	        }
	        Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(reportId);
	        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
	        FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
	        WrappedXbrl packingView = null;
	        
	        //版式差异
	        if(report.getPeriod().getCode().equals("2002-2178")){
				packingView = wrappedXbrlUtil.getWrappedXbrl(shv, fmi.getInstitutionCode());
			}else{
				packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
			}
	        
	        // The precision list is always null in this variant, whatever product the report has.
	        Collection<FundPrecision> precisionList = null;
	        wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
	        
	        byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
	        Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);
	        XbrlView viewXbrl = new XbrlView(packingView, menu);
	        List<PageElement> pageElementList = viewXbrl.getPageElement(pageId);
	        return pageElementList;
	        
	}

	@Override
    public List<PageElement> getPageElementList(String instanceId, String pageId, String tradeCode, Template temp) {
        Report report = reportManager.findById(instanceId);
        Template template = temp;
        if (template == null) {
            throw new X27Exception("未找到对应模板");
        }
        Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(instanceId);
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
        FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
        WrappedXbrl packingView = null;
        
        //版式差异
        if(report.getPeriod().getCode().equals("2002-2178")){
			packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getInstitutionCode());
		}else{
			packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
		}
        
        Collection<FundPrecision> precisionList = null;
        if(report.getProduct()!=null){
        	precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
        }
        wrappedXbrlUtil.initDecimals(packingView, report, precisionList);

        byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
        Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);
        XbrlView viewXbrl = new XbrlView(packingView, menu);
        // A blank tradeCode leaves the segment empty; otherwise the literal prefix is joined to
        // the code, so tradeCode X1 gives type:SheBaoZuHeDaiMa#X1. XbrlView uses this string to
        // pick elements for that segment.
        String segment = "";
        if (!StringUtils.isBlank(tradeCode)){
            segment = "type:SheBaoZuHeDaiMa#" + tradeCode;
        }
        List<PageElement> pageElementList = viewXbrl.getPageElement(pageId, segment);
        return pageElementList;
    }

    @Override
    public List<PageElement> getPageElementList_forReportHistory(
            String instanceId, String pageId, String tradeCode,
            Template temp) {
            SelfreportHistoryVersion shv = selfreportHistoryVersionService.findById(instanceId);
            shv.getReport().getIdStr();
            Report report = shv.getReport();
            Template template = temp;
            if (template == null) {
                throw new X27Exception("未找到对应模板");
            }
            // Note numbers are looked up with instanceId exactly as passed, here the history
            // version id.
            Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(instanceId);
            WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
            FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
            WrappedXbrl packingView = null;

            //版式差异
            if(shv.getPeriod().getCode().equals("2002-2178")){
                packingView = wrappedXbrlUtil.getWrappedXbrl(shv, fmi.getInstitutionCode());
            }else{
                packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
            }

            Collection<FundPrecision> precisionList = null;
            //精度在初始化SELF文件中取历史版本的内容
            if(shv.getProduct()!=null)
            precisionList = fundPrecisionManager.findListByProduct(shv.getProduct());
            // A null report is passed, so initDecimals has only the history product's precision
            // list, or null when the history version has no product.
            wrappedXbrlUtil.initDecimals(packingView, null, precisionList);

            byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
            Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);
            XbrlView viewXbrl = new XbrlView(packingView, menu);
            String segment = "";
            if (!StringUtils.isBlank(tradeCode)){
                segment = "type:SheBaoZuHeDaiMa#" + tradeCode;
            }
            List<PageElement> pageElementList = viewXbrl.getPageElement(pageId, segment);
            return pageElementList;

    }

	public void setReportStateService(ReportStateService reportStateService) {
        this.reportStateService = reportStateService;
    }

    public void setFundPrecisionManager(FundPrecisionManager fundPrecisionManager) {
        this.fundPrecisionManager = fundPrecisionManager;
    }


    @Override
    public void saveFacts(String instanceId, JsonNode[] jsonNodes, JsonNode[] noteJson, String pageId, String isSubmit)
			throws Exception {
        List<ReportState> reportStateList = null;
        List<String> uris = new ArrayList<String>();
        Report report = reportManager.findById(instanceId);
        Template template = report.getTemplate();
        if (template == null) {
            throw new X27Exception("未找到对应模板");
        }
        byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
        Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);
        // The page node's roleURIs select the report states this save touches. When pageId matches
        // no node, or the node has no roleURIs, reportStateList stays null and both state steps
        // are skipped.
        Tnode tnode = menu.getNode(pageId);
        if (tnode != null){
			Set<String> set = tnode.getRoleURISet();
			if (set != null && set.size() > 0) {
				for (String uri : set) {
					uris.add(uri);
				}
				reportStateList = reportStateManager.findByUris(
						report.getIdStr(), uris);
			}
		}

        if ("submitSave".equals(isSubmit) || isSubmit == null) {
            
            Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(instanceId);
            WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
            FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
            WrappedXbrl packingView = null;

			// The wrapper always gets pilouManCode here, with no period check such as the view
			// methods make.
			packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
	        
            // Precision is looked up by product without a null check, so this path relies on the
            // report having a product.
            Collection<FundPrecision> precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
            wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
            // The processor takes the JSON facts into the wrapped instance, and save() then
            // serializes it. Content is stored only when save returns non-empty bytes; null or
            // empty output leaves the stored content as it was.
            InstanceWriteProcessor instanceProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
            instanceProcessor.saveFactsByJson(jsonNodes);
            byte[] content = instanceProcessor.save();
            if (content != null && content.length > 0) {
                report.setContentByte(content);
                reportManager.updateNotSystemLogRecords(report);
            }
            // The change log is written whether or not new content was stored. It uses the
            // wrapper's label reader for concept labels and the current user's name.
            reportLogManager.writeLog(instanceProcessor.getInstanceLogList(), packingView.getWrapTaxonomySet().getLabelReader(), report, authenticationUtil.getCurrentUserName());

			// If the page has no report states, the state update is skipped.
			if(reportStateList != null && reportStateList.size() > 0){
			User user = authenticationUtil.getCurrentUserPO();
			// One timestamp is taken before the loop, so every state updated in this call gets the
			// same modification time.
			String xiuGaiShiJian = DateTimeUtils.now2StrDateTime();
			for (ReportState reportState : reportStateList) {
				// States whose code is 2013-0050 or 2013-0020 keep their last modifier and time.
				// Every other state on the page is updated one row at a time.
				if(!"2013-0050".equals(reportState.getState().getCode()) && 
						!"2013-0020".equals(reportState.getState().getCode())){
					reportState.setZuiHouXiuGaiRen(user.getUserName());
					reportState.setXiuGaiShiJian(xiuGaiShiJian);
					reportStateManager.update(reportState);
				}
			}
			}
        }
        
		if("submitSave".equals(isSubmit) || "submit".equals(isSubmit)){
			// With no report states there is nothing to submit.
			if (reportStateList != null && reportStateList.size() > 0) {
			// Only the ids are passed on. Because the save block runs first, a submitSave call
			// submits states whose audit fields were just updated.
			List<String> reportStateIdList = new ArrayList<String>();
			for (ReportState reportState : reportStateList) {
				reportStateIdList.add(reportState.getIdStr());
			}
			reportStateService.updateReportStateById(
					report.getIdStr(), reportStateIdList);
			}
		}
		// 附注功能
		if (noteJson != null) {
			// Each entry must carry conceptId and value fields. A missing field makes Jackson's
			// get return null, and the asText call then throws, after the facts and states above
			// have already been handled.
			for (JsonNode node : noteJson) {
				String conceptId = node.get("conceptId").asText();
				String value = node.get("value").asText();
				JsonNode context = node.get("context");
				// A new NoteNumber is built and saved for each entry. The note map used for the
				// fact write was loaded earlier, so notes saved here do not affect this call's
				// fact write.
				NoteNumber noteNO = new NoteNumber();
				noteNO.setConcept(conceptId);
				noteNO.setNoteNO(value);
				noteNO.setInstance(instanceId);
				noteNumberManager.save(noteNO);
			}
		}
	}

    @Override
    public void repair(String instanceId) throws Exception {
        Report report = reportManager.findById(instanceId);
        Template template = report.getTemplate();
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, null);
        FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
        WrappedXbrl packingView = null;
        packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
        Collection<FundPrecision> precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
        wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
        InstanceWriteProcessor instanceProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
        InstanceAfterWriteProcessor processor = InstanceProcessorFactory.getAfterWriteProcessor(packingView, report.isDayReport());
        processor.repair();
        byte[] content = instanceProcessor.save();
        if (content != null && content.length > 0) {
            report.setContentByte(content);
            reportManager.updateNotSystemLogRecords(report);
        }
    }

}
