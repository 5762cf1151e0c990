/*
 * Builds WrappedXbrl views that join a cached taxonomy set, a cached XBRL instance, product
 * information and report information, all located through the held Template's taxonomy
 * configuration. getInstance makes a new object on each call. The two-argument form also stores
 * that object statically, so later one-argument calls inherit its note map. The report-based
 * getWrappedXbrl picks dates by report kind, builds ProductInfo and ReportInfo, fetches the
 * taxonomy set and instance from their caches, and then applies decimal precision rules through
 * initDecimals. An IllegalArgumentException raised while assembling is rethrown as X27Exception.
 */
package net.obsavex.report.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.template.model.Template;
import net.obsavex.fund.model.FundPrecision;
import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.fund.ZhuanXing;
import net.obsavex.report.model.Report;
import net.obsavex.socialsecurity.report.model.SelfreportHistoryVersion;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.xbrl.core.QNameConstants;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.DecimalsParam;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.adapter.ProductInfo;
import net.obsavex.xbrl.ent.adapter.ReportInfo;
import net.obsavex.xbrl.ent.adapter.ReportPeriodEnum;
import net.obsavex.xbrl.ent.adapter.impl.ProductInfoImpl;
import net.obsavex.xbrl.ent.adapter.impl.ReportInfoImpl;
import net.obsavex.xbrl.ent.instance.WrapXbrlInstance;
import net.obsavex.xbrl.ent.instance.impl.WrapXbrlInstanceFactory;
import net.obsavex.xbrl.ent.taxonomy.WrapTaxonomySet;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

import system.qizx.api.QName;

/**
 * Each getInstance call returns its own instance, holding the caller's template; other callers do
 * not change it afterwards.
 */
public class WrappedXbrlUtil {
	/**
	 * Last object made by the two-argument getInstance; the one-argument getInstance reads only
	 * its note map.
	 */
	private static WrappedXbrlUtil instance;
	/**
	 * Passed into every ReportInfo built here; it is null when no note map was ever supplied.
	 */
	private Map<String, NoteNumberInterface> noteMap;

	// 所有重要信息均来自Tempate
	private Template template;

	private WrappedXbrlUtil(Template template) {
		this.template = template;
	}

	public synchronized static WrappedXbrlUtil getInstance(Template template) {
		WrappedXbrlUtil util = new WrappedXbrlUtil(template);
		// Before any two-argument call there is no stored object, and noteMap stays null. After
		// such a call, the same map reference is shared rather than copied.
		if (instance != null) {
			util.noteMap = instance.noteMap;
		}
		return util;
	}

	/**
	 * Replaces the stored object, so this map becomes the one that later one-argument calls pick
	 * up.
	 */
	public synchronized static WrappedXbrlUtil getInstance(Template template, Map<String, NoteNumberInterface> map) {
		instance = new WrappedXbrlUtil(template);
		instance.noteMap = map;
		return instance;
	}

	/**
	 * Report 模式封装XBRL
	 * 
	 * @param report
	 */
	public WrappedXbrl getWrappedXbrl(Report report, XbrlInstance xbrlInstance, String fundManagerInfoCode) {
		// Builds the report-based view first, including its cached instance, then sets its
		// instance to a wrapper around the given xbrlInstance.
		WrappedXbrl wrappedXbrl = getWrappedXbrl(report, fundManagerInfoCode);
		wrappedXbrl.setWrapXbrlInstance(WrapXbrlInstanceFactory.getWrapXbrlInstance(xbrlInstance));
		return wrappedXbrl;
	}

	/**
	 * Taxonomy-only view: it carries no instance, product or report data. The assertion fails when
	 * the held template is null.
	 */
	public WrappedXbrl getWrappedXbrl() {
		Assert.notNull(template);
		TaxonomyConf taxonomyConf = template.getTaxonomyConf();
		WrapTaxonomySet wrapTaxonomySet = TaxonomySetCache.get(taxonomyConf.getImportDocLoad());
		return new WrappedXbrl(wrapTaxonomySet);
	}

	public static ProductInfo convertProduct(Product product) {
		return convertProduct(null, product);
	}

