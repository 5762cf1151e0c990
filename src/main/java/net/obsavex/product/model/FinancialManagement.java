/*
 * Models a collective wealth-management product whose plan type and duration are attributes on the
 * root element of the XML document held by Product. createDocument creates and registers a
 * financialManagement root with no attributes. Before a document is set, the getters return null
 * and the setters do nothing. importantToString adds both values to Product's map, and signLogName
 * prefixes Product's name.
 */
package net.obsavex.product.model;

import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 集合理财
 */
public class FinancialManagement extends Product {


    /**
     * 集合计划类型
     */
    private String financialManagementType;
    
    /**
     * 存续期
     */
    private String financialDuration;
    
    public FinancialManagement() {
    }

    @Override
    public Document createDocument() {
        
        Element ele = DocumentHelper.createElement("financialManagement");
        Document doc = DocumentHelper.createDocument(ele);
        // Registering through setDocument is what lets the accessors below find the document.
        super.setDocument(doc);
        return doc;
    }

    public String getFinancialManagementType() {
        
        Document doc = super.getDocument();
        if (doc == null) {
            return null;
        }
        return doc.getRootElement().attributeValue("financialManagementType");
    }

    public void setFinancialManagementType(String financialManagementType) {
        Document doc = super.getDocument();
        if (doc == null) {
            return;
        }
        // Replaces any earlier value, and null removes the attribute, so the getter then returns
        // null.
        doc.getRootElement().addAttribute("financialManagementType", financialManagementType);
    }

    public String getFinancialDuration() {
        Document doc = super.getDocument();
        if (doc == null) {
            return null;
        }
        return doc.getRootElement().attributeValue("financialDuration");
    }

    public void setFinancialDuration(String financialDuration) {
        Document doc = super.getDocument();
        if (doc == null) {
            return;
        }
        doc.getRootElement().addAttribute("financialDuration", financialDuration);
        
    }

    @Override
    public String dictEnumCfgLogInfo() {
        return super.dictEnumCfgLogInfo();
    }

    @Override
    public Map<String, Object> importantToString() {
        Map<String, Object> map = super.importantToString();
        // The getters return null when Product holds no document or the attribute is unset, and
        // that null is what gets put.
        map.put("集合计划类型", getFinancialManagementType()); 
        map.put("存续期", getFinancialDuration()); 
        return map;
    }
    
    @Override
    public String signLogName() {
        // The prefix is joined with no separator, so a Product name of X gives 集合理财X.
        return new StringBuilder("集合理财").append(super.signLogName()).toString();
    }

}
