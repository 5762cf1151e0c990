/*
 * Reads and writes Product records through Hibernate detached criteria built on BaseManager, and
 * most finders add a filter only when the matching input field is non-blank. findById loads the
 * base Product and hands it to findByProduct, which uses the product's type code to reload it
 * through one of seven injected type-specific managers, so callers get the concrete subtype. Those
 * managers arrive through setters and must be set before findById or findByProduct meets a product
 * of their type. Ordered listings sort by tradeCode, or by a property read from XbrlReportConfig
 * when it is one of two accepted names. Many finders return null, not an empty list, on blank
 * input.
 */
package net.obsavex.product.manager;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.product.model.Account;
import net.obsavex.product.model.AccountMore;
import net.obsavex.product.model.Annuity;
import net.obsavex.product.model.Directional;
import net.obsavex.product.model.FinancialManagement;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.SocialSecurity;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * <p>Title:ProductManager</p>
 * <p>Description:产品</p>
 */
public class ProductManager extends BaseManager {

    /**
     * Each of the seven managers declared here is used only from findByProduct, chosen by a type
     * code. Leaving one unset causes a NullPointerException when a product of its type is
     * resolved. The setter for financialManagementManager sits further down, after updateConfig.
     */
    private FundManager fundManager;

    private AnnuityManager annuityManager;

    private FinancialManagementManager financialManagementManager;

    private AccountManager accountManager;

    private AccountMoreManager accountMoreManager;

    private DirectionalManager directionalManager;

    private SocialSecurityManager socialSecurityManager;

    /**
     * @param accountManager the accountManager to set
     */
    public void setAccountManager(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * @param accountMoreManager the accountMoreManager to set
     */
    public void setAccountMoreManager(AccountMoreManager accountMoreManager) {
        this.accountMoreManager = accountMoreManager;
    }

    /**
     * @param directionalManager the directionalManager to set
     */
    public void setDirectionalManager(DirectionalManager directionalManager) {
        this.directionalManager = directionalManager;
    }

    /**
     * @param socialSecurityManager the socialSecurityManager to set
     */
    public void setSocialSecurityManager(SocialSecurityManager socialSecurityManager) {
        this.socialSecurityManager = socialSecurityManager;
    }

    /**
     * @param annuityManager
     *            the annuityManager to set
     */
    public void setAnnuityManager(AnnuityManager annuityManager) {
        this.annuityManager = annuityManager;
    }

    /**
     * @param fundManager
     *            the fundManager to set
     */
    public void setFundManager(FundManager fundManager) {
        this.fundManager = fundManager;
    }

    /**
     * Returns Product.class for BaseManager; the criteria in this class filter on Product
     * properties such as tradeCode, type.code and validity.code.
     */
    @Override
    public Class getModelClass() {
        return Product.class;
    }

    /**
     * Returns null for a null id without querying. A found record is passed on to findByProduct.
     * For example, a product whose type code is 3010-0002 comes back as the Annuity loaded by
     * annuityManager, while a product with an unlisted type code comes back as the base Product
     * loaded here.
     */
    @Override
    public Product findById(Serializable id) {
        if (id == null) {
            return null;
        }
        Product product = (Product) super.findById(id);
        // An unknown id gives null; findByProduct needs a loaded record.
        if (product == null) {
            return null;
        }
        // The result is whatever the chosen type-specific manager returns for the same id string.
        product = this.findByProduct(product);
        return product;
    }

    /**
     * 根据产品代码查询产品
     * @param tradeCode 产品代码
     * @return 产品
     */
    public Product findByTradeCode(String tradeCode) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // The criteria object is created first, but a null or blank code returns null without
        // running any query.
        if (StringUtils.isBlank(tradeCode)) {
            return null;
        }
        // Matches the trade code exactly, unlike findListPage, which matches it anywhere in the
        // value.
        dc.add(Restrictions.eq("tradeCode", tradeCode));
        return (Product) findUniqueResult(dc);
    }

    /**
     * Returns the id string read from the saved instance after super.save, not the value that
     * super.save returns.
     */
    public String save(Product product) {
        super.save(product);
        return product.getIdStr();
    }

