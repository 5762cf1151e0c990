/*
 * Reads and writes SystemLog rows through the inherited BaseManager helpers, which getModelClass
 * binds to SystemLog. findSysLogPageByExample turns each filled-in field of an example log into a
 * Hibernate criterion, orders newest first and hands the criteria to findPage for one page of
 * results. The first registLog overload saves a prepared log. The second builds one from a user
 * name and two dictionary codes, stamps it with the current time, then saves it.
 */
package net.obsavex.log.manager;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.obsavex.log.model.SystemLog;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class SystemLogManager extends BaseManager
{

    public Page findSysLogPageByExample(SystemLog systemLog, PageParam pageParam,
            String startDate, String endDate)
    {
        DetachedCriteria dc = super.getDetachedCriteria();
        
        // Operation and result codes match as substrings, so a code of "10" matches every stored
        // code that contains "10".
        if (systemLog.getOperation() != null
                && StringUtils.isNotBlank(systemLog.getOperation().getCode()))
        {
            dc.add(Restrictions.like("operation.code", systemLog.getOperation().getCode(),
                    MatchMode.ANYWHERE));
        }
        
        if (StringUtils.isNotBlank(systemLog.getSignName()))
        {
            String signName = systemLog.getSignName();
            // The sign name may arrive URL-encoded. On a decoding error the raw text is kept and
            // the search still runs. Because decoding turns '+' into a space, searching "a+b"
            // looks for "a b".
            try
            {
                signName = URLDecoder.decode(systemLog.getSignName(), "UTF-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            dc.add(Restrictions.like("signName", signName, MatchMode.ANYWHERE));
        }
        
        // createTime is a string, so an explicit createTime is a substring match and overrides the
        // date range. Range bounds compare as text: start D becomes "D 00:00:00" and end D becomes
        // "D 23:59:59", so whole days are included only when D uses the same zero-padded
        // yyyy-MM-dd form as stored times.
        if (StringUtils.isNotEmpty(systemLog.getCreateTime()))
        {
            dc.add(Restrictions.like("createTime", systemLog.getCreateTime(), MatchMode.ANYWHERE));
        }
        else
        {
            if (StringUtils.isNotBlank(startDate))
            {
                dc.add(Restrictions.ge("createTime", startDate + " 00:00:00"));
            }
            if (StringUtils.isNotBlank(endDate))
            {
                dc.add(Restrictions.le("createTime", endDate + " 23:59:59"));
            }
        }
        
        if (StringUtils.isNotEmpty(systemLog.getUserName()))
        {
            String username = systemLog.getUserName();
            try
            {
                // Same decode-or-keep handling as the sign name.
                username = URLDecoder.decode(systemLog.getUserName(), "UTF-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            dc.add(Restrictions.like("userName", username, MatchMode.ANYWHERE));
        }
        
        if (StringUtils.isNotEmpty(systemLog.getBianHao()))
        {
            // Only this filter trims its input, so surrounding spaces do not break the match.
            dc.add(Restrictions.like("bianHao", systemLog.getBianHao().trim(), MatchMode.ANYWHERE));
        }

        if (systemLog.getResult() != null
                && StringUtils.isNotBlank(systemLog.getResult().getCode()))
        {
            dc.add(Restrictions.like("result.code", systemLog.getResult().getCode(),
                    MatchMode.ANYWHERE));
        }
        
        // Newest first, relying on the string timestamps sorting in time order.
        dc.addOrder(Order.desc("createTime"));
        
        return super.findPage(dc, pageParam);
    }
    
    /**
     * 跟新日志表
     * 
     * @param sysLog
     * @return
     */
    public SystemLog registLog(SystemLog sysLog)
    {
        // Returns the saved entity. LogServiceImpl.save reads its idStr to link the detail row.
        SystemLog log = (SystemLog) super.save(sysLog);
        return log;
    }
    
    /**
     * 注册系统参读,登录等操作日志
     * 
     * @param userName
     * @param code
     * @param result
     */
    public SystemLog registLog(String userName, String code, String result)
    {
        Date data = new Date();
        // This format matches the string form that the date-range filter above compares against.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(data);
        SystemLog sysLog = new SystemLog();
        sysLog.setCreateTime(time);
        sysLog.setUserName(userName);
        // The enumerations carry only codes. Names can be resolved later from the dictionary.
        sysLog.setOperation(new Enumeration(code));
        sysLog.setResult(new Enumeration(result));
        SystemLog log = (SystemLog) super.save(sysLog);
        return log;
    }
    
    /**
     * 获取相应的对象类
     * 
     * @return Class
     */
    public Class<SystemLog> getModelClass()
    {
        // Binds the inherited helpers to SystemLog.
        return SystemLog.class;
    }
    
}
