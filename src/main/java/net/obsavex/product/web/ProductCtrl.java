/*
 * Web controller for product pages and JSON actions. It builds the navigation list, which keeps
 * only products linked to the user's browse post and carries report counts and an authority flag
 * for each. It returns a view for each product type and handles list, create, update, delete,
 * validity-toggle, template-binding and pension actions. Persistence goes through the injected
 * services, which setters assign. The type code from the request picks the concrete Product
 * subclass. Most JSON actions catch X27Exception and other exceptions and reply through
 * CtrlUtils.putJSONResult with a success flag and message.
 */
package net.obsavex.product.web;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostByInitEnum;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.ValuationDb;
import net.obsavex.common.service.JoinProductTemplateService;
import net.obsavex.common.service.JoinUserProPostInfo;
import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.common.service.ValuationLibraryService;
import net.obsavex.common.service.impl.JoinUserProPostInfoImpl;
import net.obsavex.product.model.Account;
import net.obsavex.product.model.AccountMore;
import net.obsavex.product.model.Annuity;
import net.obsavex.product.model.Directional;
import net.obsavex.product.model.FinancialManagement;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.SocialSecurity;
import net.obsavex.product.service.PensionService;
import net.obsavex.product.service.ProductService;
import net.obsavex.product.util.FundParameter;
import net.obsavex.product.util.PensionParameter;
import net.obsavex.report.service.ReportService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.DaoHangModel;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.x27.util.web.Page;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * 产品类型:
 * 3010-0001:基金
 * 3010-0002:年金
 * 3010-0003:社保
 * 3010-0004:集合理财
 * 3010-0005:专户一对一
 * 3010-0006:专户一对多
 * 3010-0007:定向
 */
public class ProductCtrl extends BaseCtrl {
	/**
	 * View directory prefix built from the configured DB-fetcher prefix. Every product view
	 * resolves under it except the bulk report page, which uses its own literal path.
	 */
	private static final String PATH = XbrlReportConfig.getDbFetcherPrefix() + "/pages/product";
	private ProductService productService;
	private ValuationLibraryService valuationLibraryService;
	private DictionaryFactoryDB dictionaryFactoryDB;
	private AuthenticationUtil authenticationUtil;
	private JoinUserProPostService joinUserProPostService;
	private JoinProductTemplateService joinProductTemplateService;
	private PensionService pensionService;
	private ReportService reportService;
	/**
	 * Read once when the class loads and shared by every request. It is handed to some views as
	 * the string "true" or "false".
	 */
	private static final boolean isDefaultAuthorization;
	static {
		// Called only for its side effect, ahead of reading the static flag; the returned instance
		// is discarded.
		XbrlReportConfig.getInstance();
		isDefaultAuthorization = XbrlReportConfig.isDefaultAuthorization();
	}
	
	public void setDictionaryFactoryDB(DictionaryFactoryDB dictionaryFactoryDB) {
		this.dictionaryFactoryDB = dictionaryFactoryDB;
	}

	public void setProductService(ProductService productService) {
		this.productService = productService;
	}

