/*
 * JSP tag that writes HTML option elements for the enums of the dictionary named dictName. An enum
 * whose code equals defaultSelected is marked selected, and an optional leading option carries the
 * needAll value. doStartTag fetches the shared service bean once, and doEndTag builds the options
 * and writes them to the page.
 */
package net.obsavex.x27.dict.web.tag;

import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringEscapeUtils;

import net.obsavex.x27.dict.model.Dict;
import net.obsavex.x27.dict.model.Enums;
import net.obsavex.x27.dict.service.DictService;
import net.obsavex.x27.util.web.BaseTag;
import net.obsavex.x27.util.web.TagUtils;

public class EnumOptionTag extends BaseTag {
    
    private String defaultSelected;

    private String needAll;

    private String dictName;

    /**
     * Static, so every instance reuses the bean looked up by the first doStartTag.
     */
    private static DictService dictService;

    @Override
    public int doStartTag() throws JspException {
        if (dictService == null) {
            dictService = (DictService) super.getWebApplicationContext()
                    .getBean("dictService");
        }
        
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspException {
        
        StringBuffer sb = new StringBuffer();
        // A null default becomes empty so that the equals call below cannot throw.
        defaultSelected = defaultSelected == null ? "" : defaultSelected;
        if (needAll != null) {
            sb.append("<option value='" + StringEscapeUtils.escapeHtml(needAll) + "'>全部</option>");
        }

        Dict entity = dictService.findByName(dictName);
        if (entity == null) {
            // Replacing the buffer discards the all option, leaving a single empty-valued option
            // that carries the message.
            sb = new StringBuffer("<option value=''>不存在此字典'" + StringEscapeUtils.escapeHtml(dictName)
                    + "'</option>");
        } else if (entity.getEnumList() == null
                || entity.getEnumList().size() == 0) {
            sb = new StringBuffer("<option value=''>不存在枚举</option>");
        } else {

            Iterator enumList = entity.getEnumList().iterator();
            while (enumList.hasNext()) {
                Enums element = (Enums) enumList.next();
                String value = element.getCode();
                String text = element.getValue();
                sb.append("<option value=\"" + StringEscapeUtils.escapeHtml(value) + "\"");
                // An exact, case-sensitive match against the raw code; every enum that matches
                // gets the selected attribute.
                if (defaultSelected.equals(value)) {
                    sb.append(" selected ");
                }
                sb.append(">" + StringEscapeUtils.escapeHtml(text) + "</option>");
            }
        }
        TagUtils.pageContextWrite(this.pageContext, sb.toString());
        
        return EVAL_PAGE;
    }

    public void setDefaultSelected(String defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setNeedAll(String needAll) {
        this.needAll = needAll;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

}
