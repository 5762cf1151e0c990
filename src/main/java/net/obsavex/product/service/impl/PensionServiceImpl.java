/*
 * Creates, loads and updates pension products through managers and services inherited from the
 * product service. Both write paths attach the valuation library from the given id. They then run
 * checkPension, which enforces a unique full name and trade code and sets the manager from the
 * investment manager code, before saving or updating. Creation may also link the product type's
 * authorised posts to the new pension.
 */
package net.obsavex.product.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.ValuationDb;
import net.obsavex.product.model.Pension;
import net.obsavex.product.service.PensionService;
import net.obsavex.product.util.PensionParameter;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.dict.util.DictEnumCfg;
import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.lang.StringUtils;

/**
 * 养老金产品（3010-0008）服务：在产品服务之上按 PensionManager 读写养老金。
 */
public class PensionServiceImpl extends ProductServiceImpl implements PensionService {


	@Override
	public Pension findById(String id) {
		return (Pension) pensionManager.findById(id);
	}

	@Override
	public void savePension(PensionParameter pensionParameter) {
		Set<String> userIdPostIdSet = null;
		// Only the exact lowercase text true grants access; null or TRUE skips the linking.
		boolean shouQuan = "true".equals(pensionParameter.getShouQuan());
		if (shouQuan) {
			userIdPostIdSet = joinUserProPostService.findAllPostByProductType(DictEnumCfg.PRODUCT_YANGLAOJIN);
		}
		Pension pension = PensionParameter.pushPension(pensionParameter, null);
		pension.setValuationLibrary(findValuationLibrary(pensionParameter.getValuationLibrary()));
		// Goes through savePension(Pension), which stamps the pension type and validates before
		// saving.
		savePension(pension);
		// Posts are linked only after the save, so the pension already exists; an empty set links
		// nothing.
		if (userIdPostIdSet != null && userIdPostIdSet.size() > 0) {
			joinUserProPostService.save(userIdPostIdSet, pension);
		}
	}

	@Override
	public void updatePension(String id, PensionParameter pensionParameter) {
		Pension pension = findById(id);
		if (pension == null) {
			throw new X27Exception("未找到产品");
		}
		// detached, so that the lookups below do not flush the changes before the update compares them with the stored row
		pensionManager.evict(pension);
		PensionParameter.pushPension(pensionParameter, pension);
		pension.setValuationLibrary(findValuationLibrary(pensionParameter.getValuationLibrary()));
		// Validation runs before update is called, so a failure throws without writing the
		// changes.
		checkPension(pension);
		pensionManager.update(pension);
	}

	@Override
	public void savePension(Pension pension) {
		// The type is forced here, whatever the caller set.
		pension.setType(new Enumeration(DictEnumCfg.PRODUCT_YANGLAOJIN));
		checkPension(pension);
		pensionManager.save(pension);
	}

	/**
	 * 估值库主键为空或 "-1" 时不绑定估值库。
	 */
	private ValuationDb findValuationLibrary(String dbId) {
		// "-1" means no library was chosen; both it and a blank id return null without a lookup.
		if (StringUtils.isBlank(dbId) || "-1".equals(dbId)) {
			return null;
		}
		return (ValuationDb) valuationLibraryManager.findById(dbId);
	}

	/**
	 * 养老金没有简称（固定为空格），只校验全称非空及全称、产品代码的唯一性；管理人按投资管理人代码取。
	 */
	private void checkPension(Pension pension) {
		pension.setFullName(trimIsTrueToException(pension.getFullName(), new X27Exception("产品名称不能为空或者空格组成")));
		List<String> uniquePropertyNames = new ArrayList<String>();
		uniquePropertyNames.add("fullName");
		productManager.isUnique(true, pension, uniquePropertyNames, new X27Exception("产品全称已存在"));
		// A fresh list, so this second check receives only tradeCode.
		uniquePropertyNames = new ArrayList<String>();
		uniquePropertyNames.add("tradeCode");
		productManager.isUnique(true, pension, uniquePropertyNames, new X27Exception("产品代码已存在"));
		// 投资管理人代码即管理人的披露人代码，报告按产品的管理人生成
		List managers = StringUtils.isBlank(pension.getInvestmentManagerCode()) ? null
				: fundManagerInfoManager.findListByPilouManCode(pension.getInvestmentManagerCode());
		// A blank code skips the lookup and fails the same way as a code with no match.
		if (managers == null || managers.isEmpty()) {
			throw new X27Exception("未找到管理人");
		}
		// When several managers share the code, the first one returned is used.
		pension.setGuanLiRen((FundManagerInfo) managers.get(0));
	}
}
