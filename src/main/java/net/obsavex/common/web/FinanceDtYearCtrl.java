/*
 * Handles web requests for FinanceDtYear records. List and quick-query actions return paged JSON,
 * save and update bind request values onto a FinanceDtYear, fill in handler, time and lookup data,
 * then pass it to FinanceDtYearService, and delete forwards an id string. Further actions bind and
 * unbind products for one record and manage FinanceAffiliated rows linked to a record through
 * FinanceAffiliatedService. View actions resolve pages under PATH, while data actions write JSON
 * to the response through CtrlUtils, and most write actions turn a caught exception into a failed
 * result carrying its message. The services are supplied through the setters and must be set
 * before any request is handled.
 */
package net.obsavex.common.web;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.FinanceAffiliated;
import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.model.ValuationDb;
import net.obsavex.common.service.FinanceAffiliatedService;
import net.obsavex.common.service.FinanceDtYearService;
import net.obsavex.common.service.TaxonomyConfService;
import net.obsavex.common.service.ValuationLibraryService;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

public class FinanceDtYearCtrl extends BaseCtrl
{
	public static final Logger log = Logger.getLogger(FinanceDtYear.class);
	/**
	 * Computed once when the class loads; every view returned here is resolved under this prefix.
	 */
	private static final String PATH = XbrlReportConfig.getDbFetcherPrefix() + "/pages/common";
	private ProductService productService;
	private FinanceDtYearService financeDtYearService;
	private AuthenticationUtil authenticationUtil;
	private TaxonomyConfService taxonomyConfService;
	private ValuationLibraryService valuationLibraryService;
	private DictionaryFactoryDB dictionaryFactoryDB;
	/**
	 * Package-private, unlike the other services, but injected the same way through its setter.
	 */
	FinanceAffiliatedService financeAffiliatedService;
	/**
	 * Feeds the page's selection lists: taxonomy configurations and all products go into the model
	 * for the financeDtYear view.
	 */
	public ModelAndView listview(HttpServletRequest req, HttpServletResponse res)
	{
		Map map = new HashMap();
		List list = this.taxonomyConfService.findList();
		map.put("taxonomyConfList", list);
		List<Product> productList = this.productService.findList();// 查询产品集合
		map.put("productList", productList);
		return CtrlUtils.getModelAndView(PATH, "financeDtYear", map);
	}

	public void list_do_new(HttpServletRequest req, HttpServletResponse res)
	{
		// Read separately from the bound example so a library id can still be applied when binding
		// left flag1 null; a blank value or "0" means no filter.
		String valuationLibraryId = req.getParameter("flag1");
		PageParam pageParam = CtrlUtils.getPageParam(req);
		FinanceDtYear example = new FinanceDtYear();
		EditorUtils.convertObj(req, example);
		if ((StringUtils.isNotBlank(valuationLibraryId)) && (!("0".equals(valuationLibraryId))) && (example.getFlag1() == null))
		{
			ValuationDb va = new ValuationDb();
			// Only the id is set; the list query needs no other ValuationDb fields, unlike save,
			// which loads the full object.
			va.setIdStr(valuationLibraryId);
			example.setFlag1(va);
		}
		Page page = this.financeDtYearService.findFinanceDtYearPageByExample(example, pageParam);
		// Rows without a flag1 get an empty ValuationDb, so each row handed to putJSONPage carries
		// a flag1 object.
		for (int i = 0; i < page.getDatas().size(); i++)
		{
			FinanceDtYear financeDtYear = (FinanceDtYear) page.getDatas().get(i);
			if (financeDtYear.getFlag1() == null)
			{
				financeDtYear.setFlag1(new ValuationDb());
			}
		}
		List<String> list = new ArrayList();

		list.add("flag1");
		CtrlUtils.putJSONPage(this.jsonConvert, page, list, res);
	}

