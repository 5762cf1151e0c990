/*
 * Holds one export configuration item: an indicator id, its segment and data type, a context type,
 * and the Excel sheet and cell it maps to. Every setter except the id, cell and sheet setters
 * takes raw text and converts it. Segment and type are parsed into their enums, the interface flag
 * is set from a string comparison, and the context type is parsed as an integer with a fallback of
 * 0.
 */
package net.obsavex.other.model;

import org.apache.commons.lang.StringUtils;

/**
 * 配置项基类
 *
 */
public class Item {

    /** 指标ID */
    protected String conceptId;

    /** 所属片段 */
    protected SegmentEnum segment;

    /** 上下文类型 */
    protected int contextType;

    /** 指标数据类型 */
    protected TfactTypeEnum type;

    /** EXCEL单元格位置 */
    protected String cellName;

    /** EXCEL分页名称 */
    protected String sheet;

    /** 是否该配置项只用于生成excel数据，不产生对应的接口数据  */
    protected boolean isNotInterfaceValue;

    public String getConceptId() {
        return conceptId;
    }

    public void setConceptId(String conceptId) {
        this.conceptId = conceptId;
    }

    public SegmentEnum getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = SegmentEnum.parse(segment);
    }

    public TfactTypeEnum getType() {
        return type;
    }

    public void setType(String type) {
        this.type = TfactTypeEnum.parse(type);
    }

    public String getCellName() {
        return cellName;
    }

    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    public String getSheet() {
        return sheet;
    }

    public void setSheet(String sheet) {
        this.sheet = sheet;
    }

    public boolean isNotInterfaceValue() {
        return isNotInterfaceValue;
    }

    /**
     * Only the exact, case-sensitive string "true" sets the flag; "TRUE", null or any other text
     * clears it.
     */
    public void setNotInterfaceValue(String isNotInterfaceValueValue) {
        if("true".equals(isNotInterfaceValueValue)){
        	this.isNotInterfaceValue = true;
        }else{
        	this.isNotInterfaceValue = false;
        }
    }

    public int getContextType() {
        return contextType;
    }

    /**
     * For example, "12" gives 12. A blank value gives 0. "abc" prints the parse stack trace and
     * also gives 0.
     */
    public void setContextType(String contextTypeStr) {
    	if(StringUtils.isNotBlank(contextTypeStr)){
    		try {
    			this.contextType = Integer.parseInt(contextTypeStr);
				// The early return keeps the parsed value from being overwritten by the default 0
				// below.
				return;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
    	this.contextType = 0;
    }
}