	/**
	 * Builds ProductInfo mainly from zxHProduct and adds data from zxQProduct when one is given. A
	 * null zxHProduct yields null.
	 */
	public static ProductInfo convertProduct(Product zxQProduct, Product zxHProduct) {
		if (zxHProduct == null)
			return null;
		String zhuanOrFenDate = null;
		String beforeYunZuoFangShi = null;
		String afterYunZuoFangShi = null;
		String contractEffectiveDateToZXQ = null;
		boolean isTransition = false;
		if (zxHProduct instanceof Fund) {
			Fund fund = (Fund) zxHProduct;
			ZhuanXing zhuanXing = fund.getZhuanXing();
			if (zhuanXing != null) {
				zhuanOrFenDate = zhuanXing.getZhuanXianRi();
				beforeYunZuoFangShi = zhuanXing.getZhuanXingQian();
				afterYunZuoFangShi = zhuanXing.getZhuanXingHou();
				if (zxQProduct != null)
					contractEffectiveDateToZXQ = zxQProduct.getShengXiaoRi();
				// All five conditions are needed for the transition constructor: a zxQProduct with
				// a non-blank id, plus non-blank getZhuanXianRi, getZhuanXingQian, getZhuanXingHou
				// and zxQProduct effective date. For example, a blank getZhuanXingHou keeps
				// isTransition false, and the short constructor still receives the conversion
				// date.
				if (zxQProduct != null && StringUtils.isNotBlank(zxQProduct.getIdStr())
						&& StringUtils.isNotBlank(zhuanOrFenDate) && StringUtils.isNotBlank(beforeYunZuoFangShi)
						&& StringUtils.isNotBlank(afterYunZuoFangShi)
						&& StringUtils.isNotBlank(contractEffectiveDateToZXQ)) {
					isTransition = true;
				}
			}
		}

		ProductInfo productInfo = null;
		if (isTransition) {
			// Defaults to an empty string, so the transition constructor gets "" rather than null
			// when zxQProduct has no trade code.
			String identifierValueToZXQ = "";
			if (zxQProduct != null && StringUtils.isNotBlank(zxQProduct.getTradeCode())) {
				identifierValueToZXQ = zxQProduct.getTradeCode();
			}
			productInfo = new ProductInfoImpl(zxHProduct.getTradeCode(), identifierValueToZXQ,
					zxHProduct.getShengXiaoRi(), contractEffectiveDateToZXQ, zhuanOrFenDate, beforeYunZuoFangShi,
					afterYunZuoFangShi);
		} else {
			productInfo = new ProductInfoImpl(zxHProduct.getTradeCode(), zxHProduct.getShengXiaoRi(), zhuanOrFenDate);
		}

		List<FenJi> fenJiList = zxHProduct.getFenJiList();
		if (fenJiList != null && fenJiList.size() > 0) {
			for (FenJi fenJi : fenJiList) {
				String fundClass = fenJi.getFundClass();
				// A class is added only when its fund class is not "0" and its identifier is
				// non-blank. Identifier "AB" is stored as segment "A", so an AB class and an A
				// class both end up under A.
				if ("0".equals(fundClass)) {
					// 跳过分级类型 0
					continue;
				}
				String fenjiSegment = fenJi.getIdentifierByCode();
				if (StringUtils.isBlank(fenjiSegment)) {
					continue;
				}
				if ("AB".equals(fenjiSegment)) {
					fenjiSegment = "A";// 将AB类转为A类
				}
				productInfo.addClassInfo(fenJi.getFundClass(), fenjiSegment, fenJi.getFundShortName(),
						fenJi.getFundCode());
			}
		}
		// zxQProduct's classes go through the same filtering but are recorded separately through
		// addClassInfo_zxq.
		if (zxQProduct != null) {
			List<FenJi> fenJiList_zxq = zxQProduct.getFenJiList();
			if (fenJiList_zxq != null && fenJiList_zxq.size() > 0) {
				for (FenJi fenJi : fenJiList_zxq) {
					String fundClass = fenJi.getFundClass();
					if ("0".equals(fundClass)) {
						// 跳过分级类型 0
						continue;
					}
					String fenjiSegment = fenJi.getIdentifierByCode();
					if (StringUtils.isBlank(fenjiSegment)) {
						continue;
					}
					if ("AB".equals(fenjiSegment)) {
						fenjiSegment = "A";// 将AB类转为A类
					}
					productInfo.addClassInfo_zxq(fenJi.getFundClass(), fenjiSegment, fenJi.getFundShortName(),
							fenJi.getFundCode());
				}

				return productInfo;
			}
		}

		return productInfo;

	}

