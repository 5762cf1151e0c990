package net.obsavex.socialsecurity.report.service;

import java.util.List;

import net.obsavex.common.template.model.Template;
import net.obsavex.xbrl.ent.menu.api.templete.Tnode;
import net.obsavex.xbrl.ent.view.api.PageElement;

import org.codehaus.jackson.JsonNode;

/**
 * Menu tree, visible columns and fact saving for the XBRL view of a report, identified by
 * controlId. The four saveFacts overloads take growing input: tuples alone, tuples with note edits
 * and removals, or tuples plus ordinary facts and a payload. Every save may throw, so callers must
 * handle failure.
 */
public interface ViewSocialXbrlService {

	/**
	 * 获取树形菜单信息
	 * 
	 * @param controlId
	 * @return
	 */
	public List<Tnode> getMenuNodeList(String controlId);

	/**
	 * 获取显示列
	 * 
	 * @param controlId
	 * @param elrString
	 * @return
	 */
	public List<PageElement> getPageElementList(String controlId, String elrString);

	/**
	 * 获取显示列
	 * 
	 * @param controlId
	 * @param elrString
	 * @param begin
	 * @param template
	 * @return
	 */
	public List<PageElement> getPageElementList(String controlId, String elrString, String begin, Template template);

	/**
	 * 保存数据
	 * 
	 * @param controlId
	 * @param tuples
	 */
	public void saveFacts(String controlId, JsonNode[] tuples) throws Exception;

	/**
	  * 保存数据
	  * @param controlId 
	  * @param tuples
	  * @param editFactNoteStr
	  * @param removeNotes
	  * @throws Exception
	 */
	void saveFacts(String controlId, JsonNode[] tuples, String editFactNoteStr, String removeNotes) throws Exception;

	/**
	 * 保存数据
	 * 
	 * @param controlId
	 * @param ttupleResult
	 * @param facts
	 * @param cons
	 * @param payload
	 * @throws Exception
	 */
	void saveFacts(String controlId, JsonNode[] ttupleResult, JsonNode[] facts, String cons, String payload)
			throws Exception;

	/**
	  * 保存数据
	  * @param controlId 报告id
	  * @param ttupleResult tuple数据
	  * @param facts 普通fact数据
	  * @param factNoteStr 附注关联参数
	  * @param payload
	  * @param remvoedNotes
	  * @throws Exception
	 */
	public void saveFacts(String controlId, JsonNode[] ttupleResult, JsonNode[] facts, String factNoteStr,
			String payload, String remvoedNotes) throws Exception;

	/**
	 * 获取tnode对象信息
	 * 
	 * @param controlId
	 * @param conceptId
	 * @return
	 */
	public Tnode getTnode(String controlId, String conceptId);

}
