/*
 * Creates and fills self-assessment reports against the fixed template selfReport001, extending
 * ReportServiceImpl by overriding its fact, extraction and holiday hooks. Registration and the
 * deprecated save path both check the report for uniqueness before anything else. Extraction links
 * every product returned for code "3010-0003" to the report through ZPBGProductRelation rows.
 * Those rows later drive product data extraction, the template menu map and the numbered menu map.
 * Header facts come from the fund manager record resolved for the report, which must carry a
 * Chinese name and an institution code.
 */
package net.obsavex.socialsecurity.report.service.impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.service.FundManagerInfoService;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.common.template.util.TemplateUtil;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.ProductHoliday;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.report.service.impl.ReportServiceImpl;
import net.obsavex.report.txt.NetValueTextFenJiModel;
import net.obsavex.report.util.MenuCache;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.socialsecurity.report.model.ZPBGProductRelation;
import net.obsavex.socialsecurity.report.service.SelfReportService;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;
import org.xml.sax.InputSource;

/**
 * <p/>
 * Title: 自评报告
 * <p/>
 */
@SuppressWarnings("unchecked")
public class SelfReportServiceImpl extends ReportServiceImpl implements
		SelfReportService {
	/**
	 * Id of the base template that both registration and the deprecated save path look up; a
	 * missing template aborts with X27Exception.
	 */
	public static final String SELF_REPORT_001= "selfReport001";

	public FundManagerInfoService fundManagerInfoService;

	@Override
	public void setFundManagerInfoService(FundManagerInfoService fundManagerInfoService) {
		this.fundManagerInfoService = fundManagerInfoService;
	}

	@Override
	public void registReportXbrl(Report report, InputSource excelSource,  boolean isExractData) {
    	// Uniqueness is checked before the template lookup, so a duplicate report fails before any
    	// saving starts.
    	reportManager.checkUniqueReport(report);
    	Template templateTemp = templateManager.findById(SELF_REPORT_001);
        if(templateTemp==null){
        	throw new X27Exception("未找到对应模板");
        }
        try{
        	saveRegularReport(report, templateTemp, excelSource, isExractData, null);
        }catch (IOException e) {
        	// The checked IOException is rethrown as an unchecked X27Exception carrying only its
        	// message; the original cause is not attached.
        	throw new X27Exception(e.getMessage());
		}
	}

	/**
	 * 保存报告 初始化报告相关
	 * 废弃废弃废弃
	 * @param report
	 *            报告对象 使用固定的自评报告模板
	 */
	@Deprecated
	public void saveSbZpbgReport(Report report) {
		reportManager.checkUniqueReport(report);
		Template baseTemplate = templateManager
				.findById(SELF_REPORT_001);
		if(baseTemplate==null){
			throw new X27Exception("未找到对应模板");
		}
		byte[] menuByte = TemplateFileFactory.getFileContent(baseTemplate,
				TemplateFileEnum.menu);
		if (menuByte == null || menuByte.length == 0) {
			throw new X27Exception("对应模板中未上传菜单文件");
		}
		report.setTemplate(baseTemplate);

		// The report is reassigned to the object returned by save, and every later step here uses
		// that returned object.
		report = reportManager.save(report);

		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, null);

		FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);

		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report,fmi.getInstitutionCode());
		InstanceWriteProcessor instanceWriteProcessor = InstanceProcessorFactory
				.getWriteProcessor(packingView);
		// The end date is the report's send date and the start date comes from the instance
		// reader; getTfacts takes its period dates from ReportUtil instead of these arguments.
		String endDateStr = report.getSendDate();
		String startDateStr = instanceWriteProcessor.getInstanceReaderProcessor().getStart();
		List<Tfact> list = getTfacts(report, endDateStr, startDateStr);
		instanceWriteProcessor.saveTfacts(list);
		byte[] content = null;
		// Any failure while writing the instance becomes an X27Exception with a fixed message,
		// dropping the cause.
		try {
			content = instanceWriteProcessor.save();
		} catch (Exception ex) {
			throw new X27Exception("初始化信息失败");
		}

		// Content, default permissions and product links are written only when the instance
		// produced non-empty bytes; otherwise the saved report keeps no content.
		if (content != null && content.length > 0) {
			report.setContentByte(content);
			reportManager.updateNotSystemLogRecords(report);
			// 添加默认权限
			String currentUserName = authenticationUtil.getCurrentUserName();
			reportStateService.initializationSelfReportState(report, baseTemplate,
					currentUserName, null);
			// 主产品
			reportStateService.initializationSelfReportStateForProduct(report, baseTemplate,
					currentUserName);
			// Each listed product gets its own relation row carrying its trade code.
			List<Product> products = productService.findList("3010-0003");
			ZPBGProductRelation zPBGProductRelation = null;
			for(Product  product:products ){
				zPBGProductRelation = new ZPBGProductRelation();
				String tradeCode = product.getTradeCode();
				zPBGProductRelation.setProduct(product);
				zPBGProductRelation.setReport(report);
				zPBGProductRelation.setTradeCode(tradeCode);
				zPBGProductRelationService.save(zPBGProductRelation);
			}

		}
	}
	// Intentionally does nothing.
	private void fillImageFromPreviousReport(Report report,
			FundManagerInfo fmi) {
	}
	
	
	 /**
	  * Recursively cuts off the text after the last splitStr, num times: rightCat("a.b.c", 2, ".")
	  * gives "a.b", then "a". A num of zero or less returns str unchanged. Each step needs
	  * splitStr to be present, because a lastIndexOf result of -1 makes substring throw.
	  */
	 public static String rightCat(String str, int num, String splitStr) {
	        if (num <= 0)
	            return str;
	        else {
	        	num--;
	            str = str.substring(0,str.lastIndexOf(splitStr));
	            return rightCat(str, num, splitStr);
	        }
	    }

	/**
	 * Spring Assert throws IllegalArgumentException when the manager record, its Chinese name or
	 * its institution code is missing. Only after these checks does initZpbg build the header
	 * facts.
	 */
	@Override
	protected List<Tfact> getTfacts(Report report, String end, String start) {
		FundManagerInfo fmi = fundManagerInfoManager
				.findFundManagerInfoByReport(report);
		Assert.notNull(fmi, "管理人信息为空");
		Assert.isTrue(StringUtils.isNotBlank(fmi.getNameChina()), "管理人名称为空");
		Assert.isTrue(StringUtils.isNotBlank(fmi.getInstitutionCode()), "管理人机构代码为空");
		new TcontextImpl(0);
		List<Tfact> facts = new ArrayList<Tfact>();
		initZpbg(report, fmi, facts);
		return facts;
	}
	
	/**
	 * Adds seven non-numeric facts that share one context with id 0: manager name, institution
	 * code, the fixed business-category code, period start and end from ReportUtil, the report's
	 * send date, and a title. The title is built by inserting report.getYear() into a fixed
	 * phrase.
	 */
	private void initZpbg(Report report, FundManagerInfo fmi,
			List<Tfact> facts) {
		Tcontext tcontext = new TcontextImpl(0);
		String startDate = ReportUtil.getReportStartDateStr(report);
		String endDate = ReportUtil.getReportEndDateStr(report);
		facts.add(new TnonNumericImpl(
				"core_SheBaoJiJinJingNeiWeiTuoTouZiGuanLiRenMingCheng", null,
				tcontext, fmi.getNameChina(), null));// 管理人
		facts.add(new TnonNumericImpl(
				"core_SheBaoJiJinJingNeiWeiTuoTouZiGuanLiRenZuZhiJiGouDaiMa",
				null, tcontext, fmi.getInstitutionCode(), null));// 代码
		facts.add(new TnonNumericImpl("core_BaoSongYeWuLeiBieBianMa", null,
				tcontext, "JNWT01Y", null));// 编码
		facts.add(new TnonNumericImpl("core_BaoGaoQiQiShiShiJian", null,
				tcontext, startDate, null));
		facts.add(new TnonNumericImpl("core_BaoGaoQiJieShuShiJian", null,
				tcontext, endDate, null));
		facts.add(new TnonNumericImpl("core_BaoGaoBaoSongRiQi", null, tcontext,
				report.getSendDate(), null));
		StringBuilder sb = new StringBuilder();
		sb.append("全国社会保障基金境内委托投资管理人")
				.append(report.getYear()).append("年度自我评估报告");
		String mc = sb.toString();
		facts.add(new TnonNumericImpl("core_BaoGaoMingCheng", null, tcontext,
				mc, null));
	}
	

	public Page findSelfReportAll(Report paramReport,
			PageParam pageParam) {
		return null;
	}
	
	/**
	 * Maps "baseTemplate" to the report's own template, when there is one. It then maps each
	 * related product's trade code to the first of that product's joined templates whose type is
	 * "6010-0011", in relation order. A product without such a template adds no entry. Two
	 * relations with the same trade code leave only the later template.
	 */
	public LinkedHashMap<String,Template> pushTemplateMenu(Report report){
		LinkedHashMap<String,Template> map = new LinkedHashMap<String, Template>();//存放模板菜单
		
		/**
		 * 主程的模板树
		 */
		Template baseTemplate = report.getTemplate();
		if(null != baseTemplate){
			map.put("baseTemplate", baseTemplate);
		}
		
		/**
		 * 产品
		 */
		List<ZPBGProductRelation> zpbgPRList = zPBGProductRelationService.findListByReportId(report.getIdStr());
		if(zpbgPRList != null && zpbgPRList.size() > 0){
			
			for (ZPBGProductRelation zpbgpr : zpbgPRList) {
				
				Product product = zpbgpr.getProduct();
				String tradeCode = zpbgpr.getTradeCode();
				List<JoinProductTemplate> jptList = product.getJoinProductTemplateList();
				if(null != jptList && jptList.size() != 0){
					for(JoinProductTemplate jpt : jptList){
						Template temp = jpt.getTemplate();
						if(temp.getType().equals("6010-0011")){//自评产品
							map.put(tradeCode, temp);
							break;
						}
						
						
					}
				}
				
			}//end of for 产品
			
		}//end of if 产品
		
		return map;
	}
	
	/**
	 * Flattens the menus of the base template and then of each product template into one map keyed
	 * by a running counter. TemplateUtil.pushLinkedHashMap advances the counter and returns it.
	 * Product entries are passed their trade code, while base entries are passed null.
	 */
	public LinkedHashMap<Integer,String> pushPersion(Report report){
		LinkedHashMap<Integer,String> map = new LinkedHashMap<Integer, String>();//存放模板菜单
		int count = 0;
		
		/**
		 * 主程的模板树
		 */
		Template template = report.getTemplate();
		count = TemplateUtil.pushLinkedHashMap(map,TemplateUtil.pushTmenu(template),count,null);
		
		/**
		 * 产品
		 */
		List<ZPBGProductRelation> zpbgPRList = zPBGProductRelationService.findListByReportId(report.getIdStr());
		// Relations are sorted by template id first, so product menus receive their counter keys
		// in that order.
		ZPBGProductRelation.orderByTemplateId(zpbgPRList);
		if(zpbgPRList != null && zpbgPRList.size() > 0){
			
			for (ZPBGProductRelation zpbgpr : zpbgPRList) {
				
				Product product = zpbgpr.getProduct();
				String tradeCode = zpbgpr.getTradeCode();
				List<JoinProductTemplate> jptList = product.getJoinProductTemplateList();
				if(null != jptList && jptList.size() != 0){
					// Unlike pushTemplateMenu, only the first joined template is checked here; if
					// it is not of type "6010-0011", the product contributes no menu entries.
					Template temp = jptList.get(0).getTemplate();
					if(temp.getType().equals("6010-0011")){//自评产品
						count = TemplateUtil.pushLinkedHashMap(map,TemplateUtil.pushTmenu(temp),count,tradeCode);
					}
				}
				
			}//end of for 产品
			
		}//end of if 产品
		
		return map;
	}

	
	/**
	 * Resolves the base menu and the manager record, sets up report states for the self-report
	 * templates and the "3010-0003" products, and saves one relation per product. It then extracts
	 * data for the base menu and for each related product's menu into the same packingView, using
	 * the same end date.
	 */
	@Override
	protected void extractDataChild(Report report, Template baseTemplate,InputSource excelSource, boolean isExractData, byte[] menuByte, boolean isEngUpdate, List<NetValueTextFenJiModel> netTxtList) throws IOException {
		
		// The menu is cached under the template id, so later calls with the same template reuse
		// the parsed menu.
		Tmenu menu = MenuCache.get(baseTemplate.getIdStr(),menuByte);
		Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, noteMap);
		FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
		if(fmi == null){
			throw new X27Exception("基金管理人信息不能为空");
		}
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report,fmi.getInstitutionCode());
		InstanceProcessorFactory.getWriteProcessor(packingView);
		//添加默认权限
		String currentUserName = authenticationUtil.getCurrentUserName();
		List<Template> selfReporteTemplates = selfReportTemplateManager.findSelfReportTeamplate();
		//求出来，主产品和自评产品
		Map<String, List<ReportState>> reportStateMap = reportStateService
				.getReportStateGroupByTemplate(report, selfReporteTemplates,
						currentUserName);
		List<Product> products = productService.findList("3010-0003");
		reportStateService.initializationSelfReportState(report, reportStateMap,products);
		
		// These relation rows are what getDataForSelfReportProduct reads back, so this loop must
		// run before it.
		ZPBGProductRelation zPBGProductRelation = null;
		for(Product  product:products ){
			zPBGProductRelation = new ZPBGProductRelation();
			String tradeCode = product.getTradeCode();
			zPBGProductRelation.setProduct(product);
			zPBGProductRelation.setReport(report);
			zPBGProductRelation.setTradeCode(tradeCode);
			zPBGProductRelationService.save(zPBGProductRelation);
		}
		//基金产品
		String reportEndDate = ReportUtil.getReportEndDateStr(report);
		// Base-template extraction passes null as the product; the product pass below passes each
		// related product instead.
		extractData(report, excelSource, packingView, menu, netTxtList, reportEndDate, null, fmi.getInstitutionCode(), isExractData, isEngUpdate);
		//关联产品
		getDataForSelfReportProduct(report, excelSource, isExractData, isEngUpdate, netTxtList, fmi, packingView, reportEndDate);
		
		fillImageFromPreviousReport(report, fmi);
	}
	
	/**
	 * 按报告关联的各产品的第一个模板菜单抽取数据
	 * @param report
	 * @param excelSource
	 * @param isExractData
	 * @param isEngUpdate
	 * @param netTxtList
	 * @param fmi
	 * @param packingView
	 * @param reportEndDate
	 * @throws IOException
	 */
	private void getDataForSelfReportProduct(Report report,
			InputSource excelSource, boolean isExractData, boolean isEngUpdate,
			List<NetValueTextFenJiModel> netTxtList, FundManagerInfo fmi,
			WrappedXbrl packingView, String reportEndDate)
			throws IOException {
		List<ZPBGProductRelation> relations = zPBGProductRelationManager
				.findListByReportId(report.getIdStr());
		for(ZPBGProductRelation  relation:relations ){
			Template otherTemplate  = null;
			Product product = relation.getProduct();
			List<JoinProductTemplate> joinList = product.getJoinProductTemplateList();
			// Only the first joined template is used. A product with no joined templates is
			// skipped, but a template without a menu file aborts the whole extraction.
			if(joinList!=null && joinList.size()>0){
				otherTemplate  = joinList.get(0).getTemplate();
			}
			//自评模板
			if(otherTemplate==null){
				continue;
			}

			byte[] menuByte2 = TemplateFileFactory.getFileContent(otherTemplate,
					TemplateFileEnum.menu);
			if (menuByte2 == null || menuByte2.length == 0) {
				throw new X27Exception("对应模板中未上传菜单文件");
			}
			Tmenu menu2 = MenuCache.get(otherTemplate.getIdStr(),menuByte2);
			extractData(report, excelSource, packingView, menu2, netTxtList, reportEndDate, product, fmi.getInstitutionCode(), isExractData, isEngUpdate);
		}
	
	}
	
	/**
	 * Collects the holidays of every product listed under code "3010-0003", in product order. When
	 * there are none, the result is an empty LinkedList, not null.
	 */
	@Override
	protected List<ProductHoliday> getPorHolidayList(final String... productids) {
		List<Product> products = productService.findList("3010-0003");
		List<ProductHoliday> lisProductHoliday = new LinkedList<ProductHoliday>();
		if(products!=null && !products.isEmpty()){
			for(Product pro:products){
				List<ProductHoliday> list = productHolidayManager.findPorductItem(pro.getIdStr());
				if(list!=null &&! list.isEmpty()){
					lisProductHoliday.addAll(list);
				}
			}
			return lisProductHoliday;
		}
		return lisProductHoliday;
	}

	/**
	 * The inherited attachment version is appended only when hasVersion is true.
	 */
	public String getSelfReportAttachmentName(Report report,
			boolean hasVersion) {
		String institutionCode = fundManagerInfoManager.findFundManagerInfoByReport(report).getInstitutionCode();
		return reportManager.getSelfReportAttachmentName(report, institutionCode)
				+ (hasVersion ? getAttachmentVersion(report) : "");
	}

	/**
	 * Returns "true" when the user has any self-report post of the given type. Otherwise it
	 * returns an empty string rather than "false".
	 */
	@Override
	public String postIsExist(String userId, String productId, String postType) {
		String PostExist = "";
		List<JoinUserProPost> juppList = joinUserProPostManager.findZiPingBaoGaoByUserIdAndPostType(userId, postType);
		if(juppList != null && juppList.size() > 0){
			PostExist = "true";
		}
		return PostExist;
	}
}
