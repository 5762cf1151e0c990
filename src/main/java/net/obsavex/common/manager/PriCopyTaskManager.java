/*
 * Builds Hibernate criteria queries for PriCopyTask records on top of BaseManager, which supplies
 * the criteria object and runs the list and paging queries. findPage turns each filled field of an
 * example object into a filter. findByState filters on a single state value, and findByUserId
 * finds a user in any of three user roles on a task. Each query method gets its criteria from
 * getDetachedCriteria, adds restrictions, and hands it to findList or findPage in the base class.
 */
package net.obsavex.common.manager;

import java.util.List;

import net.obsavex.common.model.PriCopyTask;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;

public class PriCopyTaskManager extends BaseManager {
    @Override
    public Class getModelClass() {
        return PriCopyTask.class;
    }

    /**
     * The example must not be null, because its getters are called without a check. Restrictions
     * added to one criteria are combined with AND, so an example with only state 1 and remark
     * "abc" returns tasks in state 1 whose remark contains abc.
     */
    public Page findPage(PriCopyTask example, PageParam pageParam){
        DetachedCriteria dc = super.getDetachedCriteria();
        if (example.getBaseUser() != null
                && StringUtils.isNotBlank(example.getBaseUser().getIdStr())) {
            dc.add(Restrictions.eq("baseUser.idStr", example.getBaseUser()
                    .getIdStr()));
        }
        if (example.getTargetUser() != null
                && StringUtils.isNotBlank(example.getTargetUser().getIdStr())) {
            dc.add(Restrictions.eq("targetUser.idStr", example.getTargetUser()
                    .getIdStr()));
        }
        if (example.getOperateUser() != null
                && StringUtils.isNotBlank(example.getOperateUser().getIdStr())) {
            dc.add(Restrictions.eq("operateUser.idStr", example.getOperateUser()
                    .getIdStr()));
        }
        if (StringUtils.isNotBlank(example.getStartDate())) {
            dc.add(Restrictions.eq("startDate", example.getStartDate()));
        }
        if (StringUtils.isNotBlank(example.getEndDate())) {
            dc.add(Restrictions.eq("endDate", example.getEndDate()));
        }
        if (StringUtils.isNotBlank(example.getCreateDateTime())) {
            // MatchMode.START matches values that begin with the given text, so a partial
            // createDateTime works as a prefix filter.
            dc.add(Restrictions.like("createDateTime", example.getCreateDateTime(),MatchMode.START));
        }
        if (example.getState() != null) {
            dc.add(Restrictions.eq("state", example.getState()));
        }
        if (StringUtils.isNotBlank(example.getRemark())) {
            dc.add(Restrictions.like("remark", example.getRemark(),MatchMode.ANYWHERE));
        }
        // Newest createDateTime comes first. The order is added after the filters and applies to
        // the paged result.
        dc.addOrder(Order.desc("createDateTime"));
        return super.findPage(dc, pageParam);
    }

    public List<PriCopyTask> findByState(int state){
        // only the states 0, 1 and -1 are queried
        if(state != 0 &&
                state != 1 &&
                state != -1){
            // Any other state gives null rather than an empty list, so callers must check for
            // null.
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("state", state));
        return super.findList(dc);
    }
    public List<PriCopyTask> findByUserId(String userId){
        if(StringUtils.isBlank(userId)){
            // A blank id returns null without querying.
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        SimpleExpression baseUserExpression = Restrictions.eq("baseUser.idStr", userId);
        SimpleExpression targetUserExpression = Restrictions.eq("targetUser.idStr", userId);
        SimpleExpression operateUserExpression = Restrictions.eq("operateUser.idStr", userId);
        // The nested ORs make a task match when userId equals the idStr of the base, target or
        // operate user. For example, a task whose target user is u1 is found for u1 even if
        // another user operated it.
        dc.add(Restrictions.or(baseUserExpression, Restrictions.or(targetUserExpression, operateUserExpression)));
        List list = super.findList(dc);
        return list;
    }
}