	/**
	 * Web模式封装XBRL
	 * 
	 * @param report
	 */
	public WrappedXbrl getWrappedXbrl(Report report, String fundManagerInfoCode) {
		Assert.notNull(template);
		String reportDate = null;
		String startDate = null;
		// Dates depend on the report kind. Day reports use the evaluate date, or, when it is
		// blank, the end and start from the FengBiQiJieJiaRiQiJian getters. Interim reports use
		// the send date with no start. Recruit and week reports use the period start and end. Any
		// other kind leaves both dates null.
		if (report.isDayReport()) {
			reportDate = report.getEvaluateDate();
			if (StringUtils.isBlank(reportDate)) {
				reportDate = report.getFengBiQiJieJiaRiQiJianEnd();
				startDate = report.getFengBiQiJieJiaRiQiJianStart();
			}
		} else if (report.isInterimReport()) {
			reportDate = report.getSendDate();
		} else if (report.isRecruitReport() || report.isWeekReport()) {
			startDate = report.getReportPeriodStartDate();
			reportDate = report.getReportPeriodEndDate();
		}
		try {
			TaxonomyConf taxonomyConf = template.getTaxonomyConf();
			report.getProduct();
		    ProductInfo productInfo = null; 
		    // Without a product, ProductInfo is built from fundManagerInfoCode. A social-security
		    // product on an interim report gets only its trade code. In every other case
		    // convertProduct combines the zxq product with the product.
		    if(report.getProduct()==null){
		    	 productInfo = new ProductInfoImpl(fundManagerInfoCode, null,true);
		    }else if(report.getProduct() !=null && report.getProduct().isSocialSecurity()  &&  report.isInterimReport()){
		    	 productInfo = new ProductInfoImpl(report.getProduct().getTradeCode(), null,null);
		    } else{
			  productInfo = convertProduct(report.getProductZxq(), report.getProduct());
		    }
			// ReportInfo prefers the official import document and falls back to the load location.
			// Both cache lookups below use the load location in any case.
			String importDocOfficial = taxonomyConf.getImportDocOfficial();
			if (StringUtils.isBlank(importDocOfficial)) {
				importDocOfficial = taxonomyConf.getImportDocLoad();
			}
			// getPeriod() and getYear() must be non-null here. A NullPointerException is not
			// caught by the handler below, which converts only IllegalArgumentException.
			ReportInfo reportInfo = new ReportInfoImpl(startDate, reportDate,
					ReportPeriodEnum.parse(report.getPeriod().getCode()), report.getYear().intValue(), report.getIdStr(),
					importDocOfficial, "CNY", taxonomyConf.getSchema(), productInfo, noteMap,
					report.getZhuanXingStatus());
			// Uses the same social-security interim test as the ProductInfo choice above;
			// initDecimals repeats it when choosing percent precision.
			if (report.isZPBGReport()
					|| (report.getProduct()!=null && report.getProduct().isSocialSecurity() && report.isInterimReport())) {
				reportInfo.setContextPrefix("ssf");
			}
			WrapTaxonomySet wrapTaxonomySet = TaxonomySetCache.get(taxonomyConf.getImportDocLoad());
			WrapXbrlInstance wrapXbrlInstance = InstanceCache.get(report, taxonomyConf.getImportDocLoad());

			WrappedXbrl packingView = new WrappedXbrl(wrapTaxonomySet, wrapXbrlInstance, productInfo, reportInfo);
			// The precision list is passed as null, so only the built-in precision rules apply.
			initDecimals(packingView, report, null);
			return packingView;
		} catch (IllegalArgumentException e) {
			throw new X27Exception(e.getMessage());
		}
	}

	
	/**
	 * Same assembly for a self-report history version, with these differences: both dates stay
	 * null, convertProduct gets no zxq product, and no conversion status or context prefix is set.
	 * initDecimals also receives a null report, so it returns at once and no precision rules
	 * apply.
	 */
	public WrappedXbrl getWrappedXbrl(SelfreportHistoryVersion shv, String fundManagerInfoCode) {
		Assert.notNull(template);
		String reportDate = null;
		String startDate = null;
		try {
			TaxonomyConf taxonomyConf = template.getTaxonomyConf();
			shv.getProduct();
		    ProductInfo productInfo = null; 
		    if(shv.getProduct()==null){
		    	 productInfo = new ProductInfoImpl(fundManagerInfoCode, null,true);
		    }else{
			  productInfo = convertProduct(shv.getProduct());
		    }
			String importDocOfficial = taxonomyConf.getImportDocOfficial();
			if (StringUtils.isBlank(importDocOfficial)) {
				importDocOfficial = taxonomyConf.getImportDocLoad();
			}
			ReportInfo reportInfo = new ReportInfoImpl(startDate, reportDate,
					ReportPeriodEnum.parse(shv.getPeriod().getCode()), shv.getYear().intValue(), shv.getIdStr(),
					importDocOfficial, "CNY", taxonomyConf.getSchema(), productInfo, noteMap, null);
			WrapTaxonomySet wrapTaxonomySet = TaxonomySetCache.get(taxonomyConf.getImportDocLoad());
			WrapXbrlInstance wrapXbrlInstance = InstanceCache.get(shv, taxonomyConf.getImportDocLoad());

			WrappedXbrl packingView = new WrappedXbrl(wrapTaxonomySet, wrapXbrlInstance, productInfo, reportInfo);
			initDecimals(packingView, null, null);
			return packingView;
		} catch (IllegalArgumentException e) {
			throw new X27Exception(e.getMessage());
		}
	}
	
