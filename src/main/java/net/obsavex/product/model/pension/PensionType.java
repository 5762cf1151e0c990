/*
 * Treats a dom4j Element as a pension classification and keeps both enums as attributes on that
 * element. The setters store the constant's id, and the getters parse it back with prase, so every
 * read reflects the element's current state. With a null element, the getters return null and the
 * setters do nothing.
 */
package net.obsavex.product.model.pension;

import org.dom4j.Element;

public class PensionType {

    private Element element;
    private PensionTypeEnum pensionTypeEnum;
    private AssetsProductTypeEnum assetsProductTypeEnum;

    public PensionTypeEnum getPensionTypeEnum() {
        return PensionTypeEnum.prase(get("pensionTypeEnum"));
    }
    /**
     * A null argument is ignored and any earlier attribute stays in place, so this setter cannot
     * clear the value.
     */
    public void setPensionTypeEnum(PensionTypeEnum pensionTypeEnum) {
        if(pensionTypeEnum == null){
            return;
        }
        set("pensionTypeEnum",pensionTypeEnum.getId());
    }
    public AssetsProductTypeEnum getAssetsProductTypeEnum() {
        return AssetsProductTypeEnum.prase(get("assetsProductTypeEnum"));
    }

    /**
     * Nothing checks that the chosen product type's own PensionTypeEnum matches the one set
     * separately on the same element.
     */
    public void setAssetsProductTypeEnum(AssetsProductTypeEnum assetsProductTypeEnum) {
        if(assetsProductTypeEnum == null){
            return;
        }
        set("assetsProductTypeEnum",assetsProductTypeEnum.getId());
    }

    public PensionType(Element element){
        this.element = element;
    }

    private String get(String attributeName){
        if(element == null){
            return null;
        }
        return element.attributeValue(attributeName);
    }

    private void set(String attributeName,String attributeValue){
        if(this.element == null){
            return;
        }
        this.element.addAttribute(attributeName,attributeValue);
    }



}
