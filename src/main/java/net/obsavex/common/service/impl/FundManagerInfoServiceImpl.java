/*
 * Service layer for fund manager records that mostly delegates to an injected
 * FundManagerInfoManager, adding field validation and product-based lookups. Saves and updates
 * first pass the record through modelableTrim, which normalizes each required text field; if that
 * throws, nothing reaches the manager. Product lookups read the manager straight from the product
 * instead of querying. hasSameFundManagerInfoByProductList folds those results into one shared
 * manager or null. The manager must be set through its setter before any delegating call, since
 * each of those dereferences it.
 */
package net.obsavex.common.service.impl;

import java.util.List;

import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.service.FundManagerInfoService;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseService;
import net.obsavex.x27.util.hibernate.Modelable;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.log4j.Logger;

public class FundManagerInfoServiceImpl extends BaseService implements FundManagerInfoService {
	private static final Logger log = Logger
            .getLogger(FundManagerInfoServiceImpl.class);

	/**
	 * Injected through setFundManagerInfoManager; all queries and writes except the product-based
	 * lookups go through it.
	 */
	private FundManagerInfoManager fundManagerInfoManager;

	public FundManagerInfo findById(String id) {
		return this.fundManagerInfoManager.findById(id);
	}

	/**
	 * Fields are normalized before the update, so if modelableTrim throws, the manager is never
	 * called.
	 */
	public void updateFundManagerInfo(FundManagerInfo fmi) {
		this.modelableTrim(fmi);
		this.fundManagerInfoManager.updateFundManagerInfo(fmi);
	}

	/**
	 * Same order as the update: validation runs first, so a record that fails it is never saved.
	 */
	public void save(FundManagerInfo fmi) {
		this.modelableTrim(fmi);
		this.fundManagerInfoManager.save(fmi);

	}

	public FundManagerInfo findItem() {
		return this.fundManagerInfoManager.findItem();
	}

	public FundManagerInfo findFundManagerInfoByReport(Report report)
			throws X27Exception {
		return this.fundManagerInfoManager.findFundManagerInfoByReport(report);
	}

	public FundManagerInfo hasSameFundManagerInfo(List<Report> reportList)
			throws X27Exception {
		return this.fundManagerInfoManager.hasSameFundManagerInfo(reportList);
	}

	/**
	 * Returns the product's own manager reference, which may be null; only a null product is
	 * rejected with an exception.
	 */
	public FundManagerInfo findFundManagerInfoByProduct(Product product)
			throws X27Exception {
		if (product == null) {
			throw new X27Exception("未找到产品");
		}
		return product.getGuanLiRen();
	}

	/**
	 * Finds the one manager shared by all products in the list. Products with no manager are
	 * skipped. If two non-null managers differ by id the result is null, and an empty list also
	 * gives null. A single-element list returns that product's manager directly. A null product
	 * anywhere throws through findFundManagerInfoByProduct. Example: managers [A, null, A] give A,
	 * while [A, B] give null.
	 */
	public FundManagerInfo hasSameFundManagerInfoByProductList(
			List<Product> productList) throws X27Exception {
		FundManagerInfo fmi = null;
		if (productList.size() == 1) {
			return this.findFundManagerInfoByProduct(productList.get(0));
		}
		FundManagerInfo fmiTemp;
		for (Product pro : productList) {
			fmiTemp = this.findFundManagerInfoByProduct(pro);
			if (fmiTemp == null) {
				continue;
			}
			if (fmi == null) {
				fmi = fmiTemp;
			} else if (!fmiTemp.getIdStr().equals(fmi.getIdStr())) {
				fmi = null;
				break;
			}
		}
		return fmi;
	}

