/*
 * Serves stored XBRL reports. It builds a wrapped instance view of a report, fills it with header
 * facts and extracted data, and reads it back as labelled items. It also fills Word templates from
 * it, imports Excel values into it, checks uploaded instance file names, repairs missing
 * report-state rows, and derives report codes and attachment names. Most methods follow one path:
 * load the FundManagerInfo and the note-number map, get a WrappedXbrl from WrappedXbrlUtil keyed
 * by either getInstitutionCode() or getPilouManCode(), and open a read or write processor; writes
 * then save the bytes onto the report, persist it through updateNotSystemLogRecords and log the
 * instance changes. getTfacts supplies the header facts that the read, refresh and extraction
 * paths share, while getDataByTfact and getDataToTfact only run interface queries for items and
 * write nothing to a report.
 */
package net.obsavex.report.service.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.InitPostExist;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostByInitEnum;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.service.ProductPictureDataService;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.datatrans.connection.ProcessDataSources;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.datatrans.model.SqlReplaceData;
import net.obsavex.fund.model.FundPrecision;
import net.obsavex.other.model.Item;
import net.obsavex.other.model.TfactTypeEnum;
import net.obsavex.other.model.Tuple;
import net.obsavex.product.model.Account;
import net.obsavex.product.model.AccountMore;
import net.obsavex.product.model.Annuity;
import net.obsavex.product.model.FinancialManagement;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.FundCategory;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.ProductHoliday;
import net.obsavex.product.model.fund.ZhuanXing;
import net.obsavex.report.init.ReportInitInfoBase;
import net.obsavex.report.init.ReportInitInfoByAnnuity;
import net.obsavex.report.init.ReportInitInfoByFund;
import net.obsavex.report.init.ReportInitInfoByJiHeLiCai;
import net.obsavex.report.init.ReportInitInfoByRecruit;
import net.obsavex.report.init.ReportInitInfoByZhuanHu;
import net.obsavex.report.init.ReportInitInfoByZhuanHuZO;
import net.obsavex.report.init.ReportInitInfoByZhuangXingFund;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportItem;
import net.obsavex.report.model.ReportState;
import net.obsavex.report.service.ReportService;
import net.obsavex.report.txt.NetValueTextFenJiModel;
import net.obsavex.report.util.InstanceCache;
import net.obsavex.report.util.MenuCache;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.report.word.exception.WordException;
import net.obsavex.util.CalendarUtil;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.adapter.ProductInfo;
import net.obsavex.xbrl.ent.adapter.ReportInfo;
import net.obsavex.xbrl.ent.adapter.ReportPeriodEnum;
import net.obsavex.xbrl.ent.adapter.impl.ReportInfoImpl;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Ttuple;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TtupleImpl;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;
import net.obsavex.xbrl.ent.taxonomy.LabelReader;
import net.obsavex.xbrl.ent.view.XbrlView;
import net.obsavex.xbrl.ent.view.api.PageElement;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.springframework.util.Assert;
import org.xml.sax.InputSource;

import system.qizx.api.QName;
import system.qizx.xdm.IQName;

/**
 * The managers, services and helpers used below (reportManager, noteNumberManager, extractData,
 * removeDuplicateData, readExcelTfacts and others) are inherited from BaseReportServiceImpl. This
 * class overrides the extractDataChild, getTfacts and getPorHolidayList hooks of that base.
 */
public class ReportServiceImpl extends BaseReportServiceImpl implements ReportService {

    private ProductPictureDataService productPictureDataService;

    public void setProductPictureDataService(ProductPictureDataService productPictureDataService) {
        this.productPictureDataService = productPictureDataService;
    }

    /**
     * The finder and count methods here pass their arguments unchanged to reportManager and add no
     * checks of their own.
     */
    @Override
    public List<Report> findByReportIds(String reportIds) {
        return reportManager.findByReportIds(reportIds);
    }
    
    @Override
    public Page findReportXbrlPageByExample(Report example, PageParam pageParam, String fundId, String productType) {
        return reportManager.findReportXbrlPageByExample(example, pageParam,fundId, productType);
    }

    @Override
	public Page findRecritReportXbrlPageByExample(Report example, PageParam pageParam, String fundId, String productType) {
        return reportManager.findRecritReportXbrlPageByExample(example, pageParam, fundId, productType);
	}
    
	@Override
    public Map<String, Integer> findProductTotalReportNum(boolean isEditReport) {
        return reportManager.findProductTotalReportNum(isEditReport);
    }

