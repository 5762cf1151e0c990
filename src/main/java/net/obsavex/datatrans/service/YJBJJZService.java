package net.obsavex.datatrans.service;

import java.util.List;
import java.util.Map;

import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

/** 银监的报告接口解析 */
public interface YJBJJZService {
	/**
	 * 查询 财务指标的
	 * 
	 * @param tptuple 查询条件
	 * @param interfaceModel
	 * @param financeDtYearMap 年面的计量单位
	 * @return
	 */
	List<Ttuple> readTfactList(//
			Ttuple tptuple, //
			InterfaceModel interfaceModel,//
			 Map<String, FinanceDtYear> financeDtYearMap);

	/**
	 * 查询 图形化
	 * 
	 * @param ttuple 查询条件
	 * @param interfaceModel
	 * @return
	 */
	List<Ttuple> readGraphTfactList(//
			Ttuple  ttuple, //
			InterfaceModel interfaceModel);

}
