/*
 * Models an annuity product whose eight values (principal, trustee, asset investment type,
 * investment and account managers, plan registration number, type selection and customer
 * mailboxes) are attributes on the root element of an XML document rather than Java fields.
 * createDocument builds that document with every attribute present and empty, then hands its byte
 * form to Product through setConfig. The accessors read and write whatever document Product
 * returns from getDocument. importantToString adds the eight values under Chinese labels to
 * Product's map, and signLogName prefixes Product's name.
 */
package net.obsavex.product.model;

import java.util.Map;

import net.obsavex.common.util.DocumentUtils;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 年金
 */
public class Annuity extends Product {
    
    /** 委托人 */ 
    private String principal;
    
    /** 受托人 */ 
    private String trustee;
    
    /** 资产投资类型 */
    private String assetInvestmentType;
    
    /** 投资经理 */ 
    private String investmentManager;
    
    /** 客户经理 */ 
    private String accountManager;
    
    /** 年金计划登记号 */
    private String annuityPlanRegistrationNumber;
    
    /** 年金选择类型 */ 
    private String annuityTypeSelection;
    
    /** 客户邮箱 */
    private String customerMailboxes;
    

    @Override
    public Document createDocument() {
        
        Document doc = null;
        Element ele = DocumentHelper.createElement("annuity");/* 年金*/
        // Each attribute is added with an empty string, so the created document carries all eight
        // names from the start. In it, attributeValue gives an empty string for an unfilled value,
        // not null.
        ele.addAttribute("principal", "");/* 委托人*/
        ele.addAttribute("trustee", "");/* 受托人*/
        ele.addAttribute("assetInvestmentType", "");/* 资产投资类型 */
        ele.addAttribute("investmentManager", "");/* 投资经理*/
        ele.addAttribute("accountManager", "");/* 客户经理*/
        ele.addAttribute("annuityPlanRegistrationNumber", "");/* 年金计划登记号*/
        ele.addAttribute("annuityTypeSelection", "");/* 年金选择类型 */
        ele.addAttribute("customerMailboxes", "");/* 客户邮箱*/
        doc = DocumentHelper.createDocument(ele);
        // Account, AccountMore and FinancialManagement pass their document object to setDocument.
        // This class instead gives Product the byte array produced by DocumentUtils, through
        // setConfig.
        super.setConfig(DocumentUtils.copyDocumentToByteArray(doc));
        return doc;
    }


  //委托人
    public String getPrincipal(){
        // Reads from whatever document Product currently holds, and returns null when there is
        // none.
        Document doc = super.getDocument();
        if(doc == null){
            return null;
        }
        return doc.getRootElement().attributeValue("principal"); 
    }
    public void setPrincipal(String str){
        Document doc = super.getDocument();
        if(doc == null){
            return ;
        }
        // Writes onto the root element of Product's document. With no document the value is
        // discarded and the caller gets no sign of it; the other seven setters behave the same
        // way.
        doc.getRootElement().setAttributeValue("principal", str);
    }
    
  //受托人
    public String getTrustee(){
        Document doc = super.getDocument();
        if(doc == null){
            return null;
        }
        return doc.getRootElement().attributeValue("trustee"); 
    }
    public void setTrustee(String str){
        Document doc = super.getDocument();
        if(doc == null){
            return ;
        }
        doc.getRootElement().setAttributeValue("trustee", str);
    }
    
  //资产投资类型
    public String getAssetInvestmentType(){
        Document doc = super.getDocument();
        if(doc == null){
            return null;
        }
        return doc.getRootElement().attributeValue("assetInvestmentType"); 
    }
    public void setAssetInvestmentType(String str){
        Document doc = super.getDocument();
        if(doc == null){
            return ;
        }
        doc.getRootElement().setAttributeValue("assetInvestmentType", str);
    }
    
  //投资经理
    public String getInvestmentManager(){
        Document doc = super.getDocument();
        if(doc == null){
            return null;
        }
        return doc.getRootElement().attributeValue("investmentManager"); 
    }
    public void setInvestmentManager(String str){
        Document doc = super.getDocument();
        if(doc == null){
            return ;
        }
        doc.getRootElement().setAttributeValue("investmentManager", str);
    }
    
  //客户经理
    public String getAccountManager(){
        Document doc = super.getDocument();
        if(doc == null){
            return null;
        }
        return doc.getRootElement().attributeValue("accountManager"); 
    }
    public void setAccountManager(String str){
        Document doc = super.getDocument();
        if(doc == null){
            return ;
        }
        doc.getRootElement().setAttributeValue("accountManager", str);
    }
    
  //年金计划登记号
    public String getAnnuityPlanRegistrationNumber(){
        Document doc = super.getDocument();
        if(doc == null){
            return null;
        }
        return doc.getRootElement().attributeValue("annuityPlanRegistrationNumber"); 
    }
    public void setAnnuityPlanRegistrationNumber(String str){
        Document doc = super.getDocument();
        if(doc == null){
            return ;
        }
        doc.getRootElement().setAttributeValue("annuityPlanRegistrationNumber", str);
    }
    
  //年金选择类型
    public String getAnnuityTypeSelection(){
        Document doc = super.getDocument();
        if(doc == null){
            return null;
        }
        return doc.getRootElement().attributeValue("annuityTypeSelection"); 
    }
    public void setAnnuityTypeSelection(String str){
        Document doc = super.getDocument();
        if(doc == null){
            return ;
        }
        doc.getRootElement().setAttributeValue("annuityTypeSelection", str);
    }
    
  //客户邮箱
    public String getCustomerMailboxes(){
        Document doc = super.getDocument();
        if(doc == null){
            return null;
        }
        return doc.getRootElement().attributeValue("customerMailboxes"); 
    }
    public void setCustomerMailboxes(String str){
        Document doc = super.getDocument();
        if(doc == null){
            return ;
        }
        doc.getRootElement().setAttributeValue("customerMailboxes", str);
    }
    
    
	/**
	 * Adds nothing of its own to Product's value.
	 */
	public String dictEnumCfgLogInfo() {
		return super.dictEnumCfgLogInfo();
	}

	/**
	 * Starts from Product's map and adds the eight annuity values. Map.put means a label that
	 * Product had already used would be overwritten here.
	 */
	public Map<String, Object> importantToString() {
		Map<String, Object> map = super.importantToString();
		// Each value comes through its getter, so with no document all eight entries are null. In
		// a freshly created document they are empty strings.
		map.put("委托人",getPrincipal());
		map.put("受托人",getTrustee());
		map.put("资产投资类型",getAssetInvestmentType());
		map.put("投资经理",getInvestmentManager());
		map.put("客户经理",getAccountManager());
		map.put("年金计划登记号",getAnnuityPlanRegistrationNumber());
		map.put("年金选择类型",getAnnuityTypeSelection());
		map.put("客户邮箱",getCustomerMailboxes());
		return map;
	}

	public String signLogName() {
		// The prefix is joined with no separator, so a Product name of X gives 年金X.
		return new StringBuilder("年金").append(super.signLogName()).toString();
	}


	
}
