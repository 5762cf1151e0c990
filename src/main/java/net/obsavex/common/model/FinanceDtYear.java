/*
 * Describes one indicator: its SQL text, a linked ValuationDb, Enumeration links for flag2 and
 * product type, and a list of linked Product records. The Y/N string fields are read as booleans.
 * The product list feeds an id set and an HTML display string. The log overrides build a labelled
 * field map and a display name from flag2 and namee.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.product.model.Product;
import net.obsavex.x27.dict.model.Enumeration;

import org.apache.commons.lang.StringUtils;

public class FinanceDtYear extends BaseLogModel {
	private String idStr;             //主键
	private String keyy;              //指标元素
	private String valuee;            //数据库语句
	private String type;              //类型
	private String remark;            //指标备注  
	private ValuationDb flag1 = null;        //估值库  外键
	private Enumeration flag2;          // 周期 外键
	private String namee;             //指标名称 
	private String handleTime;        //操作时间     
	private String handlePpl;         //操作人
	private String isQDII;            //是否QDII
	private String dbCode;
	private String scene_info;
	private Integer contextType;
	private String iscurency;

	private Enumeration productType;  // 产品类型;

	public Integer getContextType() {
		return contextType;
	}

	public void setContextType(Integer contextType) {
		this.contextType = contextType;
	}

	private int sqlNumber;         //sql语句内需要替换的%(数字)%个数

	public String getIdStr() {
		return idStr;
	}


	public Enumeration getProductType() {
		return productType;
	}

	public void setProductType(Enumeration productType) {
		this.productType = productType;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getKeyy() {
		return keyy;
	}

	public void setKeyy(String keyy) {
		this.keyy = keyy;
	}

	public String getValuee() {
		return valuee;
	}

	public void setValuee(String valuee) {
		this.valuee = valuee;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ValuationDb getFlag1() {
		return flag1;
	}

	public void setFlag1(ValuationDb flag1) {
		this.flag1 = flag1;
	}

	public Enumeration getFlag2() {
		return flag2;
	}

	public void setFlag2(Enumeration flag2) {
		this.flag2 = flag2;
	}

	public String getNamee() {
		return namee;
	}

	public void setNamee(String namee) {
		this.namee = namee;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
	}

	public String getHandlePpl() {
		return handlePpl;
	}

	public void setHandlePpl(String handlePpl) {
		this.handlePpl = handlePpl;
	}

	public String getIsQDII() {
		return isQDII;
	}

	public void setIsQDII(String isQDII) {
		this.isQDII = isQDII;
	}

	public String getDbCode() {
		return dbCode;
	}

	public void setDbCode(String dbCode) {
		this.dbCode = dbCode;
	}

	public String getScene_info() {
		return scene_info;
	}

	public void setScene_info(String scene_info) {
		this.scene_info = scene_info;
	}

	public void setIscurency(String iscurency) {
		this.iscurency = iscurency;
	}

	public String getIscurency() {
		return iscurency;
	}

	/**
	 * The check ignores case, so y or Y gives true, and null, N or any other text gives false.
	 */
	public boolean isCurency(){
		if("Y".equalsIgnoreCase(this.getIscurency())){
			return true;
		}
		return false;
	}

	public int getSqlNumber() {
		return sqlNumber;
	}

	public void setSqlNumber(int sqlNumber) {
		this.sqlNumber = sqlNumber;
	}

	/**
	 * Applies the same rule as isCurency to isQDII. The literal Y matches the isQdii constant.
	 */
	public boolean isQDII(){
		if("Y".equalsIgnoreCase(this.getIsQDII())){
			return true;
		}else
			return false;
	}

	// 连接成立产品
	private List<Product> financedtyearProduct = new LinkedList<Product>();
	public List<Product> getFinancedtyearProduct() {
		return financedtyearProduct;
	}

	public void setFinancedtyearProduct(List<Product> financedtyearProduct) {
		this.financedtyearProduct = financedtyearProduct;
	}

	/**
	 * A null product is ignored. Duplicates are not filtered, so adding the same product twice
	 * keeps two entries.
	 */
	public void addFinancedtyearProduct(Product financedtyearProduct2) {
		if (financedtyearProduct2 != null) {
			getFinancedtyearProduct().add(financedtyearProduct2);
		}
	}

	public void removeFinancedtyearProduct(Product financedtyearProduct2) {
		if (financedtyearProduct2 != null) {
			// List.remove drops only the first element equal to the argument under Product's
			// equals.
			getFinancedtyearProduct().remove(financedtyearProduct2);
		}
	}

	public static final String isQdii = "Y";
	public static final String isNotQdii = "N";



	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0050";
	}

	@Override
	public Map<String, Object> importantToString() {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("接口指标上下文信息",this.getContextType());
		map.put("接口指标数据库代码", this.getDbCode());
		map.put("接口指标关联的估值库", this.getFlag1());
		map.put("接口指标的周期", this.getFlag2());
		map.put("接口指标关联的产品类型", this.getProductType());
		map.put("接口指标主键", this.getIdStr());
		// The booleans are stored as 是 or 否 text, while flag1, flag2 and productType go in as
		// objects.
		map.put("接口指标是否货币类型", this.isCurency()?"是":"否");
		map.put("接口指标是否QDII类型", this.isQDII()?"是":"否");
		map.put("接口指标元素",this.getKeyy());
		map.put("接口指标名称", this.getNamee());
		map.put("接口指标备注", this.getRemark());
		map.put("接着指标场景信息",this.getScene_info());
		map.put("接口指标类型", this.getType());
		map.put("接口指标的数据库语句",this.getValuee());
		return map;
	}

	@Override
	public String signLogName() {
		StringBuilder sb = new StringBuilder();
		// flag2 named P and namee Q give P的Q. A missing or blank flag2 name drops both the prefix
		// and the 的, and when both are blank the result is an empty string.
		if(this.getFlag2() != null && StringUtils.isNotBlank(this.getFlag2().getName())){
			sb.append(this.getFlag2().getName());
			sb.append("的");
		}
		if(StringUtils.isNotBlank(this.getNamee())){
			sb.append(this.getNamee());
		}
		return sb.toString();
	}
	
	
	/**
	 * Returns an empty set, never null, when the list is null or empty. Products that share an
	 * idStr collapse to one entry, and iteration follows HashSet order, not list order.
	 */
	public Set<String> getProductIdSet(){
		Set<String> set = new HashSet<String>();
		List<Product> productList = financedtyearProduct;
		if(productList!=null&&productList.size()>0){														
			for(Product product : productList){
				set.add(product.getIdStr());
			}
			return set;
		}else {
			return set;
		}
		
	}
	
	/**
	 * Joins trade codes with 、 and puts <br/> after every fifth code in place of the separator.
	 * For seven products c1 to c7 the result is c1、c2、c3、c4、c5<br/>c6、c7.
	 */
	public String getHasProduct(){
		List<Product> list = getFinancedtyearProduct();
		StringBuilder sb = new StringBuilder();
		
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				Product product = list.get(i);
				sb.append(product.getTradeCode());
				// five trade codes per line
				if((i+1)%5 == 0){
					sb.append("<br/>");
				}else if((i+1)<list.size()){
					sb.append("、");
				}
			}
		}
		return sb.toString();
	}

}
