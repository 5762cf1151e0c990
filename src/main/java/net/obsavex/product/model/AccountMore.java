/*
 * Models a one-to-many dedicated-account sub-product, storing its values as attributes on the root
 * element of the XML document held by Product. The accessors work only after createDocument, or
 * another call, has set a document on Product. Without one, getters return null and setters do
 * nothing. Of the overridden hooks, only signLogName changes Product's output, by adding a prefix.
 */
package net.obsavex.product.model;

import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 专户子产品-1对多
 */
public class AccountMore extends Product {

    private String riBaoGuZhiRiQiGuiZe;

    @Override
    public Document createDocument() {
        
        // Uses the same root name as Account, so the two are told apart by their attributes and
        // log prefix, not by the root.
        Element ele = DocumentHelper.createElement("account");
        Document doc = DocumentHelper.createDocument(ele);
        super.setDocument(doc);
        return doc;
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
            return ;
        }
        // Replaces any earlier value, and null removes the attribute.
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
        // This prefix, unlike Account's 专户1对1, tells the two kinds apart in the name. For example,
        // a Product name of X gives 专户1对多X.
        return new StringBuilder("专户1对多").append(super.signLogName()).toString();
    }


    public String getAccountMoreType() {
        
        Document doc = super.getDocument();
        if (doc == null) {
            return null;
        }
        return doc.getRootElement().attributeValue("accountMoreType");
    }


    public void setAccountMoreType(String accountMoreType) {
        Document doc = super.getDocument();
        if (doc == null) {
            return;
        }
        doc.getRootElement().addAttribute("accountMoreType", accountMoreType);
        
    }

}
