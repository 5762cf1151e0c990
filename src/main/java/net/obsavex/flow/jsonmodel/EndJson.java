/*
 * Builds the JSON form of a flow's end node: a fixed 20 by 20 oval, optionally positioned and
 * labelled from a stored FlowNode.
 */
package net.obsavex.flow.jsonmodel;

import net.obsavex.flow.model.FlowNode;

public class EndJson extends NodeJson
{

    public EndJson()
    {
        super.setType(TypeEnum.end.getValue());
        super.setHeight(20);
        super.setWidth(20);
        super.setShapes(ShapesEnum.oval);
    }

    public EndJson(FlowNode flowNode)
    {
        this();
        super.setId(flowNode.getIdStr());
        super.setName(flowNode.getLabel());
        super.setLeft(flowNode.getX());
        this.setTop(flowNode.getY());
    }

}
