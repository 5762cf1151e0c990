/*
 * Product record that carries identity, names, codes, linked parties and an XML configuration, and
 * supplies the log hooks of BaseLogModel. The configuration exists in two forms: raw bytes in
 * config and a dom4j Document that getDocument parses from those bytes on first use and then
 * caches. setDocument updates both forms. createZhuanXing, getZhuanXing and setElementAndValue all
 * edit or read the root element of that cached document, so with no config they return null or do
 * nothing. The type predicates compare type's code with the codes listed on the type field.
 */
package net.obsavex.product.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.AccountantOffice;
import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.JoinAgencyProduct;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.model.LawyerOffice;
import net.obsavex.common.model.ValuationDb;
import net.obsavex.common.util.DocumentUtils;
import net.obsavex.fund.model.FundPrecision;
import net.obsavex.fund.model.Trustee;
import net.obsavex.log.util.BaseLogModel;
import net.obsavex.product.model.fund.ZhuanXing;
import net.obsavex.product.model.fund.ZhuanXingOrFenJi;
import net.obsavex.product.model.fund.ZhuanXingOrFenJiEnum;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.web.JSONIgnore;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * <p>产品<p>
 */
public class Product extends BaseLogModel {

	public Product() {

	}
	private String idStr = null; // 主键

	private String fullName = null; // 全称

	private String fullNameEnglish = null; // 英文全称

	private String shortName = null; // 简称

	private String shortNameEnglish = null; // 英文简称

	private String tradeCode = null; // 交易代码

	private String shengXiaoRi = null; // 合同生效日

	private Enumeration type; // 类型 3010-0001 投资基金， 3010-0002 养老金 ，3010-0003 社保， 3010-0004 理财
							  // 3010-0005 专户   3010-0006 一对多专户, 3010-0007 定向资管

	private Enumeration validity; // 产品有效性

	/**
	 * Serialized form of the configuration; getDocument parses it only while document is still
	 * null, so calling setConfig alone does not replace a document that was already parsed.
	 */
	private byte[] config; // 配置信息

	/**
	 * Parsed configuration cache; stays null until getDocument parses config successfully or
	 * setDocument assigns it.
	 */
	private Document document;

	private Trustee tuoGuanRen; // 产品管理人之国内托管人

	private QdiiInfo jinWaiTuoGuanRen = null; // 产品境外托管人

	private QdiiInfo jinWaiTouZiRen = null; // 产品境外投资人

	private ValuationDb valuationValuationLibrary; // 产品的估值库

	private String code; // 产品代码

	private String prefix; // 产品前缀

	private String dbtype; // 数据库类型

	private String groupCode; // -- 套帐组合编码

	private String fportCode; // -- 套帐组合产品编码

	private LawyerOffice lawyerOffice; // -- 绑定产品律师事务所 (公共字典)

	private AccountantOffice accountantOffice; // -- 绑定产品会计事务所 (公共字典)

	// 登记机构
	private RegistrationAgencies agencyId;
	
	private List<FenJi> fenJiList;
	
	private List<FundPrecision> productPrecision;
	
	private List<FinanceDtYear> productFinancedtyear;
	
	private List<JoinAgencyProduct> joinAgencyList; // 机构产品中间表
	
	private List<JoinProductTemplate> joinProductTemplateList; // 产品模板

	/**
	 * Once getZhuanXingFenJi finds the fenJi marker this stays true for the object's lifetime; a
	 * false value is recomputed on every call.
	 */
	private boolean zhuanXingFenJi=false;
	
	private FundManagerInfo guanLiRen;
	
	/**
	 * Written by setZhuanXing, but getZhuanXing and createZhuanXing build their result from the
	 * document and do not read this field.
	 */
	private ZhuanXing zhuanXing;
	public FundManagerInfo getGuanLiRen() {
		return guanLiRen;
	}
	public void setGuanLiRen(FundManagerInfo guanLiRen) {
		this.guanLiRen = guanLiRen;
	}
	/**
	 * 创建转型节点，已存在时返回已有节点
	 */
	public ZhuanXing createZhuanXing(){
		// Without a configuration there is no root to attach to, so the caller gets null rather
		// than a detached node.
		Document document = getDocument();
		if(document == null) {
			return null;
		}
		// Reusing an existing node keeps the root from getting two zhuanXing children.
		ZhuanXing temp = this.getZhuanXing();
		if(temp != null) {
			return temp;
		}
		// The element is added only to the cached document; config bytes stay unchanged until
		// setDocument is called with this document.
		Element newElement = document.getRootElement().addElement("zhuanXing");
		return new ZhuanXing(newElement);
	}
	public ZhuanXing getZhuanXing(){
		Document document = getDocument();
		 if(document==null)
			 return null;
		 // Only the root's direct children are searched, and the first one named zhuanXing wins;
		 // each call returns a new wrapper over the same element.
		 List list = document.getRootElement().elements();
		 for (Iterator iterator =list.iterator();iterator.hasNext();){
			 Element el = (Element)iterator.next();
			 if("zhuanXing".equals(el.getName())){
				 return new ZhuanXing(el);
			 }
		 }
		return null;
	}
	
