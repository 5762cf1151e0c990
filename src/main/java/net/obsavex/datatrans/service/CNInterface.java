/*
 * Declares the Chinese-language processing steps, each driven by an InterfaceModel: one turns a
 * list of facts into a result list, one saves a tuple's data as a list of tuples, and one saves a
 * single item.
 */
package net.obsavex.datatrans.service;

import java.util.List;

import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

/**
 * 中文接口
 */
public interface CNInterface extends Interface {
	
	/**
	 * 程序处理文本
	 * @param tfactList 
	 * @param interfaceModel
	 * @return
	 */
	public  List<Tfact> writerExractDataReport(//
			   List<Tfact> tfactList,
			 InterfaceModel interfaceModel);
	/**
	 * 保存tuple 中的数据
	 * @param tfact
	 * @param interfaceModel
	 * @return
	 */
	public  List<Ttuple> saveTtupleData(
			Ttuple tfact,  
			InterfaceModel interfaceModel
			);
	public   Titem saveTitemData(
			Titem titem, 
			InterfaceModel interfaceModel);
}
