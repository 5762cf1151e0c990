/*
 * Writes system log entries in two steps and turns model fields into JSON for their content.
 * systemLogInsert builds a SystemLog through LogUtil and passes it to save. save stores the main
 * row, then links and updates the log's CLOB detail row. insertBatch repeats save for each item.
 * fromMapToJSONObject renders a model's field map as strings, resolving dictionary names, and
 * filterJSONObjectNullData strips blank values. The three collaborators are injected through
 * setters and must be set before any method runs.
 */
package net.obsavex.log.serviceLog.impl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.obsavex.log.manager.SystemLogCLOBManager;
import net.obsavex.log.manager.SystemLogManager;
import net.obsavex.log.model.SystemLog;
import net.obsavex.log.model.SystemLogCLOB;
import net.obsavex.log.serviceLog.LogService;
import net.obsavex.log.util.BaseLogModel;
import net.obsavex.log.util.LogUtil;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class LogServiceImpl implements LogService
{
    private SystemLogCLOBManager systemLogCLOBManager;
    
    private SystemLogManager systemLogManager;
    
    private DictionaryFactoryDB dictionaryFactoryDB;
    
    /**
     * @param dictionaryFactoryDB the dictionaryFactoryDB to set
     */
    public void setDictionaryFactoryDB(DictionaryFactoryDB dictionaryFactoryDB)
    {
        this.dictionaryFactoryDB = dictionaryFactoryDB;
    }
    
    public void setSystemLogCLOBManager(SystemLogCLOBManager systemLogCLOBManager)
    {
        this.systemLogCLOBManager = systemLogCLOBManager;
    }
    
    public void setSystemLogManager(SystemLogManager systemLogManager)
    {
        this.systemLogManager = systemLogManager;
    }
    
    @Override
    public void systemLogInsert(String logType, String code, String signName, String username,
            JSONArray jsonArray)
    {
        
        // A null or empty array means nothing to log, so no row is written.
        if (jsonArray == null || jsonArray.size() == 0)
        {
            return;
        }
        // 组装日志类
        SystemLog systemLog = LogUtil.getSystemLog(logType, code, signName, username, jsonArray);
        save(systemLog);
    }
    
    @Override
    public void save(SystemLog systemLog)
    {
        // 保存日志信息
        SystemLog systemLogRegist = systemLogManager.registLog(systemLog);
        // 保存CLOB详情
        SystemLogCLOB systemLogCLOB = systemLog.getSystemLogCLOB();
        // The order matters: the detail row's idStr comes from the freshly saved main row. Each
        // SystemLog passed in must carry a SystemLogCLOB, or this line throws.
        systemLogCLOB.setIdStr(systemLogRegist.getIdStr());
        systemLogCLOBManager.updateParams(systemLogCLOB);
    }
    
    @Override
    public void insertBatch(List<SystemLog> systemLogList)
    {
        // A null or empty list does nothing. Items are saved one at a time through save, so each
        // gets its own linked detail row.
        if (systemLogList != null && systemLogList.size() > 0)
        {
            for (SystemLog systemLog : systemLogList)
            {
                save(systemLog);
            }
        }
    }
    
    @Override
    public JSONObject getBaseLogModelImportantToStringToString(BaseLogModel baseLogModel,
            BaseManager baseManager)
    {
        // A null model gives null rather than an empty object.
        if (baseLogModel == null)
        {
            return null;
        }
        // 获取需保存的参数转成Json
        Map<String, Object> map = baseLogModel.importantToString();
        JSONObject jsonObject = fromMapToJSONObject(map);
        return jsonObject;
    }
    
    @Override
    public JSONObject fromMapToJSONObject(Map<String, Object> map)
    {
        JSONObject jsonObject = new JSONObject();
        // A null or empty map gives an empty object, not null.
        if (map == null || map.isEmpty())
        {
            return jsonObject;
        }
        for (Map.Entry<String, Object> entry : map.entrySet())
        {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Concatenation turns nulls and numbers into text: null is stored as "null" and 5 as
            // "5". Map keys are unique, so accumulate stores one value per key.
            if (value == null || value instanceof String || value instanceof Number)
            {
                jsonObject.accumulate(key, value + "");
            }
            else if (value instanceof BaseLogModel)
            {
                BaseLogModel logModel = (BaseLogModel) value;
                // A nested model appears only as its signLogName.
                jsonObject.accumulate(key, logModel.signLogName());
            }
            else if (value instanceof Enumeration)
            {
                Enumeration enumer = (Enumeration) value;
                String name = "";
                if (enumer != null)
                {
                    name = enumer.getName();
                    // The name is looked up only when it is blank and a code exists, as with
                    // registLog's code-only enumerations. Writing it back into the Enumeration
                    // lets later calls reuse it.
                    if (StringUtils.isBlank(name) && StringUtils.isNotBlank(enumer.getCode()))
                    {
                        name = dictionaryFactoryDB.getEnumerationName(enumer.getCode());
                        enumer.setName(name);
                    }
                }
                jsonObject.accumulate(key, name);
            }
            else if (value instanceof Date)
            {
                Date date = (Date) value;
                String ds = null;
                if (date != null)
                    ds = DateTimeUtils.date2StrDateTime(date);
                jsonObject.accumulate(key, ds);
            }
            else if (value instanceof Byte[] || value instanceof byte[])
            {
                // Byte arrays are added as they are. Values of any other type, such as Boolean,
                // are dropped with no key at all.
                jsonObject.accumulate(key, value);
            }
        }
        return jsonObject;
    }
    
    /** 过滤掉json中的空数据 */
    @Override
    public JSONArray filterJSONObjectNullData(JSONArray jsonArray)
    {
        // 存储执行方法后的json数据
        JSONArray reJsonArray = new JSONArray();
        if (jsonArray == null || jsonArray.isEmpty())
        {
            // Returns an empty array rather than null, so callers can iterate without a check.
            return reJsonArray;
        }
        // 遍历数据
        for (int i = 0; i < jsonArray.size(); i++)
        {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Null or empty objects are dropped, so the result can be shorter than the input.
            if (jsonObject == null || jsonObject.isEmpty())
            {
                
            }
            else
            {
                // 重新存储的json
                JSONObject saveJson = new JSONObject();
                for (Object object2 : jsonObject.names())
                {
                    // 属性名字
                    if (object2 instanceof String)
                    {
                        // 取值
                        Object valueObject = jsonObject.get(object2);
                        // Only non-blank string values survive. For example, {"a":"x","b":" "}
                        // becomes {"a":"x"}. The text "null" written by fromMapToJSONObject is not
                        // blank, so it is kept.
                        if (valueObject instanceof String)
                        {
                            String key = (String) (object2 == (JSONNull.getInstance()) ? null
                                    : object2);
                            // 值
                            String value = (String) (valueObject == JSONNull.getInstance() ? null
                                    : valueObject);
                            if (StringUtils.isBlank(value))
                            {
                                // 忽略该属性
                            }
                            else
                            {
                                // 累积内容
                                saveJson.accumulate(key, value);
                            }
                        }
                    }
                }
                // 累积内容
                reJsonArray.add(saveJson);
            }
            
        }
        
        // Each object that survives is added even if filtering left it empty.
        return reJsonArray;
    }
}
