package net.obsavex.report.compare.model;

import net.obsavex.common.template.model.Template;
import net.obsavex.product.model.Product;
import net.obsavex.x27.dict.model.Enumeration;

/**
 * 上传（管理人报送）报告的登记信息：产品、模板、年份与报告期间。
 */
public class ReportUpload {

	private Product product;// 产品
	private Template template;// 模板
	private Integer year;// 年份
	private Enumeration period;// 报告期间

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

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Enumeration getPeriod() {
		return period;
	}

	public void setPeriod(Enumeration period) {
		this.period = period;
	}

	/**
	 * 日常公告（期间 2002-2176）
	 */
	public boolean isDayReport() {
		return period != null && "2002-2176".equals(period.getCode());
	}

	/**
	 * 中期报告（期间 2002-2177）
	 */
	public boolean isInterimReport() {
		return period != null && "2002-2177".equals(period.getCode());
	}
}
