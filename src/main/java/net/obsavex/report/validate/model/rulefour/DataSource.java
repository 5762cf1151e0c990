/*
 * Models one data source entry of the RuleFour section. It holds inherited name, description and
 * namespace, a required value type, a parent, two flags parsed from strings and the list of
 * DataRange children. ValidateConfigLoader sets the scalar fields from the element's attributes,
 * then appends one DataRange per child element. Any setter that throws X27Exception, here or in a
 * range, makes the loader discard the entry.
 */
package net.obsavex.report.validate.model.rulefour;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.report.validate.model.ValidateElementBase;
import net.obsavex.report.validate.model.ValidateTypeEnum;
import net.obsavex.x27.exception.X27Exception;

/**
 * 对应xml中DataSource
 * 
 */
public class DataSource extends ValidateElementBase {
    /**
     * 类型
     */
    ValidateTypeEnum type;

    /**
     * 父级
     */
    String parent;

    /**
     * 下级DataRange列表
     */
    List<DataRange> dataRangeList = new ArrayList<DataRange>();

    /**
     * 是否校验端域
     */
    private boolean isCheckGrade;
    /**
     * 权重值是否可以为空
     */
    private boolean nullAble;

    /**
     * 类型
     * 
     * @return
     */
    public ValidateTypeEnum getType() {
        return type;
    }

    /**
     * Parses through ValidateTypeEnum. A missing or unsupported value throws X27Exception carrying
     * that value instead of leaving the type null.
     */
    public void setType(String type) {
        ValidateTypeEnum typeEnum = ValidateTypeEnum.parse(type);
        if (typeEnum == null) {
            throw new X27Exception("" + type + "该类型不支持");
        }
        this.type = typeEnum;
    }

    /**
     * 父科目
     */
    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public List<DataRange> getDataRangeList() {
        return dataRangeList;
    }

    public void setDataRangeList(List<DataRange> dataRangeList) {
        this.dataRangeList = dataRangeList;
    }

    public boolean isCheckGrade() {
        return isCheckGrade;
    }

    /**
     * 是否校验端域
     * 
     * @param isCheckGrade
     */
    public void setCheckGrade(String isCheckGrade) {
        // Only a case-insensitive "true" turns the check on, so "TRUE" gives true while null, ""
        // or "yes" all give false.
        if ("true".equalsIgnoreCase(isCheckGrade)) {
            this.isCheckGrade = true;
        } else {
            this.isCheckGrade = false;
        }
    }

    public boolean isNullAble() {
        return nullAble;
    }

    public void setNullAble(String nullAble) {
        // This is the opposite default to setCheckGrade: only a case-insensitive "false" disallows
        // empty weights, and null, "" or any other text leaves them allowed.
        if ("false".equalsIgnoreCase(nullAble)) {
            this.nullAble = false;
        } else
            this.nullAble = true;// 默认 允许为空
    }
}
