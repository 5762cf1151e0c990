/*
 * A pension product whose attributes are mostly stored as attributes on the root element of the
 * dom4j document held by Product, not in Java fields. The private get and set helpers route every
 * such accessor through that root. With no document, getters return null and setters do nothing.
 * createDocument builds the root with an empty pensionType child, which getPensionType and
 * createPensionType then find or add. registrationMark and periodNumber are ordinary fields, and
 * importantToString gathers both kinds of value into a map for logging.
 */
package net.obsavex.product.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.common.util.DocumentUtils;
import net.obsavex.product.model.pension.PensionType;
import net.obsavex.util.NumericUtil;
import net.obsavex.x27.util.web.JSONIgnore;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 养老金
 */
public class Pension extends Product {
    private String registrationMark;

    public Pension() {
    }

    /**
     * 创建带有 pensionType 子节点的 pension 文档
     */
    @Override
    public Document createDocument() {
        // The root is named "pension"; getPensionType later looks among its direct children for
        // the "pensionType" element added here.
        Element rootEl = DocumentHelper.createElement("pension");

        rootEl.addElement("pensionType");

        Document document = DocumentHelper.createDocument(rootEl);
        // The document is set first, and the byte array DocumentUtils produces from it is then
        // stored as the config.
        super.setDocument(document);
        super.setConfig(DocumentUtils.copyDocumentToByteArray(document));

        return document;
    }

    public String getRegistrationMark() {
        return registrationMark;
    }

    public void setRegistrationMark(String registrationMark) {
        this.registrationMark = registrationMark;
    }

    /**
     * 净值类型核算代码
     * 
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getAccountCode() {
        return get("accountCode");
    }

    public void setAccountCode(String accountCode) {
        set("accountCode", accountCode);
    }

    /**
     * 确认函号
     * 
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getConfirmation() {
        return get("confirmation");
    }

    public void setConfirmation(String confirmation) {
        set("confirmation", confirmation);
    }

    /**
     * 确认函日期
     * 
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getConfirmationDate() {
        return get("confirmationDate");
    }

    public void setConfirmationDate(String confirmationDate) {
        set("confirmationDate", confirmationDate);
    }

    /**
     * 投资管理人代码
     * 
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getInvestmentManagerCode() {
        return get("investmentManagerCode");
    }

    public void setInvestmentManagerCode(String investmentManagerCode) {
        set("investmentManagerCode", investmentManagerCode);
    }

    /**
     * 清盘日期
     * 
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getWindUpDate() {
        return get("windUpDate");
    }

    public void setWindUpDate(String windUpDate) {
        set("windUpDate", windUpDate);
    }

    /**
     * 投管费率
     * 
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getTubeRate() {
        // Both the getter and the setter pass the value through NumericUtil.processNumValue, so
        // stored and returned values get the same numeric processing.
        return NumericUtil.processNumValue(get("tubeRate"));
    }

    public void setTubeRate(String tubeRate) {
        set("tubeRate", NumericUtil.processNumValue(tubeRate));
    }

    /**
     * 托管费率
     * 
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getManagedRate() {
        return NumericUtil.processNumValue(get("managedRate"));
    }

    public void setManagedRate(String managedRate) {
        set("managedRate", NumericUtil.processNumValue(managedRate));
    }

    /**
     * 投管费率描述
     * 
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getTubeRateDescription() {
        return get("tubeRateDescription");
    }

    public void setTubeRateDescription(String tubeRateDescription) {
        set("tubeRateDescription", tubeRateDescription);
    }

    /**
     * 托费率描述
     * 
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getManagedRateDescription() {
        return get("managedRateDescription");
    }

    public void setManagedRateDescription(String managedRateDescription) {
        set("managedRateDescription", managedRateDescription);
    }

    /**
     * 备注
     * 
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getRemark() {
        return get("remark");
    }

    public void setRemark(String remark) {
        set("remark", remark);
    }

    
    /**
     * 该养老金产品是否是期次产品
     * @return
     */
    @JSONIgnore
    @JsonIgnore
    public String getIsPeriod() {
        // Kept as a string attribute, not a boolean, so callers compare the text themselves.
        return get("isPeriod");
    }

    public void setIsPeriod(String isPeriod) {
        set("isPeriod",isPeriod);
    }
    
    /**
     * 期次数 
     * */
    private Integer  periodNumber;
    
    public Integer getPeriodNumber() {
        return periodNumber;
    }

    public void setPeriodNumber(Integer periodNumber) {
        this.periodNumber = periodNumber;
    }
    
    /**
     * This overload parses text input. Blank input and unparsable input both leave periodNumber
     * unchanged. For example, "12" sets 12, while "abc" or " 12" (with the space) throws
     * NumberFormatException and is logged. The literal "请选择" also fails to parse but is skipped
     * without logging.
     */
    public void setPeriodNumber(String periodNumberStr) {
        if (StringUtils.isBlank(periodNumberStr)) {
            return;
        }
        Integer  periodNumberInt = null;
        try {
            periodNumberInt = Integer.parseInt(periodNumberStr);
            this.periodNumber = periodNumberInt;
        } catch (NumberFormatException e) {
            if(!"请选择".equals(periodNumberStr)) {
                log.error("期次数据类型错误:" + periodNumberStr);
            }
        }
        
    }
    