	/**
	 * Returns without change when the report is null or the product info has no DecimalsParam.
	 * Otherwise it sets a default of 2 decimals and 0 for integer items, then adds per-concept
	 * precision for Fund products, then sets 4 decimals for percent or decimal items depending on
	 * the report, then applies precisionList.
	 */
	public void initDecimals(WrappedXbrl packingView, Report report, Collection<FundPrecision> precisionList) {
		if (report == null) {
			return;
		}
		Product product = report.getProduct();
		// getProductInfo() must be non-null. The report-based caller sends a null product to the
		// manager-code constructor, so convertProduct never returns null there.
		DecimalsParam decimalsParam = packingView.getProductInfo().getDecimalsParam();
		if (decimalsParam == null)
			return;
		// 设置精度
		decimalsParam.setDefaultNumDecimals(2);
		Map<QName, Integer> typedDecimals = decimalsParam.getTypedDecimals();
		typedDecimals.put(QNameConstants.integerItemType, 0);

		Map<String, Integer> userDefinedDecimals = decimalsParam.getUserDefinedDecimals();
		if (product != null && product instanceof Fund) {
			Fund fund = (Fund) product;
			boolean duanQiLiCaiZhaiQuan = fund.getBuChongLeiXing() != null
					&& fund.getBuChongLeiXing().isDuanQiLiCaiZhaiQuan();
			// Funds of type "2017-2440", or funds whose BuChongLeiXing reports
			// isDuanQiLiCaiZhaiQuan, get 6 decimals on the net-return concepts. Any other Fund
			// gets 4 decimals on two comparison concepts.
			if ("2017-2440".equals(fund.getFundType()) || duanQiLiCaiZhaiQuan) {

				initDecimalsByMonetaryFundNetPerformance(userDefinedDecimals);
			} else {

				initDecimalsByNoMonetary(userDefinedDecimals);
			}
			// Applied to every Fund after the branch map. Its keys appear in neither branch list,
			// so the order of these calls does not change the result.
			initDecimals(userDefinedDecimals);
		}
		// 社保基金半年报等对百分比类型取4位小数，其余对decimal类型取4位小数
		if ("2002-2178".equals(report.getPeriod().getCode())
				|| (report.getProduct() != null && report.getProduct().isSocialSecurity() && report.isInterimReport())) {
			typedDecimals.put(QNameConstants.numPercentItemType, 4);
		} else {
			typedDecimals.put(QNameConstants.decimalItemType, 4);
		}
		// Caller-supplied precisions are written last, so they override built-in values for the
		// same name. Entries with a null value or a blank name are skipped.
		if (precisionList == null || precisionList.size() <= 0) {
			return;
		}
		for (FundPrecision fundPrecision : precisionList) {
			if (fundPrecision.getPrecisionValue() == null || StringUtils.isBlank(fundPrecision.getParamName())) {
				continue;
			}
			userDefinedDecimals.put(fundPrecision.getParamName(), fundPrecision.getPrecisionValue());
		}

	}

