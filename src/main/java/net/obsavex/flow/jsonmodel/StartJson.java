/*
 * JSON form of a start node; only its type differs from NodeJson.
 */
package net.obsavex.flow.jsonmodel;

public class StartJson extends NodeJson
{

    public StartJson()
    {
        super.setType(TypeEnum.start.getValue());
        
    }
}
