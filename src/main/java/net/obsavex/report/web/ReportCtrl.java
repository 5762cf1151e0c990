/*
 * Serves the report screens of the web layer. It builds view models for the report pages; creates,
 * edits, deletes, validates, refreshes and resets report instances; imports Excel data into report
 * pages; and streams a report's stored XML or a zip of it. Each handler reads request parameters,
 * or multipart fields through ImportUtils.uploadFieldProperties, and hands the work to an injected
 * service picked from the report's kind (self report, social-security interim or week, old
 * pension, or the default report service). Each handler answers with a view under PATH or a JSON
 * flag and message through CtrlUtils. Services arrive through setters, and the controller keeps no
 * per-request state in fields.
 */
package net.obsavex.report.web;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.InitPostExist;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostByInitEnum;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.service.FundManagerInfoService;
import net.obsavex.common.service.HolidayService;
import net.obsavex.common.service.JoinProductTemplateService;
import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.common.template.model.Template;
import net.obsavex.common.template.service.TemplateService;
import net.obsavex.common.util.ImportUtils;
import net.obsavex.datatrans.connection.DBConnectionPool;
import net.obsavex.fund.model.ReportType;
import net.obsavex.fund.service.NoteNumberService;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportItem;
import net.obsavex.report.service.ExcelService;
import net.obsavex.report.service.ReportImageService;
import net.obsavex.report.service.ReportOperateService;
import net.obsavex.report.service.ReportService;
import net.obsavex.report.service.TbFundInstanceService;
import net.obsavex.report.util.FileTools;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.report.validate.model.ValidateResultSet;
import net.obsavex.report.validate.service.ValidateInstanceService;
import net.obsavex.socialsecurity.report.service.OldPensionReportService;
import net.obsavex.socialsecurity.report.service.SelfReportService;
import net.obsavex.socialsecurity.report.service.SelfreportHistoryVersionService;
import net.obsavex.socialsecurity.report.service.SocialInterimReportService;
import net.obsavex.util.ReleaseConfig;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.xbrl.ent.exception.XbrlEntException;
import net.obsavex.xbrl.ent.instance.template.Tfact;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.hibernate.ObjectNotFoundException;
import org.springframework.web.servlet.ModelAndView;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import system.io.FastByteArrayInputStream;

public class ReportCtrl extends BaseCtrl
{
    /**
     * View directory shared by most page handlers, built once at class load from the configured
     * db-fetcher prefix; a change to that prefix needs a restart to take effect.
     */
    private static final String PATH = XbrlReportConfig.getDbFetcherPrefix() + "/pages/report";
    private TbFundInstanceService tbFundInstanceService;
    private ProductService productService;
    private ReportService reportService;
    private ExcelService excelService;
    private ValidateInstanceService validateInstanceService;
    private AuthenticationUtil authenticationUtil;
    private JoinUserProPostService joinUserProPostService;
    private ReportImageService reportImageService;
    private JoinProductTemplateService joinProductTemplateService;
    private ReportOperateService reportOperateService;
    private SelfreportHistoryVersionService selfreportHistoryVersionService;
    private SelfReportService selfReportService;
    private FundManagerInfoService fundManagerInfoService;
    private NoteNumberService noteNumberService;
    private HolidayService holidayService;
    private SocialInterimReportService socialInterimReportService;
    private TemplateService templateService;
    private OldPensionReportService oldPensionReportService;
 
    public void setTemplateService(TemplateService templateService) {
        this.templateService = templateService;
    }

    public void setSocialInterimReportService(SocialInterimReportService socialInterimReportService)
    {
        this.socialInterimReportService = socialInterimReportService;
    }

    public void setHolidayService(HolidayService holidayService)
    {
        this.holidayService = holidayService;
    }

    public void setFundManagerInfoService(FundManagerInfoService fundManagerInfoService)
    {
        this.fundManagerInfoService = fundManagerInfoService;
    }

    public void setNoteNumberService(NoteNumberService noteNumberService)
    {
        this.noteNumberService = noteNumberService;
    }

    public void setProductService(ProductService productService)
    {
        this.productService = productService;
    }

    public void setAuthenticationUtil(AuthenticationUtil authenticationUtil)
    {
        this.authenticationUtil = authenticationUtil;
    }

    public void setReportService(ReportService reportService)
    {
        this.reportService = reportService;
    }

    public void setSelfreportHistoryVersionService(SelfreportHistoryVersionService selfreportHistoryVersionService)
    {
        this.selfreportHistoryVersionService = selfreportHistoryVersionService;
    }

    public void setSelfReportService(SelfReportService selfReportService)
    {
        this.selfReportService = selfReportService;
    }
    
    public void setOldPensionReportService(OldPensionReportService oldPensionReportService) {
        this.oldPensionReportService = oldPensionReportService;
    }
 
    /**
     * Builds the model that report pages share: the user's initial post flags, the two post checks
     * that the Chinese comments below label edit and audit, and the display name, system name,
     * version and admin flag. With no current user it returns an empty map, so the caller's view
     * then lacks all of these keys.
     */
    private Map<String, Object> getReportMap(String productId) {
        Map<String, Object> map = new HashMap<String, Object>();

        User user = authenticationUtil.getCurrentUserPO();

        if (user == null) {
            return map;
        }

        String userId = user.getIdStr();
        // The user id is read a second time here instead of using userId; both come from the same
        // User object.
        InitPostExist initPostExist = joinUserProPostService.findPostInitExist(user.getIdStr(), productId);

        //编辑权限
        String bianjiPostExist = reportService.postIsExist(userId, productId, "3030-1020");

        //审核权限
        String shenhePostExist = reportService.postIsExist(userId, productId, "3030-1030");

        map.put("initPostExist", initPostExist);
        map.put("realName", user.getRealName());
        map.put("systemName", ReleaseConfig.getInstance().getSystemName());
        map.put("version", ReleaseConfig.getInstance().getVersion());
        // isAdmin is stored as the string "true" or "false", not a Boolean, because the page
        // compares strings.
        map.put("isAdmin", "" + user.userIsAdmin());
        map.put("isRegularReport", "true");

        map.put("shenhePostExist", shenhePostExist);
        map.put("bianjiPostExist", bianjiPostExist);

        return map;
    }

