/*
 * JSP tag that, at its end tag, gets the DictionaryFactory bean named by the subclass from the web
 * application context. It builds the dictionary for dictCode and writes one option per
 * enumeration, in the order the dictionary's map keeps. Codes and names are HTML-escaped. It then
 * lets the rest of the page be evaluated.
 */
package net.obsavex.x27.dict.web.tag;

import java.util.Iterator;

import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.dict.service.DictionaryFactory;
import net.obsavex.x27.util.web.BaseTag;
import net.obsavex.x27.util.web.TagUtils;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Writes the enums of the dictionary dictCode as HTML options (code as value, name as text),
 * read from the factory bean the subclass names. needAll adds a leading "全部" option with that
 * value.
 */
public abstract class DictTag extends BaseTag {

	private String dictCode;

	private String defaultSelected;

	private String needAll;

	protected abstract String getDictionaryFactoryName();

	@Override
	public int doEndTag() {
		// The subclass supplies only the bean name, so this rendering stays the same whatever
		// source the factory reads from.
		DictionaryFactory factory = (DictionaryFactory) getWebApplicationContext().getBean(getDictionaryFactoryName());
		Dictionary dictionary = factory.getDictionary(dictCode);
		StringBuffer sb = new StringBuffer();
		// A null needAll (attribute not set) adds nothing; an empty string still adds the "全部"
		// option, with an empty value.
		if (needAll != null) {
			sb.append("<option value=\"" + StringEscapeUtils.escapeHtml(needAll) + "\">全部</option>");
		}
		for (Iterator iterator = dictionary.getEnumMap().values().iterator(); iterator.hasNext();) {
			Enumeration element = (Enumeration) iterator.next();
			sb.append("<option value=\"" + StringEscapeUtils.escapeHtml(element.getCode()) + "\"");
			// A null defaultSelected selects no option; "2010-1010" selects only the option with
			// that code.
			if (element.getCode().equals(defaultSelected)) {
				sb.append(" selected");
			}
			sb.append(">" + StringEscapeUtils.escapeHtml(element.getName()) + "</option>");
		}
		TagUtils.pageContextWrite(pageContext, sb.toString());
		return EVAL_PAGE;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public void setDefaultSelected(String defaultSelected) {
		this.defaultSelected = defaultSelected;
	}

	public void setNeedAll(String needAll) {
		this.needAll = needAll;
	}
}
