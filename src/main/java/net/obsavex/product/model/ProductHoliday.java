/*
 * One holiday entry for a product, linked by the productId string rather than by a Product object.
 * Date, name and trade state are stored as unchecked strings, and the kind of holiday comes from a
 * dictionary Enumeration. The log hooks report every field and name the entry by its holiday type.
 */
package net.obsavex.product.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.dict.model.Enumeration;

public class ProductHoliday extends BaseLogModel {
    public ProductHoliday() {

    }
    private String idStr;
    
    private String productId;
    //节假日时间
    private String holidayDate;
    //节假日名称
    private String holidayName;
    
    /**
     * Free-form string; nothing here limits which values are allowed.
     */
    private String tradeState;
    
    //假日类型Enumeration(字典)
    private Enumeration holidayType;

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
    /**
     * Stored as given, with no format or range check.
     */
    public void setHolidayDate(String holidayDate) {
        this.holidayDate = holidayDate;
    }

    public String getHolidayDate() {
        return holidayDate;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public String getTradeState() {
        return tradeState;
    }

    public void setHolidayType(Enumeration holidayType) {
        this.holidayType = holidayType;
    }

    public Enumeration getHolidayType() {
        return holidayType;
    }

    @Override
    public String dictEnumCfgLogInfo() {
        // This dictionary code differs from the one Product and ProductContent return.
        return "2014-0210";
    }

    @Override
    public Map<String, Object> importantToString() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("产品节假日时间", this.getHolidayDate());
        map.put("产品节假日名称", this.getHolidayName());
        map.put("产品节假日类型", this.getHolidayType());
        map.put("产品节假日主键", this.getIdStr());
        map.put("产品主键", this.getProductId());
        map.put("产品节假日状态", this.getTradeState());
        return map;
    }

    @Override
    public String signLogName() {
        // Uses the type's name, falls back to its code when the name is null, and uses "未知" when
        // there is no type; a type with name null and code "H1" gives "H1".
        return this.holidayType!=null?this.holidayType.getName()!=null?this.holidayType.getName():this.holidayType.getCode():"未知";
    }


}
