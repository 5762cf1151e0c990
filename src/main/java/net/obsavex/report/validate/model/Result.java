/*
 * Records one validation outcome. It holds a type from the RESULT_TYPE constants, a pass state
 * from the VERIFY constants that starts as pass, a description, a title, and untyped lists of
 * formula descriptions and elements. getSmallDescription shortens long descriptions for display
 * without cutting inside an angle-bracket tag.
 */
package net.obsavex.report.validate.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 校验结果
 */
public class Result extends BaseObject {


    //校验结果 1 通过 0 不通过 2 警告
    public static final String VERIFY_warn = "2";
    public static final String VERIFY_pass = "1";
    public static final String VERIFY_failure = "0";

    //校验类型
    /**1.计算一致性 */
    public static final int RESULT_TYPE_calculation = 1;
    /**2.数据项一致性 */
    public static final int RESULT_TYPE_dataitem = 2;
    /**3.文档框架一致性 */
    public static final int RESULT_TYPE_documentframe = 3;
    /** 4.报文校验*/
    public static final int RESULT_TYPE_report = 4;


    /**
     * A character count; shortening starts at this index.
     */
    public static final int SMALL_DESCRIPTION = 50;

    //校验类型
    private int type;

    //校验描述信息
    private String description;
    //小标题
    private String title;

    //校验是否通过
    private String passVerify = VERIFY_pass;

    //校验公式描述
    private List functionDescription = new LinkedList();

    /**
     * Raw list with no element type, so anything can be added and readers must cast.
     */
    private List elementList = new ArrayList();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List getElementList() {
        return elementList;
    }

    public void setElementList(List elementList) {
        this.elementList = elementList;
    }

    public List getFunctionDescription() {
        return functionDescription;
    }

    public void setFunctionDescription(List functionDescription) {
        this.functionDescription = functionDescription;
    }

    public String getPassVerify() {
        return passVerify;
    }

    public void setPassVerify(String passVerify) {
        this.passVerify = passVerify;
    }

    public String getSmallDescription() {
        //截取每行信息中超过字数
        if (StringUtils.isBlank(this.description)) {
            return description;
        }
        if (this.description.length() < SMALL_DESCRIPTION) {
            return description;
        }

        // Set while inside a <...> span, so no cut is made there. For a 60-character plain text
        // the loop reaches index 50 outside a tag and returns the first 51 characters plus "...".
        // If index 50 falls inside a tag, the cut moves to the first closing '>' and includes it.
        // If the tag never closes, or the first allowed cut is the last character (for example,
        // length 51), the full text is returned.
        boolean hasLt = false;
        for (int i = 0; i < this.description.length(); i++) {
            char charStr = this.description.charAt(i);
            if (charStr == '<') {
                hasLt = true;
            } else if (charStr == '>') {
                hasLt = false;
            }

            if (i >= SMALL_DESCRIPTION && !hasLt) {
                if (i == this.description.length() - 1) {
                    return description;
                }
                return this.description.substring(0, i+1) + "...";
            }
        }

        return description;
    }

    @Override
    public String toString() {
        // Leaves out title, passVerify and functionDescription, so two results with different pass
        // states can print the same.
        return "[type = " + type + " description = " + description +" elementList = " + elementList + "]";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
