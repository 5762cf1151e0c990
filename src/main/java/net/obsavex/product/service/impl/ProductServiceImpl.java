/*
 * Application service for products and their typed subclasses (funds, annuities, accounts and
 * others), reached through injected per-type managers. Lookups delegate to those managers, and
 * findProductByIds also attaches tier, precision and fiscal-year data to each product. Fund
 * creation, update and conversion share one path: check the tier labels, resolve the trustee and
 * the manager (throwing X27Exception if either is missing), set the valuation library, persist,
 * then rebuild every tier through saveFjxxList, which deletes before it inserts. save, saveFund,
 * zhuanXingFund and update run modelableTrim, which trims the names and checks that full name,
 * short name and trade code are unique; updateFund runs the same uniqueness checks through
 * updateByParamNotRecords. Deletion removes the dependent link rows before the product row.
 */
package net.obsavex.product.service.impl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.manager.FinanceDtYearManager;
import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.manager.JoinCriterionProductManager;
import net.obsavex.common.manager.JoinProductTemplateManager;
import net.obsavex.common.manager.JoinUserProPostManager;
import net.obsavex.common.manager.PriCopySubTaskManager;
import net.obsavex.common.manager.ValuationLibraryManager;
import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.PriCopySubTask;
import net.obsavex.common.model.ValuationDb;
import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.fund.manager.FundGraphDataManager;
import net.obsavex.fund.manager.FundPrecisionManager;
import net.obsavex.fund.manager.TrusteeManager;
import net.obsavex.fund.manager.ValueLineManager;
import net.obsavex.fund.model.FundPrecision;
import net.obsavex.fund.model.Trustee;
import net.obsavex.log.serviceLog.LogService;
import net.obsavex.product.manager.AccountManager;
import net.obsavex.product.manager.AccountMoreManager;
import net.obsavex.product.manager.AnnuityManager;
import net.obsavex.product.manager.DirectionalManager;
import net.obsavex.product.manager.FenJiManager;
import net.obsavex.product.manager.FinancialManagementManager;
import net.obsavex.product.manager.FundManager;
import net.obsavex.product.manager.PensionManager;
import net.obsavex.product.manager.ProductContentManager;
import net.obsavex.product.manager.ProductHolidayManager;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.manager.QdiiInfoManager;
import net.obsavex.product.manager.SocialSecurityManager;
import net.obsavex.product.model.Account;
import net.obsavex.product.model.AccountMore;
import net.obsavex.product.model.Annuity;
import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.FinancialManagement;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.QdiiInfo;
import net.obsavex.product.model.fund.ZhuanXing;
import net.obsavex.product.service.ProductService;
import net.obsavex.product.util.FundParameter;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseService;
import net.obsavex.x27.util.hibernate.Modelable;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.xbrl.ent.menu.core.JSONHelper;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonNode;

/**
 * Extends BaseService, whose inherited trimIsTrueToException is used by modelableTrim; every
 * manager field below is injected through its own setter.
 */
public class ProductServiceImpl extends BaseService implements ProductService {

	/**
	 * Typed manager for funds: findById results are cast to Fund, and save returns the persisted
	 * Product whose id is then used to reload it as a Fund.
	 */
	protected FundManager fundManager;

	/**
	 * Generic product manager used for lookups, uniqueness checks, bulk HQL deletes and the native
	 * procedure call.
	 */
	protected ProductManager productManager;

	protected FenJiManager fenJiManager;

	protected AnnuityManager annuityManager;
	
	protected SocialSecurityManager socialSecurityManager;
	
	protected FinancialManagementManager financialManagementManager;
	
	protected AccountManager accountManager;
	
	protected AccountMoreManager accountMoreManager;
	
	protected DirectionalManager directionalManager;
	
	/**
	 * Consulted by deleteProductByIds to keep any product that already has reports.
	 */
	protected ReportManager reportManager;
	
	protected ProductHolidayManager productHolidayManager;
	
	protected FundGraphDataManager fundGraphDataManager;
	
	protected ValueLineManager valueLineManager;
	
	protected JoinProductTemplateManager joinProductTemplateManager;
	
	protected JoinUserProPostManager joinUserProPostManager;
	
	protected LogService logService;
	
	protected PriCopySubTaskManager priCopySubTaskManager;
	
	protected JoinCriterionProductManager joinCriterionProductManager;
	
	protected TrusteeManager trusteeManager;
	
	protected QdiiInfoManager qdiiInfoManager;
	
	/**
	 * Supplies the current user name that is passed along with every fund update.
	 */
	protected AuthenticationUtil authenticationUtil;
	
	protected ValuationLibraryManager valuationLibraryManager;
	
	/**
	 * Finds the user/post pairs for a product type and grants them to new products; during
	 * conversion it copies permissions from the old fund to the new one.
	 */
	protected JoinUserProPostService joinUserProPostService;
	
	protected ProductContentManager productContentManager;
	
	protected FundPrecisionManager fundPrecisionManager;
	
	protected FinanceDtYearManager financeDtYearManager;
	
	protected PensionManager pensionManager;
	

	
	
	public void setFundManagerInfoManager(
			FundManagerInfoManager fundManagerInfoManager) {
		this.fundManagerInfoManager = fundManagerInfoManager;
	}

	/**
	 * Resolves the manager id (getGuanLiRenId) from FundParameter; a missing record aborts fund
	 * save, update and conversion.
	 */
	protected 	FundManagerInfoManager fundManagerInfoManager;


	public void setPensionManager(PensionManager pensionManager) {
		this.pensionManager = pensionManager;
	}

	public void setFinanceDtYearManager(FinanceDtYearManager financeDtYearManager) {
		this.financeDtYearManager = financeDtYearManager;
	}

	public void setFundPrecisionManager(FundPrecisionManager fundPrecisionManager) {
		this.fundPrecisionManager = fundPrecisionManager;
	}

	public void setProductContentManager(ProductContentManager productContentManager) {
		this.productContentManager = productContentManager;
	}

	public void setJoinUserProPostService(
			JoinUserProPostService joinUserProPostService) {
		this.joinUserProPostService = joinUserProPostService;
	}

