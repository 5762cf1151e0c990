/*
 * Describes one precision setting: a named indicator, its digit count, its rounding, data and
 * report type enumerations, an item name and content, and the products it applies to. Helpers add
 * and remove products while skipping null and avoiding duplicates. Two derived views read that
 * product list: a set of product ids and an HTML-ready string of trade codes. The class also fills
 * the three BaseLogModel hooks with a fixed code string, a labelled map of its fields and
 * paramNameZh as the log name.
 */
package net.obsavex.fund.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.product.model.Product;
import net.obsavex.x27.dict.model.Enumeration;

/**
 * 基金精度配置(FundPrecision)实体对象。
 */
public class FundPrecision extends BaseLogModel {

	private String idStr;//ID
	private String paramName;//指标元素名称
	private String paramNameZh;//指标元素名称中文含义
	private Integer precisionValue;//精度值
	private Enumeration roundingType;//舍入类型
	private Enumeration dataType;//数据类型
	private Enumeration reportType;//报告类型
	private String item;//项目名称
	private String value;//项目内容
	
	/**
	 * Starts as an empty list so the add, remove and derived getters work before any setter call;
	 * setPrecisionProduct can still replace it with null.
	 */
	private List<Product> precisionProduct = new LinkedList<Product>();//精度关联产品
	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}
	
	public String getParamName() {
		return paramName;
	}
	
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	
	public Enumeration getRoundingType() {
		return roundingType;
	}

	public void setRoundingType(Enumeration roundingType) {
		this.roundingType = roundingType;
	}

    public void setPrecisionValue(Integer precisionValue) {
        this.precisionValue = precisionValue;
    }

    public Integer getPrecisionValue() {
        return precisionValue;
    }

    public Enumeration getDataType() {
        return dataType;
    }

    public Enumeration getReportType() {
        return reportType;
    }

    public String getItem() {
        return item;
    }

    public String getValue() {
        return value;
    }
    
    public void setDataType(Enumeration dataType) {
        this.dataType = dataType;
    }
    
    public void setReportType(Enumeration reportType) {
        this.reportType = reportType;
    }
    
    public void setItem(String item) {
        this.item = item;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public List<Product> getPrecisionProduct() {
		return precisionProduct;
	}

	public void setPrecisionProduct(List<Product> precisionProduct) {
		this.precisionProduct = precisionProduct;
	}
	
	public void addPrecisionProduct(Product product){
		// Duplicates are found with List.contains, so this depends on Product's equals; a null
		// product is ignored.
		if( product!=null && !this.getPrecisionProduct().contains(product) ){
			this.getPrecisionProduct().add(product);
		}
	}
	
	public void removePrecisionProduct(Product product){
		if( product!=null ){
			this.getPrecisionProduct().remove(product);
		}
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0180";
	}

	@Override
	public Map<String, Object> importantToString() {
		// Keys are Chinese field labels; a HashMap keeps no insertion order, so readers of this
		// map cannot rely on entry order.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("数据类型", this.getDataType());
		map.put("精度主键", this.getIdStr());
		map.put("指标元素", this.getParamName());
		map.put("精度值", this.getPrecisionValue());
		map.put("报告类型", this.getReportType());
		map.put("舍入类型", this.getRoundingType());
		map.put("项目名称", this.getItem());
		map.put("项目内容", this.getValue());
		map.put("指标元素名称", this.getParamNameZh());
		return map;
	}

    @Override
    public String signLogName() {
        return this.getParamNameZh();
    }

    public String getParamNameZh() {
        return paramNameZh;
    }

    public void setParamNameZh(String paramNameZh) {
        this.paramNameZh = paramNameZh;
    }
    
    public Set<String> getProductIdSet() {
    	
    	Set<String> set = new HashSet<String>();
    	List<Product> productList = getPrecisionProduct();
    	// A null or empty list yields an empty set, never null; products sharing an idStr collapse
    	// into one entry.
    	if(productList != null && productList.size() > 0) {
    		
    		for(Product product : productList) {
    			set.add(product.getIdStr());
    		}
    		
    		return set;
    	}
    	
    	return set;
    }
    
    /**
     * 
     * 获取配置产品代码
     * @return
     */
    public String getHasProduct() {
    	
    	List<Product> list = getPrecisionProduct();
    	StringBuilder sb = new StringBuilder();
    	if(list != null && list.size() > 0) {
    		
    		Product product = null;
    		for(int i = 0; i < list.size(); i++) {
    			 product = list.get(i);
				 sb.append(product.getTradeCode());
				 // After every tenth code a <br/> is appended, otherwise 、 goes between codes:
				 // with 12 products the result is codes 1 to 9 joined by 、, then code 10 and
				 // <br/>, then code 11、code 12. With exactly 10 it ends in <br/>, and with none it
				 // is empty.
				 if((i + 1) % 10 == 0) {
					 sb.append("<br/>");
				 } else if((i + 1) < list.size()) {
					 sb.append("、");
				 }
    		}
    	}
    	
    	return sb.toString();
    }
}
