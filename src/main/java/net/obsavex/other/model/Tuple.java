/*
 * Configures a tuple item: an Excel range from cellFrom to cellTo, the item list for one row, and
 * an optional reserved row count.
 */
package net.obsavex.other.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * TUPLE配置项
 *
 */
public class Tuple extends Item {

    /** EXCEL单元格范围的起始单元格 */
    protected String cellFrom;

    /** EXCEL单元格范围的结束单元格 */
    protected String cellTo;

    /** 一行的配置项 */
    protected List<Item> itemList = new ArrayList<Item>();

    private Integer reserveRow;




    public String getCellFrom() {
        return cellFrom;
    }

    public void setCellFrom(String cellFrom) {
        this.cellFrom = cellFrom;
    }

    public String getCellTo() {
        return cellTo;
    }

    public void setCellTo(String cellTo) {
        this.cellTo = cellTo;
    }

    /**
     * Returns the live list, which starts empty, so callers can add items to it in place.
     */
    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

	public Integer getReserveRow() {
		return reserveRow;
	}

	/**
	 * A blank value returns at once and keeps any earlier reserveRow. A non-numeric value prints
	 * the stack trace and sets reserveRow to null.
	 */
	public void setReserveRow(String reserveRowStr) {
		Integer reserveRow = null;
		if(StringUtils.isBlank(reserveRowStr)){
			return;
		}

		try {
			reserveRow = Integer.parseInt(reserveRowStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		this.reserveRow = reserveRow;
	}


}
