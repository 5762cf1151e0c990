package net.obsavex.report.service;

/**
 * Declares no checked exception, so an insert failure can only propagate unchecked.
 */
public interface TbFundInstanceService {
	/**
	 * 保存xml到tb_fund_instance
	 * 
	 * @param xml
	 *            xml的字符串,如果插入失败，则导入只能失败
	 */
	void saveXmlToDB(String xml);

}
