/*
 * Models one range entry under a RuleFour data source: inherited name, description and namespace,
 * a weight type and a parent string. ValidateConfigLoader fills every field but the parent from
 * the child element's attributes and appends the result to the owning DataSource's list.
 */
package net.obsavex.report.validate.model.rulefour;

import net.obsavex.report.validate.model.ValidateElementBase;
import net.obsavex.report.validate.model.ValidateTypeEnum;
import net.obsavex.x27.exception.X27Exception;

/**
 * 对应xml中DataSource/DataRange
 * 
 */
public class DataRange extends ValidateElementBase {
    /**
     * 枚举值
     */
    ValidateTypeEnum weight;

    /**
     * 父级
     */
    String parent;

    /**
     * 枚举值
     */
    public ValidateTypeEnum getWeight() {
        return weight;
    }

    /**
     * An unsupported or missing value makes ValidateTypeEnum.parse return null and this throws
     * X27Exception naming the value. The loader catches that exception and drops the whole
     * enclosing DataSource.
     */
    public void setWeight(String weight) {
        ValidateTypeEnum typeEnum = ValidateTypeEnum.parse(weight);
        if (typeEnum == null) {
            throw new X27Exception("" + weight + "该类型不支持");
        }
        this.weight = typeEnum;
    }

    /**
     * 父级
     * 
     * @return
     */
    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
