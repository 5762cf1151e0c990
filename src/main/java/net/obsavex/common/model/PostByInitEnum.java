/*
 * Defines a fixed set of initial posts. Each post pairs a unique lookup key (idStr) with a display
 * label, and the prefixes group the posts into customization families. parse maps a stored key
 * back to its constant. isProTypeContainInitPost decides whether a key is an initial post for a
 * product-type code: it builds a set from a family chosen by that code, plus a common family added
 * for every type. Both methods are static and keep no state between calls.
 */
package net.obsavex.common.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Several constants share the same label, so only idStr identifies a constant. Every idStr in the
 * list is distinct, and the ziPing and zhaomu families skip numbers, so the keys do not form a
 * contiguous range.
 */
public enum PostByInitEnum implements Serializable {
	
	//==================定期定制化==================
	
	DH_liulan("liulan","浏览"),
	
	DQ_XinZeng("dingQi1","新增"),
	
	DQ_ShanChu("dingQi2","删除"),
	
	DQ_XiuZheng("dingQi3","修正"),
	
	DQ_FuHe("dingQi4","复核"),
	
	DQ_QianMing("dingQi5","签名"),
	
	DQ_ChongZhiFuHe("dingQi6","重置复核"),
	
	DQ_BaoSong("dingQi7","报送"),
	
	DQ_GuiDang("dingQi8","归档"),
	
	DQ_JieDong("dingQi9","解冻"),
	
	DQ_UpdateWordData("dingQi10","更新数据"),
	
	DQ_PiLiangUpdateFinanceData("piLiang1","批量管理报告-更新财务数据"),
		
	//==================金指定制化==================
	
	JZ_XinZeng("jinZhi1","新增"),
	
	JZ_ShanChu("jinZhi2","删除"),
	
	JZ_XiuZheng("jinZhi3","修正"),
	
	JZ_FuHe("jinZhi4","复核"),
	
	JZ_QianMing("jinZhi5","签名"),
	
	JZ_ChongZhiFuHe("jinZhi6","重置复核"),
	
	JZ_BaoSong("jinZhi7","报送"),
	
	JZ_GuiDang("jinZhi8","归档"),
	
	JZ_JieDong("jinZhi9","解冻"),
	
	//==================临时定制化==================
	
	LS_XinZeng("linShi1","新增"),
	
	LS_ShanChu("linShi2","删除"),
	
	LS_XiuZheng("linShi3","修正"),
	
	LS_FuHe("linShi4","复核"),
	
	LS_QianMing("linShi5","签名"),
	
	LS_ChongZhiFuHe("linShi6","重置复核"),
	
	LS_BaoSong("linShi7","报送"),
	
	LS_GuiDang("linShi8","归档"),
	
	LS_JieDong("linShi9","解冻"),
	
	ZP_XinZeng("ziPing1","新增"),
	
	ZP_ShanChu("ziPing2","删除"),
	
	ZP_XiuZheng("ziPing3","修正"),
	
	ZP_FuHe("ziPing4","复核"),
	
	ZP_GuiDang("ziPing8","归档"),
	
	ZP_JieDong("ziPing9","解冻"),
	
	//==================招募说明书定制化==================
		
	ZM_XinZeng("zhaomu1","新增"),
	
	ZM_ShanChu("zhaomu2","删除"),
	
	ZM_XiuZheng("zhaomu3","修正"),
	
	ZM_GuiDang("zhaomu8","归档");
	
	/**
	 * This is the key that parse matches and that isProTypeContainInitPost puts into its sets; it
	 * is compared case-sensitively.
	 */
	private String idStr;
	private String name;
	
	private PostByInitEnum(String idStr, String name) {
		this.idStr = idStr;
		this.name = name;
	}

