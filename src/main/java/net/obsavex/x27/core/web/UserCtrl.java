/*
 * Serves the web requests for user administration: it resets and changes passwords, creates,
 * edits, freezes and deletes users, binds roles, assigns product and general posts, and reads or
 * writes the password-complexity setting. Handlers read request parameters, call orgService,
 * roleService, postManagementService, productService or joinUserProPostService, and answer with a
 * view from PATH or with JSON written through CtrlUtils. Most handlers that change data call
 * acegiCacheManager.reInit() only after the service call succeeds, then report a success flag and
 * message with putJSONResult. Every password that is set or changed goes through verifyPwd, whose
 * rule depends on the "config.qy" setting. The services are fields filled by the setters at the
 * end, and the handlers use them without null checks.
 */
package net.obsavex.x27.core.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.common.service.PostManagementService;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.x27.core.acegi.cache.AcegiCacheManager;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.PasswordComplexty;
import net.obsavex.x27.core.model.Privilege;
import net.obsavex.x27.core.model.Role;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.core.service.OrgService;
import net.obsavex.x27.core.service.RoleService;
import net.obsavex.x27.core.util.PasswordUtils;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.x27.util.web.StrEscapeUtils;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * 用户控制器
 * 
 */
public class UserCtrl extends BaseCtrl {

	/**
	 * Written to only by verifyPwd, which logs when no complexity rule is configured.
	 */
	public static final Logger log = Logger.getLogger(UserCtrl.class);
	/**
	 * Resolved once when the class loads; every getModelAndView call in this controller looks up
	 * its page under this folder.
	 */
	private final static String PATH = XbrlReportConfig.getDbFetcherPrefix()
			+ "/pages_x27";
	/**
	 * Under the "hf" rule in verifyPwd, a password that contains any character listed here is
	 * refused.
	 */
	private final static String explictChar="";//手工设置特殊字符

	/**
	 * None of these fields is null-checked, so a handler fails at its first service call if the
	 * matching setter has not been called.
	 */
	private OrgService orgService;
	private RoleService roleService;
	private AcegiCacheManager acegiCacheManager;
	private AuthenticationUtil authenticationUtil;
	private PostManagementService postManagementService;
	private ProductService productService;
	private JoinUserProPostService joinUserProPostService;

