/*
 * Keeps one shared set of method identifiers, each a manager's canonical class name joined to a
 * method name by a dot.
 */
package net.obsavex.log.model;

import java.util.HashSet;
import java.util.Set;

import net.obsavex.common.manager.FinanceDtYearManager;
import net.obsavex.fund.manager.FundPrecisionManager;
import net.obsavex.log.manager.SystemLogCLOBManager;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.x27.core.manager.OrgManager;
import net.obsavex.x27.core.manager.RoleManager;
import net.obsavex.x27.core.manager.UserManager;

public class SystemLogByteAndCLOB
{
    
    /**
     * Public, static and mutable, filled once when the class loads. Lookups must use the same
     * form, such as ReportManager's canonical name followed by ".updateContent".
     */
    public static Set<String> set = new HashSet<String>();
    
    /**
     * Runs once at class initialization, before any code can read the set.
     */
    static
    {
        set.add(ReportManager.class.getCanonicalName() + ".updateContent"); // 报告维护
        set.add(SystemLogCLOBManager.class.getCanonicalName() + ".updateParams"); // 操作日志
        set.add(RoleManager.class.getCanonicalName() + ".updateConfig"); // 后台设置---角色设置
        set.add(OrgManager.class.getCanonicalName() + ".updateConfig"); // 后台设置---部门设置
        set.add(UserManager.class.getCanonicalName() + ".updateConfig"); // 后台设置---用户设置
        set.add(FundPrecisionManager.class.getCanonicalName() + ".updateConfig"); // 精度设置
        set.add(FinanceDtYearManager.class.getCanonicalName() + ".updateConfig"); // 基金自定义报告期
    }
}