    /**
     * Prepares the wrapped instance for an extraction and hands it to extractData. The menu comes
     * from MenuCache keyed by template id. The view is always built with getPilouManCode(), and
     * the same code is passed on to extractData together with the end date that ReportUtil derives
     * from the report.
     */
    @Override
    protected void extractDataChild(Report report, Template baseTemplate, InputSource excelSource, 
            boolean isExractData, byte[] menuByte, boolean isEngUpdate, List<NetValueTextFenJiModel> netTxtList) throws IOException {
        Tmenu menu = MenuCache.get(baseTemplate.getIdStr(), menuByte);
        Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, noteMap);
        FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
        // Must run before the view is built, because getPilouManCode() is read from fmi on the
        // next line and again for extractData.
        if (fmi == null) {
            throw new X27Exception("基金管理人信息不能为空");
        }
        WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());    
        //初始化财务数据精度
        if (report.getProduct() != null && StringUtils.isNotBlank(report.getProduct().getIdStr())) {
            Collection<FundPrecision> precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
            wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
        }
        // The condition is evaluated left to right, so report.getProduct() is only dereferenced
        // when the report is none of the quarterly, yearly, half-year or monthly kinds. A report
        // of another kind must therefore carry a product here. State rows are created only for the
        // listed kinds, with the current user recorded.
        if (report.isQuarterlyReport() || report.isYearOrHalfYearReport()
                || report.isMonthlyReport() || (report.getProduct().isAccountOrAccountMore() && report.isDayReport()) 
                || report.isRecruitReport() || report.isRecruitAbstractReport() || report.isWeekReport()) {
            //初始化报告状态
            reportStateService.initializationReportState(report, baseTemplate, authenticationUtil.getCurrentUserName());
        }
        String endDateStr = ReportUtil.getReportEndDateStr(report);
        extractData(report, excelSource, packingView, menu, netTxtList, endDateStr, report.getProduct(), 
                fmi.getPilouManCode(), isExractData, isEngUpdate);
    }
    /**
     * @param factId 事实的概念id
     * @param xbrlInstance 事实的实例 并不是包装后的实例
     */
	public List<Fact> getFactListByFactId(String factId, XbrlInstance xbrlInstance) {
        // factId must have the form prefix_localName, for example "cfid-gcd_ZhongYaoTiShi" gives
        // prefix "cfid-gcd" and local name "ZhongYaoTiShi". Only the first two parts of the split
        // are used, so the local name itself must contain no underscore. The result is null for a
        // blank id, a prefix unknown to the instance, an empty fact map or a concept with no
        // facts.
        if (StringUtils.isBlank(factId))
            return null;
        String name[] = factId.split("_");
        String namespaceURI = xbrlInstance.getNamespaceOfPrefix(name[0]);
        if (StringUtils.isBlank(namespaceURI))
            return null;
        // The prefix is resolved to a namespace through the instance's own declarations, so the
        // same prefix can map to different URIs in different instances.
        IQName iqName = IQName.get(namespaceURI, name[1]);
        if (iqName == null)
            return null;
        Map<QName, List<Fact>> factListMap = xbrlInstance.getFacts(true);
        if (factListMap == null || factListMap.size() == 0)
            return null;
        return factListMap.get(iqName);
    }
	
	/**
	 * 方法功能：取得报告中各事实的名称和值
	 * @param reportId
	 * @return List<ReportItem>
	 */
	public List<ReportItem> getReportItemList(String reportId) {
		// Returns one ReportItem per header fact of the report, labelled from the taxonomy, with
		// the value currently stored in the instance. findById must return a report with a
		// template, or the assertion fails.
		Report report = this.findById(reportId);
		Template template = report.getTemplate();
		Assert.notNull(template, "未找到对应模板");
		Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
        FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
        WrappedXbrl packingView = null;
        // ZPBG reports, and interim reports whose product type code is "3010-0003", are wrapped
        // with getInstitutionCode(); every other report uses getPilouManCode(). The product's
        // getType() is dereferenced here, so a product without a type fails.
        if (report.isZPBGReport() || ((report.getProduct() != null
        		&& report.getProduct().getType().getCode().equals("3010-0003"))
        		&& report.isInterimReport())) {
        	packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getInstitutionCode());
        } else {
        	packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
        }
        // The period bounds come from the instance itself rather than from the report, so the
        // header facts are built for the dates already stored.
        InstanceReadProcessor instanceReadProcessor = InstanceProcessorFactory.getReadProcessor(packingView);
        String endDateStr = instanceReadProcessor.getEnd();
        String startDateStr =  instanceReadProcessor.getStart();
        List<Tfact> factList = getTfacts(report, endDateStr, startDateStr);
        List<ReportItem> reportItemList = new ArrayList<ReportItem>();
        if(factList != null && factList.size() > 0) {
        	// tupleId holds the concept id of the last tuple handled, so only consecutive tuple
        	// facts with the same concept are skipped. The instance facts of that concept are all
        	// read on the first pass anyway.
        	String tupleId = "";
        	for (Tfact tfact : factList) {
        		if(tfact instanceof Ttuple) {
        			if (tupleId.equals(tfact.getConceptId())) {
        				continue;
        			}
        			tupleId = tfact.getConceptId();
        			Ttuple tTuple = (Ttuple) tfact;
        			List<Tfact> tFactChildList = tTuple.getFacts();
        			XbrlInstance xbrlInstance = instanceReadProcessor.getWrapXbrlInstance().getXbrlInstance();
        			// These are the real instance facts of the tuple concept. Each of them is
        			// expanded into child items below, so one template tuple can produce rows for
        			// many instance tuples.
        			List<Fact> factList1 = this.getFactListByFactId(tfact.getConceptId(), xbrlInstance);
        			if (factList1 != null && factList1.size()>0) {
        				for (Fact fact : factList1) {
        					List<Fact> factList2 = fact.getFacts();
        					// Children are paired by position: the i-th child of each instance
        					// tuple takes its concept and label from the i-th child of the
        					// template tuple. Each instance tuple must hold its children in the
        					// same order and no more of them than the template tuple.
        					for (int i=0; i < factList2.size(); i++) {
        						XbrlConcept xbrlConcept = packingView.getTaxonomySet().getConceptById(tFactChildList.get(i).getConceptId());
        						String value = factList2.get(i).getInnerText();
        						LabelReader labelReader = packingView.getWrapTaxonomySet().getLabelReader();
        						String label = labelReader.getLabel(xbrlConcept, null);
        						ReportItem reportItem = new ReportItem(tFactChildList.get(i).getConceptId(), label, value);
        						reportItemList.add(reportItem);
        					}
        				}
        			}
        		} else {
        			// The important-notice fact is left out of the item list. refreshReportXbrl
        			// drops the same concept before saving.
        			if ("cfid-gcd_ZhongYaoTiShi".equals(tfact.getConceptId())) {
        				continue;
        			}
        			// For a Fund product this concept is listed only when the fund's
        			// BuChongLeiXing flag isJianJuJiJinTouZiHeZhiShuTouZi is set. It is kept for
        			// products that are not funds.
        			if ("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi".equals(tfact.getConceptId()) && report.getProduct() instanceof Fund 
        					&& !((Fund)report.getProduct()).getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi()) {
        				continue;
        			}
        			Tcontext tcontext = tfact.getContext();
        			XbrlConcept xbrlConcept = packingView.getTaxonomySet().getConceptById(tfact.getConceptId());
        			// Concepts missing from the taxonomy set are skipped, so a header fact that
        			// the template's taxonomy does not define produces no item.
        			if(xbrlConcept == null) {
        				continue;
        			}
        			Fact fact = instanceReadProcessor.getFact(tfact);
        			String value = null;
        			// A concept with no stored fact still produces an item, with a null value.
        			if(fact == null) {
        				value = null;
        			} else {
        				value = fact.getInnerText();
        			}
        			LabelReader labelReader = packingView.getWrapTaxonomySet().getLabelReader();
        			String zhuanXing = "";
        			// A scenario of "ZXQ" prefixes the label with "转型前", and any other non-blank
        			// scenario with "转型后". A blank scenario adds nothing.
        			if (StringUtils.isNotBlank(tcontext.getScenario())) {
        				if (tcontext.getScenario().equals("ZXQ")) {
        					zhuanXing = "转型前";
        				} else {
        					zhuanXing = "转型后";
        				}
        			}
        			String qiJian = "";
        			// Context type -1 adds "上期" and -2 adds "上上期". Other context types, such as
        			// the 0 used by getTfacts, add no period prefix.
        			if (tcontext.getContextType() == -1) {
        				qiJian = "上期";
        			}
        			if (tcontext.getContextType() == -2) {
        				qiJian = "上上期";
        			}
        			String label = labelReader.getLabel(xbrlConcept, null);
        			// Example: context type -1, scenario "ZXQ" and segment "A" give the label
        			// "上期转型前" + label + "A级".
        			if(StringUtils.isNotBlank(tcontext.getSegment())) {
        				label = label + tcontext.getSegment() + "级";
        			}
        			ReportItem reportItem = new ReportItem(tfact.getConceptId(), qiJian + zhuanXing + label, value);
        			reportItemList.add(reportItem);
        		}
        	}
        	// Both returns yield the same list, which is empty when getTfacts produced no facts.
        	return reportItemList;
        }
		return reportItemList;
	}

	/**
	 * 修复报告，去掉所有事实中多出来的factid
	 * @param report
	 * @param fmi void
	 */
	public void removeTupleId(Report report, FundManagerInfo fmi){
		// Removes the factid attribute from every fact of a fund report's instance and stores the
		// result. A null report returns at once. A non-fund product throws, while a report with no
		// product is allowed. fmi must not be null, because one of its codes selects the wrapped
		// view.
		if (report == null)
			return;
		Product product = report.getProduct();
		if(product != null && !(product instanceof Fund)) {
			throw new X27Exception("该报告不是基金报告");
		}
		// report.getState() must be non-null. Only the four listed state codes are accepted, and
		// any other state throws before the instance is opened.
		if (!("2009-0003".equals(report.getState().getCode()) || "2009-0006".equals(report.getState().getCode())
        		|| "2009-0007".equals(report.getState().getCode()) || "2009-0008".equals(report.getState().getCode()))) {
            throw new X27Exception("报告状态为审核通过及审核通过之后不能修复");
        }
		Template template = report.getTemplate();
		Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
    	
        //获取包装实例
        WrappedXbrl packingView = null;
        // Unlike the other readers, only ZPBG reports use getInstitutionCode() here, with no
        // interim or product-type test.
        if (report.isZPBGReport()) {
        	packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getInstitutionCode());
        } else {
        	packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
        }
        InstanceWriteProcessor instanceWriteProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
        //删除所有事实中factid
        instanceWriteProcessor.removeFactId();
        // The content is replaced only when save returns bytes; an empty result leaves the stored
        // report as it was. The change log is written either way. Any failure, including one from
        // persisting or logging, is printed and rethrown as an X27Exception carrying the original
        // message.
        try {
            byte[] content = instanceWriteProcessor.save();
            if (content != null && content.length > 0) {
                report.setContentByte(content);
                reportManager.updateNotSystemLogRecords(report);
            }
            reportLogManager.writeLog(instanceWriteProcessor.getInstanceLogList(), packingView.getWrapTaxonomySet().getLabelReader(), report, authenticationUtil.getCurrentUserName());
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new X27Exception(ex.getMessage());
        }
	}
	
	/**
	 * @param factList 不是实际的数据facts
	 * @param instanceReadProcessor 实例
	 * @param factId 从相关接口中得到的factid
	 */
	private void getFactListByFactId(List<Fact> factList, InstanceReadProcessor instanceReadProcessor, String factId) {
		//WrapXbrl实例 把xbrl实例包装了一下
        XbrlInstance xbrlInstance = instanceReadProcessor.getWrapXbrlInstance().getXbrlInstance();
        // Same lookup as the public getFactListByFactId, but it appends into the caller's list, so
        // several concepts can be gathered into one list. Every failing case returns silently and
        // leaves the list unchanged, and the factId must again be of the form prefix_localName.
        if (StringUtils.isBlank(factId))
            return;
        String name[] = factId.split("_");
        String namespaceURI = xbrlInstance.getNamespaceOfPrefix(name[0]);
        if (StringUtils.isBlank(namespaceURI))
            return;
        IQName iqName = IQName.get(namespaceURI, name[1]);
        if (iqName == null)
            return;
        //所有事实列表  facts 不是实际的数据facts
        Map<QName, List<Fact>> factListMap = xbrlInstance.getFacts(true);
        if (factListMap == null || factListMap.size() == 0)
            return ;
        List<Fact> factList1 = factListMap.get(iqName);
        if (factList1 == null) {
        	return;
        }
        factList.addAll(factListMap.get(iqName));
        return ;
    }
	
	
	/**
	 * 方法功能：刷新报告
	 * @param report void
	 */
	public void refreshReportXbrl(Report report) throws Exception {
		// Rebuilds the header facts of an existing report and stores the instance. The read
		// processor is taken from the write processor, so both work on the same instance and the
		// start and end dates read later reflect it.
		Template template = report.getTemplate();
        Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
        FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
        WrappedXbrl packingView = null;
        // Wraps ZPBG reports, and interim reports of social-security products, with
        // getInstitutionCode(); other reports use getPilouManCode(). fmi is dereferenced without a
        // check, so it must exist.
        if (report.isZPBGReport() 
        		|| ((report.getProduct() != null && report.getProduct().isSocialSecurity())
        		&& report.isInterimReport())) {
        	packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getInstitutionCode());
        } else {
        	packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
        }
        InstanceWriteProcessor instanceWriteProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
        
        InstanceReadProcessor instanceReadProcessor = instanceWriteProcessor.getInstanceReaderProcessor();
        
        List<Fact> factList = new ArrayList<Fact>();
        //由于 有涉及信披的专用数据需要清空
        getFactListByFactId(factList, instanceReadProcessor, "cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng");
        getFactListByFactId(factList, instanceReadProcessor, "cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng");
        List<Tfact> removeTfactList = new ArrayList<Tfact>();
        // One entry with a null value is built for each stored fact of the two concepts, reusing
        // that fact's own context. Saving these entries first is how the existing comment's
        // clearing is done before the regular header facts are saved. Facts without a context are
        // skipped, because TcontextImpl is built from it.
        if (factList != null && factList.size() >0) {
        	for (Fact fact : factList) {
        		Context context = fact.getContext();
        		if (context == null)
        			continue;
        		Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor() );
        		removeTfactList.add(new TnonNumericImpl(fact.getConcept().getId(), null, tContext, null, null));
        	}
        }
        
        instanceWriteProcessor.saveTfacts(removeTfactList);
        
        String endDateStr = instanceReadProcessor.getEnd();
        String startDateStr =  instanceReadProcessor.getStart();
        List<Tfact> tFactList = getTfacts(report, endDateStr, startDateStr);
        //去掉重要提示的事实
        if(tFactList != null && tFactList.size() > 0) {
        	for (Tfact tfact : tFactList) {
        		if("cfid-gcd_ZhongYaoTiShi".equals(tfact.getConceptId())) {
        			tFactList.remove(tfact);
        			break;
        		}
        	}
        }
        instanceWriteProcessor.saveTfacts(tFactList);
        
        // As in removeTupleId, the content is replaced only when save returns bytes, but the
        // instance log is written regardless. Exceptions propagate unchanged to the caller.
        byte[] content = instanceWriteProcessor.save();
        if (content != null && content.length > 0) {
            report.setContentByte(content);
            reportManager.updateNotSystemLogRecords(report);
        }
        reportLogManager.writeLog(instanceWriteProcessor.getInstanceLogList(), packingView.getWrapTaxonomySet().getLabelReader(), report, authenticationUtil.getCurrentUserName());
	
	}
	

    public void save(Report report) {
        reportManager.save(report);
    }


    @Override
    public void saveInterimReport(Report report, boolean hasNotProduct, boolean isExractData) {
        // 检查是否有重复的报告，同一个周期有相同代码的报告则不能填报
        reportManager.checkUniqueReport(report);
        Template baseTemplate = report.getTemplate();
        if (baseTemplate == null) {
            throw new X27Exception("未找到对应模板");
        }
        byte[] menuByte = TemplateFileFactory.getFileContent(baseTemplate, TemplateFileEnum.menu);
        if (menuByte == null || menuByte.length == 0) {
            throw new X27Exception("对应模板中未上传菜单文件");
        }
        report.setTemplate(baseTemplate);
        report = reportManager.save(report);
        // The product is cleared after the save. From here on report.getProduct() is null, which
        // skips both the precision setup and the effective-date check below, and extractData
        // receives a null product.
        if (hasNotProduct) {
            report.setProduct(null);
        }
        // No note-number map is passed here, unlike the other callers that load one for the
        // report.
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, null);
        FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
        WrappedXbrl packingView = null;
        String manageCode = null;
        System.out.println();
        //社保中报不用基金信息披露义务人作为填写内容
        if (report.isZPBGReport() || ((report.getProduct() != null
        		&& report.getProduct().isSocialSecurity())
        		&& report.isInterimReport())) {
        	manageCode = fmi.getInstitutionCode();
        	packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getInstitutionCode());
        } else {
        	packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
        	manageCode = fmi.getPilouManCode();
        }
        
        //初始化财务数据精度
        if (report.getProduct() != null && StringUtils.isNotBlank(report.getProduct().getIdStr())) {
            Collection<FundPrecision> precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
            wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
        }
        // The report's send date serves as the end date for both the validation and the
        // extraction.
        String endDateStr = report.getSendDate();
        //校验 报告的结束时间必须大于等于产品合同生效日的校验
        Product pro = report.getProduct();
        // Both dates are compared as integers with the dashes removed, so a yyyy-MM-dd date
        // becomes yyyyMMdd and integer order equals calendar order. An effective date later than
        // the end date throws, while an equal one passes. Both strings must be non-null and
        // numeric once the dashes are removed, or parseInt throws.
        if(pro != null && StringUtils.isNotBlank(pro.getIdStr())){
            String shengXiaoRiStr = report.getProduct().getShengXiaoRi();
            Integer endDateValue = Integer.parseInt(endDateStr.replace("-", ""));
            Integer shengXiaoRiValue = Integer.parseInt(shengXiaoRiStr.replace("-", ""));
            if(shengXiaoRiValue > endDateValue){
            	throw new X27Exception("报告结束时间必须大于合同生效日");
            }
        }
        //初始化报告状态
        reportStateService.initializationReportState(report, baseTemplate, authenticationUtil.getCurrentUserName());
        try {
            // Only an IOException from the menu or the extraction is converted to an X27Exception;
            // runtime exceptions pass through unchanged.
            Tmenu menu = MenuCache.get(baseTemplate.getIdStr(), menuByte);
            extractData(report, null, packingView, menu, null, endDateStr, report.getProduct(),manageCode, isExractData, false);
        } catch (IOException e) {
            e.printStackTrace();
            throw new X27Exception(e.getMessage());
        }
    
    }

    @Override
    public void registReportXbrl(Report report, InputSource excelSource, boolean isExractData) throws Exception {
    	// Registers a regular report from an Excel source. When the report has no template, one is
    	// picked from the templates joined to its product; otherwise the report's own template is
    	// used.
    	FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
    	ReportUtil.isBuildEnglish(report,fmi);
        Template templateTemp = null;
        if (report.getTemplate() == null) {
            // This branch needs a product on the report, because its id is read without a check.
            List<JoinProductTemplate> joinList =  joinProductTemplateManager.findByProductId( report.getProduct().getIdStr());
            List<Template> baseTemplateList = new ArrayList<Template>();
            if (joinList != null) {
                for (JoinProductTemplate joinProductTemplate : joinList) {
                    baseTemplateList.add(joinProductTemplate.getTemplate());
                }
            }
            if (baseTemplateList != null && baseTemplateList.size() > 0) {
                // Templates are tried in join order, and the first one whose menu-period code is
                // paired with the report's kind wins. Each of the seven report kinds is paired
                // with exactly one code. If no template matches, templateTemp stays null and
                // saveRegularReport receives null.
                for (Template baseTemplate : baseTemplateList) {
                    String menuCode = baseTemplate.getTaxonomyConf().getMenuPeriod().getCode();
                    if ((report.isQuarterlyReport() && "2018-2410".equals(menuCode)) 
                            || (report.isYearReport() && "2018-2430".equals(menuCode))
                            || (report.isHalfYearReport() && "2018-2420".equals(menuCode))
                            || (report.isMonthlyReport() && "2018-2460".equals(menuCode)) 
                            || (report.isRecruitReport() && "2018-2470".equals(menuCode)) 
                            || (report.isRecruitAbstractReport() && "2018-2471".equals(menuCode))
                            || (report.isWeekReport() && "2018-2480".equals(menuCode))) {
                        templateTemp = baseTemplate;
                        break;
                    }
                }
            }
        } else {
            templateTemp = report.getTemplate();
        }
        this.saveRegularReport(report, templateTemp, excelSource, isExractData, null);
    }
    /**
     * 方法功能：重新抽数(生成Word)
     * @param reportId void
     * @throws IOException 
     */
    @Override
    public void reportNewData(String reportId) throws IOException {
    	// A blank id returns silently, while an unknown id throws.
    	if (StringUtils.isBlank(reportId)) {
    		return;
    	}
    	User user = authenticationUtil.getCurrentUserPO();
    	Report report = reportManager.findById(reportId);
    	if (report == null) {
    		throw new X27Exception("报告不存在");
    	}
    	//判断用户的权限
    	String userId = user.getIdStr();
    	Product product = report.getProduct();
        
        //验证是否有权限
    	List<JoinUserProPost> joinList = joinUserProPostManager.findByUserIdAndPostId(userId, PostByInitEnum.DQ_UpdateWordData.getIdStr(), true);
    	if (product != null && !new InitPostExist(product.getIdStr(), joinList).getDQUpdateWordData()) {
            throw new X27Exception("没有权限");
        }
        // Checked before the fund-manager info, so a report whose template lacks a menu file
        // throws "报告模版丢失" even when fmi is also missing.
        byte[] menuByte = TemplateFileFactory.getFileContent(report.getTemplate(), TemplateFileEnum.menu);
        if (menuByte == null || menuByte.length == 0) {
            throw new X27Exception("报告模版丢失");
        }
        String endDateStr = ReportUtil.getReportEndDateStr(report);
        FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
        if (fmi == null) {
            throw new X27Exception("基金管理人信息不能为空");
        }
        Tmenu menu = MenuCache.get(report.getTemplate().getIdStr(), menuByte);
        Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(report.getTemplate(), noteMap);
        WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
        // 初始化财务数据精度
        if (report.getProduct() != null && StringUtils.isNotBlank(report.getProduct().getIdStr())) {
            Collection<FundPrecision> precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
            wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
        }
        // The excel source and net-value text list are null. The flags are passed in the same
        // order as in extractDataChild: false for the extraction flag and true for the
        // English-update flag. Unlike extractDataChild, no report-state rows are initialised here.
        extractData(report, null, packingView, menu, null, endDateStr, product, fmi.getPilouManCode(), false, true);
    }
    /**
     * Group 1 is the text between "${" and the first following "}". For example "${abc}" yields
     * the key "abc", and the key itself cannot contain "}".
     */
    private static final Pattern WORD_FACT_KEY = Pattern.compile("\\$\\{([^}]+)\\}");

    /**
     * Fills the report's Word template ("1": the abstract one): every "${factKey}" (a key of
     * InstanceReadProcessor.getFactByFactKey) in a paragraph or table cell becomes that fact's value.
     */
    public ByteArrayOutputStream getWordStream(String reportId, String reportType) {
        Report report = reportManager.findById(reportId);
        // Any reportType other than "1", including null, selects the main Word template.
        TemplateFileEnum wordEnum = "1".equals(reportType) ? TemplateFileEnum.wordZy : TemplateFileEnum.word;
        byte[] wordByte = TemplateFileFactory.getFileContent(report.getTemplate(), wordEnum);
        // Only a null template throws. An empty byte array reaches the XWPFDocument constructor
        // and fails there as an IOException, which is rethrown as a WordException.
        if (wordByte == null) {
            throw new WordException("未找到Word模板");
        }
        FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
        Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(reportId);
        WrappedXbrl packingView = WrappedXbrlUtil.getInstance(report.getTemplate(), noteMap).getWrappedXbrl(report,
                fmi.getPilouManCode());
        InstanceReadProcessor reader = InstanceProcessorFactory.getReadProcessor(packingView);
        try {
            XWPFDocument doc = new XWPFDocument(new ByteArrayInputStream(wordByte));
            // Body paragraphs are copied into a new list so that the paragraphs of table cells can
            // be appended after them. Only cells of top-level tables are visited; tables nested
            // inside cells are not walked.
            List<XWPFParagraph> paragraphs = new ArrayList<XWPFParagraph>(doc.getParagraphs());
            for (XWPFTable table : doc.getTables()) {
                for (XWPFTableRow row : table.getRows()) {
                    for (XWPFTableCell cell : row.getTableCells()) {
                        paragraphs.addAll(cell.getParagraphs());
                    }
                }
            }
            for (XWPFParagraph paragraph : paragraphs) {
                String text = paragraph.getText();
                // The whole paragraph text is matched, so a placeholder split across several runs
                // is still found. Paragraphs without runs are skipped because run 0 receives the
                // result.
                if (text == null || text.indexOf("${") < 0 || paragraph.getRuns().isEmpty()) {
                    continue;
                }
                Matcher matcher = WORD_FACT_KEY.matcher(text);
                StringBuffer sb = new StringBuffer();
                while (matcher.find()) {
                    // The key is trimmed before the lookup, so "${ abc }" reads the same fact as
                    // "${abc}". A missing fact or a null value becomes an empty string.
                    Fact fact = reader.getFactByFactKey(matcher.group(1).trim());
                    // quoteReplacement keeps "$" and "\" in fact values literal, since
                    // appendReplacement would otherwise read them as group references. Example:
                    // "Total ${k}" with a fact value of "1.05" becomes "Total 1.05".
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(fact == null ? "" : StringUtils.defaultString(fact.getInnerText())));
                }
                matcher.appendTail(sb);
                // the paragraph keeps the format of its first run
                for (int i = paragraph.getRuns().size() - 1; i > 0; i--) {
                    paragraph.removeRun(i);
                }
                paragraph.getRuns().get(0).setText(sb.toString(), 0);
            }
            // The filled document is returned in memory; the template bytes in storage are not
            // changed.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            doc.write(baos);
            return baos;
        } catch (IOException e) {
            throw new WordException(e.getMessage());
        }
    }
    
    @Override
    public void updateReport(Report report) {
        reportManager.update(report);
    }

    @Override
    public Map<String, String> reportStateXiuZheng(String ids) {
        // Adds the missing report-state rows for each report id. The result maps each report's
        // announcement name to a message and keeps the input order. Two reports with the same name
        // share one key, and the later message replaces the earlier. A blank or empty id list
        // returns null instead of an empty map.
        Map<String, String> msgMap = new LinkedHashMap<String, String>();
        List<String> reportIds = StrUtils.str2List(ids);
        if (reportIds == null || reportIds.size() == 0) {
            return null;
        }
        String userName = authenticationUtil.getCurrentUserName();
        for (String reportId : reportIds) {
            Report report = reportManager.findById(reportId);
            // The file name is computed before the try block so that every failure below can still
            // be reported under it. A report that findById cannot find fails here and ends the
            // whole call.
            String fileName = ReportUtil.getGongGaoMingCheng(report, super.getReportPeriodName(report));
            try {
                Template baseTemplate = report.getTemplate();
                byte[] menuByte = TemplateFileFactory.getFileContent(baseTemplate, TemplateFileEnum.menu);
                Tmenu menu = MenuCache.get(baseTemplate.getIdStr(), menuByte);
                Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
                WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, noteMap);
                FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
                WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
                
                Map<String, String> roleTypeDefinitionMap = packingView.getWrapTaxonomySet().getRoleTypeDefinitionMap();
                // The menu check comes after the view is built, so a failure while wrapping is
                // reported through the catch blocks rather than as "找不到分类标准角色".
                if (menu == null) {
                    msgMap.put(fileName, "找不到分类标准角色");
                    continue;
                }
                Set<String> uriSet = menu.getRoleURISet();
                
                Set<String> rsUriSet = new HashSet<String>();
                int roleUriOrder = 0;
                boolean boo = true;
                int count = 0;
                
                // New rows continue numbering after the count of distinct role URIs already
                // stored. Example: 3 distinct stored URIs and a menu with 2 more give the new rows
                // orders 4 and 5, and the message "已修复报告角色2条".
                List<ReportState> rsList = reportStateManager.findByReportId(reportId);
                if (rsList != null && rsList.size() > 0) {
                    for (ReportState reportState : rsList) {
                        rsUriSet.add(reportState.getRoleUri());
                    }
                    roleUriOrder = rsUriSet.size();
                }

                if (uriSet != null && uriSet.size() > 0) {
                    for (String uri : uriSet) {
                        // Only role URIs from the menu with no stored row are added; stored rows
                        // are never changed or removed.
                        if (!rsUriSet.contains(uri)) {
                            if (boo) {
                                boo = false;
                            }
                            count ++;
                            ReportState reportState = new ReportState();
                            // A role without a definition text falls back to its URI before being
                            // cut with interceptionOfString.
                            String definitionText = roleTypeDefinitionMap.get(uri);
                            if (StringUtils.isBlank(definitionText)) {
                                definitionText = uri;
                            }
                            reportState = new ReportState();
                            reportState.setReport(report);
                            reportState.setRoleUriOrder(++roleUriOrder);
                            reportState.setRoleUri(uri);
                            reportState.setState(new Enumeration("2013-0010"));
                            reportState.setRoleUriName(ReportUtil.interceptionOfString(definitionText, "]"));
                            reportState.setZuiHouXiuGaiRen(userName);
                            reportState.setXiuGaiShiJian(DateTimeUtils.now2StrDateTime());
                            reportState.setAuditSchedule(0.0);
                            reportStateManager.save(reportState);
                        }
                    }
                }
                // boo stays true only when no row was missing, which gives the "complete" message.
                if (boo) {
                    msgMap.put(fileName, "报告角色完整");
                } else {
                    msgMap.put(fileName, "已修复报告角色" + count + "条");
                }
            } catch (X27Exception ex) {
                msgMap.put(fileName, ex.getMessage());
            } catch (Exception ex) {
                msgMap.put(fileName, "该报告修复错误");
                super.log.error(ex.getMessage());
                ex.printStackTrace();
            }
        }
        return msgMap;
    }
    
    @Override
    public String getAttachmentName(Report report) {
        return reportManager.getAttachmentName(report);
    }
    
    /**
     * 获取社保周报保单组合附件str
     * @param report
     * @param hasVersion 有无版本号,true有,false无
     * @return
     */
    public String getSocialWeekReportAttachmentName(Report report, boolean hasVersion) {
    	// The name is built from the institution code of the report's fund-manager info, which
    	// must exist. When hasVersion is true, the inherited getAttachmentVersion suffix is
    	// appended.
    	String institutionCode = fundManagerInfoService.findFundManagerInfoByReport(report).getInstitutionCode();
    	return reportManager.getSocialWeekReportAttachmentName(report, institutionCode)
    			+ (hasVersion ? getAttachmentVersion(report) : "");
    }
    
    /**
     * 日报附件压缩包名称
     */
    public String getDayReportAttachmentName(List<Report> list) {
        // A shared zip name is produced only when every report has the first report's send date
        // and hasSameFundManagerInfo returns a common info; otherwise the result is null.
        boolean isSameName = true;
        String zipName = null;
        for (int i=1 ; i<list.size() ; i++) {
            // 送出日期都相同
            if (!list.get(0).getSendDate().equals(list.get(i).getSendDate())) {
                isSameName = false;
            }
        }
        FundManagerInfo fmi = fundManagerInfoService.hasSameFundManagerInfo(list);
        if (fmi == null) {
            isSameName = false;
        }
        if (isSameName) {
            if (list.size() == 0) {
                zipName = null;
            } else if (list.size() == 1) {
                zipName = getAttachmentName(list.get(0));
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("CN");
                stringBuilder.append("_" + fmi.getPilouManCode());
                stringBuilder.append("_" + "000000");
                // 基金报送类型
                String gongGaoType = FundUtil.getGongGaoXinXiFenLeiBianMa(list.get(0).getPeriod().getCode(), null);
                stringBuilder.append("_" + gongGaoType);
                // 送出日期
                String sendDate = list.get(0).getSendDate();
                stringBuilder.append("_" + sendDate.replace("-", ""));
                zipName = stringBuilder.toString();            
            }

        }
        return zipName;
    }
    
	@Override
    public void resetInstance(Report report, byte[] instanceByte, String attachmentName, String fileName) {
        // fileName must contain a '.', and instanceName is the part before the first one. The
        // check against attachmentName applies only to fund products.
        String instanceName = fileName.substring(0, fileName.indexOf('.'));
        // 实例文档名称须与附件名称一致
        if (report.getProduct() != null && report.getProduct().isFund() 
                && !attachmentName.equals(instanceName)) {
            throw new X27Exception("实例文档名称不一致");
        }
        // attachmentName must have at least five underscore-separated parts. Each branch below
        // checks different positions and compares them to values from the report and the
        // fund-manager info.
        String ss[] = attachmentName.split("_");
        // 检验实例文档名称是不是符合规范
        if (ss.length < 5) {
            throw new X27Exception("实例文档名称不符合规范");
        }
        FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
        // ZPBG names need the institution code, "0000", "JNWT01Y" and the report code in parts 0
        // to 3; part 4 is not checked.
        if (report.isZPBGReport()) {
        	if (!ss[0].equals(fmi.getInstitutionCode())) {
        		throw new X27Exception("机构代码不正确");
        	}
        	if (!"0000".equals(ss[1])) {
        		throw new X27Exception("实例文档名称不符合规范");
        	}
        	if (!"JNWT01Y".equals(ss[2])) {
        		throw new X27Exception("实例文档名称不符合规范");
        	}
        	//报告代码与表名上的代码是否一样
        	if (!ss[3].equals(report.getCode())) {
        		throw new X27Exception("报告代码不正确");
        	}
        } else if(report.getProduct() != null && report.getProduct().isSocialSecurity()) {
        	if (report.isInterimReport()) {
        		if (!ss[0].equals(fmi.getInstitutionCode())) {
        			throw new X27Exception("委托机构代码错误，代码存在或者代码位数不对");
        		}
        		if (report.getProduct() != null && !ss[1].equals(report.getProduct().getTradeCode())) {
        			throw new X27Exception("投资组合编码错误，组合编码不存在");
        		}
        		if (!"JNWT0501P".equals(ss[2])) {
        			throw new X27Exception("业务类型编码错误，类型编码不存在");
        		}
        		if (ss[4].indexOf("V") == -1) {
        		    throw new X27Exception("版本号错误，没有“V”字母，位数不对，存在更新的版本。");
        		}
        	} else if (report.isWeekReport()) {
        	    if (!ss[0].equals(fmi.getInstitutionCode())) {
        			throw new X27Exception("委托机构代码错误，代码存在或者代码位数不对");
        		}
        		if (report.getProduct() != null && !ss[1].equals(report.getProduct().getTradeCode())) {
        			throw new X27Exception("投资组合编码错误，组合编码不存在");
        		}
        		if (!"JNWT11W".equals(ss[2])) {
        			throw new X27Exception("业务类型编码错误，类型编码不存在");
        		}
        		if (ss[4].indexOf("V") == -1) {
        		    throw new X27Exception("版本号错误，没有“V”字母，位数不对，存在更新的版本。");
        		}
        	} else if (!ss[1].equals(fmi.getPilouManCode())) {
        		throw new X27Exception("信息披露义务人代码不正确");
        	}else if (report.getProduct() != null && !ss[2].equals(report.getProduct().getTradeCode())) {
        		throw new X27Exception("基金代码不正确");
        	} else if (!ss[3].equals(FundUtil.getGongGaoXinXiFenLeiBianMa(report.getPeriod().getCode(), report.getTemplate()))) {
        		throw new X27Exception("周期代码不正确");
        	} else if (!ss[4].equals(report.getCode())) {
        		throw new X27Exception("报告代码不正确");
        	}
        } else {
	        // Default checks: part 1 must be the pilou code, part 2 the trade code when there is a
	        // product, part 3 the period type code and part 4 the report code. Part 0 is not
	        // checked.
	        if (!ss[1].equals(fmi.getPilouManCode())) {
	            throw new X27Exception("信息披露义务人代码不正确");
	        }
	        if (report.getProduct() != null && !ss[2].equals(report.getProduct().getTradeCode())) {
	            throw new X27Exception("基金代码不正确");
	        }
	        if (!ss[3].equals(FundUtil.getGongGaoXinXiFenLeiBianMa(report.getPeriod().getCode(), report.getTemplate()))) {
	            throw new X27Exception("周期代码不正确");
	        }
	        if (!ss[4].equals(report.getCode())) {
	            throw new X27Exception("报告代码不正确");
	        }
        }
        // Null or empty instance bytes leave the stored content unchanged, but the reset is still
        // logged and the cache entry is still cleared.
        if (instanceByte != null && instanceByte.length > 0) {
            report.setContentByte(instanceByte);
            reportManager.updateNotSystemLogRecords(report);
        }
        // 记录操作
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("记录报告名称", report.signLogName());
        JSONObject jsonObject = logService.fromMapToJSONObject(map);
        JSONArray jsonArray = logService.filterJSONObjectNullData(JSONArray.fromObject(jsonObject));
        logService.systemLogInsert("2014-0220", "2010-1020", report.signLogName() + "重置", 
                authenticationUtil.getCurrentUserName(), jsonArray);      
        // Drops this report's entry from InstanceCache after its content may have been replaced.
        InstanceCache.clearCache(report.getIdStr());
    }
    
    public void guiDangData(String reportId, String productId){
    }

    /**
     * Imports every fact of the page; excelImportDataSingle passes an element id to narrow the
     * import to one element.
     */
    public List<Tfact>  excelImportDate(String reportId, InputSource excelSource, String pageId) throws IOException{
        return excelImport(reportId, excelSource, pageId, null);
    }
    
    public List<Tfact> excelImportDataSingle(String reportId, InputSource excelSource, String pageId, String pageElementId) throws IOException{
        return excelImport(reportId, excelSource, pageId, pageElementId);
    }

    /**
     * Writes the items of a page, or of one element of it, read from a workbook laid out like the
     * template's Excel file; returns the facts written.
     */
    private List<Tfact> excelImport(String reportId, InputSource excelSource, String pageId, String pageElementId)
            throws IOException {
        // findById and the Excel byte stream are both checked before any template or instance work
        // starts.
        Report report = findById(reportId);
        if (report == null) {
            throw new X27Exception("报告不存在");
        }
        if (excelSource == null || excelSource.getByteStream() == null) {
            throw new X27Exception("请选择Excel文件");
        }
        Template template = report.getTemplate();
        Tmenu menu = MenuCache.get(template.getIdStr(), TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu));
        Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
        FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
        // The wrapping code comes from ReportUtil.getFundManagerInfoCode. Precision is set
        // whenever a product is present, without the id check used by the other callers.
        WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, ReportUtil.getFundManagerInfoCode(report, fmi));
        if (report.getProduct() != null) {
            wrappedXbrlUtil.initDecimals(packingView, report, fundPrecisionManager.findListByProduct(report.getProduct()));
        }
        XbrlView view = new XbrlView(packingView, menu);
        // The page's facts come from the inherited removeDuplicateData on a view that combines the
        // instance with the menu.
        List<Tfact> tfacts = removeDuplicateData(view, pageId, null);
        if (StringUtils.isNotBlank(pageElementId) && tfacts != null) {
            String conceptId = null;
            // When several elements share the id, the last one's concept wins. When none matches,
            // conceptId stays null, no fact equals it, and an empty list is imported.
            for (PageElement element : view.getPageElement(pageId)) {
                if (pageElementId.equals(element.getId())) {
                    conceptId = element.getConceptId();
                }
            }
            List<Tfact> elementFacts = new ArrayList<Tfact>();
            for (Tfact tfact : tfacts) {
                if (tfact.getConceptId().equals(conceptId)) {
                    elementFacts.add(tfact);
                }
            }
            tfacts = elementFacts;
        }
        // A null fact list is replaced by an empty one, so readExcelTfacts always receives a list.
        List<Tfact> facts = readExcelTfacts(template, excelSource, tfacts == null ? new ArrayList<Tfact>() : tfacts);
        InstanceWriteProcessor instanceWriteProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
        // Only the facts read from the workbook are saved. The content is replaced only when save
        // returns bytes, and the change log is written in either case.
        instanceWriteProcessor.saveTfacts(facts);
        byte[] content = instanceWriteProcessor.save();
        if (content != null && content.length > 0) {
            report.setContentByte(content);
            reportManager.updateNotSystemLogRecords(report);
        }
        reportLogManager.writeLog(instanceWriteProcessor.getInstanceLogList(), packingView.getWrapTaxonomySet().getLabelReader(), report, authenticationUtil.getCurrentUserName());
        return facts;
    }
    /**
     * 方法功能：生成报告代码
     * @param yearStr 年度
     * @param productid 产品id
     * @param peroid 报告周期
     * @return String
     */
    public String getReportCode(String yearStr, String productid, String peroid) {
    	 // Period "2002-2078" ignores year and product and returns the current date as yyyyMMdd.
    	 if("2002-2078".equals(peroid)){
	    	 Calendar todayCalendar = CalendarUtil.currentTime("yyyy-MM-dd");
	         Date today = todayCalendar.getTime();
	         SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	         String todayCode = sf.format(today);
	         String code = todayCode.replace("-", "");
	         return code;
    	 }

         List<String> reportTypeList = Report.getReportTypeList(peroid);
         Integer year = null;
         // A blank or non-numeric year returns null. For periods "2002-2173" and "2002-2175" the
         // code is built for the following year.
         if (StringUtils.isNotBlank(yearStr) && StringUtils.isNumeric(yearStr)) {
             year = Integer.parseInt(yearStr);
         }
         if (year == null) {
             return null;
         }

         if ("2002-2173".equals(peroid) || "2002-2175".equals(peroid)) {
             year += 1;
         }

         // The new code is one more than the largest numeric code among the existing reports the
         // manager finds for the year, product and period group; non-numeric codes are ignored.
         // With no numeric codes the result is the year followed by "0001". Example: existing
         // codes 10003 and 10007 give "10008".
         List<Report> list = reportManager.finadReportCode(year, productid, reportTypeList);
         String reportCode = year + "0001";
         if (list != null) {
             Integer code = null;
             for (Report report : list) {
                 String codeStr = report.getCode();
                 if (StringUtils.isNotBlank(codeStr) && StringUtils.isNumeric(codeStr)) {
                     Integer parsedCode = Integer.parseInt(codeStr);
                     if (code != null) {
                         if (parsedCode > code) {
                             code = parsedCode;
                         }
                     } else {
                         code = parsedCode;
                     }
                 }
             }
             if (code != null) {
                 code += 1;
                 reportCode = "" + code;
             }
            return reportCode;
         } 
         return reportCode;
    }
    
    @Override
    public List<Report> getReportList(String year, String productid, String period, String language) {
        return reportManager.findReportList(year, productid, period, language);
    }
    
    @Override
    protected List<Tfact> getTfacts(Report report, String end, String start) {
        FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
        Assert.notNull(fmi, "管理人信息为空");
        Assert.isTrue(StringUtils.isNotBlank(fmi.getNameChina()), "管理人名称为空");
        Assert.isTrue(StringUtils.isNotBlank(fmi.getPilouManCode()), "管理人披露义务代码为空");
        Tcontext tcontext = new TcontextImpl(0);
        //报告中的factlist
        List<Tfact> facts = new ArrayList<Tfact>();
        Product product = report.getProduct();
        // The product and the pre-transition product are reloaded through productService and put
        // back on the report, so the announcement name and the builders below read fresh data.
        if (product != null) {
            product = productService.findById(product.getIdStr());
            report.setProduct(product);
        }
        Product productZxq = report.getProductZxq();
        if (productZxq != null) {
            productZxq = productService.findById(productZxq.getIdStr());
            report.setProductZxq(productZxq);
        }
        String gongGaoMingCheng = null;
        gongGaoMingCheng = ReportUtil.getGongGaoMingCheng(report, super.getReportPeriodName(report));
        // Interim reports replace the general announcement name with the one built from the
        // fund-manager info.
        if (report.isInterimReport()) {
        	gongGaoMingCheng = ReportUtil.getInterimReportGongGaoMingCheng(report, fmi);
        }
        if (report.isRecruitReport() || report.isRecruitAbstractReport()) {
            facts.add(new TnonNumericImpl("FP_OBSAVEXZhaoMuShuoMingShuGongGaoMingCheng", 
                    null, tcontext, gongGaoMingCheng, null));
            // The batch number is the part of the report code after its first four characters,
            // read as an integer, so leading zeros drop. Example: code "Y0007" with year Y gives
            // "Y年第7号". The code must be longer than four characters and numeric from there on.
            String code = report.getCode();
            int num = Integer.parseInt(code.substring(4));
            String zhouQi = report.getYear() + "年第" + num + "号";
            facts.add(new TnonNumericImpl("FP_OBSAVEXZhaoMuShuoMingShuGongGaoPiCi", 
                    null, tcontext, zhouQi, null));
        } else {
            facts.add(new TnonNumericImpl("cfid-gcd_GongGaoMingCheng", null, tcontext, gongGaoMingCheng, null));
            facts.add(new TnonNumericImpl("cfid-gcd_SongChuRiQi", null, tcontext, report.getSendDate(), null));
        }

        Dictionary dictionary = dictionaryFactoryDB.getDictionary("3020");
        // The announcement identifier is the report's attachment name, the same one resetInstance
        // checks uploaded file names against.
        String gongGaoBiaoShi = getAttachmentName(report);
        ReportInitInfoBase reportInitInfo = null;
        if (product != null) {
            if (product instanceof Fund) {
                // 基金产品
                ProductInfo productInfo = WrappedXbrlUtil.convertProduct(productZxq, product);
                // report.getYear() must be non-null for fund reports. reportInfo is used only to
                // decide whether the report is a transition report.
                ReportInfo reportInfo = new ReportInfoImpl(ReportPeriodEnum.parse(report.getPeriod().getCode()), 
                        report.getYear().intValue(), productInfo, report.getZhuanXingStatus());
                ZhuanXing zx = product.getZhuanXing();
                // The transition builder is chosen only when the fund has a pre-transition id and
                // the period is a transition one. It takes precedence over the recruit builder.
                if (zx != null && zx.getZhuanXingQianId() != null && reportInfo.isTransition()) {
                    Fund sourceFund = (Fund) fundManager.findById(zx.getZhuanXingQianId());
                    reportInitInfo = new ReportInitInfoByZhuangXingFund(report, 
                            tcontext, dictionary, gongGaoBiaoShi, start, end, sourceFund);
                } else if (report.isRecruitReport() || report.isRecruitAbstractReport()) {
                    List stockRightInfoList =  stockRightInfoManager.findList();
                    reportInitInfo = new ReportInitInfoByRecruit(report, 
                            tcontext, dictionary, gongGaoBiaoShi, start, end, stockRightInfoList);
                } else  {
                    reportInitInfo = new ReportInitInfoByFund(report, 
                            tcontext, dictionary, gongGaoBiaoShi, start, end);
                }
            } else if (product instanceof FinancialManagement) {
                // 集合理财产品
                reportInitInfo = new ReportInitInfoByJiHeLiCai(report, 
                        tcontext, dictionary, gongGaoBiaoShi, start, end);
            } else if (product instanceof Account || product instanceof AccountMore) {
                // 资产组合
                 String importDocLoad = report.getTemplate().getTaxonomyConf().getImportDocLoad();
                // 按模板引用的分类标准选择专户的初始化方式
                if("http://taxonomy.example/users/001_client/001-client-sa-ar-2011-12-31.xsd".equals(importDocLoad)){
                    reportInitInfo = new ReportInitInfoByZhuanHuZO(report, 
                            tcontext, dictionary, gongGaoBiaoShi, start, end);
                }else{
                    reportInitInfo = new ReportInitInfoByZhuanHu(report, 
                            tcontext, dictionary, gongGaoBiaoShi, start, end);
                }
            } else if (product instanceof Annuity) {
                // 年金产品
                reportInitInfo = new ReportInitInfoByAnnuity(report, 
                        tcontext, dictionary, gongGaoBiaoShi, start, end);
            }
        } else {
            // Reports without a product get the period type code, manager name, announcement
            // identifier and pilou code directly. A product of a type not matched above gets
            // neither these facts nor a builder, so only the announcement facts are returned.
            facts.add(new TnonNumericImpl("cfid-gcd_JiJinGongGaoXinXiFenLeiBianMa", 
                    null, tcontext, FundUtil.getGongGaoXinXiFenLeiBianMa(report.getPeriod().getCode(), report.getTemplate()), null));
            facts.add(new TnonNumericImpl("cfid-fgi_JiJinGuanLiRenMingCheng", 
                    null, tcontext, fmi.getNameChina(), null));
            facts.add(new TnonNumericImpl("cfid-gcd_GongGaoBiaoShi", 
                    null, tcontext, gongGaoBiaoShi, null));
            facts.add(new TnonNumericImpl("cfid-gcd_XinXiPiLuYiWuRenDaiMa", 
                    null, tcontext, fmi.getPilouManCode(), null));
        }
        if (reportInitInfo != null) {
            // initGuanLiRen is called before getTfactList, so the manager data is set on the
            // builder before its facts are produced.
            reportInitInfo.initGuanLiRen(fmi);
            List<Tfact> tfactTemp = reportInitInfo.getTfactList();
            if (tfactTemp != null && tfactTemp.size() > 0) {
                facts.addAll(reportInitInfo.getTfactList());
            }
        }
        return facts;
    }

    @Override
    protected List<ProductHoliday> getPorHolidayList(String... productids) {
        // Concatenates the holiday rows of every given product id in argument order, keeping
        // duplicates. A null or empty argument gives an empty list, never null.
        List<ProductHoliday> lisProductHoliday = new ArrayList<ProductHoliday>();
        if (productids != null) {
            for (String string : productids) {
                List<ProductHoliday> list = productHolidayManager.findPorductItem(string);
                if (list != null && !list.isEmpty()) {
                    lisProductHoliday.addAll(list);
                }
            }
            return lisProductHoliday;
        }
        return lisProductHoliday;
    }
    
    public String postIsExist(String userId,String productId,String postType) {
        // Returns "true" when the user holds at least one post of the given type on the product,
        // otherwise an empty string. Each post of the type costs one lookup.
        String PostExist = "";
        //成员类型的岗位数 
        List<PostManagement> postManagementBianjiList = postManagementManager.findByPostType(postType);
        List<JoinUserProPost> userProPostBianjiList = new ArrayList<JoinUserProPost>();
        for (PostManagement postManagement : postManagementBianjiList) {
            String postId = postManagement.getIdStr();
            //取出成员岗位的产品,用户岗位表中的具体数据   查询某一个用户,某一个产品,某一种岗位是否存在
            JoinUserProPost bianjiPost = joinUserProPostManager.findByUserIdAndProIdAndPostId(
                    userId, productId, postId);
            if (bianjiPost != null) {
                userProPostBianjiList.add(bianjiPost);
            }
        }
        if (userProPostBianjiList.size() > 0) {
            PostExist = "true";
        }
        return PostExist;
    }

    @Override
    public Map<String, List<List<Map<String, Tfact>>>> getDataByTfact(List<Item> itemList, Product product,
            String startDate, String endDate, Report report) {
        Map<String, List<List<Map<String, Tfact>>>> tupleMap = new HashMap<>();
        List<Tfact> tfacts = new ArrayList<>();
        // Items flagged as having no interface value convert to null and are dropped here.
        if (itemList != null && itemList.size() > 0) {
            for (Item item : itemList) {
                Tfact tfact = item2Tfact(item);
                if (tfact != null) {
                    tfacts.add(tfact);
                }
            }
        }
        // One model is shared by all queries. setOnlyObtainSqlValue(true) is passed to the
        // interface calls with every item and tuple.
        InterfaceModel model = new InterfaceModel();
        List<FinanceDtYear> financeDtYearList = financeDtYearManager.getFinanceDtYearSQL(report, product);
        SqlReplaceData sqlReplace = new SqlReplaceData(report, getPorHolidayList(product.getIdStr()),
                endDate, startDate, product, null, financeDtYearList);
        model.setSqlReplaceData(sqlReplace);
        model.setProduct(product);
        model.setProcessDataSources(new ProcessDataSources());
        model.setOnlyObtainSqlValue(true);
        if (tfacts.size() > 0) {
            for (Tfact tfact : tfacts) {
                if (tfact instanceof TnonNumericImpl) {
                    TnonNumericImpl tNonNum = (TnonNumericImpl) tfact;
                    Tfact tf = cnInterface.saveTitemData(tNonNum, model);
                    if (tf != null) {
                        // An item result is wrapped as one row holding one single-entry map, so
                        // items and tuples share the same nested shape.
                        List<List<Map<String, Tfact>>> factsList = new ArrayList<>();
                        List<Map<String, Tfact>> factsMap = new ArrayList<>();
                        Map<String, Tfact> factMap = new HashMap<>();
                        factMap.put(tf.getConceptId(), tf);
                        factsMap.add(factMap);
                        factsList.add(factsMap);
                        tupleMap.put(tf.getConceptId(), factsList);
                    }
                } else if (tfact instanceof TtupleImpl) {
                    List ttupleList = new ArrayList<>();
                    TtupleImpl ttuple = (TtupleImpl) tfact;
                    ttupleList = cnInterface.saveTtupleData(ttuple, model);
                    // Each returned tuple instance becomes one row of single-entry maps in child
                    // order, and instances without children are skipped. Example: two instances
                    // with children a and b give [[{a},{b}],[{a},{b}]]. A later result for the
                    // same concept id replaces an earlier one.
                    if (ttupleList.size() > 0) {
                        List<List<Map<String, Tfact>>> factsList = new ArrayList<>();
                        List<Map<String, Tfact>> factsMap = null;
                        for (Object object : ttupleList) {
                            Ttuple tmpTuple = (Ttuple) object;
                            List<Tfact> facts = tmpTuple.getFacts();
                            if (facts != null && facts.size() > 0) {
                                factsMap = new ArrayList<>();
                                for (Tfact tmpTfact : facts) {
                                    Map<String, Tfact> factMap = new HashMap<>();
                                    factMap.put(tmpTfact.getConceptId(), tmpTfact);
                                    factsMap.add(factMap);
                                }
                                factsList.add(factsMap);
                            }
                        }
                        tupleMap.put(ttuple.getConceptId(), factsList);
                    }
                }
            }
            return tupleMap;
        }
        return tupleMap;
    }
    
    @Override
    public Map<String, List<Map<String, String>>> getDataToTfact(List<Item> itemList, Fund product, String sendDate,
            String sendDatee, Map<String ,String> holidayMap, Report report) {
        List<Tfact> tfacts = new ArrayList<>();
        if (itemList != null && itemList.size() > 0) {
            for (Item item : itemList) {
                Tfact tfact = item2Tfact(item);
                if (tfact != null) {
                    tfacts.add(tfact);
                }
            }
        }
        InterfaceModel model = new InterfaceModel();
        List<FinanceDtYear> financeDtYearList = null;
        String productCode = null;
        ProductInfo productInfo = null;
        if (product != null) {
            financeDtYearList = product.getProductFinancedtyear();
            productCode = product.getTradeCode();
            // productInfo is set only for type code "3010-0001", together with the pre-transition
            // product when the fund has one. The segment branches below call productInfo, so
            // segmented facts need a product of that type.
            if (product.getType().getCode().equals("3010-0001")) {
              ZhuanXing zx = product.getZhuanXing();
              Product productZxq = null;
              if (zx != null && StringUtils.isNotBlank(zx.getZhuanXingQianId())) {
                  productZxq = productService.findById(zx.getZhuanXingQianId());
              }
              productInfo = WrappedXbrlUtil.convertProduct(productZxq, product);  
            }
        } else {
            financeDtYearList = new ArrayList<FinanceDtYear>();
        }
        String startDate = "";
        String endDate = "";
        boolean isHuobiLicailei  = false;
        String guzhiriqi = "";
        // The holiday pass is enabled only for funds of type "1" whose holidayMap marks a holiday
        // and gives a non-blank "endDate". Its start and end dates then both equal that date.
        if(getFoundType(product) == "1"){
            boolean boo = "true".equals(holidayMap.get("isHoliday"));
            if(boo){
                guzhiriqi = holidayMap.get("endDate");
                if(StringUtils.isNotBlank(guzhiriqi)){
                    startDate = guzhiriqi;
                    endDate = guzhiriqi;
                    isHuobiLicailei = true;
                }else{
                    // In every other case the start and end dates are both the "today" entry for
                    // type "1" funds and the "yesterday" entry for other funds.
                    startDate =theDateBeforeAfter(holidayMap, isTOrT_1(product));
                    endDate = theDateBeforeAfter(holidayMap, isTOrT_1(product));
                }
            }else{
                startDate =theDateBeforeAfter(holidayMap, isTOrT_1(product));
                endDate = theDateBeforeAfter(holidayMap, isTOrT_1(product));
            }
        }else{
            startDate =theDateBeforeAfter(holidayMap, isTOrT_1(product));
            endDate = theDateBeforeAfter(holidayMap, isTOrT_1(product));
        }
        model.setProduct(product);
        model.setProcessDataSources(new ProcessDataSources());
        model.setOnlyObtainSqlValue(true);
        model.setAllPassFenji(true);
        Map<String, List<Map<String, String>>> factsMap = new HashMap<String, List<Map<String, String>>>();
        List<Map<String, String>> noGuzhiValueMap = new ArrayList<Map<String, String>>();
        List<Map<String, String>> lastValueMap = new ArrayList<Map<String, String>>();
        //是假日的时候
        if (isHuobiLicailei && tfacts.size() > 0) {
            for (Tfact tfact : tfacts) {
                if (tfact instanceof TnonNumericImpl) {
                    SqlReplaceData sqlReplace = new SqlReplaceData(report, getPorHolidayList(product.getIdStr()),
                            endDate, startDate, product, null,  financeDtYearList, productInfo);
                    model.setSqlReplaceData(sqlReplace);
                    TnonNumericImpl tNonNum = (TnonNumericImpl) tfact;
                    Tfact tf = cnInterface.saveTitemData(tNonNum, model);
                    if (tf != null) {
                        Map<String, String> lastMap = new HashMap<String, String>();
                        Tcontext tcontext = tfact.getContext();
                        String segment = "";
                        if(tcontext != null) {
                            segment = tcontext.getSegment();//等级
                        }
                        Titem titem = null;
                        if(tfact instanceof Titem) {
                            titem = (Titem)tfact;
                            // The value is read from the input fact after saveTitemData has run on
                            // it, not from the returned fact. A null value becomes "-".
                            String value = titem.getValue() != null ? titem.getValue() : "-";
                            String dayForGuzhi = "";
                            if(StringUtils.isNotBlank(productCode)){
                                // The accumulated net value concept is forced to "-" for funds
                                // whose type is not "1".
                                if(titem.getConceptId().equals("cfid-pt_JiJinFenELeiJiJingZhi")&&(!getFoundType(product).equals("1"))){
                                    value = "-";
                                }
                                if(StringUtils.isNotBlank(guzhiriqi)){
                                    dayForGuzhi = guzhiriqi;
                                }else{
                                    dayForGuzhi = theDateBeforeAfter(holidayMap, isTOrT_1(product));
                                }
                                // Keys: no segment gives the product code; segment A gives code +
                                // ",A"; B, C and D give the code with its last digit raised by 1,
                                // 2 or 3 plus the segment. Example: "110011" with segment B gives
                                // key "110012,B". Values read level code or product code, full
                                // name, date, type, then concept id, colon and value.
                                if(StringUtils.isNotBlank(segment)){
                                    if("A".equals(segment)){
                                        lastMap.put(productCode + "," + segment, productInfo.getCodeByLevel("1", null)+","+product.getFullName()+ "," +dayForGuzhi  + ","+getFoundType(product) + "," + titem.getConceptId() + ":" + value);
                                    }else if("B".equals(segment)){
                                        lastMap.put(writeProductCode(productCode, 1) + "," + segment, productInfo.getCodeByLevel("2", null)+","+product.getFullName()+ "," +dayForGuzhi + ","+getFoundType(product)  + "," + titem.getConceptId() + ":" + value);
                                    }else if("C".equals(segment)){
                                        lastMap.put(writeProductCode(productCode, 2) + "," + segment, productInfo.getCodeByLevel("3", null)+","+product.getFullName()+ "," +dayForGuzhi  + ","+getFoundType(product) + "," + titem.getConceptId() + ":" + value);       
                                    }else if("D".equals(segment)){
                                        lastMap.put(writeProductCode(productCode, 3) + "," + segment, productInfo.getCodeByLevel("4", null)+","+product.getFullName()+ "," +dayForGuzhi  + ","+getFoundType(product) + "," + titem.getConceptId() + ":" + value);       
                                    }
                                }else{
                                    lastMap.put(productCode, productCode + "," + product.getFullName() + "," + dayForGuzhi + "," + getFoundType(product) + "," + titem.getConceptId() + ":" + value);
                                }
                                // Entries are added only for a product with a non-blank trade
                                // code. A segment other than A to D still adds an empty map.
                                lastValueMap.add(lastMap);
                            }
                        }
                    }  
                }
            }
            factsMap.put("jiejiariguzhi", lastValueMap);
        }
        //按当日或上一日取值
        if(tfacts.size() > 0){
            for (Tfact tfact : tfacts) {
                if (tfact instanceof TnonNumericImpl) {
                    startDate =theDateBeforeAfter(holidayMap, isTOrT_1(product));
                    endDate = theDateBeforeAfter(holidayMap, isTOrT_1(product));
                    SqlReplaceData sqlReplace = new SqlReplaceData(report, product != null ? getPorHolidayList(product.getIdStr()) : getPorHolidayList(),
                            endDate, startDate, product, null,  financeDtYearList, productInfo);
                    model.setSqlReplaceData(sqlReplace);
                    TnonNumericImpl tNonNum = (TnonNumericImpl) tfact;
                    Tfact tf = cnInterface.saveTitemData(tNonNum, model);
                    if (tf != null) {
                        Map<String, String> lastMap = new HashMap<String, String>();
                        Tcontext tcontext = tfact.getContext();
                        String segment = "";
                        if(tcontext != null) {
                            segment = tcontext.getSegment();//等级
                        }
                        Titem titem = null;
                        if(tfact instanceof Titem) {
                            titem = (Titem)tfact;
                            String value = titem.getValue() != null ? titem.getValue() : "-";
                            String dayForGuzhi = "";
                            if(StringUtils.isNotBlank(productCode)){
                                if(titem.getConceptId().equals("cfid-pt_JiJinFenELeiJiJingZhi")&&(!getFoundType(product).equals("1"))){
                                    value = "-";
                                }
                                // The regular pass always dates its lines with the "today" or
                                // "yesterday" entry, even when a holiday end date was given.
                                dayForGuzhi = theDateBeforeAfter(holidayMap, isTOrT_1(product)); 
                                if(StringUtils.isNotBlank(segment)){
                                    if("A".equals(segment)){
                                        lastMap.put(productCode + "," + segment, productInfo.getCodeByLevel("1", null)+","+product.getFullName()+ "," +dayForGuzhi  + ","+getFoundType(product) + "," + titem.getConceptId() + ":" + value);
                                    }else if("B".equals(segment)){
                                        lastMap.put(writeProductCode(productCode, 1) + "," + segment, productInfo.getCodeByLevel("2", null)+","+product.getFullName()+ "," +dayForGuzhi + ","+getFoundType(product)  + "," + titem.getConceptId() + ":" + value);
                                    }else if("C".equals(segment)){
                                        lastMap.put(writeProductCode(productCode, 2) + "," + segment, productInfo.getCodeByLevel("3", null)+","+product.getFullName()+ "," +dayForGuzhi  + ","+getFoundType(product) + "," + titem.getConceptId() + ":" + value);       
                                    }else if("D".equals(segment)){
                                        lastMap.put(writeProductCode(productCode, 3) + "," + segment, productInfo.getCodeByLevel("4", null)+","+product.getFullName()+ "," +dayForGuzhi  + ","+getFoundType(product) + "," + titem.getConceptId() + ":" + value);       
                                    }
                                }else{
                                    lastMap.put(productCode, productCode + "," + product.getFullName() + "," + dayForGuzhi + "," + getFoundType(product) + "," + titem.getConceptId() + ":" + value);
                                }
                                noGuzhiValueMap.add(lastMap);
                            }
                        } 
                    }
                }
            }
            factsMap.put("nojiejiariguzhi", noGuzhiValueMap);
            return factsMap;
        }
        return factsMap;
    }
    /**
     * 按产品代码末位加上 add 得到分级代码
     * @param productCode 产品编码
     * @param add 产品代码的+1或者+2或者+3
     * @return String
     */
    private String writeProductCode(String productCode,int add){
        // The last character of productCode must be a digit. Example: "110011" with add 2 gives
        // "110013".
        Integer codeLast = Integer.valueOf(productCode.substring(productCode.length() - 1)) + add ;
        String codeBefore = productCode.substring(0, productCode.length()-1);
        return codeBefore + codeLast.toString();
    }
    /**
     * 产品是否是货币或者短期理财产品
     * @param product
     * @return boolean
     */
    public static boolean isTOrT_1(Fund product){
        // A null product gives false, because getFoundType returns "0" for it.
        if("1".equals(getFoundType(product))){
            return true;
        }
        return false;
    }
    /**
     * 判断是否为理财类
     * 货币或者短期理财是1，其它是0
     * @param product
     * @return String
     */
    public static String getFoundType(Fund product){
        // The category from FundUtil.getJiJinLeiBie decides: huoBi and duanQi give "1", and every
        // other category, or a null product, gives "0".
        if(product != null && (product instanceof Fund)){
            Fund fund = product;
            FundCategory fundCategory = FundUtil.getJiJinLeiBie(fund);
            if(FundCategory.huoBi.equals(fundCategory) || FundCategory.duanQi.equals(fundCategory)){
                return "1";
            }
        }
           return "0";
    }

    public static String theDateBeforeAfter(Map<String ,String> holidayMap, boolean beforeORafter){
        // true reads the "today" entry and false the "yesterday" entry. A missing key gives null,
        // which callers pass on as a date.
        String day = "";
        if(beforeORafter){
            day = holidayMap.get("today");
        }else{
            day = holidayMap.get("yesterday");
        }
        return day;
    }
    //将item转换成Tfact以调用接口saveTitemData(TnonNumericImpl item, InterfaceModel model)、saveTtupleData(TtupleImpl tuple, InterfaceModel model)接口
    private Tfact item2Tfact(Item item){
        // Items flagged with isNotInterfaceValue convert to null. An item whose type matches
        // neither Item nor Tupel also gives null.
        if(item.isNotInterfaceValue()){
            return null;
        }
        Tfact tfact = null;
        String segmentCode = null;
        if(item.getSegment() != null){
            segmentCode = item.getSegment().getId();
        }
        // The context carries the item's context type and, when present, its segment id, so
        // segment codes such as "A" reach the queries.
        Tcontext context = new TcontextImpl(item.getContextType(),segmentCode,null);
        if(TfactTypeEnum.Item.getCode().equals(item.getType().getCode())){
            tfact = new TnonNumericImpl(item.getConceptId(), null, context, null, null);
        }
        if(TfactTypeEnum.Tupel.getCode().equals(item.getType().getCode())){
            Tuple tuple = (Tuple)item;
            // Tuple children are converted recursively. A child that converts to null is still
            // added, as a null entry in the child list.
            Ttuple tTuple = new TtupleImpl(item.getConceptId(), null, 0, context);
            tTuple.setFacts(new ArrayList<Tfact>());
            List<Item> itemList = tuple.getItemList();
            if(itemList != null && itemList.size() > 0){
                for (Item tmpItem : itemList) {
                    tTuple.getFacts().add(item2Tfact(tmpItem));
                }
            }
            tfact = tTuple;
        }
        return tfact;
    }
    
    
    /**
     * 方法功能：将报告的周期类型 转换成 中文值 
     * @param period
     * @return String
     */
    public String getReportPeriodNameByPeriod(Enumeration period) {
    	// A null period gives null. A blank enumeration name falls back to the dictionary name for
    	// the period's code.
    	if (period == null)
    		return null;
        String name = period.getName();
        if (StringUtils.isBlank(name)) {
            name = dictionaryFactoryDB.getEnumerationName(period.getCode());
        }
        return name;
    }
    
	/**
	 * Delegates to reportManager without checks.
	 */
	@Override
	public int getNumberByProductId(String productID) {
		
		 return reportManager.getNumberByProductId(productID);
	}

	@Override
	public Page findBankBaseReportXbrlPageByExample(Report example, PageParam pageParam, String fundId) {
		return reportManager.findBankBaseReportXbrlPageByExample(example, pageParam,fundId);
	}
	
	
}
