/*
 * Handles batch actions on reports for a report-management page: listing products and reports,
 * creating reports for several products at once, moving reports between state codes, fetching or
 * uploading signatures, and exporting report files. Most handlers read ids from request
 * parameters, load each report through ReportService, check its state code and call a service.
 * They collect one message per report, usually keyed by the ReportUtil.getGongGaoMingCheng name,
 * and CtrlUtils writes that map back as JSON. Downloads take two requests: the first builds the
 * bytes and parks them in the HTTP session, and the second streams them and removes the attribute.
 */
package net.obsavex.report.web;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.CustomConfig;
import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.manager.JoinUserProPostManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostByInitEnum;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.service.FundManagerInfoService;
import net.obsavex.common.service.JoinProductTemplateService;
import net.obsavex.common.service.JoinUserProPostInfo;
import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.common.service.impl.JoinUserProPostInfoImpl;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.common.util.ImportUtils;
import net.obsavex.datatrans.connection.DBConnectionPool;
import net.obsavex.fund.model.NoteNumber;
import net.obsavex.fund.service.NoteNumberService;
import net.obsavex.fund.service.TrusteeService;
import net.obsavex.product.model.Account;
import net.obsavex.product.model.AccountMore;
import net.obsavex.product.model.Pension;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.PensionService;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.audit.service.ReportAuditService;
import net.obsavex.report.batchexcel.service.ExcelProcessService;
import net.obsavex.report.excel.ExportUtil;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportContent;
import net.obsavex.report.model.ReportState;
import net.obsavex.report.service.BatchProcessReportService;
import net.obsavex.report.service.DayReportService;
import net.obsavex.report.service.ExcelService;
import net.obsavex.report.service.ReportOperateService;
import net.obsavex.report.service.ReportService;
import net.obsavex.report.service.ReportStateService;
import net.obsavex.report.util.FileTools;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.report.util.WebXiuZhengModel;
import net.obsavex.report.word.thread.WordFutureModel;
import net.obsavex.report.word.thread.WordThreadPool;
import net.obsavex.util.FutureModel;
import net.obsavex.util.ThreadPool;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.menu.core.JSONHelper;
import net.sf.json.JSONArray;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.codehaus.jackson.JsonNode;
import org.springframework.web.servlet.ModelAndView;
import org.xml.sax.InputSource;

/**
 * 基金批量处理报告CTRL
 */
public class BatchProcessReportCtrl extends BaseCtrl {

	/** 统一路径 */
	private final static String PATH = XbrlReportConfig.getDbFetcherPrefix()
			+ "/pages/report/manage";

	/**
	 * The service fields are assigned only through the public setters at the end of the class, and
	 * the handlers use them without null checks, so every setter a handler depends on must have
	 * run before requests arrive.
	 */
	private ProductService productService;

	private PensionService pensionService;

	private ReportService reportService;

	private BatchProcessReportService batchProcessReportService;

	/** 权限类 */
	private AuthenticationUtil authenticationUtil;

	private JoinUserProPostService joinUserProPostService;

	private ReportOperateService reportOperateService;

	private ReportStateService reportStateService;

	private ReportAuditService reportAuditService;

	private ExcelService excelService;

	private ExcelProcessService excelProcessService;

	private FundManagerInfoService fundManagerInfoService;

	private TrusteeService trusteeService;

	private NoteNumberService noteNumberService;

	private DayReportService dayReportService;

	private JoinProductTemplateService joinProductTemplateService;
	
	/**
	 * Used only by list_do_pension_new to look up the current user's product assignments; the
	 * other handlers use joinUserProPostService for this.
	 */
	private JoinUserProPostManager joinUserProPostManager;

	public void setJoinProductTemplateService(
			JoinProductTemplateService joinProductTemplateService) {
		this.joinProductTemplateService = joinProductTemplateService;
	}

	public void setTrusteeService(TrusteeService trusteeService) {
		this.trusteeService = trusteeService;
	}

	public void setExcelProcessService(ExcelProcessService excelProcessService) {
		this.excelProcessService = excelProcessService;
	}

	private List<String> getsheetNames(String businessScopeStr) {
		List<String> sheetNameList = new ArrayList<String>() {
		};
		if (StringUtils.isNotBlank(businessScopeStr)) {
			String[] businessNames = businessScopeStr.split(",");
			for (int i = 0; i < businessNames.length; i++) {
				sheetNameList.add(businessNames[i]);
			}
			return sheetNameList;
		} else {
			return sheetNameList;
		}
	}

	/**
	 * 写入审证通
	 * 
	 * @param req
	 * @param res
	 */
	public void shen_zheng_tong_all(HttpServletRequest req,
			HttpServletResponse res) {
		// Keyed by the ReportUtil.getGongGaoMingCheng name; if two reports yield the same name,
		// the later message overwrites the earlier one in this HashMap.
		Map<String, String> msgMap = new HashMap<String, String>();

		String reportIds = req.getParameter("reportIds");
		// Only the exact string true turns on the state gate and the state change below; any other
		// value, or no parameter, writes every loaded report and leaves its state alone.
		boolean isUpdateState = "true".equals(req.getParameter("isUpdateState"));

		List<String> reportIdList = StrUtils.str2List(reportIds);
		for (String reportId : reportIdList) {
			Report report = reportService.findById(reportId);
			// Ids that load no report, or a report without an id, are skipped and leave no entry
			// in the result.
			if (report == null || StringUtils.isBlank(report.getIdStr())) {
				continue;
			}
			String fileName = ReportUtil.getGongGaoMingCheng(report,
					reportService.getReportPeriodName(report));
			// With state updating on, a report must be in 2009-0011 or 2009-0005; any other code
			// gets the state-error message and nothing is written for it.
			if (isUpdateState
					&& !"2009-0011".equals(report.getState().getCode())
					&& !"2009-0005".equals(report.getState().getCode())) {
				msgMap.put(fileName, "报告状态错误");
				continue;
			}

			if (report == null || StringUtils.isBlank(report.getIdStr())) {
				continue;
			}

			// Default message; an exception replaces it with the exception's own message, and the
			// finally block records whichever message is current.
			String msg = "操作完毕";
			try {
				// The write comes first, so a report whose write throws keeps its old state; only
				// a completed write with updating requested moves it to 2009-0010, the same code
				// fu_he_dao_Chu_all sets.
				batchProcessReportService.writeReportToSZT(report);
				// 更新报告状态
				if (isUpdateState) {
					report.setState(new Enumeration("2009-0010"));
					reportService.updateReportByParam(report);

				}
			} catch (Exception e) {
				msg = e.getMessage();
			} finally {
				msgMap.put(fileName, msg);
			}

		}

		// The overall flag is fixed at true; per-report outcomes, failures included, are carried
		// only in msgMap.
		CtrlUtils.putJSONResult(true, msgMap, res);
	}

	/**
	 * 修正报告状态的集合
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView list_view_xiuzheng(HttpServletRequest req,
			HttpServletResponse res) {
		Map map = new HashMap();
		String reportIds = req.getParameter("reportIds");
		// Reports and their ReportState rows are fetched separately for the same id string; the
		// report list only supplies product short names for labelling.
		List<Report> reportList = reportService.findByReportIds(reportIds);
		List<ReportState> rsList = reportStateService.findByReportIds(reportIds);

		Map<String, String> reportNameMap = new HashMap<String, String>();
		// Reports without a product are left out of the name map, so the state rows of such
		// reports pass a null name to their model.
		if (reportList != null && reportList.size() > 0) {
			for (Report report : reportList) {
				Product product = report.getProduct();
				if (product == null) {
					continue;
				}
				reportNameMap.put(report.getIdStr(), product.getShortName());
			}
		}

		Map<String, WebXiuZhengModel> xzMap = new HashMap<String, WebXiuZhengModel>();
		if (rsList != null && rsList.size() > 0) {
			// Groups state rows by roleUri: the first row of a role creates its WebXiuZhengModel,
			// and each row of that role then hands its report's product name to setProductNames on
			// that one model. For example, reports A and B that both hold role R yield one model
			// for R that receives two setProductNames calls; whether the names accumulate is up to
			// that setter.
			for (ReportState rs : rsList) {
				String roleUri = rs.getRoleUri();
				String reportId = rs.getReport().getIdStr();
				String productName = reportNameMap.get(reportId);
				WebXiuZhengModel wxzm = xzMap.get(roleUri);
				if (wxzm == null) {
					wxzm = new WebXiuZhengModel();
					wxzm.setRoleUri(rs.getRoleUri());
					wxzm.setRoleUriName(rs.getRoleUriName());

					xzMap.put(roleUri, wxzm);
				}
				wxzm.setProductNames(productName);
			}
		}

		map.put("xzMap", xzMap);
		map.put("reportIds", reportIds);

		// Renders the xiu_zheng view from the literal pages/report/manage folder rather than PATH,
		// passing the grouped models and the original id string.
		return CtrlUtils.getModelAndView("pages/report/manage", "xiu_zheng",
				map);
	}

	/**
	 * 修正报告状态
	 * 
	 * @param req
	 * @param res
	 */
	public void xiuzheng_do(HttpServletRequest req, HttpServletResponse res) {
		boolean isSuccess = true;
		String reportIds = req.getParameter("reportIds");
		String roleUris = req.getParameter("roleUris");

		List<String> reportIdList = StrUtils.str2List(reportIds);
		// roleUris selects which state rows are corrected; the same role list is applied to every
		// report in the request.
		List<String> roleUriList = StrUtils.str2List(roleUris);
		Map<String, String> msgMap = new HashMap<String, String>();
		User user = authenticationUtil.getCurrentUserPO();

		// The user's assignments to the DQ_XiuZheng post are loaded once and wrapped in juppInfo,
		// which answers the per-product permission check inside the loop.
		List<JoinUserProPost> juppList = joinUserProPostService
				.findByUserIdAndPostId(user.getIdStr(),
						PostByInitEnum.DQ_XiuZheng.getIdStr(), null);
		JoinUserProPostInfo juppInfo = new JoinUserProPostInfoImpl(
				juppList, user);
        // A bare PostManagement that carries only the post id, built so it can be passed to the
        // permission check.
        PostManagement post = new PostManagement();
        post.setIdStr(PostByInitEnum.DQ_XiuZheng.getIdStr());

		List<Report> reportList = reportService.findByReportIds(reportIds);
		if (reportList != null && reportList.size() > 0) {
			for (Report report : reportList) {
				String msg = "已修正";
				// Stays empty until the name is computed; if anything throws before that, the
				// finally block records nothing for this report.
				String fileName = "";
				try {
					Product product = report.getProduct();
					fileName = ReportUtil
							.getGongGaoMingCheng(report, reportService
									.getReportPeriodName(report));

					// Permission is checked per product; a report that passes it is still refused
					// when it is in state 2009-0001.
					if (juppInfo.isHasQuanXianByUserAndPostAndProduct(true,user,post,product)) {
						if ("2009-0001".equals(report.getState().getCode())) {
							msg = "无法修正，此报告已归档";
						} else {
							// Only the state rows of this report whose role URI is in roleUriList
							// are passed to correctReportState, together with the acting user.
							List<ReportState> rsList = reportStateService
									.findByUris(report.getIdStr(), roleUriList,
											null);
							reportStateService.correctReportState(
									report.getIdStr(), rsList, user);
						}
					} else {
						msg = "无法修正，未授权此产品";
					}
				} catch (Exception ex) {
					// X27Exception messages are shown to the user as they are; any other exception
					// gets a generic message and a printed stack trace.
					if (ex instanceof X27Exception) {
						msg = ex.getMessage();
					} else {
						msg = "操作异常";
						ex.printStackTrace();
					}
				} finally {
					if (StringUtils.isNotBlank(fileName)) {
						msgMap.put(fileName, msg);
					}
				}
			}
		}

		CtrlUtils.putJSONResult(true, msgMap, res);
	}