	public void setValuationLibraryManager(
			ValuationLibraryManager valuationLibraryManager) {
		this.valuationLibraryManager = valuationLibraryManager;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public void setQdiiInfoManager(QdiiInfoManager qdiiInfoManager) {
		this.qdiiInfoManager = qdiiInfoManager;
	}

	public void setTrusteeManager(TrusteeManager trusteeManager) {
		this.trusteeManager = trusteeManager;
	}

	public void setJoinCriterionProductManager(
			JoinCriterionProductManager joinCriterionProductManager) {
		this.joinCriterionProductManager = joinCriterionProductManager;
	}

	public void setPriCopySubTaskManager(
			PriCopySubTaskManager priCopySubTaskManager) {
		this.priCopySubTaskManager = priCopySubTaskManager;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void setFundGraphDataManager(FundGraphDataManager fundGraphDataManager) {
		this.fundGraphDataManager = fundGraphDataManager;
	}

	public void setProductHolidayManager(
			ProductHolidayManager productHolidayManager) {
		this.productHolidayManager = productHolidayManager;
	}

	public void setAnnuityManager(AnnuityManager annuityManager) {
		this.annuityManager = annuityManager;
	}

	/**
	 * Loads products by the ids string and attaches tiers, precisions and fiscal years to each.
	 * Tiers are fetched only for these ids, but all precisions and fiscal years are loaded in full
	 * and grouped in memory, so the cost grows with those tables rather than with the request.
	 */
	public List<Product> findProductByIds(String ids) {
		List<Product> productList = productManager.findProductByIds(ids);// 原始列
		// A null or empty result is returned unchanged, and the three extra lookups are skipped.
		if (productList != null && productList.size() > 0) {
			// 分级信息 集合
			List<FenJi> fenJiList = fenJiManager.findByProductIds(ids);
			// 产品精度 集合
			List<FundPrecision> fundPrecisionList = fundPrecisionManager.findList();
			// 产品会计年度 集合
			List<FinanceDtYear> financeDtYearList = financeDtYearManager.findList();
			// 包装成 map 便于查 productId -> List<FenJi>
			Map<String, List<FenJi>> fenJiMap = pushFenJi(fenJiList);
			// map productId -> List<FundPrecision>
			Map<String, List<FundPrecision>> fundPrecisionMap = pushFundPrecision(fundPrecisionList);
			// map productId -> List<FinanceDtYear>
			Map<String, List<FinanceDtYear>> financeDtYearMap = pushFinanceDtYear(financeDtYearList);
			
			// Reused for each product in turn, and the three list variables are reassigned in the
			// same way inside the loop.
			String productId;// 产品相关
			for (Product product : productList) {// 循环设置 相关
				// 获取产品ID
				productId = product.getIdStr();
				// 设置产品 分级 信息
				fenJiList = fenJiMap.get(productId);
				// A product with no entry in a map gets null rather than an empty list, so callers
				// must check for null.
				if (fenJiList != null && fenJiList.size() > 0) {
					product.setFenJiList(fenJiList);
				} else {
					product.setFenJiList(null);
				}
				// 设置 产品 精度
				fundPrecisionList = fundPrecisionMap.get(productId);
				if (fundPrecisionList != null && fundPrecisionList.size() > 0) {
					product.setProductPrecision(fundPrecisionList);
				} else {
					product.setProductPrecision(null);
				}
				// 产品会计年度
				financeDtYearList = financeDtYearMap.get(productId);
				if (financeDtYearList != null && financeDtYearList.size() > 0) {
					product.setProductFinancedtyear(financeDtYearList);
				} else {
					product.setProductFinancedtyear(null);
				}
			}
			return productList;
		} else {
			return productList;
		}
	}
	// 包装成 map 便于查 productId -> List<FenJi>
	private Map<String, List<FenJi>> pushFenJi(List<FenJi> fenJiList) {
		Map<String, List<FenJi>> map = new HashMap<String, List<FenJi>>();
		List<FenJi> list;
		if (fenJiList != null && fenJiList.size() > 0) {
			for (FenJi fenJi : fenJiList) {
				list = map.get(fenJi.getProduct().getIdStr());
				if (list == null) {
					list = new ArrayList<FenJi>();
					map.put(fenJi.getProduct().getIdStr(), list);
				}
				list.add(fenJi);
			}
			return map;
		} else {
			return map;
		}
	}
	// map productId -> List<FundPrecision>
	private Map<String, List<FundPrecision>> pushFundPrecision(List<FundPrecision> fundPrecisionList) {
		Map<String, List<FundPrecision>> map = new HashMap<String, List<FundPrecision>>();
		// Holds productId#precisionId keys, so a precision that appears twice in the input is
		// listed only once per product.
		Set<String> existSet = new HashSet<String>(); // 用于判断唯一
		String str;
		if (fundPrecisionList != null && fundPrecisionList.size() > 0) {
			for (FundPrecision fundPrecision : fundPrecisionList) {
				Set<String> productIdSet = fundPrecision.getProductIdSet();
				for (String productId : productIdSet) {
					List<FundPrecision> tempFundPrecisionList = map.get(productId);
					if (tempFundPrecisionList == null) {
						tempFundPrecisionList = new ArrayList<FundPrecision>();
						map.put(productId, tempFundPrecisionList);
					}
					// String.valueOf turns a null product id into the text "null", so the key can
					// still be built.
					str = new StringBuilder(String.valueOf(productId)).append("#").append(fundPrecision.getIdStr()).toString(); // 产品ID#PrecisionId
					if (!existSet.contains(str)) { // 处理重复
						tempFundPrecisionList.add(fundPrecision);
						existSet.add(str);
					}
				}
			}
			return map;
		} else {
			return map;
		}
	}
	// map productId -> List<FinanceDtYear>
	private Map<String, List<FinanceDtYear>> pushFinanceDtYear(List<FinanceDtYear> financeDtYearList) {
		Map<String, List<FinanceDtYear>> map = new HashMap<String, List<FinanceDtYear>>();
		Set<String> existSet = new HashSet<String>(); // 用于判断唯一
		String str;
		if (financeDtYearList != null && financeDtYearList.size() > 0) {
			for (FinanceDtYear financeDtYear : financeDtYearList) {
				Set<String> productIdSet = financeDtYear.getProductIdSet();
				for (String productId : productIdSet) {
					List<FinanceDtYear> tempFinanceDtYearList = map.get(productId);
					if (tempFinanceDtYearList == null) {
						tempFinanceDtYearList = new ArrayList<FinanceDtYear>();
						map.put(productId, tempFinanceDtYearList);
					}
					str = new StringBuilder(String.valueOf(productId)).append("#").append(financeDtYear.getIdStr()).toString(); // 产品ID#FinanceDtYearID
					if (!existSet.contains(str)) { // 处理重复
						tempFinanceDtYearList.add(financeDtYear);
						existSet.add(str);
					}
				}
			}
			return map;
		} else {
			return map;
		}
	}

	public void setProductManager(ProductManager productManager) {
		this.productManager = productManager;
	}

	public void setFenJiManager(FenJiManager fenJiManager) {
		this.fenJiManager = fenJiManager;
	}

	public Product findById(String productId) {
		return productManager.findById(productId);
	}

	/**
	 * Sets the same validity code on each listed product. Unknown ids are skipped, a null list
	 * does nothing, and each product gets its own update call.
	 */
	public void updateValidity(List<String> ids, String validityCode) {// 批量修改产品有效性
		if (ids != null) {
			for (String productId : ids) {
				Product product = productManager.findById(productId);
				if (product == null) {
					continue;
				}
				product.setValidity(new Enumeration(validityCode));
				productManager.update(product);
			}
		}
	}

	/**
	 * Deletes each product that has no reports and returns one line per product that does.
	 * Example: for ids [a,b] where only b has reports, a is deleted and the result is b's short
	 * name followed by " 已生成报告</br>". The result is empty when every product was deleted. ids must
	 * be non-null and hold Strings.
	 */
	public StringBuilder deleteProductByIds(List ids) {
		StringBuilder strBuilder = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			String productId = (String) ids.get(i);
			Product product = productManager.findById(productId); // 判断产品下面是否有报告。任何状态
			List<Report> list = reportManager.findCodeList(null, productId);
			if (list != null && list.size() > 0) {
				strBuilder.append(new StringBuilder(String.valueOf(product.getShortName())).append(" 已生成报告</br>").toString());
			} else {
				deleteById(productId);
			}
		}
		return strBuilder;
	}

	/**
	 * Deletes the product together with the rows that refer to it: tiers, holidays, contents,
	 * template, criterion, post and agency links, copy sub-tasks, and its precision and indicator
	 * bindings.
	 */
	public void deleteById(String idStr) {
		// An unknown id returns quietly, so repeating a delete does no harm.
		Product product = productManager.findById(idStr);
		if (product == null) {
			return;
		}
		// Child rows go first and the product row last, after all the link tables have been
		// cleared.
		fenJiManager.deleteFjxxByProductId(idStr);
		productHolidayManager.deleteByProductId(idStr);
		productContentManager.deleteByProductId(idStr);
		joinProductTemplateManager.deleteByProductId(idStr);
		joinCriterionProductManager.deleteByProductId(idStr);
		List<PriCopySubTask> subTasks = priCopySubTaskManager.findByProductId(idStr);
		if (subTasks != null && subTasks.size() > 0) {
			priCopySubTaskManager.deleteAll(subTasks);
		}
		// Detaches the product from each linked precision's and fiscal year's product collection,
		// so those objects no longer hold it once it is deleted.
		if (product.getProductPrecision() != null) {
			for (FundPrecision fundPrecision : product.getProductPrecision()) {
				fundPrecision.getPrecisionProduct().remove(product);
			}
		}
		if (product.getProductFinancedtyear() != null) {
			for (FinanceDtYear financeDtYear : product.getProductFinancedtyear()) {
				financeDtYear.getFinancedtyearProduct().remove(product);
			}
		}
		// only this product's rows
		productManager.createQuery("delete from JoinUserProPost where product.idStr = :id").setString("id", idStr).executeUpdate();
		productManager.createQuery("delete from JoinAgencyProduct where product.idStr = :id").setString("id", idStr).executeUpdate();
		productManager.deleteById(idStr);
	}

	public Page findPageByExample(Product example, PageParam pageParam) {
		return productManager.findListPage(example, pageParam);
	}

	public Product findProductById(String productId) {// 根据id 获取信息
		Product product = productManager.findById(productId);
		return product;
	}

	public Product findByTradeCode(String tradeCode) {
		return productManager.findByTradeCode(tradeCode);
	}

	public Fund findFundById(String fundId) {
		return (Fund) fundManager.findById(fundId);
	}

	public Annuity findAnnuityById(String proId) {
		return (Annuity) annuityManager.findById(proId);
	}

	public Account findAccountById(String proId) {
		return (Account) accountManager.findById(proId);
	}

	public AccountMore findAccountMoreById(String proId) {
		return (AccountMore) accountMoreManager.findById(proId);
	}

	public FinancialManagement findFinancialManagementById(String proId) {
		return (FinancialManagement) financialManagementManager.findById(proId);
	}

	/**
	 * Updates an existing fund from form parameters. The order is: check the tier labels, check
	 * the conversion dates if the fund has a predecessor, resolve the trustee and the manager, set
	 * the valuation library and codes, fill the document, then save with uniqueness checks. All
	 * tiers are replaced at the end.
	 */
	public void updateFund(FundParameter fp, String productId) {

		checkFenJinInfo(fp);

		// The fund must exist, because getZhuanXing is called on it without a check.
		Fund fund = (Fund) fundManager.findById(productId);
		ZhuanXing zx = fund.getZhuanXing();
		// Only a fund created by conversion, one that has a predecessor id, goes through the date
		// checks.
		if (zx != null && zx.getZhuanXingQianId() != null) {
			Fund sourceFund = (Fund) fundManager.findById(zx.getZhuanXingQianId());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Dates use yyyy-MM-dd. The new effective date may fall on the predecessor's date
				// but not before it: the same day passes and one day earlier fails. The
				// X27Exception thrown here is not a ParseException, so it reaches the caller
				// unchanged.
				if (sdf.parse(fp.getShengXiaoRi()).before(sdf.parse(sourceFund.getShengXiaoRi()))) { // 转型后生效日必须大于或等于转型前合同生效日
					throw new X27Exception("转型后的合同生效日必须大于或等于转型前合同生效日");
				}
			} catch (ParseException e) {
				throw new X27Exception("日期格式错误");
			}

			// The blank check runs first, so the comparison below never receives a blank
			// conversion date.
			if (StringUtils.isBlank(fp.getZhuanXianRi())) {
				throw new X27Exception("转型日不能为空");
			}
			if (!ReportUtil.isBeginDateLtEndDate(fp.getZhuanXianRi(), sourceFund.getShengXiaoRi())) { // 转型日必须大于转型前的合同生效日
				throw new X27Exception("转型日必须大于转型前的合同生效日");
			}
		}

		// A null trustee, or one with a blank id, aborts the update before any field of the fund
		// has been changed.
		Trustee tuoGuanRen = (Trustee) trusteeManager.findById(fp.getTuoGuanRenId());
		if (tuoGuanRen == null || StringUtils.isBlank(tuoGuanRen.getIdStr())) {
			throw new X27Exception("未找到托管人");
		} else {
			fund.setTuoGuanRen(tuoGuanRen);
		}

		FundManagerInfo fmi = fundManagerInfoManager.findById(fp.getGuanLiRenId());
		if (fmi == null || StringUtils.isBlank(fmi.getIdStr())) {
			throw new X27Exception("未找到管理人");
		} else {
			fund.setGuanLiRen(fmi);
		}

		// 估值库ID
		String dbId = fp.getValuationLibrary();
		// A blank id or "-1" clears the valuation library, while an id that is not found leaves
		// the current library in place.
		if (!StringUtils.isNotBlank(dbId) || "-1".equals(dbId)) {
			fund.setValuationLibrary(null);
		} else {
			ValuationDb db = (ValuationDb) valuationLibraryManager.findById(dbId);
			if (db != null) {
				fund.setValuationLibrary(db);
			}

		}

		// Code and prefix are always copied here, whereas saveFund sets them only when a valuation
		// library is found.
		fund.setCode(fp.getCode());

		fund.setPrefix(fp.getPrefix());

		fund.setGroupCode(fp.getGroupCode());

		fund.setFportCode(fp.getFportCode());

		// The document is created when missing, because the FundParameter helpers below fill it.
		if (fund.getDocument() == null) {// 当前无document时创建document
			fund.createDocument();
		}
		FundParameter.pushBuChongLeiXing(fp, fund);

		FundParameter.updateFund(fp, fund);
		// The predecessor is reloaded so pushZhuanXing can copy conversion data from it into the
		// fund.
		if (zx != null && zx.getZhuanXingQianId() != null) {
			Fund sourceFund = (Fund) fundManager.findById(zx.getZhuanXingQianId());
			FundParameter.pushZhuanXing(fp, fund, zx.getZhuanXingQianId(), sourceFund);
		}
		// Foreign custodian and adviser are handled only when getQdii() is exactly "QDII". For
		// each, a blank id or "-1" clears it and an unknown id keeps the old value.
		if ("QDII".equals(fp.getQdii())) {

			String jinWaiTuoGuanRenId = fp.getJinWaiTuoGuanRenId();
			String jinWaiTouZiId = fp.getJinWaiTouZiId();

			if (!StringUtils.isNotBlank(fp.getJinWaiTuoGuanRenId()) || "-1".equals(jinWaiTuoGuanRenId)) { // 境外托管人
				fund.setJinWaiTuoGuanRen(null);
			} else {
				QdiiInfo jinWaiTuoGuanRen = (QdiiInfo) qdiiInfoManager.findById(jinWaiTuoGuanRenId);
				if (jinWaiTuoGuanRen != null) {
					fund.setJinWaiTuoGuanRen(jinWaiTuoGuanRen);
				}
			}

			if (!StringUtils.isNotBlank(fp.getJinWaiTouZiId()) || "-1".equals(jinWaiTouZiId)) { // 境外投资顾问
				fund.setJinWaiTouZiRen(null);
			} else {
				QdiiInfo jinWaiTouZiRen = (QdiiInfo) qdiiInfoManager.findById(jinWaiTouZiId);
				if (jinWaiTouZiRen != null) {
					fund.setJinWaiTouZiRen(jinWaiTouZiRen);
				}
			}

		}
		// Stores the text "true" or "false"; any value other than exactly "true", including null,
		// becomes "false".
		fund.setIsOnePic("true".equals(fp.getIsOnePic()) + "");
		fund.setDocument(fund.getDocument());
		// For a fund linked to a predecessor or successor, uniqueness is checked against a clone
		// whose id joins both ids: own id 12 and linked id 7 give "12,7". The fund itself is what
		// gets written.
		if (zx != null && (zx.getZhuanXingQianId() != null || zx.getZhuanXingHouId() != null)) {
			Fund fundTemp = (Fund) fund.clone();
			if (zx.getZhuanXingQianId() != null) {
				fundTemp.setIdStr(fund.getIdStr() + "," + zx.getZhuanXingQianId());
			} else if (zx.getZhuanXingHouId() != null) {
				fundTemp.setIdStr(fund.getIdStr() + "," + zx.getZhuanXingHouId());
			}
			// Both branches pass a null map, so only the uniqueness checks and the update run, and
			// no system log entry is written.
			updateZhuanXingByParamNotRecordsLogSysvice(fund, fundTemp, null, null, "2014-0335", "2010-1020", authenticationUtil.getCurrentUserName()); // 转型中
		} else {
			updateByParamNotRecordsLogSysvice(fund, null, null, "2014-0335", "2010-1020", authenticationUtil.getCurrentUserName());
		}
		// Tiers are rebuilt last from the parameters, replacing every existing tier of the fund.
		ArrayList<FenJi> list = FundParameter.getFenJiList(fp, fund);
		saveFjxxList(fund.getIdStr(), list);

	}