    /**
     * The example must be non-null, and each filter applies only when its field is set. Names and
     * trade code use MatchMode.ANYWHERE, so a tradeCode of 0012 matches any code containing 0012,
     * while type is an exact match. BaseManager pages the result according to pageParam.
     */
    public Page findListPage(Product example, PageParam pageParam) {

        DetachedCriteria dc = this.getDetachedCriteria();
        if (example.getType() != null && StringUtils.isNotEmpty(example.getType().getCode())) {
            dc.add(Restrictions.eq("type.code", example.getType().getCode()));
        }
        if (StringUtils.isNotEmpty(example.getFullName())) {
            dc.add(Restrictions.like("fullName", example.getFullName(), MatchMode.ANYWHERE));
        }
        if (StringUtils.isNotEmpty(example.getShortName())) {
            dc.add(Restrictions.like("shortName", example.getShortName(), MatchMode.ANYWHERE));
        }
        if (StringUtils.isNotEmpty(example.getTradeCode())) {
            dc.add(Restrictions.like("tradeCode", example.getTradeCode(), MatchMode.ANYWHERE));
        }
        if (example.getValidity() != null && StringUtils.isNotBlank(example.getValidity().getCode())) {
            // Validity code 8001-0001 also matches products whose validity is unset, so that
            // filter returns rows with either that code or no validity. Any other code matches
            // exactly.
            if ("8001-0001".equals(example.getValidity().getCode())) {                
                dc.add(Restrictions.or(Restrictions.eq("validity.code", example.getValidity().getCode()),
                        Restrictions.isNull("validity.code")));
            } else {
                dc.add(Restrictions.eq("validity.code", example.getValidity().getCode()));
            }
        }
        return super.findPage(dc, pageParam);
    }
    
