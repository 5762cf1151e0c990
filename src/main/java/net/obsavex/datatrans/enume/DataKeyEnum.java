/*
 * Lists the bracketed placeholder tokens, such as [PREFIX] or [FDATE], that DataKeyModel pairs
 * with a replacement value. Each constant stores its token text, square brackets included, and
 * getKey returns it.
 */
package net.obsavex.datatrans.enume;

public enum DataKeyEnum {
	
	PREFIX("[PREFIX]"),//公共前缀
	DBCODE("[DBCODE]"), //每个类型的公司的code
	GROUPCODE("[GROUPCODE]"), //集团证券代码
	FPORTCODE("[FPORTCODE]"),
	TRADECODE("[TRADECODE]"),
	TRADECODE_A("[TRADECODE_A]"),//A股
	TRADECODE_B("[TRADECODE_B]"),//B股
	TRADECODE_C("[TRADECODE_C]"),//转C换股
	TRADECODE_D("[TRADECODE_D]"),//转换D股
	YYYYMMDD("[YYYYMMDD]"),//报告日期
	FDATE("[FDATE]"),//报告日期
	HOLIDAYSTARTDATE("[HOLIDAYSTARTDATE]"),
	HOLIDAYENDDATE("[HOLIDAYENDDATE]"),
	YYYY("[YYYY]"),//编报期
	STARTDATE("[STARTDATE]"),
	ENDDATE("[ENDDATE]"),
	INDEXCODE("[INDEXCODE]"),
	FINANCESJS("[FINANCESJS]"),//直销赎回代码
	FUNDHOLIDAY("[FUNDHOLIDAY]"),//整个UPDATE的节假日
	MISSINGHOLIDAY("[MISSINGHOLIDAY]"),//floatrate没有数据的节假日
	UNWANTEDHOLIDAY("[UNWANTEDHOLIDAY]"),//产品有数据但需要排除的节假日
	NUM("[NUM]"),
	FMONTHYYYY("[FMONTHYYYY]"),//编报日期
	XXXX("[XXXX]"),
	ZZZZ("[ZZZZ]"),
	JIEZHUANHOLIDAY("[JIEZHUANHOLIDAY]"),//结转时使用节假日（用于取数据）
	X("[X]"), //用于自定义算法时将换代码
	Y("[Y]"),
	FMONTH("[FMONTH]");//编报期

	
	/**
	 * Set once by the constructor; there is no setter, so a constant's token never changes after
	 * the enum loads.
	 */
	private String key = null;
	
	private DataKeyEnum(String key){
		this.key = key;
	}
	
	public String getKey(){
		return key;
	}
}