	/**
	 * Trims and checks the names first. If isShouQuanStr is "true" in any case, every user/post
	 * found for the product's type is granted the new product; the type must then be non-null. The
	 * lookup runs before the save, so a failing lookup saves nothing, and the grant runs after it
	 * with the saved product.
	 */
	public void save(Product product, String isShouQuanStr) {// 产品基本信息保存

		modelableTrim(product);// 验证
		boolean shouQuan = "true".equalsIgnoreCase(isShouQuanStr);
		Set<String> userIdPostIdSet = null;
		if (shouQuan) {
			userIdPostIdSet = joinUserProPostService.findAllPostByProductType(product.getType().getCode());
		}
		
		productManager.save(product);

		if (shouQuan) {
			if (userIdPostIdSet != null && userIdPostIdSet.size() > 0) {
				joinUserProPostService.save(userIdPostIdSet, product);
			}
		}
	}

	/**
	 * Checks tier labels only when tier JSON is present and getFjlxHiden() is "fenji". Labels are
	 * compared by their first character only, through letterToNum.
	 */
	public void checkFenJinInfo(FundParameter fp) {

		if (StringUtils.isNotBlank(fp.getFenJiJson()) && "fenji".equals(fp.getFjlxHiden())) {

			JsonNode[] jsonNodes = JSONHelper.toJsonNodes(fp.getFenJiJson());

			// Any count other than two takes the sequential path. With zero or one tier the loop
			// finds no pair and the check passes.
			if (jsonNodes.length != 2) {

				for (int i = 0; i < jsonNodes.length; i++) {

					// The last tier has no successor to compare with, so the loop stops there.
					if (i == jsonNodes.length - 1) {
						break;
					}
					String firstBiaoShi = JSONHelper.getTextValue(jsonNodes[i], "fundName");
					String secondBiaoShi = JSONHelper.getTextValue(jsonNodes[i + 1], "fundName");
					// With three or more tiers AB is rejected in either position, and each label
					// must start with a higher character than the one before it.
					if (firstBiaoShi.equals("AB")) {
						throw new X27Exception("三级及以上的分级标识不能为AB");
					}
					if (secondBiaoShi.equals("AB")) {
						throw new X27Exception("三级及以上的分级标识不能在AB");
					}
					// Example: A then B gives 66 > 65 and passes. B then B fails as a duplicate,
					// and C then B fails as out of order.
					if (letterToNum(secondBiaoShi) <= letterToNum(firstBiaoShi)) {
						throw new X27Exception("标识不能重复，并且必须是顺延的");
					}
				}
				return;
			}

			String firstBiaoShi = JSONHelper.getTextValue(jsonNodes[0], "fundName");
			String secondBiaoShi = JSONHelper.getTextValue(jsonNodes[1], "fundName");

			// With exactly two tiers the first must be A or AB. After A the second must start
			// above 'A', so B passes and AB fails, since its first character is also 'A'.
			if (firstBiaoShi.equals("A")) {
				if (letterToNum(secondBiaoShi) <= letterToNum(firstBiaoShi)) {
					throw new X27Exception("二级标识只能在B-Z之间");
				}
			} else if (firstBiaoShi.equals("AB")) {

				// After AB the second label must start above 'B': C passes and B fails.
				if (letterToNum(secondBiaoShi) <= letterToNum("B")) {
					throw new X27Exception("二级标识只能在C-Z之间");
				}

			} else {

				throw new X27Exception("一级标识只能为A或者AB");

			}

		}

	}

