/*
 * Describes one taxonomy configuration: a name, three entry-file paths, and two Enumeration fields
 * for menu period and product type. The is* predicates classify it by comparing the code of one of
 * those enumerations with a fixed string. Each predicate returns false when its enumeration is
 * null, so callers can test an unfilled configuration without a null check. The product-type codes
 * are the same strings that PostByInitEnum.isProTypeContainInitPost branches on.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.dict.model.Enumeration;

public class TaxonomyConf extends BaseLogModel {
	
	private String idStr;		//主键

	private String name;		//名称

	private String importDocOfficial;	//实例文档入口文件

	private String importDocLoad;	//分类标准入口文件

	private String schema;		//schema入口文件

	/**
	 * Read by the period predicates. Each compares it against a different 2018- code, so at most
	 * one of them can be true for a given code.
	 */
	private Enumeration menuPeriod;	//菜单周期

	/**
	 * Read by the product predicates; isAccountOrAccountMoreTaxonomy is the only one that accepts
	 * two codes.
	 */
	private Enumeration productType;	//产品类型

	public TaxonomyConf() {}
	
	public TaxonomyConf(String idStr) {
		this.idStr = idStr;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImportDocOfficial() {
		return importDocOfficial;
	}

	public void setImportDocOfficial(String importDocOfficial) {
		this.importDocOfficial = importDocOfficial;
	}

	public String getImportDocLoad() {
		return importDocLoad;
	}

	public void setImportDocLoad(String importDocLoad) {
		this.importDocLoad = importDocLoad;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public Enumeration getMenuPeriod() {
		return menuPeriod;
	}

	public void setMenuPeriod(Enumeration menuPeriod) {
		this.menuPeriod = menuPeriod;
	}

	public Enumeration getProductType() {
		return productType;
	}

	public void setProductType(Enumeration productType) {
		this.productType = productType;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0300";
	}

	@Override
	public Map<String, Object> importantToString() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("主键", this.getIdStr());
		map.put("分类标准入口文件", this.getImportDocLoad());
		map.put("实例文档入口文件", this.getImportDocOfficial());
		map.put("菜单周期", this.getMenuPeriod());
		map.put("名称", this.getName());
		map.put("产品类型", this.getProductType());
		map.put("schema入口文件", this.getSchema());

		return map;
	}

	@Override
	public String signLogName() {
		// Returns name unchanged, so the log name is null when no name is set.
		return this.getName();
	}
	
	/**
	 * 判断是否是基金分类标准
	 * @return
	 */
	public boolean isFundTaxonomy(){
		if(productType == null){
			return false;
		}
		// The constant sits on the left of equals, so a null code also yields false instead of
		// throwing.
		return "3010-0001".equals(productType.getCode());		
	}
	
	/**
	 * 判断是否是账户和个人账户分类标准
	 * @return
	 */
	public boolean isAccountOrAccountMoreTaxonomy(){
		if(productType == null){
			return false;
		}
		// Code "3010-0005" or "3010-0006" gives true; anything else, including a null code, gives
		// false.
		if("3010-0005".equals(productType.getCode()) 
				|| "3010-0006".equals(productType.getCode())){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否是社保产品
	 * @return
	 */
	public boolean isSocialSecurityTaxonomy(){
		if(productType == null){
			return false;
		}
		return "3010-0003".equals(productType.getCode());		
	}
	
	/**
	 * 判断是否是养老
	 * @return
	 */
	public boolean isAnnuityTaxonomy(){
		if(productType == null){
			return false;
		}
		return "3010-0002".equals(productType.getCode());		
	}
	
	/**
	 * 判断是否是定向
	 * @return
	 */
	public boolean isDirectionalTaxonomy(){
		if(productType == null){
			return false;
		}
		return "3010-0007".equals(productType.getCode());		
	}
	
	/**
	 * 判断是否是理财、集合、特定
	 * @return
	 */
	public boolean isFinancialManagementTaxonomy(){
		if(productType == null){
			return false;
		}
		return "3010-0004".equals(productType.getCode());		
	}
	
	/**
	 * 判断是否是季度菜单
	 * @return
	 */
	public boolean isQuaterTaxonomy(){
		if(menuPeriod == null){
			return false;
		}
		// Uses the same null handling as the product predicates: a null period or a null code
		// returns false.
		return "2018-2410".equals(menuPeriod.getCode());
	}
	
	/**
	 * 判断是否是年度菜单
	 * @return
	 */
	public boolean isYearTaxonomy(){
		if(menuPeriod == null){
			return false;
		}
		return "2018-2430".equals(menuPeriod.getCode());
	}
	
	/**
	 * 判断是否是半年度菜单
	 * @return
	 */
	public boolean isHalfYearTaxonomy(){
		if(menuPeriod == null){
			return false;
		}
		return "2018-2420".equals(menuPeriod.getCode());
	}	
	
	/**
	 * 判断是否是日度
	 * @return
	 */
	public boolean isDayTaxonomy(){
		if(menuPeriod == null){
			return false;
		}
		return "2018-2440".equals(menuPeriod.getCode());
	}	
	
	/**
	 * 判断是否是按需
	 * @return
	 */
	public boolean isNoticeTaxonomy(){
		if(menuPeriod == null){
			return false;
		}
		return "2018-2450".equals(menuPeriod.getCode());
	}

	/**
	 * 判断是否是注册报告
	 * @return
	 */
	public boolean isZPBGTaxonomy(){
		if(menuPeriod == null){
			return false;
		}
		// Unlike its neighbours, this compares against a 2018-01 code rather than a 2018-24 one.
		// It is the only period check outside that 2018-24 series.
		return "2018-0121".equals(menuPeriod.getCode());
	}
	
	/**
	 * 判断是否是周度
	 * @return
	 */
	public boolean isWeekTaxonomy(){
		if(menuPeriod == null){
			return false;
		}
		return "2018-2480".equals(menuPeriod.getCode());
	}
	
	/**
	 * 判断是否是月度
	 * @return
	 */
	public boolean isMonthTaxonomy(){
		if(menuPeriod == null){
			return false;
		}
		return "2018-2460".equals(menuPeriod.getCode());
	}
}
