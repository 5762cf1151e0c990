/*
 * JSP tag that writes a JavaScript array of [code, value] pairs for the enums of the dictionary
 * named dictName, optionally starting with an "all" entry. doStartTag fetches the service bean
 * once, and doEndTag builds the text and writes it to the page. A missing dictionary or an empty
 * enum list replaces the whole output with a plain message.
 */
package net.obsavex.x27.dict.web.tag;

import java.util.Iterator;
import java.util.List;

import net.obsavex.x27.dict.model.Dict;
import net.obsavex.x27.dict.model.Enums;
import net.obsavex.x27.dict.service.DictService;
import net.obsavex.x27.util.web.BaseTag;
import net.obsavex.x27.util.web.TagUtils;

import org.apache.commons.lang.StringEscapeUtils;

public class EnumOptionExtTag extends BaseTag {
    private String needAll;

    private String dictName;

    /**
     * Static, so the bean fetched by the first tag instance is shared by every later instance.
     */
    private static DictService dictService;

    @Override
    public int doStartTag() {    
        if (dictService == null) {
            dictService = (DictService) super.getWebApplicationContext()
                    .getBean("dictService");
        }
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() {
        StringBuffer sb = new StringBuffer();

        sb.append("[");
        if (needAll != null) {
            // needAll becomes the code of a leading entry labelled 全部, and its trailing comma sits
            // in front of the first enum entry.
            sb.append("['" + StringEscapeUtils.escapeJavaScript(needAll) + "', '全部'],");
        }

        Dict entity = dictService.findByName(dictName);
        if (entity == null) {
            // The buffer is replaced, not appended to, so the all entry is dropped and the output
            // is no longer an array.
            sb = new StringBuffer("不存在此字典'" + dictName + "'");
        } else if (entity.getEnumList() == null
                || entity.getEnumList().size() == 0) {
            sb = new StringBuffer("不存在枚举");
        } else {
            int num = 1;
            List enumList = entity.getEnumList();
            Iterator iter = enumList.iterator();
            while (iter.hasNext()) {
                Enums element = (Enums) iter.next();
                
                // Code and value are escaped for JavaScript so that quotes inside them cannot end
                // the single-quoted literal.
                sb.append("['" + StringEscapeUtils.escapeJavaScript(element.getCode()) + "', '"
                        + StringEscapeUtils.escapeJavaScript(element.getValue()) + "']"); 
                
                // A comma follows every entry except the last; with three enums, num 1 and 2 add
                // commas and num 3 does not.
                if (num != enumList.size()) {
                    sb.append(",");
                }
                num++;
            }
            sb.append("]");
        }
        TagUtils.pageContextWrite(this.pageContext, sb.toString());
        
        return EVAL_PAGE;
    }

    public void setNeedAll(String needAll) {
        this.needAll = needAll;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

}
