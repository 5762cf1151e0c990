/*
 * Bundles the inputs for generating benchmark-comparison return data into one object handed
 * between steps: a cloned Ttuple, the DbSQLConfig, a period name with start and end date strings,
 * an InterfaceModel and a map of FinanceDtYear entries. Everything is set once in the constructor,
 * and the class offers getters only, with no setters.
 */
package net.obsavex.datatrans.dbsql.model;

import java.util.Map;

import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.datatrans.dbsql.util.DbSQLConfig;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

/**
 * 生成业绩比较基准收益率的参数传递类
 *
 */
public class ParamModel {
	
	//sa_BenBaoGaoQiJiHeJiHuaFenEJingZhiZengChangLvJiQiYuTongQiYeJiBiJiaoJiZhunShouYiLvBiJiao
	Ttuple cloneTtuple;
	
	DbSQLConfig dbsqlConfig;
	
	String jieDuanName;  
	
	String startDate;  
	
	String endDate;    
	
	InterfaceModel interfaceModel;
	
	Map<String, FinanceDtYear> sqlmap;

	/**
	 * Stores each argument as given, with no null checks. The map is kept by reference, so later
	 * changes the caller makes to it show through getSqlmap.
	 */
	public ParamModel(Ttuple cloneTtuple, DbSQLConfig dbsqlConfig,
			String jieDuanName, String startDate, String endDate, InterfaceModel interfaceModel, Map<String, FinanceDtYear> sqlmap) {
		super();
		this.cloneTtuple = cloneTtuple;
		this.dbsqlConfig = dbsqlConfig;
		this.jieDuanName = jieDuanName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.interfaceModel = interfaceModel;
		this.sqlmap = sqlmap;
	}

	public Ttuple getCloneTtuple() {
		return cloneTtuple;
	}
	
	
	public DbSQLConfig getDbsqlConfig() {
		return dbsqlConfig;
	}

	
	public String getJieDuanName() {
		return jieDuanName;
	}

	
	public String getStartDate() {
		return startDate;
	}

	
	public String getEndDate() {
		return endDate;
	}

	
	public InterfaceModel getInterfaceModel() {
		return interfaceModel;
	}

	
	public Map<String, FinanceDtYear> getSqlmap() {
		return sqlmap;
	}


	
}