	public void setZhuanXing(ZhuanXing zhuanXing) {
		this.zhuanXing = zhuanXing;
	}
	public String getDbtype() {
		return dbtype;
	}

	public void setDbtype(String dbtype) {
		this.dbtype = dbtype;
	}

	public ValuationDb getValuationLibrary() {
		return valuationValuationLibrary;
	}

	public void setValuationLibrary(ValuationDb valuationDb) {
		this.valuationValuationLibrary = valuationDb;
	}

	public QdiiInfo getJinWaiTuoGuanRen() {
		return jinWaiTuoGuanRen;
	}

	public void setJinWaiTuoGuanRen(QdiiInfo jinWaiTuoGuanRen) {
		this.jinWaiTuoGuanRen = jinWaiTuoGuanRen;
	}

	public QdiiInfo getJinWaiTouZiRen() {
		return jinWaiTouZiRen;
	}

	public void setJinWaiTouZiRen(QdiiInfo jinWaiTouZiRen) {
		this.jinWaiTouZiRen = jinWaiTouZiRen;
	}

	public Trustee getTuoGuanRen() {
		return tuoGuanRen;
	}

	public void setTuoGuanRen(Trustee tuoGuanRen) {
		this.tuoGuanRen = tuoGuanRen;
	}

	public RegistrationAgencies getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(RegistrationAgencies agencyId) {
		this.agencyId = agencyId;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getFullNameEnglish() {
		return fullNameEnglish;
	}

	public void setFullNameEnglish(String fullNameEnglish) {
		this.fullNameEnglish = fullNameEnglish;
	}

	public String getShortNameEnglish() {
		return shortNameEnglish;
	}

	public void setShortNameEnglish(String shortNameEnglish) {
		this.shortNameEnglish = shortNameEnglish;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	public String getShengXiaoRi() {
		return shengXiaoRi;
	}

	public void setShengXiaoRi(String shengXiaoRi) {
		this.shengXiaoRi = shengXiaoRi;
	}

	public Document createDocument() {
		return null;
	}

	@JSONIgnore
	@JsonIgnore
	public byte[] getConfig() {
		return config;
	}

	@JSONIgnore
	@JsonIgnore
	public Document getDocument() {
		// Later calls reuse the cached tree, so edits made through createZhuanXing or
		// setElementAndValue are seen by later readers.
		if (document != null)
			return this.document;
		try
		{
			// No bytes means there is nothing to parse; the cache stays null and the next call
			// checks again.
			if (getConfig() == null)
				return this.document;
			// On a parse exception the stack trace is printed and document stays null, so the next
			// call tries to parse again.
			this.document = DocumentUtils.copyByteArrayToDocument(getConfig());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return this.document;
	}

	public void setDocument(Document document) {
		this.document = document;
		// Re-serializes the tree so config and document describe the same content afterwards.
		this.setConfig(DocumentUtils.copyDocumentToByteArray(document));
	}

	public void setConfig(byte[] config) {
		this.config = config;
	}

	public Enumeration getType() {
		return this.type;
	}

	public void setType(Enumeration type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getFportCode() {
		return fportCode;
	}

	public void setFportCode(String fportCode) {
		this.fportCode = fportCode;
	}
	public List<FenJi> getFenJiList() {
		return fenJiList;
	}
	public boolean isFenJi() {
		// A split needs more than one entry: a null, empty or single-entry list gives false, while
		// two entries give true.
		if(fenJiList!=null&&fenJiList.size()>1){
			return true;
		}
		return false;
	}
	
	public void setFenJiList(List<FenJi> fenJiList) {
		this.fenJiList = fenJiList;
	}
	public Product(String idStr){
		// Leaves shortName null, so signLogName returns null for such a product until it is set.
		this(idStr,null);
	}
	public Product(String idStr, String shortName) {
		this.idStr = idStr;
		this.shortName = shortName;
	}

	public List<FundPrecision> getProductPrecision() {
		return productPrecision;
	}
	public void setProductPrecision(List<FundPrecision> productPrecision) {
		this.productPrecision = productPrecision;
	}
	public List<FinanceDtYear> getProductFinancedtyear() {
		return productFinancedtyear;
	}
	public void setProductFinancedtyear(List<FinanceDtYear> productFinancedtyear) {
		this.productFinancedtyear = productFinancedtyear;
	}
	@Override
	public String dictEnumCfgLogInfo() {
		// Dictionary code for this model's log entries; ProductContent returns the same code.
		return "2014-0040";
	}
	public Enumeration getValidity() {
		return validity;
	}
	public void setValidity(Enumeration validity) {
		this.validity = validity;
	}
	@Override
	public Map<String, Object> importantToString() {
		// Builds the labelled snapshot for the log; fenJiList, the precision, fiscal-year, agency
		// and template lists, agencyId, dbtype and the lawyer and accountant offices are not
		// included, while config goes in as the raw byte array.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("产品主键", this.idStr);
		map.put("产品全称", this.fullName);
		map.put("英文全称", this.fullNameEnglish);
		map.put("产品简称", this.shortName);
		map.put("英文简称", this.shortNameEnglish);
		map.put("产品代码", this.tradeCode);
		map.put("产品的合同生效日", this.shengXiaoRi);
		map.put("产品类型", this.type);
		map.put("产品有效性", this.validity);
		map.put("产品托管人", this.tuoGuanRen);
		map.put("产品境外托管人", this.jinWaiTuoGuanRen);
		map.put("产品境外投资人", this.jinWaiTouZiRen);
		map.put("产品的估值库", this.valuationValuationLibrary);
		map.put("产品的数据库代码", this.code);
		map.put("产品的数据库前缀", this.prefix);
		map.put("套帐组合编码", this.groupCode);
		map.put("套帐组合产品编码", this.fportCode);
		map.put("产品管理人", this.guanLiRen);
		map.put("配置信息", this.config);
		return map;
	}
	@Override
	public String signLogName() {
		// The log entry is named by shortName alone.
		return this.shortName;
	}

	public LawyerOffice getLawyerOffice() {
		return lawyerOffice;
	}

	public void setLawyerOffice(LawyerOffice lawyerOffice) {
		this.lawyerOffice = lawyerOffice;
	}

	public AccountantOffice getAccountantOffice() {
		return accountantOffice;
	}

	public void setAccountantOffice(AccountantOffice accountantOffice) {
		this.accountantOffice = accountantOffice;
	}

	public List<JoinProductTemplate> getJoinProductTemplateList() {
		return joinProductTemplateList;
	}

	public void setJoinProductTemplateList(
			List<JoinProductTemplate> joinProductTemplateList) {
		this.joinProductTemplateList = joinProductTemplateList;
	}
	public boolean getZhuanXingFenJi(){
		// A cached true skips the subtype lookup.
		if(zhuanXingFenJi){
			return zhuanXingFenJi;
		}
		// Only a Fund subtype can carry the transform-or-split setting; any other product keeps
		// false.
		if(this instanceof net.obsavex.product.model.Fund){
			net.obsavex.product.model.Fund fund= (net.obsavex.product.model.Fund)this;
			if(fund!=null){
				ZhuanXingOrFenJi zhuanXingOrFenJi=fund.getZhuanXingOrFenJi();
				if(zhuanXingOrFenJi!=null){
					ZhuanXingOrFenJiEnum  zhuanXingOrFenJiEnum=zhuanXingOrFenJi.getZhuanOrFen();
					// The flag becomes true only when getZhuanOrFen equals fenJi; a null setting
					// or any other value leaves it false.
					if(ZhuanXingOrFenJiEnum.fenJi.equals(zhuanXingOrFenJiEnum)){
						zhuanXingFenJi=true;
					}
				}
			}
		}

		return zhuanXingFenJi;
	}
	public String getTradeCodeShortName(){
		// Example: tradeCode "000001" and shortName "Alpha" give "[000001]Alpha"; a null part is
		// appended as the text "null".
		return new StringBuilder("[").append(getTradeCode()).append("]").append(getShortName()).toString();
	}
	//是否基金
    public boolean isFund(){
    	// Each type predicate returns false when no type is set, so an untyped product matches
    	// none of them.
    	if(this.type==null)
    		return false;
    	return "3010-0001".equals(this.type.getCode());
    }	
    //是否专户 or 一对多专户
    public boolean isAccountOrAccountMore(){
    	if(this.type==null)
    		return false;
    	// True for either of the two codes, so both account kinds are grouped by this one check.
    	if("3010-0005".equals(this.type.getCode()) || "3010-0006".equals(this.type.getCode())) 
    		return true;
    	else
    		return false;
    }
    //是否社保
    public boolean isSocialSecurity(){
    	if(this.type==null)
    		return false;
    	return "3010-0003".equals(this.type.getCode());
    }
    //是否养老金
    public boolean isAnnuity(){
    	if(this.type==null)
    		return false;
    	return "3010-0002".equals(this.type.getCode());
    }
    //是否定向资管
    public boolean isDirectional(){
    	if(this.type==null)
    		return false;
    	return "3010-0007".equals(this.type.getCode());
    }
    //是否理财
    public boolean isFinancialManagement(){
    	if(this.type==null)
    		return false;
    	return "3010-0004".equals(this.type.getCode());
    }
	/**
	 * 根据属性名赋属性值
	 * 
	 * @param name
	 *            属性名
	 * @param value
	 *            属性值
	 */
	public void setElementAndValue(String name, String value) {
		// Without a configuration document the call does nothing.
		Document document = getDocument();
		if(document == null) {
			return;
		}
		// Sets an attribute on the root element itself, not a child element; a name already
		// present has its value replaced, and config bytes stay as they were until setDocument
		// runs.
		document.getRootElement().addAttribute(name, value);
	}
	public List<JoinAgencyProduct> getJoinAgencyList() {
		return joinAgencyList;
	}
	public void setJoinAgencyList(List<JoinAgencyProduct> joinAgencyList) {
		this.joinAgencyList = joinAgencyList;
	}
}