    /**
     * 查找在用产品
     * @param validityCode 产品有效性代码
     * @return 产品列表
     */
    public List findByValidityCodeList(String validityCode) {
        // Products with a null validity are included along with those matching validityCode.
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.or(Restrictions.eq("validity.code", validityCode),
                Restrictions.isNull("validity.code")));
        String defaultMenuSortType = XbrlReportConfig.getInstance().getDefaultMenuSortType(); //产品树排序类型
        // Only tradeCode and shengXiaoRi are accepted as sort properties. A blank value, or any
        // other configured value such as fullName, falls back to tradeCode, so Order.asc only ever
        // receives one of these two property names.
        if (StringUtils.isBlank(defaultMenuSortType)
                || ("tradeCode".equals(defaultMenuSortType) == false && "shengXiaoRi".equals(defaultMenuSortType) == false)) {
            defaultMenuSortType = "tradeCode";
        }
        dc.addOrder(Order.asc(defaultMenuSortType));
        return super.findList(dc);
    }

    /**
     * Overrides the inherited unfiltered listing so it returns every product sorted by the
     * configured property.
     */
    @Override
    public List findList() {
        DetachedCriteria dc = this.getDetachedCriteria();
        String defaultMenuSortType = XbrlReportConfig.getInstance().getDefaultMenuSortType(); //产品树排序类型
        // Same sort rule as findByValidityCodeList: any configured value other than tradeCode or
        // shengXiaoRi becomes tradeCode.
        if (StringUtils.isBlank(defaultMenuSortType)
                || ("tradeCode".equals(defaultMenuSortType) == false && "shengXiaoRi".equals(defaultMenuSortType) == false)) {
            defaultMenuSortType = "tradeCode";
        }
        dc.addOrder(Order.asc(defaultMenuSortType));
        return super.findList(dc);
    }

    /**
     * 根据条件查询所有产品
     * @param product 查询条件
     * @return 产品列表
     */
    public List findListByExample(Product product) {
        // A null condition gives null rather than an empty list.
        if (product == null) {
            return null;
        }
        DetachedCriteria dc = this.getDetachedCriteria();
        if (product.getType() != null && StringUtils.isNotBlank(product.getType().getCode())) {
            dc.add(Restrictions.eq("type.code", product.getType().getCode()));
        }
        if (product.getValidity() != null && StringUtils.isNotBlank(product.getValidity().getCode())) {
            // This validity filter excludes rather than includes. It keeps products whose validity
            // differs from the given code or is unset, so passing a code returns every product not
            // marked with that code, the opposite of findListPage's match.
            dc.add(Restrictions.or(Restrictions.isNull("validity.code"), Restrictions.ne("validity.code", product.getValidity().getCode())));
        }
        if (StringUtils.isNotEmpty(product.getFullName())) {
            dc.add(Restrictions.like("fullName", product.getFullName(), MatchMode.ANYWHERE));
        }
        if (StringUtils.isNotEmpty(product.getShortName())) {
            dc.add(Restrictions.like("shortName", product.getShortName(), MatchMode.ANYWHERE));
        }
        if (StringUtils.isNotEmpty(product.getTradeCode())) {
            dc.add(Restrictions.like("tradeCode", product.getTradeCode(), MatchMode.ANYWHERE));
        }
        // Matches the related manager record's idStr exactly, and only when that id is non-empty.
        if (product.getGuanLiRen() != null && StringUtils.isNotEmpty(product.getGuanLiRen().getIdStr())) {
            dc.add(Restrictions.eq("guanLiRen.idStr", product.getGuanLiRen().getIdStr()));
        }
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    /**
     * 按产品类型查询具体的产品对象
     * @param product
     *            产品
     * @return 产品对象
     */
    public Product findByProduct(Product product) {
        // Dispatches on product.getType().getCode(), so both product and its type must be
        // non-null. Each of the seven listed codes reloads the same idStr through its manager and
        // casts to the matching subtype; for example, 3010-0005 goes to accountManager and yields
        // an Account. Any other code returns the argument unchanged, with no query.
        if ("3010-0001".equals(product.getType().getCode())) {
            return (Fund) fundManager.findById(product.getIdStr());
        }
        else if ("3010-0002".equals(product.getType().getCode())) {
            return (Annuity) annuityManager.findById(product.getIdStr());
        }
        else if ("3010-0004".equals(product.getType().getCode())) {
            return (FinancialManagement) financialManagementManager.findById(product.getIdStr());
        }
        else if ("3010-0005".equals(product.getType().getCode())) {
            return (Account) accountManager.findById(product.getIdStr());
        }
        else if ("3010-0006".equals(product.getType().getCode())) {
            return (AccountMore) accountMoreManager.findById(product.getIdStr());
        }
        else if ("3010-0007".equals(product.getType().getCode())) {
            return (Directional) directionalManager.findById(product.getIdStr());
        }
        else if ("3010-0003".equals(product.getType().getCode())) {
            return (SocialSecurity) socialSecurityManager.findById(product.getIdStr());
        }
        return product;
    }

    /**
     * 根据产品Id 集合查询产品集合
     * @param ids 产品Id 集合
     * @return 产品集合
     */
    public List<Product> findProductByIds(String ids) {
        // Blank input returns null, not an empty list. Otherwise the parsed ids are matched with
        // an IN on idStr, and ids that match nothing simply produce no rows.
        if (StringUtils.isBlank(ids)) {
            return null;
        }
        List<String> productIds = StrUtils.str2List(ids);
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.in("idStr", productIds));
        return super.findList(dc);
    }
    
    /**
     * 根据产品类型查询产品Id 集合
     * @param productTypes 产品类型集合
     * @return 产品Id 集合
     */
    public Set<String> findProductIdsByProductTypes(List<String> productTypes) {
        // Always returns a set, which is empty when findList gives null. The HashSet drops
        // duplicate ids and does not keep the query's order.
        Set<String> set = new HashSet<String>();
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.in("type.code", productTypes));
        List<Product> list = super.findList(dc);
        if(list!=null){
            for(Product product:list){
                set.add(product.getIdStr());
            }
            return set;
        }else{
            return set;
        }
    }
    
    /**
     * 根据产品代码集合查询产品集合
     * @param codes 产品代码集合
     * @return 产品集合
     */
    public List<Product> findListByCode(String codes) {
        // Works like findProductByIds but matches each parsed code exactly against tradeCode;
        // blank input returns null.
        if (StringUtils.isBlank(codes)) {
            return null;
        }
        List<String> codeList = StrUtils.str2List(codes);
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.in("tradeCode", codeList));
        return super.findList(dc);
    }

    /**
     * @param valuationLibraryId 估值库ID
     * @return 产品集合
     */
    public List<Product> findListByValuationLibraryId(String valuationLibraryId) {
        // A blank id gives null; otherwise returns the products linked to the valuation library
        // with that idStr.
        if (StringUtils.isBlank(valuationLibraryId)) {
            return null;
        }
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.eq("valuationLibrary.idStr", valuationLibraryId));
        return super.findList(dc);
    }

     /**
     * @param trusteeId 托管人ID
     * @return 产品集合
     */
    public List<Product> findListByTrusteeId(String trusteeId) {
        // Matches on the tuoGuanRen relation's idStr; a blank id gives null.
        if (StringUtils.isBlank(trusteeId)) {
            return null;
        }
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.eq("tuoGuanRen.idStr", trusteeId));
        return super.findList(dc);
    }

    /**
     * @param id 托管人 ID或投资顾问ID
     * @return 产品集合
     */
    public List<Product> findListByQdiiInfoId(String id) {
        // A product matches when the id sits on either of its two QDII relations, jinWaiTuoGuanRen
        // or jinWaiTouZiRen, so one QdiiInfo record is found in either role.
        if (StringUtils.isBlank(id)) {
            return null;
        }
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.or(Restrictions.eq("jinWaiTuoGuanRen.idStr", id), Restrictions.eq("jinWaiTouZiRen.idStr", id)));
        return super.findList(dc);
    }

    /**
     * @param qdiiInfoIdList 托管人 ID或投资顾问ID
     * @return 产品集合
     */
    public List<Product> findListByQdiiInfoIdList(List<String> qdiiInfoIdList) {
        // A null or empty list returns null before any IN clause is built. Otherwise each id is
        // checked against both relations.
        if (qdiiInfoIdList == null || qdiiInfoIdList.size() <= 0) {
            return null;
        }
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.or(Restrictions.in("jinWaiTuoGuanRen.idStr", qdiiInfoIdList), Restrictions.in("jinWaiTouZiRen.idStr", qdiiInfoIdList)));
        return super.findList(dc);
    }

    /**
     * @param id 注册机构ID
     * @return 产品集合
     */
    public List<Product> findListByRegistrationAgenciesId(String id) {
        // Matches products by the agencyId relation's idStr; a blank id gives null.
        if (StringUtils.isBlank(id)) {
            return null;
        }
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.eq("agencyId.idStr", id));
        return super.findList(dc);
    }

    /**
     * @param registrationAgenciesIdList 注册机构ID
     * @return 产品集合
     */
    public List<Product> findListByRegistrationAgenciesIdList(List<String> registrationAgenciesIdList) {
        // A null or empty list returns null before any IN clause is built.
        if (registrationAgenciesIdList == null || registrationAgenciesIdList.size() <= 0) {
            return null;
        }
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.in("agencyId.idStr", registrationAgenciesIdList));
        return super.findList(dc);
    }

    /**
     * 管理人ID为空时返回null，否则返回全部产品
     * @param id 管理人ID
     * @return 产品集合
     */
    public List<Product> findListByManagerInfoId(String id) {
        if (StringUtils.isBlank(id)) {
            return null;
        }
        DetachedCriteria dc = this.getDetachedCriteria();
        return super.findList(dc);
    }
    
    /**
     * 根据产品代码和产品有效性代码查找产品
     * @param TradeCode  产品代码
     * @param ValidityCode 产品有效性代码
     * @return 产品
     */
    public Product findProductUniqueByTradeCodeAndValidity(String TradeCode, String ValidityCode) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // TradeCode is checked with isEmpty and ValidityCode with isBlank. So a null or empty
        // trade code, or a null or whitespace-only validity code, returns null without a query.
        // Products with unset validity also qualify.
        if (StringUtils.isEmpty(TradeCode) || StringUtils.isBlank(ValidityCode)) {
            return null;
        }
        dc.add(Restrictions.eq("tradeCode", TradeCode));
        dc.add(Restrictions.or(Restrictions.eq("validity.code", ValidityCode), Restrictions.isNull("validity.code")));
        Product product = null;
        try {            
            product =  (Product) findUniqueResult(dc);
        } catch (Exception e) {
            throw new X27Exception(TradeCode + "存在多个产品");
        }
        return product;
    }

    /**
     * 根据产品代码和产品有效性代码查找产品
     * @param TradeCode  产品代码
     * @param ValidityCode 产品有效性代码
     * @return 产品
     */
    public Product findProductUnique(String TradeCode, String ValidityCode) {
        // Applies the same input checks, criteria and exception handling as
        // findProductUniqueByTradeCodeAndValidity.
        DetachedCriteria dc = this.getDetachedCriteria();
        if (StringUtils.isEmpty(TradeCode) || StringUtils.isBlank(ValidityCode)) {
            return null;
        }
        dc.add(Restrictions.eq("tradeCode", TradeCode));
        dc.add(Restrictions.or(Restrictions.eq("validity.code", ValidityCode), Restrictions.isNull("validity.code")));
        Product product = null;
        try {
            product = (Product) findUniqueResult(dc);
        } catch (Exception e) {
            throw new X27Exception(TradeCode + "存在多个产品");
        }
        return product;
    }

    /**
     * @param product 产品
     */
    public void updateConfig(Product product) {
        super.updateByParam(product);
    }

    /**
     * Injects the manager that findByProduct uses for type code 3010-0004. It must run before such
     * a product is resolved.
     */
    public void setFinancialManagementManager(FinancialManagementManager financialManagementManager) {
        this.financialManagementManager = financialManagementManager;
    }

    /**
     * 根据产品类型查询该类型的所有产品
     * @param typeEnum 产品类型
     * @return 产品列表
     */
    public List<Product> findProductType(Enumeration typeEnum) {

        DetachedCriteria dc = this.getDetachedCriteria();
        // A null enumeration or blank code drops the type filter, so every product is returned,
        // sorted by tradeCode.
        if (typeEnum != null && StringUtils.isNotBlank(typeEnum.getCode())) {
            dc.add(Restrictions.eq("type.code", typeEnum.getCode()));
        }
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    /**
     * 根据产品类型查询在用的产品
     * @param typeCode 产品类型代码
     * @return 产品列表
     */
    public List<Product> findZaiChangProductType(String typeCode) {

        DetachedCriteria dc = this.getDetachedCriteria();
        if (StringUtils.isNotBlank(typeCode)) {
            dc.add(Restrictions.eq("type.code", typeCode));
        }
        // The type filter is optional, but validity is fixed to 8001-0001 or unset, the same
        // pairing findListPage uses for that code.
        dc.add(Restrictions.or(Restrictions.eq("validity.code", "8001-0001"), Restrictions.isNull("validity.code")));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    /**
     * 查询所有产品id
     * @return 产品id
     */
    public Set<String> findAllProductIds() {
        Set<String> set = new HashSet<String>();
        // super.findList() calls BaseManager's listing directly, skipping the sorted override in
        // this class; the HashSet would not keep the order anyway.
        List<Product> productList = super.findList();
        if (productList != null) {
            for (Product product : productList) {
                set.add(product.getIdStr());
            }
            return set;
        }
        else {
            return set;
        }
    }
    
    /**
     * 执行带 ids 参数列表的查询
     * @param hql 查询语句
     * @param values ids 参数值
     * @return 查询结果
     */
    public List findByIds(String hql,Object... values) {
        // The hql must declare a named list parameter called ids, and each vararg becomes one
        // element of it. For example, "from Product p where p.idStr in (:ids)" with values "a" and
        // "b" selects products whose idStr is a or b.
        Query query = this.createQuery(hql);
        query.setParameterList("ids", values);
        return query.list();
    }

    /**
     * 查询除指定产品外的同类型产品列表
     * @param productId 排除的产品Id
     * @param typeCode 产品类型
     * @return 产品列表
     */
    public List findListByProductId(String productId, String typeCode) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // Excludes the given product and keeps only products of typeCode, which yields its
        // same-type siblings in tradeCode order.
        dc.add(Restrictions.ne("idStr", productId));
        dc.add(Restrictions.eq("type.code", typeCode));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    /**
     * 根据管理人Id查询产品列表
     * @param GuanLiRenId 管理人Id
     * @return 产品列表
     */
    public List<Product> findListByGuanLiRenId(String GuanLiRenId) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // Compares the id exactly with guanLiRen.idStr and applies no ordering.
        dc.add(Restrictions.eq("guanLiRen.idStr", GuanLiRenId));
        return super.findList(dc);
    }
}
