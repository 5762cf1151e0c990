/*
 * Holds the JSON form of a connection between two flow nodes, built either from a stored FlowLine
 * or from a parsed JSON element. The from and to fields carry the ids of the endpoint nodes as
 * strings, and ShapesEnum names the two drawing styles a line may use.
 */
package net.obsavex.flow.jsonmodel;

import net.obsavex.flow.model.FlowLine;
import net.obsavex.xbrl.ent.menu.core.JSONHelper;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonNode;

public class LineJson extends FlowElementBaseJson
{
    /**
     * Copies only the name from the stored line; shape, id, number and endpoints stay unset.
     */
    public LineJson(FlowLine flowLine)
    {
        super.setType(TypeEnum.line.getValue());
        this.setName(flowLine.getName());

    }

    public LineJson(JsonNode lineNode)
    {
        super.setType(TypeEnum.line.getValue());
        this.setShape(JSONHelper.getTextValue(lineNode, "shape"));
        this.setName(JSONHelper.getTextValue(lineNode, "name"));
        this.setId(JSONHelper.getTextValue(lineNode, "id"));
        this.setNumber(JSONHelper.getIntValue(lineNode, "number"));
        this.setFrom(JSONHelper.getTextValue(lineNode, "from"));
        this.setTo(JSONHelper.getTextValue(lineNode, "to"));

    }

    private String from;

    private String to;

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public enum ShapesEnum
    {
        line("line"), polyline("polyline");

        private String value;

        ShapesEnum(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        /**
         * Matches case-sensitively on the exact value, so "Line" or an unknown shape gives null,
         * as does a blank or null string.
         */
        public static ShapesEnum parse(String shape)
        {
            if (StringUtils.isBlank(shape))
            {
                return null;
            }
            if (shape.equals(line.getValue()))
            {
                return line;
            }
            else if (shape.equals(polyline.getValue()))
            {
                return polyline;
            }
            return null;
        }

    }

}
