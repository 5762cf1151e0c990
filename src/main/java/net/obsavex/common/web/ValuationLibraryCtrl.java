/*
 * Handles create, list, update and delete requests for ValuationDb entries, plus a connection test
 * and a password change. Each write handler copies request fields into a ValuationDb through
 * EditorUtils, calls ValuationLibraryService and reports a success flag and message through
 * CtrlUtils.putJSONResult. Caught failures become isSuccess false with a message. The connection
 * test and the password change turn certain exception texts into fixed messages. The service and
 * AuthenticationUtil fields are set through setters.
 */
package net.obsavex.common.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.ValuationDb;
import net.obsavex.common.service.ValuationLibraryService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

public class ValuationLibraryCtrl extends BaseCtrl{
	public static final Logger log = Logger.getLogger(ValuationLibraryCtrl.class);
	
	private static final String PATH=XbrlReportConfig.getDbFetcherPrefix()+"/pages/common";
	private ValuationLibraryService valuationLibraryService;		
	private AuthenticationUtil authenticationUtil;

	public ModelAndView listview(HttpServletRequest req, HttpServletResponse res) {		
		 return CtrlUtils.getModelAndView(PATH, "valuationlibrary");		
	}

	
	public void save_do_new(HttpServletRequest req,HttpServletResponse res){		
		ValuationDb valuationlibrary=new ValuationDb();
		EditorUtils.convertObj(req, valuationlibrary);
		boolean isSuccess = true;
		String msg = "";
		try {			
			// X27Exception and RuntimeException only pass on their message. Any other exception
			// also prints its stack trace.
			valuationLibraryService.registValuationLibrary(valuationlibrary);
			msg = "新增估值库成功";
			
			
			
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}catch (RuntimeException ex) {
			isSuccess = false;
			msg = ex.getMessage();
			
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);		
	}
	
	

	public void list_do_new(HttpServletRequest req, HttpServletResponse res,ValuationDb example) {		
		List<ValuationDb> list=valuationLibraryService.findValuationLibraryByExample(example);
		List<String>jsonAwareList=new ArrayList<String>();	
		// An empty jsonAwareList is passed along with the matching entries when they are written
		// as a JSON list.
		CtrlUtils.putJSONList(jsonConvert, list, jsonAwareList, res);
		
	}	
	
	public void update_do_new(HttpServletRequest req, HttpServletResponse res) {			
		ValuationDb param = new ValuationDb();			
		EditorUtils.convertObj(req, param);
		boolean isSuccess = true;
		String msg = "";
		try {				
			valuationLibraryService.updateValuationLibraryByParam(param);
			msg = "修改估值库成功";
			 			
			
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}catch (RuntimeException ex) {
			isSuccess = false;
			msg = ex.getMessage();			
			
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}	
	
	public void delete_do(HttpServletRequest req, HttpServletResponse res) {
		boolean isSuccess = true;
		String msg = "";
		try {
			String LibIDs = req.getParameter("LibIDs");
			// The LibIDs string goes to the service unchanged, so its format is decided there.
			valuationLibraryService.delValuationLibraryByids(LibIDs);

			msg = "删除估值库成功";
			
			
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
	
	//选择估值库名称
		@SuppressWarnings("unchecked")
		public void select_do_libname(HttpServletRequest req, HttpServletResponse res){
				String libid = req.getParameter("libid");
				// A blank libid writes nothing, leaving the response empty.
				if(StringUtils.isNotBlank(libid)){
					ValuationDb valuation = valuationLibraryService.getQueryForObject(libid);
					Map<Object,Object> map = new  HashMap<Object,Object>();
					map.put("id", libid);
					map.put("libname", valuation.getLibname());
					
					// The reply carries only the id that was asked for and the library name.
					CtrlUtils.putJSON(map, res);
				}
		}
	
	public void connection_whether_available(HttpServletRequest req,HttpServletResponse res){
		 String idStr = req.getParameter("idStr");
		 boolean isSuccess = true;
		 String msg = "";
		 try {			 
			if(StringUtils.isBlank(idStr)){
				// A missing selection is thrown as X27Exception so it reaches the same JSON error
				// reply. Only X27Exception is caught here; other exceptions leave the method.
				throw new X27Exception("没有选择估值库");
			}
			ValuationDb val =  valuationLibraryService.getQueryForObject(idStr);			
			valuationLibraryService.connection_whether_available(val);
			msg = "连接成功";
		 } catch (X27Exception e){
			 isSuccess = false;
			 log.error("当前估值库不能连接,原因:"+e.getMessage());
			 String es = e.getMessage();
			if(StringUtils.isNotBlank(es)){
				// The "@" check runs second, so a text holding both "Unknown database" and "@"
				// ends with the user name or password message.
				int i = es.indexOf("Unknown database");
				if(i!=-1){
					msg = "连接失败:数据库不存在";
				}
				i = es.indexOf("@");
				if(i!=-1){
					msg = "连接失败:用户名或密码错误";
				}				
			}
			// When neither pattern matches, the raw exception text is returned.
			if(StringUtils.isBlank(msg)){
				msg = e.getMessage();
			}
		 }
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	 }
	 
		
	
	/**
	 * 修改密码
	 * @param req
	 * @param res
	 */
	public void update_password(HttpServletRequest req,HttpServletResponse res){
		boolean isSuccess = true;
		String msg = "";
		try {
			String idStr = req.getParameter("idStr");
			String password1 = req.getParameter("pwd1");
			String password2 = req.getParameter("pwd2");
			// The checks run in order: id, then both passwords non-blank, then equal. The first
			// failure stops the update.
			if(StringUtils.isBlank(idStr)){
				throw new X27Exception("没有选择估值库,密码修改失败");
			}
			if(StringUtils.isBlank(password1)||StringUtils.isBlank(password2)){
				throw new X27Exception("密码不能为空,密码修改失败");				
			}
			if(!password1.equals(password2)){
				throw new X27Exception("两次密码不相同,密码修改失败");
			}
			ValuationDb val = valuationLibraryService.getQueryForObject(idStr);
			val.setUserpwd(password1);//设置新密码
			// The stored entry gets the new password and is saved through
			// updateByParamNotSystemLogRecords with the current user name.
			valuationLibraryService.updateByParamNotSystemLogRecords(val, authenticationUtil.getCurrentUserName());
			msg = "修改成功";
			
		}catch(X27Exception e){
			isSuccess = false;
			 log.error("当前估值库不能连接,原因:"+e.getMessage());
			 // Uses the same exception-text translation as connection_whether_available.
			 String es = e.getMessage();
				if(StringUtils.isNotBlank(es)){
					int i = es.indexOf("Unknown database");
					if(i!=-1){
						msg = "连接失败:数据库不存在";
					}
					i = es.indexOf("@");
					if(i!=-1){
						msg = "连接失败:用户名或密码错误";
					}
					
				}
			
			if(StringUtils.isBlank(msg)){
				msg = es;
			}
			
		}
		
		
		
		CtrlUtils.putJSONResult(isSuccess, msg, res);
		
	}
	
	
	
	public void setValuationLibraryService(
			ValuationLibraryService valuationLibraryService) {
		this.valuationLibraryService = valuationLibraryService;
	}
	
	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}
	
	
}
