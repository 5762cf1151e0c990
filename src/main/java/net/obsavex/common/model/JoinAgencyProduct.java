/*
 * Pairs one Product with one CommissionAgency and an optional bindOrder position. The class only
 * stores the order; it never checks or compares it.
 */
package net.obsavex.common.model;

import net.obsavex.product.model.Product;
import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 佣金机构与产品的关联
 */
public class JoinAgencyProduct extends BaseModel {

	private String idStr;
	/**
	 * 产品
	 */
	private Product product;
	/**
	 * 代理机构
	 */
	private CommissionAgency agency;
	/**
	 * 排列顺序 
	 */
	private Integer bindOrder;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public CommissionAgency getAgency() {
		return agency;
	}

	public void setAgency(CommissionAgency agency) {
		this.agency = agency;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	/**
	 * Leaves bindOrder null. Use the three-argument constructor when a position is known.
	 */
	public JoinAgencyProduct(Product product, CommissionAgency agency) {
		this.product = product;
		this.agency = agency;
	}

	/**
	 * Creates a link with every field null, to be filled in through the setters.
	 */
	public JoinAgencyProduct() {
	}

	public JoinAgencyProduct(Product product, CommissionAgency agency, Integer bindOrder) {
		this.product = product;
		this.agency = agency;
		this.bindOrder = bindOrder;
	}

	public Integer getBindOrder() {
		return bindOrder;
	}

	public void setBindOrder(Integer bindOrder) {
		this.bindOrder = bindOrder;
	}

}