    /**
     * Entry page for a product's reports. The fundtype parameter picks the view: MANAGER goes to
     * the compare page, BANKBASE to regular_report with bank flags, and anything else goes on to
     * the reportType check. Only a regular report type reaches a normal view; any other type
     * renders the error page.
     */
    public ModelAndView view_fund_report(HttpServletRequest req,
        HttpServletResponse res) {
        String productId = req.getParameter("idstr");
        String fundtype = req.getParameter("fundtype");
        Map<String, Object> map = getReportMap(productId);

        // Gathers the distinct menu-period codes of the templates linked to the product, so the
        // page can offer only the periods that have a template. Example: three links whose
        // taxonomy configurations hold two equal codes yield a set of two.
        List<JoinProductTemplate> joinProductTemplateList = joinProductTemplateService.findByProductId(productId);
        Set<String> menuPeriodSet = new HashSet<String>();

        if(joinProductTemplateList.size()>0){
            for (JoinProductTemplate joinProductTemplate : joinProductTemplateList)
            {
                if(joinProductTemplate==null){continue;}
                Template template = joinProductTemplate.getTemplate();
                if(template==null){continue;}
                TaxonomyConf taxonomyConf = template.getTaxonomyConf();
                if(taxonomyConf == null){continue;}
                Enumeration enumeration = taxonomyConf.getMenuPeriod();
                // Any link whose template, taxonomy configuration or menu period is missing, or
                // whose code is blank, is skipped instead of failing the whole page.
                if(enumeration==null || StringUtils.isBlank(enumeration.getCode())){continue;}
                menuPeriodSet.add(enumeration.getCode());
            }
        }
        map.put("menuPeriodSet", menuPeriodSet);

        map.put("idstr", productId);

        // The isNotBlank test is implied by the equals checks; any other fundtype value, including
        // null, falls through to the regular-report path.
        if (StringUtils.isNotBlank(fundtype) && ("BANKBASE".equals(fundtype) || "MANAGER".equals(fundtype))) {
            map.put("fundtype", fundtype);
            if ("MANAGER".equals(fundtype)) {
                map.put("periodType", "regular");
                // The MANAGER branch sets periodType to regular and uses its own view path, not
                // PATH.
                return CtrlUtils.getModelAndView(
                        "pages/report/compare",
                        "fund_report",
                        map);
            } else {
                // For the bank platform the English, save-to-database and default-review flags are
                // forced to false, whatever XbrlReportConfig holds.
                map.put("isEnglish", "false");
                map.put("isBankPlatform", "true");
                map.put("shiFouSaveXBRLToDB", "false");
                map.put("fuHeDefault", "false");
                return CtrlUtils.getModelAndView(PATH, "regular_report", map);
            }
        }

        // Only the non-bank path adds the report operation flags from ReportUtil and reads the
        // English-support and save-XBRL settings from configuration.
        ReportUtil.pushReportCaoZuo(map);
        map.put("isEnglish", "" + XbrlReportConfig.getInstance().supportEnReport());
        map.put("shiFouSaveXBRLToDB", XbrlReportConfig.getInstance().getShiFouSaveXBRLToDB());
        String reportTypeStr = req.getParameter("reportType");
        // ReportType.parse gets the raw parameter, which may be null; equals is called on the
        // constant, so a null result just misses the match and reaches the error page.
        ReportType reportType = ReportType.parse(reportTypeStr);

        if (ReportType.RegularReport.equals(reportType)) { //定期报告
            map.put("isBankPlatform", "false");
            map.put("idstr", productId);
            return CtrlUtils.getModelAndView(PATH, "regular_report", map);
        }

        // The error message reads "report type error", and the empty path sends the view to the
        // top-level error page.
        map.put("msg", "报告类型错误");
        return CtrlUtils.getModelAndView("", "error", map);
    }
    
    public ModelAndView view_private_placement_report(HttpServletRequest req,HttpServletResponse res) {
        return null;
    }
    
    /**
     * Page for old-pension reports. The product type code is added only when the product exists;
     * reportType is passed through to the page as given.
     */
    public ModelAndView view_old_pension_report(HttpServletRequest req,HttpServletResponse res) {
        String productId = req.getParameter("idstr");
        Map<String, Object> map = getReportMap(productId);
        Product product = productService.findById(productId);
        if (product != null) {
            // product.getType() is dereferenced without a check, so a product whose type is null
            // throws here.
            map.put("productType", product.getType().getCode());
            
        }
        map.put("reportType", req.getParameter("reportType"));
        map.put("idstr", productId);
        return CtrlUtils.getModelAndView(PATH, "old_pension_report", map);
    }


