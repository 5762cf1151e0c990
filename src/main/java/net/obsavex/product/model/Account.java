/*
 * Models a one-to-one dedicated-account sub-product whose own values are stored as attributes on
 * the root element of the XML document held by Product, not in Java fields. Each accessor fetches
 * that document through getDocument. createDocument, or some other call that sets a document on
 * Product, must come first: until then each getter returns null and each setter silently drops its
 * value. The three overridden hooks defer to Product, and only signLogName adds anything, a
 * prefix.
 */
package net.obsavex.product.model;

import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 专户子产品-1对1
 */
public class Account extends Product {
    
    private String danWeiJinZhiDate;
    private String danWeiJinZhi;
    private String riBaoGuZhiRiQiGuiZe;
    

    @Override
    public Document createDocument() {
        
        // The root is named account, the same name AccountMore uses, so the root name alone does
        // not tell the two product kinds apart.
        Element ele = DocumentHelper.createElement("account");
        Document doc = DocumentHelper.createDocument(ele);
        // Registering the new document on Product is what lets the accessors below find it through
        // getDocument.
        super.setDocument(doc);
        return doc;
    }

    
    public String getDanWeiJinZhiDate() {
        Document doc = super.getDocument();
        if (doc == null) {
            return null;
        }
        // Returns null when this attribute has never been set on the root.
        return doc.getRootElement().attributeValue("danWeiJinZhiDate");
    }


    public void setDanWeiJinZhiDate(String danWeiJinZhiDate) {
        Document doc = super.getDocument();
        if (doc == null) {
            return;
        }
        
        // dom4j addAttribute replaces an existing value of the same name, and a null value removes
        // the attribute, so a later get returns null.
        doc.getRootElement().addAttribute("danWeiJinZhiDate", danWeiJinZhiDate);
    }


    public String getDanWeiJinZhi() {
        Document doc = super.getDocument();
        if (doc == null) {
            return null;
        }
        return doc.getRootElement().attributeValue("danWeiJinZhi");
    }


    public void setDanWeiJinZhi(String danWeiJinZhi) {
        Document doc = super.getDocument();
        if (doc == null) {
            return;
        }
        
        doc.getRootElement().addAttribute("danWeiJinZhi", danWeiJinZhi);
    }


    public String getRiBaoGuZhiRiQiGuiZe() {
        Document doc = super.getDocument();
        if (doc == null) {
            return null;
        }
        return doc.getRootElement().attributeValue("riBaoGuZhiRiQiGuiZe");
    }


    public void setRiBaoGuZhiRiQiGuiZe(String riBaoGuZhiRiQiGuiZe) {
        Document doc = super.getDocument();
        if (doc == null) {
            return;
        }
        
        doc.getRootElement().addAttribute("riBaoGuZhiRiQiGuiZe", riBaoGuZhiRiQiGuiZe);
    }




    @Override
    public String dictEnumCfgLogInfo() {
        return super.dictEnumCfgLogInfo();
    }

    @Override
    public Map<String, Object> importantToString() {
        Map<String, Object> map = super.importantToString();
        return map;
    }
    
    @Override
    public String signLogName() {
        // The prefix is joined with no separator, so a Product name of X gives 专户1对1X.
        return new StringBuilder("专户1对1").append(super.signLogName()).toString();
    }

    public String getAccountType() {
        Document doc = super.getDocument();
        if (doc == null) {
            return null;
        }
        return doc.getRootElement().attributeValue("accountType");
    }

    public void setAccountType(String accountType) {
        Document doc = super.getDocument();
        if (doc == null) {
            return ;
        }
        // Same rules as the other setters: nothing happens without a document, and null removes
        // the attribute.
        doc.getRootElement().addAttribute("accountType", accountType);
    }

}
