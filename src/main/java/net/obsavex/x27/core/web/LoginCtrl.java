/*
 * Multi-action controller for the login page, logout, the page after authentication, session
 * timeout, the home view and the captcha image. login checks the licence, stamps the current
 * user's login time and builds the product and fund navigation menus, keeping only products the
 * user may browse. It then adds password-change prompts and feature flags, and picks the index
 * view folder from config.qy. Menu entries come from getDaoHangModel, which reads per-product
 * report counts from the reportTotalMap and reportEditTotalMap fields; login fills both before its
 * first call. Collaborators are injected through the setters.
 */
package net.obsavex.x27.core.web;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.manager.JoinUserProPostManager;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostByInitEnum;
import net.obsavex.common.service.JoinUserProPostInfo;
import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.common.service.impl.JoinUserProPostInfoImpl;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.service.ReportService;
import net.obsavex.util.ReleaseConfig;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.manager.UpdPwdHistoryManager;
import net.obsavex.x27.core.model.DaoHangModel;
import net.obsavex.x27.core.model.UpdPwdHistory;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.core.service.OrgService;
import net.obsavex.x27.core.util.LicenseCheck;
import net.obsavex.x27.core.util.X27Util;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.ValidateImageUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class LoginCtrl extends MultiActionController {	
	public static final Logger log = Logger.getLogger(LoginCtrl.class);
	private AuthenticationUtil authenticationUtil;
	private OrgService orgService;
	private ProductService productService;
	private UpdPwdHistoryManager updPwdHistoryManager;
	private JoinUserProPostService joinUserProPostService;
	private ReportService reportService;

	/**
	 * View prefix resolved once at class load; PATH_ZXXT is its zxxt subfolder, used when
	 * config.qy equals "zxxt".
	 */
	private static final String PATH = XbrlReportConfig.getDbFetcherPrefix();
	private static final String PATH_ZXXT = XbrlReportConfig.getDbFetcherPrefix() + "/zxxt";

	private JoinUserProPostManager joinUserProPostManager;
	/**
	 * 各产品的报表总数
	 */
 	Map<String, Integer> reportTotalMap = null;
	
	public LoginCtrl() {
		super();
	}
	
	/**
	 * Builds the login view with system name, version and tags. The licence is checked first: any
	 * exception's message is rendered in the "error" view with an empty prefix. Both branches
	 * render the same view and differ only in the message entries.
	 */
	public ModelAndView gotoLoginPage(HttpServletRequest req, HttpServletResponse res) {
		Map<String,String> map = new HashMap<String,String>();
		try{
			LicenseCheck.getInstance().check();
		} catch(Exception e) {
			 map.put("msg", e.getMessage());
			 return CtrlUtils.getModelAndView("", "error", map);
		}
		//登录失败标识，true：失败，false或null：成功
		String failure = req.getParameter("failure");
		req.getParameter("j_username");
		XbrlReportConfig.getInstance();
		map.put("systemName", ReleaseConfig.getInstance().getSystemName());
		map.put("version", ReleaseConfig.getInstance().getVersion());
		map.put("tags", ReleaseConfig.getInstance().getTags());
		
		String msg = CtrlUtils.getLoginExMsg(req);
		// Only the literal "true" counts as a failed login; null or any other value shows the
		// plain page without a message.
		if(failure != null && failure.equals("true")){
			CtrlUtils.putMsgMap(msg, map);
			return CtrlUtils.getModelAndView(PATH, "login", map);
		} else {
			return CtrlUtils.getModelAndView(PATH, "login", map);
		}
	}
	
	/**
	 * The session is invalidated before the licence check, so the user is logged out even when the
	 * check then fails and the error view is shown.
	 */
	public ModelAndView logout(HttpServletRequest req , HttpServletResponse res) {
		HttpSession session = req.getSession();
		session.invalidate();
		Map<String,String> map = new HashMap();
		try{
			LicenseCheck.getInstance().check();
		} catch(Exception e) {
			 map.put("msg", e.getMessage());
			 return CtrlUtils.getModelAndView("", "error", map);
		}
		XbrlReportConfig.getInstance();
		map.put("systemName", ReleaseConfig.getInstance().getSystemName());
		map.put("version", ReleaseConfig.getInstance().getVersion());
		map.put("tags", ReleaseConfig.getInstance().getTags());
		return CtrlUtils.getModelAndView(PATH, "login", map);
	}
	/**
	 * Builds one navigation entry for a product and report type. Counts are looked up by
	 * reportType followed by the product id, e.g. type "DQ" and id "12" give key "DQ12"; a missing
	 * key yields 0. Both count maps must already be set by login, otherwise the lookup throws
	 * NullPointerException.
	 */
	private DaoHangModel getDaoHangModel(Product pro, int i, String reportType, boolean noAuthority) {
		String productId = pro.getIdStr();
		String key = reportType + productId;
		
		DaoHangModel daoHangModel = new DaoHangModel();
		daoHangModel.setId(i);
		daoHangModel.setProId(pro.getIdStr());
		daoHangModel.setProName(StringUtils.isNotBlank(pro.getShortName())?pro.getShortName():
			pro.getFullName());
		daoHangModel.setProCode(pro.getTradeCode());
		//产品类型  公募 or 私募
		daoHangModel.setProType(pro.getType().getCode());
		//产品生效状态
		Enumeration validity = pro.getValidity();
		
		// A missing validity or a blank code falls back to "8001-0001".
		if(validity == null || StringUtils.isBlank(validity.getCode())) {
			daoHangModel.setProValidity("8001-0001");
		} else {
			daoHangModel.setProValidity(pro.getValidity().getCode());
		}
		//报表类型 DQ LS
		daoHangModel.setReportType(reportType);
		//只展示有管理权限的的菜单
		daoHangModel.setNoAuthority(noAuthority+"");
		//报表总数
		int totalTemp = 0;
		if (reportTotalMap.get(key) != null) {
			totalTemp = reportTotalMap.get(key).intValue();
		}
		daoHangModel.setReportTotal(totalTemp);
		
		//审核报表总数
		int totalEditTemp = 0;
		if (reportEditTotalMap.get(key) != null) {
			totalEditTemp = reportEditTotalMap.get(key).intValue();
		}
		daoHangModel.setReportEditTotal(totalEditTemp);
		return daoHangModel;
	}
	
	/**
	 * Adds a menu category to the base product entry. The checks run in order. Validity code
	 * "8001-0002" puts the fund under "shiXiao" whatever its type. Otherwise the first matching
	 * supplementary-type flag wins. When no flag matches, or there is no supplementary type, the
	 * fundType code picks one of four categories; any other or missing code gives "nullCategory".
	 */
	private DaoHangModel getDaoHangModel(Fund fund, int i, String reportType, boolean noAuthority) {
		DaoHangModel daoHangModel = getDaoHangModel((Product)fund, i++, reportType, noAuthority);
		//产品生效状态
		if(fund.getValidity() != null && "8001-0002".equals(fund.getValidity().getCode())) {
			//失效的基金产品统一放在 失效 菜单下
			daoHangModel.setProCategory("shiXiao");
		} else if(fund.getBuChongLeiXing() != null) {
			//基金补充类型
			if(fund.getBuChongLeiXing().isQdii()) {
				daoHangModel.setProCategory("qdii");
			} else if (fund.getBuChongLeiXing().isBaoBenJiJin()) {
				daoHangModel.setProCategory("baoBen");
			} else if (fund.getBuChongLeiXing().isDuanQiLiCaiZhaiQuan()) {
				daoHangModel.setProCategory("duanQiLiCaiZhaiQuan");
			} else if (fund.getBuChongLeiXing().isFengBiShi()) {
				daoHangModel.setProCategory("fengBiShi");
			} else if (fund.getBuChongLeiXing().isZengQiangZhiShu()) {
				daoHangModel.setProCategory("zengQiangZhiShu");
			} else if (fund.getBuChongLeiXing().isChuangXinFengBiShi() || fund.getBuChongLeiXing().isFenJiJiJin()) {
				daoHangModel.setProCategory("chuangXinJiJin");
			} else {
				//基金类型fundType
				if(fund.getFundType() != null) {
					if(fund.getFundType().equals("2017-2410")) {
						daoHangModel.setProCategory("guPiao");
					} else if(fund.getFundType().equals("2017-2430")) {
						daoHangModel.setProCategory("hunHe");
					} else if(fund.getFundType().equals("2017-2440")) {
						daoHangModel.setProCategory("huoBiShiChang");
					} else if(fund.getFundType().equals("2017-2420")) {
						daoHangModel.setProCategory("zhaiQuan");
					} else {
						daoHangModel.setProCategory("nullCategory");
					}
				} else {
					//基金类型未填写的 统一标志为null
					daoHangModel.setProCategory("nullCategory");
				}
			}
		} else {
			//基金类型fundType
			if(fund.getFundType() != null) {
				// Same fundType mapping as in the branch above, used when the fund has no
				// supplementary type.
				if(fund.getFundType().equals("2017-2410")) {
					daoHangModel.setProCategory("guPiao");
				} else if(fund.getFundType().equals("2017-2430")) {
					daoHangModel.setProCategory("hunHe");
				} else if(fund.getFundType().equals("2017-2440")) {
					daoHangModel.setProCategory("huoBiShiChang");
				} else if(fund.getFundType().equals("2017-2420")) {
					daoHangModel.setProCategory("zhaiQuan");
				} else {
					daoHangModel.setProCategory("nullCategory");
				}
			} else {
				//基金类型未填写的 统一标志为null
				daoHangModel.setProCategory("nullCategory");
			}
		}
		
		return daoHangModel;
	}
	
	/**
	 * Counts of reports in the review stage, keyed like reportTotalMap; both are instance fields
	 * set in login and read by getDaoHangModel.
	 */
	Map<String, Integer> reportEditTotalMap = null;
	/**
	 * Page shown after authentication. With no current user or an empty user name, it falls back
	 * to gotoLoginPage.
	 */
	public ModelAndView login(HttpServletRequest req, HttpServletResponse res) {
		Map<String,Object> map = new HashMap();
		map.put("win_NumMax", X27Util.getWinNumMax());
		try{
			LicenseCheck.getInstance().check();
		} catch(Exception e) {
			map.put("msg", e.getMessage());
			return CtrlUtils.getModelAndView("", "error", map);
		}
		
		User user = authenticationUtil.getCurrentUserPO();
		if(user != null && !StringUtils.isEmpty(user.getUserName())){
			// Stamps the login time and resets the failure counter to zero, saved through
			// orgService.updateConfig.
			user.setLastLoginTime(new Date());
			user.setLoginFailureCnt(new Integer("0"));
			orgService.updateConfig(user);//更新登录时间
			
			boolean isAdmin = user.userIsAdmin();
			req.getSession().setAttribute("userName", user.getUserName());
			
			//================查询顶部导航信息 Start================//
			
			//查找用户拥有导航浏览岗位的产品
			List<JoinUserProPost> juppList1 = joinUserProPostManager.findByUserIdAndPostId(
					user.getIdStr(), PostByInitEnum.DH_liulan.getIdStr(), true);
			
			//获取产品的ID
			List proIdList = new ArrayList();
			// Only grants that carry a product add an id; ids are kept as strings so they can be
			// matched against getIdStr below.
			for(JoinUserProPost jupp : juppList1) {
				if(jupp.getProduct() != null) {
					proIdList.add(jupp.getProduct().getIdStr());
				}
			}
			
			//查找所有产品，只保留用户可浏览的
			List<Product> findList = productService.findList();
			List<Product> remove = new ArrayList<Product>();
			// Products to drop are collected first and removed with removeAll, since removing
			// inside the for-each loop would throw ConcurrentModificationException.
			for(Product product : findList) {
				if (!proIdList.contains(product.getIdStr())) {
					remove.add(product);
				}
			}
			findList.removeAll(remove);
			
			
			List<DaoHangModel> daoHangList = new ArrayList<DaoHangModel>();
			// false gives the counts of all reports, true the counts in the review stage; both
			// maps have to be set before getDaoHangModel runs below.
			reportTotalMap = reportService.findProductTotalReportNum(false);
			
			//审核环节的报表数
			reportEditTotalMap = reportService.findProductTotalReportNum(true);
			
			List<JoinUserProPost> juppList = joinUserProPostService.findByUserId(user.getIdStr(), null);
			JoinUserProPostInfo juppInfo = new JoinUserProPostInfoImpl(juppList, user);
			
			// Recomputed for each product: an admin has authority on every browsable product,
			// others only where juppInfo reports a right for that product id.
			boolean noAuthority = true;//为true:  没有查看的权限
			int i = 0;
			for(Product pro : findList) {
				//系统管理员拥有所有产品的权限
				if(isAdmin) {
					noAuthority = false;
				} else {
					//只显示有权限维护的产品
					noAuthority = !juppInfo.isHasQuanXianByProductId(pro.getIdStr());
				}
				
				// Each product gets a "DQ" entry; products of type "3010-0001" or "3010-0003" also
				// get an "LS" entry. All entries share the counter i, so two such products get ids
				// 0 to 3.
				daoHangList.add(getDaoHangModel(pro, i++, "DQ", noAuthority));
				
				if ("3010-0001".equals(pro.getType().getCode()) ||
						"3010-0003".equals(pro.getType().getCode())) {
					daoHangList.add(getDaoHangModel(pro, i++, "LS", noAuthority));
				}
				
			}
			
			//查找所有基金，只保留用户可浏览的
			List<Fund> fundList = productService.findListOrderByParameter("shengXiaoRi");
			List<Fund> fundRemove = new ArrayList<Fund>();
			for(Fund fund : fundList) {
				//用户可查看的产品不包含产品
				if (!proIdList.contains(fund.getIdStr())) {
					fundRemove.add(fund);
				}
			}
			fundList.removeAll(fundRemove);
			
			List<DaoHangModel> fundDaoHangList = new ArrayList<DaoHangModel>();
			
			// Funds use their own counter k from 0, separate from i. Each fund adds three entries
			// (DQ, LS, ZM), so fund j gets ids 3j, 3j+1 and 3j+2.
			int k = 0;
			for(int j=0; j<fundList.size(); j++){
				Fund fund = fundList.get(j);
				//系统管理员拥有所有产品的权限
				if(isAdmin) {
					noAuthority = false;
				} else {
					//只显示有权限维护的产品
					noAuthority = !juppInfo.isHasQuanXianByProductId(fund.getIdStr());
				}
				fundDaoHangList.add(getDaoHangModel(fund, k++, "DQ", noAuthority));
				fundDaoHangList.add(getDaoHangModel(fund, k++, "LS", noAuthority));
				//招募说明书
				fundDaoHangList.add(getDaoHangModel(fund, k++, "ZM", noAuthority));
			}
			//所有产品菜单
			map.put("fundDaoHangList", fundDaoHangList);
			map.put("daoHangList", daoHangList);
			//用户信息
			map.put("userName", user.getUserName());
			map.put("realName", user.getRealName());
			
			//================查询顶部导航信息 End================//
			
			//准备页面跳转
			map.put("systemName", ReleaseConfig.getInstance().getSystemName());
			map.put("version", ReleaseConfig.getInstance().getVersion());
			map.put("version", ReleaseConfig.getInstance().getVersion());
			map.put("supperBusinessScope", XbrlReportConfig.getInstance().getSupperBusinessScope());
			
			//是否需要首次登录提示修改密码
			List list = this.updPwdHistoryManager.findFiveByUserId(user.getIdStr());
			String firstLoginUpdPwd = XbrlReportConfig.getInstance().getValue("first.login.updpwd");
			//配置首次需要修改密码  并且数据库不存在之前修改密码的操作
			if(firstLoginUpdPwd != null && firstLoginUpdPwd.equals("true") && list.size() == 0) {
				map.put("firstLogin", "true");
			}
			
			String lastUpdPwdDays = XbrlReportConfig.getInstance().getValue("last.updpwd.days");
			// The setting must hold an integer, because parseInt throws on a missing or
			// non-numeric value. Zero or a negative value turns the expiry check off.
			int days = Integer.parseInt(lastUpdPwdDays);
			//也不能为负数
			if (days > 0 && list.size() > 0) {
				// The first history entry is taken as the last password change.
				UpdPwdHistory history = (UpdPwdHistory)list.get(0);
				Date updTime = history.getUpdTime();
				
				Date d = new Date();
				//当前时间减去days 与上次修改密码时间比较
				Calendar curDate = Calendar.getInstance();curDate.setTime(d);curDate.add(Calendar.DATE, -1*days);
				SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
				String curDateStr = dd.format(curDate.getTime());
				SimpleDateFormat dd1 = new SimpleDateFormat("yyyy-MM-dd");
				String lastUpdTime = dd1.format(updTime);
				//上次修改密码的时间早于当前日期减去days
				if (lastUpdTime.compareTo(curDateStr) < 0) {
					map.put("updPwdLogin", "true");
					map.put("updPwdLoginMsg", "距离上次修改密码时间超过"+days+"天，必须修改密码才能登录系统！");
				}
			}			
			//净值报表岗位
		    List<JoinUserProPost> joinList = joinUserProPostService.findByUserIdAndPostType(user.getIdStr(),
		            "3030-1010", true);
		    // The net-value flags are added only when the user holds posts of type "3030-1010";
		    // otherwise both keys are absent from the model.
		    if (joinList != null && joinList.size() > 0) {
                Set<String> set = new HashSet<String>();
                for (JoinUserProPost joinUserProPost : joinList) {
                    set.add(joinUserProPost.getPostManagement().getIdStr());
                }
                boolean operateNetValueReportPostExist = false;
                // Any post id from "jinZhi3" to "jinZhi9" inclusive gives operate rights.
                for (int i1 = 3; i1 <= 9; i1++) {
                    if (set.contains("jinZhi" + i1)) {
                        operateNetValueReportPostExist = true;
                        break;
                    }
                }

                // Both flags are stored as the strings "true" or "false".
                map.put("saveNetValueReportPostExist",
                        (set.contains(PostByInitEnum.JZ_XinZeng.getIdStr())) + "");
                map.put("operateNetValueReportPostExist", operateNetValueReportPostExist + "");
            }
			// 是否展示xbrl导入功能
			String isHideStr = XbrlReportConfig.getInstance().getHideDMReportExcelProcess();
			map.put("hideDMReportExcelProcess", isHideStr);
			// 是否为 admin
			map.put("isAdmin", user.userIsAdmin());
			// 是否允许批量处理
			map.put("isBatchProcess", XbrlReportConfig.getInstance().getBatchProcess());
			//是否展示 基金招募说明书 下面的说明
			map.put("isShowRecruitManual", XbrlReportConfig.getInstance().getShowRecruitManual());
			String qy = XbrlReportConfig.getInstance().getValue("config.qy");
			if(qy == null) {
				qy = "";
			}
			// A missing config.qy counts as empty, so only "zxxt" selects the zxxt view folder.
			if("zxxt".equals(qy)) {
				return CtrlUtils.getModelAndView(PATH_ZXXT, "index", map);
			} else {
				return CtrlUtils.getModelAndView(PATH, "index", map);
			}
		} else {			
			return gotoLoginPage(req, res);
		}
	}
	
	
	/**
	 * Re-renders the login page with timeOut set to "1" and the submitted user name and password
	 * as us and pwd, merged into the model from gotoLoginPage.
	 */
	public ModelAndView time_out(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		getrequestUserAndPwd(req, res, map);
		map.put("timeOut", "1");
		return gotoLoginPage(req, res).addAllObjects(map);
	}

	/**
	 * Renders the main view with fixed flags: isAdmin is true and hideDMReportExcelProcess is
	 * false, whoever the user is.
	 */
	public ModelAndView index(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		map.put("isAdmin", true);
		map.put("hideDMReportExcelProcess", false);
		return CtrlUtils.getModelAndView(PATH, "main",map);
	}
	
	/**
	 * Missing parameters become empty strings, so the view receives no null for us or pwd.
	 */
	public void getrequestUserAndPwd(HttpServletRequest req, HttpServletResponse res, Map map) {
		String us=req.getParameter("j_username");
		String pwd=req.getParameter("j_password");
		us=us==null?"":us;
		pwd=pwd==null?"":pwd;
		map.put("us", us);
		map.put("pwd", pwd);
	}
	
	/**
	 * Forwards inside the server to listView.org rather than redirecting the browser.
	 */
	public ModelAndView portal(HttpServletRequest req, HttpServletResponse res){
		return new ModelAndView("forward:listView.org");
	}
	
	/**
	 * The view folder is chosen from config.qy in the same way as in login.
	 */
	public ModelAndView show_home(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		map.put("supperBusinessScope", XbrlReportConfig.getInstance().getSupperBusinessScope());
		String qy = XbrlReportConfig.getInstance().getValue("config.qy");
		if(qy == null) {
			qy = "";
		}
		if("zxxt".equals(qy)) {
			return CtrlUtils.getModelAndView(PATH_ZXXT, "home",map);
		} else {
			return CtrlUtils.getModelAndView(PATH, "home",map);
		}
	}
	
	/**
	 * Writes a JPEG captcha straight to the response. The random value is stored in the session
	 * before the image is written, so a later check can compare against it. Write errors are
	 * caught and ignored.
	 */
	public void build_validate_image(HttpServletRequest req,
			HttpServletResponse res) {
		// 清除缓存
		res.setHeader("Pragma", "No-cache");
		res.setHeader("Cache-Control", "no-cache");
		res.setDateHeader("Expires", 0);
		
		ValidateImageUtils validateImageUtils = ValidateImageUtils.getInstance();//实例验证图片工具类
		validateImageUtils.setRandInSession(req);//结果写入session中
		try {
			ImageIO.write(validateImageUtils.getImage(), "JPEG", //生成图片
					res.getOutputStream());
		} catch (IOException e) {}
	}
	
	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}
	
	public void setProductService(ProductService productService) {
		this.productService = productService;
	}

	public void setUpdPwdHistoryManager(UpdPwdHistoryManager updPwdHistoryManager) {
		this.updPwdHistoryManager = updPwdHistoryManager;
	}
	
	public void setJoinUserProPostService(
			JoinUserProPostService joinUserProPostService) {
		this.joinUserProPostService = joinUserProPostService;
	}

	public void setReportService(ReportService reportService) {
		this.reportService = reportService;
	}

	public void setJoinUserProPostManager(
			JoinUserProPostManager joinUserProPostManager) {
		this.joinUserProPostManager = joinUserProPostManager;
	}
	
}
