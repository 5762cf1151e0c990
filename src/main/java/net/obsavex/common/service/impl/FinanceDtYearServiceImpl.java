/*
 * Manages FinanceDtYear indicator records and the Product lists bound to them, with
 * FinanceDtYearManager for storage and ProductManager for product lookups. The create and update
 * paths trim the value through modelableTrim and fetch existing records that match the parameter
 * with getFinanceDtYearList. They then reject duplicates by two rules: a match with no bound
 * products counts as a repeat, and matches that do have products are checked for overlap with the
 * products being bound. regeistFinanceDtYearAndProductIds saves first and then calls
 * addBindProduct. addBindProduct reloads the record through findByItem and attaches each product
 * not already bound by a record with the same information. Deletion clears the affiliated records
 * through FinanceAffiliatedService before removing the indicators.
 */
package net.obsavex.common.service.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.obsavex.common.manager.FinanceDtYearManager;
import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.service.FinanceAffiliatedService;
import net.obsavex.common.service.FinanceDtYearService;
import net.obsavex.log.serviceLog.LogService;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.Product;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseService;
import net.obsavex.x27.util.hibernate.Modelable;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.util.Assert;

public class FinanceDtYearServiceImpl extends BaseService implements
		FinanceDtYearService {
	private static Logger logger = Logger
			.getLogger(FinanceDtYearServiceImpl.class);

	private FinanceDtYearManager financeDtYearManager;
	private ProductManager productManager;
	private LogService logService;
	private AuthenticationUtil authenticationUtil;
	private FinanceAffiliatedService financeAffiliatedService;

	@Override
	public Page findFinanceDtYearPageByExample(FinanceDtYear example,
			PageParam pageParam) {
		return financeDtYearManager.findFinanceDtYearPageByExample(example,
				pageParam);
	}

	@Override
	public List<FinanceDtYear> getFinanceDtYearList(FinanceDtYear param) {
		return financeDtYearManager.getFinanceDtYearList(param);
	}

	/**
	 * Only matches with an empty product list block the save. For example, with two matches bound
	 * to [A] and [], isRepeat becomes true and the method throws. If both matches have products,
	 * the new record is saved.
	 */
	public FinanceDtYear registFinanceDtYear(FinanceDtYear param) {
		if (param == null)
			throw new X27Exception("指标信息为空");
		List<FinanceDtYear> list = financeDtYearManager
				.getFinanceDtYearList(param);
		if (list != null && list.size() > 0) {
			// 当场景信息相同时,已有指标信息 默认的下没有执行产品绑定,相同信息不能添加
			// 当场景信息不同时,已有指标信息绑定了相同的产品
			boolean isRepeat = false;
			for (FinanceDtYear financeDtYear : list) {
				List<Product> productList2 = financeDtYear
						.getFinancedtyearProduct();
				if (productList2 == null || productList2.size() <= 0) {
					// 当前做的是执行指标保存的操作
					isRepeat = true;
				}
			}
			if (isRepeat) {
				throw new X27Exception("当前财务指标信息已存在，不能添加重复数据");
			}
		}
		return financeDtYearManager.save(param);
	}

	public String regeistFinanceDtYearAndProductIds(FinanceDtYear param,
			String productids) {
		// This throws when param is null or when its value is blank, before any query runs.
		modelableTrim(param);
		StringBuilder sb = new StringBuilder();
		List<FinanceDtYear> fdList = financeDtYearManager
				.getFinanceDtYearList(param);
		if (StringUtils.isNotBlank(productids)) {
			// 后面的步骤传入指标以后还要执行绑定产品的页面

			String[] idArray = productids.split(",");
			if (idArray == null || idArray.length == 0) {
				return sb.toString();
			}
			List<String> productidsList = new ArrayList<String>(
					Arrays.asList(idArray));
			if (productidsList != null && productidsList.size() > 0) {
				// 校验 指标重复 表示不能对同一个相同的指标绑定相同语义的产品
				if (fdList != null && fdList.size() > 0) {
					for (FinanceDtYear f : fdList) {
						List<Product> productList = f.getFinancedtyearProduct();
						if (productList == null || productList.isEmpty())
							continue;
						// A product is matched by its idStr. Each hit is added to the returned
						// message, removed from the request list, and productids is rebuilt from
						// what remains. For example, a request of "p1,p2" where p1 is already
						// bound becomes "p2".
						for (Product product : productList) {
							boolean c = productidsList.contains(product
									.getIdStr());
							if (c) {
								if (sb.length() == 0) {
									sb.append("以下产品已绑定了相同信息的指标:<br/>");

								}
								sb.append(product.getTradeCodeShortName());
								sb.append("<br/>");
								productidsList.remove(product.getIdStr());
								productids = StringUtils.join(
										productidsList.toArray(), ",");
							}
						}
					}

					// Every requested product was already taken, so nothing would be bound and the
					// save is refused.
					if (productidsList.size() == 0) {
						throw new X27Exception(
								"指标数据添加重复或者绑定产品时已有相同指标信息绑定过所选产品。");
					}
				}
			}

			// The saved instance must carry an idStr, because addBindProduct reloads it by id
			// through findByItem.
			FinanceDtYear fdy = financeDtYearManager.save(param);
			addBindProduct(fdy, productids);
		} else {
			/** 在向财务指标表插入数据时,有一个唯一索引,几个数据相同时不能插入 */
			if (fdList != null && fdList.size() > 0) {
				/**
				 * 当场景信息相同时,不能添加,当场景信息不相同时,关联的产品信息也不能相同 FIXME
				 * 当场景信息相同时,需要再次判断场景信息是否和默认的相同
				 **/
				boolean isRepeat = false;
				for (FinanceDtYear fd : fdList) {
					List<Product> productList2 = fd.getFinancedtyearProduct();
					if (productList2 == null || productList2.size() <= 0) {
						// 当前做的是执行指标保存的操作
						isRepeat = true;
					}
				}
				if (isRepeat) {
					throw new X27Exception("当前财务指标信息已存在，不能添加重复数据");
				}
			}
			financeDtYearManager.save(param);
		}
		// The result is empty when nothing was skipped; otherwise it is the message listing the
		// skipped products.
		return sb.toString();
	}

	/**
	 * The product list is taken from the stored record, not from the incoming form. The duplicate
	 * rules then depend on whether a product type is set.
	 */
	public void updateFinanceDtYearByParam(FinanceDtYear param) {
		modelableTrim(param);
		List<FinanceDtYear> list = financeDtYearManager
				.getFinanceDtYearList(param);
		FinanceDtYear fianaceDtYear = (FinanceDtYear) financeDtYearManager
				.findByIdAllowNull(param.getIdStr());
		if (fianaceDtYear != null) {
			param.setFinancedtyearProduct(fianaceDtYear
					.getFinancedtyearProduct());
		}
		List<Product> productList = param.getFinancedtyearProduct();

		Enumeration enm = param.getProductType();

		// With a product type code present, any other record matching the same information is a
		// duplicate whatever its products. Records with the same id as param are skipped, because
		// they are the record being updated.
		if (enm != null && StringUtils.isNotBlank(enm.getCode())) {
			if (list != null && list.size() > 0) {
				// 当前产品不为空 ,需要重复校验
				for (FinanceDtYear fd : list) {
					if (fd.getIdStr().equals(param.getIdStr())) {
						continue;
					}
					throw new X27Exception("当前财务指标信息已存在，不能添加重复数据");
				}
			}
			// 当存在产品改为默认时,要先清空以前的值
			param.getFinancedtyearProduct().clear();
		} else if (list != null && list.size() > 0) {
			// 当前产品不为空 ,需要重复校验
			boolean isRepeat = false;
			for (FinanceDtYear fd : list) {
				if (fd.getIdStr().equals(param.getIdStr())) {
					continue;
				}

				// Another record with no products is a duplicate only if param also has none. If
				// both have products, any shared product, compared with Product.equals, throws at
				// once.
				List<Product> productList2 = fd.getFinancedtyearProduct();
				if (productList2 == null || productList2.size() <= 0) {
					if (productList == null || productList.isEmpty()) {
						// 当前做的是执行指标保存的操作
						isRepeat = true;
					}

				} else if (productList != null && !productList.isEmpty()) {
					// 当指标数据已经存在的情况下,多个指标对相同产品的校验(不校验默认产品指标数据)
					for (Product pd : productList2) {
						boolean isHave = productList.contains(pd);
						if (isHave) {
							// 包含了
							throw new X27Exception(
									"修改将出现指标关联的某条产品存在多条相同的指标信息对它重复关联,请先去除重复的产品.");
						}
					}
				}
			}
			if (isRepeat) {
				throw new X27Exception("当前财务指标信息已存在，不能添加重复数据");
			}

		}
		financeDtYearManager.merge(param);
	}

	@Override
	public void delFinanceDtYear(String parameter) {
		// Affiliated rows are removed first, and the same id string is passed to both calls.
		financeAffiliatedService.delsFinanceids(parameter);
		financeDtYearManager.deleteObjectByIds(parameter);
	}

	@Override
	public FinanceDtYear findByItem(FinanceDtYear fp) {
		if ((fp == null) || (StringUtils.isBlank(fp.getIdStr()))) {
			throw new X27Exception("查询指标时条件不满足");
		}

		FinanceDtYear financedtyear = (FinanceDtYear) financeDtYearManager
				.findByIdAllowNull(fp.getIdStr());
		if (financedtyear == null) {
			throw new X27Exception("当前指标(" + fp.getIdStr() + ")在数据库中没有数据");
		}
		return financedtyear;
	}

	/**
	 * The method starts from every product of the given type and removes each one bound to a
	 * record with the same information as fdy. For example, a type holding [A, B, C] with a
	 * same-information record bound to [B] returns [A, C]. The list returned by findProductType is
	 * changed in place.
	 */
	public List<Product> findNotBindListByProduct(FinanceDtYear fdy,
			Enumeration typeEnum) {
		List<FinanceDtYear> financedtYearList = financeDtYearManager
				.findBandDingSameAll(findByItem(fdy));

		List<Product> productList = productManager.findProductType(typeEnum);
		for (int i = 0; i < (financedtYearList != null ? financedtYearList
				.size() : 0); i++) {
			FinanceDtYear f = financedtYearList.get(i);
			List<Product> productList2 = f.getFinancedtyearProduct();
			if (productList2 != null && productList2.size() > 0) {
				productList.removeAll(productList2);
			}
		}
		return productList;
	}

	/**
	 * Blank ids and ids with no product are skipped. A product already bound to any
	 * same-information record is logged and skipped through the labelled continue, and the others
	 * are added to the reloaded record.
	 */
	public void addBindProduct(FinanceDtYear fpi, String productIds) {
		FinanceDtYear financedtyear = findByItem(fpi);
		String[] idArray = productIds.split(",");
		if ((idArray == null) || (idArray.length <= 0)) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		outer: for (int i = 0; i < idArray.length; i++) {
			String productid = idArray[i];
			if (StringUtils.isBlank(productid))
				continue;
			Product product = productManager.findById(productid);
			if (product == null) {
				continue;
			}
			// The same-information records are queried again for each product id.
			List<FinanceDtYear> financedtYearList = financeDtYearManager
					.findBandDingSameAll(financedtyear);
			if ((financedtYearList != null) && (financedtYearList.size() > 0)) {
				for (FinanceDtYear f : financedtYearList) {
					List<Product> productList = f.getFinancedtyearProduct();
					if (productList == null) {
						continue;
					}
					for (Product pd : productList) {
						if ((pd.getIdStr() != null)
								&& (pd.getIdStr().equals(product.getIdStr()))) {
							// 已被相同信息的指标绑定,跳过该产品
							logger.error(pd.getTradeCodeShortName()
									+ "不能重复绑定相同信息的不同指标");
							continue outer;
						}
					}
				}
			}
			sb.append(product.getShortName()).append("、");
			financedtyear.addFinancedtyearProduct(product);
		}
	}

	public void removeBindProduct(FinanceDtYear fpi, String productIds) {
		String[] idArray = productIds.split(",");
		if ((idArray == null) || (idArray.length <= 0)) {
			return;
		}
		FinanceDtYear financeDtYear = findByItem(fpi);

		if ((financeDtYear == null) || (StringUtils.isBlank(fpi.getIdStr()))) {
			return;
		}
		List<Product> productList = financeDtYear.getFinancedtyearProduct();

		// This branch is taken when the count of requested ids is at least the number of bound
		// products, so the removal could leave the record with no products. For example, bound [A,
		// B] with ids "A,B" gives 2 - 2 = 0. Any other matching record that also has no products
		// would then become a duplicate, so the method throws.
		if ((productList != null)
				&& (productList.size() - idArray.length <= 0)) {
			// 表示删除后,没有任何指标绑定同样的信息
			// 但是要注意, 这里还没找到有没有其它绑定了同样信息的指标, 因为实体指标表维护了产品1/n事实指标表
			List<FinanceDtYear> list = financeDtYearManager
					.getFinanceDtYearList(financeDtYear);
			if (list != null && list.size() > 0) {
				for (FinanceDtYear fd : list) {
					if (fpi.getIdStr().equals(fd.getIdStr())) {
						continue;
					}
					List<Product> pdList = fd.getFinancedtyearProduct();
					if (pdList != null && pdList.size() > 0) {

					} else {
						throw new X27Exception(
								"解除产品后会出现有重复数据,请尝试先绑定其他产品在尝试解除绑定的产品");
					}
				}

			}

		}

		StringBuilder sb = new StringBuilder();
		// Removal resolves each id to a Product and passes that object to
		// removeFinancedtyearProduct, skipping blank or unknown ids.
		for (int i = 0; i < idArray.length; i++) {
			String productid = idArray[i];
			if (StringUtils.isBlank(productid))
				continue;
			Product product = productManager.findById(productid);
			if (product == null) {
				continue;
			}
			sb.append(product.getShortName()).append("、");
			financeDtYear.removeFinancedtyearProduct(product);
		}
	}

	/**
	 * Only FinanceDtYear instances get their value trimmed and checked for blank; other Modelable
	 * types are returned unchanged.
	 */
	@Override
	public Modelable modelableTrim(Modelable model) {

		if (model == null) {
			throw new X27Exception("指标信息为空");
		}
		if (model instanceof FinanceDtYear) {
			FinanceDtYear fd = (FinanceDtYear) model;
			String storename = trimIsTrueToException(fd.getValuee(),
					new X27Exception("指标值不能为空或者空格组成"));
			fd.setValuee(storename);
		}
		return model;
	}

	public void setProductManager(ProductManager productManager) {
		this.productManager = productManager;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void setFinanceDtYearManager(
			FinanceDtYearManager financeDtYearManager) {
		this.financeDtYearManager = financeDtYearManager;
	}

	public void setFinanceAffiliatedService(
			FinanceAffiliatedService financeAffiliatedService) {
		this.financeAffiliatedService = financeAffiliatedService;
	}

	@Override
	public FinanceDtYear getFinanceDtYear(Map<String, String> params) {
		// Spring's Assert throws IllegalArgumentException, so a missing map, concept or
		// report_type fails before any query runs.
		Assert.notNull(params, "入口参数不能为空！");
		String concept = params.get("concept");
		String reportType = params.get("report_type");
		String context = params.get("context");
		String sceneInfo = params.get("scene_info");
		String productType = params.get("product_type");
		String code = params.get("stock_code");

		Assert.notNull(concept, "指标标志不能为空！");
		// Colons in the concept become underscores, for example "ifrs:Revenue" becomes
		// "ifrs_Revenue", before it is used in the lookup.
		concept = concept.replace(":", "_");
		Assert.notNull(reportType, "报告类型不能为空！");
		Product product = null;
		// stock_code is used as a product id. Without it, product stays null and is passed on as
		// null to both manager calls.
		if (StringUtils.isNotEmpty(code))
			product = productManager.findById(code);

		List<FinanceDtYear> fdtList = financeDtYearManager
				.getFinanceDtYearList(productType, reportType, sceneInfo,
						concept, product);

		return financeDtYearManager.getFinanceDtYear(fdtList, product,
				concept, reportType, productType, context, sceneInfo);
	}

}
