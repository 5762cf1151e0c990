/*
 * Saves, queries and deletes ProductHoliday rows through BaseManager, linked to a product by the
 * productId string. deleteByProductId loads a product's holidays and then deletes them. fundByItem
 * finds an existing entry for a date and product. findHolidayPageByExample pages through holidays
 * with optional filters, newest date first.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.ProductHoliday;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ProductHolidayManager extends BaseManager {

    public Class getModelClass() {
        return ProductHoliday.class;
    }


    public ProductHoliday save(ProductHoliday obj) {
        // Returns the result of super.save cast to ProductHoliday.
        obj = (ProductHoliday) super.save(obj);
        return obj;
    }

    /**
     * 根据关联产品ID删除相关假期信息
     * @param idStr
     */
    public void deleteByProductId(String idStr){
        // A blank id deletes nothing.
        if(StringUtils.isBlank(idStr))
            return;
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.eq("productId", idStr));
        List list =  super.findList(dc);
        // deleteAll is skipped when the product has no holidays.
        if(list==null || list.isEmpty()){
            return;
        }
        super.deleteAll(list);
    }

    public Page findHolidayPageByExample(ProductHoliday example, PageParam pageParm) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // Each filter is added only when its example field is non-empty, and all filters are
        // ANDed.
        if(StringUtils.isNotEmpty(example.getProductId())){            //关联产品
            dc.add(Restrictions.eq("productId",example.getProductId()));
        }
        //假期日期
        if(StringUtils.isNotEmpty(example.getHolidayDate())){
            // holidayDate is a string matched as a substring, so a partial date value matches
            // every date containing it.
            dc.add(Restrictions.like("holidayDate",example.getHolidayDate(),MatchMode.ANYWHERE));
        }
        //假期类型
        if(example.getHolidayType()!=null && StringUtils.isNotEmpty(example.getHolidayType().getCode())){
            // The holiday type code is also matched as a substring, not exactly.
            dc.add(Restrictions.like("holidayType.code",example.getHolidayType().getCode(),MatchMode.ANYWHERE));
        }
        // holidayDate is a string, so descending order is the database's text ordering of those
        // values.
        dc.addOrder(Order.desc("holidayDate"));
        return super.findPage(dc, pageParm);
    }

    /**
     * 根据假期日期和产品ID查询该产品下已有的数据，不存在时返回null
     * @param fh
     * @return
     */
    public ProductHoliday fundByItem(ProductHoliday fh) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // Date and product must both match exactly.
        dc.add(Restrictions.eq("holidayDate",fh.getHolidayDate()));
        dc.add(Restrictions.eq("productId", fh.getProductId()));
        List list = super.findList(dc);
        // No match gives null. Several matches return the first one, and with no ordering added
        // that pick is not defined.
        if (list.size()==0){
            return null;
        }else{
            return (ProductHoliday)list.get(0);
        }
    }

    /**
     * 根据产品ID查询假期日期
     * @param productId
     * @return
     */
    public List<ProductHoliday> findPorductItem(String productId){
        DetachedCriteria dc = this.getDetachedCriteria();
        // All holidays of the product are returned, in no particular order.
        dc.add(Restrictions.eq("productId", productId));
        return super.findList(dc);
    }
}
