package net.obsavex.datatrans.service;

import java.util.List;

import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.xbrl.ent.instance.template.Tfact;

/**
 * 英文程序处理接口
 */
public interface ENInterface extends Interface {
	/**
	 * 程序处理文本
	 * @param tfactList 
	 * @param interfaceModel
	 * @return
	 */
	public  List<Tfact> writerExractDataReport(//
			   List<Tfact> tfactList,
			   InterfaceModel interfaceModel);
}