	// 快速查询
	public void list_do_keyy(HttpServletRequest req, HttpServletResponse res)
	{
		String keyy = req.getParameter("keyy");
		String valuationLibraryId = req.getParameter("flag1");
		PageParam pageParam = CtrlUtils.getPageParam(req);
		FinanceDtYear example = new FinanceDtYear();
		EditorUtils.convertObj(req, example);
		if ((StringUtils.isNotBlank(valuationLibraryId)) && (!("0".equals(valuationLibraryId))) && (example.getFlag1() == null))
		{
			ValuationDb va = new ValuationDb();
			va.setIdStr(valuationLibraryId);
			example.setFlag1(va);
		}

		Page page = null;
		// keyy only decides whether the query runs; the filters themselves come from the example
		// bound by convertObj. A blank keyy yields an empty page with total 0 and no service call.
		if (StringUtils.isNotBlank(keyy))
		{
			page = this.financeDtYearService.findFinanceDtYearPageByExample(example, pageParam);
			// The loop bound treats a null page as zero rows, so a null result from the service
			// reaches putJSONPage without a loop error.
			for (int i = 0; i < (page == null ? 0 : page.getDatas().size()); i++)
			{
				FinanceDtYear financeDtYear = (FinanceDtYear) page.getDatas().get(i);
				if (financeDtYear.getFlag1() == null)
				{
					financeDtYear.setFlag1(new ValuationDb());
				}
			}
		}
		else
		{
			page = new Page(0, new ArrayList());
		}
		List<String> list = new ArrayList();

		list.add("flag1");
		CtrlUtils.putJSONPage(this.jsonConvert, page, list, res);
	}

