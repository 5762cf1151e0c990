/*
 * Decides whether a main financial indicator fact should skip prior-year data. It returns true
 * only when the concept parses to a ZhuYaoCaiWuZhiBiaoEnum value, the fact's context type is
 * negative, and the report's period code appears in the list stored under a fixed key of the
 * shared period map.
 */
package net.obsavex.datatrans.service.impl;

import java.util.List;
import java.util.Map;

import net.obsavex.datatrans.enume.ZhuYaoCaiWuZhiBiaoEnum;
import net.obsavex.datatrans.model.InterfaceXMLModel;
import net.obsavex.report.model.Report;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;

/**
 * 
 * <p>英文版中无需处理的事实。</p>
 * 
 *
 */
public class NoDisposeTfactUtils {
	
	/**
	 * 基金主要财务指标不需获取上年数据
	 * @return boolean 
	 */
	public static boolean jiBaoZhuYaoCaiWuZhiBiao(Tfact tfact,Report report){
		InterfaceXMLModel model = InterfaceXMLModel.getInterModel();
		ZhuYaoCaiWuZhiBiaoEnum zhuYaoCaiWuZhiBiaoEnum = ZhuYaoCaiWuZhiBiaoEnum.parse(tfact.getConceptId());
		if(zhuYaoCaiWuZhiBiaoEnum==null){
			return false;
		}else{
			Tcontext tcontext = tfact.getContext();
			// A null context, a non-negative context type or a report without a period all fall
			// through to false.
			if (tcontext!=null&&tcontext.getContextType()<0){
				Enumeration enumer = report.getPeriod();
				if (enumer!=null){
					Map<String,List<String>> map = model.getPreiodMap();
					
					if(map==null ||map.isEmpty()){
						return false;
					}
					List<String>periodList = map.get("2018-2410");
					if(periodList==null||map.isEmpty()){
						return false; 
					}
					// A linear scan that stops at the first period code matching the report's
					// period.
					for (String periodCode:periodList){
						if(periodCode.equals(enumer.getCode())){
							return true;
						}
					}
					return false;
				}
			}
		}
		
		return false;
	}
	 
}