    /**
     * Creates one report from a multipart form and registers it through
     * reportService.registReportXbrl. Success and every caught failure both end in one JSON
     * result; only the missing-product and missing-Chinese-report checks answer early.
     */
    public void save_do_new(HttpServletRequest req, HttpServletResponse res) {
        boolean isSuccess = true;
        String msg = "";
        Map map = new HashMap();
        User user = authenticationUtil.getCurrentUserPO();
        // The form map replaces the empty map made above; the fields come from
        // ImportUtils.uploadFieldProperties, including the uploaded file as filestream and its
        // name as initFilefileName.
        map = ImportUtils.uploadFieldProperties(req);
        Report report = new Report();
        try {

            String productid = (String) map.get("fundId");
            String isBankPlatform = (String) map.get("isBankPlatform");
            Product product =productService.findProductById(productid);
            // A product that is missing or has a blank id stops the save with a "product no longer
            // exists" result before any report field is set.
            if(product==null || StringUtils.isBlank(product.getIdStr())){
                CtrlUtils.putJSONResult(false,"产品已不存在",res);
                return;
            }
            report.setProduct(product);			
							
            String language = (String) map.get("language");
            Enumeration enumeration = null;
            // A blank language falls back to 1998-0001, the code the messages below treat as
            // Chinese.
            if(StringUtils.isNotBlank(language)){
            	enumeration = new Enumeration(language);
            }else{
            	enumeration = new Enumeration("1998-0001");
            }
            report.setLanguage(enumeration);
            String year = (String) map.get("year");
            // Integer.parseInt throws on a blank or non-numeric year; the generic catch turns that
            // into a failed JSON result whose message is the exception text.
            report.setYear(Integer.parseInt(year));
            String period = (String) map.get("period");
            report.setPeriod(new Enumeration(period));
        	
            //英文报告时， 查看当期的中文报告是否存在,不存在不让新建英文报告
            if("1998-0002".equals(language)){
            	// Lookup is by year, product and period with language fixed to 1998-0001. An empty
            	// or null list blocks the English report, with the message "no Chinese report for
            	// this period".
            	List<Report> reportList = reportService.getReportList(year, productid, period, "1998-0001");
            	if(reportList == null || reportList.isEmpty()){
            		CtrlUtils.putJSONResult(false,"没有当期中文报告,不能新建英文报告",res);
                    return;
            	}
            }
							
            // 周报需要添加开始日期和截止日期
            if(report.isWeekReport()){
            	String reportPeriodStartDate = (String) map.get("reportPeriodStartDate");
            	report.setReportPeriodStartDate(reportPeriodStartDate);
            	String reportPeriodEndDate = (String) map.get("reportPeriodEndDate");
            	report.setReportPeriodEndDate(reportPeriodEndDate);
            }
        	
            report.setCode((String) map.get("code"));	
            report.setCheckDate((String) map.get("checkDate"));
            report.setSendDate((String) map.get("sendDate"));
            // tjbg equal to "1" marks an early-prepared report as draft; any other value,
            // including a missing one, gives the not-sent state.
            String stateTemp = (String) map.get("tjbg");
            if ("1".equals(stateTemp)) {
                report.setState(new Enumeration("2009-0008"));//提前编制报告--状态为草稿
            } else {
                report.setState(new Enumeration("2009-0003"));//未发送--未制作
            }	
            report.setFileName((String) map.get("initFilefileName"));
            InputStream excelStream = (InputStream) map.get("filestream");
            // InputSource is wrapped around the upload stream and then set to null when no stream
            // came. The service can then treat a null source as "no Excel file".
            InputSource excelSource = new InputSource();
            excelSource.setByteStream(excelStream);
            if (excelSource.getByteStream() == null) {
                excelSource = null;
            }

            //分析更新数据
            String gzxt = (String) map.get("gzxt");
            // Data extraction is on only when gzxt trims to "1"; for example " 1 " enables it and
            // "true" does not.
            boolean isExractData = StringUtils.isNotBlank(gzxt) && "1".equals(gzxt.trim()) ? true : false;

            report.setIsExractData("" + isExractData);

            // The report type is the literal BANKBASE on the bank platform and the literal string
            // "type" otherwise; the path field is also the literal "type".
            if (StringUtils.isNotBlank(isBankPlatform) && "true".equals(isBankPlatform)) {
                report.setType("BANKBASE");//模板类型
            } else {
                report.setType("type");//模板类型
            }
            report.setPath("type");//文件存储路径   
			
            
            //定期报告增加转型状态
            String zhuanXingStatus = (String) map.get("zhuanXingHidden");
            report.setZhuanXingStatus(zhuanXingStatus);
            // user comes from the authentication context before the try block; with no logged-in
            // user this line throws a NullPointerException, which the generic catch reports.
            report.setLastModifyUser(user.getUserName());
            
            // registReportXbrl receives the report, the optional Excel source and the extraction
            // flag; a service X27Exception yields its message, and other exceptions are printed
            // and also yield their message.
            reportService.registReportXbrl(report, excelSource, isExractData);

            msg = "新增成功";
        } catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        } catch (Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
            ex.printStackTrace();
        } finally {
            // Runs on success and on failure: clears any JdbcTemplate error held by the
            // DBConnectionPool singleton, if one exists, before the JSON reply is written.
            DBConnectionPool pool = DBConnectionPool.getInstance();
            if (pool != null) {
                pool.cleanJdbcTemplateException();
            }
        }
        CtrlUtils.putJSONResult(isSuccess, msg, res);

    }
    
   /**
    * Creates one old-pension report per template id in the comma-separated type field. All the
    * reports share the same product, language, year, period, state, file name and Excel source,
    * then saveOldPensionReportList saves them. The reply always has success true, and each
    * template's own outcome sits in the data map.
    */
   public void save_old_pension_report(HttpServletRequest req, HttpServletResponse res) {
       String msg = "";
       Map map = ImportUtils.uploadFieldProperties(req);
       // The type field must be present, since toString on a missing value throws before anything
       // else runs. Example: "t1,t2" gives two reports with codes t1 and t2.
       String[] type = map.get("type").toString().split(",");
       String productid = (String) map.get("fundId");
       Product product = null;
       // A blank fundId is allowed and leaves product null; only a non-blank id that finds nothing
       // ends the request early.
       if (StringUtils.isNotBlank(productid)) {
           product = productService.findProductById(productid);
           if (product == null) {
               CtrlUtils.putJSONResult(false,"产品已不存在",res);
               return;
           }
       }
       
       InputStream excelStream = (InputStream) map.get("filestream");
       InputSource excelSource = new InputSource();
       excelSource.setByteStream(excelStream);
       if (excelSource.getByteStream() == null) {
           excelSource = null;
       }
       String gzxt = (String) map.get("gzxt");
       // gzxt follows the same rule as in save_do_new: only a value trimming to "1" enables
       // extraction.
       boolean isExractData = StringUtils.isNotBlank(gzxt) && "1".equals(gzxt.trim()) ? true : false;
       List<Report> reportList = new ArrayList<Report>();
       // Language, year and period are read from the form again on each pass; the values are the
       // same every time, so each report gets equal settings.
       for (int i = 0;i < type.length; i++) {
           Report report = new Report();
           report.setProduct(product);

           String language = (String) map.get("language");
           Enumeration enumeration = null;
           if(StringUtils.isNotBlank(language)){
               enumeration = new Enumeration(language);
           }else{
               enumeration = new Enumeration("1998-0001");
           }
           report.setLanguage(enumeration);
           String year = (String) map.get("year");
           // This parse runs outside any try block, so a missing or non-numeric year escapes the
           // handler as an exception instead of a JSON error.
           report.setYear(Integer.parseInt(year));
           String period = (String) map.get("period");
           report.setPeriod(new Enumeration(period));    
           
           report.setCode(type[i].toString());        
           // The template looked up by each id becomes the report's template, and that id also
           // becomes its code and type.
           Template template = templateService.findById(type[i].toString());           
           report.setTemplate(template);
           
           String stateTemp = (String) map.get("tjbg");
           if ("1".equals(stateTemp)) {
               report.setState(new Enumeration("2009-0008"));//提前编制报告--状态为草稿
           } else {
               report.setState(new Enumeration("2009-0003"));//未发送--未制作
           }   
           report.setFileName((String) map.get("initFilefileName"));
           report.setIsExractData("" + isExractData);
           report.setType(type[i].toString());//模板类型
           report.setPath("type");
           reportList.add(report);
       }
       Map result = new HashMap();
       // msg is never set in this method; per-report messages travel in the map returned here.
       Map<String,String> mapMessage =  saveOldPensionReportList(reportList, excelSource, isExractData);
       result.put("data", mapMessage);
       result.put("success", true);
       CtrlUtils.putJSON(result, res);
    
}
   /**
    * Saves each report separately so that one failure does not stop the rest. It returns a map
    * from template id to a message: " 新增成功" on success, the exception text, or " 模板配置错误" for an
    * XbrlEntException. An empty or null list returns an empty map.
    */
   public Map<String,String> saveOldPensionReportList(List<Report> reportList,InputSource excelSource,boolean isExractData) {
        Map<String,String> map=new HashMap<String,String>();
        if (reportList == null || reportList.size() == 0) {
            return map;
        }
        // The map is keyed by template id, so two reports with the same template keep only the
        // later message.
        for (Report report: reportList) {
            try {
                oldPensionReportService.registReportXbrl(report, excelSource, isExractData);
                
                // report.getTemplate() must be non-null here and in every catch branch, since each
                // one keys the message by its id.
                map.put(report.getTemplate().getIdStr(), " 新增成功");
            } catch (X27Exception e) {
                map.put(report.getTemplate().getIdStr(), " " + e.getMessage());
            }  
            catch (XbrlEntException e) {  
                map.put(report.getTemplate().getIdStr(), " 模板配置错误");
            }  
            catch (Exception e) {
                map.put(report.getTemplate().getIdStr(), " " + e.getMessage());
                e.printStackTrace();
            } finally {
                // The pool's JdbcTemplate error is cleared after every report, not once at the
                // end, so each save starts without the previous one's error.
                DBConnectionPool pool = DBConnectionPool.getInstance();
                if (pool != null) {
                    pool.cleanJdbcTemplateException();
                }
            }
        }
        return map;
    }


    /**
     * Updates an existing report from request parameters: EditorUtils.convertObj binds them onto a
     * fresh Report, which is stamped with the current user's name. updateReportXbrlByParam then
     * applies it, and the outcome is returned as JSON.
     */
    public void update_do_new(HttpServletRequest req, HttpServletResponse res) {
        String msg = "修改成功";
        boolean isSuccess = true;
        User user = authenticationUtil.getCurrentUserPO();
        Report report = new Report();
        //转换请求参数
        EditorUtils.convertObj(req, report);
        //报告的修改人
        report.setLastModifyUser(user.getUserName());

        try {      
            // The default message reads "update succeeded"; it is kept unless a service exception
            // replaces it with its text.
            reportService.updateReportXbrlByParam(report);
        } catch (X27Exception e) {
            isSuccess = false;
            msg = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            msg = e.getMessage();
        }

        CtrlUtils.putJSONResult(isSuccess, msg, res);

    }

    /**
     * Fills one report page with data from the interface source and returns the resulting facts as
     * JSON. One reporting-period code goes to selfReportService and all others to reportService;
     * both take the same page, instance and trade-code arguments.
     */
    public void list_view_page(HttpServletRequest req, HttpServletResponse res) {
        String pageId = req.getParameter("pageId");
        String instanceId = req.getParameter("instanceId");
        String tradeCode = req.getParameter("tradeCode");
        String reportPeriodCode = req.getParameter("reportPeriodCode");

        List<Tfact> list=new ArrayList<Tfact>();

        String msg = "";
        boolean isSuccess = true;
        try {
            // The literal period code 2002-2178 is the only value routed to
            // selfReportService.savePageInterfaceData.
            if("2002-2178".equals(reportPeriodCode)) {
                list = selfReportService.savePageInterfaceData(pageId, instanceId, tradeCode);
            } else {
                list = reportService.savePageInterfaceData(pageId, instanceId, tradeCode);
            }

            msg = "抽取成功";
            // On success the reply body is the Tfact list itself and the method returns at once;
            // msg is used only on the failure path below.
            CtrlUtils.putJSONResult(isSuccess, list, res);
            return;
        } catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        } catch (ObjectNotFoundException ex) {
            isSuccess = false;
            msg = "当前报告已不存在";
            ex.printStackTrace();
        }
        catch (Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
            ex.printStackTrace();
        }

        CtrlUtils.putJSONResult(isSuccess, msg, res);

    }
	
	/**
	 * 根据英文报告状态获取信息
	 * @param req
	 * @param resp
	 */
	public void list_view_english_report_newDate(HttpServletRequest req, HttpServletResponse resp){
	    // A blank reportId answers "report does not exist" without calling the service. Otherwise
	    // reportService.reportNewData runs for that id, and its exceptions become a failed JSON
	    // result.
	    String reportid = req.getParameter("reportId");
	    if(StringUtils.isBlank(reportid)){
	    	  CtrlUtils.putJSONResult(false,"报告不存在",resp);
	    	  return;
	    	}
	    boolean isSuccess = true;
	    String msg = "";
	    try{
	    	reportService.reportNewData(reportid);
	    	msg = "获取成功";
	    }catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        }catch (Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
            ex.printStackTrace();
        }
	    
	    CtrlUtils.putJSONResult(isSuccess, msg, resp);
	}
 
    /**
     * Imports an uploaded Excel file into one page of a report and returns the updated facts as
     * JSON. pageId and instanceId come from the query parameters, while the file comes from the
     * multipart fields.
     */
    public void excel_import_date(HttpServletRequest req, HttpServletResponse res) {
        String pageId = req.getParameter("pageId");
        String reportId = req.getParameter("instanceId");

        Map map = new HashMap();
        map = ImportUtils.uploadFieldProperties(req);
        InputStream excelStream = (InputStream) map.get("filestream");
        InputSource excelSource = new InputSource();
        // Unlike the save handlers, this does not null the source when no file was uploaded; the
        // service gets an InputSource whose byte stream may be null.
        excelSource.setByteStream(excelStream);

        List<Tfact> list=new ArrayList<Tfact>();

        String msg = "";
        boolean isSuccess = true;
        try {
            // excelImportDate parses the sheet for the given report and page; on success the fact
            // list is written directly and the method returns.
            list = reportService.excelImportDate(reportId, excelSource, pageId);
            msg = "导入成功";
            CtrlUtils.putJSONResult(isSuccess, list, res);
            return;
        } catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        }
        catch (Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
            ex.printStackTrace();
        }

        CtrlUtils.putJSONResult(isSuccess, msg, res);

    }
    /**
     * Same flow as excel_import_date, narrowed to a single page element by pageElementId. The
     * Excel source is again passed even when its stream is null.
     */
    public void excel_import_data_single(HttpServletRequest req, HttpServletResponse res) {
    	String pageId = req.getParameter("pageId");
        String reportId = req.getParameter("instanceId");
        String pageElementId = req.getParameter("pageElementId");
 
        Map map = new HashMap();
        map = ImportUtils.uploadFieldProperties(req);
        InputStream excelStream = (InputStream) map.get("filestream");
        InputSource excelSource = new InputSource();
        excelSource.setByteStream(excelStream);

        List<Tfact> list=new ArrayList<Tfact>();

        String msg = "";
        boolean isSuccess = true;
        try {
            // excelImportDataSingle returns the facts after import; both exception branches report
            // the exception's message.
            list = reportService.excelImportDataSingle(reportId, excelSource, pageId, pageElementId);
            msg = "导入成功";
            CtrlUtils.putJSONResult(isSuccess, list, res);
            return;
        } catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        }
        catch (Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
            ex.printStackTrace();
        }

        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }
	
	
    /**
     * Paged report list. Request filters are copied onto the bound example Report, and the result
     * page is written as JSON with the product association included.
     */
    public void list_do_new(HttpServletRequest req, HttpServletResponse res, Report example) {
        PageParam pageParam = CtrlUtils.getPageParam(req);
        String fundId = req.getParameter("idstr");
        String period1 = req.getParameter("period1");
        String code = req.getParameter("code");//代码
        String productType = req.getParameter("productType");//产品类型
        
        String isBankPlatform = req.getParameter("isBankPlatform");
        
        // Only the exact value "true" limits the list to BANKBASE reports; otherwise the example's
        // type is left as bound.
        if(StringUtils.isNotBlank(isBankPlatform) && "true".equals(isBankPlatform)){
        	example.setType("BANKBASE");
        }      
        
        // A code that is blank after trimming is ignored, so an all-space code does not filter the
        // list.
        if (code != null) {
            code = code.trim();

            if (code.length() > 0) {
                example.setCode(code);
            }
        }

        // When period1 is present a period is always attached to the example; the value "true"
        // stands for "any period" and leaves its code null.
        if (period1 != null) {
            if (period1.equals("true")) {
                period1 = null;
            }

            Enumeration period = new Enumeration();
            example.setPeriod(period);
            example.getPeriod().setCode(period1);
        }		
        
        String language = req.getParameter("language1");
        // language1 follows the same convention: a blank value or "true" leaves the language
        // filter off.
        if(StringUtils.isNotBlank(language) && !language.equals("true")){
        	Enumeration enumer = new Enumeration(language);
            example.setLanguage(enumer);
        }

        String productId = req.getParameter("productId");
        // A non-empty productId other than "-1" replaces the idstr value as the fund filter.
        // Example: idstr=A and productId=B lists reports of B; productId=-1 keeps A.
        if (productId != null && productId.length() > 0 && !"-1".equals(productId)) {
            fundId = productId;
        } 

        Page page = reportService.findReportXbrlPageByExample(example, pageParam, fundId,productType);

        List<String> list = new ArrayList<String>();

        // "product" names the association that putJSONPage is given in the JSON output, alongside
        // jsonConvert from the base controller.
        list.add("product");

        CtrlUtils.putJSONPage(jsonConvert, page, list, res);
    }


    /**
     * Deletes the reports listed in ids after checking a delete permission that depends on
     * reportType. The service returns a map of messages, which becomes the JSON body.
     */
    public void delete_do(HttpServletRequest req, HttpServletResponse res) {
        boolean isSuccess = true;
        String reportType = req.getParameter("reportType");
        String reportId = req.getParameter("ids"); 
        // The default is the regular-report delete post; jingZhi, linShi and zhaomu each switch to
        // their own post, and any other value keeps the default.
        String shanChuQuanXianId = PostByInitEnum.DQ_ShanChu.getIdStr();       
        if("jingZhi".equals(reportType)) {
        	shanChuQuanXianId = PostByInitEnum.JZ_ShanChu.getIdStr();
        }else if("linShi".equals(reportType)) {
        	shanChuQuanXianId = PostByInitEnum.LS_ShanChu.getIdStr();//临时报告
        }else if("zhaomu".equals(reportType)) {
        	shanChuQuanXianId = PostByInitEnum.ZM_ShanChu.getIdStr();
        }
        
        Map<String, String> msgMap = null;
        try {
        	
            // An X27Exception answers at once with its message; other exceptions are printed and
            // fall through with success false.
            msgMap = reportService.delReportXbrls(reportId,shanChuQuanXianId);
        } catch (X27Exception ex) {
            isSuccess = false;
            CtrlUtils.putJSONResult(isSuccess, ex.getMessage(), res);
            return;
        } catch (Exception ex) {
            isSuccess = false;
            ex.printStackTrace();
        }

        CtrlUtils.putJSONResult(isSuccess, msgMap, res);
    }


    /**
     * Sends the stored instance content as an .xml attachment. The report's kind picks the service
     * that builds the file name. The order of the tests matters: a self report is checked before
     * the social-security interim and week cases, then old pension, then the default name.
     */
    public void download_instance_xbrl(HttpServletRequest req,
            HttpServletResponse res) throws IOException {
        Serializable instanceId = req.getParameter("instanceId");
		
        // findById is called outside any try, so a missing or invalid id propagates out of the
        // handler.
        Report report = reportService.findById(instanceId);
        String attachmentName = "";
        // The social-security checks guard against a null product first, because isInterimReport
        // and isWeekReport alone do not pick the naming service.
        if (report.isZPBGReport()) {
            attachmentName = selfReportService.getSelfReportAttachmentName(report, true);
        }else if (report.getProduct() != null && report.getProduct().isSocialSecurity() && report.isInterimReport()) {
            attachmentName = socialInterimReportService.getSocialInterimReportAttachmentName(report, true);
        }else if (report.getProduct() != null &&report.getProduct().isSocialSecurity() && report.isWeekReport()) {
            attachmentName = reportService.getSocialWeekReportAttachmentName(report, true); 
        }else if(report.isOldPensionReport()){
        	attachmentName = oldPensionReportService.getOldPensionReportAttachmentName(report, "xml"); 
                   
        }else {
            attachmentName = reportService.getAttachmentName(report);
        }
        
        // The bytes are sent as stored; only the file name depends on the report kind.
        byte[] bytes =report.getContentByte();
        try
        {
            FileTools.fileDownLoad(bytes, attachmentName+".xml", res);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Streams a report's XML, re-indented with UTF-8 encoding, as text/xml. With
     * isSelfReportHistory=true the content comes from a historical version loaded into a fresh
     * Report, not from the current report.
     */
    public void download_instance(HttpServletRequest req,
            HttpServletResponse res) throws IOException {
        Serializable instanceId = req.getParameter("instanceId");
        
        String isSelfReportHistory = req.getParameter("isSelfReportHistory");
        Report report = null;
        // selfreportHistoryDo fills the passed-in report and returns an id, which replaces
        // instanceId; the reply uses only the filled report's content.
        if("true".equals(isSelfReportHistory)){
            report = new Report();
            instanceId =selfreportHistoryVersionService.selfreportHistoryDo(instanceId.toString(), report);
        }else{
            report = reportService.findById(instanceId);
        }
        byte[] bytes = report.getContentByte();
        // The pretty-print format sets both the declared encoding in the output and the writer's
        // charset, so the two agree.
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding("utf-8");
        res.setContentType("text/xml");

        Document document = null;
        SAXReader saxReader = new SAXReader();
        try {
            // 不解析外部实体
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
        // The bytes are parsed into a dom4j Document and written back through XMLWriter. Closing
        // the writer flushes it and also closes the response stream.
        try {
            FastByteArrayInputStream stream =new FastByteArrayInputStream(bytes, bytes.length);
            document = saxReader.read(stream);
            XMLWriter output = new XMLWriter(
                    new OutputStreamWriter(res.getOutputStream(), format
                            .getEncoding()), format);
            output.write(document);
            output.close();
        } catch (DocumentException ex) {

            ex.printStackTrace();
            // A parse failure prints the stack trace and answers HTTP 500; if part of the output
            // was already written, sendError may not be able to change the status.
            res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

    }

    public void download_excel(HttpServletRequest req, HttpServletResponse res) {


    }
	
    /**
     * Downloads the report as a zip built by reportOperateService.getReportZip. The name is chosen
     * by the same kind tests as download_instance_xbrl, but old-pension names are requested with
     * the zip suffix.
     */
    public void download_instance_zip(HttpServletRequest req, HttpServletResponse res) throws IOException {
        String reportId = req.getParameter("reportId");
       
        try {
            Report report = reportService.findById(reportId);
            String attachmentName = "";
            if (report.isZPBGReport()) {
                attachmentName = selfReportService.getSelfReportAttachmentName(report, true);
            } else if (report.getProduct() != null && report.getProduct().isSocialSecurity() && report.isInterimReport()) {
                attachmentName = socialInterimReportService.getSocialInterimReportAttachmentName(report, true);
            } else if (report.getProduct() != null &&report.getProduct().isSocialSecurity() && report.isWeekReport()) {
                attachmentName = reportService.getSocialWeekReportAttachmentName(report, true);             
            }else if(report.isOldPensionReport()){
            	attachmentName = oldPensionReportService.getOldPensionReportAttachmentName(report, "zip");                
            } else {
                attachmentName = reportService.getAttachmentName(report);
            }
            // The archive is assembled in memory as one byte array before any of it is written to
            // the response.
            byte[] bytes = reportOperateService.getReportZip(report);
            FileTools.fileDownLoad(bytes, attachmentName +".zip", res);
        } catch (ObjectNotFoundException e) {
            log.error(e.getMessage());
            log.error("Report类中download_instance_zip方法报告获取失败");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Validates the report instance and renders the calculation, document and total-check results
     * on the verifyMessage page. A service X27Exception shows its message on the error page; any
     * other failure shows "validation failed".
     */
    public ModelAndView validate_do(HttpServletRequest req, HttpServletResponse res) {
        Map<String, Object> map = new HashMap<String, Object>();
        String reportId = req.getParameter("reportId");
        
        ValidateResultSet ralidateResultSet = null;
        try {
            ralidateResultSet = validateInstanceService.validate(reportId);            
            map.put("calculationList", ralidateResultSet.getCalculationList());            
            map.put("documentList", ralidateResultSet.getDocumentList());            
            map.put("checkTotalList", ralidateResultSet.getCheckTotalList());            
        } catch (X27Exception ex) {           
            log.error(ex.getMessage());
            map.put("msg", ex.getMessage());
            return CtrlUtils.getModelAndView("", "error", map);
        } catch (Exception ex) {
            ex.printStackTrace();
            map.put("msg", "校验失败");
            return CtrlUtils.getModelAndView("", "error", map);
        } 
         
        return CtrlUtils.getModelAndView(PATH,"verifyMessage", map);
    }
    
    /**
     * Builds the tab panel model for one report. DQUpdateWordData is "true" for admins, or for
     * users who hold the regular-report word-data edit post on the report's product; it is "false"
     * otherwise and whenever the report has no product.
     */
    public ModelAndView newTabPanel(HttpServletRequest req,HttpServletResponse res) {
        User user = authenticationUtil.getCurrentUserPO();
        String reportId = req.getParameter("reportId");
        Report report = reportService.findById(reportId);
        String productId = "";
        String productType = "";
        Product product = report.getProduct();
        
        //如果是管理员，则有所有报告的编辑权限
        String dQUpdateWordDataBoo = "false";
        // user is used without a null check, so this handler expects an authenticated session.
        if(user.userIsAdmin()){
            dQUpdateWordDataBoo = "true";
        }
       
        // The post lookup runs only for non-admins and only when the product id is non-blank; it
        // passes the report itself as well as the user, product and post ids.
        if (product != null && StringUtils.isNotBlank(product.getIdStr())) {
            productId = product.getIdStr();
            productType = product.getType().getCode();
            
            //如果有当期基金修改权限，则设置为true
            if(!"true".equals(dQUpdateWordDataBoo)){
                //判断是否有编辑权限
                JoinUserProPost joinUserProPost = joinUserProPostService
                    .findByUserIdAndProIdAndPostId(user.getIdStr(), productId,PostByInitEnum.DQ_UpdateWordData.getIdStr(),report);
                if (joinUserProPost != null) {
                    dQUpdateWordDataBoo="true";
                } 
            }
            
        }        
        Map<String, String> map = new HashMap<String, String>();
        map.put("reportId", reportId);
        // Period and state are dereferenced directly, so every report opened here must have both
        // set.
        map.put("periodCode", report.getPeriod().getCode());
        map.put("reportState", report.getState().getCode());
        map.put("productId", productId);
        map.put("productType", productType);
        map.put("DQUpdateWordData", dQUpdateWordDataBoo);
        Enumeration e = report.getLanguage();
		// A report without a language is shown as 1998-0001, the same default save_do_new applies
		// when none is given.
		map.put("language",e!=null?e.getCode():"1998-0001");
		map.put("reportCode",report.getCode());
		
        return CtrlUtils.getModelAndView(PATH, "newTabPanel", map);
    }
    
    /**
     * Renders the basic-information items of a report. Items come from the service that matches
     * the report: social-security interim first, then self report, then the four listed
     * old-pension template types, else the default service.
     */
    public ModelAndView list_view_jbxx(HttpServletRequest req,HttpServletResponse res) throws Exception {
        String reportId = req.getParameter("reportId");
        Map<String, Object> map = new HashMap<String, Object>();
        Report report = reportService.findById(reportId);
 
        List<ReportItem> reportItemList = null;
        if (report.getProduct() != null && report.getProduct().isSocialSecurity() &&  report.isInterimReport()) {
            reportItemList = socialInterimReportService.getReportItemList(reportId);
        }else if(report.isZPBGReport()){
        	reportItemList = selfReportService.getReportItemList(reportId);
        }else if ("Y01-Y02".equals(report.getType()) || "Y05-Y13".equals(report.getType()) || "Y06-Y07".equals(report.getType()) || "Y03".equals(report.getType())) {
            reportItemList = oldPensionReportService.getReportItemList(reportId);
        }
        else{
        	reportItemList = reportService.getReportItemList(reportId);
        }
        
        map.put("reportId", reportId);
        map.put("reportItemList", reportItemList);
        
        return CtrlUtils.getModelAndView(PATH,"manage/report_jbxx", map);
    }
    
    /**
     * Refreshes a report's basic information through the service for its kind and answers "refresh
     * succeeded" or "refresh failed". Any service exception gives the same failure message.
     */
    public void refresh_jbxx(HttpServletRequest req,HttpServletResponse res) {
        boolean isSuccess = true;
        String msg = "";
        String reportId = req.getParameter("reportId");
       
        Report report = reportService.findById(reportId);        
        
        try {
            // The social-security interim case is recognised by the product type code 3010-0003
            // here, not by isSocialSecurity; the report is looked up before the try, so a lookup
            // failure escapes the handler.
            if(report.getProduct() != null && report.getProduct().getType().getCode().equals("3010-0003") && report.isInterimReport()) {
                socialInterimReportService.refreshReportXbrl(report);//刷新阶段报告基本信息
            } else if(report.isZPBGReport()){
                selfReportService.refreshReportXbrl(report);//刷新自评估基本信息
            } else{
                reportService.refreshReportXbrl(report);  //刷新定期报告基本信息
            }
 
            msg = "刷新成功";
        } catch (Exception ex) { 
            ex.printStackTrace();
            isSuccess = false;
            msg = "刷新失败";
        }
        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }
 
    /**
     * Replaces a report's instance document with an uploaded file. The attachment name is worked
     * out the same way as for downloads and passed to reportService.resetInstance with the bytes
     * and the uploaded file name.
     */
    public void reset_instance(HttpServletRequest req,HttpServletResponse res){
    	boolean isSuccess = true;
        String msg = "";
        Map<String, Object> map =  ImportUtils.uploadFieldProperties(req);

        Object obj = map.get("instanceFile");
        byte[] instanceByte = null;
        String fileName = null;
        // A String under instanceFile is taken to mean no file was chosen and answers "please
        // choose an instance document". Any other value is cast to byte[], so a missing field
        // (null) passes on as null bytes.
        if (obj instanceof String) {
            CtrlUtils.putJSONResult(false,"请选择实例文档",res);
            return;
        } else {
            instanceByte = (byte[])obj;
            fileName = (String)map.get("instanceFilefileName");
        }
        String reportId = (String)map.get("reportId");
        try {
            Report report = reportService.findById(reportId);
            String attachmentName = null;
            // This naming chain has no old-pension branch, so such reports take the default
            // getAttachmentName.
            if (report.isZPBGReport()) {
                attachmentName = selfReportService.getSelfReportAttachmentName(report, true);
            } else if (report.getProduct() != null && report.getProduct().isSocialSecurity() && report.isInterimReport()) {
                attachmentName = socialInterimReportService.getSocialInterimReportAttachmentName(report, true);
            } else if (report.getProduct() != null &&report.getProduct().isSocialSecurity() && report.isWeekReport()) {
                attachmentName = reportService.getSocialWeekReportAttachmentName(report, true); 
            }else {
                attachmentName = reportService.getAttachmentName(report);
            }
            // X27Exception messages are returned to the client; any other failure is printed and
            // reported as "reset failed".
            reportService.resetInstance(report, instanceByte, attachmentName, fileName);
            msg = "重置成功";
        } catch (X27Exception e) {
            msg = e.getMessage();
            isSuccess = false;
        } catch (Exception ex) {
        	ex.printStackTrace();
            isSuccess = false;
            msg = "重置失败";
        }
        CtrlUtils.putJSONResult(isSuccess, msg, res); 
    }
    
    
    public void upload_report_image(HttpServletRequest req,HttpServletResponse res){
	
	}
	
	/**
	 * Returns the report code to use for a new report, as the JSON message. An English request
	 * reuses the code of the first Chinese report of the same year, product and period, and fails
	 * if there is none; other languages get a code from reportService.getReportCode.
	 */
	public void getReportCode(HttpServletRequest req,HttpServletResponse res){
		String productId = req.getParameter("productId");
		String year = req.getParameter("year");
		String period = req.getParameter("period");
		String language = req.getParameter("language");
	
		String code = "";
		String msg = "";
		boolean isSuccess = true;
		try{
			//选中英文报告时，取当期中文报告的编号
			if("1998-0002".equals(language)){
				//如果没有中文的,不生成英文公告
				List<Report> reportList = reportService.getReportList(year, productId, period, "1998-0001");
				// A null or empty list answers at once with "no Chinese report for this period",
				// skipping the blank-code check below.
				if(reportList == null || reportList.isEmpty()){
					CtrlUtils.putJSONResult(false,"没有当期中文报告,不能新建英文报告",res);
					return;
				}
				//英文和中文的报告编号都一样
				Report report = reportList.get(0);
				// Only the first report in the list is used; if several Chinese reports exist, the
				// service's ordering decides which code is taken.
				code = report.getCode();
			}else{
				// Any language other than the exact English code, including a missing one, takes
				// this path.
				code = reportService.getReportCode(year, productId, period);
			}
			
			// A blank code is turned into an X27Exception so it leaves through the same failure
			// branch, with the message "announcement error".
			if(StringUtils.isBlank(code)){
				throw new X27Exception("公告错误");
			}
			msg = code;
		}catch(X27Exception e){
			isSuccess = false;
			msg = e.getMessage();
		}catch(Exception e){
			isSuccess = false;
			msg = "操作失败";
			e.printStackTrace();
		}
		
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
    
	/**
	 * Archives the chart data of a report for a product through reportService.guiDangData. Service
	 * X27Exception messages are returned, and other failures give a fixed failure message.
	 */
	public void guiDangTuData(HttpServletRequest req,HttpServletResponse res){
		boolean isSuccess = true;
		String msg="";
		String reportId = req.getParameter("reportId");
		String productId = req.getParameter("productId");
		try{
			reportService.guiDangData(reportId, productId);
			msg="归档图数据成功";
		}catch(X27Exception ex){
			msg=ex.getMessage();
			isSuccess=false;
		}catch(Exception e){
			msg="归档图数据失败";
			e.printStackTrace();
			isSuccess=false;
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

    public void setValidateInstanceService(ValidateInstanceService validateInstanceService) {
        this.validateInstanceService = validateInstanceService;
    }

    public ExcelService getExcelService() {
        return excelService;
    }

    public void setExcelService(ExcelService excelService) {
        this.excelService = excelService;
    }

    public void setJoinUserProPostService(
        JoinUserProPostService joinUserProPostService) {
        this.joinUserProPostService = joinUserProPostService;
    }
    public void setReportImageService(ReportImageService reportImageService) {
        this.reportImageService = reportImageService;
    }
    public void setJoinProductTemplateService(JoinProductTemplateService joinProductTemplateService) {
       this.joinProductTemplateService=joinProductTemplateService;
    }

    public void setReportOperateService(ReportOperateService reportOperateService) {
        this.reportOperateService = reportOperateService;
    }
    public void setTbFundInstanceService(TbFundInstanceService tbFundInstanceService) {
        this.tbFundInstanceService = tbFundInstanceService;
    }
    
    /**
     * Writes the instance's XML into the database through tbFundInstanceService.saveXmlToDB. Every
     * exception, including service messages, is reduced to "operation failed".
     */
    public void savexml_todb(HttpServletRequest req,HttpServletResponse res) {
        boolean isSuccess = true;
        String instanceId = req.getParameter("instanceId");
        String msg = "";

        try {
            tbFundInstanceService.saveXmlToDB(instanceId);
            msg = "操作成功";
        } catch(Exception ex) {
            ex.printStackTrace();
            isSuccess = false;
            msg = "操作失败";
        }

        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }
    
}
