/*
 * Builds Hibernate criteria queries over FinanceDtYear indicator settings and picks one setting
 * per report and product. In the product-based lookups, product and report attributes become
 * period, currency code, product type, scene and QDII/currency flags for findListByExample. Rows
 * bound to other products are then removed from the result. getFinanceDtYear then narrows a
 * candidate list by concept, context and scene. It prefers rows with a period code, then rows
 * bound to products, then rows with a product type, and otherwise takes the first row left. The
 * exact-match queries treat a blank attribute as a match only for rows whose stored value is empty
 * or null.
 */
package net.obsavex.common.manager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.datatrans.utils.DataProcessUtils;
import net.obsavex.product.model.Account;
import net.obsavex.product.model.AccountMore;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.util.CollectionUtils;

public class FinanceDtYearManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return FinanceDtYear.class;
	}

	/**
	 * Each example field adds a condition only when it is set. Text fields match anywhere as a
	 * substring, while keyy, flag1, contextType, iscurency, isQDII and scene_info must match
	 * exactly.
	 */
	public Page findFinanceDtYearPageByExample(FinanceDtYear example, PageParam pageParam) {

		DetachedCriteria dc = super.getDetachedCriteria();
		if (StringUtils.isNotEmpty(example.getNamee())) {
			dc.add(Restrictions.like("namee", example.getNamee(), MatchMode.ANYWHERE));
		}
		if (StringUtils.isNotEmpty(example.getKeyy())) {
			dc.add(Restrictions.eq("keyy", example.getKeyy()));
		}
		if (StringUtils.isNotEmpty(example.getType())) {
			dc.add(Restrictions.like("type", example.getType(), MatchMode.ANYWHERE));
		}
		// 资料库
		if (example.getFlag1() != null) {
			dc.add(Restrictions.eq("flag1", example.getFlag1()));
		}
		
		// 编码
		if (example.getFlag2() != null && StringUtils.isNotEmpty(example.getFlag2().getCode())) {
			dc.add(Restrictions.like("flag2.code", example.getFlag2().getCode(), MatchMode.ANYWHERE));
		}
		
		if (StringUtils.isNotEmpty(example.getHandleTime())) {
			dc.add(Restrictions.like("handleTime", example.getHandleTime(), MatchMode.ANYWHERE));
		}
		if (StringUtils.isNotEmpty(example.getHandlePpl())) {
			dc.add(Restrictions.like("handlePpl", example.getHandlePpl(), MatchMode.ANYWHERE));
		}
		if (StringUtils.isNotEmpty(example.getRemark())) {
			dc.add(Restrictions.like("remark", example.getRemark(), MatchMode.ANYWHERE));
		}
		
		//上下文对照
		if(example.getContextType() != null) {
			dc.add(Restrictions.eq("contextType", example.getContextType()));
		}				
		//是否为外币：是为Y，否为N
		if(StringUtils.isNotBlank(example.getIscurency()) ) {
			dc.add(Restrictions.eq("iscurency", example.getIscurency()));
		}
		//是否为QDII基金产品：是为Y，否为N
		if(StringUtils.isNotBlank(example.getIsQDII()) ) {
			dc.add(Restrictions.eq("isQDII", example.getIsQDII()));
		}	
		//分级场景信息
		if(StringUtils.isNotBlank(example.getScene_info()) ) {
			dc.add(Restrictions.eq("scene_info", example.getScene_info()));
		}	
		//产品类型（子类）
		if (example.getProductType() != null && StringUtils.isNotEmpty(example.getProductType().getCode())) {
			dc.add(Restrictions.like("productType.code", example.getProductType().getCode(), MatchMode.ANYWHERE));
		}
		return super.findPage(dc, pageParam);
	}

	/**
	 * Every attribute is matched exactly: a blank dbCode, scene_info, period code, flag1 idStr or
	 * product type code matches only rows where that column is empty or null, so generic rows are
	 * not mixed in. keyy, isQDII, contextType and iscurency are always compared, whatever their
	 * value.
	 */
	public List<FinanceDtYear> getFinanceDtYearList(FinanceDtYear param) {
		DetachedCriteria dc = super.getDetachedCriteria();
		//指标ID
		dc.add(Restrictions.eq("keyy", param.getKeyy()));
		//是否为QDII基金
		dc.add(Restrictions.eq("isQDII", param.getIsQDII()));
		//上下文对照
		dc.add(Restrictions.eq("contextType", param.getContextType()));
		//是否为外币产品
		dc.add(Restrictions.eq("iscurency", param.getIscurency()));
		//指标币种
		if(StringUtils.isNotBlank(param.getDbCode())) {
			dc.add(Restrictions.eq("dbCode", param.getDbCode()));
		}else {
			dc.add(Restrictions.or(Restrictions.eq("dbCode", ""),Restrictions.isNull("dbCode")));
		}
		//分级场景信息
        if(StringUtils.isNotBlank(param.getScene_info()) ) {
			dc.add(Restrictions.eq("scene_info", param.getScene_info()));
	    }else {
			dc.add(Restrictions.or(Restrictions.eq("scene_info",""),Restrictions.isNull("scene_info")));
		}
		//周期 : 周期编码
		if(param.getFlag2() != null && StringUtils.isNotBlank(param.getFlag2().getCode())) {
			dc.add(Restrictions.eq("flag2.code", param.getFlag2().getCode()));
		}else {
			dc.add(Restrictions.or(Restrictions.eq("flag2.code",""),Restrictions.isNull("flag2.code")));
		}
		// 资料库
		if (param.getFlag1() != null && StringUtils.isNotBlank(param.getFlag1().getIdStr())) {
			dc.add(Restrictions.eq("flag1.idStr", param.getFlag1().getIdStr()));
		}else {
			dc.add(Restrictions.or(Restrictions.eq("flag1.idStr",""),Restrictions.isNull("flag1.idStr")));
		}
		//产品类型（子类）
		if (param.getProductType() != null && StringUtils.isNotBlank(param.getProductType().getCode())) {
			dc.add(Restrictions.eq("productType.code", param.getProductType().getCode()));
		}else{
			dc.add(Restrictions.or(Restrictions.eq("productType.code",""),Restrictions.isNull("productType.code")));
		}
		return super.findList(dc);

	}

	public FinanceDtYear save(FinanceDtYear financeDtYear) {
		return (FinanceDtYear) super.save(financeDtYear);
	}

	public List<FinanceDtYear> findListByValuationLibraryId(String valuationLibraryId) {
		// A blank id returns null rather than an empty list, so callers must check for null.
		if (StringUtils.isBlank(valuationLibraryId)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("flag1.idStr", valuationLibraryId));
		return super.findList(dc);
	}

    /**
     * 根据报告和产品查找 指标元素 sql
     */
	public List<FinanceDtYear> getFinanceDtYearSQL(Report report, Product product) {
		// Any exception thrown while deriving attributes or querying is logged and turned into a
		// null result, the same as a null report.
		try {
			if (report == null){
				return null;
			}
			String periodCode = null;
			String code = null;
			String productType = null;
			boolean isQDII = false;
			boolean iscurrency = false;
			boolean scene_info = false;
			// With a null product every derived value stays null or false. The query then adds no
			// period, code or type filter, keeps only rows without scene info and without Y flags,
			// and the product filter below drops every product-bound row.
			if(product!=null) {
				//报告期编码
				periodCode = DataProcessUtils.getPreiodMenu(report.getPeriod().getCode());
				//指标币种
				code = product.getCode();	
				//产品类型（子类）				
				productType = product.getType()==null? "" : product.getType().getCode();
				//分级场景信息
				scene_info = product.isFenJi();
				//是否为QDII基金
				//是否为外币产品
				if (product instanceof Fund) {
					// iscurrency is true when fund.isMonetary() is true; otherwise it takes
					// getBuChongLeiXing().isDuanQiLiCaiZhaiQuan().
					Fund fund = (Fund) product;
					isQDII = fund.getBuChongLeiXing().isQdii();
					iscurrency = fund.isMonetary();
					if(!iscurrency)
						iscurrency = fund.getBuChongLeiXing().isDuanQiLiCaiZhaiQuan();
				} else if(product.isAccountOrAccountMore()) {
					String accType = null;
					// The product type code decides whether the product is read as an Account or
					// an AccountMore. Any other type leaves accType null, and both flags stay
					// false.
					if("3010-0005".equals(product.getType().getCode())) {
						Account acc = (Account)product;
						accType = acc.getAccountType();
					}else if ("3010-0006".equals(product.getType().getCode())) {
						AccountMore accMore = (AccountMore)product;
						accType = accMore.getAccountMoreType();
					}
					if("2017-2450".equals(accType))
						isQDII = true;
					else if("2017-2440".equals(accType))
						iscurrency = true;
				}
			}
			
			//查询指标 
			List<FinanceDtYear> financeDtYearList = findListByExample(periodCode, code, null, isQDII, iscurrency, productType, scene_info);
			// Rows with no bound products are always kept. A row bound to products is kept only if
			// one of them has the product's idStr. For example, a row bound to products X and Y
			// survives for product X and is removed for product Z.
			if (financeDtYearList != null && !financeDtYearList.isEmpty()) {
				List<FinanceDtYear> removeList = new LinkedList<>();
				for (FinanceDtYear fd : financeDtYearList) {
					List<Product> list = fd.getFinancedtyearProduct();
					if (list != null && !list.isEmpty()) {
						boolean banding = false;
						if (product != null) {
							for (Product pd : list) {
								if (product.getIdStr().equals(pd.getIdStr())) {
									banding = true;
									break;
								}
							}
						}

						if (!banding) {
							// 清理掉
							removeList.add(fd);
						}
					}
				}

				if (removeList != null && !removeList.isEmpty()) {
					// Removals are collected first and applied after the loop, because removing
					// from the list while iterating over it would throw.
					financeDtYearList.removeAll(removeList);
				}
			}
			return financeDtYearList;
		} catch (Exception e) {
			log.error("获取指标元素失败" + e.getMessage());
			return null;
		}
	}

	/**
	 * Each given value matches rows holding that value or holding nothing, so generic rows come
	 * back alongside specific ones. A false flag excludes rows flagged Y for it. A true flag adds
	 * no filter, so flagged and unflagged rows both return. keyy must equal concept when one is given.
	 */
	public List<FinanceDtYear> findListByExample(String periodCode, String dbCode, String concept, boolean isQDII, boolean iscurrency, String productType, boolean scene_info) {
		DetachedCriteria dc = super.getDetachedCriteria();
		//周期
		String name="";
		// name only holds the property path of the current condition. Each set value accepts rows
		// equal to it or empty or null, so periodCode "Q" keeps rows whose flag2.code is "Q", ""
		// or null.
		if (StringUtils.isNotBlank(periodCode)) {
			name="flag2.code";
			dc.add(Restrictions.or(Restrictions.eq(name, periodCode),
					Restrictions.or(Restrictions.eq(name,""),Restrictions.isNull(name))));
		}
		//指标币种
		if (StringUtils.isNotBlank(dbCode)) {
			name="dbCode";
			dc.add(Restrictions.or(Restrictions.eq(name, dbCode),
					Restrictions.or(Restrictions.eq(name,""),Restrictions.isNull(name))));
		}
		//产品类型（子类）
		if (StringUtils.isNotBlank(productType)) {
			name="productType.code";
			dc.add(Restrictions.or(Restrictions.eq(name, productType),
					Restrictions.or(Restrictions.eq(name,""),Restrictions.isNull(name))));
		}
		//分级场景信息
		if (!scene_info) {
			name="scene_info";
			dc.add(Restrictions.or(Restrictions.eq(name, ""), Restrictions.isNull(name)));			
		}
		//是否为QDII基金产品
		if (!isQDII) {
			name="isQDII";
			dc.add(Restrictions.or(Restrictions.eq(name,"N"),
					Restrictions.or(Restrictions.eq(name,""),Restrictions.isNull(name))));	
		}
		//是否为外币
		if (!iscurrency) {
			dc.add(Restrictions.or(Restrictions.eq("iscurency","N"),
						Restrictions.or(Restrictions.eq("iscurency",""),Restrictions.isNull("iscurency"))));
		}
		// Rows without a keyy are never returned, whether or not a concept is given.
		dc.add(Restrictions.isNotNull("keyy"));
		if (concept != null) {
			dc.add(Restrictions.eq("keyy", concept));
		}
		List<FinanceDtYear> list = super.findList(dc);
		return list;
	}
	
	/**
	 * 根据指标元素ID查询所有Keyy相同的指标
	 */
	public List<FinanceDtYear> findConceptIdTheSameAll(String conceptID) {
		// Returns every setting with this keyy, whatever its other attributes.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("keyy", conceptID));
		return super.findList(dc);
	}

	/**
	 * 查询指标ID及各属性相同的所有指标元素
	 */
	public List<FinanceDtYear> findBandDingSameAll(FinanceDtYear param) {
		if (param == null)
			return null;
		// These are the same exact-match rules as getFinanceDtYearList(FinanceDtYear), without the
		// flag1 and product type conditions, so settings differing only in those two attributes
		// come back together.
		DetachedCriteria dc = super.getDetachedCriteria();
		//指标ID
		dc.add(Restrictions.eq("keyy", param.getKeyy()));
		//是否为QDII基金
		dc.add(Restrictions.eq("isQDII", param.getIsQDII()));
		//上下文对照
		dc.add(Restrictions.eq("contextType", param.getContextType()));
		//是否为外币产品
		dc.add(Restrictions.eq("iscurency", param.getIscurency()));
		//指标币种
		if(StringUtils.isNotBlank(param.getDbCode())) {
			dc.add(Restrictions.eq("dbCode", param.getDbCode()));
		}else {
			dc.add(Restrictions.or(Restrictions.eq("dbCode", ""),Restrictions.isNull("dbCode")));
		}
		//分级场景信息
		if(StringUtils.isNotBlank(param.getScene_info()) ) {
			dc.add(Restrictions.eq("scene_info", param.getScene_info()));
	    }else {
			dc.add(Restrictions.or(Restrictions.eq("scene_info",""),Restrictions.isNull("scene_info")));
		}
		//周期 : 周期编码
		if(param.getFlag2() != null && StringUtils.isNotBlank(param.getFlag2().getCode())) {
			dc.add(Restrictions.eq("flag2.code", param.getFlag2().getCode()));
		}else {
			dc.add(Restrictions.or(Restrictions.eq("flag2.code",""),Restrictions.isNull("flag2.code")));
		}
		return super.findList(dc);
	}

	/**
	 * 更新指标配置
	 */
	public void updateConfig(FinanceDtYear financeDtYear) {
		// Delegates directly to the base update without loading or merging first.
		super.update(financeDtYear);
	}

    public List<FinanceDtYear> getFinanceDtYearList(String pt, String reportPeriod,String sceneInfo, String concept, Product product) {

        String period = null;
        String dbCode = null;
        String productType = null;
        boolean isQDII = false;
        boolean iscurrency = false;
        boolean scene_info = false;
        // reportPeriod, pt and sceneInfo are used only when a product is given. A non-empty
        // sceneInfo only makes the query accept rows with scene info; it does not require any
        // particular value.
        if (product != null) {
            // 报告期编码
            period = reportPeriod;
            // 指标币种
            dbCode = product.getCode();
            // 产品类型（子类）				
    		productType = pt;
    		//分级场景信息
    		scene_info = StringUtils.isNotEmpty(sceneInfo);
    		//暂未处理是否为QDII基金、是否为外币产品
            if (!(product instanceof Fund)) {
                product.isAccountOrAccountMore();
            }
        }

        // isQDII and iscurrency are always false here, so rows flagged Y for QDII or currency are
        // always excluded. The concept is passed on, so keyy must equal it when it is not null.
        List<FinanceDtYear> financeDtYearList = findListByExample(period, dbCode, concept, isQDII, iscurrency, productType,scene_info);
        if (financeDtYearList != null && !financeDtYearList.isEmpty()) {
            List<FinanceDtYear> removeList = new LinkedList<>();
            for (FinanceDtYear fd : financeDtYearList) {
                List<Product> list = fd.getFinancedtyearProduct();
                if (list != null && !list.isEmpty()) {
                    boolean banding = false;
                    if (product != null) {
                        for (Product pd : list) {
                            if (product.getIdStr().equals(pd.getIdStr())) {
                                banding = true;
                                break;
                            }
                        }
                    }

                    if (!banding) {
                        // 清理掉
                        removeList.add(fd);
                    }
                }
            }

            if (removeList != null && !removeList.isEmpty()) {
                financeDtYearList.removeAll(removeList);
            }
        }
        return financeDtYearList;
    }

    public FinanceDtYear getFinanceDtYear(List<FinanceDtYear> fdtList, Product product, String concept,
            String reportType, String productType, String context, String sceneInfo) {
        // concept and context must not be null, because they are dereferenced in the filter loop
        // whenever the list is non-empty.
        String tag = "concept : " + concept;
        if (CollectionUtils.isEmpty(fdtList)) {
            log.info(tag + "，没有找到对应的指标设置！");
            return null;
        }
        log.info(tag + "，找到对应的指标设置数量：" + fdtList.size());

        List<FinanceDtYear> contextList = new ArrayList<>();
        for (FinanceDtYear fdt : fdtList) {
            if(!concept.equals(fdt.getKeyy()))
            	continue;
            // contextType is compared as text, so a row with a null contextType matches only a
            // context of "null".
            if (!context.equals(fdt.getContextType() + "")) {
                continue;
            }
            String thatSceneInfo = StringUtils.isEmpty(fdt.getScene_info()) ? "" : fdt.getScene_info();
            // The || binds before the ?:. With no product or an empty sceneInfo, only rows without
            // scene info pass; otherwise a row's scene info must equal sceneInfo. For example,
            // sceneInfo "A" skips rows holding "" or "B".
            if (product == null || StringUtils.isEmpty(sceneInfo) ? StringUtils.isNotEmpty(thatSceneInfo) : !sceneInfo.equals(thatSceneInfo)) {
                continue;
            }

            contextList.add(fdt);
        }
        log.info(tag + ", 根据相同指标元素和上下文，过滤结果数量：" + contextList.size());

        // 按是否设置周期分组
        List<FinanceDtYear> qdiiOrHuobiList = new ArrayList<>();
        List<FinanceDtYear> notQdiiOrHuobi = contextList;
        List<FinanceDtYear> zhouqiList = new ArrayList<>();
        List<FinanceDtYear> notZhouqiList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(qdiiOrHuobiList)) {
            for (FinanceDtYear fdt : qdiiOrHuobiList) {
                if (fdt.getFlag2() != null &&  StringUtils.isNotBlank(fdt.getFlag2().getCode()) ) {
                    zhouqiList.add(fdt);
                    continue;
                }
                notZhouqiList.add(fdt);
            }
        } else {
            // Rows with a non-blank period code go to the period group and all others to the
            // non-period group.
            for (FinanceDtYear fdt : notQdiiOrHuobi) {
                if (fdt.getFlag2() != null  && StringUtils.isNotBlank(fdt.getFlag2().getCode()) ) {
                    zhouqiList.add(fdt);
                    continue;
                }
                notZhouqiList.add(fdt);
            }
        }
        log.info(tag + ", 根据产品（周期）类型，过滤结果周期数量：" + zhouqiList.size() + "，非周期数量：" + notZhouqiList.size());

        // 优先返回已绑定产品的指标
        List<FinanceDtYear> notBindProductList = new ArrayList<>();
        // The non-period group is consulted only when no row has a period code. Within the chosen
        // group, the first row in list order that is bound to any product wins, whichever product
        // that is.
        if (!CollectionUtils.isEmpty(zhouqiList)) {
            for (FinanceDtYear fdt : zhouqiList) {
                if (fdt.getFinancedtyearProduct() != null && fdt.getFinancedtyearProduct().size() > 0) {
                    log.info(tag + ", 找到产品（周期）类型匹配项：" + fdt.getIdStr());
                    return fdt;
                }
                notBindProductList.add(fdt);
            }
        } else {
            for (FinanceDtYear fdt : notZhouqiList) {
                if (fdt.getFinancedtyearProduct() != null && fdt.getFinancedtyearProduct().size() > 0) {
                    log.info(tag + ", 找到非产品（周期）类型匹配项：" + fdt.getIdStr());
                    return fdt;
                }
                notBindProductList.add(fdt);
            }
        }
        log.info(tag + ", 根据绑定产品，过滤未绑定产品结果数量：" + notBindProductList.size());

        // 未绑定产品时，优先返回设置了产品类型的指标，否则取第一个
        if (!CollectionUtils.isEmpty(notBindProductList)) {
            List<FinanceDtYear> notBindProductTypeList = new ArrayList<>();
            for (FinanceDtYear fdt : notBindProductList) {
            	Enumeration enmProductType = fdt.getProductType();
                if (enmProductType != null && StringUtils.isNotEmpty(enmProductType.getCode())) {
                    log.info(tag + ", 找到未绑定产品匹配项：" + fdt.getIdStr());
                    return fdt;
                }
                notBindProductTypeList.add(fdt);
            }
            log.info(tag + ", 根据绑定产品，过滤未绑定产品类型结果数量：" + notBindProductTypeList.size());
            if (!CollectionUtils.isEmpty(notBindProductTypeList)) {
                FinanceDtYear fdt = notBindProductTypeList.get(0);
                log.info(tag + ", 找到未绑定产品类型匹配项：" + fdt.getIdStr());
                return fdt;
            }
        }
        // This is reached only when no candidate passes the concept, context and scene filters,
        // because any row that passes them ends in one of the returns above.
        log.info(tag + "，虽然找到对应的指标设置数量：" + fdtList.size() + "，但是未找到匹配项！");
        return null;

    }
}
