/*
 * Fixed catalogue of interim-announcement templates. Each entry carries a unique id, a disclosure
 * code shared by the variants of one notice, a fenJi level, three flags and a display name. parse
 * looks up an entry by id, and getTemplateList builds InterimTemplate lists filtered by the
 * company flag and fenJi, keeping declaration order. getNameAndFenJi adds a class label to a name
 * according to fenJi.
 */
package net.obsavex.common.template;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.common.template.model.InterimTemplate;

import org.apache.commons.lang.StringUtils;

public enum InterimTemplateEnum {
	/** 基金合同生效公告 **/
	template01_1("interim01_1", "FA050010", 1, false, false, true, "基金合同生效公告"), 
	/**
	 * Variants of one notice differ only in fenJi, which runs from 1 to 4. Single entries use 0,
	 * which getTemplateList treats as matching every requested fenJi.
	 */
	template01_2("interim01_2", "FA050010", 2, false, false, true, "基金合同生效公告"), 
	template01_3("interim01_3", "FA050010", 3, false, false, true, "基金合同生效公告"), 
	template01_4("interim01_4", "FA050010", 4, false, false, true, "基金合同生效公告"), 
	
	/** 基金暂停（大额）申购（转换转入、赎回、转换转出、定期定额投资）公告 **/
	template02_1("interim02_1", "FC190100", 1, false, false, false, "基金暂停（大额）申购（转换转入、赎回、转换转出、定期定额投资）公告"), 
	template02_2("interim02_2", "FC190100", 2, false, false, false, "基金暂停（大额）申购（转换转入、赎回、转换转出、定期定额投资）公告"), 
	template02_3("interim02_3", "FC190100", 3, false, false, false, "基金暂停（大额）申购（转换转入、赎回、转换转出、定期定额投资）公告"), 
	template02_4("interim02_4", "FC190100", 4, false, false, false, "基金暂停（大额）申购（转换转入、赎回、转换转出、定期定额投资）公告"), 
	/** 基金恢复（大额）申购（转换转入、赎回、转换转出、定期定额投资）公告 **/
	template03_1("interim03_1", "FC190110", 1, false, false, false, "基金恢复（大额）申购（转换转入、赎回、转换转出、定期定额投资）公告"), 
	template03_2("interim03_2", "FC190110", 2, false, false, false, "基金恢复（大额）申购（转换转入、赎回、转换转出、定期定额投资）公告"), 
	template03_3("interim03_3", "FC190110", 3, false, false, false, "基金恢复（大额）申购（转换转入、赎回、转换转出、定期定额投资）公告"), 
	template03_4("interim03_4", "FC190110", 4, false, false, false, "基金恢复（大额）申购（转换转入、赎回、转换转出、定期定额投资）公告"), 
	
	/** 基金开放日常申购（赎回、转换、定期定额投资）业务公告 **/
	template04_1("interim04_1", "FC190090", 1, false, false, true, "基金开放日常申购（赎回、转换、定期定额投资）业务公告"), 
	template04_2("interim04_2", "FC190090", 2, false, false, true, "基金开放日常申购（赎回、转换、定期定额投资）业务公告"), 
	template04_3("interim04_3", "FC190090", 3, false, false, true, "基金开放日常申购（赎回、转换、定期定额投资）业务公告"), 
	template04_4("interim04_4", "FC190090", 4, false, false, true, "基金开放日常申购（赎回、转换、定期定额投资）业务公告"), 
	
	/** 基金经理变更公告 **/
	template05_1("interim05_1", "FC100050", 0, false, false, false, "基金经理变更公告"), 
	
	/** 基金行业高级管理人员变更公告 **/
	template06_1("interim06_1", "FC100110", 0, true, false ,false, "基金行业高级管理人员变更公告"), 
	
	/** 非货币市场基金分红公告 **/
	template07_1("interim07_1", "FC130050", 1, false, true, false, "非货币市场基金分红公告"), 
	template07_2("interim07_2", "FC130050", 2, false, true, false, "非货币市场基金分红公告"), 
	template07_3("interim07_3", "FC130050", 3, false, true, false, "非货币市场基金分红公告"), 
	template07_4("interim07_4", "FC130050", 4, false, true, false, "非货币市场基金分红公告"), 
	
	/** 货币市场基金收益支付公告 **/
	template08_1("interim08_1", "FC130060", 0, false, true, false, "货币市场基金收益支付公告"),
	
	/** 基金份额净值计价错误公告 **/
	template09_1("interim09_1", "FC150010", 1, false, true, false, "基金份额净值计价错误公告"), 
	template09_2("interim09_2", "FC150010", 2, false, true, false, "基金份额净值计价错误公告"), 
	template09_3("interim09_3", "FC150010", 3, false, true, false, "基金份额净值计价错误公告"), 
	template09_4("interim09_4", "FC150010", 4, false, true, false, "基金份额净值计价错误公告"), 
	
	/** 货币市场基金偏离度绝对值达到/超过0.5％公告 **/
	template10_1("interim10_1", "FC150030", 0, false, true, false, "货币市场基金偏离度绝对值达到/超过0.5％公告"), 
	
	/** 基金管理人法定名称、住所变更公告 **/
	template11_1("interim11_1", "FC070030", 0, true, false, false, "基金管理人法定名称、住所变更公告"), 
	
