/*
 * Persistent link between a report and a product, together with the product's trade code.
 * getTemplateId works out the template id from the product's first joined template each time it is
 * called instead of returning a stored value. orderByTemplateId sorts a list of relations by that
 * worked-out id.
 */
package net.obsavex.socialsecurity.report.model;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.template.model.Template;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.x27.util.hibernate.BaseModel;

public class ZPBGProductRelation extends BaseModel {

	/** ID */
	private String IdStr;
	/** 报告编号 */
	private Report report;
	/** 生产表ID */
	private Product product;
	/** 产品编号 */
	private String tradeCode;
	/** 产品对应报告模板id */
	private String templateId;
	
	/**
	 * IdStr
	 * @return Returns the IdStr
	 */
	public String getIdStr() {
		return IdStr;
	}

	/**
	 * IdStr
	 * @param idStr The IdStr to set.
	 */
	public void setIdStr(String idStr) {
		IdStr = idStr;
	}

	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	/**
	 * Falls back to "selfReport001" when the product's template list is null or empty, or when its
	 * first entry has no template. Only the first entry counts, so list order decides the result;
	 * product must not be null, or this throws NullPointerException.
	 */
	public String getTemplateId() {
		List<JoinProductTemplate> list=this.product.getJoinProductTemplateList();
		if (list == null) {
			return "selfReport001";
		}
		if (list.size() <= 0) {
			return "selfReport001";
		}
		Template template=list.get(0).getTemplate();
		if(template!=null){
			return template.getIdStr();
		}else{
			return "selfReport001";
		}
	}
	/**
	 * Sorts the list in place, ascending by the worked-out template id in plain String order, for
	 * example "abc" before "abd". Every compare calls getTemplateId on both sides, so each
	 * relation needs a non-null product. Collections.sort is stable, so relations with equal ids
	 * keep their input order.
	 */
	public static void orderByTemplateId(List<ZPBGProductRelation> zpbgPRList) {
		Collections.sort(zpbgPRList, new Comparator<ZPBGProductRelation>() {
			public int compare(ZPBGProductRelation versionNum1,
					ZPBGProductRelation versionNum2) {
				String num1 = versionNum1.getTemplateId();
				String num2 = versionNum2.getTemplateId();
				int compare = num1.compareTo(num2);
				return compare;
			}
		});
	}
}
