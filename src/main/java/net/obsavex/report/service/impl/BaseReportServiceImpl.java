/*
 * Abstract base for report services that keeps a report's database row and its XBRL instance in
 * step. Saving a regular report checks it, stores it and hands over to the subclass's
 * extractDataChild. Extraction merges three sources into one list and writes it through an
 * InstanceWriteProcessor: data from the CN or EN interface, facts the subclass returns from
 * getTfacts, and values from an uploaded workbook that follows the template's Excel layout.
 * Changes to code, send date or check date are turned into replacement facts in the stored
 * instance. Other methods delete reports after permission and state checks, and rerun extraction
 * for one page or the whole report; subclasses supply getTfacts and getPorHolidayList.
 */
package net.obsavex.report.service.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obsavex.common.manager.FinanceDtYearManager;
import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.manager.JoinProductTemplateManager;
import net.obsavex.common.manager.JoinUserProPostManager;
import net.obsavex.common.manager.PostManagementManager;
import net.obsavex.common.manager.StockRightInfoManager;
import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.service.FundManagerInfoService;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.manager.DayTemplateManager;
import net.obsavex.common.template.manager.SelfReportTemplateManager;
import net.obsavex.common.template.manager.TemplateManager;
import net.obsavex.common.template.model.Template;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.datatrans.model.SqlReplaceData;
import net.obsavex.datatrans.service.CNInterface;
import net.obsavex.datatrans.service.ENInterface;
import net.obsavex.fund.manager.FundPrecisionManager;
import net.obsavex.fund.manager.NoteNumberManager;
import net.obsavex.fund.model.FundPrecision;
import net.obsavex.fund.service.FundContentService;
import net.obsavex.fund.service.FundGraphDataService;
import net.obsavex.log.serviceLog.LogService;
import net.obsavex.product.manager.FundManager;
import net.obsavex.product.manager.ProductHolidayManager;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.ProductHoliday;
import net.obsavex.product.model.fund.ZhuanXing;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.audit.manager.AuditNoteManager;
import net.obsavex.report.hint.HintUtil;
import net.obsavex.report.manager.ReportBackUpManager;
import net.obsavex.report.manager.ReportImageManager;
import net.obsavex.report.manager.ReportLogManager;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.manager.ReportStateManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.service.BaseReportService;
import net.obsavex.report.service.ExcelService;
import net.obsavex.report.service.ReportImageService;
import net.obsavex.report.service.ReportOperateService;
import net.obsavex.report.service.ReportStateService;
import net.obsavex.report.txt.NetValueTextFenJiModel;
import net.obsavex.report.util.DayReportUtils;
import net.obsavex.report.util.InstanceCache;
import net.obsavex.report.util.MenuCache;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.socialsecurity.report.manager.SelfreportHistoryVersionManager;
import net.obsavex.socialsecurity.report.manager.WriteSztStateManager;
import net.obsavex.socialsecurity.report.manager.ZPBGProductRelationManager;
import net.obsavex.socialsecurity.report.model.SelfreportHistoryVersion;
import net.obsavex.socialsecurity.report.service.ZPBGProductRelationService;
import net.obsavex.util.CalendarUtil;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.dict.service.DictionaryFactory;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.adapter.ProductInfo;
import net.obsavex.xbrl.ent.adapter.ReportInfo;
import net.obsavex.xbrl.ent.adapter.ReportPeriodEnum;
import net.obsavex.xbrl.ent.adapter.impl.ReportInfoImpl;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.context.ContextProcessor;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;
import net.obsavex.xbrl.ent.view.XbrlView;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.xml.sax.InputSource;

/**
 * 
 * <p>描述: 报告Service抽象类 </p>
 *
 */
public abstract class BaseReportServiceImpl implements BaseReportService {
	protected static Logger log = Logger.getLogger(ReportServiceImpl.class);
	/**
	 * Each collaborator below is stored only by its setter at the end of the class, and no
	 * constructor sets any of them.
	 */
	protected NoteNumberManager noteNumberManager;
	protected FundManagerInfoManager fundManagerInfoManager;
	protected ReportManager reportManager;
	protected FundContentService fundContentService;
	protected ExcelService excelService;
	protected DictionaryFactory dictionaryFactoryDB;
	protected ProductService productService;
	protected ReportBackUpManager reportBackUpManager;
	protected FundManager fundManager;
	protected ReportImageManager reportImageManager;
	protected ReportImageService reportImageService;
	protected ReportStateManager reportStateManager;
	protected AuthenticationUtil authenticationUtil;
	protected FinanceDtYearManager financeDtYearManager;
	protected ReportStateService reportStateService;
	protected ProductManager productManager;
	protected ProductHolidayManager productHolidayManager;
	protected DayTemplateManager dayTemplateManager;
	protected AuditNoteManager auditNoteManager;
	protected FundGraphDataService fundGraphDataService;
	protected LogService logService;
	protected ReportOperateService reportOperateService;
	protected JoinUserProPostManager joinUserProPostManager;
	protected PostManagementManager postManagementManager;
	protected FundPrecisionManager fundPrecisionManager;
	protected ReportLogManager reportLogManager;
	protected CNInterface cnInterface;
	protected ENInterface enInterface;
	protected JoinProductTemplateManager joinProductTemplateManager;
	protected TemplateManager templateManager;
	protected WriteSztStateManager writeSztStateManager;
	protected ZPBGProductRelationService zPBGProductRelationService;
	protected SelfreportHistoryVersionManager selfreportHistoryVersionManager;
	protected FundManagerInfoService fundManagerInfoService;
	protected ZPBGProductRelationManager zPBGProductRelationManager;
	protected SelfReportTemplateManager selfReportTemplateManager;
	protected StockRightInfoManager stockRightInfoManager;
	

