/*
 * Associates one Product with one Template plus a zhuanOrFen Enumeration. It reports each link to
 * the logging base through a constant code, a value map and a readable display name.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.common.template.model.Template;
import net.obsavex.log.util.BaseLogModel;
import net.obsavex.product.model.Product;
import net.obsavex.x27.dict.model.Enumeration;

import org.apache.commons.lang.StringUtils;

public class JoinProductTemplate extends BaseLogModel {

	private String idStr;// 主键

	private Product product;// 产品

	private Template template;// 模版

	private Enumeration zhuanOrFen;

	public JoinProductTemplate() {
	}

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

	public Template getTemplate() {
		return template;
	}

	public void setTemplate(Template template) {
		this.template = template;
	}

	public Enumeration getZhuanOrFen() {
		return zhuanOrFen;
	}

	public void setZhuanOrFen(Enumeration zhuanOrFen) {
		this.zhuanOrFen = zhuanOrFen;
	}

	/**
	 * Takes the enumeration as a bare code and wraps it in a new Enumeration, so later reads see
	 * only what that constructor filled in.
	 */
	public JoinProductTemplate(Product product, Template template, String zhuanOrFenCode) {
		Enumeration zhuanOrFen = new Enumeration(zhuanOrFenCode);
		this.product = product;
		this.template = template;
		this.zhuanOrFen = zhuanOrFen;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0334";
	}

	/**
	 * The map values are the related objects themselves, not their text, and the HashMap gives no
	 * fixed order.
	 */
	@Override
	public Map<String, Object> importantToString() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("主键", getIdStr());
		map.put("产品", getProduct());
		map.put("模版", getTemplate());
		map.put("转型或分级", getZhuanOrFen());
		return map;
	}

	/**
	 * Appends each part only when it is present: first the enumeration name, then the product name
	 * with the product suffix, then the joining word, the template name and the link suffix.
	 * Example: with no enumeration name and no product, only the joining word, the template name
	 * and the suffix remain.
	 */
	@Override
	public String signLogName() {
		final StringBuilder signName = new StringBuilder();
		if (getZhuanOrFen() != null && StringUtils.isNotBlank(getZhuanOrFen().getName())) {
			signName.append(getZhuanOrFen().getName());
		}
		if (getProduct() != null) {
			signName.append(getProduct().signLogName());
			signName.append("产品");
		}
		if (getTemplate() != null) {
			signName.append("与");
			signName.append(getTemplate().signLogName());
			signName.append("模版关联");
		}
		return signName.toString();
	}

}
