/*
 * Holds one graded share class of a fund as a plain bean. Its values live in ordinary fields,
 * unlike the Product subtypes: trade codes, class code, short names, the changNeiJianChen names
 * and a dictionary Enumeration identifying the class. It can optionally link back to its parent
 * Product. getIdentifierByCode turns the Enumeration's code into a share letter through FenJiEnum,
 * and signLogName joins that letter with the parent's name and its own short name.
 * importantToString reports every field except the product link and occValue under Chinese labels.
 */
package net.obsavex.product.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.dict.model.Enumeration;

import org.apache.commons.lang.StringUtils;

/**
 * 分级
 */
public class FenJi extends BaseLogModel {

    /**
     * 主键
     */
    private String idStr = null;

    /**
     * The parent product is optional; when it is set, its signLogName forms the start of this
     * object's signLogName.
     */
    private Product product;

    /**
     * 分级基金标识(字典)
     */
    private Enumeration fundName = null;

    /**
     * 分级基金简称
     */
    private String fundShortName = null;

    private String fundShortNameEnglish;

    /**
     * 分级交易代码
     */
    private String fundCode = null;

    /**
     * 分级前端交易代码
     */
    private String beginTradeCode = null;

    /**
     * 分级后端交易代码
     */
    private String endTradeCode = null;

    /**
     * 分级分类代码(utype)
     */
    private String fundClass = null;

    private String changNeiJianChen;
    private String changNeiJianChenEn;

    private String occValue;

    public String getIdStr() {
        return this.idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public Enumeration getFundName() {
        return this.fundName;
    }

    public void setFundName(Enumeration fundName) {

        this.fundName = fundName;
    }

    public String getFundClass() {
        return this.fundClass;
    }

    public void setFundClass(String fundClass) {
        this.fundClass = fundClass;
    }

    public String getFundShortName() {
        return this.fundShortName;
    }

    public void setFundShortName(String fundShortName) {
        this.fundShortName = fundShortName;
    }

    public String getFundCode() {
        return this.fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getBeginTradeCode() {
        return this.beginTradeCode;
    }

    public void setBeginTradeCode(String beginTradeCode) {
        this.beginTradeCode = beginTradeCode;
    }

    public String getEndTradeCode() {
        return this.endTradeCode;
    }

    public void setEndTradeCode(String endTradeCode) {
        this.endTradeCode = endTradeCode;
    }

    public FenJi() {
        super();
    }

    public String getOccValue() {
        return occValue;
    }

    public void setOccValue(String occValue) {
        this.occValue = occValue;
    }

    public FenJi(String productId, Enumeration fundName, String fundShortName, String fundCode, String beginTradeCode,
            String endTradeCode, String fundClass) {
        super();
        this.fundName = fundName;
        this.fundShortName = fundShortName;
        this.fundCode = fundCode;
        this.beginTradeCode = beginTradeCode;
        this.endTradeCode = endTradeCode;
        this.fundClass = fundClass;
    }

    public FenJi(String productId, Enumeration fundName, String fundShortName, String fundCode, String beginTradeCode,
            String endTradeCode, String fundShortNameEnglish, String fundClass, String changNeiJianChen, String changNeiJianChenEn) {
        super();
        this.fundName = fundName;
        this.fundShortName = fundShortName;
        this.fundCode = fundCode;
        this.beginTradeCode = beginTradeCode;
        this.endTradeCode = endTradeCode;
        this.fundShortNameEnglish = fundShortNameEnglish;
        this.fundClass = fundClass;
        this.changNeiJianChen = changNeiJianChen;
        this.changNeiJianChenEn = changNeiJianChenEn;
    }

    public String getFundShortNameEnglish() {
        return fundShortNameEnglish;
    }

    public void setFundShortNameEnglish(String fundShortNameEnglish) {
        this.fundShortNameEnglish = fundShortNameEnglish;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Returns the share letter for fundName's dictionary code, for example 3020-1020 gives B. It
     * returns null when fundName is null, when its code is blank, or when the code matches no
     * FenJiEnum constant.
     */
    public String getIdentifierByCode() {
        if (fundName != null && !StringUtils.isBlank(this.fundName.getCode())) {
            FenJiEnum fjEnum = FenJiEnum.parse(this.fundName.getCode());
            if (fjEnum != null) {
                return fjEnum.getValue();
            }
        }
        return null;
    }

    /**
     * Returns a fixed string. FenJi extends BaseLogModel directly, so there is no Product value
     * here to defer to.
     */
    @Override
    public String dictEnumCfgLogInfo() {
        return "2014-0200";
    }

    @Override
    public Map<String, Object> importantToString() {
        // Builds a fresh map rather than extending a parent's, so only these ten entries appear.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("分级前端交易代码", getBeginTradeCode());
        map.put("分级后端交易代码", getEndTradeCode());
        map.put("分级分类代码", getFundClass());
        map.put("分级交易代码", getFundCode());
        // Stores the Enumeration object itself rather than its code.
        map.put("分级基金标识", getFundName()); // Enumeration
        map.put("分级基金简称", getFundShortName());
        map.put("分级基金英文简称", getFundShortNameEnglish());
        map.put("分级主键", getIdStr());
        map.put("场内简称", getChangNeiJianChen());
        map.put("场内英文简称", getChangNeiJianChenEn());
        return map;
    }

    @Override
    public String signLogName() {
        // The pieces are appended with no separators between them.
        StringBuilder sb = new StringBuilder();
        if (getProduct() != null) {
            sb.append(getProduct().signLogName());
        }
        if (StringUtils.isNotBlank(this.getFundShortName())) {
            sb.append(this.getFundShortName());
        }
        // A missing letter is written as 不. Example: parent name P, short name S and code
        // 3020-1030 give PSC分级信息. With no product, a blank short name and no fundName, the result
        // is 不分级信息.
        sb.append(getIdentifierByCode() == null ? "不" : getIdentifierByCode()).append("分级信息");
        return sb.toString();
    }

    public String getChangNeiJianChen() {
        return changNeiJianChen;
    }

    public void setChangNeiJianChen(String changNeiJianChen) {
        this.changNeiJianChen = changNeiJianChen;
    }

    public String getChangNeiJianChenEn() {
        return changNeiJianChenEn;
    }

    public void setChangNeiJianChenEn(String changNeiJianChenEn) {
        this.changNeiJianChenEn = changNeiJianChenEn;
    }

}