	/**
	 * 重置密码功能
	 * 
	 * @param req
	 * @param res
	 */
	public void reset_pwd(HttpServletRequest req, HttpServletResponse res) {
		String pwd1 = req.getParameter("pwd1");
		String pwd2 = req.getParameter("pwd2");
		boolean isSuccess = true;
		String msg = "";
		try {
			// Both values are tested for null or empty before pwd1.equals is reached, so a missing
			// parameter cannot cause a NullPointerException there.
			if (StringUtils.isEmpty(pwd1) || StringUtils.isEmpty(pwd2)) {
				isSuccess = false;
				msg = "密码不能为空！";
			} else {
				if (pwd1.equals(pwd2)) {
					boolean flag = true;
					// 检查密码复杂度验证
					msg = verifyPwd(pwd1);
					// verifyPwd returns "" for a password that passes; any other text is the
					// error, and it is left in msg so the caller sees it.
					if (!"".equals(msg)) {
						flag = false;
						isSuccess = false;
					}
					if (flag) {
						// This is an administrative reset with no old-password check; the idStr
						// parameter goes to resetPwd unchanged, along with the current user's
						// name.
						orgService.resetPwd(req.getParameter("idStr"), pwd1,
								authenticationUtil.getCurrentUserName());
						msg = "重置成功";
						// Runs only after resetPwd returns, so cached security data is rebuilt
						// only when the password really changed.
						acegiCacheManager.reInit();
					}
				} else {
					isSuccess = false;
					msg = "你2次输入的密码不一致！";
				}
			}
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		// Whichever branch set msg, the outcome is written once here; exceptions other than
		// X27Exception are not caught in this method.
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 删除用户信息
	 * 
	 * @param req
	 * @param res
	 */
	public void delete_do(HttpServletRequest req, HttpServletResponse res) {
		boolean isSuccess = true;
		String msg = "";
		try {
			// userId may name several users; each parsed id is compared with the logged-in user's
			// id, and one match throws before delUsers runs, so nothing in the batch is deleted.
			String ids = req.getParameter("userId");
			List<String> idList = StrUtils.str2List(ids);
			if (idList != null && idList.size() > 0) {
				for (String id : idList) {
					if (id.equals(authenticationUtil.getCurrentUserPO()
							.getIdStr())) {
						throw new X27Exception("不能删除自身用户。");
					}
				}
			}
			// delUsers receives the raw parameter string, not the parsed list.
			orgService.delUsers(ids);
			msg = "删除用户成功";
			acegiCacheManager.reInit();
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 无指定组织主页面，用户列表（新）
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView listview(HttpServletRequest req,
			HttpServletResponse res) {
		Map map = new HashMap();
		// 默认密码显示 
     	List<PasswordComplexty> list = PasswordUtils
				.getProperteisPasswordCom();
     	
     	//获取密码复杂度验证字段，标签准备
     	String passwordComplexFlag=XbrlReportConfig.getInstance().getValue("config.qy");
		// The label shown is the name of the first configured complexity rule, the same entry
		// verifyPwd checks in its regex branch; "默认" is shown when none exists.
		if (list != null && list.size() > 0) {
			map.put("passwordDefalut", list.get(0).getNamee());
		} else {
			map.put("passwordDefalut", "默认");
		}
		//密码复杂度验证 标签
		map.put("passwordComplexFlag", passwordComplexFlag);
		return CtrlUtils.getModelAndView(PATH, "user_list", map);
	}

	/**
	 * 修改密码主页面
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView list_view_pwd(HttpServletRequest req,
			HttpServletResponse res) {
		// The page is built from the logged-in user, so no user id is read from the request.
		User user = authenticationUtil.getCurrentUserPO();
		Map map = new HashMap();
		map.put("user", user);
		return CtrlUtils.getModelAndView(PATH, "user_pwd", map);
	}

	/**
	 * 返回用户实体Bean的Json
	 * 
	 * @param req
	 * @param res
	 */
	public void load_json(HttpServletRequest req, HttpServletResponse res) {
		User user = authenticationUtil.getCurrentUserPO();
		// Returns only the logged-in user's own record.
		CtrlUtils.putJSONListByModel(jsonConvert, user, null, res);
	}

	/**
	 * 修改密码
	 * 
	 * @param req
	 * @param res
	 */
	public void change_pwd_do(HttpServletRequest req, HttpServletResponse res) {
		// The id comes from the session, not the request, so this handler can only change the
		// caller's own password.
		String idStr = authenticationUtil.getCurrentUserPO().getIdStr();
		String oldPwd = req.getParameter("oldPwd");
		String newPwd = req.getParameter("newPwd");
		String newPwdConfirm = req.getParameter("newPwdConfirm");
		boolean isSuccess = true;
		String msg = "";
		try {
			User user = orgService.findUserById(idStr);
			// The old password is checked by hashing the submitted value and comparing it with the
			// stored one; a null oldPwd fails before hash is called.
			if (oldPwd == null
					|| !user.getPassword().equals(PasswordUtils.hash(oldPwd))) {
				isSuccess = false;
				msg = "旧密码不正确！";
			} else {
				if (StringUtils.isEmpty(newPwd)
						|| StringUtils.isEmpty(newPwdConfirm)) {
					isSuccess = false;
					msg = "密码不能为空！";
				} else {
					if (newPwd.equals(newPwdConfirm)) {

						// 校验密码正确性
						boolean flag = true;
						// 检查密码复杂度验证
						msg = verifyPwd(newPwd);
						if (!"".equals(msg)) {
							flag = false;
							isSuccess = false;
						}
						if (flag) {
							// "upd.pwd.cnt" sets how many past passwords are checked. For example,
							// with 3, findLastCntPwd returns the last three stored values, and a
							// match with the hash of newPwd throws "不能使用前3次的历史密码！". A value of 0
							// or less skips the check, and a missing or non-numeric value makes
							// parseInt throw, which the general catch reports.
							String cntStr = XbrlReportConfig.getInstance()
									.getValue("upd.pwd.cnt");
							int cnt = Integer.parseInt(cntStr);
							if (cnt > 0) {
								List list = orgService.findLastCntPwd(idStr,
										cnt);
								if (list.contains(PasswordUtils.hash(newPwd))) {
									throw new X27Exception("不能使用前" + cnt
											+ "次的历史密码！");
								}
							}

							// resetPwdPersonal receives the stored User and the plain new
							// password, with the current user's name as operator.
							orgService.resetPwdPersonal(user, newPwd,
									authenticationUtil.getCurrentUserName());
							msg = "重置成功";
							acegiCacheManager.reInit();
						}

					} else {
						isSuccess = false;
						msg = "你2次输入的密码不一致！";
					}
				}
			}
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
	
	/**
	 * 用户列表主页面分页查询（新）
	 * 
	 * @param req
	 * @param res
	 * @param example
	 */
	public void list_do_new(HttpServletRequest req, HttpServletResponse res,
			User example) {
		// get page param
		PageParam pageParam = CtrlUtils.getPageParam(req);
		// example is the User bound from the request; its fields serve as filters for the paged
		// query.
		Page page = orgService.findUserPageByExample(example, pageParam);
		List userList = page.getDatas();
		Iterator iter = userList.iterator();
		while (iter.hasNext()) {
			User element = (User) iter.next();
			// Organizations and roles are nulled on each User of the page before conversion, so
			// those associations are left out of the JSON.
			element.setOrganizations(null);
			element.setRoles(null);
		}
		CtrlUtils.putJSONPage(jsonConvert, page, null, res);
	}
	
	/**
	 * 用户添加页面（新）
	 *   添加角色，单独一级
	 * @param req
	 * @param res
	 * @return
	 * @throws IOException
	 */
	public ModelAndView saveViewNew(HttpServletRequest req, HttpServletResponse res)
	throws IOException {
		Map map = new HashMap();
		// The map is written to the response as {"roleList":[...]}, and null is returned so no
		// view is rendered.
		JSONArray roleList = JSONArray.fromObject(roleService.findAllRoles());
		map.put("roleList", roleList);
		JSONObject object= JSONObject.fromObject(map);
		res.getWriter().write(object.toString());
		return null;
	}
	
	/**
	 * 保存添加用户对象（新）
	 * 
	 * @param req
	 * @param res
	 */
	public void save_do_new(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		User user = new User();
		// The new User's fields are filled from request parameters, password included.
		EditorUtils.convertObj(req, user);
		boolean flag = true;
		String msg = "";
		
		// 检查密码复杂度验证

		boolean isSuccess = true;
		// defaultString turns a missing password into "", so verifyPwd never gets null; under the
		// "hf" rule "" then fails the 6-20 length check.
		msg = verifyPwd(StringUtils.defaultString(user.getPassword()));
		if (!"".equals(msg)) {
			flag = false;
			isSuccess = false;
		}
		if (flag) {
			try {
				orgService.saveUser(user);
				msg = "新增成功";
				acegiCacheManager.reInit();
			} catch (X27Exception ex) {
				isSuccess = false;
				msg = ex.getMessage();
			} catch (Exception ex) {
				isSuccess = false;
				msg = ex.getMessage();
				ex.printStackTrace();
			}
		} else {
			isSuccess = false;
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 检查当前密码正确性，是否符合复杂度
	 * 
	 * @param pwd
	 * @return 错误信息
	 */
	private String verifyPwd(String pwd) {
		// Returns "" when the password passes, or else the first failing message. When "config.qy"
		// is "hf" a built-in length and character-class rule applies; otherwise the first
		// configured rule's regex must match.
		String msg = "";
		List<PasswordComplexty> list = PasswordUtils.getProperteisPasswordCom();
    
		// Only the exact value "hf" picks the built-in rule; null or any other value falls to the
		// regex branch.
		String qy = XbrlReportConfig.getInstance().getValue("config.qy");
		if (qy!=null&&qy.equals("hf")) {
			if (qy != null && "hf".equals(qy)) {
				// Both ends are inclusive: 6 and 20 characters pass, while 5 or 21 fail.
				if (pwd.length() < 6 || pwd.length() > 20) {
					msg = "密码必须为6-20位字符，且必须由大写字母/小写字母/数字/特殊字符组成（至少由其中的三个组成）";
					return msg;
				}
				// 特殊字符验证
				for (int i = 0; i < explictChar.length(); i++) {
					if (pwd.indexOf(explictChar.charAt(i)) > -1) {
						msg = "密码不能包含特殊字符";
						return msg;
					}
				}
				int lowCnt = 0, upperCnt = 0, numCnt = 0, tszfCnt = 0;
				char ch;
				// Each flag is set to 1, not incremented, so the sum counts distinct character
				// classes from 0 to 4. Any character that is not an ASCII letter or digit, such as
				// a space or a non-ASCII letter, counts as special. For example, "abc123XY" scores
				// 3 and passes, while "abcdef12" scores 2 and fails.
				for (int i = 0; i < pwd.length(); i++) {
					ch = pwd.charAt(i);
					if (ch >= 'a' && ch <= 'z') {
						lowCnt = 1;
					} else if (ch >= 'A' && ch <= 'Z') {
						upperCnt = 1;
					} else if (ch >= '0' && ch <= '9') {
						numCnt = 1;
					} else {
						tszfCnt = 1;
					}
				}
				if (lowCnt + upperCnt + numCnt + tszfCnt < 3) {
					msg = "密码必须为6-20位字符，且必须由大写字母/小写字母/数字/特殊字符组成（至少由其中的三个组成）";
					return msg;
				}
			}
		}else {
			if (list != null && list.size() > 0) {
				PasswordComplexty pc = list.get(0);
				// String.matches needs the whole password to match the pattern, not just part of
				// it; the failure message adds the rule's name when that name is not blank.
				if (!pwd.matches(pc.getValue())) {
					if (StringUtils.isNotBlank(pc.getNamee())) {
						msg = "密码验证失败," + pc.getNamee();
					} else {
						msg = "密码验证失败";
					}
				}
			} else {
				// With no rule configured, msg stays "", so every password is accepted and the
				// case is only logged.
				log.info("无密码复杂度验证情况");
			}
		}

		return msg;
	}

	/**
	 * 返回用户已有角色列表
	 * 
	 * @param req
	 * @param res
	 */
	public void update_role_view(HttpServletRequest req,
			HttpServletResponse res) {
		User user = orgService.findUserById(req.getParameter("userId"));
		List roleList = user.getRoles();
		List list = new ArrayList();
		for (int i = 0; i < roleList.size(); i++) {
			// Only role names are returned, not Role objects.
			list.add(((Role) roleList.get(i)).getRoleName());
		}
		CtrlUtils.putJSONResult(true, list, res);
	}

	/**
	 * 修改用户角色
	 * 
	 * @param req
	 * @param res
	 */
	public void update_role_do(HttpServletRequest req, HttpServletResponse res) {
		User param = new User(req.getParameter("idStr"));
		boolean isSuccess = true;
		String msg = "";
		try {
			// The selected role ids go through unchanged with a null third argument; an
			// X27Exception becomes a failed result with its message.
			orgService.updateUserRoleOrgByParam(param,
					req.getParameterValues("roleIds"), null);
			msg = "修改成功";
			acegiCacheManager.reInit();
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 新方法修改用户角色
	 * 
	 * @param req
	 * @param res
	 */
	public void update_role_node_do(HttpServletRequest req,
			HttpServletResponse res) {
		String userId = req.getParameter("idStr");
		String[] roleIds = req.getParameterValues("roleIds");
		// An empty array is turned into null, so updateUserRole sees one form for "none selected",
		// the same as a parameter that was not sent.
		if (roleIds == null || roleIds.length == 0) {
			roleIds = null;
		}
		String[] notRoleIds = req.getParameterValues("notRoleIds");
		if (notRoleIds == null || notRoleIds.length == 0) {
			notRoleIds = null;
		}
		boolean isSuccess = true;
		String msg = "";
		try {
			orgService.updateUserRole(userId, roleIds, notRoleIds);
			msg = "修改成功";
			acegiCacheManager.reInit();
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);

	}
	

	/**
	 * 保存修改用户实体信息（新）
	 * 
	 * @param req
	 * @param res
	 */
	public void update_do_new(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		User param = new User();
		EditorUtils.convertObj(req, param);
		boolean isSuccess = true;
		String msg = "";
		try {
			// A blank id and an id with no stored user both give the same "用户不存在" failure.
			if (StringUtils.isBlank(param.getIdStr())) {
				throw new X27Exception("用户不存在");
			}
			User user = orgService.findUserById(param.getIdStr());
			if (user == null) {
				throw new X27Exception("用户不存在");
			}
			// The stored status is copied over whatever the form sent, so this handler never
			// changes status; that is done only by reset_user and freeze_user.
			param.setUserStatus(user.getUserStatus());
			param.setRoles(null);
			param.setOrganizations(null);
			orgService.updateUserByParam(param);
			msg = "修改成功";
			acegiCacheManager.reInit();
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
	/**
	 * 用户详情（新）
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView detailNew(HttpServletRequest req,
			HttpServletResponse res) {
		Map map = new HashMap();
		map.put("user", orgService.findUserById(req.getParameter("userId")));
		return CtrlUtils.getModelAndView(PATH, "user_detail", map);

	}

	/**
	 * 取多个Json用户集合（新）
	 * 
	 * @param req
	 * @param res
	 */
	public void listForJsonNew(HttpServletRequest req, HttpServletResponse res) {
		// The name arrives escaped by the client and is unescaped before being used as the only
		// field of the query example.
		String userName=StrEscapeUtils.unescape(req.getParameter("userName"));
		User example = new User();
		example.setUserName(userName);
		List userList = orgService.findUsersByExample(example);
		Iterator iter = userList.iterator();
		while (iter.hasNext()) {
			User element = (User) iter.next();
			element.setOrganizations(null);
			element.setRoles(null);
		}
		// Writes a bare JSON array, not a success/message wrapper, after nulling each user's
		// organizations and roles as list_do_new does.
		CtrlUtils.writeStr2Res(JSONArray.fromObject(userList).toString(), res);
	}

	/**
	 * 重置为正常
	 * 
	 * @param req
	 * @param res
	 */
	public void reset_user(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		boolean isSuccess = true;
		String msg = "";
		try {
			// Status "1" is the normal state; freeze_user writes "0" through the same service
			// call.
			orgService.updateUserStatus(req.getParameter("userId"), "1");
			msg = "修改成功";
			acegiCacheManager.reInit();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 重置为冻结
	 * 
	 * @param req
	 * @param res
	 */
	public void freeze_user(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		boolean isSuccess = true;
		String msg = "";
		try {
			// Same flow as reset_user but sets status "0"; any exception becomes a failed result.
			orgService.updateUserStatus(req.getParameter("userId"), "0");
			msg = "修改成功";
			acegiCacheManager.reInit();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 角色绑定主页面（新）
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView user_role_list_view(HttpServletRequest req,
			HttpServletResponse res) {
		Map map = new HashMap();
		// Both parameters are passed to the page unchanged; no lookup is done.
		map.put("userId", req.getParameter("userId"));
		map.put("userName", req.getParameter("userName"));
		return CtrlUtils.getModelAndView(PATH, "user_role_update", map);
	}

	/***********************************************************************************************
	 * 用户权限 begin
	 */
	/**
	 * 权限关联用户页面
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView list_view_authorise(HttpServletRequest req,
			HttpServletResponse res) {
		Map<String, Object> map = new HashMap<String, Object>();
		String userId = req.getParameter("userId");
		String type = req.getParameter("type");
		if (StringUtils.isBlank(type)) {
			// When no type is given, this page and find_post_data fall back to the same type code,
			// which differs from the default in list_view_authorisetongyong.
			type = "8080-0001";
		}
		List<Product> productList = productService.findList();
		// Keys are a post id alone for general posts, or product id followed by post id for
		// product posts.
		Set<String> setString = getAuthoriseByUserId(userId, true);
		PostManagement postManagement = new PostManagement();
		postManagement.setType(new Enumeration(type));
		List<PostManagement> postList = postManagementService
				.findByPostManagement(postManagement);
		// Keys are joined with a trailing comma in set order; for example {"P1Q2","Q9"} may give
		// "P1Q2,Q9,", and an empty set gives "".
		StringBuffer sb = new StringBuffer();
		for (Iterator<String> it = setString.iterator(); it.hasNext();) {
			String str = it.next();
			sb.append(str + ",");
		}
		map.put("userId", userId);
		map.put("postList", postList);
		map.put("proList", productList);
		// This runs the same query a second time, so resultSet holds the same keys as
		// authorString.
		map.put("resultSet", getAuthoriseByUserId(userId, true));
		// 赋值checkbox
		map.put("authorString", sb.toString());
		return CtrlUtils
				.getModelAndView(PATH, "user_authorise_v2", map);
	}
	/**
	 * 权限 加载 岗位 关联用户页面
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView list_view_authorisetongyong(HttpServletRequest req,
			HttpServletResponse res) {
		Map<String, Object> map = new HashMap<String, Object>();
		String userId = req.getParameter("userId");
		String type=req.getParameter("type");
		// The default here is a different type code from the one in list_view_authorise and
		// find_post_data.
		if(StringUtils.isBlank(type)){type="8080-0000";}
		 
		map.put("userId", userId);
		map.put("type", type);
		 
		return CtrlUtils
				.getModelAndView(PATH, "user_authorise_tongyong", map);
	}
	
	public void find_post_data(HttpServletRequest req, HttpServletResponse res) {
		String type=req.getParameter("type");
		if(StringUtils.isBlank(type)){type="8080-0001";}
		PostManagement postManagement = new PostManagement();
		postManagement.setType(new Enumeration(type));
		List<PostManagement> postList = postManagementService
				.findByPostManagement(postManagement);
        // These four property names are handed to putJSONList together with the post list.
        List jsonAwareList = new LinkedList();
        jsonAwareList.add("postTemplate");
        jsonAwareList.add("joinUserProPost");
        jsonAwareList.add("flag");
        jsonAwareList.add("orderNumber");
		CtrlUtils.putJSONList(jsonConvert, postList, jsonAwareList, res);
	}

	/**
	 * 权限关联用户页面 页面数据查询 组装 新权限版 标识 查询
	 * @param req
	 * @param res
	 */
	public void find_authorise_data(HttpServletRequest req,
			HttpServletResponse res) {
		CtrlUtils.getPageParam(req);
		String userId = req.getParameter("userId");
		StringBuffer jsonBuffer = new StringBuffer("{");
		PrintWriter pw = null;
		try {
			pw = res.getWriter();
			// 岗位设置
			List<PostManagement> postList = postManagementService.findList();
			// The first column is the product name; each post then adds one column whose field is
			// the post id, in findList order.
			jsonBuffer.append("\"columns\":[[");
			jsonBuffer
					.append("{\"field\":\"name\",\"title\":\"产品岗位\",\"align\":\"left\",\"width\":220},");
			for (PostManagement pst : postList) {
				jsonBuffer.append("{\"field\":\"" + pst.getIdStr()
						+ "\",\"title\":\"" + pst.getPostName()
						+ "\",\"align\":\"center\",\"width\":150},");
			}
			productService.findPageByExample(new Product(), new PageParam());
			// key 产品加岗位名称，唯一
			Set<String> setString = getAuthoriseByUserId(userId, true);
			// 产品列表数据
			List<Product> productList = productService.findList();
			// Cuts the trailing comma after the last column, then opens the data block; total is
			// the product count and page is fixed at 0.
			jsonBuffer = new StringBuffer(jsonBuffer.substring(0,
					jsonBuffer.length() - 1)
					+ "]],\"data\":[{\"page\":0,\"total\":"
					+ productList.size() + ",\"rows\":[");
			for (Product pro : productList) {
				// Each product row checks every post; for example, product P with posts Q1 (held)
				// and Q2 (not held) gives {"name":"…","Q1":"√","Q2":""}. The key P+Q1 is built the
				// same way as in getAuthoriseByUserId.
				jsonBuffer.append("{\"name\":\"" + pro.getFullName() + "\",");
				for (PostManagement post : postList) {
					String authoriseId = pro.getIdStr() + post.getIdStr();
					if (setString.contains(authoriseId)) {
						jsonBuffer.append("\"" + post.getIdStr()
								+ "\":\"√\",");
					} else {
						jsonBuffer.append("\"" + post.getIdStr() + "\":\"\",");
					}
				}
				// Replaces the row's trailing comma with its closing brace and a comma that leads
				// to the next row.
				jsonBuffer = new StringBuffer(jsonBuffer.substring(0,
						jsonBuffer.length() - 1)
						+ "},");
			}

			// drops the last row's comma; with no products there is none
			jsonBuffer = new StringBuffer(jsonBuffer.substring(0,
					jsonBuffer.length() - (productList.isEmpty() ? 0 : 1))
					+ "]}]}");
			pw.print(jsonBuffer.toString());
			pw.close();
		} catch (Exception e) {
			// The JSON is printed only after it is fully built, so a failure before that point
			// leaves the response body empty.
			pw.close();
			e.printStackTrace();
		}
	}

	/**
	 * 保存用户的产品岗位：勾选的"产品ID,岗位ID"存入，原有而未勾选的取消
	 */
	public void save_authorise_do(HttpServletRequest req, HttpServletResponse res) {
		String userId = req.getParameter("userId");
		String[] values = req.getParameterValues("authorise");
		// Each checked value has the form "productId,postId"; a missing parameter is treated as
		// nothing checked.
		Set<String> checked = new HashSet<String>(values == null ? new ArrayList<String>() : Arrays.asList(values));
		List<JoinUserProPost> list = new ArrayList<JoinUserProPost>();
		for (JoinUserProPost jupp : joinUserProPostService.findByUserId(userId, true)) {
			// remove returns true for a pair that is still checked, so that link is kept
			// unchanged; existing links that are no longer checked are flagged for removal. After
			// the loop, checked holds only new pairs. For example, existing {P1,Q1; P2,Q2} with
			// checked {P1,Q1; P3,Q3} flags P2,Q2 and creates P3,Q3.
			if (!checked.remove(jupp.getProduct().getIdStr() + "," + jupp.getPostManagement().getIdStr())) {
				jupp.setRemove(true);
				list.add(jupp);
			}
		}
		User user = orgService.findUserById(userId);
		for (String value : checked) {
			// Element 0 is the product id and element 1 is the post id; each value needs both
			// parts.
			List<String> ids = StrUtils.str2List(value);
			JoinUserProPost jupp = new JoinUserProPost();
			jupp.setUser(user);
			jupp.setProduct(productService.findProductById(ids.get(0)));
			jupp.setPostManagement(postManagementService.findById(ids.get(1)));
			list.add(jupp);
		}
		// Removals and additions go to the service in one list and one call.
		joinUserProPostService.save(list);
		CtrlUtils.putJSONResult(true, "保存成功", res);
	}

	/**
	 * 保存用户的通用岗位（岗位ID以逗号分隔）
	 */
	public void save_authorise_tongyong_do(HttpServletRequest req, HttpServletResponse res) {
		// Both parameters go to the service unchanged; the result always reports success once
		// save_tongyong returns.
		joinUserProPostService.save_tongyong(req.getParameter("postIds"), req.getParameter("userId"));
		CtrlUtils.putJSONResult(true, "保存成功", res);
	}

	/**
	 * 查看权限拥有关系，通用岗位只取岗位ID，其余为产品ID加岗位ID
	 * @param userId
	 *            用户ID
	 * @param _hasProduct
	 * @return 权限和岗位组合
	 */
	private Set<String> getAuthoriseByUserId(String userId, Boolean _hasProduct) {
		List<JoinUserProPost> joinList = joinUserProPostService.findByUserId(
				userId, _hasProduct);
		Set<String> set = new HashSet<String>();
		// A null or empty result gives an empty set, never null.
		if (joinList != null && joinList.size() > 0) {
			for (JoinUserProPost joinUserProPost : joinList) {
				PostManagement postManagement = joinUserProPost
						.getPostManagement();
				String value = "";
				String postId = postManagement.getIdStr();
				// Links whose post has a blank id are skipped, as are product-type links with no
				// product or a blank product id.
				if (StringUtils.isBlank(postId)) {
					continue;
				}
				if (postManagement.isTongYongType()) {
					value = postId;
				} else {
					Product product = joinUserProPost.getProduct();
					if (product == null) {
						continue;
					}
					String productId = product.getIdStr();
					if (StringUtils.isBlank(productId)) {
						continue;
					}
					// The ids are joined with no separator, which is the key find_authorise_data
					// rebuilds for each grid cell.
					value = productId + postId;
				}
				set.add(value);

			}
			return set;
		}
		return set;
	}

	/**
	 * 用户角色绑定页面
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView role_user_list_view(HttpServletRequest req,
			HttpServletResponse res) {
		Map map = new HashMap();
		map.put("userId", req.getParameter("userId"));
	    return CtrlUtils.getModelAndView(PATH, "user_role", map);
	}

	/**
	 * 列表显示用户已拥有的角色列表
	 * 
	 * @param req
	 * @param res
	 */
	public void bind_list_do(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		User user = orgService.findUserById(req.getParameter("userId"));
		List jsonAwareList = new LinkedList();
		// The role list is written with these two property names passed to putJSONList.
		jsonAwareList.add("users");
		jsonAwareList.add("privileges");
		CtrlUtils.putJSONList(jsonConvert, user.getRoles(), jsonAwareList, res);
	}

	/**
	 * 列表显示没有绑定的角色列表
	 * 
	 * @param req
	 * @param res
	 */
	public void not_bind_list_do(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		List jsonAwareList = new LinkedList();
		CtrlUtils.putJSONList(jsonConvert, orgService
				.findNotBindRoleListByUserId(req.getParameter("userId")),
				jsonAwareList, res);
	}

	/**
	 * 查找有哪些权限，包括角色和岗位信息 弹框
	 * 
	 * @param req
	 * @param res
	 */	
	public ModelAndView user_privil_list_view(HttpServletRequest req,
			HttpServletResponse res) {
		Map map = new HashMap();
		String userId=req.getParameter("userId");
		User user = orgService.findUserById(userId);
		map.put("userId", userId);
		// Only the id and name go to the page; the privileges themselves are loaded later by
		// user_privil_list.
		map.put("userName", user.getUserName());
		return CtrlUtils.getModelAndView(PATH,
				"user_privil_list", map);
	}

	/**
	 * 查找有哪些权限，包括角色和岗位信息
	 * 
	 * @param req
	 * @param res
	 */
	public void user_privil_list(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		int k=0;
		List list = new LinkedList();
		Set<String> set=new HashSet<String>();
		List jsonAwareList = new LinkedList();

		User user = orgService.findUserById(req
				.getParameter("userId"));
		List roles = user.getRoles();
		// Privileges from all roles are merged, and duplicates are dropped by name, keeping the
		// first one met.
		for (int i = 0; i < roles.size(); i++) {
			Role role = (Role) roles.get(i);
			List privilList = role.getPrivileges();
			for (int j = 0; j < privilList.size(); j++) {
				Privilege privil = (Privilege) privilList.get(j);
				String privilName=privil.getPrivilName();
				if(!set.contains(privilName)){
					set.add(privilName);
					list.add(privil);
				}
				
			}
		}
		// Here the second argument is null, whereas the authorisation views pass true.
		List<JoinUserProPost> userProPostList = joinUserProPostService
				.findByUserId(req.getParameter("userId"), null);
		for (int i = 0; i < userProPostList.size(); i++) {
			JoinUserProPost userProPost = userProPostList.get(i);
			Product product = userProPost.getProduct();
			Privilege privil = new Privilege();
			try{
				String shortName="通用岗位";
				if(product!=null){
					shortName=product.getShortName();
				}
				// A link with no product is labelled "通用岗位"; for example, short name "A" and post
				// "B" give "【A】B". Any exception while building one entry skips only that link.
				String privilName="【"+shortName+"】"+userProPost.getPostManagement().getPostName();
				if(!set.contains(privilName)){
					set.add(privilName);
					privil.setPrivilName(privilName);
					privil.setCategory("岗位");
					list.add(privil);
					
				}
			}catch (Exception e) {
			}
		}
		// The list holds the role privileges first, then the post entries with category "岗位", all
		// unique by name.
		CtrlUtils.putJSONList(jsonConvert, list, jsonAwareList, res);
	}

	/**
	 * 绑定角色
	 * 
	 * @param req
	 * @param res
	 */
	public void add_role_do(HttpServletRequest req, HttpServletResponse res) {
		String ids = req.getParameter("ids");
		// ids is a comma-separated list of role ids, split outside the try, for addUserRole.
		String[] idArray = ids.split(",");
		boolean isSuccess = true;
		String msg = "";
		try {
			orgService.addUserRole(req.getParameter("userId"), idArray,
					authenticationUtil.getCurrentUserName());
			msg = "绑定成功";
			acegiCacheManager.reInit();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 默认或者修改返回密码复杂度
	 * 
	 * @param req
	 * @param res
	 */
	public void filePropertiesPasswordVerif(HttpServletRequest req,
			HttpServletResponse res) {
		String complexity=req.getParameter("complexity");
		List<PasswordComplexty> list = null;
		try{
			// Writes the available complexity options as a bare JSON array; if loading throws, the
			// list stays null.
			list =PasswordUtils.passwordComplexity();
		}catch (Exception e) {
			Map map = new HashMap();
		}

		CtrlUtils.writeStr2Res(JSONArray.fromObject(list).toString(), res);
	}
	
	/**
	 * 写入密码复杂的验证类型
	 * @param req
	 * @param res
	 */
	public void writePassowordVeri(HttpServletRequest req, HttpServletResponse res) {
		String complexity=req.getParameter("complexity");
		String msg="";
		boolean isSuccess = true;
		// A blank value skips the write and only sets the message "没有验证类型".
		if(StringUtils.isNotBlank(complexity)){
		      try{
		    	  PasswordUtils.writasswordComplexity(complexity);
		    	  msg="修改成功";
		      } catch (X27Exception ex) {
					isSuccess = false;
					msg = ex.getMessage();
			  } catch (Exception ex) {
					isSuccess = false;
					ex.printStackTrace();
					msg = ex.getMessage();
			  }
		}else{
			msg="没有验证类型";
			
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 查询密码的复杂度
	 * 
	 * @param req
	 * @param res
	 */
	public void findDefaultPasswordVeri(HttpServletRequest req,
			HttpServletResponse res) {
		Map map = new HashMap();
		boolean isSuccess = true;
		String msg = "";
		try {
			List<PasswordComplexty> list = PasswordUtils
					.getProperteisPasswordCom();
			// The message carries inline HTML so the rule name stands out when the page shows it.
			if (list == null || list.size() == 0) {
				msg = "密码还没有设定复杂度";
			} else {
				msg = "密码复杂度为--<b style='color:red;font:18px;'>" + list.get(0).getNamee()
				+"</b>";
			}
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();

		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 解除绑定
	 * 
	 * @param req
	 * @param res
	 */
	public void del_user_do(HttpServletRequest req, HttpServletResponse res) {
		String ids = req.getParameter("ids");
		// Same id handling as add_role_do, but the listed roles are unbound through delUserRole.
		String[] idArray = ids.split(",");
		boolean isSuccess = true;
		String msg = "";
		try {
			orgService.delUserRole(req.getParameter("userId"), idArray,
					authenticationUtil.getCurrentUserName());
			msg = "解除成功";
			acegiCacheManager.reInit();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * @param orgService
	 *            the orgService to set
	 */
	public void setOrgService(OrgService orgService) {
		// orgService is used by nearly every handler, so it must be set before any request is
		// served.
		this.orgService = orgService;
	}

	/**
	 * @param roleService
	 *            the roleService to set
	 */
	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

	/**
	 * @param acegiCacheManager
	 *            the acegiCacheManager to set
	 */
	public void setAcegiCacheManager(AcegiCacheManager acegiCacheManager) {
		this.acegiCacheManager = acegiCacheManager;
	}

	/**
	 * @param authenticationUtil
	 *            the authenticationUtil to set
	 */
	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	/**
	 * 岗位服务接口
	 * 
	 * @param postManagementService
	 */
	public void setPostManagementService(
			PostManagementService postManagementService) {
		this.postManagementService = postManagementService;
	}

	/**
	 * 产品服务接口
	 * 
	 * @param productService
	 */
	public void setProductService(ProductService productService) {
		this.productService = productService;
	}

	/**
	 * 用户产品岗位关联服务接口
	 * 
	 * @param joinUserProPostService
	 */
	public void setJoinUserProPostService(
			JoinUserProPostService joinUserProPostService) {
		// joinUserProPostService is used by getAuthoriseByUserId, both save_authorise handlers and
		// user_privil_list.
		this.joinUserProPostService = joinUserProPostService;
	}

	
}
