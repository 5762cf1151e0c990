/*
 * Manager for SystemLogCLOB rows: updateParams hands a detail row to the inherited update, and
 * LogServiceImpl calls it right after saving the main log row.
 */
package net.obsavex.log.manager;

import net.obsavex.log.model.SystemLogCLOB;
import net.obsavex.x27.util.hibernate.BaseManager;

public class SystemLogCLOBManager extends BaseManager
{
    @SuppressWarnings("rawtypes")
    public Class getModelClass()
    {
        return SystemLogCLOB.class;
    }
    
    public void updateParams(SystemLogCLOB systemLogCLOB)
    {
        super.update(systemLogCLOB);
    }
}