	/**
	 * Returns the UTF-16 code of the first character, or 0 for null or blank. 'C' and "CD" both
	 * give 67, and a blank label gives 0, which is never greater than the label before it.
	 */
	private int letterToNum(String letter) { // 字母转数字，为了判断大小

		if (StringUtils.isBlank(letter)) {
			return 0;
		}
		char[] c = letter.toCharArray();
		return (int) c[0];
	}

	/**
	 * Creates a new fund. It checks tiers, optionally collects the user/posts to grant, builds a
	 * product typed 3010-0001 (the code that findList(String) routes to fundManager), resolves the
	 * trustee and manager, checks the names, and saves through fundManager. It then reloads the
	 * product as a Fund to fill tiers, document and QDII parties, and finishes with a checked
	 * update.
	 */
	public void saveFund(FundParameter fp) {

		checkFenJinInfo(fp);

		Set<String> userIdPostIdSet = null;
		boolean shouQuan = "true".equals(fp.getShouQuan());
		if (shouQuan) {
			userIdPostIdSet = joinUserProPostService.findAllPostByProductType("3010-0001");
		}

		Product product =  FundParameter.pushProduct(fp);
		product.setType(new Enumeration("3010-0001"));

		Trustee tuoGuanRen = (Trustee) trusteeManager.findById(fp.getTuoGuanRenId());
		if (tuoGuanRen == null || StringUtils.isBlank(tuoGuanRen.getIdStr())) {
			throw new X27Exception("未找到托管人");
		} else {
			product.setTuoGuanRen(tuoGuanRen);
		}

		FundManagerInfo fmi = fundManagerInfoManager.findById(fp.getGuanLiRenId());
		if (fmi == null || StringUtils.isBlank(fmi.getIdStr())) {
			throw new X27Exception("未找到管理人");
		} else {
			product.setGuanLiRen(fmi);
		}

		// 估值库ID
		String dbId = fp.getValuationLibrary();
		// Code and prefix are set here only when a valuation library is found; otherwise this
		// method leaves them as they are.
		if (!StringUtils.isNotBlank(dbId) || "-1".equals(dbId)) {
			// 估值库为null;
		} else {
			ValuationDb db = (ValuationDb) valuationLibraryManager.findById(dbId);
			if (db != null) {
				product.setValuationLibrary(db);

				product.setCode(fp.getCode());

				product.setPrefix(fp.getPrefix());

			}

		}

		modelableTrim(product);

		// The returned instance is kept because its id is needed to reload the record as a Fund.
		product = fundManager.save(product);

		if (shouQuan) {
			if (userIdPostIdSet != null && userIdPostIdSet.size() > 0) {
				joinUserProPostService.save(userIdPostIdSet, product);
			}
		}

		Fund fund = (Fund) fundManager.findById(product.getIdStr());

		ArrayList<FenJi> list = FundParameter.getFenJiList(fp, fund);

		saveFjxxList(fund.getIdStr(), list);

		if (fund.getDocument() == null) {// 当前无document时创建document
			fund.createDocument();
		}
		FundParameter.pushBuChongLeiXing(fp, fund);

		FundParameter.pushFund(fp, fund);

		if ("QDII".equals(fp.getQdii())) {

			String jinWaiTuoGuanRenId = fp.getJinWaiTuoGuanRenId();
			String jinWaiTouZiId = fp.getJinWaiTouZiId();

			// For a new fund, a blank id or "-1" simply leaves the foreign party unset, with no
			// explicit clearing as in updateFund.
			if (StringUtils.isNotBlank(fp.getJinWaiTuoGuanRenId())) { // 境外托管人
				if (!"-1".equals(jinWaiTuoGuanRenId)) {
					QdiiInfo jinWaiTuoGuanRen = (QdiiInfo) qdiiInfoManager.findById(jinWaiTuoGuanRenId);
					if (jinWaiTuoGuanRen != null) {
						fund.setJinWaiTuoGuanRen(jinWaiTuoGuanRen);
					}
				}
			}

			if (StringUtils.isNotBlank(fp.getJinWaiTouZiId())) { // 境外投资顾问
				if (!"-1".equals(jinWaiTouZiId)) {
					QdiiInfo jinWaiTouZiRen = (QdiiInfo) qdiiInfoManager.findById(jinWaiTouZiId);
					if (jinWaiTouZiRen != null) {
						fund.setJinWaiTouZiRen(jinWaiTouZiRen);
					}
				}
			}

		}
		fund.setIsOnePic("true".equals(fp.getIsOnePic()) + "");
		fund.setDocument(fund.getDocument());
		updateByParamNotRecordsLogSysvice(fund, null, null, "2014-0335", "2010-1020", authenticationUtil.getCurrentUserName());
	}

