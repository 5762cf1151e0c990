package net.obsavex.log.serviceLog;

import java.util.List;

import net.obsavex.log.model.SystemLog;
import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.sf.json.JSONArray;

import org.aspectj.lang.ProceedingJoinPoint;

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

    /**
     * Around advice for the managers' save methods: logs the saved model (operation 2010-1010).
     */
    public Object getSaveAndRegist(ProceedingJoinPoint ppt) throws Throwable;

    /**
     * Around advice for the managers' update methods: logs the changed fields before and after
     * (operation 2010-1020).
     */
    public Object getUpdate(ProceedingJoinPoint ppt) throws Throwable;

    /**
     * Around advice for the managers' delete methods: logs each deleted model (operation
     * 2010-1030).
     */
    public Object getDelete(ProceedingJoinPoint ppt) throws Throwable;

    /**
     * Writes one log entry for the model with the given content and operation code.
     */
    public void systemLogInsert(BaseLogModel baseLogModel, JSONArray jsonArray, String operCode);

    /**
     * A new instance of the manager's model class when it extends BaseLogModel, else null.
     */
    public BaseLogModel whetherExtendsBaseLogModel(BaseManager baseManager);
}
