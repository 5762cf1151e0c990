/*
 * Holds one report column's layout: id, display name, segment code, display order, width, height
 * and alignment. Overloaded constructors fill subsets and leave unset numbers at 0. setSegment and
 * the static getSegment turn letter segment codes into digits, getSegmentName builds a label from
 * the stored segment, and clone makes a field-by-field copy.
 */
package net.obsavex.report.model;

import org.apache.commons.lang.StringUtils;

/**
 * 列定义模型
 *
 */
public class ColumnModel implements Cloneable {

	/**
	 * 列ID
	 */
	private String id;
	
	/**
	 * 列名称
	 */
	private String name;
	
	/**
	 * 列分级
	 */
	private String segment;
	
	/**
	 * 列分级名称
	 */
	private String segmentName;
	
	/**
	 * 显示顺序
	 */
	private int order;
	
	/**
	 * 列的宽度
	 */
	private int width;
	
	/**
	 * 列的高度
	 */
	private int height;
	
	/**
	 * 列的对齐方式
	 */
	private short align;
	
	/**
	 * Constructors store segment as given, without the letter-to-digit mapping that setSegment
	 * applies.
	 */
	public ColumnModel(String id, String name, String segment, int order) {
		this.id = id;
		this.name = name;
		this.segment = segment;
		this.order = order;
	}
	
	public ColumnModel(String id, String name, String segment, int order, int width, int height) {
		this.id = id;
		this.name = name;
		this.segment = segment;
		this.order = order;
		this.width = width;
		this.height = height;
	}
	
	public ColumnModel(String id, String name, String segment, int order, int width) {
		this.id = id;
		this.name = name;
		this.segment = segment;
		this.order = order;
		this.width = width;
	}
	
	public ColumnModel(String id, String name, String segment, int order, int width, short align) {
		this.id = id;
		this.name = name;
		this.segment = segment;
		this.order = order;
		this.width = width;
		this.align = align;
	}
	
	public ColumnModel(String id, String name, String segment, int order, int width, int height, short align) {
		this.id = id;
		this.name = name;
		this.segment = segment;
		this.order = order;
		this.width = width;
		this.height = height;
		this.align = align;
	}
	
	public ColumnModel() {
		
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSegment() {
		return segment;
	}

	/**
	 * "A" and "AB" become "1", "B" becomes "2" and "C" becomes "3"; any other value, including
	 * "D", blank or null, is stored unchanged.
	 */
	public void setSegment(String segment) {
		if(StringUtils.isNotBlank(segment)) {
			if("A".equals(segment) || "AB".equals(segment)) {
				segment = "1";
			}else if("B".equals(segment)) {
				segment = "2";
			}else if("C".equals(segment)) {
				segment = "3";
			}
		}
		this.segment = segment;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
	/**
	 * Object.clone copies fields one by one, which is enough here because all fields are strings
	 * or primitives; any exception yields null.
	 */
	@Override
	public ColumnModel clone() {
		ColumnModel cm = null;
		try {
			cm = (ColumnModel)super.clone();
		}catch (Exception e) {
			cm = null;
		}
		
		return cm;
	}

	/**
	 * Ignores the segmentName field and derives the label from segment, e.g. "2" gives "2类", while
	 * blank or null gives "".
	 */
	public String getSegmentName() {
		if(StringUtils.isNotBlank(segment)) {
			return segment + "类";
		}else {
			return "";
		}
	}
	
	/**
	 * Same mapping as setSegment but also turns "D" into "4"; unmatched values come back
	 * unchanged.
	 */
	public static String getSegment(String segment) {
		if(StringUtils.isNotBlank(segment)) {
			if("A".equals(segment) || "AB".equals(segment)) {
				segment = "1";
			}else if("B".equals(segment)) {
				segment = "2";
			}else if("C".equals(segment)) {
				segment = "3";
			}else if("D".equals(segment)) {
				segment = "4";
			}
		}
		
		return segment;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public short getAlign() {
		return align;
	}

	public void setAlign(short align) {
		this.align = align;
	}
	
}