	/**
	 * Calls the database procedure sync_product_info, with no arguments, through native SQL.
	 */
	public void updateSyncProduct() {
		productManager.executeSql("call sync_product_info()");
	}

	/**
	 * Converts a fund into a new one. The source must exist, the new effective date must not come
	 * before the source's, and the conversion date is compared with the source's effective date,
	 * without the blank check that updateFund does. The new fund is saved and filled, conversion
	 * links point to the source, permissions are copied, and the source gets validity 8001-0002.
	 */
	public void zhuanXingFund(FundParameter fp, String productId) {// 转型

		Fund sourceFund = (Fund) fundManager.findById(productId);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		try {
			if (sdf.parse(fp.getShengXiaoRi()).before(sdf.parse(sourceFund.getShengXiaoRi()))) { // 转型后生效日必须大于或等于转型前合同生效日
				throw new X27Exception("转型后的合同生效日必须大于或等于转型前合同生效日");
			}
		} catch (ParseException e) {
			throw new X27Exception("日期格式错误");
		}
		if (!ReportUtil.isBeginDateLtEndDate(fp.getZhuanXianRi(), sourceFund.getShengXiaoRi())) { // 转型日必须大于转型前的合同生效日
			throw new X27Exception("转型日必须大于转型前的合同生效日");
		}

		Set<String> userIdPostIdSet = null;

		Product product = FundParameter.pushProduct(fp);
		product.setType(new Enumeration("3010-0001"));

		Trustee tuoGuanRen = (Trustee) trusteeManager.findById(fp.getTuoGuanRenId());
		if (tuoGuanRen == null || StringUtils.isBlank(tuoGuanRen.getIdStr())) {
			throw new X27Exception("未找到托管人");
		} else {
			product.setTuoGuanRen(tuoGuanRen);
		}

		FundManagerInfo fmi =fundManagerInfoManager.findById(fp.getGuanLiRenId());
		if (fmi == null || StringUtils.isBlank(fmi.getIdStr())) {
			throw new X27Exception("未找到管理人");
		} else {
			product.setGuanLiRen(fmi);
		}

		// 估值库ID
		String dbId = fp.getValuationLibrary();
		if (!StringUtils.isNotBlank(dbId) || "-1".equals(dbId)) {
			// 估值库为null;
		} else {
			ValuationDb db = (ValuationDb) valuationLibraryManager.findById(dbId);
			if (db != null) {
				product.setValuationLibrary(db);

				product.setCode(fp.getCode());

				product.setPrefix(fp.getPrefix());

			}

		}
		// The source id is set only while modelableTrim runs and is cleared before
		// fundManager.save, so the checks see the source's id while the save is made with no id.
		product.setIdStr(productId);
		modelableTrim(product);
		product.setIdStr(null);

		product = fundManager.save(product);

		Fund fund = (Fund) fundManager.findById(product.getIdStr());

		ArrayList<FenJi> list = FundParameter.getFenJiList(fp, fund);

		saveFjxxList(fund.getIdStr(), list);

		if (fund.getDocument() == null) {// 当前无document时创建document
			fund.createDocument();
		}
		FundParameter.pushBuChongLeiXing(fp, fund);
		FundParameter.pushFund(fp, fund);
		FundParameter.pushZhuanXing(fp, fund, productId, sourceFund); // 转型中

		if ("QDII".equals(fp.getQdii())) {

			String jinWaiTuoGuanRenId = fp.getJinWaiTuoGuanRenId();
			String jinWaiTouZiId = fp.getJinWaiTouZiId();

			if (StringUtils.isNotBlank(fp.getJinWaiTuoGuanRenId())) { // 境外托管人
				if (!"-1".equals(jinWaiTuoGuanRenId)) {
					QdiiInfo jinWaiTuoGuanRen = (QdiiInfo) qdiiInfoManager.findById(jinWaiTuoGuanRenId);
					if (jinWaiTuoGuanRen != null) {
						fund.setJinWaiTuoGuanRen(jinWaiTuoGuanRen);
					}
				}
			}

			if (StringUtils.isNotBlank(fp.getJinWaiTouZiId())) { // 境外投资顾问
				if (!"-1".equals(jinWaiTouZiId)) {
					QdiiInfo jinWaiTouZiRen = (QdiiInfo) qdiiInfoManager.findById(jinWaiTouZiId);
					if (jinWaiTouZiRen != null) {
						fund.setJinWaiTouZiRen(jinWaiTouZiRen);
					}
				}
			}

		}
		fund.setIsOnePic("true".equals(fp.getIsOnePic()) + "");
		fund.setDocument(fund.getDocument());
		// This overload only writes a log, and it returns at once because the map is null.
		updateByParamNotRecordsLogSysvice(null, null, "2014-0335", "2010-1010", authenticationUtil.getCurrentUserName());

		// Copies permissions from the source product id to the new fund's id.
		joinUserProPostService.cpoyPermission(productId, fund.getIdStr()); // 转型权限处理
		// Records the new fund on the source; the source is then given a new validity and saved.
		FundParameter.pushZhuanXingQian(fp, sourceFund, fund.getIdStr());
		sourceFund.setValidity(new Enumeration("8001-0002"));
		fundManager.save(sourceFund);
	}

