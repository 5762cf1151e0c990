/*
 * Core product service contract for saving, updating, deleting and querying products and their
 * specialised views such as Annuity, Account, AccountMore, Fund and FinancialManagement. It also
 * covers review-state updates, fund conversion and validity changes. PensionService extends it, so
 * any method added here must also be implemented by every pension service.
 */
package net.obsavex.product.service;

import java.util.List;
import java.util.Map;

import net.obsavex.product.model.Account;
import net.obsavex.product.model.AccountMore;
import net.obsavex.product.model.Annuity;
import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.FinancialManagement;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.product.util.FundParameter;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

public interface ProductService {

    void save(Product product, String relateProductId);

    Page findPageByExample(Product exampleProduct, PageParam param);

    /**
     * Takes a raw List, so element types are not checked at compile time. The result is a
     * StringBuilder rather than a count.
     */
    StringBuilder deleteProductByIds(List idList) ;


    Product findProductById(String productId);
    Annuity findAnnuityById(String productId);
    Account findAccountById(String productId);		//银监会 账户信托产品
    AccountMore findAccountMoreById(String productId);
    void update(Product product);

    List<FenJi> findFenJi(String fundId);

    Fund findFundById(String productId);
    /**
     * Has the same parameter as findProductById; PensionService narrows this method to return
     * Pension.
     */
    Product findById(String productId);
    FinancialManagement findFinancialManagementById(String productId);		//银监会 理财产品

    void saveFjxxList(String entityId, List retValList);

    /**
     * Several finders return a raw List, so callers must cast the elements themselves.
     */
    List findList();

    List findList(String exampleProductId);

    List findFundList();

    Map<String, Fund> findFundMap();

    List findAnnuityList();		//查询年金种类

    List<Product> find(String name, String type, String status, String code);

    /**
     * Takes all ids in a single String, unlike deleteProductByIds, which takes a List.
     */
    List<Product> findProductByIds(String ids);


    //进入复核状态
    void updateByParamNotRecords(Product product);

    //复核通过 修改
    void updateByParamNotRecordsLogSysvice(Product entity,Map<String, Object> paramMap, String msgTip, String recordsTip, String prop1, String prop2);


    //金工转型后复核
    void updateZhuanXingByParamNotRecordsLogSysvice(Product virtualProduct,Product zhuanxingProduct,Map<String, Object> paramMap, String msgTip, String recordsTip, String prop1, String prop2);

    //保存金工产品信息
    void saveFund(FundParameter fundParameter);

    // 金工产品修改信息
    public void updateFund(FundParameter fundParameter, String entityId);


    Product findByTradeCode(String traCode);
    void deleteById(String productId);

    List findListByExample(Product exampleProduct);

    void updateValidity(List<String> productIdList, String validity);

    List findByValidityCodeList(String validity);

    List findByValidityCodeList(String validity,String regehistoryJson);

    List findListByProductId(String productId, String signature);

    List findListOrderByParameter(String exampleProductId);
    void zhuanXingFund(FundParameter retFund,String Id);//金工产品转型
	// 机构号变更
	void updateOfficeBind(Product entity);

	//产品登记导出
	List findListByTradeCode(String example);
    List findFundListByTraCode(String traCode);

    List<Product> findListByGuanLiRen(String guanliren);

    /**
     * Both this method and findProductByIds take ids as one String, but this one returns a raw
     * List rather than List<Product>.
     */
    List findByids(String ids);

    List findAccountOrAccountMore(String ids,String op);

    void updateSyncProduct();

}
