/*
 * Holds one labelled entry of a fund page, with id, value, type and validation fields, plus an
 * optional list of children of the same type, so entries can nest into a tree. Each property is a
 * plain getter and setter pair, and clone gives a shallow copy.
 */
package net.obsavex.fund.model;

import java.io.Serializable;
import java.util.List;

/**
 * 基金页面项目内容
 */
public class FundPageItem implements Serializable , Cloneable{

	private String label;
	
	private String id;
	
	private String value;
	
	/**
	 * Child entries, each itself a FundPageItem, so the structure can nest to any depth; it stays
	 * null until a list is set.
	 */
	private List<FundPageItem> itemList;
	
	private String itemType;
	
	private String notNull;
	
	private String exactValue;
	
	private String exactUpLabel;
	
	private String linkName;
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setItemList(List<FundPageItem> itemList) {
		this.itemList = itemList;
	}

	public List<FundPageItem> getItemList() {
		return itemList;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getItemType() {
		return itemType;
	}

	public void setNotNull(String notNull) {
		this.notNull = notNull;
	}

	public String getNotNull() {
		return notNull;
	}

    public void setExactValue(String exactValue) {
        this.exactValue = exactValue;
    }

    public String getExactValue() {
        return exactValue;
    }

    public void setExactUpLabel(String exactUpLabel) {
        this.exactUpLabel = exactUpLabel;
    }

    public String getExactUpLabel() {
        return exactUpLabel;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkName() {
        return linkName;
    }

    /**
     * Shallow copy through Object.clone, so the copy shares the same itemList instance as the
     * original; on any exception it prints the stack trace and returns null, which callers must
     * handle.
     */
    @Override
    public FundPageItem clone() {
        try {
            return (FundPageItem) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
