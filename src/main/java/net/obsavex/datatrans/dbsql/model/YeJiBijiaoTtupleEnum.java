/*
 * Maps a comparison-table tuple code to the seven item codes that make up its columns, one
 * constant per table layout. Callers first resolve a constant from a tuple code with
 * getYeJiBijiaoTtupleEnum (or just test with prase), then pass that constant and an item code to
 * getYeJiBiJiaoTitemNumber to learn which column the item fills, or to isZZLorZZLBZC to test for
 * the zzl and zzlbzc columns only. All matching ignores case. The three constants reuse most item
 * codes, and sa_kaiFangShiHuobi differs only in the zzl, zzlbzc and zzlJsyl codes.
 */
package net.obsavex.datatrans.dbsql.model;

/**
  * @ClassName: YeJiBijiaoTtupleEnum
  * @Description: 业绩比较的公式编码
 */
public enum YeJiBijiaoTtupleEnum {

	sa_zhuangHuYiDuiYi("sa_BenBaoGaoQiJiHeJiHuaFenEJingZhiZengChangLvJiQiYuTongQiYeJiBiJiaoJiZhunShouYiLvBiJiao",
    		"cfid-pt_JieDuan", 
    		"cfid-pt_JingZhiZengZhangLv", "cfid-pt_JingZhiZengZhangLvBiaoZhunCha", 
    		"cfid-pt_YeJiBiJiaoJiZhunShouYiLv", "cfid-pt_YeJiBiJiaoJiZhunShouYiLvBiaoZhunCha",
    		"cfid-pt_JingZhiZengZhangLvJianQuYeJiBiJiaoJiZhunShouYiLv", "cfid-pt_JingZhiZengZhangLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha"),

	cfid_kaiFangShiFeiHuoBi("cfid-pt_BenJiJinFenEJingZhiZengZhangLvYuTongQiYeJiBiJiaoJiZhunShouYiLvBiJiaoBiao",
		"cfid-pt_JieDuan", 
		"cfid-pt_JingZhiZengZhangLv", "cfid-pt_JingZhiZengZhangLvBiaoZhunCha", 
		"cfid-pt_YeJiBiJiaoJiZhunShouYiLv", "cfid-pt_YeJiBiJiaoJiZhunShouYiLvBiaoZhunCha",
		"cfid-pt_JingZhiZengZhangLvJianQuYeJiBiJiaoJiZhunShouYiLv", "cfid-pt_JingZhiZengZhangLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha"),
	
	sa_kaiFangShiHuobi("cfid-pt_BenJiJinFenEJingZhiZengZhangLvYuTongQiYeJiBiJiaoJiZhunShouYiLvBiJiaoBiao",
		"cfid-pt_JieDuan", 
		"cfid-pt_JingZhiShouYiLv", "cfid-pt_JingZhiShouYiLvBiaoZhunCha", 
		"cfid-pt_YeJiBiJiaoJiZhunShouYiLv", "cfid-pt_YeJiBiJiaoJiZhunShouYiLvBiaoZhunCha",
		"cfid-pt_JingZhiShouYiLvJianQuYeJiBiJiaoJiZhunShouYiLv", "cfid-pt_JingZhiShouYiLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha");
	
	/**
	 * Each field is private and set only in the constructor, so a constant's codes stay fixed
	 * after class initialisation.
	 */
	private String ttupleid;
    private String jiduan;//阶段项
    private String zzl;
    private String zzlbzc;
    private String syl;
    private String sylbzc;
    private String zzlJsyl;
    private String zzlbzcJsylbzc;