	public void update(Product product) {
		modelableTrim(product);//验证
		productManager.update(product);
	}

	/**
	 * Checks full name, short name and trade code one at a time; the first clash throws its own
	 * message, so a product clashing on both names reports only the full name. It then calls
	 * updateByParamNotSystemLogRecords.
	 */
	public void updateByParamNotRecords(Product product) {

		List<String> uniquePropertyNames = new ArrayList<String>();
		uniquePropertyNames.add("fullName");
		productManager.isUnique(true, product, uniquePropertyNames, new X27Exception("产品全称已存在"));// 验证全称

		uniquePropertyNames = new ArrayList<String>();
		uniquePropertyNames.add("shortName");
		productManager.isUnique(true, product, uniquePropertyNames, new X27Exception("产品简称已存在"));// 验证简称

		uniquePropertyNames = new ArrayList<String>();
		uniquePropertyNames.add("tradeCode");
		productManager.isUnique(true, product, uniquePropertyNames, new X27Exception("产品代码已存在"));// 验证代码

		productManager.updateByParamNotSystemLogRecords(product);
	}

	/**
	 * Runs the same three checks, but against proTemp, the clone carrying the joined id, while
	 * product is what gets written.
	 */
	public void updateZhuanXingByParamNotRecords(Product product, Product proTemp) { // 转型
																						// ，
																						// 前后产品验证不一样

		List<String> uniquePropertyNames = new ArrayList<String>();
		uniquePropertyNames.add("fullName");
		productManager.isUnique(true, proTemp, uniquePropertyNames, new X27Exception("产品全称已存在"));// 验证全称

		uniquePropertyNames = new ArrayList<String>();
		uniquePropertyNames.add("shortName");
		productManager.isUnique(true, proTemp, uniquePropertyNames, new X27Exception("产品简称已存在"));// 验证简称

		uniquePropertyNames = new ArrayList<String>();
		uniquePropertyNames.add("tradeCode");
		productManager.isUnique(true, proTemp, uniquePropertyNames, new X27Exception("产品代码已存在"));// 验证代码

		productManager.updateByParamNotSystemLogRecords(product);
	}

