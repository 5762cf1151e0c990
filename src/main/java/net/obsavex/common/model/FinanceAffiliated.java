/*
 * Stores an SQL snippet, a name and a sort order attached to one FinanceDtYear. It gives the log
 * overrides a fixed code, a labelled field map, and a display name built from the parent's keyy
 * and its own name.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;

import org.apache.commons.lang.StringUtils;

/**
 * 财务要素附属类
 *
 */
public class FinanceAffiliated  extends BaseLogModel{
	String idStr ;//		主键
	FinanceDtYear financedtyear ;//		财务指标
	String sqlvalue; //sql 语句
	String name;
	Integer sorting; //排序
	public String getIdStr() {
		return idStr;
	}
	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}
	public FinanceDtYear getFinancedtyear() {
		return financedtyear;
	}
	public void setFinancedtyear(FinanceDtYear financedtyear) {
		this.financedtyear = financedtyear;
	}
	
	public String getSqlvalue() {
		return sqlvalue;
	}
	public void setSqlvalue(String sqlvalue) {
		this.sqlvalue = sqlvalue;
	}
	public Integer getSorting() {
		return sorting;
	}
	public void setSorting(Integer sorting) {
		this.sorting = sorting;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0336";
	}
	@Override
	public Map<String, Object> importantToString() {
		Map<String,Object> map = new HashMap<String,Object>();
		// Stores the FinanceDtYear object itself, not one of its fields.
		map.put("指标元素", this.getFinancedtyear());
		map.put("SQL语句", this.getSqlvalue());
		map.put("名称", this.getName());
		map.put("顺序", this.getSorting());
		return map;
	}
	@Override
	public String signLogName() {
		StringBuilder sb = new StringBuilder();
		// Parent keyy K and name N give K的N, and with no parent the result is just N. The parent's
		// keyy is appended without the blank check that the name gets.
		if(this.getFinancedtyear() != null){
			sb.append(this.getFinancedtyear().getKeyy());
			sb.append("的");
		}
		if(StringUtils.isNotBlank(this.getName())){
			sb.append(this.getName());
		}
		return sb.toString();
	}
}
