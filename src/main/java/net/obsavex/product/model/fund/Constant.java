/*
 * Holds the attribute names that BuChongLeiXing passes to its is and set helpers. Each value is
 * the exact XML attribute text, so changing one makes existing documents read that flag as false.
 */
package net.obsavex.product.model.fund;

public final class Constant {

	public static final String QDII = "qdii";
	public static final String ETF = "etf";
	public static final String ETFLINK = "etfLink";
	public static final String LOF = "lof";
	
	public static final String BAOBENJIJIN = "baoBenJiJin";
	public static final String ZENGQIANGZHISHU = "zengQiangZhiShu";
	public static final String DUANQILICAIZHAIQUAN = "duanQiLiCaiZhaiQuan";
	public static final String ZIJIJIN = "ziJiJin";
	public static final String FENGBISHI = "fengBiShi";
	
	public static final String CHUANGXINFENGBISHI = "chuangXinFengBiShi";
	
	public static final String fenJiJiJin = "fenJiJiJin";
	
	public static final String SANXING = "sanXing";
	public static final String SHANGSHI = "shangShi";
	/**
	 * The attribute text is longer than the constant's name, and documents must match it exactly.
	 */
	public static final String jianJuJiJiTouZiHeZhiShuTouZi = "GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi";
	

	
}
