/*
 * Persists flow nodes, removes a node together with the lines attached to it, and reports the
 * largest stored coordinates with a floor of 100.
 */
package net.obsavex.flow.manager;

import java.util.Iterator;
import java.util.List;

import net.obsavex.flow.model.FlowNode;
import net.obsavex.x27.util.hibernate.BaseManager;

public class FlowNodeManager extends BaseManager
{
    /**
     * Must be injected before deleteById is called, or that call fails with a
     * NullPointerException.
     */
    private FlowLineManager flowLineManager;

    public void setFlowLineManager(FlowLineManager flowLineManager)
    {
        this.flowLineManager = flowLineManager;
    }

    @Override
    public Class getModelClass()
    {
        return FlowNode.class;
    }

    @Override
    public void deleteById(String id)
    {
        // Lines go first so none are left pointing at the node; a missing node is then skipped
        // without error.
        flowLineManager.deleteByNodeId(id);
        Object obj = super.findByIdAllowNull(id);
        if(obj!= null){
            super.delete(obj); 
        }
        
    }

    /**
     * Scans all nodes and never returns below 100: nodes at x 40 and 250 give 250, while nodes all
     * left of 100, or no nodes, give 100.
     */
    public int getMaxX()
    {
        List list = findList();
        if (list == null || list.size() == 0)
        {
            return 100;
        }
        int temp = 100;
        Iterator it = list.iterator();
        while (it.hasNext())
        {
            FlowNode node = (FlowNode) it.next();
            if (node.getX() > temp)
            {
                temp = node.getX();
            }
        }
        return temp;
    }

    public int getMaxY()
    {
        List list = findList();
        if (list == null || list.size() == 0)
        {
            return 100;
        }
        int temp = 100;
        Iterator it = list.iterator();
        while (it.hasNext())
        {
            FlowNode node = (FlowNode) it.next();
            if (node.getY() > temp)
            {
                temp = node.getY();
            }
        }
        return temp;
    }

}
