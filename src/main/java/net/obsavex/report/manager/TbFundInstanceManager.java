/*
 * Stores and fetches TbFundInstance rows parsed from an XML file: saveXmlToDB2 saves the parsed
 * elements in list order, and findTFIByFileName returns the rows recorded for one file name.
 */
package net.obsavex.report.manager;

import java.util.List;

import net.obsavex.report.model.TbFundInstance;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * TbFundInstance 持久层管理
 */
public class TbFundInstanceManager extends BaseManager{

	public Class getModelClass() {
		return TbFundInstance.class;
	}
	
	/**
	 * 将xml解析出的数据逐条保存
	 * @param list
	 */
	public void saveXmlToDB2(List list) {
		for (int i = 0; i < list.size(); i++) {
			// Every element must be a TbFundInstance or the cast throws ClassCastException; each
			// element is saved in a separate call.
			TbFundInstance tbFundInstance = (TbFundInstance) list.get(i);
			super.save(tbFundInstance);
		}
	}
	
	/**
	 * 根据xml文件名称查询数据并返回
	 * @param fileName
	 * @return
	 */
	public List<TbFundInstance> findTFIByFileName(String fileName){
		DetachedCriteria dc = super.getDetachedCriteria();
		// A blank fileName applies no filter and returns all rows.
		if (StringUtils.isNotBlank(fileName)) {
			dc.add(Restrictions.eq("fileName", fileName));
		}
		return super.findList(dc);
	}
}
