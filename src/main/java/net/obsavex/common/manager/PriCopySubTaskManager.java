/*
 * Looks up sub-tasks of a copy task (priCopyTask), either as filtered pages or by the id of a
 * task, role, product or post. The type value decides the branch in findPage: 1 filters through
 * the product and post joins, and 0 through the role join. deleteByTaskId reuses findByTaskId, so
 * a blank task id deletes nothing.
 */
package net.obsavex.common.manager;

import java.util.List;

import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.PriCopySubTask;
import net.obsavex.product.model.Product;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * 复制任务的子任务管理
 */
public class PriCopySubTaskManager extends BaseManager {
    @SuppressWarnings("rawtypes")
    @Override
    public Class getModelClass() {
        return PriCopySubTask.class;
    }

    /**
     * 根据条件查找提交任务
     * 
     * @param example
     * @param roleName
     * @param product
     * @param post
     * @param pageParam
     * @return
     */
    public Page findPage(PriCopySubTask example, String roleName, Product product, PostManagement post,
            PageParam pageParam) {
        // Without an example, its type and its parent task there is nothing to filter on, so null
        // is returned instead of a page.
        if (example == null || example.getType() == null || example.getPriCopyTask() == null) {
            return null;
        }

        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("type", example.getType()));
        // A blank task id leaves the task filter out, so sub-tasks of every task with this type
        // are paged.
        if (StringUtils.isNotBlank(example.getPriCopyTask().getIdStr())) {
            dc.add(Restrictions.eq("priCopyTask.idStr", example.getPriCopyTask().getIdStr()));
        }
        if (example.getType().intValue() == 1) {
            // 产品
            DetachedCriteria dcProduct = dc.createCriteria("product");
            // In the product branch the rows are ordered by the product's tradeCode, ascending.
            // shortName and tradeCode are matched as substrings and the product type exactly.
            dcProduct.addOrder(Order.asc("tradeCode"));
            if (product != null) {
                if (StringUtils.isNotBlank(product.getShortName())) {
                    dcProduct.add(Restrictions.like("shortName", product.getShortName(), MatchMode.ANYWHERE));
                }
                if (StringUtils.isNotBlank(product.getTradeCode())) {
                    dcProduct.add(Restrictions.like("tradeCode", product.getTradeCode(), MatchMode.ANYWHERE));
                }
                if (product.getType() != null) {
                    dcProduct.add(Restrictions.eq("type", product.getType()));
                }
            }
            if (post != null) {
                // The postManagement join is added whenever post is non-null, even with empty
                // fields, so sub-tasks without a post are left out in that case.
                DetachedCriteria dcPost = dc.createCriteria("postManagement");
                if (StringUtils.isNotBlank(post.getPostName())) {
                    dcPost.add(Restrictions.like("postName", post.getPostName(), MatchMode.ANYWHERE));
                }
                if (post.getPostType() != null) {
                    dcPost.add(Restrictions.eq("postType", post.getPostType()));
                }
            }
        } else if (example.getType().intValue() == 0 && StringUtils.isNotBlank(roleName)) {
            // 角色
            DetachedCriteria dcRole = dc.createCriteria("role");
            // Type 0 adds a substring match on the role name only when roleName is non-blank. Any
            // other type value gets only the type and task filters.
            dcRole.add(Restrictions.like("roleName", roleName, MatchMode.ANYWHERE));
        }
        return super.findPage(dc, pageParam);
    }

    /**
     * 根据提交任务批次信息ID查找集合
     * 
     * @param idStr
     * @return
     */
    public List<PriCopySubTask> findByTaskId(String idStr) {
        // A blank task id returns null instead of querying.
        if (StringUtils.isBlank(idStr)) {
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("priCopyTask.idStr", idStr));
        return super.findList(dc);
    }

    /**
     * 根据提交任务批次ID删出所有
     * 
     * @param idStr
     */
    public void deleteByTaskId(String idStr) {
        // Rows are loaded through findByTaskId and deleted as entities; null or empty results skip
        // deleteAll.
        List<PriCopySubTask> list = findByTaskId(idStr);
        if (list != null && list.size() > 0) {
            super.deleteAll(list);
        }
    }

    /**
     * 根据角色ID查找提交任务
     * 
     * @param idStr
     * @return
     */
    public List<PriCopySubTask> findByRoleId(String idStr) {
        // Exact match on the role id; a blank id returns null.
        if (StringUtils.isBlank(idStr)) {
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("role.idStr", idStr));
        return super.findList(dc);
    }

    /**
     * 根据产品ID查找提交任务
     * 
     * @param idStr
     */
    public List<PriCopySubTask> findByProductId(String idStr) {
        // Exact match on the product id; a blank id returns null.
        if (StringUtils.isBlank(idStr)) {
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("product.idStr", idStr));
        return super.findList(dc);
    }

    /**
     * 根据岗位ID查找提交任务
     * 
     * @param idStr
     */
    public List<PriCopySubTask> findByPostId(String idStr) {
        // Exact match on the post id; a blank id returns null.
        if (StringUtils.isBlank(idStr)) {
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("postManagement.idStr", idStr));
        return super.findList(dc);
    }
}
