/*
 * Queries and saves QdiiInfo records through BaseManager criteria. The paged search matches the
 * Chinese and English names anywhere in the value. findList uses exact matches on id, Chinese name
 * and type code, adding each only when its field is non-blank.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.QdiiInfo;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

/**
 * <p>Title:QdiiInfoManager</p><p>Description:</p>
 */
public class QdiiInfoManager extends BaseManager {

    /**
     * 在QDII托管人或投资顾问列表分页
     * @param example 托管人或投资顾问信息
     * @param pageParam 分页参数
     * @return Page
     */
    public Page findQdiiInfoPageByExample(QdiiInfo example, PageParam pageParam) {
        // The example must be non-null. With both names empty, the page covers all records; a name
        // such as abc matches any value containing abc.
        DetachedCriteria dc = this.getDetachedCriteria();
        if (StringUtils.isNotEmpty(example.getNameChina())) {
            dc.add(Restrictions.like("nameChina", example.getNameChina(), MatchMode.ANYWHERE));
        }
        if (StringUtils.isNotEmpty(example.getNameEnglish())) {
            dc.add(Restrictions.like("nameEnglish",
                    example.getNameEnglish(),
                    MatchMode.ANYWHERE));
        }
        return super.findPage(dc, pageParam);
    }

    /**
     * @param qdiiInfo 查询条件
     * @return 托管人或投资顾问列表
     */
    public List findList(QdiiInfo qdiiInfo) {
        DetachedCriteria dc = this.getDetachedCriteria();
        if (StringUtils.isNotBlank(qdiiInfo.getIdStr())) {
            dc.add(Restrictions.eq("idStr", qdiiInfo.getIdStr()));
        }
        if (StringUtils.isNotBlank(qdiiInfo.getNameChina())) {
            dc.add(Restrictions.eq("nameChina", qdiiInfo.getNameChina()));
        }
        // getType() is read without a null check, so the condition object must carry a type even
        // when its code is blank.
        if (StringUtils.isNotBlank(qdiiInfo.getType().getCode())) {
            dc.add(Restrictions.eq("type.code", qdiiInfo.getType().getCode()));
        }
        return super.findList(dc);
    }

    /**
     * Returns the object that super.save gives back, cast to QdiiInfo.
     */
    public QdiiInfo save(QdiiInfo qdiiInfo) {
        return (QdiiInfo) super.save(qdiiInfo);
    }

    @Override
    public Class getModelClass() {
        return QdiiInfo.class;
    }
}