	/**
	 * 打包下载 生产zip byte
	 * 
	 * @param req
	 * @param res
	 */
	public void da_bao_all(HttpServletRequest req, HttpServletResponse res) {
		// biaoShi selects the phase: daoChu builds and stores the archive, and any other value,
		// including none, downloads whatever is stored under byteValue.
		String biaoShi = req.getParameter("biaoShi");
		boolean isSuccess = true;
		String msg = "操作成功";
		if ("daoChu".equals(biaoShi)) {
			String reportIds = req.getParameter("reportIds");
			List<String> reportIdList = StrUtils.str2List(reportIds);
			if (reportIdList != null && reportIdList.size() > 0) {
				// 报告
				Map<String, byte[]> fileMap = new HashMap<String, byte[]>();
				// Each report is reloaded by id; only reports in state 2009-0009 are packed, and
				// the others are skipped without a message.
				for (String reportId : reportIdList) {
					Report report = reportService.findById(reportId);
					if (report == null
							|| StringUtils.isBlank(report.getIdStr())
							|| !("2009-0009".equals(report.getState().getCode()))) {
						continue;
					}
					try {
						// The per-report zip and its attachment name come from two services; a
						// failure in either drops this report from the package and is only
						// printed.
						byte[] bytes = reportOperateService
								.getReportZip(report);
						String fileName = batchProcessReportService
								.getAttachmentName(report);

						// 如果签名文件存在，改为冻结
						if (report.getSignFile() != null
								&& report.getSignFile().length > 0) {
							// A report with a non-empty sign file is moved to 2009-0002 and saved
							// here, before its zip joins the map, so the state change stays even
							// if the download phase never runs.
							report.setState(new Enumeration("2009-0002"));
							reportService.updateReportByParam(report);
						}
						// Each report becomes an inner entry named as its attachment name plus
						// .zip; equal names overwrite, so the outer archive holds one entry per
						// distinct name.
						fileMap.put(fileName + ".zip", bytes);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (fileMap != null && fileMap.size() > 0) {
					byte[] bytesAll = FileTools
							.zipFilesCN(fileMap);
					// The combined archive waits in the session under byteValue until the second
					// request fetches it; a later build in the same session replaces it.
					req.getSession().setAttribute("byteValue", bytesAll);
					CtrlUtils.putJSONResult(isSuccess, msg, res);
				} else {
					CtrlUtils.putJSONResult(false, "您选择的记录不能打包", res);
				}
			} else {
				CtrlUtils.putJSONResult(false, "请选择操作的报告", res);
			}

		} else {
			byte[] bytes = (byte[]) req.getSession().getAttribute("byteValue");
			// The download name is built from today's date in the pattern yyyy年MM月dd日 with 打包.zip
			// appended, not from any name stored in the session.
			String fileName = DateTimeUtils.date2StrDate(new Date(),
					"yyyy年MM月dd日");
			fileName += "打包.zip";
			try {
				FileTools.fileDownLoad(bytes, fileName, res);
				// The session attributes are removed only after fileDownLoad returns; on
				// IOException they stay and the trace is printed.
				req.getSession().removeAttribute("byteValue");
				req.getSession().removeAttribute("fileNameValue");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 复核导出
	 * 
	 * @param req
	 * @param res
	 */
	public void fu_he_dao_Chu_all(HttpServletRequest req, HttpServletResponse res) {
		// Same two-phase scheme as da_bao_all, keyed on biaoShi equal to daoChu, but this phase
		// also stores a file name under fileNameValue for the download.
		String biaoShi = req.getParameter("biaoShi");
		boolean isSuccess = true;
		String msg = "操作成功";
		
		if("daoChu".equals(biaoShi)){
			String reportIds = req.getParameter("reportIds");
			// sendDate and periodCode do not select reports; they only feed the package file name
			// built below.
			String sendDate = req.getParameter("sendDate");
			String periodCode = req.getParameter("periodCode");
			List<String> reportIdList = StrUtils.str2List(reportIds);
			if (reportIdList != null && reportIdList.size() > 0){
				// This bulk lookup serves only the manager check; the packing loop reloads each id
				// with findById.
				List<Report> reportList = reportService.findByReportIds(reportIds);
				if (reportList == null || reportList.size() == 0) {
					CtrlUtils.putJSONResult(false, "没有找到任何报告", res);
					return;
				}

				// 检查报告管理人是否完全相同
				FundManagerInfo fmi = fundManagerInfoService
						.hasSameFundManagerInfo(reportList);

				// hasSameFundManagerInfo returns the common manager or null; null stops the whole
				// export before any state is changed.
				if (fmi == null) {
					// 管理人不同的报告提示
					CtrlUtils.putJSONResult(false, "只能导出同一个管理人的产品报告",
							res);
					return;
				}

				//报告
				Map<String, byte[]> fileMap = new HashMap<String, byte[]>();
				for (String reportId : reportIdList) {
					Report report = reportService.findById(reportId);
					// Only reports in 2009-0011 or 2009-0005 are packed; the others are skipped
					// silently.
					if (report == null
							|| StringUtils.isBlank(report.getIdStr())
							|| !("2009-0011".equals(report.getState().getCode())
									|| "2009-0005".equals(report.getState().getCode()))) {
						continue;
					}
					
					try {

						byte[] bytes = reportOperateService
								.getReportZip(report);
						String fileName = batchProcessReportService
								.getAttachmentName(report);

						// Each packed report is moved to 2009-0010 and saved once its zip is
						// built, before the archive is assembled; if this update throws, the
						// report's zip is left out of the archive.
						report.setState(new Enumeration("2009-0010"));
						reportService.updateReportByParam(report);

						fileMap.put(fileName + ".zip", bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
					}
				}
				if (fileMap != null && fileMap.size() > 0) {
					//报告打包
					byte[] bytesAll = FileTools.zipFilesCN(fileMap);
					
					// The package name comes from the service using sendDate, periodCode and the
					// shared manager; .zip is appended when it is stored.
					String fileAllName = batchProcessReportService.getFuHeReportFileName(
							sendDate, periodCode, fmi);
					
					req.getSession().setAttribute("byteValue", bytesAll);
					req.getSession().setAttribute("fileNameValue", fileAllName+ ".zip");
					CtrlUtils.putJSONResult(isSuccess, msg, res);
				} else {
					CtrlUtils.putJSONResult(false, "您选择的记录不能打包", res);
				}
			} else {
				CtrlUtils.putJSONResult(false, "请选择操作的报告", res);
			}
		}else{
			byte[] bytes = (byte[]) req.getSession().getAttribute("byteValue");
			// Both the bytes and the name come from the session, so this phase depends on an
			// earlier successful daoChu request in the same session.
			String fileName = (String) req.getSession().getAttribute("fileNameValue");
			try {
				FileTools.fileDownLoad(bytes, fileName, res);
				req.getSession().removeAttribute("byteValue");
				req.getSession().removeAttribute("fileNameValue");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 刷新报告
	 * 
	 * @param req
	 * @param res
	 */
	public void refresh_report_all(HttpServletRequest req,
			HttpServletResponse res) {
		boolean isSuccess = true;
		String reportIds = req.getParameter("reportIds");
		Map<String, String> map = null;
		try {
			// The service returns its own message map; an X27Exception becomes a single entry
			// under the empty key, while any other exception is printed and map stays null when it
			// is written.
			map = batchProcessReportService.refreshReportAll(reportIds);
		} catch (X27Exception e) {
			map = new HashMap<String, String>();
			map.put("", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Written through putJSON rather than putJSONResult, unlike most handlers here.
		CtrlUtils.putJSON(map, res);
	}

	/**
	 * 更新接口报告
	 * 
	 * @param req
	 * @param res
	 */
	public void update_interface_report_all(HttpServletRequest req,
			HttpServletResponse res) {
		String reportIds = req.getParameter("reportIds");
		Map<String, String> map = null;
		// There is no exception handling here: anything the service throws propagates out of the
		// handler instead of becoming a message.
		map = batchProcessReportService.updateInterfaceReportAll(reportIds);

		CtrlUtils.putJSONResult(true, map, res);
	}

	/**
	 * 指定报告ID和事实项
	 * 
	 * @param req
	 * @param res
	 */
	public void update_interface_report_part(HttpServletRequest req,
			HttpServletResponse res) {

		String reportIds = req.getParameter("reportIds");// 报告id
		String factIds = req.getParameter("factIds");// 事实项id
		Map<String, String> map = null;
		// factIds is passed through as the raw parameter string; only the service interprets it
		// together with reportIds.
		map = batchProcessReportService.updateInterfaceReportPart(reportIds,
				factIds);
		CtrlUtils.putJSONResult(true, map, res);
	}

	/**
	 * 重置复核状态
	 * 
	 * @param req
	 * @param res
	 */
	public void chong_zhi_fu_he_all(HttpServletRequest req,
			HttpServletResponse res) {
		Map<String, String> msgMap = new HashMap<String, String>();
		boolean isSuccess = true;
		String reportIds = req.getParameter("reportIds");

		List<String> reportIdList = StrUtils.str2List(reportIds);
		for (String reportId : reportIdList) {
			Report report = reportService.findById(reportId);
			if (report == null || StringUtils.isBlank(report.getIdStr())) {
				continue;
			}

			String fileName = ReportUtil.getGongGaoMingCheng(report,
					reportService.getReportPeriodName(report));
			// Only reports in 2009-0010 or 2009-0009 can be reset; the others get the state-error
			// message.
			if (!"2009-0010".equals(report.getState().getCode())
					&& !"2009-0009".equals(report.getState().getCode())) {
				msgMap.put(fileName, "报告状态错误");
				continue;
			}

			String msg = "操作成功";
			try {
				// The reset moves the report back to 2009-0011 and clears its sign file, saving
				// through updateReport rather than the updateReportByParam used by the other state
				// changes; 2009-0011 is among the states that fu_he_dao_Chu_all and the gated
				// shen_zheng_tong_all accept.
				report.setState(new Enumeration("2009-0011"));
				report.setSignFile(null);
				reportService.updateReport(report);
			} catch (X27Exception e) {
				msg = e.getMessage();
			} catch (Exception e) {
				e.printStackTrace();
				msg = e.getMessage();
			} finally {
				msgMap.put(fileName, msg);
			}
		}
		CtrlUtils.putJSONResult(isSuccess, msgMap, res);
	}

	/**
	 * 从审证通获取签名 批量
	 * 
	 * @param req
	 * @param res
	 */
	public void qian_ming_to_szt_all(HttpServletRequest req,
			HttpServletResponse res) {
		Map<String, String> msgMap = new HashMap<String, String>();
		boolean isSuccess = true;
		String reportIds = req.getParameter("reportIds");

		List<String> reportIdList = StrUtils.str2List(reportIds);
		for (String reportId : reportIdList) {
			String msg = "操作成功";
			Report report = reportService.findById(reportId);
			if (report == null || StringUtils.isBlank(report.getIdStr())) {
				continue;
			}
			String fileName = ReportUtil.getGongGaoMingCheng(report,
					reportService.getReportPeriodName(report));
			// Accepts the same two states as the reset, 2009-0010 and 2009-0009, so a report
			// already at 2009-0009 can fetch again and have its sign file replaced.
			if (!"2009-0010".equals(report.getState().getCode())
					&& !"2009-0009".equals(report.getState().getCode())) {
				msgMap.put(fileName, "报告状态错误");
				continue;
			}
			byte[] signFile = null;
			try {
				// getSZTByte supplies the signature bytes; only a non-empty result moves the
				// report to 2009-0009 and stores them, while a null or empty result leaves both
				// state and sign file untouched.
				signFile = reportOperateService.getSZTByte(report);
				if (signFile != null && signFile.length > 0) {
					report.setState(new Enumeration("2009-0009"));
					report.setSignFile(signFile);
					reportService.updateReportByParam(report);
					msgMap.put(fileName, msg);
				} else {
					msgMap.put(fileName, "未找到签名文件");
				}
			} catch (X27Exception e) {
				msg = e.getMessage();
				msgMap.put(fileName, msg);
			} catch (Exception e) {
				e.printStackTrace();
				msg = e.getMessage();
				msgMap.put(fileName, msg);
			}
		}
		CtrlUtils.putJSONResult(isSuccess, msgMap, res);
	}

	/**
	 * 签名至上传文件
	 * 
	 * 
	 * @param req
	 * @param res
	 */
	public void qian_ming_to_upload_all(HttpServletRequest req,
			HttpServletResponse res) {
		String reportIds = req.getParameter("reportIds");
		Map<String, String> msgMap = new HashMap<String, String>();
		boolean isSuccess = true;
		List<String> reportIdList = StrUtils.str2List(reportIds);
		// Reads the multipart form; the signfile field is used only when it arrives as a byte
		// array, otherwise an empty array is handed to deCompress.
		Map map = ImportUtils.uploadFieldProperties(req);
		byte[] signByte = new byte[0];
		Object signfileTemp = map.get("signfile");
		if (signfileTemp != null && signfileTemp instanceof byte[]) {
			signByte = (byte[]) signfileTemp;
		}
		// The upload is treated as an archive whose entry names map to signature bytes; if it
		// yields no entries, the whole request fails with one message and no report is touched.
		Map<String, byte[]> byteMap = FileTools.deCompress(signByte);
		if (byteMap != null && byteMap.size() > 0) {
			if (reportIdList != null && reportIdList.size() > 0) {
				for (String reportId : reportIdList) {

					Report report = reportService.findById(reportId);
					if (report == null || StringUtils.isBlank(report.getIdStr())) {
						continue;
					}
					String fileName = ReportUtil.getGongGaoMingCheng(report,
							reportService.getReportPeriodName(report));
					// Unlike qian_ming_to_szt_all, only 2009-0010 is accepted here.
					if (!"2009-0010".equals(report.getState().getCode())) {
						msgMap.put(fileName, "报告状态不为托管行复核中，不能签名");
						continue;
					}
					String msg = "操作成功";
					try {
						// getSignName gives the entry name expected for this report. For example,
						// if it returns S for report A and the archive has no entry S, A gets
						// 未发现签名文件：S and keeps its state; a zero-length entry S gives 签名文件为空：S
						// instead.
						String sinaName = batchProcessReportService
								.getSignName(report);
						byte[] signFile = byteMap.get(sinaName);
						if (signFile == null) {
							msg = "未发现签名文件：" + sinaName;
						} else if (signFile.length <= 0) {
							msg = "签名文件为空：" + sinaName;
						} else {
							// Only a present, non-empty entry changes the state to 2009-0009 and
							// stores the bytes as the sign file.
							report.setState(new Enumeration("2009-0009"));
							report.setSignFile(signFile);
							reportService.updateReportByParam(report);
						}

					} catch (X27Exception e) {
						msg = e.getMessage();
					} catch (Exception e) {
						e.printStackTrace();
						msg = e.getMessage();
					} finally {
						msgMap.put(fileName, msg);
					}
				}
			}
			CtrlUtils.putJSONResult(isSuccess, msgMap, res);
		} else {
			CtrlUtils.putJSONResult(false, "未找到上传签名文件", res);
		}
	}

	/**
	 * 冻结 批量
	 * 
	 * @param req
	 * @param res
	 */
	public void dongjie_all(HttpServletRequest req, HttpServletResponse res) {
		String reportIds = req.getParameter("reportIds");
		List<String> reportIdList = StrUtils.str2List(reportIds);
		// An empty id list answers with a failure flag; otherwise the flag is true and the
		// outcomes are per report.
		if (reportIdList != null && reportIdList.size() > 0) {
			Map<String, String> msgMap = new HashMap<String, String>();

			for (String reportId : reportIdList) {
				Report report = reportService.findById(reportId);
				if (report == null || StringUtils.isBlank(report.getIdStr())) {
					continue;
				}
				String fileName = ReportUtil.getGongGaoMingCheng(report,
						reportService.getReportPeriodName(report));

				String msg = "操作成功";
				// Only 2009-0009 moves to 2009-0002; jiedong_all reverses this step and
				// gui_dang_all continues it to 2009-0001.
				if ("2009-0009".equals(report.getState().getCode())) {
					try {
						report.setState(new Enumeration("2009-0002"));
						reportService.updateReportByParam(report);
					} catch (X27Exception e) {
						msg = e.getMessage();
					} catch (Exception e) {
						msg = e.getMessage();
						e.printStackTrace();
					}

				} else {
					msg = "报告状态不为已签名，不能冻结";
				}
				// Recorded outside the try, so every loaded report gets exactly one entry, whether
				// it was changed, refused or failed.
				msgMap.put(fileName, msg);
			}
			CtrlUtils.putJSONResult(true, msgMap, res);
		} else {
			CtrlUtils.putJSONResult(false, "请选择操作的报告", res);
		}
	}

	/**
	 * 解冻 批量
	 * 
	 * @param req
	 * @param res
	 */
	public void jiedong_all(HttpServletRequest req, HttpServletResponse res) {
		String reportIds = req.getParameter("reportIds");
		List<String> reportIdList = StrUtils.str2List(reportIds);
		if (reportIdList != null && reportIdList.size() > 0) {
			Map<String, String> msgMap = new HashMap<String, String>();

			for (String reportId : reportIdList) {
				Report report = reportService.findById(reportId);
				if (report == null || StringUtils.isBlank(report.getIdStr())) {
					continue;
				}
				String fileName = ReportUtil.getGongGaoMingCheng(report,
						reportService.getReportPeriodName(report));

				String msg = "操作成功";
				// The reverse of dongjie_all: only 2009-0002 returns to 2009-0009, and any other
				// state is refused with a message.
				if ("2009-0002".equals(report.getState().getCode())) {
					try {
						report.setState(new Enumeration("2009-0009"));
						reportService.updateReportByParam(report);
					} catch (X27Exception e) {
						msg = e.getMessage();
					} catch (Exception e) {
						msg = e.getMessage();
						e.printStackTrace();
					}

				} else {
					msg = "报告状态不为冻结，不能解冻";
				}
				msgMap.put(fileName, msg);
			}
			CtrlUtils.putJSONResult(true, msgMap, res);
		} else {
			CtrlUtils.putJSONResult(false, "请选择操作的报告", res);
		}
	}

	/**
	 * 归档 批量
	 * 
	 * @param req
	 * @param res
	 */
	public void gui_dang_all(HttpServletRequest req, HttpServletResponse res) {
		Map<String, String> msgMap = new HashMap<String, String>();
		boolean isSuccess = true;
		String reportIds = req.getParameter("reportIds");

		List<String> reportIdList = StrUtils.str2List(reportIds);
		for (String reportId : reportIdList) {
			Report report = reportService.findById(reportId);
			if (report == null || StringUtils.isBlank(report.getIdStr())) {
				continue;
			}

			String fileName = ReportUtil.getGongGaoMingCheng(report,
					reportService.getReportPeriodName(report));

			// Only reports in 2009-0002 can move to 2009-0001; in this class, da_bao_all and
			// dongjie_all are the handlers that put reports into 2009-0002.
			if (!"2009-0002".equals(report.getState().getCode())) {
				msgMap.put(fileName, "报告状态不为冻结，不能归档");
				continue;
			}
			String msg = "操作成功";
			try {
				report.setState(new Enumeration("2009-0001"));
				reportService.updateReportByParam(report);
			} catch (X27Exception e) {
				msg = e.getMessage();
			} catch (Exception e) {
				e.printStackTrace();
				msg = e.getMessage();
			} finally {
				msgMap.put(fileName, msg);
			}
		}
		CtrlUtils.putJSONResult(isSuccess, msgMap, res);
	}

	/**
	 * 获取指标配置信息 （自定义更新）
	 * 
	 * @param req
	 * @param res
	 */
	@SuppressWarnings("unchecked")
	public void get_custom_config(HttpServletRequest req,
			HttpServletResponse res) {
		Map<String, Object> msgMap = new HashMap<String, Object>();
		boolean isSuccess = true;
		Map<String, String> customUpdatePages = new HashMap<String, String>();
		// If loading the configuration throws, the flag turns false and the empty map created
		// above is still sent under customUpdateIndices.
		try {
			CustomConfig cfg = CustomConfig.getInstance();
			customUpdatePages = cfg.getFinanceIndices();
		} catch (Exception e) {
			isSuccess = false;
		}
		msgMap.put("customUpdateIndices", customUpdatePages);
		CtrlUtils.putJSONResult(isSuccess, msgMap, res);
	}

	public ModelAndView list_view_fund(HttpServletRequest req,
			HttpServletResponse res) {
		Map<String, Object> map = new HashMap<String, Object>();
		
		// BANKBASE 表示银行平台入口
		String fundtype = req.getParameter("fundtype");
        List productLists = productService.findByValidityCodeList(
                "3010-0001", "8001-0001");
		StringBuilder proIds = new StringBuilder();
		Set<String> chuShuHuaQianXian = new HashSet<String>();
		Set<String> chuShuHuaQianXianTongYong = new HashSet<String>();

		User user = authenticationUtil.getCurrentUserPO();
		// Ids of the products on which the user holds DQ_XinZeng, joined below into proIds as a
		// comma list with a trailing comma; for example {p1, p2} becomes p1,p2, in the set's
		// iteration order.
		Set<String> set = joinUserProPostService.findProductList(user
				.getIdStr(), PostByInitEnum.DQ_XinZeng, true);

		// Assignments of post type 3030-1010: a product-bound one adds the product id and post id
		// concatenated without a separator to chuShuHuaQianXian (product P1 with post K gives
		// P1K), while one without a product adds the bare post id to chuShuHuaQianXianTongYong.
		List<JoinUserProPost> joinList = joinUserProPostService
				.findByUserIdAndPostType(user.getIdStr(),
						"3030-1010", true);
		if (joinList != null && joinList.size() > 0) {
			for (JoinUserProPost join : joinList) {
				Product product = join.getProduct();
				if (product == null) {
					chuShuHuaQianXianTongYong.add(join.getPostManagement()
							.getIdStr());
					continue;
				}
				chuShuHuaQianXian.add(product.getIdStr()
						+ join.getPostManagement().getIdStr());
			}
		}

		if (set != null && set.size() > 0) {
			for (String temp : set) {
				proIds.append(temp);
				proIds.append(",");
			}
		}
		// Only the exact value BANKBASE adds isBankPlatform; otherwise the key is absent from the
		// model.
		if ("BANKBASE".equals(fundtype)) {
			map.put("isBankPlatform", "true");
		}
		map.put("productLists", productLists);
		map.put("isAdmin", user.userIsAdmin() ? "true" : "false");
		map.put("proIds", proIds.toString());
		map.put("chuShuHuaQianXian", chuShuHuaQianXian);
		map.put("chuShuHuaQianXianTongYong", chuShuHuaQianXianTongYong);
		map.put("tuoGuanRenList", trusteeService.findTrusteeList());
		map.put("guanlirenList", fundManagerInfoService.findFundManagerInfoList());
		//批量excel配置菜单
		map.put("isBatchExcelProcess", XbrlReportConfig.getInstance()
				.getBatchExcelProcess());
		// The three menu data keys are filled from configuration only when getBatchExcelProcess is
		// exactly the string false; any other value, null included, sends [] for all three.
		if ("false".equals(XbrlReportConfig.getInstance()
				.getBatchExcelProcess())) {// 如果为false 显示否则隐藏
			map.put("isHideFixedFormatExcelImport", XbrlReportConfig
					.getInstance().getFixedFormatBatchExcelProcess());
			// Inside that branch, the fixed-format menu data is read from
			// fixed_format_batch_excel.xml only when getFixedFormatBatchExcelProcess is also
			// exactly false.
			if ("false".equals(XbrlReportConfig.getInstance()
					.getFixedFormatBatchExcelProcess())) {// 如果为false显示否则隐藏
				try {
					map.put("fixedFormatBatchExcelBusinessData",JSONHelper
							.fromObject(excelProcessService
									.getConfigByMenuXml("fixed_format_batch_excel.xml")));				
				} catch (X27Exception e) {
					map.put("fixedFormatBatchExcelBusinessData", "[]");
				}
			} else {
				map.put("fixedFormatBatchExcelBusinessData", "[]");
			}
			// Each of the three loads falls back to [] on X27Exception independently, so one
			// failing menu source does not blank the others; the result of getXMLConfig is put as
			// returned, without JSONHelper.
			try {
				map.put("fixedBatchExcelBusinessData", excelProcessService
						.getXMLConfig());
			} catch (X27Exception e) {
				map.put("fixedBatchExcelBusinessData", "[]");
			}
			try {
				map.put("batchExcelBusinessData", JSONHelper
						.fromObject(excelProcessService
								.getConfigByMenuXml("batch_excel_menu.xml")));				
			} catch (X27Exception e) {
				map.put("batchExcelBusinessData", "[]");
			}
		} else {
			map.put("fixedFormatBatchExcelBusinessData", "[]");
			map.put("fixedBatchExcelBusinessData", "[]");
			map.put("batchExcelBusinessData", "[]");
		}
		
		//手工预处理的报告是否显示对应的英文报告
    	map.put("isEnglish", XbrlReportConfig.getInstance().supportEnReport()+"");
		
		//是否显示修复按钮
		map.put("isShowReportRepair", XbrlReportConfig.getInstance()
				.isShowReportRepair()+"");
		
		// Renders fund_batch_process under PATH, the only view in this class built from that
		// prefix.
		return  CtrlUtils.getModelAndView(
				PATH, "fund_batch_process", map);
	}

	/**
	 * Returns the ids of the products the current user holds under postType, passing null as the
	 * third lookup argument. Assignments without a product are ignored, and an empty set comes
	 * back when there are none. tijiao_do treats an empty result as unauthorized unless the user
	 * is an admin.
	 */
	private Set<String> getChuShuHuaQianXian(String postType) {
		Set<String> chuShuHuaQianXian = new HashSet<String>();
		User user = authenticationUtil.getCurrentUserPO();
		List<JoinUserProPost> joinList = joinUserProPostService
				.findByUserIdAndPostType(user.getIdStr(), postType, null);
		if (joinList != null && joinList.size() > 0) {
			for (JoinUserProPost join : joinList) {
				Product product = join.getProduct();
				if (product == null) {
					continue;
				}
				chuShuHuaQianXian.add(product.getIdStr());
			}
		} else {
			// 没有此权限的用户无法操作
			return chuShuHuaQianXian;
		}
		return chuShuHuaQianXian;
	}

	/**
	 * 手工预处理报告产品查询列表
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView list_view(HttpServletRequest req,
			HttpServletResponse res) {
		// productType is both the first filter code for the product list and, for 3010-0002 to
		// 3010-0007, the key of the productTypeName label; other codes get no label.
		String productType = req.getParameter("productType");
		Map<String, Object> map = new HashMap<String, Object>();

        List productLists = productService
				.findByValidityCodeList(productType, "8001-0001");
		User user = authenticationUtil.getCurrentUserPO();
		StringBuilder proIds = new StringBuilder();
		// The same DQ_XinZeng comma list with a trailing comma as in list_view_fund.
		Set<String> set = joinUserProPostService.findProductList(user
				.getIdStr(), PostByInitEnum.DQ_XinZeng, true);
		if (set != null && set.size() > 0) {
			for (String temp : set) {
				proIds.append(temp);
				proIds.append(",");
			}
		}
		map.put("productLists", productLists);
		map.put("productType", productType);
		map.put("isAdmin", user.userIsAdmin() ? "true" : "false");
		map.put("proIds", proIds.toString());

		if ("3010-0002".equals(productType)) {
			// 年金
			map.put("productTypeName", "年金");
		} else if ("3010-0003".equals(productType)) {
			// 社保
			map.put("productTypeName", "社保");
		} else if ("3010-0004".equals(productType)) {
			// 集合理财
			map.put("productTypeName", "集合理财");
		} else if ("3010-0005".equals(productType)) {
			// 专户一对一
			map.put("productTypeName", "专户一对一");
		} else if ("3010-0006".equals(productType)) {
			// 专户一对多
			map.put("productTypeName", "专户一对多");
		} else if ("3010-0007".equals(productType)) {
			// 定向
			map.put("productTypeName", "定向");
		}
		return CtrlUtils.getModelAndView("pages/report/manage",
				"batch_process", map);
	}

	/**
	 * 审核
	 * 
	 * @param req
	 * @param res
	 */
	public void shenhe_do(HttpServletRequest req, HttpServletResponse res) {
	}

	/**
	 * 提交
	 * 
	 * @param req
	 * @param res
	 */
	public void tijiao_do(HttpServletRequest req, HttpServletResponse res) {
		boolean isSuccess = true;

		String reportIds = req.getParameter("reportIds");
		List<String> reportIdList = StrUtils.str2List(reportIds);
		// Blank or empty input is rejected before any permission lookup.
		if (StringUtils.isBlank(reportIds) || reportIdList == null
				|| reportIdList.size() <= 0) {
			CtrlUtils.putJSONResult(false, "请选择提交的报告", res);
			return;
		}

		// Product ids the user holds under post type 3030-1020; a non-admin with none gets a
		// single message under the empty key, with success still true.
		Set<String> chuShuHuaQianXian = getChuShuHuaQianXian("3030-1020");
		User user = authenticationUtil.getCurrentUserPO();
		boolean isAdmin = user.userIsAdmin();
		Map<String, String> msgMap = new HashMap<String, String>();
		if ((chuShuHuaQianXian == null || chuShuHuaQianXian.size() <= 0)
				&& !isAdmin) {
			msgMap.put("", "当前登录用户未授权");
			CtrlUtils.putJSONResult(true, msgMap, res);
			return;
		}

		String fileName = null;

		for (String reportId : reportIdList) {
			// Reset on each pass, so a report that fails before its name is computed, such as an
			// id that loads nothing, adds no entry.
			fileName = null;
			String msg = "已提交";
			try {
				Report report = reportService.findById(reportId);
				Product product = report.getProduct();

				fileName = ReportUtil.getGongGaoMingCheng(report,
						reportService.getReportPeriodName(report));
				// Admins skip the product check; other users need the report's product in
				// chuShuHuaQianXian.
				if (!chuShuHuaQianXian.contains(product.getIdStr())
						&& !isAdmin) {
					msg = "无法提交，未授权此产品";
				} else if (!"2009-0003".equals(report.getState().getCode())
						&& !"2009-0006".equals(report.getState().getCode())
						&& !"2009-0007".equals(report.getState().getCode())) {
					// Reached for any state other than 2009-0003, 2009-0006 or 2009-0007, the only
					// states a submission starts from.
					msg = "已经提交,不能重复操作";
				} else {
					// The report's state rows are loaded with findCodeList and passed with the
					// user to updateReportState, which performs the submission.
					List<ReportState> reportStateList = reportStateService
							.findCodeList(reportId);
					reportStateService.updateReportState(reportId,
							reportStateList, user);
				}
			} catch (X27Exception ex) {
				msg = ex.getMessage();
			} catch (Exception ex) {
				msg = ex.getMessage();
				ex.printStackTrace();
			} finally {
				if (StringUtils.isNotBlank(fileName)) {
					msgMap.put(fileName, msg);
				}
			}
		}
		CtrlUtils.putJSONResult(true, msgMap, res);
	}

	public void report_state_xiu_fu(HttpServletRequest req,
			HttpServletResponse res) {
		boolean isSuccess = true;
		Map<String, String> msgMap = null;
		try {
			// Reads the ids parameter, not reportIds. On any exception the flag turns false and
			// msgMap stays null, so even an X27Exception message is not shown.
			String reportIds = req.getParameter("ids");
			msgMap = reportService.reportStateXiuZheng(reportIds);
		} catch (X27Exception ex) {
			isSuccess = false;
		} catch (Exception ex) {
			isSuccess = false;
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msgMap, res);
	}

	/**
	 * 修复报告图片
	 */
	public void repair_report_image(HttpServletRequest req, HttpServletResponse res) {
		boolean isSuccess = true;
		String msg = "操作成功";

		String reportIds = req.getParameter("ids");
		try {
			// All ids go to the service in one call, so the response is a single message for the
			// whole batch: the X27Exception text, or 操作失败 for any other failure.
			batchProcessReportService.repairReportsImage(reportIds);
		} catch (Exception ex) {
			if (ex instanceof X27Exception) {
				isSuccess = false;
				msg = ex.getMessage();
			} else {
				isSuccess = false;
				msg = "操作失败";
				ex.printStackTrace();
			}
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 修复报告开始日期和结束日期
	 */
	public void repair_start_end_date(HttpServletRequest req, HttpServletResponse res) {
		boolean isSuccess = true;
		String msg = "操作成功";

		String reportIds = req.getParameter("ids");
		try {
			// Same single-call, single-message handling as repair_report_image.
			batchProcessReportService.repairStartAndEndDate(reportIds);
		} catch (Exception ex) {
			if (ex instanceof X27Exception) {
				isSuccess = false;
				msg = ex.getMessage();
			} else {
				isSuccess = false;
				msg = "操作失败";
				ex.printStackTrace();
			}
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	public void delete_do(HttpServletRequest req, HttpServletResponse res) {
		boolean isSuccess = true;
		// The DQ_ShanChu post id is passed with the ids to delReportXbrls, whose result map is
		// returned as the per-report messages.
		String shanChuQuanXianId = PostByInitEnum.DQ_ShanChu.getIdStr();
		Map<String, String> msgMap = null;
		try {
			String reportIds = req.getParameter("ids");
			msgMap = reportService.delReportXbrls(reportIds,
					shanChuQuanXianId);
		} catch (X27Exception ex) {
			isSuccess = false;
			// An X27Exception answers with its message in place of the map and returns; other
			// exceptions fall through with a null map and a false flag.
			CtrlUtils.putJSONResult(isSuccess, ex.getMessage(), res);
			return;
		} catch (Exception ex) {
			isSuccess = false;
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msgMap, res);
	}

	/**
	 * 修改报送日期、复核日期
	 * 
	 * @param req
	 * @param res
	 */
	public void update_date_all(HttpServletRequest req, HttpServletResponse res) {
		boolean isSuccess = true;
		String sendDate = req.getParameter("sendDate");
		String checkDate = req.getParameter("checkDate");
		String reportIds = req.getParameter("reportIds");

		String msg = "操作成功";
		
		// LinkedHashMap keeps the messages in the order of the ids.
		Map<String, String> msgMap = new LinkedHashMap<String, String>();

		// At least one date must be non-blank; otherwise a single message under the empty key is
		// returned.
		if (StringUtils.isBlank(sendDate) && StringUtils.isBlank(checkDate)) {
			msgMap.put("", "报送日期和复核日期不能同时为空");
			CtrlUtils.putJSON(msgMap, res);
			return;
		}
		List<String> reportIdList = StrUtils.str2List(reportIds);
		if (reportIdList != null && reportIdList.size() > 0) {
			for (String reportId : reportIdList) {
				// Changes are written through this new Report, which holds only the id and the
				// supplied dates, not through the loaded report1; report1 serves only the
				// existence and state checks.
				Report report = new Report();
				report.setIdStr(reportId);
				Report report1 = reportService.findById(reportId);
				if (report1 == null) {
					continue;
				}
				String reportName = ReportUtil
						.getGongGaoMingCheng(reportService.findById(reportId),
								reportService.getReportPeriodName(reportService
										.findById(reportId)));
				// Dates may be changed only in 2009-0003, 2009-0005, 2009-0006, 2009-0007,
				// 2009-0008 or 2009-0011.
				if ("2009-0003".equals(report1.getState().getCode())
						|| "2009-0005".equals(report1.getState().getCode())
						|| "2009-0006".equals(report1.getState().getCode())
						|| "2009-0007".equals(report1.getState().getCode())
						|| "2009-0008".equals(report1.getState().getCode())
						|| "2009-0011".equals(report1.getState().getCode())) {
					// A blank date parameter leaves that field unset on the new Report, so only
					// the dates actually supplied are sent.
					if (StringUtils.isNotBlank(sendDate)) {
						report.setSendDate(sendDate);
					}
					if (StringUtils.isNotBlank(checkDate)) {
						report.setCheckDate(checkDate);
					}
					try {
						reportService.updateReportXbrlByParam(report);
						msgMap.put(reportName, "操作成功");
					} catch (X27Exception ex) {
						msgMap.put(reportName, ex.getMessage());
					} catch (Exception ex) {
						msgMap.put(reportName, "操作失败");
						ex.printStackTrace();
					}

				}
				else {
					msgMap.put(reportName, "当前状态不能修改");
				}

			}
		}
		// Written with putJSON, like the early return above; reports that failed to load have no
		// entry.
		CtrlUtils.putJSON(msgMap, res);
	}

	/**
	 * 复核统一导出Excel
	 * 
	 * @param req
	 * @param res
	 */
	public void batch_export_excel(HttpServletRequest req,
			HttpServletResponse res) {
	}

	public void download_attachment(HttpServletRequest req,
			HttpServletResponse res) {
		// caoZuo equal to qu loads the template file into the session; any other value downloads
		// it and clears it.
		String caoZuo = req.getParameter("caoZuo");
		if ("qu".equals(caoZuo)) {
			boolean isSuccess = true;
			String msg = "操作成功";
			InputStream in = null;
			byte[] bytes = null;
			try {
				// The file is read from the xbrl cache path joined with
				// /fund/batchexcel/fixed_batch_excel.xlsx.
				String path = new StringBuffer(XbrlReportConfig.getInstance()
						.getxbrlCachePath()).append(
						"/fund/batchexcel/fixed_batch_excel.xlsx").toString();
				in = new FileInputStream(path);
				bytes = IOUtils.toByteArray(in);
			} catch (FileNotFoundException e) {
				// A missing file is only logged at debug level; the flag turns false and bytes
				// stay null.
				this.log.debug(e.getMessage());
				isSuccess = false;
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {

					}
				}
				// Returning from finally ends the method with a failure response whenever bytes is
				// null: 未获取到数据 if no exception occurred, 下载失败 if one did, so a missing file yields
				// 下载失败. This return also skips the success response after the finally block.
				if (bytes == null) {
					CtrlUtils.putJSONResult(false, isSuccess ? "未获取到数据" : "下载失败", res);
					return;
				} else {
					req.getSession().setAttribute("bytesZip", bytes);
				}
			}
			CtrlUtils.putJSONResult(isSuccess, msg, res);
		} else {
			// The attribute is removed before streaming, so a failed download cannot be repeated
			// without a new qu request.
			byte[] bytes = (byte[]) req.getSession().getAttribute("bytesZip");
			if (bytes != null) {
				req.getSession().removeAttribute("bytesZip");
			}
			try {
				String fileName = "一次性导入模板.xlsx";
				FileTools.fileDownLoad(bytes, fileName, res);
			} catch (IOException e) {
				CtrlUtils.putJSONResult(false, "下载失败", res);
			}

		}
	}

	public void batch_export_oldPension(HttpServletRequest req,
			HttpServletResponse res) {
		String caoZuo = req.getParameter("caoZuo");
		// Same two-phase scheme keyed on caoZuo equal to qu, with the archive held in the session
		// under bytesZip.
		if ("qu".equals(caoZuo)) {
			boolean isSuccess = true;
			String msg = "操作成功";
			String reportIds = req.getParameter("reportIds");
			String reportType = req.getParameter("reportType");

			String year = req.getParameter("year");
			String period = req.getParameter("period");

			// Without reportIds the list stays null and is passed to findReportByIds as it is.
			List<String> reportIdList = null;
			if (StringUtils.isNotBlank(reportIds)) {
				reportIdList = StrUtils.str2List(reportIds);
			}

			try {
				List<Report> reportList = batchProcessReportService
						.findReportByIds(reportIdList);

				List<Report> reportListFirst = new ArrayList<Report>();

				// A query example for reports of the requested year and period with type Y03; year
				// must parse as an int, or the NumberFormatException is reported through the
				// generic catch with its message.
				Report example = new Report();
				example.setYear(Integer.parseInt(year));
				example.setPeriod(new Enumeration(period));
				example.setType("Y03");
				List<Report> reportListSecond = batchProcessReportService
						.findListByExcample(example);

				if (reportList != null && reportList.size() > 0) {

					for (Report report : reportList) {
						if ("Y01-Y02".equals(report.getType())) {
							reportListFirst.add(report);
						}
					}

					// For any reportType other than Y01-Y02, the Y03 reports of that year and
					// period are appended to the selected ones; this happens only when at least
					// one selected report was found.
					if (!"Y01-Y02".equals(reportType)) {
						reportList.addAll(reportListSecond);
					}

					// The combined list is packed as XML entries by getReportListXbrl and kept
					// under bytesZip.
					byte[] bytes = getReportListXbrl(reportList);
					req.getSession().setAttribute("bytesZip", bytes);
				} else {
					isSuccess = false;
					msg = "未找到报告";
				}
			} catch (X27Exception e) {
				isSuccess = false;
				msg = e.getMessage();
				this.log
						.error("BatchProcessReportCtrl类中batch_export_data方法异常"
								+ e.getMessage());
			} catch (Exception e) {
				isSuccess = false;
				msg = e.getMessage();
				this.log
						.error("BatchProcessReportCtrl类中batch_export_data方法异常");
				e.printStackTrace();
			}
			CtrlUtils.putJSONResult(isSuccess, msg, res);
		} else {
			// The download phase matches batch_export_data: the bytes leave the session before
			// streaming, and the name is today's date in yyyy年MM月dd日 plus .zip.
			byte[] bytes = (byte[]) req.getSession().getAttribute("bytesZip");
			if (bytes != null) {
				req.getSession().removeAttribute("bytesZip");
			}
			String fileName = DateTimeUtils.date2StrDate(new Date(),
					"yyyy年MM月dd日");
			fileName += ".zip";
			try {
				FileTools.fileDownLoad(bytes, fileName, res);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 批量导出报告
	 * 
	 * @param req
	 * @param res
	 */
	public void batch_export_data(HttpServletRequest req,
			HttpServletResponse res) {
		String caoZuo = req.getParameter("caoZuo");
		if ("qu".equals(caoZuo)) {
			boolean isSuccess = true;
			String msg = "操作成功";
			String reportIds = req.getParameter("reportIds");
			String attachmentType = req.getParameter("attachmentType");

			List<String> reportIdList = null;
			if (StringUtils.isNotBlank(reportIds)) {
				reportIdList = StrUtils.str2List(reportIds);
			}

			try {
				List<Report> reportList = batchProcessReportService
						.findReportByIds(reportIdList);
				if (reportList != null && reportList.size() > 0) {
					byte[] bytes = null;
					// attachmentType picks the packer: dot and dotzy build Word files with report
					// type 0 and 1, xbrl packs the XML content, zip packs the per-report zips and
					// xlsx packs the Excel exports; any other value fails with 请选择附件类型.
					if ("dot".equals(attachmentType)) {
						bytes = getReportListWord(reportList, "0");
					} else if ("xbrl".equals(attachmentType)) {
						bytes = getReportListXbrl(reportList);
					} else if ("zip".equals(attachmentType)) {
						bytes = getReportListZip(reportList);
					} else if ("xlsx".equals(attachmentType)) {
						bytes = getReportListExcel(reportList);
					} else if ("dotzy".equals(attachmentType)) {
						bytes = getReportListWord(reportList, "1");
					}else {
						throw new X27Exception("请选择附件类型");
					}

					// A packer that returns null, such as the Word or Excel packer when no file
					// was produced, becomes the 未获取到数据 failure instead of an empty session entry.
					if (bytes == null) {
						throw new X27Exception("未获取到数据");
					}
					// Stored under bytesZip, the same key batch_export_oldPension and
					// download_attachment use, so a later build in the same session replaces an
					// earlier one.
					req.getSession().setAttribute("bytesZip", bytes);
				} else {
					isSuccess = false;
					msg = "未找到报告";
				}
			} catch (X27Exception e) {
				isSuccess = false;
				msg = e.getMessage();
				this.log
						.error("BatchProcessReportCtrl类中batch_export_data方法异常"
								+ e.getMessage());
			} catch (Exception e) {
				isSuccess = false;
				msg = e.getMessage();
				this.log
						.error("BatchProcessReportCtrl类中batch_export_data方法异常");
				e.printStackTrace();
			}
			CtrlUtils.putJSONResult(isSuccess, msg, res);
		} else {
			byte[] bytes = (byte[]) req.getSession().getAttribute("bytesZip");
			if (bytes != null) {
				req.getSession().removeAttribute("bytesZip");
			}
			String fileName = DateTimeUtils.date2StrDate(new Date(),
					"yyyy年MM月dd日");
			fileName += ".zip";
			try {
				FileTools.fileDownLoad(bytes, fileName, res);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 导入 excel进程
	 * 
	 * @param req
	 * @param res
	 */
	@SuppressWarnings("unchecked")
	public void import_excel_process(HttpServletRequest req,
			HttpServletResponse res) {
	}

	/**
	 * 一次性导入
	 * 
	 * @param req
	 * @param res
	 */
	public void import_fixed_format_batch_excel(HttpServletRequest req,
			HttpServletResponse res) {
	}

	/**
	 * 导入批量处理的报告
	 * 
	 * @param req
	 * @param res
	 */
	public void import_batch_excel_process(HttpServletRequest req,
			HttpServletResponse res) {
	}

	/**
	 * 导入格式固定的批量素材
	 * 
	 * @param req
	 * @param res
	 */
	public void import_fixed_batch_excel_process(HttpServletRequest req,
			HttpServletResponse res) {
	}

	/**
	 * 下载 excel进程
	 * 
	 * @param req
	 * @param res
	 */
	public void down_excel_process(HttpServletRequest req,
			HttpServletResponse res) {
	}

	/**
	 * Packs each report's zip from getReportZip into one outer archive, naming the entries by
	 * reportService.getAttachmentName plus .zip. Reports whose name or zip fails are logged and
	 * left out, as are null zips, and equal names overwrite each other. The outer archive is built
	 * even from an empty map.
	 */
	private byte[] getReportListZip(List<Report> reportList){
		if (reportList == null) {
			return null;
		}
		Map<String, byte[]> reportZipBytes = new HashMap<String, byte[]>();

		byte[] bytesTemp = null;
		for (Report reportTemp : reportList) {
			try {
				String reportFileName = reportService
						.getAttachmentName(reportTemp);
				bytesTemp = reportOperateService.getReportZip(reportTemp);
				if (bytesTemp != null) {
					reportZipBytes.put(reportFileName + ".zip", bytesTemp);
				}
			}catch (X27Exception e) {
				this.log.error(e.getMessage());
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return FileTools.zipFilesCN(reportZipBytes);
	}
	
	private byte[] getReportListWordZhaiYao(List<Report> reportList) {
		if (reportList == null) {
			return null;
		}

		ExecutorService pool = Executors.newFixedThreadPool(6);

		List<Future<FutureModel>> resultList = new ArrayList<Future<FutureModel>>();
		Future<FutureModel> future;
		for (Report report : reportList) {
			try {
				
				Template template = report.getTemplate();
				byte[] bytes = TemplateFileFactory.getFileContent(
						template, TemplateFileEnum.excel);
				if (bytes == null) {
					continue;
				}
				
				FutureModel futureModel = new FutureModel();
				futureModel.setReport(report);
				futureModel.setExcelService(excelService);
				String fileName = ReportUtil.getGongGaoMingCheng(
						report, reportService
								.getReportPeriodName(report));
				
				fileName = new StringBuilder(String.valueOf(fileName))
				.append("（摘要）").toString();
				futureModel.setFileName(fileName+".docx");
				
				future = pool.submit(new ThreadPool(futureModel));
				resultList.add(future);
			} catch (X27Exception e) {
				this.log.error(e.getMessage());
			} 
			catch (IllegalArgumentException e) {
				this.log.error(e.getMessage());
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 已提交的任务执行完后释放线程
		pool.shutdown();
		
		Map<String, byte[]> reportZipBytes = new HashMap<String, byte[]>();
		for (Future<FutureModel> f : resultList) {
			try {
				FutureModel futureModel = f.get();
				if(futureModel!=null){
					ByteArrayOutputStream baos = futureModel.getBaos();
					String fileName = futureModel.getFileName();
					if(baos!=null&&StringUtils.isNotBlank(fileName)){
						reportZipBytes.put(fileName, baos.toByteArray());
					}
				}
				
				System.out.println(new StringBuilder("完成").append(futureModel)
						.toString());
			} catch (X27Exception e) {
				this.log.error(e.getMessage());
			} 
			catch (IllegalArgumentException e) {
				this.log.error(e.getMessage());
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(reportZipBytes!=null&&reportZipBytes.size()>0){
			return FileTools.zipFilesCN(reportZipBytes);
		}else{
			return null;
		}
	}
	
	 /**
	  * Builds one Excel workbook per report with ExportUtil, from the report, its fund manager
	  * info and its note numbers in both map and list form, then zips the workbooks under the
	  * getGongGaoMingCheng name plus .xlsx. Failing reports are logged and skipped, and null is
	  * returned when none succeeded.
	  */
	 private byte[] getReportListExcel(List<Report> reportList){
			if (reportList == null) {
				return null;
			}
			Map<String, byte[]> reportZipBytes = new HashMap<String, byte[]>();

			ByteArrayOutputStream baos = null;
			for (Report report : reportList) {
				try {
					// A fresh stream for each report, so one report's output never mixes into the
					// next entry.
					baos = new ByteArrayOutputStream();
					FundManagerInfo fmi = fundManagerInfoService
							.findFundManagerInfoByReport(report);

					Map<String, NoteNumberInterface> noteMap = noteNumberService
							.findNoteNumberMapByInstance(report.getIdStr());
					List<NoteNumber> numberList = noteNumberService
							.findListByReportId(report.getIdStr());

					ExportUtil exportUtil = new ExportUtil(report, fmi, noteMap,
							numberList);
					XSSFWorkbook wb = exportUtil.export();
					wb.write(baos);
					String filename = new StringBuilder(String.valueOf(ReportUtil
							.getGongGaoMingCheng(report, reportService
									.getReportPeriodName(report)))).append(".xlsx")
							.toString();
					reportZipBytes.put(filename, baos.toByteArray());
				} catch (X27Exception e) {
					this.log.error(e.getMessage());
				} 
				catch (IllegalArgumentException e) {
					this.log.error(e.getMessage());
				} 
				catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (baos != null) {
						try {
							baos.flush();
							baos.close();
						} catch (Exception e) {
						}
					}
				}
			}
			if(reportZipBytes!=null&&reportZipBytes.size()>0){
				return FileTools.zipFilesCN(reportZipBytes);
			}else{
				return null;
			}
	 }
	 
	/**
	 * Renders Word documents for the reports on a fixed pool of three threads and zips them by
	 * name. Each task gets its report, reportService and reportType; with reportType 1 the name
	 * gains （摘要）, so name N becomes N（摘要）.docx, otherwise N.docx. Returns null when no document
	 * came back.
	 */
	private byte[] getReportListWord(List<Report> reportList, String reportType) {
		if (reportList == null) {
			return null;
		}
		Map<String, byte[]> reportZipBytes = new HashMap<String, byte[]>();
		ExecutorService pool = Executors.newFixedThreadPool(3);

		List<Future<WordFutureModel>> resultList = new ArrayList<Future<WordFutureModel>>();
		Future<WordFutureModel> future;
		for (Report report : reportList) {

			try {
				Template template = report.getTemplate();
				// Reports whose template has no Word file content are skipped before any task is
				// submitted.
				byte[] bytes = TemplateFileFactory.getFileContent(
						template, TemplateFileEnum.word);
				if (bytes == null) {
					continue;
				}

				WordFutureModel wordFutureModel = new WordFutureModel();
				wordFutureModel.setReport(report);
				wordFutureModel.setReportService(reportService);
				wordFutureModel.setReportType(reportType);
				String fileName = ReportUtil.getGongGaoMingCheng(report,
						reportService.getReportPeriodName(report));
				if (StringUtils.isNotBlank(reportType)
						&& reportType.equals("1")) {
					fileName = new StringBuilder(String.valueOf(fileName))
							.append("（摘要）").toString();
				}
				wordFutureModel.setWordName(fileName + ".docx");
				future = pool.submit(new WordThreadPool(wordFutureModel));
				resultList.add(future);
			}
			catch (X27Exception e) {
				this.log.error(e.getMessage());
			}
			catch (IllegalArgumentException e) {
				this.log.error(e.getMessage());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 已提交的任务执行完后释放线程
		pool.shutdown();

		// get blocks on each future in submission order, so the method returns only after every
		// submitted task has finished or failed; a failed task is logged and its file is omitted.
		for (Future<WordFutureModel> f : resultList) {
			try {
				WordFutureModel wordFutureModel = f.get();
				if (wordFutureModel != null) {
					ByteArrayOutputStream baos = wordFutureModel.getBaos();
					String wordName = wordFutureModel.getWordName();
					if (baos != null && StringUtils.isNotBlank(wordName)) {
						reportZipBytes.put(wordName, baos.toByteArray());
					}
				}
			} catch (X27Exception e) {
				this.log.error(e.getMessage());
			}
			catch (IllegalArgumentException e) {
				this.log.error(e.getMessage());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (reportZipBytes != null && reportZipBytes.size() > 0) {
			return FileTools.zipFilesCN(reportZipBytes);
		} else {
			return null;
		}
	}
	
	/**
	 * Zips each report's stored content bytes as an .xml entry named by
	 * reportService.getAttachmentName. Reports without content are left out, and the archive is
	 * built even when no entry was added.
	 */
	private byte[] getReportListXbrl(List<Report> reportList) {
		if (reportList == null) {
			return null;
		}

		Map<String, byte[]> reportZipBytes = new HashMap<String, byte[]>();

		for (Report reportTemp : reportList) {
			try {
				String reportFileName = reportService
						.getAttachmentName(reportTemp);
					ReportContent content = reportTemp.getContent();
					if (content != null && content.getContent() != null) {
						reportZipBytes.put(new StringBuilder(String.valueOf(reportFileName))
						.append(".xml")
						.toString(), content.getContent());
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return FileTools.zipFilesCN(reportZipBytes);
	}

	public void findNot_optional_products(HttpServletRequest req,
			HttpServletResponse res) {
		boolean isSuccess = true;
		StringBuilder builder = new StringBuilder();
		String period = req.getParameter("period");
		String language = req.getParameter("languageValue");
		List<Product> list = null;
		// Period 2002-2078 is queried by an explicit start and end date; every other period is
		// queried by year.
		if ("2002-2078".equals(period)) {
			String reportPeriodStartDate = req
					.getParameter("reportPeriodStartDate");
			String reportPeriodEndDate = req
					.getParameter("reportPeriodEndDate");
			list = batchProcessReportService.findNotOptionalProducts(
					reportPeriodStartDate, reportPeriodEndDate, period,
					language);
		} else {
			String year = req.getParameter("year");
			list = batchProcessReportService.findNotOptionalProducts(year,
					period, language);
		}

		// Answered as one comma-joined string of product ids with a trailing comma, so products a
		// and b give a,b, and no products give an empty string.
		if (list != null && list.size() > 0) {
			for (Product pro : list) {
				builder.append(pro.getIdStr());
				builder.append(",");
			}
		}
		CtrlUtils.putJSONResult(isSuccess, builder.toString(), res);
	}

	public void findHasNotReportProduct(HttpServletRequest req,
			HttpServletResponse res) {
		String productType = req.getParameter("productType");
		List productList = productService.findByValidityCodeList(productType,
                "8001-0001");

		List<Map> list = new ArrayList<Map>();

		// 获取估值日期的当日和前一日
		Map<String, String> guZhiRiQiMap = dayReportService.getGuZhiRiQi();
		// getGuZhiRiQi supplies two dates under the keys taday and yesterday, which are read here
		// with exactly those spellings.
		String today = guZhiRiQiMap.get("taday");
		String yesterday = guZhiRiQiMap.get("yesterday");

		// Non-admins see only products in the set of JZ_XinZeng post products.
		Set<String> hasRiBaoZhiZuoPostProductIds = getProductIdsByAddReportInSession(
				req, PostByInitEnum.JZ_XinZeng);
		User user = authenticationUtil.getCurrentUserPO();
		for (int i = 0; i < productList.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();

			// 专户 一对一
			if (productType.equals("3010-0005")) {
				// Lists for 3010-0005 are cast to Account and lists for 3010-0006 to AccountMore,
				// so findByValidityCodeList must return those types for these codes.
				Account account = (Account) productList.get(i);
				if (user.userIsAdmin()
						|| (hasRiBaoZhiZuoPostProductIds != null && hasRiBaoZhiZuoPostProductIds
								.contains(account.getIdStr()))) {
				} else {
					continue;
				}

				String riBaoGuZhiRiQiGuiZe = null;
				if (StringUtils.isNotBlank(account.getRiBaoGuZhiRiQiGuiZe())) {
					riBaoGuZhiRiQiGuiZe = account.getRiBaoGuZhiRiQiGuiZe();
				}
				// setMap chooses which of the two dates becomes guZhiRiQi from the product's rule.
				map = setMap(account.getIdStr(), account.getShortName(),
						account.getTradeCode(), riBaoGuZhiRiQiGuiZe, yesterday,
						today);

			} else if (productType.equals("3010-0006")) {
				AccountMore accountMore = (AccountMore) productList.get(i);
				if (user.userIsAdmin()
						|| (hasRiBaoZhiZuoPostProductIds != null && hasRiBaoZhiZuoPostProductIds
								.contains(accountMore.getIdStr()))) {
				} else {
					continue;
				}

				String riBaoGuZhiRiQiGuiZe = null;
				if (StringUtils
						.isNotBlank(accountMore.getRiBaoGuZhiRiQiGuiZe())) {
					riBaoGuZhiRiQiGuiZe = accountMore.getRiBaoGuZhiRiQiGuiZe();
				}

				map = setMap(accountMore.getIdStr(), accountMore.getShortName(),
						accountMore.getTradeCode(), riBaoGuZhiRiQiGuiZe,
						yesterday, today);
			}

			list.add(map);
		}
		// The rows are serialized through jsonConvert with no extra property list.
		CtrlUtils.putJSONList(jsonConvert, list, null, res);
	}

	/**
	 * Builds one row of id, short name, trade code and guZhiRiQi. Rule 2092-0002 picks yesterday,
	 * while 2092-0001 or a blank rule picks today, and any other non-blank rule leaves guZhiRiQi
	 * out. For example, rule 2092-0002 with yesterday Y and today T stores Y.
	 */
	private Map<String, String> setMap(String idStr, String shortName,
			String tradeCode, String riBaoGuZhiRiQiGuiZe, String yesterday,
			String today) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("idStr", idStr);
		map.put("shortName", shortName);
		map.put("tradeCode", tradeCode);
		if (StringUtils.isNotBlank(riBaoGuZhiRiQiGuiZe)) {
			if ("2092-0002".equals(riBaoGuZhiRiQiGuiZe)) {
				map.put("guZhiRiQi", yesterday);
			} else if ("2092-0001".equals(riBaoGuZhiRiQiGuiZe)) {
				map.put("guZhiRiQi", today);
			}
		} else {
			map.put("guZhiRiQi", today);
		}
		return map;
	}

	/**
	 * 获取当前用户关联的有编制日报岗位的产品
	 * 
	 * @param req
	 * @return
	 */
	private Set<String> getProductIdsByAddReportInSession(HttpServletRequest req, PostByInitEnum constantEnumPostId) {

		// Returns the set cached under productIdsByRiBaoZhiZuoPost whenever the session holds one,
		// regardless of the post passed; otherwise it queries the current user's products for
		// constantEnumPostId and returns that set directly.
		String sessionKey = "productIdsByRiBaoZhiZuoPost";
		User user = authenticationUtil.getCurrentUserPO();
		Set<String> productIds = null;
		try {
			// A failed read or cast of the session attribute is swallowed and falls through to the
			// query.
			productIds = (Set<String>) req.getSession().getAttribute(sessionKey);
			if (productIds != null) return productIds;
		} catch (Exception e) {
		}
		
		productIds = joinUserProPostService
				.findProductList(
						user.getIdStr(),
						constantEnumPostId,
						true);
		return productIds;
	}

	/**
	 * 手工预处理报告产品查询列表
	 * 
	 * @param req
	 * @param res
	 */
	public void list_do_new(HttpServletRequest req,
			HttpServletResponse res) {
		Report example = new Report();
		boolean boo = true;
		String year = req.getParameter("year");
		String periodCode = req.getParameter("period1");
		String stateCode = req.getParameter("state1");
		String code = req.getParameter("code");
		String productIds = req.getParameter("productIds");
		String productType = req.getParameter("productType");
		String language = req.getParameter("language");

		String tuoGuanRen = req.getParameter("tuoGuanRen");
		String guanliren = req.getParameter("guanliren");
		String isBankPlatform = req.getParameter("isBankPlatform");

		// isBankPlatform true restricts the example to reports of type BANKBASE.
		if ("true".equals(isBankPlatform)) {
			example.setType("BANKBASE");
		}
		// The value true for tuoGuanRen or guanliren means no filter and is turned into null.
		if ("true".equals(tuoGuanRen)) {
			tuoGuanRen = null;
		}
		if ("true".equals(guanliren)) {
			guanliren = null;
		}
		if (StringUtils.isNotBlank(language)) {
			example.setLanguage(new Enumeration(language));
		}

		List<String> productIdArray = new ArrayList<String>();
		// Year and period are both required; if either is blank, boo turns false and an empty list
		// is returned without querying.
		if (StringUtils.isNotBlank(year)) {
			example.setYear(Integer.parseInt(year));
		} else {
			boo = false;
		}
		if (StringUtils.isNotBlank(code)) {
			code = code.trim();
			if (code.length() > 0) {
				example.setCode(code);
			}
		}
		if (StringUtils.isNotBlank(periodCode)) {
			example.setPeriod(new Enumeration(periodCode));
		} else {
			boo = false;
		}
		// stateCode true means all states and sets no filter, as does an absent parameter; any
		// other value filters by that state.
		if (stateCode != null) {
			if (stateCode.equals("true")) {
				stateCode = "";
			} else {
				example.setState(new Enumeration(stateCode));
			}
		}
		if (StringUtils.isNotBlank(productIds)) {
			productIdArray = StrUtils.str2List(productIds);
		}

		List<Report> list = new ArrayList<Report>();
		if (boo)
			list = batchProcessReportService.findByReportAndProducts(
					example, productIdArray, productType, tuoGuanRen,
					guanliren);

		// 仅保留产品以下属性：产品id、产品名称、产品代码、托管人、管理人
		if (list != null && list.size() > 0) {
			// Each report's product is replaced by a new Product that holds only id, short name,
			// trade code, custodian and manager, limiting the product data handed to the JSON
			// writer.
			for (Report report : list) {
				Product product = report.getProduct();
				Product productNew = new Product();
				productNew.setIdStr(product.getIdStr());
				productNew.setShortName(product.getShortName());
				productNew.setTradeCode(product.getTradeCode());
				productNew.setTuoGuanRen(product.getTuoGuanRen());
				productNew.setGuanLiRen(product.getGuanLiRen());
				report.setProduct(productNew);
			}
		}
		// The nested custodian and manager paths are passed to putJSONList together with the list.
		List<String> jsonAwareList = new ArrayList<String>();
		jsonAwareList.add("product.tuoGuanRen");
		jsonAwareList.add("product.guanLiRen");
		CtrlUtils.putJSONList(jsonConvert, list, jsonAwareList, res);
	}

	/**
	 * 手工预处理年金报告产品查询列表
	 * 
	 * @param req
	 * @param res
	 */
	public void list_do_pension_new(HttpServletRequest req, HttpServletResponse res) {
		Report example = new Report();
		boolean boo = true;
		String year = req.getParameter("year");
		String periodCode = req.getParameter("period1");
		String productIds = req.getParameter("productIds");
		String productType = req.getParameter("productType");
		String language = req.getParameter("language");
		if (StringUtils.isNotBlank(language)) {
			example.setLanguage(new Enumeration(language));
		}

		List<String> productIdArray = new ArrayList<String>();
		if (StringUtils.isNotBlank(year)) {
			example.setYear(Integer.parseInt(year));
		} else {
			boo = false;
		}
		if (StringUtils.isNotBlank(periodCode)) {
			example.setPeriod(new Enumeration(periodCode));
		} else {
			boo = false;
		}
		// Without explicit productIds, the filter becomes the products of the current user's
		// DH_liulan assignments; assignments without a product are skipped.
		if (!StringUtils.isNotBlank(productIds)) {
			List<JoinUserProPost> juppList = this.joinUserProPostManager
					.findByUserIdAndPostId(this.authenticationUtil.getCurrentUserPO().getIdStr(),
							PostByInitEnum.DH_liulan.getIdStr(), true);
			for (JoinUserProPost jupp : juppList) {
				if (jupp.getProduct() != null) {
					productIdArray.add(jupp.getProduct().getIdStr());
				}
			}
		} else {
			productIdArray = StrUtils.str2List(productIds);
		}

		List<Report> list = new ArrayList<Report>();
		// Year and period are required as in list_do_new, and no custodian or manager filter is
		// applied.
		if (boo)
			list = batchProcessReportService.findByReportAndProducts(
					example, productIdArray, productType, null, null);

		// 仅保留产品以下属性：产品id、全称、托管代码、登记号
		if (list != null && list.size() > 0) {
			for (Report report : list) {
				// Each report's product is reloaded as a Pension and replaced by a new one holding
				// only id, full name, custodian code and registration mark; createDocument is
				// called on the new object before its fields are set.
				Pension product = pensionService.findById(report.getProduct().getIdStr());
				Pension productNew = new Pension();
				productNew.createDocument();
				productNew.setIdStr(product.getIdStr());
				productNew.setFullName(product.getFullName());
				productNew.setCustodianCode(product.getCustodianCode());
				productNew.setRegistrationMark(product.getRegistrationMark());
				report.setProduct(productNew);
			}
		}
		Map result = new HashMap();
		// The list goes under root and is written with putJSON, which receives the names template,
		// content, contentByte and signFile as its second argument.
		result.put("root", list);
		CtrlUtils.putJSON(result, "template,content,contentByte,signFile", res);
	}

	public ModelAndView list_new_pension(HttpServletRequest req,
			HttpServletResponse res) {
		return null;
	}

	public void save_do_new_daily(HttpServletRequest req,
			HttpServletResponse res) {
		Map<String, String> mapMessage = new HashMap<String, String>();
		String msg = "";
		// 临时数据抽取方式选择
		boolean isExractData = false;

		String checkDate = req.getParameter("checkDateDaily");
		String gzsjk = req.getParameter("gzkDaily");
		// gzkDaily true sets the extraction flag passed to every report created in this request.
		if ("true".equals(gzsjk)) {
			isExractData = true;
		}

		String state = req.getParameter("stateDaily");

		// params holds a JSON array of arrays of product objects, each carrying idStr and
		// guZhiRiQi, such as [[{idStr:p1,guZhiRiQi:d1}],[{idStr:p2,guZhiRiQi:d2}]]; each object
		// becomes one new report.
		Object params = req.getParameter("params");
		if (params != null) {
			JSONArray array = JSONArray.fromObject(params);
			if (array != null && array.size() > 0) {
				for (int i = 0; i < array.size(); i++) {
					JSONArray array2 = JSONArray.fromObject(array.get(i));
					if (array2 != null && array2.size() > 0) {
						JsonNode[] jsonNodes = JSONHelper.toJsonNodes(array2
								.toString());
						for (JsonNode jsonNode : jsonNodes) {
							Report report = new Report();
							String productId = JSONHelper.getTextValue(jsonNode, "idStr");
							// A product that loads as null or without an id gets the 产品不存在
							// message, keyed by its productId or short name.
							Product product = this.productService.findProductById(productId);
							if (product != null && !StringUtils.isBlank(product.getIdStr())) {
								List<JoinProductTemplate> joinList = joinProductTemplateService.findByProductId(productId);
								if (joinList != null
										&& joinList.size() > 0) {
									// Of the product's templates, the one whose taxonomy menu
									// period code is 2018-2440 is used; with several matches the
									// last one wins, and with none the report keeps a null
									// template.
									for (JoinProductTemplate joinProductTemplate : joinList) {
										Template template = joinProductTemplate.getTemplate();
										TaxonomyConf taxonomyConf = template.getTaxonomyConf();
										String taxonomyConfCode = taxonomyConf.getMenuPeriod().getCode();
										if ("2018-2440".equals(taxonomyConfCode)) {
											report.setTemplate(template);
										}
									}
								}
								// These reports get language 1998-0001 and period 2002-2176; year
								// and code are derived from guZhiRiQi by ReportUtil.timeZhuanYear
								// and timeZhuanCode, and the same date becomes the evaluate date.
								report.setProduct(product);
								report.setLanguage(new Enumeration("1998-0001"));
								String guZhiRiQi = JSONHelper
										.getTextValue(jsonNode, "guZhiRiQi");
								report
										.setPeriod(new Enumeration("2002-2176"));
								// 公告年份
								report.setYear(ReportUtil
										.timeZhuanYear(guZhiRiQi));
								// 公告期次
								String code = ReportUtil
										.timeZhuanCode(guZhiRiQi);
								report.setCode(code);
								// 复核日期
								report.setCheckDate(checkDate);
								// 估值日期
								report.setEvaluateDate(guZhiRiQi);
								// 状态
								if ("1".equals(state)) {
									// stateDaily 1 creates reports in 2009-0008; any other value,
									// or none, creates them in 2009-0003.
									report.setState(new Enumeration("2009-0008"));
								} else {
									report.setState(new Enumeration("2009-0003"));
								}
								// A new InputSource has no byte stream, so excelSource is null
								// when it is passed to saveRegularReport.
								InputSource excelSource = new InputSource();
								if (excelSource.getByteStream() == null) {
									excelSource = null;
								}
								report.setIsExractData(isExractData
										+ "");
								report.setType("type");
								report.setPath("type");
								try {
									reportService.saveRegularReport(report,
											report.getTemplate(), excelSource, isExractData, null);
									// Outcomes are keyed by product short name; a save error
									// stores its message prefixed by a space, and the loop
									// continues with the next product.
									mapMessage.put(product.getShortName(), " 新增成功");
								} catch (Exception e) {
									mapMessage.put(product.getShortName(), " "
											+ e.getMessage());
								}
							} else {
								mapMessage.put(product != null ? product.getShortName() : productId, "产品不存在");
							}

						}
					}
				}
			}
		}

		Map map = new HashMap();
		try {
			map.put("data", mapMessage);
			map.put("success", true);
		} catch (X27Exception ex) {
			msg = ex.getMessage();
			map.put("failure", false);
		} catch (Exception ex) {
			map.put("failure", false);
			msg = ex.getMessage();
			ex.printStackTrace();
		} finally {
			// Runs after all saves, whether they succeeded or not, calling
			// cleanJdbcTemplateException on the shared connection pool when one exists.
			DBConnectionPool pool = DBConnectionPool.getInstance();
			if (pool != null) {
				pool.cleanJdbcTemplateException();
			}

		}
		CtrlUtils.putJSON(map, res);
	}

	/**
	 * 手工预处理保存报告
	 * 
	 * @param req
	 * @param res
	 */
	public void save_do_new(HttpServletRequest req,
			HttpServletResponse res) {
		Map<String, String> msg = new HashMap<String, String>();
		Map<String, Object> map = new HashMap<String, Object>();
		boolean isExractData = false;
		// 有无临时采集数据
		String gzk = req.getParameter("gzk");
		if ("true".equals(gzk)) {
			isExractData = true;
		}
		Report report = new Report();
		// EditorUtils.convertObjWithDate fills the report's fields, dates included, from the
		// request parameters; saveBatchReport clones this report for each product.
		EditorUtils.convertObjWithDate(req, report);
		report.setType("type");
		report.setPath("type");
		// 采集取数状态
		report.setIsExractData(isExractData
				+ "");
		// 手工预处理默认为中文
		Enumeration enume = report.getLanguage();
		// A report requested as 1998-0002 keeps that language and turns extraction off for the
		// save call, while the isExractData string already stored on the report is not changed;
		// any other or missing language becomes 1998-0001.
		if (enume != null && "1998-0002".equals(enume.getCode())) {
			isExractData = false;
		} else {
			report.setLanguage(new Enumeration("1998-0001"));
		}
		String productIds = req.getParameter("productIds");
		String yearTemp = req.getParameter("year");
		String periodTemp = req.getParameter("period");
		String codeTemp = req.getParameter("code");
		String isBankPlatform = req.getParameter("isBankPlatform");

		try {
			// saveBatchReport returns null when no product is found, and that null is sent as data
			// with success true.
			msg = saveBatchReport(report, productIds, isExractData, yearTemp,
					codeTemp, periodTemp, isBankPlatform);
			map.put("data", msg);
			map.put("success", true);
		} catch (X27Exception ex) {
			// On failure only failure false is sent, without data.
			map.put("failure", false);
		} catch (Exception ex) {
			ex.printStackTrace();
			map.put("failure", false);
		} finally {
			// Same connection-pool cleanup as save_do_new_daily, run whether or not the save
			// succeeded.
			DBConnectionPool pool = DBConnectionPool.getInstance();
			if (pool != null) {
				pool.cleanJdbcTemplateException();
			}

		}
		CtrlUtils.putJSON(map, res);
	}

	/**
	 * 手工预处理批量保存报告
	 * 
	 * @param report
	 * @param productIds
	 * @param isExractData
	 * @param yearTemp
	 * @param code
	 * @param periodTemp
	 * @param isBankPlatform
	 */
	public Map<String, String> saveBatchReport(Report report, String productIds,
			boolean isExractData, String yearTemp, String code,
			String periodTemp, String isBankPlatform) {
		// Nothing is created when productIds matches no products, and null is returned.
		List<Product> proList = productService.findProductByIds(productIds);
		if (proList != null && proList.size() != 0) {
			String codeTemp = null;
			Map<String, String> msg = new HashMap<String, String>();

			for (Product product : proList) {
				codeTemp = null;
				// Each product works on its own result of report.clone(), while language, year and
				// period are still read from the original report.
				Report reportTemp = (Report) report.clone();
				reportTemp.setProduct(product);
				if ("true".equals(isBankPlatform)) {
					reportTemp.setType("BANKBASE");
				}

				// An explicit code is used for every product. Otherwise a 1998-0002 report copies
				// the code of the first 1998-0001 report with the same year, product and period,
				// and any other language asks getReportCode. With a blank code the report's
				// language must be set, as save_do_new ensures.
				if (StringUtils.isNotBlank(code)) {
					codeTemp = code;
				} else {
					if ("1998-0002".equals(
							report.getLanguage().getCode())) {
						// The year for this lookup comes from the report, while getReportCode
						// below uses the yearTemp parameter.
						List<Report> reportList = reportService
								.getReportList(report.getYear() + "", product
										.getIdStr(), report.getPeriod().getCode(),
										"1998-0001");

						Report reportTemplate = null;
						if (reportList != null && reportList.size() > 0) {
							reportTemplate = reportList.get(0);
						} else {
							// Without a matching 1998-0001 report, the product is skipped with
							// 中文报告不存在.
							msg.put(product.getShortName(), "中文报告不存在");
							continue;
						}

						codeTemp = reportTemplate.getCode();
					} else {
						codeTemp = reportService.getReportCode(yearTemp,
								product.getIdStr(), periodTemp);
					}
				}
				// A blank resulting code stops creation for this product with 公告编号生成失败.
				if (StringUtils.isNotBlank(codeTemp)) {
					reportTemp.setCode(codeTemp);
					try {
						// Registered with a null second argument and the extraction flag; results
						// are keyed by short name, so products that share one overwrite each
						// other's message.
						reportService.registReportXbrl(reportTemp, null,
								isExractData);
						msg.put(product.getShortName(), "新增成功");
					} catch (X27Exception e) {

						msg.put(product.getShortName(), e.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						msg.put(product.getShortName(), "新增失败");
					}
				} else {
					msg.put(product.getShortName(), "公告编号生成失败");
				}
			}

			return msg;
		} else {
			return null;
		}
	}

	/**
	 * 重置
	 * 
	 * @param req
	 * @param res
	 */
	public void reset_all(HttpServletRequest req, HttpServletResponse res) {
		Map<String, String> msgMap = new HashMap<String, String>();
		Map<String, Object> dataMap = new HashMap<String, Object>();
		Map<String, Object> map = ImportUtils.uploadFieldProperties(req);
		// The zipFile form field is cast straight to byte[], and deCompress turns it into a map
		// from entry name to content.
		byte[] bytes = (byte[]) map.get("zipFile");

		Map<String, byte[]> xmlMap = FileTools.deCompress(bytes);

		try {
			if (xmlMap != null && xmlMap.size() > 0) {

				// Each archive entry is applied by name through resetRegularReportContent; its
				// outcome is keyed by the entry name, with the X27Exception text or 异常 for other
				// failures.
				for (Map.Entry<String, byte[]> entry : xmlMap.entrySet()) {
					String key = entry.getKey();
					byte[] value = entry.getValue();
					try {
						batchProcessReportService.resetRegularReportContent(
								key, value);
						msgMap.put(key, " 操作成功");
					} catch (X27Exception e) {
						msgMap.put(key, e.getMessage());
					} catch (Exception e) {
						msgMap.put(key, " 异常");
					}
				}
			}
			// When deCompress yields no entries, the answer is still success true with an empty
			// data map.
			dataMap.put("data", msgMap);
			dataMap.put("success", true);
		} catch (X27Exception ex) {
			dataMap.put("failure", false);
		} catch (Exception ex) {
			dataMap.put("failure", false);
			ex.printStackTrace();
		}
		CtrlUtils.putJSON(dataMap, res);
	}

	/**
	 * 手工预处理界面快速归档
	 * 
	 * @param req
	 * @param res
	 */
	public void guiDang_all(HttpServletRequest req, HttpServletResponse res) {
		String reportIdList = req.getParameter("list");
		String msg = null;
		// list must be a bracketed list of quoted ids without spaces: the outer characters are cut
		// from the whole string and then from each comma-separated piece, so ["a","b"] gives a and
		// b.
		reportIdList = reportIdList.substring(1, reportIdList.length() - 1)
				.toString();
		String[] reportId = reportIdList.split(",");
		Map<String, String> msgMap = new HashMap<String, String>();
		try {
			for (int i = 0; i < reportId.length; i++) {
				msg = "";
				reportId[i] = reportId[i].substring(1, reportId[i].length() - 1)
						.toString();
				Report report = reportService.findById(reportId[i]);
				// Missing reports are keyed by their id; all other outcomes are keyed by product
				// short name.
				if (report == null) {
					msgMap.put(reportId[i], "报告不存在");
					continue;
				}
				Product product = report.getProduct();
				try {
					// guiDangData receives the report id together with its product id; unlike
					// gui_dang_all, no state is checked here.
					reportService
							.guiDangData(reportId[i], product.getIdStr());
					msg = "操作成功";
				} catch (X27Exception ex) {
					msg = ex.getMessage();
				} catch (Exception e) {
					msg = "操作失败";
					e.printStackTrace();
				}
				msgMap.put(product.getShortName(), msg);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		CtrlUtils.putJSONResult(true, msgMap, res);
	}

	/**
	 * en_word_replace_all 更新英文报告数据.
	 */
	public void en_word_replace_all(HttpServletRequest req,
			HttpServletResponse res) {
		String reportIds = req.getParameter("reportIds");
		Map<String,String> msgMap = new HashMap<String, String>();
		List<String> reportIdList = StrUtils.str2List(reportIds);
		String msg = "";
		try{
			for(int i = 0;i < reportIdList.size();i++){
				msg = "";
				String reportId = reportIdList.get(i);
				// Missing reports are keyed by id, and found ones by their product short name.
				Report report = reportService.findById(reportId);
				if (report == null) {
					msgMap.put(reportId, "报告不存在");
					continue;
				}
				String reportName = report.getProduct().getShortName();
				try{
					// reportNewData performs the whole update for one report; the X27Exception
					// text is shown, and other failures give 操作失败.
					reportService.reportNewData(reportId);
	                msg = "操作成功";
				}catch (X27Exception  ex){
					msg = ex.getMessage();
				}catch (Exception e){
					msg = "操作失败";
					e.printStackTrace();
				}
				msgMap.put(reportName, msg);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		CtrlUtils.putJSONResult(true, msgMap, res);
	}
	/**
	 * 批量导出年金报告
	 * @param req
	 * @param res
	 */
	public void batch_export_nianjin_excel(HttpServletRequest req,
			HttpServletResponse res) {
	}

	public void setReportService(ReportService reportService) {
		this.reportService = reportService;
	}

	public void setProductService(ProductService productService) {
		this.productService = productService;
	}

	public void setBatchProcessReportService(
			BatchProcessReportService batchProcessReportService) {
		this.batchProcessReportService = batchProcessReportService;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public void setJoinUserProPostService(
			JoinUserProPostService joinUserProPostService) {
		this.joinUserProPostService = joinUserProPostService;
	}

	public void setReportOperateService(
			ReportOperateService reportOperateService) {
		this.reportOperateService = reportOperateService;
	}

	public void setReportStateService(ReportStateService reportStateService) {
		this.reportStateService = reportStateService;
	}

	public void setReportAuditService(ReportAuditService reportAuditService) {
		this.reportAuditService = reportAuditService;
	}

	public void setExcelService(ExcelService excelService) {
		this.excelService = excelService;
	}

	public void setFundManagerInfoService(
			FundManagerInfoService fundManagerInfoService) {
		this.fundManagerInfoService = fundManagerInfoService;
	}

	public void setNoteNumberService(NoteNumberService noteNumberService) {
		this.noteNumberService = noteNumberService;
	}

	public void setDayReportService(DayReportService dayReportService) {
		this.dayReportService = dayReportService;
	}

	public void setJoinUserProPostManager(JoinUserProPostManager joinUserProPostManager) {
		this.joinUserProPostManager = joinUserProPostManager;
	}

	/**
	 * pensionService is used only by list_do_pension_new, to reload report products as Pension.
	 */
	public void setPensionService(PensionService pensionService) {
		this.pensionService = pensionService;
	}
}
