/*
 * Lists the items one daily-instance rule set works on. Each constant holds a namespace prefix
 * such as "cfid-fgi", "cfid-pt" or "cfid-ie", an element name and a description. getName returns
 * the stored element name, not Enum.name(). For example, jiJinJiaoYiDaiMa.getName() gives
 * "JiJinJiaoYiDaiMa", while name() gives "jiJinJiaoYiDaiMa".
 */
package net.obsavex.report.validate.model;

public enum DayInstanceGuiZhe2 {

	jiJinJiaoYiDaiMa("cfid-fgi", "JiJinJiaoYiDaiMa", "基金的交易代码"),
	jiJinJianCheng("cfid-fgi", "JiJinJianCheng", "基金的基金简称"),
	qiMoJiJinZiChanJingZhi("cfid-pt", "QiMoJiJinZiChanJingZhi", "基金资产净值"),
	qiMoJiJinFenEJingZhi("cfid-pt", "QiMoJiJinFenEJingZhi", "基金的份额净值"),
	jiJinFenELeiJiJingZhi("cfid-pt", "JiJinFenELeiJiJingZhi", "基金的份额累计净值"),
	jiaZhiZengZhangXian("cfid-ie", "JiaZhiZengZhangXian", "基金的价值增长线"),
	jiaZhiZengZhangXianLeiJiShuZhi("cfid-ie", "JiaZhiZengZhangXianLeiJiShuZhi", "基金的价值增长线累计数值"),
	dongTaiZiChanBaoZhangXian("cfid-ie", "DongTaiZiChanBaoZhangXian", "基金的动态资产保障线"),
	meiWanFenJingShouYi("cfid-ie", "MeiWanFenJingShouYi", "基金的每万份净收益"),
	qiRiNianHuaShouYiLv("cfid-ie", "QiRiNianHuaShouYiLv", "基金的7日年化收益率"),
	jiJinDeFenECanKaoJingZhi("cfid-ie", "JiJinDeFenECanKaoJingZhi", "下属各级基金的份额参考净值"),

	jiJinQianDuanJiaoYiDaiMa("cfid-fgi", "JiJinQianDuanJiaoYiDaiMa", "基金前端交易代码"),
	jiJinHouDuanJiaoYiDaiMa("cfid-fgi", "JiJinHouDuanJiaoYiDaiMa", "基金后端交易代码"),
	jiJinDeFenELeiJiCanKaoJingZhi("cfid-ie", "JiJinDeFenELeiJiCanKaoJingZhi", "下属各级基金的份额累计参考净值"),
	;

	private String prefix;

	private String name;

	private String desc;

	private DayInstanceGuiZhe2(String prefix, String name, String desc)
	{
		this.prefix = prefix;
		this.name = name;
		this.desc = desc;
	}

	public String getPrefix()
	{
		return prefix;
	}

	/**
	 * Each enum constant exists once per class loader, so these setters change state that every
	 * caller shares. A prefix, name or description changed here is what all later readers of that
	 * constant see.
	 */
	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

}