    YeJiBijiaoTtupleEnum(String ttupleid,String jiduan,String zzl,String zzlbzc,String syl,String sylbzc,String zzlJsyl,String zzlbzcJsylbzc)
    {
    	this.ttupleid = ttupleid;
    	this.jiduan = jiduan;
    	this.zzl = zzl;
    	this.zzlbzc = zzlbzc;
    	this.syl = syl;
    	this.sylbzc = sylbzc;
    	this.zzlJsyl = zzlJsyl;
    	this.zzlbzcJsylbzc = zzlbzcJsylbzc;
    }
    public String getTtupleid() {
        return ttupleid;
    }
    public String getJiduan() {
    	return jiduan;
    }
    public String getZzl() {
    	return zzl;
    }
    public String getZzlbzc() {
        return zzlbzc;
    }
    public String getSyl() {
    	return syl;
    }
    public String getSylbzc() {
    	return sylbzc;
    }
    public String getZzlJsyl() {
    	return zzlJsyl;
    }
    public String getZzlbzcJsylbzc() {
    	return zzlbzcJsylbzc;
    }
    /**
     * True exactly when getYeJiBijiaoTtupleEnum finds a constant, so null or unknown codes give
     * false.
     */
    public static boolean prase(String conceptid)
    {
    	return YeJiBijiaoTtupleEnum.getYeJiBijiaoTtupleEnum(conceptid)!=null;
    }
    
    /*
     * 根据元组编码获取相应的枚举值
     */
    public static YeJiBijiaoTtupleEnum getYeJiBijiaoTtupleEnum(String ttupleid)
    {
    	// Scans in declaration order and returns the first match; cfid_kaiFangShiFeiHuoBi and
    	// sa_kaiFangShiHuobi carry the same tuple code, so that code always resolves to
    	// cfid_kaiFangShiFeiHuoBi.
    	for (YeJiBijiaoTtupleEnum yjbj : YeJiBijiaoTtupleEnum.values()) 
        {
            // A null argument makes equalsIgnoreCase false for every constant, so the method falls
            // through to null.
            if (yjbj.ttupleid.equalsIgnoreCase(ttupleid))
                return yjbj;
        }
    	return null;
    }
    
    /*
     * 获取选项枚举值，通过选项的字符串确定该选项属于哪个字段
     */
    public static YeJiBiJiaoTitemNumberEnum getYeJiBiJiaoTitemNumber(YeJiBijiaoTtupleEnum yjbj,String titemid)
    {
    	// Null constant, null item or empty item yields null rather than an exception.
    	if (yjbj==null || titemid == null || titemid.length() == 0) return null;
		
		// Checks run in column order and the first hit wins; for example cfid_kaiFangShiFeiHuoBi
		// with "CFID-PT_JIEDUAN" returns jieduan here, and a code matching no column reaches the
		// final null.
		if (yjbj.jiduan.equalsIgnoreCase(titemid))
			return YeJiBiJiaoTitemNumberEnum.jieduan;
		
		if (yjbj.zzl.equalsIgnoreCase(titemid))
			return YeJiBiJiaoTitemNumberEnum.zengzhanglv;
		
		if (yjbj.zzlbzc.equalsIgnoreCase(titemid))
			return YeJiBiJiaoTitemNumberEnum.zengzhanglvbiaozhuncha;
		
		if (yjbj.syl.equalsIgnoreCase(titemid))
			return YeJiBiJiaoTitemNumberEnum.shouyilv;
		
		if (yjbj.sylbzc.equalsIgnoreCase(titemid))
			return YeJiBiJiaoTitemNumberEnum.shouyilvbiaozhuncha;
		
		if (yjbj.zzlJsyl.equalsIgnoreCase(titemid))
			return YeJiBiJiaoTitemNumberEnum.zengzhanglvJshouyilv;
		
		if (yjbj.zzlbzcJsylbzc.equalsIgnoreCase(titemid))
			return YeJiBiJiaoTitemNumberEnum.zengzhanglvbiaozhunchaJshouyilvbiaozhuncha;
		
		return null;
    }
    
    /*
     * 选项是否为增长率或增长率标准差
     */
    public static boolean isZZLorZZLBZC(YeJiBijiaoTtupleEnum yjbj,String titemid)
    {
    	// Same guards as getYeJiBiJiaoTitemNumber, but the answer is false instead of null.
    	if (yjbj==null || titemid == null || titemid.length() == 0) return false;
		
		if (yjbj.zzl.equalsIgnoreCase(titemid)){
			return true;
		}
		if (yjbj.zzlbzc.equalsIgnoreCase(titemid)){
			return true;
		}
		return false;
    }
}
