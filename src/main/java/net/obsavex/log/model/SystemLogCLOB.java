/*
 * Detail row of a log entry: idStr holds the id of its main SystemLog row, and remark holds the
 * detail text.
 */
package net.obsavex.log.model;

import net.obsavex.x27.util.hibernate.BaseModel;

public class SystemLogCLOB extends BaseModel
{
    
    // 操作日志系统表ID
    private String idStr;
    
    // 备注 操作对象的子属性
    private String remark;
    
    public String getIdStr()
    {
        return idStr;
    }
    
    public void setIdStr(String idStr)
    {
        this.idStr = idStr;
    }
    
    public String getRemark()
    {
        return remark;
    }
    
    public void setRemark(String remark)
    {
        this.remark = remark;
    }
}