	/** 涉及基金管理人诉讼的公告 **/
	template12_1("interim12_1", "FC110010", 0, true, false, false, "涉及基金管理人诉讼的公告"), 
	
	/** 涉及基金财产诉讼的公告 **/
	template13_1("interim13_1", "FC110040", 0, false, false, false, "涉及基金财产诉讼的公告"), 
	
	/** 基金改聘会计师事务所公告 **/
	template14_1("interim14_1", "FC170010", 0, false, false, false, "基金改聘会计师事务所公告"), 
	
	/** 涉及基金托管业务诉讼的公告 **/
	template15_1("interim15_1", "FC110050", 0, false, false, false, "涉及基金托管业务诉讼的公告"), 
	
	/** 投资经理变更公告 **/
	template16_1("interim16_1", "JNWT0501P", 0, false, false, false, "投资经理变更公告"),;

	/**
	 * Unique across all entries; it is the key parse matches against.
	 */
	private String id;

	/**
	 * Not unique, since all variants of one notice share the same code.
	 */
	private String disclosureCode;

	private int fenJi;

	/**
	 * Decides which branch of getTemplateList lists the entry. It is true only for template06_1,
	 * template11_1 and template12_1.
	 */
	private boolean isFoundCompany;

	private boolean isQianMing;

	private String name;

	private boolean isInitYunZuoFangShi;

	/**
	 * Returns null for null, empty or whitespace-only input, and also for an id with no match. The
	 * scan is linear and the comparison is case-sensitive.
	 */
	public static InterimTemplateEnum parse(String enumId) {
		if (StringUtils.isBlank(enumId)) {
			return null;
		}
		for (InterimTemplateEnum interimTemplateEnum : InterimTemplateEnum.values()) {
			if (enumId.equals(interimTemplateEnum.id))
				return interimTemplateEnum;
		}
		return null;
	}
	/**
	 * With isFoundCompany true, fenJi is ignored and only the three flagged entries are listed.
	 * Otherwise, unflagged entries are kept when their fenJi equals the argument or is 0. For
	 * example, fenJi 2 yields template01_2, 02_2, 03_2, 04_2, 05_1, 07_2, 08_1, 09_2, 10_1, 13_1,
	 * 14_1, 15_1 and 16_1. A fenJi with no variants, such as 5, still yields the entries marked 0.
	 */
	public static List<InterimTemplate> getTemplateList(boolean isFoundCompany, int fenJi){
		List<InterimTemplate> list = new ArrayList<InterimTemplate>();
		for (InterimTemplateEnum interimTemplateEnum : InterimTemplateEnum.values()) {
			if(isFoundCompany){
				if(interimTemplateEnum.isFoundCompany)
					list.add(new InterimTemplate(interimTemplateEnum.id, interimTemplateEnum.disclosureCode, interimTemplateEnum.name));
			}else{
				if(!interimTemplateEnum.isFoundCompany){
					if(fenJi == interimTemplateEnum.fenJi){
						list.add(new InterimTemplate(interimTemplateEnum.id, interimTemplateEnum.disclosureCode, interimTemplateEnum.name));
					}else if(interimTemplateEnum.fenJi == 0){
						list.add(new InterimTemplate(interimTemplateEnum.id, interimTemplateEnum.disclosureCode, interimTemplateEnum.name));
					}
				}
			}
		}
		return list;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	/**
	 * Reads the argument, not this entry. fenJi 3, 2 and 1 each add their own class suffix, while
	 * 4 and 0 fall through to the bare name, so template07_4 and template08_1 return only their
	 * names.
	 */
	public String getNameAndFenJi(InterimTemplateEnum interimTemplateEnum){
		if(interimTemplateEnum.getFenJi() == 3){
			return interimTemplateEnum.getName()+"(三类)";
		}else if(interimTemplateEnum.getFenJi() == 2){
			return interimTemplateEnum.getName()+"(二类)";
		}else if(interimTemplateEnum.getFenJi() == 1){
			return interimTemplateEnum.getName()+"(非分类)";
		}
		return interimTemplateEnum.getName();
	}
	public boolean isInitYunZuoFangShi() {
		return isInitYunZuoFangShi;
	}
	public String getDisclosureCode() {
		return disclosureCode;
	}
	public boolean getIsFoundCompany() {
		return isFoundCompany;
	}

	public int getFenJi() {
		return fenJi;
	}

	public boolean getIsQianMing() {
		return isQianMing;
	}

	/**
	 * Arguments arrive as id, disclosureCode, fenJi, isFoundCompany, isQianMing,
	 * isInitYunZuoFangShi and then name, which differs from the field order. The three booleans
	 * are positional, so a new entry must follow this signature exactly.
	 */
	private InterimTemplateEnum(String id, String disclosureCode, int fenJi, boolean isFoundCompany, boolean isQianMing,
			boolean isInitYunZuoFangShi, String name) {

		this.id = id;
		this.disclosureCode = disclosureCode;
		this.fenJi = fenJi;
		this.isFoundCompany = isFoundCompany;
		this.isQianMing = isQianMing;
		this.isInitYunZuoFangShi = isInitYunZuoFangShi;
		this.name = name;
	}

}
