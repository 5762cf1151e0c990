/*
 * A plain bean that holds a display name, an operation dictionary entry and a list of name/value
 * pairs built up through addContextList.
 */
package net.obsavex.log.model;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.hibernate.BaseObject;

public class LogResult extends BaseObject
{
    // 名称
    private String contextName;

    // 操作类型
    private Enumeration operation;

    // 数据列表
    private List<Context> contextList = new ArrayList<Context>();

    public String getContextName()
    {
        return contextName;
    }

    public Enumeration getOperation()
    {
        return operation;
    }

    public List<Context> getContextList()
    {
        return contextList;
    }

    public void setContextName(String contextName)
    {
        this.contextName = contextName;
    }

    public void setOperation(Enumeration operation)
    {
        this.operation = operation;
    }

    public void setContextList(List<Context> contextList)
    {
        this.contextList = contextList;
    }

    /**
     * Recreates the list if setContextList(null) cleared it, so adding never fails on a null list.
     */
    public void addContextList(Context context)
    {
        if (contextList == null)
        {
            contextList = new ArrayList<Context>();
        }
        contextList.add(context);
    }

    /**
     * Inner, non-static class: each Context needs an enclosing LogResult, as in result.new
     * Context(). Its value may be any object.
     */
    public class Context
    {

        // 名称
        private String name;

        // 值
        private Object value;

        public String getName()
        {
            return name;
        }

        public Object getValue()
        {
            return value;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setValue(Object value)
        {
            this.value = value;
        }

    }

}
