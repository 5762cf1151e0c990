/*
 * Serves a fund Excel export page: list_do returns matching fund products as JSON, and the two
 * download methods build report workbooks over two requests. A request with caoZuo equal to "qu"
 * fills the workbooks, stores a file name and the bytes in the HTTP session and answers with a
 * JSON result. A later request with any other caoZuo reads those session attributes, removes them
 * and streams the file. The monthly export checks every selected template before filling any and
 * zips when more than one file results; the daily export puts all selected products into one
 * workbook.
 */
package net.obsavex.other.web;

import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.service.FundManagerInfoService;
import net.obsavex.other.model.Item;
import net.obsavex.other.service.FundExcelExportService;
import net.obsavex.other.util.MonthReportModelEnum;
import net.obsavex.other.util.ReadExcelXmlUtils;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.util.FileTools;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.xbrl.ent.adapter.ReportPeriodEnum;
import net.obsavex.xbrl.ent.instance.context.PeriodProcessor;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.ModelAndView;

public class FundExcelExportCtrl extends BaseCtrl {
	
	private final static String PATH = "pages/other";
	private ProductService productService;
	private AuthenticationUtil authenticationUtil;
	private FundExcelExportService fundExcelExportService;
	private FundManagerInfoService fundManagerInfoService;
	public void setFundManagerInfoService(
			FundManagerInfoService fundManagerInfoService) {
		this.fundManagerInfoService = fundManagerInfoService;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public void setProductService(ProductService productService) {
		this.productService = productService;
	}

	public void setFundExcelExportService(
			FundExcelExportService fundExcelExportService) {
		this.fundExcelExportService = fundExcelExportService;
	}
	
	/**
	 * Joins trade code, period end date, product short name and template name, then .xls; with the
	 * plain date format, trade code 000001, date 2018-03-31, short name ABC and template D投资组合
	 * give 0000012018-03-31ABCD投资组合.xls.
	 */
	private String getExcelFileName(Product product,String fileName,String qiMoRiQi){
		//excel文件名中的日期格式：true-中文年月日；false-yyyy-MM-dd
		boolean flag = XbrlReportConfig.fundDaily_MonthlyReportExcelname();	
		// Callers must pass a date in yyyy-[m]m-[d]d form; Date.valueOf throws
		// IllegalArgumentException otherwise, including on a blank string.
		Date qmrq = Date.valueOf(qiMoRiQi);
		StringBuilder sb = new StringBuilder();
		sb.append(product.getTradeCode());
		if(StringUtils.isNotBlank(qiMoRiQi)){
			if(flag){
				sb.append(new SimpleDateFormat("yyyy年MM月dd日").format(qmrq));
			}else{
				sb.append(new SimpleDateFormat("yyyy-MM-dd").format(qmrq));
			}
		}
		sb.append(product.getShortName());
		sb.append(fileName);
		sb.append(".xls");
		return sb.toString();
	}
	
	/** 月报信息
	 * @param req
	 * @param res
	 */
	public void download_month_report(HttpServletRequest req, HttpServletResponse res) {
		
		// The value "qu" selects the prepare step; any other value, including none, downloads what
		// an earlier prepare step stored in the session.
		String caoZuo = req.getParameter("caoZuo");
		//为false时，利润报表模板（001）改用经营业绩模板（004）
		boolean flag = XbrlReportConfig.fundDaily_MonthlyReportFilename();
		if("qu".equals(caoZuo)){
			
			boolean isSuccess = true;
			String msg ="操作成功";
			Map<String,String> msgMap = new HashMap<String,String>();
			String productIds = req.getParameter("productIds");
			//模板编码，多个编码之间使用逗号‘,’分隔
			String excelModelGrpStr = req.getParameter("excelModel");
			String[] arrayFileName = null;
			if(StringUtils.isNotBlank(excelModelGrpStr)){
				arrayFileName = excelModelGrpStr.split(",");
			}
			
			// Without at least one template code nothing can be exported, so the request fails
			// before any date or product check.
			if(arrayFileName == null || arrayFileName.length == 0){
				CtrlUtils.putJSONResult(false, "请选择需要导出的报告模板", res);
				return;
			}
			//年
			String reportYear = req.getParameter("reportYear");
			//月
			String reportMonth = req.getParameter("reportMonth");
			
			String qiMoRiQi = "";
			// The year must parse as an integer and the month must be accepted by
			// ReportPeriodEnum.parse; PeriodProcessor.getEnd then gives the period end date used
			// in file names and as the endDate option.
			if(StringUtils.isNotBlank(reportYear) && StringUtils.isNotBlank(reportMonth)){
				
				Integer year = null;
				try{
					year = Integer.parseInt(reportYear);
				}catch(NumberFormatException ex){
					CtrlUtils.putJSONResult(false, "年份错误", res);
					return;
				}
				ReportPeriodEnum periodEnum = ReportPeriodEnum.parse(reportMonth);
				if(periodEnum == null){
					CtrlUtils.putJSONResult(false, "月份错误", res);
					return;
				}else{
					qiMoRiQi = PeriodProcessor.getEnd(year, periodEnum);
				}
			}else{
				if(StringUtils.isBlank(reportYear)){
					CtrlUtils.putJSONResult(false, "请选择年份", res);
				}else if(StringUtils.isBlank(reportMonth)){
					CtrlUtils.putJSONResult(false, "请选择月份", res);
				}
				return;
			}
			
			//基金管理人信息
			FundManagerInfo fundManagerInfo = fundManagerInfoService.findItem();
			//报表期间
			String menuPeriod = "2018-2460";
			List<String> strList = StrUtils.str2List(productIds);
			if(strList == null || strList.size() == 0){
				CtrlUtils.putJSONResult(false, "请选择基金产品！", res);
				return;
			}
			
			//项目下载
			Map<String,byte[]> fileMap = new HashMap<String,byte[]>();
			//标识是否有找不到excel文件
			boolean isAnyNotFind = false;
			//先检查所选模板的excel文件是否都存在
			for (String code : arrayFileName) {
				
				// With the flag off, code 001 is read as 004, so selecting 001 and 004 together
				// runs the same template twice; the second run's files replace the first in
				// fileMap because their names match.
				if("001".equals(code) && !flag){
					code = "004";
				}
				// Codes that match no enum constant are skipped silently, so a selection of only
				// unknown codes passes this check and later produces no file.
				MonthReportModelEnum modelEnum = MonthReportModelEnum.parse(code);
				if(modelEnum == null){
					continue;
				}
				String fileName = modelEnum.getModelName();
				String path = ReadExcelXmlUtils.getExcelPath(fileName);
				HSSFWorkbook wb = ReadExcelXmlUtils.getHSSFWorkbook(path);
				// A missing template is recorded under its template name; because every template
				// is checked first, no workbook is filled when any one is missing.
				if(wb == null){
					msgMap.put(fileName, "Excel模板不存在！");
					isSuccess = false;
					isAnyNotFind = true;
				}
			}
			
			if(isAnyNotFind){
				// Reports every missing template at once with isSuccess false and leaves the
				// session as it was.
				CtrlUtils.putJSONResult(isSuccess, msgMap, res);
			}else{
				//查询表格模板配置文件
				for (String code : arrayFileName) {
					
					if("001".equals(code) && !flag){
						code = "004";
					}
					MonthReportModelEnum modelEnum = MonthReportModelEnum.parse(code);
					if(modelEnum == null){
						continue;
					}
					String fileName = modelEnum.getModelName();
					String path = ReadExcelXmlUtils.getExcelPath(fileName);
					List<Item> itemList = ReadExcelXmlUtils.getExcelExportConfig(path);
					//批量导出选中的产品
					for (String productId : strList) {
						// A fresh workbook per product, so no product's values reach another's file.
						HSSFWorkbook wb = ReadExcelXmlUtils.getHSSFWorkbook(path);
						
						Product product = productService.findById(productId);
						// Ids that match no product are skipped without a message.
						if(product == null){
							continue;
						}
						Map<String,String> options = new HashMap<String,String>();
						options.put("menuPeriod", menuPeriod);
						options.put("endDate", qiMoRiQi);
						ReadExcelXmlUtils.initOptions(options, fundManagerInfo, product,qiMoRiQi);
						
						byte[] b = fundExcelExportService.exportMonthlyReportExcel(product,options,wb,itemList);
						if(fileMap != null){
							// Entries are keyed by file name, so two products with the same trade
							// code and short name leave only the later workbook.
							fileMap.put(getExcelFileName(product, fileName,qiMoRiQi), b);
						}
					}
				}
				
				// A single file is stored under its own name and several are zipped under a fixed
				// archive name; with none, the session is left untouched while the JSON result
				// still reports isSuccess.
				if( fileMap.size() == 1 ){
					Set<String> keys = fileMap.keySet();
					for (String key : keys) {
						req.getSession().setAttribute("download_month_report_name", key);
						req.getSession().setAttribute("download_month_report_byte", fileMap.get(key));
					}
				}else if(fileMap.size() > 1){
					byte[] b = FileTools.zipFilesCN(fileMap);
					req.getSession().setAttribute("download_month_report_name","基金月报Excel.zip");
					req.getSession().setAttribute("download_month_report_byte", b);
				}
				CtrlUtils.putJSONResult(isSuccess, msgMap, res);
			}
			
		}else{
			// Attributes are removed right after reading, so each prepared file can be fetched
			// once; an IOException while writing is only printed.
			String name = (String)req.getSession().getAttribute("download_month_report_name");
			byte[] b = (byte[])req.getSession().getAttribute("download_month_report_byte");
			req.getSession().removeAttribute("download_month_report_name");
			req.getSession().removeAttribute("download_month_report_byte");
			try {
				FileTools.fileDownLoad(b,name,res);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 日报信息
	 * @param req
	 * @param res
	 */
	public void download_day_report(HttpServletRequest req, HttpServletResponse res) {
		String caoZuo = req.getParameter("caoZuo");
		
		if("qu".equals(caoZuo)){
			
			boolean isSuccess = true;
			String msg ="操作成功";
			
			String productIds = req.getParameter("productIds");
			// Without product ids the request answers with a failure message and stores nothing.
			if(StringUtils.isNotBlank(productIds)){
				//基金管理人信息
				FundManagerInfo fundManagerInfo = fundManagerInfoService.findItem();
				//截止日期
				String reportDate = req.getParameter("reportDate");
				//报表期间
				String menuPeriod  = "2018-2440";
				// All selected products go into one workbook built from the single D每日交易 template,
				// unlike the monthly export's per-product files.
				List<Product> products = productService.findProductByIds(productIds);
				Map<String,String> options = new HashMap<String,String>();
				options.put("endDate", reportDate);
				options.put("menuPeriod", menuPeriod);
				//模板文件名
				String templateFileName = "D每日交易";
				//xls文件完整路径（包括文件名）
				String path = ReadExcelXmlUtils.getExcelPath(templateFileName);
				HSSFWorkbook wb = ReadExcelXmlUtils.getHSSFWorkbook(path);
				// A missing template ends the request with a message naming it, before any export
				// runs.
				if(wb == null){
					isSuccess = false;
					msg = new StringBuilder("操作失败，Excel模板“").append(templateFileName).append("”不存在！").toString();
					CtrlUtils.putJSONResult(isSuccess, msg, res);
					return;
				}
				//查询表格模板配置文件
				List<Item> itemList = ReadExcelXmlUtils.getExcelExportConfig(path);
				
				byte[] b = fundExcelExportService.exportDailyReportExcel(products,options,fundManagerInfo,wb,itemList);
				//xls文件名称
				String fileName = "";
				//excel文件名中的日期格式：true-中文年月日；false-yyyy-MM-dd
				boolean flag = XbrlReportConfig.fundDaily_MonthlyReportExcelname();
				// Only a non-blank report date gives a file name; it uses the same format switch
				// as getExcelFileName, so 2018-03-31 with the plain format yields
				// 2018-03-31D每日交易.xls.
				if(StringUtils.isNotBlank(reportDate)){
					Date qmrq = Date.valueOf(reportDate);
					if(flag){
						fileName = new StringBuilder(new SimpleDateFormat("yyyy年MM月dd日").format(qmrq)).append("D每日交易.xls").toString();
					}else{
						fileName = new StringBuilder(new SimpleDateFormat("yyyy-MM-dd").format(qmrq)).append("D每日交易.xls").toString();
					}
				}
				// These attributes replace whatever an earlier prepare step stored, so only the
				// latest daily export can be downloaded.
				req.getSession().setAttribute("download_day_report_name", fileName);
				req.getSession().setAttribute("download_day_report_byte", b);
			}else{
				isSuccess = false;
				msg = "操作失败";
			}
			CtrlUtils.putJSONResult(isSuccess, msg, res);
		}else{
			String name = (String)req.getSession().getAttribute("download_day_report_name");
			byte[] b = (byte[])req.getSession().getAttribute("download_day_report_byte");
			req.getSession().removeAttribute("download_day_report_name");
			req.getSession().removeAttribute("download_day_report_byte");
			try {
				FileTools.fileDownLoad(b,name,res);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}

	
	public ModelAndView list_view(HttpServletRequest req, HttpServletResponse res) {
		return CtrlUtils.getModelAndView(PATH, "fund_excel_Export");
	}
	
	public void list_do(HttpServletRequest req, HttpServletResponse res) {
		
		Product example = new Product();
		
		String type = req.getParameter("type");
		String fullName = req.getParameter("fullName");
		String shortName = req.getParameter("shortName");
		String guanLiRenId = req.getParameter("guanLiRenId");
		String tradeCode = req.getParameter("tradeCode");
		String validity = req.getParameter("validity");
		
		// When more than one fund manager exists and no manager id was given, a fixed id is put in
		// so the example still carries a manager filter.
		if(fundManagerInfoService.findFundManagerInfoList().size()>1&&
				StringUtils.isBlank(guanLiRenId)){
			guanLiRenId="xxoo";
		}
		
		if(StringUtils.isNotBlank(type)){
			example.setType(new Enumeration(type));
		}
		
		if(StringUtils.isNotBlank(guanLiRenId)){
			FundManagerInfo f=new FundManagerInfo();
			f.setIdStr(guanLiRenId);
			example.setGuanLiRen(f);
		}
		
		if(fullName != null && fullName.trim().length() > 0){
			example.setFullName(fullName);
		}
		if(shortName != null && shortName.trim().length() > 0){
			example.setShortName(shortName);
		}
		if(tradeCode != null && tradeCode.trim().length() > 0){
			example.setTradeCode(tradeCode);
		}
		if(StringUtils.isNotBlank(validity)){
			example.setValidity(new Enumeration(validity));
		}
		List<Product> list = null;
		// Products are queried only for type 3010-0001; any other type leaves list null, and that
		// null is what gets passed on for JSON output.
		if("3010-0001".equals(type)) {
			list = productService.findListByExample(example);
		}
		
		//清去实体中无用属性
		if(list != null && list.size() > 0 ){
			for (Product product : list) {
				product.getZhuanXingFenJi();
				// The document is cleared on each returned product before conversion, so it stays
				// out of the JSON.
				product.setDocument(null);
			}
		}

		List<String> jsonAwareList = new ArrayList<String>();
		jsonAwareList.add("guanLiRen");
		CtrlUtils.putJSONList(jsonConvert, list, jsonAwareList, res);
	}

}
