package net.obsavex.log.serviceLog;

import java.util.List;

import net.obsavex.log.model.SystemLog;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * Read-side queries over system logs and their CLOB details.
 */
public interface SystemLogService
{
    
    /**
     * 根据实体参数返回分页数据
     * 
     * @param systemLog SystemLog实体类
     * @param pageParam
     */
    public Page findSysLogPageByExample(SystemLog systemLog, PageParam pageParam);
    
    /**
     * 时间区间内查询
     * 
     * @param example
     * @param pageParam
     * @param startDate 起始日期
     * @param endDate 结束日期
     * @return Page
     */
    public Page findStartEndTime(SystemLog example, PageParam pageParam, String startDate,
            String endDate);
    
    /**
     * 找主表的id号
     * 
     * @param idStr
     * @return
     */
    public SystemLog findObjectId(String idStr);
    
    /**
     * 根据操作日志系统主表ID，查找相应的CLOB数据
     * 
     * @param id
     * @return List<LogCLOBMessage>
     */
    public List<SystemLog.LogCLOBMessage> findLogCLOBMessage(String id);
}
