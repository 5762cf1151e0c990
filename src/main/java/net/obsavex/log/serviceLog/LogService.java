package net.obsavex.log.serviceLog;

import java.util.List;
import java.util.Map;

import net.obsavex.log.model.SystemLog;
import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public interface LogService
{
    
    /**
     * 写入日志
     * 
     * @param logType 日志类型
     * @param code 日志编码
     * @param signName 日志名称 待解析的数据
     * @param username 操作者名称
     * @param jsonArray
     */
    public void systemLogInsert(String logType, String code, String signName, String username,
            JSONArray jsonArray);
    
    /**
     * @param baseLogModel
     * @param baseManager
     * @return
     */
    public JSONObject getBaseLogModelImportantToStringToString(BaseLogModel baseLogModel,
            BaseManager baseManager);
    
    /**
     * Returns a new array. Each non-empty object keeps only its non-blank string values.
     */
    public JSONArray filterJSONObjectNullData(JSONArray jsonArray);
    
    /**
     * @param importantToString
     * @return
     */
    public JSONObject fromMapToJSONObject(Map<String, Object> importantToString);
    
    /**
     * 批量保存系统日志
     * 
     * @param systemLogList 系统日志对象
     */
    public void insertBatch(List<SystemLog> systemLogList);

    /**
     * Saves the log first, then its CLOB detail linked by the log's idStr.
     */
    public void save(SystemLog systemLog);

}
