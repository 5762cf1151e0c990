/*
 * Queries and saves RegistrationAgencies records through BaseManager criteria. It offers a paged
 * search that matches the name anywhere in the value, and an exact-match list by id and name in
 * which each filter is used only when non-blank.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.RegistrationAgencies;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

/**
 * <p>Title:RegistrationAgenciesManager</p><p>Description:</p>
 */
public class RegistrationAgenciesManager extends BaseManager {

    /**
     * 注册登记机构列表分页
     * @param example 注册登记机构信息
     * @param pageParam 分页参数
     * @return Page
     */
    public Page findRegistrationAgenciesPageByExample(RegistrationAgencies example, PageParam pageParam) {
        // The example must be non-null. An empty name gives a page over all agencies, while a name
        // such as abc matches any name containing abc.
        DetachedCriteria dc = this.getDetachedCriteria();
        if (StringUtils.isNotEmpty(example.getName())) {
            dc.add(Restrictions.like("name", example.getName(), MatchMode.ANYWHERE));
        }
        return super.findPage(dc, pageParam);
    }

    /**
     * @param registrationagencies 查询条件
     * @return 注册登记机构列表
     */
    public List findList(RegistrationAgencies registrationagencies) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // With both fields blank no restriction is added, and every agency is returned.
        if (StringUtils.isNotBlank(registrationagencies.getIdStr())) {
            dc.add(Restrictions.eq("idStr", registrationagencies.getIdStr()));
        }
        if (StringUtils.isNotBlank(registrationagencies.getName())) {
            dc.add(Restrictions.eq("name", registrationagencies.getName()));
        }
        return super.findList(dc);
    }

    /**
     * Returns the object that super.save gives back, cast to RegistrationAgencies.
     */
    public RegistrationAgencies save(RegistrationAgencies registrationagencies) {
        return (RegistrationAgencies) super.save(registrationagencies);
    }

    @Override
    public Class getModelClass() {
        return RegistrationAgencies.class;
    }
}