	/**
	 * Builds the navigation JSON in three steps. It collects product ids from the user's
	 * browse-post links, keeps only those products from the full list, then emits one "DQ" entry
	 * per product. Fund (3010-0001) and social-security (3010-0003) products get an extra "LS"
	 * entry. For example, fund A then annuity B give A/DQ id 0, A/LS id 1 and B/DQ id 2.
	 */
	public void find_product_list(HttpServletRequest req, HttpServletResponse res) {
		User user = authenticationUtil.getCurrentUserPO();
		boolean isAdmin = user.userIsAdmin();
		//查找用户拥有导航浏览岗位的产品
		List<JoinUserProPost> juppList = joinUserProPostService.findByUserIdAndPostId(user.getIdStr(),
				PostByInitEnum.DH_liulan.getIdStr(), true);
		List proIdList = new ArrayList();
		// Links whose product is null are skipped, so they add no id.
		for (JoinUserProPost jupp:juppList) {
			if (jupp.getProduct() != null) {
				proIdList.add(jupp.getProduct().getIdStr());
			}
		}
		List<Product> findList = productService.findList();
		//去除用户未关联的产品
		List<Product> remove = new ArrayList<Product>();
		for (Product product:findList) {
			if (!proIdList.contains(product.getIdStr())) {
				remove.add(product);
			}
		}
		findList.removeAll(remove);
		List<DaoHangModel> daoHangList = new ArrayList<DaoHangModel>();
		// Both maps are keyed by report type plus product id. A product missing from a map counts
		// as 0 in getDaoHangModel.
		Map<String, Integer> reportTotalMap = reportService.findProductTotalReportNum(false);//已生成报表
		Map<String, Integer> reportEditTotalMap = reportService.findProductTotalReportNum(true);//待填写报表
		//判断当前产品中，用户是否没有权限
		JoinUserProPostInfo juppInfo = new JoinUserProPostInfoImpl(joinUserProPostService.findByUserId(user.getIdStr(), null), user);
		int i = 0;
		boolean noAuthority;
		for (Product pro:findList) {
			noAuthority = true;
			// Admins always get noAuthority false, whatever their links say.
			if (isAdmin) {
				noAuthority = false;
			} else {
				noAuthority = !juppInfo.isHasQuanXianByProductId(pro.getIdStr());
			}
			// Post-increment keeps the id counter shared across DQ and LS entries, so ids stay
			// sequential and unique within one response.
			daoHangList.add(getDaoHangModel(pro, i++, "DQ", noAuthority, reportTotalMap, reportEditTotalMap));
			if("3010-0001".equals(pro.getType().getCode()) || "3010-0003".equals(pro.getType().getCode())) {
				daoHangList.add(getDaoHangModel(pro, i++, "LS", noAuthority, reportTotalMap, reportEditTotalMap));
			}
		}
		CtrlUtils.putJSONList(jsonConvert, daoHangList, null, res);
	}

	/**
	 * Maps one product and report type to a navigation row. The lookup key is reportType +
	 * productId, so "LS" with id "42" reads the "LS42" entries. The display name is the short name
	 * when it is not blank, otherwise the full name. A null validity or a blank validity code
	 * falls back to "8001-0001". The boolean flag is stored as its string form.
	 */
	private DaoHangModel getDaoHangModel(Product pro, int i, String reportType,
			boolean noAuthority, Map<String, Integer> reportTotalMap,
			Map<String, Integer> reportEditTotalMap) {
		String productId = pro.getIdStr();
		String key = reportType + productId;
		DaoHangModel daoHangModel = new DaoHangModel();
		daoHangModel.setId(i);
		daoHangModel.setProId(pro.getIdStr());
		daoHangModel.setProName(StringUtils.isNotBlank(pro.getShortName())?pro.getShortName():pro.getFullName());
		daoHangModel.setProCode(pro.getTradeCode());
		daoHangModel.setProType(pro.getType().getCode());
		Enumeration validity = pro.getValidity();//产品是否为失效
		if (validity != null && !StringUtils.isBlank(validity.getCode())) {
			daoHangModel.setProValidity(pro.getValidity().getCode());	
		} else {
			daoHangModel.setProValidity("8001-0001");	
		}
		daoHangModel.setReportType(reportType);
		daoHangModel.setNoAuthority(noAuthority+"");
		Integer totalTemp = null;
		totalTemp = reportTotalMap.get(key);
		if (totalTemp == null) {
			totalTemp = 0;
		}
		daoHangModel.setReportTotal(totalTemp);
		Integer totalEditTemp = null;
		totalEditTemp = reportEditTotalMap.get(key);
		if (totalEditTemp == null) {
			totalEditTemp = 0;
		}
		daoHangModel.setReportEditTotal(totalEditTemp);
		return daoHangModel;
	}
	private void filterPostManagementList(String productId,
			List<PostManagement> postManagementList) {
		
	}

	public ModelAndView list_view_authorise(HttpServletRequest req, HttpServletResponse res) {
		return CtrlUtils.getModelAndView(PATH, "product_authorise_new", null);
	}