	/**
	 * 功能：保存excel
	 * 
	 * @param report
	 *            报告实体
	 * @param baseTemplate
	 *            模板实体Template
	 * @param excelSource
	 *            excel Workbook
	 * @param isExractData
	 *            是否是采集数据保存，true采集，false只做保存
	 * @throws IOException 
	 */
	@Override
	public void saveRegularReport(Report report, Template baseTemplate,
			InputSource excelSource, boolean isExractData,List<NetValueTextFenJiModel> netTxtList) throws IOException {
		// Runs before anything is saved, so a report rejected here or by the template and menu
		// checks below leaves nothing written by this method.
		reportManager.checkUniqueReport(report);
		if (baseTemplate == null) {
			throw new X27Exception("未找到对应模板");
		}
		// The menu file bytes are required, and these same bytes are passed on to extractDataChild
		// rather than read again.
		byte[] menuByte = TemplateFileFactory.getFileContent(baseTemplate,
				TemplateFileEnum.menu);
		if (menuByte == null || menuByte.length == 0) {
			throw new X27Exception("对应模板中未上传菜单文件");
		}
		report.setTemplate(baseTemplate);
		// The product is read before the save because the instance returned by save is used from
		// then on, and the product is set on it again before extraction.
		Product product = report.getProduct();
		if(product != null){
			// 基金转型要找到转型前的产品以供计算使用
			if( product.getType().getCode().equals("3010-0001")){
				ZhuanXing zx = product.getZhuanXing();
				Product productZxq = null;
				// The earlier product is loaded only when the transition record has a non-blank
				// id; otherwise convertProduct receives null for it.
				if (zx != null && StringUtils.isNotBlank(zx.getZhuanXingQianId())) {
					productZxq = productService.findById(zx.getZhuanXingQianId());
			    }
				ProductInfo productInfo = WrappedXbrlUtil.convertProduct(productZxq, product);
				// The ReportInfo is built only to ask isTransition(), using the period code, the
				// year and the report's transition status; the earlier product is stored only when
				// both hold.
				ReportInfo reportInfo = new ReportInfoImpl(ReportPeriodEnum.parse(report.getPeriod().getCode()), report.getYear().intValue(), productInfo, report.getZhuanXingStatus());
				if(reportInfo.isTransition()){ // isTransition()判断基金是否发生转型
					if (productZxq != null){
						report.setProductZxq(productZxq);
					}
				}
			}
		}
		report = reportManager.save(report);
		report.setProduct(product);
		// isEngUpdate is false on this path.
		extractDataChild(report, baseTemplate, excelSource, isExractData,menuByte,false,netTxtList);
	}

	/**
	 * 提取数据
	 * 
	 * @param report
	 *            报告实体
	 * @param baseTemplate
	 *            模板实体Template
	 * @param excelSource
	 *            excel Workbook
	 * @param isExractData
	 *            是否是采集数据保存，true采集，false只做保存
	 * @param menuByte
	 *            菜单树
	 * @param netTxtList
	 *            基金净值文件信息 
	 * @throws IOException
	 */
	protected abstract void extractDataChild(Report report,
			Template baseTemplate, InputSource excelSource,
			boolean isExractData, byte[] menuByte,boolean isEngUpdate,List<NetValueTextFenJiModel> netTxtList) throws IOException;