	private void initDecimalsByNoMonetary(Map<String, Integer> userDefinedDecimals) {
		int decimals = 4;
		// The first key also appears in the 6-decimal list. Only one of the two lists runs per
		// call, so that concept gets 4 or 6 depending on the fund branch.
		userDefinedDecimals.put("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJYeJiBiJiaoJiZhunShouYiLv", decimals);
		userDefinedDecimals.put("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJJiJinJingZhiZengZhangLv", decimals);
	}

	private void initDecimals(Map<String, Integer> userDefinedDecimals) {
		// 每十份基金份额分红数
		int decimal = 3;
		userDefinedDecimals.put("cfid-pt_MeiShiFenJiJinFenEFenHongShu", decimal);
		// 三年每十份基金分额分红数合计
		userDefinedDecimals.put("cfid-pt_SanNianMeiShiFenJiJinFenEFenHongShuHeJi", decimal);
		userDefinedDecimals.put("cfid-pt_BQJJDLRFPQKMeiShiFenJiJinFenEFenHongShu", decimal);
		userDefinedDecimals.put("cfid-pt_BQJJDLRFPQKMeiShiFenJiJinFenEFenHongShuZongJi", decimal);

	}

	private void initDecimalsByMonetaryFundNetPerformance(Map<String, Integer> userDefinedDecimals) {
		int decimals = 6;
		userDefinedDecimals.put("cfid-pt_JingZhiShouYiLv", decimals);
		userDefinedDecimals.put("cfid-pt_JingZhiShouYiLvBiaoZhunCha", decimals);
		userDefinedDecimals.put("cfid-pt_YeJiBiJiaoJiZhunShouYiLv", decimals);
		userDefinedDecimals.put("cfid-pt_YeJiBiJiaoJiZhunShouYiLvBiaoZhunCha", decimals);
		userDefinedDecimals.put("cfid-pt_JingZhiShouYiLvJianQuYeJiBiJiaoJiZhunShouYiLv", decimals);
		userDefinedDecimals.put("cfid-pt_JingZhiShouYiLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha",
				decimals);
		userDefinedDecimals.put("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJJiJinLeiJiJingZhiShouYiLv", decimals);
		userDefinedDecimals.put("cfid-pt_HTSXYLJJFEJZBDJYTQYJBJJZDBDBJYeJiBiJiaoJiZhunShouYiLv", decimals);
		userDefinedDecimals.put("cfid-pt_PianLiDuDeZuiGaoZhiPianLiQingKuang", decimals);
		userDefinedDecimals.put("cfid-pt_PianLiDuDeZuiDiZhiPianLiQingKuang", decimals);
		userDefinedDecimals
				.put("cfid-pt_MeiGeGongZuoRiPianLiDuDeJueDuiZhiDeJianDanDeJianDanPingJunZhiPianLiQingKuang", decimals);
		userDefinedDecimals.put("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJYeJiBiJiaoJiZhunShouYiLv", decimals);
		userDefinedDecimals.put("cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJJingZhiShouYiLv", decimals);
	}

	public Map<String, NoteNumberInterface> getNoteMap() {
		return noteMap;
	}

	/**
	 * Changes only this object's map. Later one-argument getInstance calls are affected only when
	 * this object is the one stored by the two-argument form.
	 */
	public void setNoteMap(Map<String, NoteNumberInterface> noteMap) {
		this.noteMap = noteMap;
	}

}