    /**
     * 注册登记人代码
     * 
     */
    @JSONIgnore
    @JsonIgnore
    public String getRegisteredPersonCode() {
        return get("registeredPersonCode");
    }

    public void setRegisteredPersonCode(String registeredPersonCode) {
        set("registeredPersonCode", registeredPersonCode);
    }
    
    private String issueModeCode;
    public String getIssueModeCode() {
        // The value is read from and written to the document root attribute, not kept in a Java
        // field.
        return get("issueModeCode");
    }

    public void setIssueModeCode(String issueModeCode) {
        set("issueModeCode", issueModeCode);
    }
    
    /**
     * 托管人代码
     */
    private String custodianCode;
    public String getCustodianCode() {
        return get("custodianCode");
    }

    public void setCustodianCode(String custodianCode) {
        set("custodianCode", custodianCode);
    }
    
    @JSONIgnore
    @JsonIgnore
    public PensionType getPensionType() {
        Document doc = super.getDocument();
        if (doc == null) {
            return null;
        }
        Element el = null;
        // Only direct children of the root are scanned, and the first element named "pensionType"
        // wins. Each call wraps it in a new PensionType.
        List<Element> elList = doc.getRootElement().elements();
        for (Iterator<Element> it = elList.iterator(); it.hasNext();) {
            Element e = it.next();
            if ("pensionType".equals(e.getName())) {
                el = e;
                break;
            }
        }
        if (el == null)
            return null;
        return new PensionType(el);
    }

    @JSONIgnore
    @JsonIgnore
    public PensionType createPensionType() {
        Document doc = super.getDocument();
        if (doc == null) {
            return null;
        }
        // The existing child is returned when present, so repeated calls never add a second
        // pensionType element.
        PensionType temp = getPensionType();
        if (temp != null) {
            return temp;
        }
        Element el = doc.getRootElement().addElement("pensionType");
        return new PensionType(el);
    }
    private PensionType pensionType;
    public void setPensionType(PensionType pensionType) {
        this.pensionType = pensionType;
    }
    /**
     * Reads a root attribute by name; dom4j returns null when the attribute is absent, as when
     * there is no document.
     */
    private String get(String key) {
        Document doc = super.getDocument();
        if (doc == null) {
            return null;
        }
        return doc.getRootElement().attributeValue(key);
    }

    private void set(String key, String value) {
        Document doc = super.getDocument();
        if (doc == null) {
            return;
        }
        // With dom4j, adding an attribute whose name already exists replaces its value rather than
        // adding a second one.
        doc.getRootElement().addAttribute(key, value);
    }
    
   
    /*
     * (非 Javadoc)
     * <p>
     * 描述：打印主要字段
     * </p>
     * 
     * @see net.obsavex.product.model.Product#importantToString()
     */
    @Override
    @JSONIgnore
    @JsonIgnore
    public Map<String, Object> importantToString() {
        // The map uses readable labels as keys, and values may be null because HashMap accepts
        // null values and many getters return null.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("产品主键", getIdStr());
        map.put("产品名称", getFullName());
        map.put("产品代码", getTradeCode());
        map.put("起始投资日期", getShengXiaoRi());
        map.put("产品类型", getType());
        map.put("产品有效性", getValidity());
        map.put("产品的估值库", getValuationLibrary());
        map.put("产品的数据库代码", getCode());
        map.put("产品的数据库前缀", getPrefix());
        map.put("套帐组合编码", getGroupCode());
        map.put("套帐组合产品编码", getFportCode());
        // 其他产品特有字段                                                 
        map.put("产品登记号", getRegistrationMark());
        map.put("净值类型核算代码", getAccountCode());
        map.put("确认函号", getConfirmation());
        map.put("确认函日期", getConfirmationDate());
        map.put("投资管理人代码", getInvestmentManagerCode());
        map.put("清盘日期", getWindUpDate());
        map.put("投管费率", getTubeRate());
        map.put("托管费率", getManagedRate());
        map.put("投管费率描述", getTubeRateDescription());
        map.put("托费率描述", getManagedRateDescription());
        map.put("备注", getRemark());
        map.put("该养老金产品是否是期次产品", getIsPeriod());
        map.put("期次", getPeriodNumber());
        map.put("注册登记人代码",getRegisteredPersonCode());
        map.put("发行方式代码",getIssueModeCode());
        map.put("托管人代码",getCustodianCode());
       
       
        // Each getPensionType call rescans the document. The two type entries are added only when
        // a pensionType child exists.
        if (getPensionType() != null) {
            map.put("资产类型",  getPensionType().getPensionTypeEnum());
            map.put("养老金产品类型", getPensionType().getAssetsProductTypeEnum());
        }
        return map;
    }

    @Override
    @JSONIgnore
    @JsonIgnore
    public String signLogName() {
        return this.getFullName();
    }
}