	/**
	 * 功能：提取数据
	 * 
	 * @param report
	 *            报告实体
	 * @param excelSource
	 *            excel Workbook
	 * @param packingView
	 *            内部XBRL
	 * @param menu
	 *            菜单树
	 * @param netTxtList
	 *            序号，份额，净值文件信息
	 * @param endDateStr
	 *            yyyyMMdd
	 * @param product
	 *            产品
	 * @param fundManagerInfoCode
	 *            基金管理人编码
	 * @param isExractData
	 *            是否是采集数据保存，true采集，false只做保存
	 * @throws IOException 
	 */
	protected void extractData(Report report, InputSource excelSource,
			WrappedXbrl packingView, Tmenu menu,
			List<NetValueTextFenJiModel> netTxtList, String endDateStr,
			Product product, String fundManagerInfoCode, boolean isExractData,boolean isEngUpdate) throws IOException {
		// start and end come from the instance's own reader and are passed on to both the
		// interface extraction and getTfacts.
		InstanceWriteProcessor writer = InstanceProcessorFactory.getWriteProcessor(packingView);
		String start = writer.getInstanceReaderProcessor().getStart();
		String end = writer.getInstanceReaderProcessor().getEnd();
		// Written in this order: the report's own facts replace data copied from the previous period or
		// extracted, and the Excel seed replaces both.
		List<Tfact> facts = new ArrayList<Tfact>();
		// Every fact of the view, with no page or segment filter and with duplicates dropped; it
		// feeds the interface and is also the lookup list for Excel values.
		List<Tfact> pageFacts = removeDuplicateData(new XbrlView(packingView, menu), null, null);
		// RuntimeExceptions, X27Exception among them, pass through unchanged; checked exceptions
		// are wrapped with a "数据抽取失败" message.
		try {
			List<Tfact> data = saveInterfaceData(report, end, start, product, pageFacts, packingView, excelSource,
					fundManagerInfoCode, isExractData, isEngUpdate, false);
			if (data != null) {
				facts.addAll(data);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new X27Exception("数据抽取失败：" + e.getMessage());
		}
		// A null result from the subclass simply adds nothing.
		List<Tfact> initFacts = getTfacts(report, end, start);
		if (initFacts != null) {
			facts.addAll(initFacts);
		}
		// Without an uploaded workbook only interface data and the report's own facts are written.
		if (excelSource != null) {
			facts.addAll(readExcelTfacts(report.getTemplate(), excelSource, pageFacts));
		}
		writer.saveTfacts(facts);
		// The report's content and row change only when save returns some bytes; an empty result
		// leaves the stored instance as it was.
		byte[] content = writer.save();
		if (content != null && content.length > 0) {
			report.setContentByte(content);
			reportManager.updateNotSystemLogRecords(report);
		}
		// The write log goes out even when no content was saved, under the current user's name.
		reportLogManager.writeLog(writer.getInstanceLogList(), packingView.getWrapTaxonomySet().getLabelReader(),
				report, authenticationUtil.getCurrentUserName());
	}

	/**
	 * Values of an uploaded workbook laid out like the template's Excel file: where the template has a
	 * cell "${conceptId}" or "${conceptId#segment}", the same cell of the upload gives the value of that
	 * item of the current period among tfacts. Empty cells give nothing.
	 */
	protected List<Tfact> readExcelTfacts(Template template, InputSource excelSource, List<Tfact> tfacts)
			throws IOException {
		// The layout is the template's own Excel file, so an upload can be read only when the
		// template has one.
		byte[] layoutBytes = TemplateFileFactory.getFileContent(template, TemplateFileEnum.excel);
		if (layoutBytes == null || layoutBytes.length == 0) {
			throw new X27Exception("对应模板中未上传Excel文件");
		}
		Workbook layout;
		Workbook upload;
		// Both format errors map to one message; an IOException while reading either stream passes
		// to the caller.
		try {
			layout = WorkbookFactory.create(new ByteArrayInputStream(layoutBytes));
			upload = WorkbookFactory.create(excelSource.getByteStream());
		} catch (InvalidFormatException e) {
			throw new X27Exception("Excel文件格式不正确");
		} catch (IllegalArgumentException e) {
			throw new X27Exception("Excel文件格式不正确");
		}
		List<Tfact> result = new ArrayList<Tfact>();
		// Group 1 is the concept id and group 3 the optional segment. For example "${abc#seg}"
		// gives "abc" and "seg", while "${abc}" leaves group 3 null.
		Pattern placeholder = Pattern.compile("\\$\\{([^}#]+)(#([^}]*))?\\}");
		// Sheets are paired by position, and sheets beyond the shorter workbook are ignored.
		for (int s = 0; s < layout.getNumberOfSheets() && s < upload.getNumberOfSheets(); s++) {
			Sheet uploadSheet = upload.getSheetAt(s);
			// Only cells that exist in the layout sheet are visited, so values typed elsewhere in
			// the upload are never read.
			for (Row row : layout.getSheetAt(s)) {
				for (Cell cell : row) {
					if (cell.getCellTypeEnum() != CellType.STRING) {
						continue;
					}
					Matcher matcher = placeholder.matcher(cell.getStringCellValue().trim());
					// The upload cell at the same row and column gives the value; a missing row or
					// cell gives null.
					Row uploadRow = uploadSheet.getRow(row.getRowNum());
					String value = uploadRow == null ? null : cellText(uploadRow.getCell(cell.getColumnIndex()));
					// matches() needs the whole trimmed text to be one placeholder, so "Total
					// ${abc}" is skipped. An upload cell that still starts with "${" is the
					// unfilled layout text and is skipped as well.
					if (!matcher.matches() || StringUtils.isBlank(value) || value.startsWith("${")) {
						continue;
					}
					// A blank segment becomes null, so "${abc#}" is handled like "${abc}" and
					// matches only facts whose segment is null.
					String segment = StringUtils.trimToNull(matcher.group(3));
					for (Tfact tfact : tfacts) {
						Tcontext context = tfact.getContext();
						// Only Titem facts in a context of type 0 with an equal segment take a
						// value. The first match wins, and it is cloned, so the facts in tfacts
						// are not given the value.
						if (tfact instanceof Titem && matcher.group(1).trim().equals(tfact.getConceptId())
								&& context != null && context.getContextType() == 0
								&& StringUtils.equals(segment, context.getSegment())) {
							Titem item = (Titem) tfact.clone();
							item.setValue(value);
							result.add(item);
							break;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Turns one cell into text. Formula cells use their cached result, so nothing is evaluated
	 * here; blank, error and other types give null, which readExcelTfacts skips.
	 */
	private static String cellText(Cell cell) {
		if (cell == null) {
			return null;
		}
		CellType type = cell.getCellTypeEnum() == CellType.FORMULA ? cell.getCachedFormulaResultTypeEnum() : cell
				.getCellTypeEnum();
		if (type == CellType.NUMERIC) {
			if (DateUtil.isCellDateFormatted(cell)) {
				// Date-formatted numbers are written with the CalendarUtil.FORMAT_yyyy_MM_dd
				// pattern.
				return DateTimeUtils.date2StrDate(cell.getDateCellValue(), CalendarUtil.FORMAT_yyyy_MM_dd);
			}
			// The double goes through its decimal string, so 12.50 becomes "12.5", 3.0 becomes "3"
			// and 1.0E7 becomes "10000000".
			return new BigDecimal(String.valueOf(cell.getNumericCellValue())).stripTrailingZeros().toPlainString();
		}
		if (type == CellType.STRING) {
			return cell.getStringCellValue().trim();
		}
		if (type == CellType.BOOLEAN) {
			return String.valueOf(cell.getBooleanCellValue());
		}
		return null;
	}

	/**
	 * 功能：获取Tfact对象集合
	 * 
	 * @param report   报告实体
	 * @param pageId   页面id
	 * @param tradeCode 部门类型编码
	 * @return 
	 */
	protected abstract List<Tfact> getTfacts(Report report, String pageId,
			String tradeCode);
	
	/**
	 * 功能：通过参数获取产品节假日
	 * 
	 * @param values 
	 * @return 产品节假日
	 */
	protected abstract List<ProductHoliday> getPorHolidayList(String... values);
	
	/**
	 * 功能：采集数据保存数据库方式
	 * 
	 * @param report   报告实体
	 * @param endDate  yyyyMMdd
	 * @param startDate yyyyMMdd
	 * @param menu  菜单树
	 * @param xbrl  内部XBRL
	 * @param excelSource excel数据源
	 * @param fundManagerInfoCode 基金管理人代码
	 * @param isExractData 是否是采集数据保存，true采集
	 * @param pageId  页面id
	 * @param isEngUpdate  是否为英文报告
	 * @return 
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	protected List<Tfact> saveInterfaceData(Report report, String endDate, String startDate,
			Tmenu menu, WrappedXbrl xbrl, InputSource excelSource,
			String fundManagerInfoCode, boolean isExractData,String pageId,boolean isEngUpdate) throws Exception {
		// Facts of the given page only, with no segment filter.
		List<Tfact> tfactList = removeDuplicateData(new XbrlView(xbrl, menu),pageId,null);
		Product product = report.getProduct();
		// Fund products are loaded again through fundManager, and for day reports the interface
		// dates of the facts are adjusted before extraction.
		if (product instanceof Fund) {
			product = (Fund) fundManager.findById(product.getIdStr());
			if(report.isDayReport()){
				DayReportUtils.processInterfaceDate((Fund)product, tfactList);
			}
		}
		List<FinanceDtYear> financeDtYearList = null;
		// Finance year rows are loaded only when extracting; without extraction no SqlReplaceData
		// is built and the model gets null.
		if (isExractData) {
			financeDtYearList = financeDtYearManager.getFinanceDtYearSQL(report, product);
		}
		InterfaceModel model = new InterfaceModel();
		model.setReport(report);
		model.setProduct(product);
		model.setXbrl(xbrl);
		model.setExractData(isExractData);
		model.setEndDate(endDate);
		model.setStartDate(startDate);
		model.setExcelSource(excelSource);
		model.setFundManagerInfoCode(fundManagerInfoCode);
		SqlReplaceData sqlReplace = null;
		if(isExractData){
			String productid = (product == null ? null : product.getIdStr());
			sqlReplace = new SqlReplaceData(report, getPorHolidayList(productid), endDate, startDate, product, xbrl, financeDtYearList);
		}
		model.setSqlReplaceData(sqlReplace);
		Enumeration language = report.getLanguage(); 
		// Language code 1998-0002 sends the facts to the EN interface with the English update flag
		// set; every other language, or none, goes to the CN interface.
		if(language != null && "1998-0002".equals(language.getCode())){//英文库
			InterfaceModel.EnModel enModel = model.new EnModel();
			model.setEnModel(enModel);
			enModel.setEngUpdate(isEngUpdate);
			return enInterface.writerExractDataReport(tfactList, model);
		}else{
			return cnInterface.writerExractDataReport(tfactList, model);
		}
	}

	protected List<Tfact> saveInterfaceData(Report report, String endDate, String startDate,
			Product product, List<Tfact> tfactList, WrappedXbrl xbrl, InputSource excelSource,
			String fundManagerInfoCode, boolean isExractData, boolean isEngUpdate, boolean isPageBatchUpdate) throws Exception {
		// Unlike the overload above, the caller supplies the product and the fact list, and
		// SqlReplaceData is always built, even when isExractData is false.
		if (report == null) {
			throw new X27Exception("报告不存在");
		}
		List<FinanceDtYear> financeDtYearList = null;
		if (isExractData) {
			financeDtYearList = financeDtYearManager.getFinanceDtYearSQL(report, product);
		}
		InterfaceModel model = new InterfaceModel();
		model.setProduct(product);
		model.setReport(report);
		model.setXbrl(xbrl);
		model.setExractData(isExractData);
		model.setEndDate(endDate);
		model.setStartDate(startDate);
		model.setExcelSource(excelSource);
		model.setFundManagerInfoCode(fundManagerInfoCode);
		model.setPageBatchUpdate(isPageBatchUpdate);
		// With no product the holiday lookup is called with a null id.
		String productid = (product == null ? null : product.getIdStr());
		SqlReplaceData sqlReplace = new SqlReplaceData(report, getPorHolidayList(productid), endDate, startDate, product, xbrl, financeDtYearList);
		model.setSqlReplaceData(sqlReplace);
		Enumeration language = report.getLanguage();
		if(language != null && "1998-0002".equals(language.getCode())){//英文库
			InterfaceModel.EnModel enModel = model.new EnModel();
			model.setEnModel(enModel);
			enModel.setEngUpdate(isEngUpdate);
			return enInterface.writerExractDataReport(tfactList, model);
		}else{
			// Returns whatever the interface returns; callers here check for null before use.
			return cnInterface.writerExractDataReport(tfactList, model);
		}
	}
	
	/**
	 * 功能：采集数据出现重复数据，只处理第一条数据
	 * 
	 * @param viewXbrl 原来XBRL视图
	 * @param pageId  页面id
	 * @param tradeCode 组合代码
	 * @return 
	 */
	@SuppressWarnings("unchecked")
	protected List<Tfact> removeDuplicateData(XbrlView viewXbrl,String pageId,String tradeCode){
		// Returns null when the view is null. An empty list is returned as is, and otherwise a new
		// list keeps the first fact of each key in the original order.
		List<Tfact> tfactList = null;
		String defaultSegment = null;
		// A trade code narrows the view to facts whose segment is the SheBaoZuHeDaiMa member for
		// that code.
		if(StringUtils.isNotBlank(tradeCode)){
			defaultSegment = "type:SheBaoZuHeDaiMa#"+tradeCode;
		}
		if(StringUtils.isNotBlank(pageId)){
			tfactList = viewXbrl != null ? viewXbrl.getTfact(pageId,defaultSegment) : null;
		}else{
			tfactList = viewXbrl != null ? viewXbrl.getAllTfact(defaultSegment) :null;
		}
		if(tfactList != null && tfactList.size()>0){
			Set<String> set = new HashSet<String>();
			List<Tfact> tfactListTemp = new ArrayList<Tfact>();
			for (Tfact tfact : tfactList) {
				String key = null;
				Tcontext tcontext = tfact.getContext();
				// Facts with no context are keyed by concept id plus "note", so each such concept
				// is kept once.
				if(tcontext == null){//注记
					key = tfact.getConceptId() + "note";
				}else{
					// The key is the concept id, the context type, then the segment and scenario
					// when not blank. For example concept "a", type 0 and segment "s" give "a0s".
					key = tfact.getConceptId();
					key += tcontext.getContextType();
					String segment = tcontext.getSegment();
					String scenario = tcontext.getScenario();
					if(StringUtils.isNotBlank(segment)){
						key += segment;
					}
					if(StringUtils.isNotBlank(scenario)){
						key += scenario;
					}
				}
				if(set.contains(key)){
					continue;
				}
				set.add(key);
				tfactListTemp.add(tfact);
			}
			tfactList = tfactListTemp;
			return tfactList;
		}
		return tfactList;
	}

	/**
	 * 功能：修改报告公告编号、报告重要提示、对公告编号、修改对应的XBRL
	 * 
	 * @param reportUdp
	 */
	public void updateReportXbrlByParam(Report reportUdp) {
		// The stored report is the base for comparison; reportUdp carries the edited values and is
		// given the stored period.
		Report report = reportManager.findById(reportUdp.getIdStr());
		if (report == null) {
			throw new X27Exception("未找到对应的报告");
		}
		reportUdp.setPeriod(report.getPeriod());
		Template template = report.getTemplate();
		if (template == null)
			throw new X27Exception("未找到对应模板");
		String code = reportUdp.getCode();
		String checkDate = reportUdp.getCheckDate();
		String sendDate = reportUdp.getSendDate();
		String financialEndDate=reportUdp.getFinancialEndDate();
		boolean isUpdate = false;
		// A changed code needs the stored product and language on reportUdp for the uniqueness
		// check. Blank values count as "no change" for each of the four fields.
		if (StringUtils.isNotBlank(code) && !code.equals(report.getCode())) {
			reportUdp.setProduct(report.getProduct());
			reportUdp.setLanguage(report.getLanguage());
			reportManager.checkUniqueCode(reportUdp);
			isUpdate = true;
		}
		// A change of financialEndDate alone updates the row, but pushTfactList adds no fact for
		// it, so updateXbrlElement returns without rewriting the XBRL.
		if(StringUtils.isNotBlank(financialEndDate) && !financialEndDate.equals(report.getFinancialEndDate())){
			isUpdate = true;
		}
		if (StringUtils.isNotBlank(checkDate) && !checkDate.equals(report.getCheckDate())) {
			isUpdate = true;
		}
		if (StringUtils.isNotBlank(sendDate) && !sendDate.equals(report.getSendDate())) {
			isUpdate = true;
		}
		if(isUpdate){
			// The database row is updated before the XBRL. An XBRL save failure in
			// updateXbrlElement is raised to the caller as an X27Exception.
			reportManager.updateByParam(reportUdp);
			updateXbrlElement(report,reportUdp);
		} else {
			// Nothing differs from the stored report, so the call is refused instead of being a
			// silent no-op.
			throw new X27Exception("无修改内容");
		}
	}
	
	/**
	 * 功能：修改内部XBRL内容
	 * 
	 * @param report
	 *            原报告实体
	 * @param reportUdp
	 *            报告实体，有修改内容
	 */
	private void updateXbrlElement(Report report, Report reportUdp) {
		List<Tfact> tfactList = new ArrayList<Tfact>();
		Template template = report.getTemplate();
		// The instance is built without a note number map, and the fund manager info is looked up
		// from the report.
		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, null);
		FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByReport(report);
		String fundManagerInfoCode = ReportUtil.getFundManagerInfoCode(report,fmi);
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report,fundManagerInfoCode);
		pushTfactList(tfactList, report, reportUdp, packingView);
		// No changed field yields a fact, so the instance is not saved.
		if (tfactList.isEmpty()) {
			return;
		}
		InstanceWriteProcessor instanceWriteProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
		instanceWriteProcessor.saveTfacts(tfactList);
		// Interim reports also move the context instant date to the new send date.
		if (report.isInterimReport()) {
			instanceWriteProcessor.updateContextInstantDate(reportUdp.getSendDate());
		}
		// Save errors are wrapped as X27Exception after the database row has already been updated
		// by the caller.
		try {
			byte[] content = instanceWriteProcessor.save();
			if (content != null && content.length > 0) {
				report.setContentByte(content);
				reportManager.updateNotSystemLogRecords(report);
			}
		} catch (Exception e) {
			throw new X27Exception("XBRL保存失败：" + e.getMessage());
		}
	}

	/**
	 * 功能：存入需要修改的信息
	 * 
	 * @param tfactList
	 *            元素集合
	 * @param report
	 *            原报告
	 * @param reportUdp
	 *            修改后报告
	 * @param packingView
	 *            内部XBRL
	 */
	private void pushTfactList(List<Tfact> tfactList, Report report,
			Report reportUdp,WrappedXbrl packingView) {
		// The report is loaded again so that getAttachmentName sees the row as updated by the
		// caller, including a new code.
		Report reportNew = reportManager.findById(report.getIdStr());
		// One context of type 0 with no segment is shared by all report-level facts added below.
		Tcontext tcontext = new TcontextImpl(0);
		// 特殊处理，报告公告编号和公告名称相同，各份基金的图片名称

		// 送出日期
		if (StringUtils.isNotBlank(reportUdp.getSendDate())
				&& !reportUdp.getSendDate().equals(report.getSendDate())) {
			// For ZPBG reports this block and the next both add core_BaoGaoBaoSongRiQi with the
			// same value.
			String riQiTemp="cfid-gcd_SongChuRiQi";
			if(report.isZPBGReport()){
				riQiTemp="core_BaoGaoBaoSongRiQi";
							}
			tfactList.add(new TnonNumericImpl(riQiTemp, null,
					tcontext, reportUdp.getSendDate(), null));
		}
		// 公告发布日期
		if (StringUtils.isNotBlank(reportUdp.getSendDate())
				&& !reportUdp.getSendDate().equals(report.getSendDate())) {
			String riQiTemp="cfid-gcd_GongGaoFaBuRiQi";
			if(report.isZPBGReport()){
				riQiTemp="core_BaoGaoBaoSongRiQi";
			}
			tfactList.add(new TnonNumericImpl(riQiTemp, null,
					tcontext, reportUdp.getSendDate(), null));
		}
		// The important-notice text is rewritten by HintUtil from the old and new check dates, and
		// the fact keeps its existing context. It is skipped when there is no packing view, no
		// such fact or no stored value.
		if (StringUtils.isNotBlank(reportUdp.getCheckDate())
				&& !reportUdp.getCheckDate().equals(report.getCheckDate())
				&& packingView != null) {
			Tfact zhongYaoTiShiTfact = InstanceProcessorFactory
					.getReadProcessor(packingView).getTfactByKey(
							"cfid-gcd_ZhongYaoTiShi");
			if (zhongYaoTiShiTfact != null) {
				Fact zhongYaoTiShiFact = InstanceProcessorFactory
						.getReadProcessor(packingView).getFact(
								zhongYaoTiShiTfact);
				if (zhongYaoTiShiFact != null) {
					String value = HintUtil.getHintUtil().getUpdateHint(
							zhongYaoTiShiFact.getInnerText(),
							reportUdp.getCheckDate(), report.getCheckDate());
					tfactList.add(new TnonNumericImpl("cfid-gcd_ZhongYaoTiShi",
							null, zhongYaoTiShiTfact.getContext(), value, null));
				}
			}
		}
		if (StringUtils.isNotBlank(reportUdp.getCode())
				&& !reportUdp.getCode().equals(report.getCode())) {
			// TODO 验证各产品的报告公告名称修改
			String gongGaoBiaoShi = reportManager.getAttachmentName(reportNew);

			tfactList.add(new TnonNumericImpl("cfid-gcd_GongGaoBiaoShi", null,
					tcontext, gongGaoBiaoShi, null));
			Product product = report.getProduct();
			if (product != null && product.isFund()) {
				boolean isOnePic = false;
				// 获取该产品是否只有一张净值表现图图片
				if (product != null && product instanceof Fund) {
					Fund fund = (Fund) product;
					String isOnePicStr = fund.getIsOnePic();
					// Only the exact string "true" marks a fund as having one performance chart.
					if ("true".equals(isOnePicStr)) {
						isOnePic = true;
					}
				}
				List<FenJi> fenJiList = product.getFenJiList();
				boolean isFenJi = FundUtil.isFenJi(product);

				// Image names are written only for year, half-year and quarterly reports.
				boolean hasImage = report.isYearOrHalfYearReport()
						|| report.isQuarterlyReport();

				if (isFenJi) {
					// BJHTSJJFEJZDBJYLTimgPath
					// 历年份额净值和业绩比较基准表现基金(1~count份)
					// BJJGYSBJJYLTimgPath 自
					// 历年份额净值和业绩比较基准表现基金(count+1~2*count份)

					int i = 1;
					int count = fenJiList.size();
					for (FenJi fenJi : fenJiList) {
						// A share class without a short name or code stops the whole update with
						// an exception before anything is written.
						if (StringUtils.isBlank(fenJi.getFundShortName())) {
							throw new X27Exception("分级信息中简称为空");
						} else if (StringUtils.isBlank(fenJi.getFundCode())) {
							throw new X27Exception("分级信息中代码为空");
						}
						String fundClass = fenJi.getFundClass();
						int fundClassInt = 0;
						try {
							// A share class whose fundClass is not a number is skipped after the
							// stack trace is printed.
							fundClassInt = Integer.parseInt(fundClass);
						} catch (NumberFormatException e) {
							e.printStackTrace();
							continue;
						}
						// Classes with no identifier segment are skipped, because their facts need
						// that segment for their context.
						String fenjiSegment = fenJi.getIdentifierByCode();
						if (StringUtils.isBlank(fenjiSegment)) {
							continue;
						}
						Tcontext tcontextTemp = new TcontextImpl(
								0, fenjiSegment, null);
						// Each class gets <identifier>_<fundClass>.jpg, and year reports also get
						// <identifier>_<fundClass + count>.jpg. For example, with 3 classes, class
						// 2 gives _2.jpg and _5.jpg.
						if ((product instanceof Fund) && hasImage && !isOnePic) {// 基金类型
							// 默认计数
							tfactList.add(new TnonNumericImpl(
									"cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng",
									null, tcontextTemp, gongGaoBiaoShi + "_"
											+ (fundClassInt) + ".jpg", null));
							if (report.isYearReport()) {
								tfactList.add(new TnonNumericImpl(
										"cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng",
										null, tcontextTemp, gongGaoBiaoShi + "_"
												+ (fundClassInt + count) + ".jpg",
										null));
							}
						}
					}
					// With one chart the names go in the shared plain context, as _1.jpg and, for
					// year reports, _2.jpg.
					if (hasImage && isOnePic) {// 分级基金只有一张表现图
						tfactList.add(new TnonNumericImpl(
								"cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng",
								null, tcontext, gongGaoBiaoShi + "_"
										+ "1" + ".jpg", null));
						if (report.isYearReport()) {
							tfactList.add(new TnonNumericImpl(
									"cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng",
									null, tcontext, gongGaoBiaoShi + "_" + "2"
											+ ".jpg", null));
						}
					}
					// Returns so that graded funds never reach the single-fund block below.
					return;
				}

				// A fund that is not graded gets _1.jpg, and year reports also get _2.jpg, both in
				// the plain context.
				if ((product instanceof Fund) && hasImage) {// 基金类型 (单张表现图
					// 默认计数)
					tfactList.add(new TnonNumericImpl(
							"cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJTuMingCheng",
							null, tcontext, gongGaoBiaoShi + "_"
									+ "1" + ".jpg", null));
					if (report.isYearReport()) {
						tfactList.add(new TnonNumericImpl(
								"cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng",
								null, tcontext, gongGaoBiaoShi + "_" + "2"
										+ ".jpg", null));
					}
				}
			}
		}
	}


	/**
	 * 功能：删除报告
	 * 
	 * @param ids 以','分隔开的报告ID
	 * @param shanChuQuanXianId  删除权限id
 	 */
	@Override
	public Map<String, String> delReportXbrls (String ids,String shanChuQuanXianId) {
		// Results keep the order of the ids. A missing report is keyed by its id and the others by
		// announcement name, so reports sharing a name share one entry and the later message
		// replaces the earlier one.
		Map<String, String> msgMap = new LinkedHashMap<String, String>();
		User user = authenticationUtil.getCurrentUserPO();
		for (String id : StrUtils.str2List(ids)) {
			Report report = reportManager.findById(id);
			if (report == null) {
				msgMap.put(id, "报告不存在");
				continue;
			}
			String name = ReportUtil.getGongGaoMingCheng(report, getReportPeriodName(report));
			Product product = report.getProduct();
			// Admins skip the check. Other users need a user, product and post link for the given
			// permission id, and a report without a product is refused.
			if (!user.userIsAdmin() && (product == null || joinUserProPostManager.findByUserIdAndProIdAndPostId(
					user.getIdStr(), product.getIdStr(), shanChuQuanXianId) == null)) {
				msgMap.put(name, "没有删除权限");
				continue;
			}
			// Only reports still being written may go: 编辑, 审核不通过, 修正, 提交.
			String state = report.getState() == null ? null : report.getState().getCode();
			if (!("2009-0003".equals(state) || "2009-0006".equals(state) || "2009-0007".equals(state)
					|| "2009-0008".equals(state))) {
				msgMap.put(name, "报告状态为审核通过及审核通过之后不能删除");
				continue;
			}
			// Dependent rows are deleted through HQL by report id before the report itself,
			// followed by state rows and history versions.
			for (String entity : new String[] { "AuditNote", "ReportLog", "ZPBGProductRelation" }) {
				reportManager.createQuery("delete from " + entity + " where report.idStr = ?").setString(0, id)
						.executeUpdate();
			}
			reportStateManager.delete(id);
			List<SelfreportHistoryVersion> versions = selfreportHistoryVersionManager.findListByReport(report);
			if (versions != null) {
				selfreportHistoryVersionManager.deleteAll(versions);
			}
			reportManager.delete(report);
			// The cached instance for this id is dropped after the delete.
			InstanceCache.clearCache(id);
			msgMap.put(name, "删除成功");
		}
		return msgMap;
	}
	

	/** "_V" and the number of the next version sent for the report (one more than the versions kept). */
	protected String getAttachmentVersion(Report report) {
		// Two kept versions give "_V3", and none or a null list give "_V1".
		List<SelfreportHistoryVersion> versions = selfreportHistoryVersionManager.findListByReport(report);
		return "_V" + ((versions == null ? 0 : versions.size()) + 1);
	}

	@Override
	public List findList() {
		return reportManager.findList();
	}

	@Override
	public Report findById(Serializable id) {
		// A null id gives null without a lookup; other ids are looked up by their toString().
		if(id == null){
			return null;
		}
		return  reportManager.findById(id.toString());
	}
	
	/**
	 * 功能：修改报告
	 * 
	 * @param report
	 *            原报告实体
	 */
	public void updateReportByParam(Report report) {
		reportManager.updateByParam(report);
	}
	
	/**
	 * 功能：获取表期间名称
	 * @param report
	 * @return
	 */
	public String getReportPeriodName(Report report) {
		if (report == null)
			return null;
		Enumeration period = report.getPeriod();
		if (period == null) {
			return null;
		}
		// A blank stored name falls back to a dictionary lookup by the period code.
		String name = period.getName();
		if(StringUtils.isBlank(name)){
			name = dictionaryFactoryDB.getEnumerationName(period.getCode());
		}
		return name;
	}
	
	/**
	 * 功能：页面采集数据保存
	 * @param pageId 页面id
	 * @param instanceId 报告实体id
	 * @param tradeCode 人员组合代码
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<Tfact> savePageInterfaceData(String pageId,String instanceId,String tradeCode) throws Exception {
		if(StringUtils.isBlank(pageId)  || StringUtils.isBlank(instanceId)){
			throw new X27Exception("获取报告ID失败");
		}
		Report report = findById(instanceId);
		if (report == null) {
			throw new X27Exception("报告不存在");
		}

		Template template = null;
		Product product = null;
		// For ZPBG reports with a trade code, both product and template come from the trade-code
		// product, the template from its first join link, and no link ends in the exception below.
		// Without a trade code the product stays null.
		if(report.isZPBGReport()){//职保
			if(StringUtils.isNotBlank(tradeCode)){
				product = productManager.findByTradeCode(tradeCode);
				if (product == null) {
					throw new X27Exception("未找到对应产品");
				}
				List<JoinProductTemplate> joinList = product.getJoinProductTemplateList();
				if(joinList != null && joinList.size() > 0){
					template = joinList.get(0).getTemplate();
				}
			}else{
				template = report.getTemplate();
			}
		}else{//其它
			template = report.getTemplate();
			product = report.getProduct();
		}
		if (template == null) {
			throw new X27Exception("未找到对应模板");
		}
		byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
		// The parsed menu is cached under the template id.
		Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);
		Map<String,NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
		FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByProduct(product);
		String fundManagerInfoCode = ReportUtil.getFundManagerInfoCode(report,fmi);
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report,fundManagerInfoCode);
		InstanceWriteProcessor instanceWriteProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
		// Precision settings are taken from the report's own product even when the product was
		// found by trade code.
		Collection<FundPrecision> precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
		wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
		String endDateStr = instanceWriteProcessor.getInstanceReaderProcessor().getEnd();
		String startDateStr = instanceWriteProcessor.getInstanceReaderProcessor().getStart();
		// Recruit reports use their own period dates instead of the instance's.
		if(report.isRecruitReport()){
			startDateStr = report.getReportPeriodStartDate();
			endDateStr = report.getReportPeriodEndDate();
		}
		List<Tfact> tfactList = removeDuplicateData(new XbrlView(packingView,menu),pageId,tradeCode);
		// Extraction is on, with no workbook, no English update and no batch flag. Nothing is
		// saved here; the merged facts are returned to the caller.
		List<Tfact> data = saveInterfaceData(report, endDateStr, startDateStr, product, tfactList,packingView, null, fundManagerInfoCode, true,false,false);
		// The report's own facts win over copied and extracted ones, as in extractData.
		List<Tfact> initFacts = getTfacts(report, endDateStr, startDateStr);
		// Every matching own fact overwrites the value, so the last match in initFacts wins.
		if (data != null && initFacts != null) {
			for (Tfact fact : data) {
				for (Tfact initFact : initFacts) {
					if (fact instanceof Titem && initFact instanceof Titem && isSameFact(fact, initFact)) {
						((Titem) fact).setValue(((Titem) initFact).getValue());
					}
				}
			}
		}
		return data;
	}

	/** Whether two facts are of one concept in one context (type, segment and scenario). */
	private static boolean isSameFact(Tfact a, Tfact b) {
		Tcontext x = a.getContext();
		Tcontext y = b.getContext();
		// A null context on either side makes the facts differ, so facts without a context never
		// match.
		return a.getConceptId().equals(b.getConceptId()) && x != null && y != null
				&& x.getContextType() == y.getContextType() && ContextProcessor.sameMembers(x, y);
	}

	/**
	 * 功能：采集数据
	 * 
	 * @param report
	 *            报告实体
	 */
	public void updateInterfaceReport(Report report) throws Exception {
		// A null id list means every fact of the report is extracted.
		updateInterfaceReport(report, null);
	}
	
	/**
	 * 功能：采集数据
	 * 
	 * @param report
	 *            报告实体
	 * @param factIds 某个页面下的factId集合
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void updateInterfaceReport(Report report,List<String> factIds) throws Exception {
		Template baseTemplate = report.getTemplate();
		if (baseTemplate == null) {
			throw new X27Exception("未找到对应模板");
		}
		byte[] menuByte = TemplateFileFactory.getFileContent(baseTemplate, TemplateFileEnum.menu);
		if (menuByte == null || menuByte.length == 0) {
			throw new X27Exception("对应模板中未上传菜单文件");
		}
		String reportEndDate = null;
		try {
			// ReportUtil's exception is raised again with the same message.
			reportEndDate = ReportUtil.getReportEndDateStr(report);
		} catch (X27Exception e) {
			throw new X27Exception(e.getMessage());
		}
		Product product = report.getProduct();
		FundManagerInfo fmi = fundManagerInfoService.findFundManagerInfoByProduct(product);
		String fundManagerInfoCode = ReportUtil.getFundManagerInfoCode(report,fmi);
		Map<String,NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, noteMap);
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report,fundManagerInfoCode);
		// Precision settings apply only when the report has a product with a non-blank id.
		if(report.getProduct() != null && StringUtils.isNotBlank(report.getProduct().getIdStr())){
			Collection<FundPrecision> precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
			wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
		}
		InstanceWriteProcessor instanceWriteProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
		// The start date comes from the instance while the end date comes from ReportUtil.
		String startDateStr = instanceWriteProcessor.getInstanceReaderProcessor().getStart();
		boolean isProduct_SHEBAO = false;
		if(product != null && "3010-0003".equals(product.getType().getCode())){
			isProduct_SHEBAO = true;
		}
		
		Tmenu menu = MenuCache.get(baseTemplate.getIdStr(), menuByte);
		List<Tfact> removeRepeatList = removeDuplicateData(new XbrlView(packingView, menu), null, null);
		List<Tfact> tempFactList = new ArrayList<Tfact>();
		// An empty or null fact list is printed and still passed to the interface.
		if(removeRepeatList == null || removeRepeatList.size() == 0){
			System.out.println("null !!!");
		}else{
			// Facts are kept by concept id; an empty id list is treated like null and keeps them
			// all.
			if(factIds != null && factIds.size()>0){
				for (Tfact fact : removeRepeatList) {
					if(factIds.contains(fact.getConceptId())){
						tempFactList.add(fact);
					}
				}
				removeRepeatList = tempFactList;
			}
		}
		// The batch flag is true here, unlike the page-level and upload paths.
		List<Tfact> interfaceAccessTfactList = saveInterfaceData(report, reportEndDate, startDateStr, product, removeRepeatList,packingView, null, fundManagerInfoCode, true,false,true);
		// Facts are written only when the interface returned some, but save runs in every case and
		// the report is updated when it yields bytes.
		if (interfaceAccessTfactList != null && interfaceAccessTfactList.size() > 0) {
			instanceWriteProcessor.saveTfacts(interfaceAccessTfactList);
		}
		byte[] content = instanceWriteProcessor.save();
		if (content != null && content.length > 0) {
			report.setContentByte(content);
			reportManager.updateNotSystemLogRecords(report);
		}
		reportLogManager.writeLog(instanceWriteProcessor.getInstanceLogList(), packingView.getWrapTaxonomySet().getLabelReader(),
				report, authenticationUtil.getCurrentUserName());
	}

	/**
	 * Each setter below only stores its argument in the matching field, for setter-based
	 * injection.
	 */
	public void setStockRightInfoManager(StockRightInfoManager stockRightInfoManager) {
		this.stockRightInfoManager = stockRightInfoManager;
	}
	public void setNoteNumberManager(NoteNumberManager noteNumberManager) {
		this.noteNumberManager = noteNumberManager;
	}

	public void setFundManagerInfoManager(
			FundManagerInfoManager fundManagerInfoManager) {
		this.fundManagerInfoManager = fundManagerInfoManager;
	}

	public void setReportManager(ReportManager reportManager) {
		this.reportManager = reportManager;
	}

	public void setFundContentService(FundContentService fundContentService) {
		this.fundContentService = fundContentService;
	}

	public void setExcelService(ExcelService excelService) {
		this.excelService = excelService;
	}

	public void setDictionaryFactoryDB(DictionaryFactory dictionaryFactoryDB) {
		this.dictionaryFactoryDB = dictionaryFactoryDB;
	}

	public void setProductService(ProductService productService) {
		this.productService = productService;
	}

	public void setReportBackUpManager(ReportBackUpManager reportBackUpManager) {
		this.reportBackUpManager = reportBackUpManager;
	}

	public void setFundManager(FundManager fundManager) {
		this.fundManager = fundManager;
	}

	public void setReportImageManager(ReportImageManager reportImageManager) {
		this.reportImageManager = reportImageManager;
	}

	public void setReportImageService(ReportImageService reportImageService) {
		this.reportImageService = reportImageService;
	}

	public void setReportStateManager(ReportStateManager reportStateManager) {
		this.reportStateManager = reportStateManager;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public void setFinanceDtYearManager(
			FinanceDtYearManager financeDtYearManager) {
		this.financeDtYearManager = financeDtYearManager;
	}

	public void setReportStateService(ReportStateService reportStateService) {
		this.reportStateService = reportStateService;
	}

	public void setProductManager(ProductManager productManager) {
		this.productManager = productManager;
	}

	public void setProductHolidayManager(ProductHolidayManager productHolidayManager) {
		this.productHolidayManager = productHolidayManager;
	}

	public void setDayTemplateManager(DayTemplateManager dayTemplateManager) {
		this.dayTemplateManager = dayTemplateManager;
	}

	public void setAuditNoteManager(AuditNoteManager auditNoteManager) {
		this.auditNoteManager = auditNoteManager;
	}

	public void setFundGraphDataService(FundGraphDataService fundGraphDataService) {
		this.fundGraphDataService = fundGraphDataService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void setReportOperateService(
			ReportOperateService reportOperateService) {
		this.reportOperateService = reportOperateService;
	}

	public void setJoinUserProPostManager(
			JoinUserProPostManager joinUserProPostManager) {
		this.joinUserProPostManager = joinUserProPostManager;
	}

	public void setPostManagementManager(
			PostManagementManager postManagementManager) {
		this.postManagementManager = postManagementManager;
	}

	public void setFundPrecisionManager(FundPrecisionManager fundPrecisionManager) {
		this.fundPrecisionManager = fundPrecisionManager;
	}

	public void setReportLogManager(ReportLogManager reportLogManager) {
		this.reportLogManager = reportLogManager;
	}

	public void setCnInterface(CNInterface cnInterface) {
		this.cnInterface = cnInterface;
	}

	public void setEnInterface(ENInterface enInterface) {
		this.enInterface = enInterface;
	}

	public void setJoinProductTemplateManager(
			JoinProductTemplateManager joinProductTemplateManager) {
		this.joinProductTemplateManager = joinProductTemplateManager;
	}

	public void setTemplateManager(TemplateManager templateManager) {
		this.templateManager = templateManager;
	}

	public void setWriteSztStateManager(WriteSztStateManager writeSztStateManager){
		this.writeSztStateManager = writeSztStateManager;
	}

	public void setzPBGProductRelationService(
			ZPBGProductRelationService zPBGProductRelationService) {
		this.zPBGProductRelationService = zPBGProductRelationService;
	}

	public void setSelfreportHistoryVersionManager(
			SelfreportHistoryVersionManager selfreportHistoryVersionManager) {
		this.selfreportHistoryVersionManager = selfreportHistoryVersionManager;
	}

	public void setFundManagerInfoService(FundManagerInfoService fundManagerInfoService){
		this.fundManagerInfoService = fundManagerInfoService;
	}

	public void setzPBGProductRelationManager(
			ZPBGProductRelationManager zPBGProductRelationManager) {
		this.zPBGProductRelationManager = zPBGProductRelationManager;
	}

	public void setSelfReportTemplateManager(
			SelfReportTemplateManager selfReportTemplateManager) {
		this.selfReportTemplateManager = selfReportTemplateManager;
	}

}
