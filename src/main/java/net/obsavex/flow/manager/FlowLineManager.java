/*
 * Hibernate-backed access to stored flow lines, looked up by the string id of the node at either
 * end.
 */
package net.obsavex.flow.manager;

import java.util.List;

import net.obsavex.flow.model.FlowLine;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class FlowLineManager extends BaseManager
{
    @Override
    public Class getModelClass()
    {
        return FlowLine.class;
    }

    /**
     * Several lines may leave the same node, but only the first row of the result list is
     * returned, in whatever order the query yields.
     */
    public FlowLine getByFromId(String from)
    {
        if (StringUtils.isBlank(from))
        {
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("from.idStr", from));
        List list = super.findList(dc);
        if (list == null || list.size() == 0)
        {
            return null;
        }
        return (FlowLine) list.get(0);
    }

    /**
     * Removes every line whose from or to node has this id, so a node can be deleted without
     * leaving lines that reference it.
     */
    public void deleteByNodeId(String nodeId)
    {
        if (StringUtils.isBlank(nodeId))
        {
            return;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.or(Restrictions.eq("from.idStr", nodeId), Restrictions.eq("to.idStr", nodeId)));
        List<FlowLine> list = super.findList(dc);
        if (list != null && list.size() > 0)
        {
            for (FlowLine line : list)
            {
                super.delete(line);
            }
        }
        else
        {
            return;
        }

    }

}