	/**
	 * Runs the checked update, then logs only when map has entries. The map becomes a JSON object
	 * inside a one-element array, logService filters null data out of it, and the entry is
	 * inserted with the given type, operation, label and user.
	 */
	public void updateByParamNotRecordsLogSysvice(Product product, Map<String, Object> map, String signLogName, String logType, String operType,
			String username) {
		updateByParamNotRecords(product);
		if (map == null || map.isEmpty()) {
			return;
		}
		JSONObject jsonObject = logService.fromMapToJSONObject(map);
		JSONArray jsonArray = logService.filterJSONObjectNullData(JSONArray.fromObject(jsonObject));
		logService.systemLogInsert(logType, operType, signLogName, username, jsonArray);
	}

	/**
	 * Same as the overload above, but the checks run on proTemp while product is written.
	 */
	public void updateZhuanXingByParamNotRecordsLogSysvice(Product product, Product proTemp, Map<String, Object> map, String signLogName, String logType,
			String operType, String username) { // 转型
		updateZhuanXingByParamNotRecords(product, proTemp);
		if (map == null || map.isEmpty()) {
			return;
		}
		JSONObject jsonObject = logService.fromMapToJSONObject(map);
		JSONArray jsonArray = logService.filterJSONObjectNullData(JSONArray.fromObject(jsonObject));
		logService.systemLogInsert(logType, operType, signLogName, username, jsonArray);
	}

	/**
	 * Writes only the log entry, with no product update; a null or empty map writes nothing.
	 */
	public void updateByParamNotRecordsLogSysvice(Map<String, Object> map, String signLogName, String logType, String operType, String username) {
		if (map == null || map.isEmpty()) {
			return;
		}
		JSONObject jsonObject = logService.fromMapToJSONObject(map);
		JSONArray jsonArray = logService.filterJSONObjectNullData(JSONArray.fromObject(jsonObject));
		logService.systemLogInsert(logType, operType, signLogName, username, jsonArray);
	}

	public List findFundList() {
		return fundManager.findList();
	}
	
	public List findListOrderByParameter(String parameter) {
		return fundManager.findListOrderByParameter(parameter);
	}

	/**
	 * Indexes all funds by id. A repeated id keeps the last fund, and a null or empty list gives
	 * an empty map.
	 */
	public Map<String, Fund> findFundMap() {
		Map<String, Fund> map = new HashMap<String, Fund>();
		List<Fund> list = fundManager.findList();
		if (list != null && list.size() > 0) {
			for (Fund fund : list) {
				map.put(fund.getIdStr(), fund);
			}
			return map;
		}
		return map;
	}

	public List findAnnuityList() {
		return annuityManager.findList();
	}

	public List findList() {
		return productManager.findList();
	}
	
	public List findByValidityCodeList(String validityCode) { //通过有效性状态查询产品信息集合
		return productManager.findByValidityCodeList(validityCode);
	}
	
	public List findListByExample(Product example) { //获取列表
		return productManager.findListByExample(example);
	}
	
	/**
	 * Dispatches on the product type code to that type's manager, and 3010-0000 goes to the
	 * generic product manager. An unknown or null code returns null, not an empty list.
	 */
	public List findByValidityCodeList(String productType, String validityCode) { //通过有效性状态查询不同类型产品信息集合
		if("3010-0001".equals(productType)) {
			return fundManager.findByValidityCodeList(validityCode);
		}
		
		if("3010-0002".equals(productType)) {
			return annuityManager.findByValidityCodeList(validityCode); //年金
		}
		
		if("3010-0003".equals(productType)) {
			return socialSecurityManager.findByValidityCodeList(validityCode); //社保
		}
		
		if("3010-0004".equals(productType)) {
			return financialManagementManager.findByValidityCodeList(validityCode); //理财
		}
		
		if("3010-0005".equals(productType)) {
			return accountManager.findByValidityCodeList(validityCode); //帐户
		}
		
		if("3010-0006".equals(productType)) {
			return accountMoreManager.findByValidityCodeList(validityCode); //帐户拆委
		}
		
		if("3010-0007".equals(productType)) {
			return directionalManager.findByValidityCodeList(validityCode); //专项资产管理计划
		}
		
		if("3010-0000".equals(productType)) {
			return productManager.findByValidityCodeList(validityCode); //产品
		}
		
		if("3010-0008".equals(productType)) {
			return pensionManager.findByValidityCodeList(validityCode); //养老金融平台
		}
		
		return null;
	}
	/**
	 * Same dispatch as the validity lookup, except that 3010-0008 is not handled here and falls
	 * through to null.
	 */
	public List findList(String productType) {
		if("3010-0001".equals(productType)) {
			return fundManager.findList();
		}
		
		if("3010-0002".equals(productType)) {
			return annuityManager.findList(); //年金
		}
		
		if("3010-0003".equals(productType)) {
			return socialSecurityManager.findList(); //社保
		}
		
		if("3010-0004".equals(productType)) {
			return financialManagementManager.findList(); //理财
		}
		
		if("3010-0005".equals(productType)) {
			return accountManager.findList(); //帐户
		}
		
		if("3010-0006".equals(productType)) {
			return accountMoreManager.findList(); //帐户拆委
		}
		
		if("3010-0007".equals(productType)) {
			return directionalManager.findList(); //专项资产管理计划
		}
		
		if("3010-0000".equals(productType)) {
			return productManager.findList(); //产品
		}
		return null;
	}