	/**
	 * 业务逻辑类处理每个模块通用的逻辑，例如去除空格等
	 * */
	@Override
	public Modelable modelableTrim(Modelable model) {

		// A null model is rejected outright; models of any other type pass through unchanged.
		if (model == null) {
			throw new X27Exception("管理人信息为空");
		} else if (model instanceof FundManagerInfo) {
			// Each required field is passed to the inherited trimIsTrueToException together with
			// an exception carrying that field's message, and the returned value is written back.
			// Fields are processed in this order, and an exception from any call stops processing
			// of the remaining fields.
			FundManagerInfo fd = (FundManagerInfo) model;

			/* 管理人中文名称 */
			fd.setNameChina(trimIsTrueToException(fd.getNameChina(),
					new X27Exception("中文名称不能为空或者空格组成")));
			/* 注册地址 */
			fd.setRegisterAddress(trimIsTrueToException(fd.getRegisterAddress(),
					new X27Exception("注册地址不能为空或者空格组成")));
			/* 办公地址 */
			fd.setOfficeAddress(trimIsTrueToException(fd.getOfficeAddress(),
					new X27Exception("办公地址不能为空或者空格组成")));
			/* 邮政编码 */
			fd.setPostAlCode(trimIsTrueToException(fd.getPostAlCode(),
					new X27Exception("邮政编码不能为空或者空格组成")));
			/* 法定代表人 */
			fd.setLegalRepresentative(trimIsTrueToException(fd
					.getLegalRepresentative(), new X27Exception("法定代表人不能为空或者空格组成")));
			/* 信息披露义务人 */
			fd.setInfoPilouMan(trimIsTrueToException(fd.getInfoPilouMan(),
					new X27Exception("披露人不能为空或者空格组成")));
			/* 信息披露义务人代码 */
			fd.setPilouManCode(trimIsTrueToException(fd.getPilouManCode(),
					new X27Exception("信息披露义务人代码不能为空或者空格组成")));
			/* 电话 */
			fd.setTel(trimIsTrueToException(fd.getTel(), new X27Exception("电话不能为空或者空格组成")));
			/* 传真 */
			fd.setFax(trimIsTrueToException(fd.getFax(), new X27Exception("传真不能为空或者空格组成")));
			/* 网址 */
			fd.setInternetAddress(trimIsTrueToException(
					fd.getInternetAddress(), new X27Exception("网址不能为空或者空格组成")));
			/* 电子信箱 */
			fd.setEmail(trimIsTrueToException(fd.getEmail(), new X27Exception(
					"邮箱不能为空或者空格组成")));
			/* 客户服务电话 */
			fd.setCustomerServiceTel(trimIsTrueToException(fd
					.getCustomerServiceTel(),
					new X27Exception("客户电话不能为空或者空格组成")));
		}

		return model;
	}

	/**
	 * Runs the same query as findManagerInfoAllList, returned as a raw List.
	 */
	public List findFundManagerInfoList(){
		return fundManagerInfoManager.findList();
	}
	
	public FundManagerInfoManager getFundManagerInfoManager() {
		return fundManagerInfoManager;
	}

	public void setFundManagerInfoManager(
			FundManagerInfoManager fundManagerInfoManager) {
		this.fundManagerInfoManager = fundManagerInfoManager;
	}

	public List<FundManagerInfo> findManagerInfoAllList() {
		return this.fundManagerInfoManager.findList();
	}

	public void deleteRedundantData(String idStr) {
		this.fundManagerInfoManager.deleteById(idStr);
	}
	
	public Page findFundManagerInfoPageByExample(
			FundManagerInfo example, PageParam pageParam) {

		return this.fundManagerInfoManager.findFundManagerInfoPageByExample(
				example, pageParam);
	}

	/**
	 * The ids string is passed through unchanged; its format is whatever deleteObjectByIds
	 * expects.
	 */
	public void delFindFundManagerInfos(String ids) {
		fundManagerInfoManager.deleteObjectByIds(ids);
	}

	public List checkJJLSGG(String id) {
		return fundManagerInfoManager.findListJJLSGG(id);
	}
	public List findListByPilouManCode(String pilouManCode){
		return fundManagerInfoManager.findListByPilouManCode(pilouManCode);
	}

}
