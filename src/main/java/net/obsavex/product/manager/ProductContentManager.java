/*
 * Stores and queries ProductContent entries keyed by productId and itemKey, with an optional
 * parent entry forming a tree. save inserts tuple entries as new rows, but for other entries it
 * calls findByProductIdAndItemKey to update the existing match in place. Several finders return
 * null for blank keys instead of querying. deleteByProductId loads then deletes every entry of a
 * product.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.ProductContent;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ProductContentManager extends BaseManager {

    public Class getModelClass() {
        return ProductContent.class;
    }

    /**
     * 保存产品约定信息
     *
     * @param entity
     * @return
     */
    public ProductContent save(ProductContent entity) {
        // Without an entity, productId or itemKey nothing is saved and null is returned.
        if (entity == null || StringUtils.isBlank(entity.getProductId()) || StringUtils.isBlank(entity.getItemKey()))
            return null;
        // Tuple entries are always inserted, so several rows may share the same productId, itemKey
        // and parent.
        if (entity.isTuple()) {
            entity = (ProductContent) super.save(entity);
        } else {
            // Non-tuple entries are upserted: the key is productId, itemKey and parent together,
            // so the same itemKey under two parents gives two rows.
            ProductContent pc = this.findByProductIdAndItemKey(entity.getProductId(), entity.getItemKey(), entity.getParent());
            if (pc == null) {
                entity = (ProductContent) super.save(entity);
            } else {
                // Only desc and itemValue are copied onto the stored row. Other fields of the
                // passed entity are dropped, and the returned object is the stored row, not the
                // argument.
                pc.setDesc(entity.getDesc());
                pc.setItemValue(entity.getItemValue());
                super.update(pc);
                entity = pc;
            }
        }
        return entity;
    }

    /**
     * 根据产品ID和类型查询产品约定
     *
     * @param productId  产品ID
     * @param itemKey    条目关键字-类型
     * @param parent     父节点
     * @return
     */
    public ProductContent findByProductIdAndItemKey(String productId, String itemKey,ProductContent parent) {
        if (StringUtils.isBlank(productId) || StringUtils.isBlank(itemKey))
            return null;
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.eq("productId", productId));
        dc.add(Restrictions.eq("itemKey", itemKey));
        // A null parent means a top-level entry, matched with an isNull condition on parent.
        // Otherwise the parent is matched by its idStr.
        if(parent==null){
            dc.add(Restrictions.isNull("parent"));
        } else {
            dc.add(Restrictions.eq("parent.idStr",parent.getIdStr()));
        }
        // The query is run as a single-result lookup, so each productId, itemKey and parent
        // combination is expected to match at most one row.
        return (ProductContent) super.findUniqueResult(dc);
    }

    public Page findPage(String productId,String itemKey,PageParam pageParam){
        // Blank productId or itemKey returns null instead of an empty page.
        if(StringUtils.isBlank(productId) || StringUtils.isBlank(itemKey))
            return null;
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.eq("productId", productId));
        dc.add(Restrictions.eq("itemKey",itemKey));
        return super.findPage(dc, pageParam);
    }

    public List<ProductContent> findList(String productId,String itemKey){
        if(StringUtils.isBlank(productId) || StringUtils.isBlank(itemKey))
            return null;
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.eq("productId", productId));
        dc.add(Restrictions.eq("itemKey",itemKey));
        return super.findList(dc);
    }

    /**
     * 根据产品ID查询所有的产品约定信息
     * @param productId
     * @return
     */
    public List<ProductContent> findList(String productId){
        if(StringUtils.isBlank(productId))
            return null;
        DetachedCriteria dc =this.getDetachedCriteria();
        dc.add(Restrictions.eq("productId", productId));
        return super.findList(dc);
    }

    /**
     * 查询产品的顶层约定信息（无父节点）
     * @param productId
     * @return
     */
    public List<ProductContent> findItemList(String productId){
        if(StringUtils.isBlank(productId))
            return null;
        DetachedCriteria dc =this.getDetachedCriteria();
        dc.add(Restrictions.eq("productId", productId));
        // Only entries without a parent are returned. Child entries are fetched through
        // findItemListDkmx.
        dc.add(Restrictions.isNull("parent"));
        return super.findList(dc);
    }

    /**
     * 通过产品ID，将约定信息全部删除
     * @param productId
     */
    public void deleteByProductId(String productId){
        if(StringUtils.isBlank(productId))
            return;
        DetachedCriteria dc =this.getDetachedCriteria();
        dc.add(Restrictions.eq("productId", productId));
        List<Object> objList =super.findList(dc);
        // deleteAll runs only when rows were found, so a product without entries is a no-op.
        if(objList!=null&&objList.size()>0)
            super.deleteAll(objList);
    }

    /**
     * 分页查询
     * @return
     */
    public Page findListPage(ProductContent example,PageParam pageParam){
        DetachedCriteria dc =this.getDetachedCriteria();
        // Blank example fields add no filter. With both blank the page covers all entries.
        if(StringUtils.isNotBlank(example.getItemKey())){
            dc.add(Restrictions.eq("itemKey", example.getItemKey()));
        }

        if(StringUtils.isNotBlank(example.getProductId())){
            dc.add(Restrictions.eq("productId", example.getProductId()));
        }
        // Sorting by idStr keeps page boundaries stable between requests.
        dc.addOrder(Order.asc("idStr"));
        return  super.findPage(dc, pageParam);
    }

    /**
     * 根据父节点查询子节点
     * @param parent
     * @return
     */
    public List<ProductContent> findItemListDkmx(ProductContent parent){
        DetachedCriteria dc =this.getDetachedCriteria();
        // parent must not be null. Its idStr selects its direct children only, not deeper
        // descendants.
        dc.add(Restrictions.eq("parent.idStr", parent.getIdStr()));
        return super.findList(dc);
    }

    public List<ProductContent> findItemList(ProductContent productContent){
        DetachedCriteria dc =this.getDetachedCriteria();
        // Unlike findList(productId, itemKey), blank fields are skipped rather than returning
        // null. An example with neither field set returns every entry.
        if(StringUtils.isNotBlank(productContent.getItemKey())){
            dc.add(Restrictions.eq("itemKey", productContent.getItemKey()));
        }

        if(StringUtils.isNotBlank(productContent.getProductId())){
            dc.add(Restrictions.eq("productId",productContent.getProductId()));
        }
        return super.findList(dc);
    }
}