	public String getIdStr() {
		return idStr;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Scans values() in declaration order and returns the constant whose idStr equals the argument
	 * exactly. A null argument, or an unknown key such as "dingQi11", yields null rather than an
	 * exception, so callers must check for null.
	 */
	public static PostByInitEnum parse(String idStr){
		if (idStr == null)
			return null;
		PostByInitEnum[] pbies = values();
		for (PostByInitEnum postByInitEnum : pbies)
		{
			if (postByInitEnum.idStr.equals(idStr))
				return postByInitEnum;
		}
		return null;
	}
	
	/** 
	 * 判断该产品类型的初始岗位是否包含指定岗位
	 * @param productType
	 * @param postId
	 * @return true - 该产品类型的初始岗位包含该岗位
	 */
	public static boolean isProTypeContainInitPost(String productType,String postId){
		boolean boo = true;
		// A new set is built on each call. A key added twice is stored once: the data-update key
		// is added by the first branch and again by the common block.
		Set<String> postIdSet = new HashSet<String>();
		
		// Only this code and the 3010-0003 code add product-specific keys. The other listed codes
		// have empty branches, and a null or unknown productType matches no branch, so all of
		// these end up with just the common keys added below.
		if ("3010-0001".equals(productType)) {	
			
			//基金
			postIdSet.add(PostByInitEnum.DQ_UpdateWordData.idStr);		//数据更新
			
			postIdSet.add(PostByInitEnum.DQ_PiLiangUpdateFinanceData.idStr);	//批量处理更新财务数据

			//金指定制化
			postIdSet.add(PostByInitEnum.JZ_XinZeng.idStr);		//新增
			postIdSet.add(PostByInitEnum.JZ_ShanChu.idStr);		//删除
			postIdSet.add(PostByInitEnum.JZ_XiuZheng.idStr);	//修正
			postIdSet.add(PostByInitEnum.JZ_FuHe.idStr);		//复核
			postIdSet.add(PostByInitEnum.JZ_QianMing.idStr);	//签名
			postIdSet.add(PostByInitEnum.JZ_ChongZhiFuHe.idStr);	//重置复核
			postIdSet.add(PostByInitEnum.JZ_BaoSong.idStr);		//报送
			postIdSet.add(PostByInitEnum.JZ_GuiDang.idStr);		//归档
			postIdSet.add(PostByInitEnum.JZ_JieDong.idStr);		//解冻

			//临时定制化
			postIdSet.add(PostByInitEnum.LS_XinZeng.idStr);		//新增
			postIdSet.add(PostByInitEnum.LS_ShanChu.idStr);		//删除
			postIdSet.add(PostByInitEnum.LS_XiuZheng.idStr);	//修正
			postIdSet.add(PostByInitEnum.LS_FuHe.idStr);		//复核
			postIdSet.add(PostByInitEnum.LS_QianMing.idStr);	//签名
			postIdSet.add(PostByInitEnum.LS_ChongZhiFuHe.idStr);	//重置复核
			postIdSet.add(PostByInitEnum.LS_BaoSong.idStr);		//报送
			postIdSet.add(PostByInitEnum.LS_GuiDang.idStr);		//归档
			postIdSet.add(PostByInitEnum.LS_JieDong.idStr);		//解冻
			
			//招募说明书定制化	
			postIdSet.add(PostByInitEnum.ZM_XinZeng.idStr);		//新增
			postIdSet.add(PostByInitEnum.ZM_ShanChu.idStr);		//删除
			postIdSet.add(PostByInitEnum.ZM_XiuZheng.idStr);	//修正
			postIdSet.add(PostByInitEnum.ZM_GuiDang.idStr);		//归档
		} else if ("3010-0002".equals(productType)) {
			
		} else if ("3010-0003".equals(productType)) {
			
			// Only the ziPing keys are added here. The jinZhi, linShi and zhaomu keys and the
			// batch finance key are accepted solely for the 3010-0001 code.
			postIdSet.add(PostByInitEnum.ZP_XinZeng.idStr);		//新增
			postIdSet.add(PostByInitEnum.ZP_ShanChu.idStr);		//删除
			postIdSet.add(PostByInitEnum.ZP_XiuZheng.idStr);	//修正
			postIdSet.add(PostByInitEnum.ZP_FuHe.idStr);		//复核
			postIdSet.add(PostByInitEnum.ZP_GuiDang.idStr);		//归档
			postIdSet.add(PostByInitEnum.ZP_JieDong.idStr);		//解冻
		} else if ("3010-0004".equals(productType)
				|| "3010-0005".equals(productType)
				|| "3010-0006".equals(productType)) {
			
		} else if ("3010-0007".equals(productType)) {		
			
		}
		
		//公用调试
		postIdSet.add(PostByInitEnum.DH_liulan.idStr);		//浏览
		
		//定期
		postIdSet.add(PostByInitEnum.DQ_XinZeng.idStr);		//新增
		postIdSet.add(PostByInitEnum.DQ_ShanChu.idStr);		//删除
		postIdSet.add(PostByInitEnum.DQ_XiuZheng.idStr);	//修正
		postIdSet.add(PostByInitEnum.DQ_FuHe.idStr);		//复核
		postIdSet.add(PostByInitEnum.DQ_QianMing.idStr);	//签名
		postIdSet.add(PostByInitEnum.DQ_ChongZhiFuHe.idStr);	//重置复核
		postIdSet.add(PostByInitEnum.DQ_BaoSong.idStr);		//报送
		postIdSet.add(PostByInitEnum.DQ_GuiDang.idStr);		//归档
		postIdSet.add(PostByInitEnum.DQ_JieDong.idStr);		//解冻
		postIdSet.add(PostByInitEnum.DQ_UpdateWordData.idStr);	//更新数据
		
		// Worked examples: ("3010-0003", "ziPing4") is true, and ("3010-0002", "ziPing4") is false
		// because that branch adds nothing. Any productType with "dingQi1" is true, since the
		// common block runs for every type. A null postId is never in the set, so it returns
		// false.
		return postIdSet.contains(postId);
	}
	
	
}
