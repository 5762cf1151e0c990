/*
 * One item in a product's content tree: a key/value pair tied to a product by productId, with a
 * link to its parent node, an optional child list and an order number. Parent and children are
 * plain references, so each side of the link must be set separately and the class does not keep
 * them consistent. As a BaseLogModel it reports a field snapshot and a log name built from desc or
 * itemKey.
 */
package net.obsavex.product.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;

public class ProductContent extends BaseLogModel{
	private static final long serialVersionUID = 1L;

	public ProductContent(){
        
    }
    private String idStr;
    
    private String productId;    
    private String itemKey;
    private String itemValue;
    /**
     * Only this parent's idStr goes into the log map, not the whole parent item.
     */
    private ProductContent parent;
    /**
     * Primitive int, so an item with no order set reads as 0.
     */
    private int itemOrder;
    private String desc;
    private boolean tuple;
    
    /**
     * Null until setChildList is called; nothing here fills it from items that point to this one
     * as parent.
     */
    private List<ProductContent> childList;

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }
    
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public ProductContent getParent() {
        return parent;
    }

    public void setParent(ProductContent parent) {
        this.parent = parent;
    }

    public int getItemOrder() {
        return itemOrder;
    }

    public void setItemOrder(int itemOrder) {
        this.itemOrder = itemOrder;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isTuple() {
        return tuple;
    }

    public void setTuple(boolean tuple) {
        this.tuple = tuple;
    }

    public List<ProductContent> getChildList() {
        return childList;
    }

    public void setChildList(List<ProductContent> childList) {
        this.childList = childList;
    }
    
    @Override
    public String dictEnumCfgLogInfo() {
        // Shares Product's dictionary code, so content changes are logged under the same category
        // as products.
        return "2014-0040";
    }

    @Override
    public Map<String, Object> importantToString() {
        Map<String, Object> map=new HashMap<String, Object>();
        map.put("主键", this.idStr);
        map.put("元素ID", this.itemKey);
        map.put("数据", this.itemValue);
        map.put("描述", this.desc);
        // A root item has no parent, so its map has no parent-ID entry at all rather than a null
        // one.
        if(this.parent!=null)
        map.put("父元素ID", this.parent.getIdStr());
        map.put("产品ID", this.productId);
        return map;
    }

    @Override
    public String signLogName() {
        // Falls back to itemKey when desc is null or empty: desc "" with itemKey "k1" gives "k1",
        // while desc "Fee" gives "Fee".
        if((desc==null)||("".equals(desc))){
            return this.itemKey;
        }
        return this.desc;
    }
}
