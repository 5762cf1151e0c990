/*
 * Describes one operand inside a Function, either its leftParam or an entry in rightParamList. It
 * extends ValidateElementBase with a weight, order, tags, a BigDecimal value, and many string
 * settings for context, segment, period and flags. Only value is typed. Flag-like fields such as
 * reverse, notInTuple and isSum are kept as raw text, so the code that evaluates the formula
 * decides which strings count as set.
 */
package net.obsavex.report.validate.model;

import java.math.BigDecimal;

public class FunctionElement extends ValidateElementBase {

    /**
     * Kept as a string, not a number; nothing here checks that it parses.
     */
    private String weight;
    private String order;
    private String tags;
    /**
     * The only numeric field. BigDecimal keeps scale, so 1.50 and 1.5 differ under equals and
     * match under compareTo; comparisons of values should use compareTo.
     */
    private BigDecimal value;

    private String index;
    private String contextType;
    private String isin;

    private String qudiaofuhao;
    private String reverse;
    private String notInTuple;
    private String isSum;


    private String parent; // 父
    
    private String periodType; // 周期类型
    private String segment;
    /**
     * Stored beside segment with no link between the two; each is set and read independently.
     */
    private String hzSegment;
    
    private String bg;
    private String cz;
    
    /**
     * A free string, unlike CustomElement's type, which is parsed into ValidateTypeEnum. No code
     * check happens here.
     */
    private String type;

    
    
    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCz() {
		return cz;
	}

	public void setCz(String cz) {
		this.cz = cz;
	}

	public String getBg() {
		return bg;
	}

	public void setBg(String bg) {
		this.bg = bg;
	}

	public String getHzSegment() {
		return hzSegment;
	}

	public void setHzSegment(String hzSegment) {
		this.hzSegment = hzSegment;
	}

	public String getSegment() {
		return segment;
	}

	public void setSegment(String segment) {
		this.segment = segment;
	}

	public String getPeriodType() {
		return periodType;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getContextType() {
        return contextType;
    }

    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getQudiaofuhao() {
        return qudiaofuhao;
    }

    public void setQudiaofuhao(String qudiaofuhao) {
        this.qudiaofuhao = qudiaofuhao;
    }

    public String getReverse() {
        return reverse;
    }

    public void setReverse(String reverse) {
        this.reverse = reverse;
    }

    public String getNotInTuple() {
        return notInTuple;
    }

    public void setNotInTuple(String notInTuple) {
        this.notInTuple = notInTuple;
    }

    public String getIsSum() {
        return isSum;
    }

    public void setIsSum(String isSum) {
        this.isSum = isSum;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public BigDecimal getValue() {
        return value;
    }

    /**
     * BigDecimal is immutable, so the stored instance cannot be changed afterwards through the
     * caller's reference.
     */
    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

}
