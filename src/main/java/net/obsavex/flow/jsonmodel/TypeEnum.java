/*
 * Names the four element kinds of a flow diagram and maps their JSON type strings back to
 * constants.
 */
package net.obsavex.flow.jsonmodel;

import org.apache.commons.lang.StringUtils;

public enum TypeEnum
{
    node("node"),
    start("start"),
    end("end"),
    line("line");
    private String value;

    TypeEnum(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Exact, case-sensitive match; blank, null or unknown strings give null, so "END" returns
     * null.
     */
    public static TypeEnum parse(String type)
    {
        if (StringUtils.isBlank(type))
        {
            return null;
        }
        if (type.equals(node.getValue()))
        {
            return node;
        }
        else if (type.equals(start.getValue()))
        {
            return start;
        }
        else if (type.equals(end.getValue()))
        {
            return end;
        }
        else if (type.equals(line.getValue()))
        {
            return line;
        }
        return null;
    }
}
