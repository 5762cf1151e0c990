/*
 * Parses a whole flow diagram from a JSON string into a name, a count, a list of node models and a
 * list of line models, or serves as an empty bean filled through its setters. Nodes are built by
 * NodeJson.getNodeJsonByJson and lines by the LineJson JSON constructor. Both lists stay null
 * until their first element is added.
 */
package net.obsavex.flow.jsonmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obsavex.xbrl.ent.menu.core.JSONHelper;

import org.codehaus.jackson.JsonNode;

public class FlowJson implements Serializable
{
    private String id;

    private String name;

    public FlowJson()
    {
    }

    public FlowJson(String jsonStr)
    {
        try
        {
            JsonNode rootJson = JSONHelper.getObjectMapper().readValue(jsonStr, JsonNode.class);
            this.setName(JSONHelper.getTextValue(rootJson, "name"));
            this.setCount(JSONHelper.getIntValue(rootJson, "count"));

            // An absent or empty nodes array ends parsing here, so any lines in the same string
            // are not read.
            JsonNode[] nodeJsons = JSONHelper.toJsonNodes(rootJson.get("nodes"));

            if (nodeJsons == null || nodeJsons.length == 0)
            {
                return;
            }

            for (JsonNode jsonNode : nodeJsons)
            {
                // Returns null for a missing or unrecognized type, such as "line" or "Start", so
                // that element is skipped rather than stored.
                NodeJson nodeJson = NodeJson.getNodeJsonByJson(jsonNode);
                if (nodeJson == null)
                {
                    continue;
                }
                if (this.getNodes() == null)
                {
                    this.setNodes(new ArrayList<NodeJson>());
                }
                this.getNodes().add(nodeJson);
            }

            JsonNode[] lineJsons = JSONHelper.toJsonNodes(rootJson.get("lines"));

            if (lineJsons == null || lineJsons.length == 0)
            {
                return;
            }
            for (JsonNode linejsonNode : lineJsons)
            {
                 LineJson lineJson = new LineJson(linejsonNode);
                if (this.getLines() == null)
                {
                    this.setLines(new ArrayList<LineJson>());
                }
                this.getLines().add(lineJson);
            }
        }
        catch (Exception e)
        {
            // Any parse failure is only printed; fields set before the failure keep their values
            // and the rest stay at their defaults.
            e.printStackTrace();
        }

    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    private int count = 0;

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    private List<NodeJson> nodes;

    private List<LineJson> lines;

    public List<NodeJson> getNodes()
    {
        return nodes;
    }

    public void setNodes(List<NodeJson> nodes)
    {
        this.nodes = nodes;
    }

    public List<LineJson> getLines()
    {
        return lines;
    }

    public void setLines(List<LineJson> lines)
    {
        this.lines = lines;
    }

    /**
     * Defaults to true and is not read from the JSON string.
     */
    private boolean hasEnd = true;

    public boolean isHasEnd()
    {
        return hasEnd;
    }

    public void setHasEnd(boolean hasEnd)
    {
        this.hasEnd = hasEnd;
    }

}
