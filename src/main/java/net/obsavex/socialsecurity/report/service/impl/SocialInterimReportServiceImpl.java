/*
 * Builds self-service interim social-security reports on top of the shared report service. An
 * Excel import is registered against the fixed template SELF_REPORT_001. extractDataChild first
 * saves one product relation per product of category 3010-0003, then extracts the base template's
 * data and, through getDataForSelfReportProduct, each related product's data into the same wrapped
 * XBRL view. getTfacts supplies the header facts from the report and its fund manager record.
 * pushTemplateMenu and pushPersion read the relations back to list each product's 6010-0011
 * template, keyed by trade code, after the report's own template.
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
import net.obsavex.socialsecurity.report.service.SocialInterimReportService;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;
import org.xml.sax.InputSource;

public class SocialInterimReportServiceImpl extends ReportServiceImpl implements SocialInterimReportService {
	
	/**
	 * Template id that registReportXbrl looks up; the import fails with an X27Exception when no
	 * template has this id.
	 */
	public static final String SELF_REPORT_001 = "selfReport001";

	/**
	 * 通过excel文件报告注册报告，用于导入excel方式
	 */
	@Override
	public void registReportXbrl(Report report, InputSource excelSource, boolean isExractData) {
		// The uniqueness check runs before the template lookup and any file generation, so a
		// duplicate report is refused before anything is written.
		reportManager.checkUniqueReport(report);
		Template templateTemp = templateManager.findById(SELF_REPORT_001);
		if (templateTemp == null) {
			throw new X27Exception("未找到对应模板");
		}
		// 生成对应xbrl文件
		try {
			saveRegularReport(report, templateTemp, excelSource, isExractData, null);
		} catch (IOException e) {
			// Only the IOException's message is carried over; the cause itself is not attached to
			// the X27Exception.
			throw new X27Exception(e.getMessage());
		}
	}
	
	private void fillImageFromPreviousReport(Report report, FundManagerInfo fmi) {

	}
	
	/**
	 * Drops the last count segments by cutting at the last splitStr once per recursive call, e.g.
	 * rightCat("a/b/c/d", 2, "/") gives "a/b/c" and then "a/b". A count of zero or less returns
	 * text unchanged. Each round needs splitStr to be present, because lastIndexOf gives -1
	 * otherwise and substring throws StringIndexOutOfBoundsException.
	 */
	public static String rightCat(String text, int count, String splitStr) {
		if (count <= 0) {
			return text;
		}
		count--;
		text = text.substring(0, text.lastIndexOf(splitStr));
		return rightCat(text, count, splitStr);
	}
	
	/**
	 * 子类模板的facts信息
	 * 
	 * @param report
	 * @param end
	 * @param start
	 * @return
	 */
	@Override
	protected List<Tfact> getTfacts(Report report, String end, String start) {
		// The manager record must exist and carry a non-blank Chinese name and institution code;
		// Spring's Assert throws IllegalArgumentException otherwise, before any fact is built.
		FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
		Assert.notNull(fmi, "管理人信息为空");
		Assert.isTrue(StringUtils.isNotBlank(fmi.getNameChina()), "管理人名称为空");
		Assert.isTrue(StringUtils.isNotBlank(fmi.getInstitutionCode()), "管理人机构代码为空");
		Tcontext tcontext = new TcontextImpl(0);
		List<Tfact> facts = new ArrayList<Tfact>();
		initLsbg(report, fmi, facts);
		return facts;
	}
	
	/**
	 * 临时报告
	 * 
	 * @param report
	 * @param fmi
	 * @param facts
	 */
	private void initLsbg(Report report, FundManagerInfo fmi, List<Tfact> facts) {
		// All facts share one context built with 0. Both the period start and period end take the
		// send date, so the reporting period is that single day.
		Tcontext tcontext = new TcontextImpl(0);
		String sendDate = report.getSendDate();
		
		//业务类别编码
		facts.add(new TnonNumericImpl("core_BaoSongYeWuLeiBieBianMa", null, tcontext, "JNWT0501P" , null));  		
		//报告期起始时间   core_BaoGaoQiQiShiShiJian
		facts.add(new TnonNumericImpl("core_BaoGaoQiQiShiShiJian",null, tcontext, sendDate, null));
		//报告期结束时间   core_BaoGaoQiJieShuShiJian
		facts.add(new TnonNumericImpl("core_BaoGaoQiJieShuShiJian",null, tcontext, sendDate, null));
	    //社保基金境内委托投资管理人名称 core_SheBaoJiJinJingNeiWeiTuoTouZiGuanLiRenMingCheng
		facts.add(new TnonNumericImpl("core_SheBaoJiJinJingNeiWeiTuoTouZiGuanLiRenMingCheng", null, tcontext,
				fmi.getNameChina(), null));
		//社保基金境内委托投资管理人组织机构代码    
		facts.add(new TnonNumericImpl("core_SheBaoJiJinJingNeiWeiTuoTouZiGuanLiRenZuZhiJiGouDaiMa",null, tcontext, fmi.getInstitutionCode(), null));
		//产品名称     core_ChanPinMingChen
		facts.add(new TnonNumericImpl("core_ChanPinMingChen", null, tcontext, report.getProduct().getFullName(), null));
		// 发送日期  core_BaoGaoRiQi
		facts.add(new TnonNumericImpl("core_BaoGaoRiQi", null, tcontext, report.getSendDate(), null));
		// The report name is a fixed prefix, then the report year, then a fixed suffix; for year
		// 2021 the text "2021" sits between the two fixed parts.
		String mc = new StringBuilder("全国社会保障基金投资经理变更").append(report.getYear()).append("年度临时报告").toString();
		facts.add(new TnonNumericImpl("core_BaoGaoMingCheng", null, tcontext, mc, null));
		} 
	
	public Page findSocialInterimReportAll(Report report, String productId, String templateId,
			PageParam pageParam) {
		return null;
	}
	
	public LinkedHashMap<String, Template> pushTemplateMenu(Report report) {
		// LinkedHashMap keeps insertion order, so the report's own template under the key
		// "baseTemplate" comes first when present, followed by product templates in relation
		// order.
		LinkedHashMap<String, Template> map = new LinkedHashMap<String, Template>();
		Template baseTemplate = report.getTemplate();
		if (baseTemplate != null) {
			map.put("baseTemplate", baseTemplate);
		}
		List<ZPBGProductRelation> zpbgPRList = zPBGProductRelationService.findListByReportId(report.getIdStr());
		if (zpbgPRList != null && zpbgPRList.size() > 0) {
			for (ZPBGProductRelation relation : zpbgPRList) {
				Product product = relation.getProduct();
				String tradeCode = relation.getTradeCode();
				List<JoinProductTemplate> jptList = product.getJoinProductTemplateList();
				if (jptList == null || jptList.size() == 0) {
					continue;
				}
				// Each product contributes only its first joined template of type 6010-0011. A
				// later relation with the same trade code replaces the value but keeps the key's
				// first position.
				for (JoinProductTemplate jpt : jptList) {
					Template temp = jpt.getTemplate();
					if (temp.getType().equals("6010-0011")) {
						map.put(tradeCode, temp);
						break;
					}
				}
			}
			return map;
		} else {
			return map;
		}
	}

	public LinkedHashMap<Integer, String> pushPersion(Report report) {
		LinkedHashMap<Integer, String> map = new LinkedHashMap<Integer, String>();
		Template template = report.getTemplate();
		// count is passed through each pushLinkedHashMap call and returned as the next integer
		// key, so the base menu and every product menu share one running sequence starting at 0;
		// base entries pass null instead of a trade code.
		int count = 0;
		count = TemplateUtil.pushLinkedHashMap(map, TemplateUtil.pushTmenu(template), count, null);
		List<ZPBGProductRelation> zpbgPRList = zPBGProductRelationService.findListByReportId(report.getIdStr());
		// Sorting by template id decides the order in which product menus follow the base menu,
		// and so which integer keys they receive.
		ZPBGProductRelation.orderByTemplateId(zpbgPRList);
		if (zpbgPRList != null && zpbgPRList.size() > 0) {
			for (ZPBGProductRelation relation : zpbgPRList) {
				Product product = relation.getProduct();
				String tradeCode = relation.getTradeCode();
				List<JoinProductTemplate> jptList = product.getJoinProductTemplateList();
				if (jptList == null || jptList.size() == 0) {
					continue;
				}
				// Unlike pushTemplateMenu, only the first joined template is checked here; a
				// product whose first template has another type adds no entries.
				Template temp = jptList.get(0).getTemplate();
				if (temp.getType().equals("6010-0011")) {
					count = TemplateUtil.pushLinkedHashMap(map, TemplateUtil.pushTmenu(temp), count, tradeCode);
				}
			}
			return map;
		} else {
			return map;
		}
	}

	@Override
	protected void extractDataChild(Report report, Template baseTemplate, InputSource excelSource,
			boolean isExractData, byte[] menuByte, boolean isEngUpdate, List<NetValueTextFenJiModel> netTxtList)
			throws IOException {
		// The menu is cached under the base template id, so menuByte has to belong to that
		// template.
		Tmenu menu = MenuCache.get(baseTemplate.getIdStr(), menuByte);
		Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, noteMap);
		// The fund manager record is required because its institution code keys the wrapped XBRL
		// view and every extractData call below.
		FundManagerInfo fmi = fundManagerInfoManager.findFundManagerInfoByReport(report);
		if (fmi == null) {
			throw new X27Exception("基金管理人信息不能为空");
		}
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getInstitutionCode());
		InstanceProcessorFactory.getWriteProcessor(packingView);
		String currentUserName = authenticationUtil.getCurrentUserName();
		// 获取用户的SelfReportTemplates
		List<Template> selfReporteTemplates = selfReportTemplateManager.findSelfReportTeamplate();
		// Report states are grouped per self-report template for the current user, then filled in
		// for the products of category 3010-0003.
		Map<String, List<ReportState>> reportStateMap = reportStateService.getReportStateGroupByTemplate(report,
				selfReporteTemplates, currentUserName);
		List<Product> products = productService.findList("3010-0003");
		// 根据模板和自主报告填充ReportState
		reportStateService.initializationSelfReportState(report, reportStateMap, products);
		// 将产品和任务的关系添加到表中，便于查询和修改
		ZPBGProductRelation zPBGProductRelation = null;
		// One relation is saved per product before any extraction. getDataForSelfReportProduct
		// reads these rows back by report id, so this loop must run first.
		for (Product product : products) {
			zPBGProductRelation = new ZPBGProductRelation();
			String tradeCode = product.getTradeCode();
			zPBGProductRelation.setProduct(product);
			zPBGProductRelation.setReport(report);
			zPBGProductRelation.setTradeCode(tradeCode);
			zPBGProductRelationService.save(zPBGProductRelation);
		}
		String reportEndDate = ReportUtil.getReportEndDateStr(report);
		// Base template data is extracted with a null product. Each product template is then
		// extracted into the same packingView with the same end date.
		extractData(report, excelSource, packingView, menu, netTxtList, reportEndDate, null,
				fmi.getInstitutionCode(), isExractData, isEngUpdate);
		getDataForSelfReportProduct(report, excelSource, isExractData, isEngUpdate, netTxtList, fmi, packingView,
				reportEndDate);
		fillImageFromPreviousReport(report, fmi);
	}

	private void getDataForSelfReportProduct(Report report, InputSource excelSource, boolean isExractData,
			boolean isEngUpdate, List<NetValueTextFenJiModel> netTxtList, FundManagerInfo fmi, WrappedXbrl packingView,
			String reportEndDate) throws IOException {
		List<ZPBGProductRelation> relations = zPBGProductRelationManager.findListByReportId(report.getIdStr());
		for (ZPBGProductRelation relation : relations) {
			Template otherTemplate = null;
			Product product = relation.getProduct();
			List<JoinProductTemplate> joinList = product.getJoinProductTemplateList();
			if (joinList != null && joinList.size() > 0) {
				otherTemplate = joinList.get(0).getTemplate();
			}
			// A product with no joined template is skipped; otherwise only its first joined
			// template is used.
			if (otherTemplate == null)
				continue;
			// Menu bytes come from the template's stored menu file and are parsed through
			// MenuCache under that template's id.
			byte[] menuByte = TemplateFileFactory.getFileContent(otherTemplate, TemplateFileEnum.menu);
			if (menuByte != null && menuByte.length != 0) {
				Tmenu menu = MenuCache.get(otherTemplate.getIdStr(), menuByte);
				extractData(report, excelSource, packingView, menu, netTxtList, reportEndDate, product,
						fmi.getInstitutionCode(), isExractData, isEngUpdate);
			} else {
				// A product template without a menu file stops the whole extraction at that
				// product, so later products get no data.
				throw new X27Exception("对应模板中未上传菜单文件");
			}
		}
	}
	
	@Override
	protected List<ProductHoliday> getPorHolidayList(String... productids) {
		// Holidays are gathered from every product of category 3010-0003, and products with none
		// are skipped. With no products the result is an empty LinkedList, not null.
		List<Product> products = productService.findList("3010-0003");
		List<ProductHoliday> lisProductHoliday = new LinkedList<ProductHoliday>();
		if (products == null || products.isEmpty())
			return lisProductHoliday;
		for (Product pro : products) {
			List<ProductHoliday> list = productHolidayManager.findPorductItem(pro.getIdStr());
			if (list == null || list.isEmpty())
				continue;
			lisProductHoliday.addAll(list);
		}
		return lisProductHoliday;
	}
	
	@Override
	public String postIsExist(String userId, String productId, String postType) {
		// Returns "true" when at least one user-product-post record matches, and an empty string
		// otherwise, so callers compare against "true" rather than a boolean.
		String PostExist = "";
		List<JoinUserProPost> juppList = joinUserProPostManager.findByUserIdAndProIdAndPostType(userId, productId,
				postType);
		if (juppList != null && juppList.size() > 0) {
			// 存在对应岗位记录
			PostExist = "true";
		}
		return PostExist;
	}

	public String getSocialInterimReportAttachmentName(Report report, boolean hasVersion) {
		// The name comes from the report manager using the fund manager's institution code. When
		// hasVersion is set, the attachment version string is appended directly, with no
		// separator.
		String institutionCode = fundManagerInfoManager.findFundManagerInfoByReport(report).getInstitutionCode();
		return reportManager.getSocialInterimReportAttachmentName(report, institutionCode)
				+ (hasVersion ? getAttachmentVersion(report) : "");
	}

}
