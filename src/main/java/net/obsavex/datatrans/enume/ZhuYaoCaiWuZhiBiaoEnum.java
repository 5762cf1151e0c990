/*
 * Maps indicator element names of the form cfid-pt_... to enum constants, so callers can look a
 * name up with parse or test it with isIn. Some constants ending in _T share their key string with
 * a constant declared later, and lookup always resolves such a key to the earlier _T constant.
 */
package net.obsavex.datatrans.enume;

/**
 *  主要财务指标variable
 * @ClassName: ZhuYaoCaiWuZhiBiaoEnum
 */
public enum ZhuYaoCaiWuZhiBiaoEnum  {
	//货币
	CFID_PT_BENQILIRUNKOUJIANBENQIGONGYUNJIAZHIBIANDONGSUNYIHOUDEJINGE_T("cfid-pt_BenQiLiRunKouJianBenQiGongYunJiaZhiBianDongSunYiHouDeJingE"),
	CFID_PT_JIJINBENQILIRUN_T("cfid-pt_JiJinBenQiLiRun"),
	CFID_PT_JIAQUANPINGJUNJIJINFENEBENQILIRUN("cfid-pt_JiaQuanPingJunJiJinFenEBenQiLiRun"),
	CFID_PT_QIMOJIJINZICHANJINGZHI("cfid-pt_QiMoJiJinZiChanJingZhi"),
	CFID_PT_QIMOJIJINFENEJINGZHI("cfid-pt_QiMoJiJinFenEJingZhi"),
	//元素
	CFID_PT_BENQILIRUNKOUJIANBENQIGONGYUNJIAZHIBIANDONGSUNYIHOUDEJINGE("cfid-pt_BenQiLiRunKouJianBenQiGongYunJiaZhiBianDongSunYiHouDeJingE"),
	CFID_PT_JIJINBENQILIRUN("cfid-pt_JiJinBenQiLiRun"),
	CFID_PT_ZHUYAOCAIWUZHIBIAOFUZHU("cfid-pt_ZhuYaoCaiWuZhiBiaoFuZhu")
	;
	
	private String key = null;
	
	private ZhuYaoCaiWuZhiBiaoEnum(String key){
		this.key = key;
	}
	
	public String getKey(){
		return key;
	}
	
	/**
	 * 判断key是否在集合里
	 * @param key
	 * @return
	 */
	public static boolean isIn(String key){
		// True exactly when parse finds a match, so a null or unknown key gives false.
		if(parse(key)!=null){
			return true;
		}
		return false;
	}
	
	/**
	 * Scans values() in declaration order and returns the first constant whose key equals the
	 * argument, or null if none match or the argument is null. For example,
	 * parse("cfid-pt_JiJinBenQiLiRun") returns CFID_PT_JIJINBENQILIRUN_T, never
	 * CFID_PT_JIJINBENQILIRUN.
	 */
	public static ZhuYaoCaiWuZhiBiaoEnum parse(String key){
		ZhuYaoCaiWuZhiBiaoEnum[] values = values();
		for(ZhuYaoCaiWuZhiBiaoEnum biaoEnum : values){
			if(biaoEnum.key.equals(key)){
				return biaoEnum;
			}
		}
		return null;
	}
}