	public ModelAndView correlation_product_list_view(HttpServletRequest req, HttpServletResponse res)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// 获得浏览器传过来参数
		map.put("idStr", req.getParameter("id"));
		return CtrlUtils.getModelAndView(PATH, "financedtYear_product", map);
	}

	/**
	 * 关联产品，未绑定的产品
	 * 
	 * @param req
	 * @param res
	 */
	public void not_bind_list_do(HttpServletRequest req, HttpServletResponse res)
	{
		List<String> jsonAwareList = new LinkedList<String>();
		FinanceDtYear fdy = new FinanceDtYear();
		List<Product> listProduct = new ArrayList<Product>();
		
		try
		{

			// 产品类别
			String productType = req.getParameter("productType");
			// 产品类别为"true"时不限定产品类别
			if ("true".equalsIgnoreCase(productType))
			{
				productType = null;
			}
			// 根据类别条件查询出的产品类别枚举
			Enumeration typeEnum = dictionaryFactoryDB.getEnumeration(productType);
			// 获取接口财务指标id
			String id = req.getParameter("id");
			// The thrown exception is caught below and only printed, so a blank id produces an
			// empty JSON list rather than an error message.
			if (StringUtils.isBlank(id))
			{
				throw new X27Exception("未发现精度值,不能对产品进行绑定");
			}
 
			fdy.setIdStr(id);
			// 查询未绑定当前指标的产品
			listProduct = this.financeDtYearService.findNotBindListByProduct(fdy, typeEnum);
		
			if (listProduct != null)
			{
				for (Product product : listProduct)
				{
					// config is cleared on each product before serialization, and the property
					// name is also added to the list passed to putJSONList.
					product.setConfig(null);
				}
			}
 
			jsonAwareList.add("config");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
 
		// If the service returned null or an exception occurred before assignment, an empty list
		// is written instead.
		if (listProduct == null)
		{
			listProduct = new ArrayList<Product>();
		}
		CtrlUtils.putJSONList(jsonConvert, listProduct, jsonAwareList, res);
	}

	/**
	 * 已经绑定的产品
	 * 
	 * @param req
	 * @param res
	 */
	public void bind_list_do(HttpServletRequest req, HttpServletResponse res)
	{
		List<String> jsonAwareList = new LinkedList<String>();
		FinanceDtYear fpre = new FinanceDtYear();
		try
		{
			// 获取接口财务指标id
			String id = req.getParameter("id");
			if (StringUtils.isBlank(id))
			{
				throw new X27Exception("未发现精度值,不能对产品进行绑定");
			}
			fpre.setIdStr(id);
			// findByItem replaces the probe object; a null result is swapped for a fresh
			// FinanceDtYear below before its product collection is written.
			fpre = this.financeDtYearService.findByItem(fpre);
			if (fpre != null)
			{
				if (fpre.getFinancedtyearProduct() != null)
				{
					for (Product product : fpre.getFinancedtyearProduct())
					{
						product.setConfig(null);
					}
				}
			}
			// 设置vo结果中不显示
			jsonAwareList.add("config");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (fpre == null)
		{
			fpre = new FinanceDtYear();
		}

		CtrlUtils.putJSONList(jsonConvert, fpre.getFinancedtyearProduct(), jsonAwareList, res);
	}

	// 接口指标设置绑定产品
	public void add_bink_do(HttpServletRequest req, HttpServletResponse res)
	{
		boolean isSuccess = true;
		String msg = "";
		try
		{
			FinanceDtYear fpre = new FinanceDtYear();
			// Both the record id and the ids string are passed to the service unparsed; splitting
			// and validation happen there.
			fpre.setIdStr(req.getParameter("idStr"));
			this.financeDtYearService.addBindProduct(fpre, req.getParameter("ids"));
			msg = "添加成功";
		}
		catch (Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	// 接口指标移除绑定产品
	public void del_bink_do(HttpServletRequest req, HttpServletResponse res)
	{
		boolean isSuccess = true;
		String msg = "";
		try
		{
			FinanceDtYear fpre = new FinanceDtYear();
			fpre.setIdStr(req.getParameter("idStr"));
			this.financeDtYearService.removeBindProduct(fpre, req.getParameter("ids"));
			msg = "解除成功";
		}
		catch (Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * Each early return writes its own failed result, so exactly one JSON result is written on
	 * every path. On success a new FinanceAffiliated is saved with the loaded record and valuee as
	 * its sqlvalue.
	 */
	public void all_conceptID_product(HttpServletRequest req, HttpServletResponse res)
	{
		boolean isSuccess = true;
		String msg = "";
		String idStr = req.getParameter("idStr");
		String valuee = req.getParameter("valuee");
		try
		{
			if (StringUtils.isBlank(idStr))
			{
				CtrlUtils.putJSONResult(false, "无法获得指标元素信息", res);
				return;
			}
			if (StringUtils.isBlank(valuee))
			{
				CtrlUtils.putJSONResult(false, "无法获得指标值的信息", res);
				return;
			}
			FinanceDtYear fpre = new FinanceDtYear();
			fpre.setIdStr(idStr);

			fpre = this.financeDtYearService.findByItem(fpre);
			if (fpre == null)
			{
				CtrlUtils.putJSONResult(false, "无法获得指标元素信息", res);
				return;
			}
			FinanceAffiliated fad = new FinanceAffiliated();
			fad.setFinancedtyear(fpre);
			fad.setSqlvalue(valuee);
			this.financeAffiliatedService.save(fad);
			msg = "保存成功";
		}
		catch (Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	public void save_do_new(HttpServletRequest req, HttpServletResponse res)
	{
		// Only the exact lowercase string "true" gives "Y"; an absent parameter or any other value
		// gives "N".
		String qdii = "true".equals(req.getParameter("qdii")) ? "Y" : "N";
		String huobi = "true".equals(req.getParameter("huobi")) ? "Y" : "N";
		String valuationLibraryId = req.getParameter("flag1");
		FinanceDtYear financeDtYear = new FinanceDtYear();
		EditorUtils.convertObj(req, financeDtYear);
		financeDtYear.setIsQDII(qdii);
		financeDtYear.setIscurency(huobi);
		// Unlike the list actions, the full ValuationDb is loaded here, and a blank or "0" id
		// leaves whatever convertObj bound.
		if ((StringUtils.isNotBlank(valuationLibraryId)) && (!("0".equals(valuationLibraryId))))
		{
			ValuationDb valuationLibrary = this.valuationLibraryService.getQueryForObject(valuationLibraryId);
			financeDtYear.setFlag1(valuationLibrary);
		}
		// 处理字典表枚举对象
		Enumeration enumer = financeDtYear.getFlag2();
		// Only the code is bound from the request; the display name is looked up in the dictionary
		// so the saved enumeration carries both.
		if ((enumer != null) && (StringUtils.isNotBlank(enumer.getCode())))
		{
			String name = this.dictionaryFactoryDB.getEnumerationName(enumer.getCode());
			enumer.setName(name);
		}
		
		
		boolean isSuccess = true;
		String msg = "";
		try
		{
			String realName= this.authenticationUtil.getUserRealName();
			// 经办人信息，取登录用户的姓名
			financeDtYear.setHandlePpl(realName);

			// 经办时间，取当前时间(年月日时分秒)
			Date date =new Date();
			Timestamp ts =new Timestamp(date.getTime());
			// Formats the current time with a 24-hour clock into a 19-character string, stored as
			// text on the record.
			String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ts);
			financeDtYear.setHandleTime(dateTime);

			// A record with no bound contextType is saved with 0.
			if(null == financeDtYear.getContextType()){
				financeDtYear.setContextType(0);
			}
			
			// The product ids for the new record are read from the "realName" parameter.
			String productids=req.getParameter("realName");
			String m = this.financeDtYearService.regeistFinanceDtYearAndProductIds(financeDtYear, productids);
			msg = "新增接口财务指标成功";
			// A non-blank message from the service is appended after a line break in the success
			// text.
			if (StringUtils.isNotBlank(m))
			{
				msg = msg + "<br/>" + m;
			}
		}
		catch (X27Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
		}
		catch (Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	public void update_do_new(HttpServletRequest req, HttpServletResponse res)
	{
		String qdii = "true".equals(req.getParameter("qdii")) ? "Y" : "N";
		String huobi = "true".equals(req.getParameter("huobi")) ? "Y" : "N";
		String valuationLibraryId = req.getParameter("flag1");
		FinanceDtYear param = new FinanceDtYear();
		// Here convertObj runs before the handler and time are set, so the values set below take
		// the place of any it binds to those fields, as in save_do_new.
		EditorUtils.convertObj(req, param);
		// The user lookup, valuation load and dictionary lookup run before the try block, so an
		// exception from them is not turned into a JSON result by this method.
		String realName= this.authenticationUtil.getUserRealName();
		// 经办人信息，取登录用户的姓名
		param.setHandlePpl(realName);
		// 经办时间，取当前时间(年月日时分秒)
		Date date =new Date();
		Timestamp ts =new Timestamp(date.getTime());
		String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ts);
		param.setHandleTime(dateTime);
		param.setIsQDII(qdii);
		param.setIscurency(huobi);
		if ((StringUtils.isNotBlank(valuationLibraryId)) && (!("0".equals(valuationLibraryId))))
		{
			ValuationDb valuationLibrary = this.valuationLibraryService.getQueryForObject(valuationLibraryId);
			param.setFlag1(valuationLibrary);
		}
		// 处理字典表枚举对象
		Enumeration enumer = param.getFlag2();
		if ((enumer != null) && (StringUtils.isNotBlank(enumer.getCode())))
		{
			String name = this.dictionaryFactoryDB.getEnumerationName(enumer.getCode());
			enumer.setName(name);
		}
		
		boolean isSuccess = true;
		String msg = "";
		try
		{

			// Same default as save: a missing contextType becomes 0 before the update.
			if (param.getContextType() == null)
			{
				param.setContextType(0);
			}
			this.financeDtYearService.updateFinanceDtYearByParam(param);
			msg = "修改接口财务指标成功";
		}
		catch (X27Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
		}
		catch (Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	public void delete_do(HttpServletRequest req, HttpServletResponse res)
	{
		boolean isSuccess = true;
		String msg = "";
		try
		{
			// The id string is forwarded as received; the service handles splitting it.
			this.financeDtYearService.delFinanceDtYear(req.getParameter("financeDtYearIds"));
			msg = "删除接口财务指标成功";
		}
		catch (X27Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
		}
		catch (Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
	/**
	 * 关联关系的sql
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView list_sqlvalue_view(HttpServletRequest req, HttpServletResponse res)
	{
		Map map = new HashMap();
		// The record id arrives as idStr and reaches the view as financedtyearid, which
		// list_sqlvalue_new reads back.
		map.put("financedtyearid", req.getParameter("idStr"));
		return CtrlUtils.getModelAndView(PATH, "financedtYear_affiliated", map);
	}

	public void list_sqlvalue_new(HttpServletRequest req, HttpServletResponse res)
	{
		String financedtyearid = req.getParameter("financedtyearid");
		String name = req.getParameter("name");
		PageParam pageParam = CtrlUtils.getPageParam(req);
		FinanceAffiliated financeAffiliated = new FinanceAffiliated();
		FinanceDtYear financedtyear=new FinanceDtYear();
		financedtyear.setIdStr(financedtyearid);
		// The probe carries only the record id and the optional name; the service uses both as
		// filters for the page.
		financeAffiliated.setFinancedtyear(financedtyear);
		financeAffiliated.setName(name);;
		Page page = this.financeAffiliatedService.findFinanceAffiliatedDtYear(pageParam,financeAffiliated);
		CtrlUtils.putJSONPage(this.jsonConvert, page, null, res);
	}
	// 关联关系的
	public void add_sqlvalue(HttpServletRequest req, HttpServletResponse res)
	{
		// The owning record id is read from the "realName" parameter.
		String financedtyearid = req.getParameter("realName");
		String name = req.getParameter("name");
		String sqlvalue = req.getParameter("sqlvalue");
		String sorting= req.getParameter("sorting");
		
		FinanceAffiliated fa = new FinanceAffiliated();
		FinanceDtYear fy = new FinanceDtYear();
		fy.setIdStr(financedtyearid);
		fa.setFinancedtyear(fy);;
		fa.setName(name);
		fa.setSqlvalue(sqlvalue);
		try {
			// A missing or non-numeric sorting value throws here and is ignored, so the row is
			// saved with sorting unset.
			fa.setSorting(Integer.parseInt(sorting));
		} catch (Exception e) {
		}
		
		boolean isSuccess = true;
		String msg = "";
		try
		{
			financeAffiliatedService.save(fa);
			msg = "保存成功";
		}
		catch (X27Exception e)
		{
			isSuccess = false;
			msg = e.getMessage();
		}
		catch (Exception e)
		{
			isSuccess = false;
			e.printStackTrace();
			msg = e.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	
	}
	public void update_sqlvalue(HttpServletRequest req, HttpServletResponse res)
	{
		boolean isSuccess = true;
		String msg = "";
		FinanceAffiliated fa = new FinanceAffiliated();
		try
		{
			EditorUtils.convertObj(req, fa);
			// The owning record is rebuilt from the financedtyear parameter, taking the place of
			// any financedtyear value bound by convertObj just above.
			String finanid=req.getParameter("financedtyear");
			FinanceDtYear dt=new FinanceDtYear();
			dt.setIdStr(finanid);
			fa.setFinancedtyear(dt);
			financeAffiliatedService.updateByParam(fa);
			msg = "保存成功";
		}
		catch (X27Exception e)
		{
			isSuccess = false;
			msg = e.getMessage();
		}
		catch (Exception e)
		{
			isSuccess = false;
			e.printStackTrace();
			msg = e.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
		
	}
	
	public void delete_sqlvalue(HttpServletRequest req, HttpServletResponse res)
	{
		boolean isSuccess = true;
		String msg = "";
		try
		{
			// The affiliated ids string is forwarded as received; the success text is the same one
			// used for deleting a record.
			this.financeAffiliatedService.dels(req.getParameter("affiliatedIds"));
			msg = "删除接口财务指标成功";
		}
		catch (X27Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
		}
		catch (Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * Injection setters; a data action that runs before its service is set fails with a null
	 * reference.
	 */
	public void setFinanceAffiliatedService(FinanceAffiliatedService financeAffiliatedService) {
		this.financeAffiliatedService = financeAffiliatedService;
	}
	public void setTaxonomyConfService(TaxonomyConfService taxonomyConfService)
	{
		this.taxonomyConfService = taxonomyConfService;
	}

	public void setFinanceDtYearService(FinanceDtYearService financeDtYearService)
	{
		this.financeDtYearService = financeDtYearService;
	}

	public FinanceDtYearService getFinanceDtYearService()
	{
		return this.financeDtYearService;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil)
	{
		this.authenticationUtil = authenticationUtil;
	}

	public void setValuationLibraryService(ValuationLibraryService valuationLibraryService)
	{
		this.valuationLibraryService = valuationLibraryService;
	}

	public void setDictionaryFactoryDB(DictionaryFactoryDB dictionaryFactoryDB)
	{
		this.dictionaryFactoryDB = dictionaryFactoryDB;
	}

	public void setProductService(ProductService productService)
	{
		this.productService = productService;
	}

}
