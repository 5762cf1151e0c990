/*
 * JSP tag that writes the HTML-escaped value of the enum found by enumCode, or a message when the
 * code is empty or unknown. The service bean is looked up once and then kept in a static field
 * shared by all instances.
 */
package net.obsavex.x27.dict.web.tag;

import net.obsavex.x27.dict.model.Enums;
import net.obsavex.x27.dict.service.EnumService;
import net.obsavex.x27.util.web.BaseTag;
import net.obsavex.x27.util.web.TagUtils;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class EnumValueTag extends BaseTag {
    // 枚举码
   private String enumCode;

   private static EnumService enumService;
   
   @Override
   public int doStartTag() {
       if (enumService == null) {
           enumService = (EnumService) super.getWebApplicationContext()
                   .getBean("enumService");
       }
       return EVAL_BODY_INCLUDE;
   }

   @Override
   public int doEndTag() {
       String enumValue = "null";
       
       // isEmpty treats both null and "" as missing.
       if (StringUtils.isEmpty(enumCode)) {
           enumValue = "请传入编码!";
       } else {
           // The lookup uses the full code; codes saved through DictCtrl have the form
           // dictCode-suffix.
           Enums entity = enumService.findByCode(enumCode);
           if (entity != null) {
               enumValue = StringEscapeUtils.escapeHtml(entity.getValue());
           } else {
               enumValue = "此编码'" + StringEscapeUtils.escapeHtml(enumCode) + "'不存在!";
           }
       }

       TagUtils.pageContextWrite(this.pageContext, enumValue);
       
       return EVAL_PAGE;
   }

    public String getEnumCode() {
        return enumCode;
    }

    public void setEnumCode(String enumCode) {
        this.enumCode = enumCode;
    }
}