	public void setFundManager(FundManager fundManager) {
		this.fundManager = fundManager;
	}


	public List<FenJi> findFenJi(String productId) {
		return fenJiManager.findFenJi(productId);
	}

	/**
	 * Replaces all tiers of the product: everything is deleted first, then each item is linked to
	 * the product and saved in list order. An empty or null list just removes the tiers.
	 */
	public void saveFjxxList(String productId, List list) { // 批量保存分级信息

		// Because deletion comes first, saving the same tiers twice still leaves one copy of each.
		fenJiManager.deleteFjxxByProductId(productId); // 首先根据产品ID，删除分级所有信息

		// The product is loaded once and set on every tier, replacing any product a tier already
		// carried.
		Product product = findProductById(productId);
		for (int i = 0; list != null && i < list.size(); i++) {
			FenJi fjxx = (FenJi) list.get(i);
			fjxx.setProduct(product); // 关联产品
			fenJiManager.save(fjxx);
		}

	}

	/**
	 * Throws for null. For a Product it trims full and short names through trimIsTrueToException,
	 * handing each its own exception, then checks that full name, short name and trade code are
	 * unique, in that order. Any other Modelable is returned unchanged.
	 */
	@Override
	public Modelable modelableTrim(Modelable model){
		if(model==null){
			throw new X27Exception("产品信息为空");
		}
		if(model instanceof Product){
			Product pd=(Product)model;
			pd.setFullName(trimIsTrueToException(pd.getFullName(), new X27Exception("产品名称不能为空或者空格组成")));//全称
			pd.setShortName(trimIsTrueToException(pd.getShortName(), new X27Exception("产品简称称不能为空或者空格组成")));//简称
			
			List<String> uniquePropertyNames = new ArrayList<String>();
			uniquePropertyNames.add("fullName");
			productManager.isUnique(true, pd, uniquePropertyNames, new X27Exception("产品全称已存在"));//验证全称
			
			uniquePropertyNames = new ArrayList<String>();
			uniquePropertyNames.add("shortName");
			productManager.isUnique(true, pd, uniquePropertyNames, new X27Exception("产品简称已存在"));//验证简称
			
			uniquePropertyNames = new ArrayList<String>();
			uniquePropertyNames.add("tradeCode");
			productManager.isUnique(true, pd, uniquePropertyNames, new X27Exception("产品代码已存在"));//验证代码
		}
		return model;
	}
	
	
	public List findListByProductId(String productId, String productType) {
		return productManager.findListByProductId(productId, productType);
	}

	public void setReportManager(ReportManager reportManager) {
		this.reportManager = reportManager;
	}

	public List<Product> find(String type, String fullName, String shortName, String tradeCode) {
		return null;
	}

	public void setValueLineManager(ValueLineManager valueLineManager) {
		this.valueLineManager = valueLineManager;
	}

	public void setFinancialManagementManager(FinancialManagementManager financialManagementManager) {
		this.financialManagementManager = financialManagementManager;
	}

	public void setJoinProductTemplateManager(JoinProductTemplateManager joinProductTemplateManager) {
		this.joinProductTemplateManager = joinProductTemplateManager;
	}

	public void setJoinUserProPostManager(JoinUserProPostManager joinUserProPostManager) {
		this.joinUserProPostManager = joinUserProPostManager;
	}

	public void setSocialSecurityManager(SocialSecurityManager socialSecurityManager) {
		this.socialSecurityManager = socialSecurityManager;
	}

	public void setAccountManager(AccountManager accountManager) {
		this.accountManager = accountManager;
	}

	public void setAccountMoreManager(AccountMoreManager accountMoreManager) {
		this.accountMoreManager = accountMoreManager;
	}

	public void setDirectionalManager(DirectionalManager directionalManager) {
		this.directionalManager = directionalManager;
	}
	
	public List findListByTradeCode(String codes) {
		return productManager.findListByCode(codes);
	}
	/**
	 * Writes the product directly, without the trimming or uniqueness checks that update performs.
	 */
	public void updateOfficeBind(Product product){
		productManager.updateByParamNotSystemLogRecords(product);
	}

	public List findFundListByTraCode(String codes) {
		return fundManager.findByTradeCodeList(codes);
	}
	
	public List<Product> findListByGuanLiRen(String GuanLiRenId){
		return productManager.findListByGuanLiRenId(GuanLiRenId);
	}
	
	/**
	 * Only the account type codes 3010-0005 and 3010-0006 are handled; any other code returns
	 * null.
	 */
	public List findAccountOrAccountMore(String productType,String ids) {
		if("3010-0005".equals(productType)) {
			return accountManager.findAccountByIds(ids); //帐户
		}
		
		if("3010-0006".equals(productType)) {
			return accountMoreManager.findAccountMoreByIds(ids); //帐户拆委
		}
	return null;
	}

	
	/**
	 * Splits the comma-separated ids and binds them to the :ids list, so "3,5" becomes ["3","5"].
	 * Each row holds trade code and short name rather than a Product. ids must be non-null.
	 */
	public List findByids(String ids){
		String[] args=ids.split("\\,");
		
		String hql=" select o.tradeCode ,o.shortName from Product o  where o.idStr in(:ids) ";
		return productManager.findByIds(hql, args);
	}
	
}
