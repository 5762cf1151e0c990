/*
 * Contract for storing and querying the content items attached to a product. A separate group of
 * Dkmx operations pages, lists, updates and deletes items, either by an example item or by product
 * id.
 */
package net.obsavex.product.service;

import java.util.List;

import net.obsavex.product.model.Product;
import net.obsavex.product.model.ProductContent;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

public interface ProductContentService {
    public void save(Product product, List<ProductContent> contentList);

    void update(Product product, List<ProductContent> contentList);

    public List<ProductContent> findItemList(String productId);
    /**
     * findItemList is overloaded by argument type, so a bare null argument is ambiguous and must
     * be cast.
     */
    public List<ProductContent> findItemList(ProductContent exampleContent);
    public ProductContent findItemById(String id);
    public Page findPageByExampleDkmx(ProductContent exampleContent, PageParam param);
    public List<ProductContent> findItemListDkmx(ProductContent exampleContent);
    public void updateDkmx(ProductContent exampleContent,List<ProductContent> contentList);
    public void deleteDkmx(String productId);

}
