/*
 * Contract for registering product holiday records, paging them by example, deleting one by id and
 * looking up a single record from an example.
 */
package net.obsavex.product.service;

import net.obsavex.product.model.ProductHoliday;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

public interface ProductHolidayService {
    void registProductHoliday(ProductHoliday productHoliday);
    public Page findProductHolidayPageByExample(ProductHoliday productHoliday, PageParam param);
    void delFinanceDtYear(String id);
    public ProductHoliday ProductByItem(ProductHoliday exampleProductHoliday);

}
