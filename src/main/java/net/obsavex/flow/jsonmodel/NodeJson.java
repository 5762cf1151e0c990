/*
 * Holds the JSON form of a flow node with its position and size, and chooses the concrete subclass
 * from a type string. getRectNode converts a stored FlowNode and getNodeJsonByJson converts a
 * parsed JSON element. Both pick StartJson, EndJson or NodeJson through TypeEnum.parse and return
 * null for any other type. The subclass constructors set type and shape defaults, and the
 * factories then overwrite fields from their source.
 */
package net.obsavex.flow.jsonmodel;

import net.obsavex.flow.model.FlowNode;
import net.obsavex.xbrl.ent.menu.core.JSONHelper;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonNode;

public class NodeJson extends FlowElementBaseJson
{
    /**
     * A start node gets only its id copied, keeping zero position and size, while end and plain
     * nodes copy id, label and coordinates through their FlowNode constructors. A line or unknown
     * type yields null.
     */
    public static NodeJson getRectNode(FlowNode flowNode)
    {
        NodeJson nodeJson = null;
        if (TypeEnum.start.equals(TypeEnum.parse(flowNode.getType())))
        {
            nodeJson = new StartJson();
            nodeJson.setId(flowNode.getIdStr());
        }
        else if (TypeEnum.end.equals(TypeEnum.parse(flowNode.getType())))
        {
            nodeJson = new EndJson(flowNode);
        }
        else if (TypeEnum.node.equals(TypeEnum.parse(flowNode.getType())))
        {
            nodeJson = new NodeJson(flowNode);
        }

        return nodeJson;
    }

    public static NodeJson getNodeJsonByJson(JsonNode jsonNode)
    {
        String type = JSONHelper.getTextValue(jsonNode, "type");
        if (StringUtils.isBlank(type))
        {
            return null;
        }
        NodeJson nodeJson = null;
        if (TypeEnum.start.equals(TypeEnum.parse(type)))
        {
            nodeJson = new StartJson();
        }
        else if (TypeEnum.end.equals(TypeEnum.parse(type)))
        {
            nodeJson = new EndJson();
        }
        else if (TypeEnum.node.equals(TypeEnum.parse(type)))
        {
            nodeJson = new NodeJson();
        }
        if (nodeJson == null)
            return null;
        // Every field is then overwritten from the JSON, so the size and shape that EndJson's
        // constructor set are replaced by whatever the JSON holds.
        nodeJson.setName(JSONHelper.getTextValue(jsonNode, "name"));
        nodeJson.setHeight(JSONHelper.getIntValue(jsonNode, "height"));
        nodeJson.setId(JSONHelper.getTextValue(jsonNode, "id"));
        nodeJson.setLeft(JSONHelper.getIntValue(jsonNode, "left"));
        nodeJson.setNumber(JSONHelper.getIntValue(jsonNode, "number"));
        nodeJson.setShape(JSONHelper.getTextValue(jsonNode, "shape"));
        nodeJson.setTop(JSONHelper.getIntValue(jsonNode, "top"));
        // Resets type to the same string that selected the subclass, since parse matched it
        // exactly.
        nodeJson.setType(JSONHelper.getTextValue(jsonNode, "type"));
        nodeJson.setWidth(JSONHelper.getIntValue(jsonNode, "width"));
        return nodeJson;
    }

    public static NodeJson getRectNode()
    {
        return new NodeJson();
    }

    /**
     * Protected so StartJson and EndJson can chain to it; their own constructors then replace the
     * node type.
     */
    protected NodeJson()
    {
        super.setType(TypeEnum.node.getValue());
    }

    /**
     * Plain nodes from storage are rectangles with a fixed 75 by 70 size, placed at the stored x
     * and y.
     */
    private NodeJson(FlowNode flowNode)
    {
        super.setType(TypeEnum.node.getValue());
        this.setShapes(ShapesEnum.rect);
        super.setId(flowNode.getIdStr());
        super.setName(flowNode.getLabel());
        this.left = flowNode.getX();
        this.top = flowNode.getY();
        this.width = 75;
        this.height = 70;
    }

    private int left;

    private int top;

    private int width;

    private int height;

    /**
     * Stores the enum's string value as the shape; a null argument throws NullPointerException.
     */
    public void setShapes(ShapesEnum shapes)
    {
        super.setShape(shapes.getValue());
    }

    public int getLeft()
    {
        return left;
    }

    public void setLeft(int left)
    {
        this.left = left;
    }

    public int getTop()
    {
        return top;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public enum ShapesEnum
    {
        oval("oval"), img("img"), rect("rect");
        private String value;

        ShapesEnum(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        public static ShapesEnum parse(String type)
        {
            if (StringUtils.isBlank(type))
            {
                return null;
            }
            if (type.equals(oval.getValue()))
            {
                return oval;
            }
            else if (type.equals(img.getValue()))
            {
                return img;
            }
            else if (type.equals(rect.getValue()))
            {
                return rect;
            }
            return null;
        }
    }
}
