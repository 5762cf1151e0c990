/*
 * Links one Product to one CriterionInfo together with a proportion and a remove flag. All fields
 * are plain storage with no logic.
 */
package net.obsavex.common.model;

import net.obsavex.product.model.Product;
import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 基准与产品的关联
 */
@SuppressWarnings("serial")
public class JoinCriterionProduct extends BaseModel {
	
	private String idStr;
	private Product product;
	private CriterionInfo criterionInfo;
	/**
	 * A boxed Double, so it is null when no proportion has been set. Callers that unbox it must
	 * handle that case.
	 */
	private Double proportion;
	/**
	 * Defaults to false. It is exposed through getRemove rather than isRemove.
	 */
	private boolean remove;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public CriterionInfo getCriterionInfo() {
		return criterionInfo;
	}

	public void setCriterionInfo(CriterionInfo criterionInfo) {
		this.criterionInfo = criterionInfo;
	}

	public Double getProportion() {
		return proportion;
	}

	public void setProportion(Double proportion) {
		this.proportion = proportion;
	}

	public boolean getRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

}