	/**
	 * Shared by the type-specific views. It puts the type code, display name and
	 * default-authorization flag into the model of the "product" view.
	 */
	public ModelAndView list_view(HttpServletRequest req, HttpServletResponse res, String productType, String productTypeName) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("productType", productType);
		map.put("productTypeName", productTypeName);
		map.put("isDefaultAuthorization", isDefaultAuthorization + "");
		return CtrlUtils.getModelAndView(PATH, "product", map);
	}

	/**
	 * Passes an empty model, so the page gets no type code and no authorization flag.
	 */
	public ModelAndView list_all_view(HttpServletRequest req, HttpServletResponse res) {
		Map<String, String> map = new HashMap<String, String>();
		return CtrlUtils.getModelAndView(PATH, "product", map);
	}

	/**
	 * Funds use their own "fund" view but carry the same three model entries as list_view.
	 */
	public ModelAndView list_jijin_view(HttpServletRequest req, HttpServletResponse res) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("productType", "3010-0001");
		map.put("productTypeName", "基金");
		map.put("isDefaultAuthorization", isDefaultAuthorization + "");
		return CtrlUtils.getModelAndView(PATH, "fund", map);
	}

	public ModelAndView list_nianjin_view(HttpServletRequest req, HttpServletResponse res) {
		return list_view(req, res, "3010-0002", "年金");
	}

	/**
	 * Social-security products use their own view, and the model leaves out the authorization
	 * flag.
	 */
	public ModelAndView list_shebao_view(HttpServletRequest req, HttpServletResponse res) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("productType", "3010-0003");
		map.put("productTypeName", "社保");
		return CtrlUtils.getModelAndView(PATH, "social_product", map);
	}

	public ModelAndView list_jihelicai_view(HttpServletRequest req, HttpServletResponse res) {
		return list_view(req, res, "3010-0004","集合理财");
	}

	public ModelAndView list_zhuanhuyi_view(HttpServletRequest req, HttpServletResponse res) {
		return list_view(req, res, "3010-0005","专户一对一");
	}

	public ModelAndView list_zhuanhuduo_view(HttpServletRequest req, HttpServletResponse res) {
		return list_view(req, res, "3010-0006","专户一对多");
	}

	public ModelAndView list_dingxiang_view(HttpServletRequest req, HttpServletResponse res) {
		return list_view(req, res, "3010-0007","定向");
	}
	// 批量生成报表
	public ModelAndView list_view_generate_reports(HttpServletRequest req, HttpServletResponse res) {
		// Uses the two-argument overload with a literal path instead of PATH.
		return CtrlUtils.getModelAndView("pages/report/manage", "bulk_generate_reports");
	}
	/**
	 * Paged query by example. Only non-blank request values become criteria. A validity value of
	 * "true" is treated as no validity filter. For example, type=3010-0001&validity=true filters
	 * on type alone.
	 */
	public void list_do(HttpServletRequest req, HttpServletResponse res) {
		Product example = new Product();
		String type=req.getParameter("type"); //产品类型
		String fullName = req.getParameter("fullName"); // 基金名字
		String shortName = req.getParameter("shortName"); // 基金简称
		String tradeCode = req.getParameter("tradeCode"); // 基金交易代码
		String validity = req.getParameter("validity"); // 基金是否失效
		if(StringUtils.isNotBlank(type)){
			example.setType(new Enumeration(type));
		}
		if (fullName != null && fullName.trim().length() > 0) {
			example.setFullName(fullName);
		}
		if (shortName != null && shortName.trim().length() > 0) {
			example.setShortName(shortName);
		}
		if (tradeCode != null && tradeCode.trim().length() > 0) {
			example.setTradeCode(tradeCode);
		}
		if (StringUtils.isNotBlank(validity)&& !"true".equals(validity)) {
			example.setValidity(new Enumeration(validity));
		}

		// Paging parameters come from the request through CtrlUtils.getPageParam.
		Page page = productService.findPageByExample(example, CtrlUtils.getPageParam(req));

		List<Product> list = page.getDatas();
		for (Product product : list) {
			// The getter is called only for its side effect; its return value is dropped. The
			// document is then cleared before the page is serialized.
			product.getZhuanXingFenJi();
			product.setDocument(null);
		}
		// These two property names are passed as the third argument of putJSONPage alongside the
		// page.
		List<String> jsonAwareList = new ArrayList<String>();
		jsonAwareList.add("tuoGuanRen");
		jsonAwareList.add("guanLiRen");
		CtrlUtils.putJSONPage(jsonConvert, page, jsonAwareList, res);
	}
	/**
	 * Same per-product cleanup as list_do, without paging or example criteria. The raw type
	 * parameter goes straight to findList.
	 */
	public void list_do_nopage(HttpServletRequest req, HttpServletResponse res) {
		new Product();
		String type=req.getParameter("type");
		List<Product> list = productService.findList(type);

		for (Product fund : list) {
			fund.getZhuanXingFenJi();
			fund.setDocument(null);
		}

		CtrlUtils.putJSONList(jsonConvert, list, null, req, res);

	}

	/**
	 * Creates a product whose concrete subclass is chosen by the 3010 type code. An unknown or
	 * missing type replies with a failure before anything is built. Group and port codes, the
	 * type, its dictionary name and the account defaults are set first. Request binding runs last,
	 * so any field it sets ends with the request's value.
	 */
	public void save_do(HttpServletRequest req, HttpServletResponse res) {
		String msg = "";
		boolean isSuccess = true;
		Product product = null;
		String productType = req.getParameter("type");
		if ("3010-0001".equals(productType)) {
			product = new Fund();
		} else if ("3010-0002".equals(productType)) {
			product = new Annuity();
		} else if ("3010-0003".equals(productType)) {
			product = new SocialSecurity();
		} else if ("3010-0004".equals(productType)) {
			product = new FinancialManagement();
		} else if ("3010-0005".equals(productType)) {
			product = new Account();
		} else if ("3010-0006".equals(productType)) {
			product = new AccountMore();
		} else if ("3010-0007".equals(productType)) {
			product = new Directional();
		}
		if (product == null) {
			CtrlUtils.putJSONResult(false, "暂不支持此类型的产品", res);
			return;
		}
		product.setGroupCode(req.getParameter("groupCode"));
		product.setFportCode(req.getParameter("fportCode"));
		product.setType(new Enumeration(productType));
		
		Enumeration type = product.getType();// 产品类型
		// The enumeration was just built from the code alone, so a blank name is looked up in the
		// dictionary by that code.
		if (type != null && StringUtils.isBlank(type.getName())) {
			String name = dictionaryFactoryDB.getEnumerationName(type.getCode());
			type.setName(name);
			product.setType(type);
		}
		// One-to-one accounts need a document before their fields are set. The "请选择" placeholder
		// maps the daily valuation date rule to the default "2092-0001". A missing parameter is
		// not equal to the placeholder, so null is stored as is.
		if (product instanceof Account) {
			Account account = (Account) product;
			if (account.getDocument() == null) {
				account.createDocument();
			}
			String ribaoguzhiriqiguize = req.getParameter("ribaoguzhiriqiguize");
			if (!"请选择".equals(ribaoguzhiriqiguize)) {
				account.setRiBaoGuZhiRiQiGuiZe(ribaoguzhiriqiguize);
			} else {
				account.setRiBaoGuZhiRiQiGuiZe("2092-0001");
			}
			String jjlx = req.getParameter("jjlxSaveHidden");
			// A blank hidden account-type field falls back to "2017-2400".
			if (StringUtils.isNotBlank(jjlx)) {
				account.setAccountType(jjlx);
			} else {
				account.setAccountType("2017-2400");
			}

			account.setDocument(account.getDocument());
		}
		// Same defaults as the Account branch, written through the one-to-many setters.
		if (product instanceof AccountMore) {
			AccountMore accountMore = (AccountMore) product;
			if (accountMore.getDocument() == null) {
				accountMore.createDocument();
			}
			String ribaoguzhiriqiguize = req.getParameter("ribaoguzhiriqiguize");
			if (!"请选择".equals(ribaoguzhiriqiguize)) {
				accountMore.setRiBaoGuZhiRiQiGuiZe(ribaoguzhiriqiguize);
			} else {
				accountMore.setRiBaoGuZhiRiQiGuiZe("2092-0001");
			}
			
			String jjlx = req.getParameter("jjlxSaveHidden");
			if (StringUtils.isNotBlank(jjlx)) {
				accountMore.setAccountMoreType(jjlx);
			} else {
				accountMore.setAccountMoreType("2017-2400");
			}
			
			accountMore.setDocument(accountMore.getDocument());
		}
		
		EditorUtils.convertObj(req, product);
		try {
			// The shouQuan request value is passed to the service along with the product.
			productService.save(product, req.getParameter("shouQuan"));
			msg = "新增成功";
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		} catch (Exception ex) {
			isSuccess = false;
			ex.printStackTrace();
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
	/**
	 * Binds the request onto a FundParameter and hands it to saveFund. The reply is a success flag
	 * with a message.
	 */
	public void save_do_fund(HttpServletRequest req, HttpServletResponse res) {
		String msg = "";
		boolean isSuccess = true;
		FundParameter parameter = new FundParameter();
		EditorUtils.convertObj(req, parameter);
		try {
			productService.saveFund(parameter);
			msg = "操作成功";
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		} catch (Exception ex) {
			isSuccess = false;
			ex.printStackTrace();
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
	/**
	 * 养老金产品（3010-0008）新增与修改
	 */
	public void save_do_pension(HttpServletRequest req, HttpServletResponse res) {
		saveOrUpdatePension(req, res, false);
	}

	public void update_do_pension(HttpServletRequest req, HttpServletResponse res) {
		saveOrUpdatePension(req, res, true);
	}

	/**
	 * Shared by the pension save and update actions. The request is bound onto a PensionParameter.
	 * isUpdate chooses updatePension with the idStr request value or savePension without an id.
	 */
	private void saveOrUpdatePension(HttpServletRequest req, HttpServletResponse res, boolean isUpdate) {
		String msg = "";
		boolean isSuccess = true;
		PensionParameter parameter = new PensionParameter();
		EditorUtils.convertObj(req, parameter);
		try {
			if (isUpdate) {
				pensionService.updatePension(req.getParameter("idStr"), parameter);
			} else {
				pensionService.savePension(parameter);
			}
			msg = "操作成功";
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		} catch (Exception ex) {
			isSuccess = false;
			ex.printStackTrace();
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 绑定产品模板：每个报告期一个模板（templateId 与 periodCode 一一对应，模板为 -1 时解除该期的绑定）
	 */
	public void save_do_template(HttpServletRequest req, HttpServletResponse res) {
		// Pairs templateIds[i] with periodCodes[i] by index. Each pair becomes its own
		// single-entry map and its own service call, all for the same productId and zhuanOrFen
		// values. With no templateId values the loop does nothing and success is still reported.
		// Exceptions from the service are not caught here.
		String[] templateIds = req.getParameterValues("templateId");
		String[] periodCodes = req.getParameterValues("periodCode");
		for (int i = 0; templateIds != null && i < templateIds.length; i++) {
			joinProductTemplateService.saveJoinProductAndTemplateList(req.getParameter("productId"),
					Collections.singletonMap(templateIds[i], periodCodes[i]), req.getParameter("zhuanOrFen"));
		}
		CtrlUtils.putJSONResult(true, "操作成功", res);
	}

	/**
	 * Runs the service-side product synchronization, which takes no arguments, and replies with
	 * the usual success flag and message.
	 */
	public void sync_product_do(HttpServletRequest req, HttpServletResponse res) {
		String msg = "";
		boolean isSuccess = true;
		FundParameter parameter = new FundParameter();
		EditorUtils.convertObj(req, parameter);
		try {
			productService.updateSyncProduct();
			msg = "操作成功";
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		} catch (Exception ex) {
			isSuccess = false;
			ex.printStackTrace();
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
	public void update_do_fund(HttpServletRequest req, HttpServletResponse res) {
	}
	/**
	 * Passes the bound fund parameters and the target productId to zhuanXingFund.
	 */
	public void zhuanxing_do_fund(HttpServletRequest req, HttpServletResponse res) {
		String msg = "";
		boolean isSuccess = true;
		String productId = req.getParameter("productId");
		FundParameter parameter = new FundParameter();
		EditorUtils.convertObj(req, parameter);
		try {
			productService.zhuanXingFund(parameter, productId);
			msg = "操作成功";
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		} catch (Exception ex) {
			isSuccess = false;
			ex.printStackTrace();
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
	/**
	 * Updates an existing product. A blank idStr or an id with no stored product replies "产品不存在"
	 * and stops. For 3010-0005 and 3010-0006, a fresh instance is bound from the request and reads
	 * the "Upd"-suffixed fields. For other types, the stored product is cloned and the request is
	 * bound onto the clone.
	 */
	public void update_do(HttpServletRequest req, HttpServletResponse res) {
		String msg = "";
		boolean isSuccess = true;
		Product ordProduct = null;
		String idStr = req.getParameter("idStr");
		ordProduct = productService.findProductById(idStr);
		if (StringUtils.isBlank(idStr) || ordProduct == null) {
			CtrlUtils.putJSONResult(false, "产品不存在,请重新选择", res);
			return;
		}
		Product product = null;
		String productType = req.getParameter("type");
		if ("3010-0005".equals(productType)) {
			product = new Account();
			Account account = (Account) product;
			EditorUtils.convertObj(req, account);

			ordProduct = productService.findProductById(account.getIdStr());
			if (account.getDocument() == null) {
				account.createDocument();
			}
			// Placeholder handling matches save_do, but the update form sends the value under its
			// own parameter name.
			String ribaoguzhiriqiguizeUpd = req.getParameter("ribaoguzhiriqiguizeUpd");
			if (!"请选择".equals(ribaoguzhiriqiguizeUpd)) {
				account.setRiBaoGuZhiRiQiGuiZe(ribaoguzhiriqiguizeUpd);
			} else {
				account.setRiBaoGuZhiRiQiGuiZe("2092-0001");
			}

			String jjlx = req.getParameter("jjlxUpdateHidden");
			// Unlike save_do, a blank account type is not defaulted here and is stored as
			// received.
			account.setAccountType(jjlx);

			account.setDocument(account.getDocument());
		} else if ("3010-0006".equals(productType)) {
			product = new AccountMore();
			AccountMore accountMore = (AccountMore) product;
			EditorUtils.convertObj(req, accountMore);

			ordProduct = productService.findProductById(accountMore.getIdStr());
			if (accountMore.getDocument() == null) {
				accountMore.createDocument();
			}
			String ribaoguzhiriqiguizeUpd = req.getParameter("ribaoguzhiriqiguizeUpd");
			if (!"请选择".equals(ribaoguzhiriqiguizeUpd)) {
				accountMore.setRiBaoGuZhiRiQiGuiZe(ribaoguzhiriqiguizeUpd);
			} else {
				accountMore.setRiBaoGuZhiRiQiGuiZe("2092-0001");
			}

			String jjlx = req.getParameter("jjlxUpdateHidden");
			accountMore.setAccountMoreType(jjlx);
			accountMore.setDocument(accountMore.getDocument());
		} else {
			// a copy: the loaded product's changes would be flushed by the lookups' transactions
			// below, before the update compares them with the stored row
			product = (Product) ordProduct.clone();
			EditorUtils.convertObj(req, product);
		}
		// A blank valuationLibrary parameter clears the association. Otherwise the library is
		// loaded by id and set on the product.
		ValuationDb valuationDb = null;
		String valuationLibraryId = req.getParameter("valuationLibrary");
		if (StringUtils.isNotBlank(valuationLibraryId)) {
			valuationDb = valuationLibraryService.getQueryForObject(valuationLibraryId);
			product.setValuationLibrary(valuationDb);
		} else {
			product.setValuationLibrary(null);
		}
		product.setGroupCode(req.getParameter("groupCode"));
		product.setFportCode(req.getParameter("fportCode"));
		
		// The type comes from request binding or from the clone, so its name may be blank. It is
		// then filled from the dictionary as in save_do.
		Enumeration type = product.getType();// 产品类型
		if (type != null && StringUtils.isBlank(type.getName())) {
			String name = dictionaryFactoryDB.getEnumerationName(type.getCode());
			type.setName(name);
			product.setType(type);
		}
		try {
			productService.update(product);
			msg = "修改成功";
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		} catch (Exception ex) {
			ex.printStackTrace();
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * Passes the parsed id list to the service, which returns accumulated text. Non-empty text
	 * becomes the reply message while isSuccess stays true. Empty text gives "删除成功". Exceptions
	 * other than X27Exception reply with the fixed "删除失败" message.
	 */
	public void delete_do(HttpServletRequest req, HttpServletResponse res) {
		List ids = StrUtils.str2List(req.getParameter("ids"));
		boolean isSuccess = true;
		String msg = "";
		StringBuilder strBuilder =new StringBuilder();
		try {
			 strBuilder=productService.deleteProductByIds(ids);
			 if (strBuilder.length()>0) {
				 msg=strBuilder.toString();
			 }else {
				 msg="删除成功";
			}
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}catch (Exception ex) {
			ex.printStackTrace();
			isSuccess = false;
			msg="删除失败";
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
	/**
	 * 修改产品是否生效
	 */
	public void update_validity(HttpServletRequest req, HttpServletResponse res) {
		List<String> ids = StrUtils.str2List(req.getParameter("ids"));
		String validity=req.getParameter("validity");
		boolean isSuccess = true;
		String msg = "操作成功";
		try {
			productService.updateValidity(ids,validity);
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}catch (Exception ex) {
			isSuccess = false;
			msg="操作失败";
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 根据产品ID查询日报估值日期规则和基本类型，以逗号分隔返回
	 */
	public void getInfoByProId(HttpServletRequest req, HttpServletResponse res) {
		String proId=req.getParameter("idStr");//产品ID
		String productType=req.getParameter("productType");
		String riBaoGuZhiRiQiGuiZeValue = "请选择";
		String jiBenLeiXing ="null";
		String msg = "";
		boolean isSuccess = true;
		try {
			if ("3010-0005".equals(productType)) {
				Account account=productService.findAccountById(proId);
				// A missing account replies with its own failure message and returns before the
				// generic reply at the end.
				if (account==null) {
					CtrlUtils.putJSONResult(false, "没有该产品", res);
					return;
				}else {
					riBaoGuZhiRiQiGuiZeValue = account.getRiBaoGuZhiRiQiGuiZe();
					jiBenLeiXing = account.getAccountType();
				}
				
			}else if ("3010-0006".equals(productType)) {
				AccountMore accountMore=productService.findAccountMoreById(proId);
				if (accountMore==null) {
					CtrlUtils.putJSONResult(false, "没有该产品", res);
					return;
				}else {
					riBaoGuZhiRiQiGuiZeValue = accountMore.getRiBaoGuZhiRiQiGuiZe();
					jiBenLeiXing = accountMore.getAccountMoreType();
				}
			}
			if(StringUtils.isBlank(jiBenLeiXing)){
				jiBenLeiXing = "2017-2400";
			}
			msg = riBaoGuZhiRiQiGuiZeValue+","+jiBenLeiXing;
		}
		catch (X27Exception e) {
			isSuccess = false;
			msg = e.getMessage();
			e.printStackTrace();
		}
		catch (Exception e) {
			isSuccess = false;
			msg = "操作失败";
			e.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * Setter injection. Each service field stays null until its setter is called, and the actions
	 * above call the services with no null checks.
	 */
	public void setValuationLibraryService(ValuationLibraryService valuationLibraryService) {
		this.valuationLibraryService = valuationLibraryService;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public void setJoinUserProPostService(JoinUserProPostService joinUserProPostService) {
		this.joinUserProPostService = joinUserProPostService;
	}

	public void setJoinProductTemplateService(JoinProductTemplateService joinProductTemplateService) {
		this.joinProductTemplateService = joinProductTemplateService;
	}

	public void setPensionService(PensionService pensionService) {
		this.pensionService = pensionService;
	}

	/**
	 * The report service supplies the report counts used by find_product_list.
	 */
	public void setReportService(ReportService reportService) {
		this.reportService = reportService;
	}
	
	
}
