/*
 * Builds, in one object, a fixed catalogue of tuple and item ids that the data-transfer code uses
 * to decide how each element is read. The catalogue says which elements take values from the
 * previous reporting period, which must not, which are non-numeric in the current period, and
 * which belong to the past-three-years tables. Every set and map is filled inside the private
 * constructor, which also fetches the period map from DataProcessUtils and the
 * product-to-interface map from InterfaceSqlDataUtils. getInterModel is the only way to obtain an
 * instance, and it constructs a fresh one on every call. Callers read the catalogue through
 * getters that return the stored collections themselves, and three of the sets can be replaced
 * through setters.
 */
package net.obsavex.datatrans.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.datatrans.interfaceSqlData.InterfaceSqlDataUtils;
import net.obsavex.datatrans.utils.DataProcessUtils;
import net.obsavex.util.ProductEnum;

/**
 * Holds lookup data only: each field is assigned in the constructor, and after that the only
 * writes are the three setters near the end. Membership is by exact string, so an id must match
 * its prefix ("cfid-", "core_" or none) character for character.
 */
public class InterfaceXMLModel {

	// 期间数据
	private Map<String, List<String>> preiodMap;
	
	/**
	 * Product-to-list map copied by reference from InterfaceSqlDataUtils at construction; it stays
	 * null when getInterfacesUtils returns null, so anyone calling getInterfacesMap must be ready
	 * for null.
	 */
	private Map<ProductEnum, List<String>> interfacesMap;
	
	// 需要取上期报告期数据的表元
	private Set<String> upperiodSet_tuple;
	
	// 页面批量更新时需要取上期报告期数据的表元
	// upperiodSet_tuple 和 upperiodSet_tupleForPageBatchUpdate 集合修改时，应务必保持同步。
	private Set<String> upperiodSet_tupleForPageBatchUpdate;
		
	// 需要取上期报告期的item
	private Set<String> upperiodSet_tiem;
	
	// 需要取上期报告期的表元的子元素
	private Set<String> upperiodSet_tupleChild;
	
	// 不要取上期报告期的item
	private Set<String> notUpperiod_annual;
	
	// 需要按年度取上期报告期数据的表元
	private Set<String> upperiodYearSet_tuple;
	
	// 需要取上期报告期的表元的子元素,只需要取值，不需要转换contextType
	private Set<String> upperiodSet_tupleChildNoChangeContextType;
	
	// 本期为非数值类型的item
	private Set<String> currentPeriodCNSet_NonNumeric;
	
	// 过往三年数据的表元，key为表元id
	private Map<String, GuoWangAndBenQiModel> guoQuSanNian;
	
	// 涉及上年期/中文描述、需要取上期数据的item
	private Set<String> uperiodYearToYearSet_item;
	
	// 需要取上期的表元。同uperiodYearToYearSet_item。
	private Set<String> upperiodYearToYearSet_tuple;
	
	// 读取时需要删除上期数据的表元
	private Set<String> removeOnReadUpperiod;
	
	/**
	 * Private, so getInterModel is the only entry point. In a fresh instance every field starts
	 * null, so each guarded block below runs on every construction. No block reads a field filled
	 * by another block, so the blocks can be reordered without changing the result.
	 */
	private InterfaceXMLModel() {
		if (preiodMap == null) {
			// The map is kept exactly as getPreiod returns it; this class adds nothing to it and
			// never checks it for null.
			preiodMap = DataProcessUtils.getPreiod();
		}
		// The two external lookups happen before any literal set is built, so a failure inside
		// either call aborts construction before the sets exist.
		if(this.interfacesMap == null) {
			InterfaceSqlDataUtils sqlData = InterfaceSqlDataUtils.getInterfacesUtils();
			// Without this check a null utility object would throw here; with it, interfacesMap
			// simply stays null.
			if(sqlData != null) {
				this.interfacesMap = sqlData.getInterfacesMap();
			}
		}
		if (this.upperiodSet_tuple == null) {
			this.upperiodSet_tuple = new HashSet<>();
			// Ids in this set use either the "cfid-" prefix or the "core_" prefix, and the prefix
			// is part of the key that callers must pass.
			this.upperiodSet_tuple.add("cfid-mr_JiJinJiLiHuoJiJinJinLiXiaoZuJianJie");
			this.upperiodSet_tuple.add("cfid-mr_JingWaiTouZiGuWenWeiBenJiJinTiGongTouZiJianYiDeZhuYaoChengYuanJianJie");
			// The same id also appears in upperiodYearToYearSet_tuple and in
			// upperiodSet_tupleForPageBatchUpdate. Adding it to one set does not add it to the
			// others, and removing it from one does not remove it from the others.
			this.upperiodSet_tuple.add("cfid-pt_GuanLianFangGuanXi");
			// Of the eight cfid ids in this set, this one is the only id missing from
			// upperiodSet_tupleForPageBatchUpdate, so batch page updates do not treat it as a
			// previous-period tuple.
			this.upperiodSet_tuple.add("cfid-gcd_BeiChaWenJianXinXi");
			this.upperiodSet_tuple.add("cfid-pt_LiLvFengXianDeMinGanXingFenXiJiaShe");
			this.upperiodSet_tuple.add("cfid-pt_WaiHuiFengXianDeMinGanXingFenXiJiaShe");
			this.upperiodSet_tuple.add("cfid-pt_QiTaJiaGeFengXianDeMinGanXingFenXiJiaShe");
			this.upperiodSet_tuple.add("cfid-pt_CaiYongFengXianJiaZhiFaGuanLiFengXianJiaSheMingXi");
			
			// 核心xml相关的表
			this.upperiodSet_tuple.add("core_GongSiYanJiuTuanDuiRenYuanJiBenQingKuangTuple");
			this.upperiodSet_tuple.add("core_GuDongGouChengQingKuangBiaoTuple");
			this.upperiodSet_tuple.add("core_DongShiHuiGouChengQingKuangBiaoTuple");
			this.upperiodSet_tuple.add("core_JianShiHuiGouChengQingKuangBiaoTuple");
			this.upperiodSet_tuple.add("core_GongSiGeBuMenQingKuangBiaoTuple");
			this.upperiodSet_tuple.add("core_GuanLiZhiDuShuoMingBiaoTuple");
			this.upperiodSet_tuple.add("core_YanJiuYuanKaoPingShuoMingBiaoTuple");
			this.upperiodSet_tuple.add("core_JiJinJingLiKaoPingBiaoTuple");
			this.upperiodSet_tuple.add("core_GuPiaoXingChanPinTouZiQingKuangBiaoTuple");
			this.upperiodSet_tuple.add("core_PeiZhiXingChanPinTouZiQingKuangBiaoTuple");
			this.upperiodSet_tuple.add("core_JueDuiShouYiXingChanPinTouZiQingKuangBiaoTuple");
			this.upperiodSet_tuple.add("core_ZuHeJinTouChiZhongDianChiGuPiaoShiZhiZhanBiTuple");
			this.upperiodSet_tuple.add("core_GongSiGuPiaoChiGouJianHeWeiHuQingKuangBiaoTuple");
			
			// A second run of core_ tuple ids goes into the same set. This block gets no separate
			// handling; grouping it apart from the ids above has no effect on lookups.
			this.upperiodSet_tuple.add("core_GongMuJiJinTouZiRenYuanJiBenQingKuangTuple");
			this.upperiodSet_tuple.add("core_TouZiJingLiJiBenQingKuangBiaoTuple");
			this.upperiodSet_tuple.add("core_TouZiJingLiGuanLiQiTaZiChanDeQingKuangTuple");
			this.upperiodSet_tuple.add("core_ZhiYeCaoShouGongSiPingJiaJiYuSheBaoJiJinDeGouTongJiaoLiuBiaoTuple");
			this.upperiodSet_tuple.add("core_LiRenTouZiJingLiDeRenZhiQingKuangBiaoTuple");
			this.upperiodSet_tuple.add("core_JiGouLiCaiTouZiRenYuanJiBenQingKuangTuple");
			this.upperiodSet_tuple.add("core_ZuHeGuPiaoChiQingKuangTuple");
			this.upperiodSet_tuple.add("core_TouZiJueCeWeiYuanHuiZhiWuBiaoTuple");
			this.upperiodSet_tuple.add("core_YanJiuYuanJiBenQingKuangBiaoTuple");
			this.upperiodSet_tuple.add("core_TouZiRenYuanJiBenQingKuangBiaoTouZiJingLiBuFenTuple");
			this.upperiodSet_tuple.add("core_TouZiRenYuanJiBenQingKuangBiaoTouZiJingLiZhuLiBuFenTuple");
			
		}
		
		// 涉及上年期/中文描述的表元
		if (this.upperiodYearToYearSet_tuple == null) {
			this.upperiodYearToYearSet_tuple = new HashSet<>();
			// Holds a single id. Its companion items in uperiodYearToYearSet_item all share the
			// cfid-pt_GuanLianFang prefix with it.
			this.upperiodYearToYearSet_tuple.add("cfid-pt_GuanLianFangGuanXi");
		}
				
		if (this.uperiodYearToYearSet_item == null) {
			this.uperiodYearToYearSet_item = new HashSet<>();
			// Three item ids. Only these exact strings match, so a new related item must be listed
			// here by name; sharing the prefix is not enough.
			this.uperiodYearToYearSet_item.add("cfid-pt_GuanLianFangMingCheng");
			this.uperiodYearToYearSet_item.add("cfid-pt_GuanLianFangYuBenJiJinDeGuanXi");
			this.uperiodYearToYearSet_item.add("cfid-pt_GuanLianFangGuanXiBeiZhu");
		}
		
		if (this.upperiodSet_tiem == null) {
			this.upperiodSet_tiem = new HashSet<>();
			// This id is added a second time lower down. A HashSet keeps one copy, so deleting
			// only one of the two lines leaves the id in the set.
			this.upperiodSet_tiem.add("core_JinTouChiBaoGaoQiDiaoRuGuPiaoShuLiang");
			
			this.upperiodSet_tiem.add("core_YanJiuYuanPingJunCongYeNianXian");
			this.upperiodSet_tiem.add("core_YanJiuYuanPingJunRuSiNianXian");
			// These three ids are added again in the投资经理 block further down. Removing an id from
			// the set therefore means deleting both add lines.
			this.upperiodSet_tiem.add("core_TouZiJingLiPingJunCongYeNianXian");
			this.upperiodSet_tiem.add("core_TouZiJingLiPingJunZiChanGuanLiNianXian");
			this.upperiodSet_tiem.add("core_TouZiJingLiPingJunRuSiNianXian");
			this.upperiodSet_tiem.add("core_TouZiJingLiPingJunGuanLiZiChanGuiMo");

			this.upperiodSet_tiem.add("core_JinTouChiBaoGaoQiDiaoRuGuPiaoShuLiang");
			this.upperiodSet_tiem.add("core_ZhongDianChiBaoGaoQiDiaoRuGuPiaoShuLiang");
			this.upperiodSet_tiem.add("core_JinTouChiBaoGaoQiDiaoChuGuPiaoShuLiang");
			this.upperiodSet_tiem.add("core_ZhongDianChiBaoGaoQiDiaoChuGuPiaoShuLiang");
			this.upperiodSet_tiem.add("core_TouZiJingLiZhuLiPingJunCongYeNianXian");
			this.upperiodSet_tiem.add("core_TouZiJingLiZhuLiPingJunZiChanGuanLiNianXian");
			this.upperiodSet_tiem.add("core_TouZiJingLiZhuLiPingJunRuSiNianXian");
			this.upperiodSet_tiem.add("core_TouZiJingLiZhuLiPingJunGuanLiZiChanGuiMo");
			
			// 博士
			this.upperiodSet_tiem.add("core_BoShiYiShangRenShu");
			// Ids here come in pairs per education band, a ...RenShu count and a ...BiLi ratio.
			// Both members of each pair are listed, so both are looked up against the previous
			// period.
			this.upperiodSet_tiem.add("core_BoShiYiShangBiLi");
			// 硕士和MBA
			this.upperiodSet_tiem.add("core_ShuoShiHanMBARenShu");
			this.upperiodSet_tiem.add("core_ShuoShiHanMBABiLi");
			// 本科
			this.upperiodSet_tiem.add("core_BenKeRenShu");
			this.upperiodSet_tiem.add("core_BenKeBiLi");
			// 本科以下
			this.upperiodSet_tiem.add("core_BenKeYiXiaRenShu");
			// Also added a second time further down the set. As with every duplicate here, the
			// second add leaves the set unchanged.
			this.upperiodSet_tiem.add("core_BenKeYiXiaBiLi");
			
			// 公募基金
			this.upperiodSet_tiem.add("core_GongMuJiJinTouZiJingLiShuLiang");
			this.upperiodSet_tiem.add("core_GongMuJiJinTouZiJingLiRenJunGuanLiZiChanGuiMo");
			this.upperiodSet_tiem.add("core_GongMuJiJinTouZiJingLiRenJunGuanLiZuHeShuLiang");
			this.upperiodSet_tiem.add("core_GongMuJiJinTouZiJingLiCongYeNianXian");
			this.upperiodSet_tiem.add("core_GongMuJiJinTouZiJingLiZiChanGuanLiNianXian");
			this.upperiodSet_tiem.add("core_GongMuJiJinTouZiJingLiRuSiNianXian");
			this.upperiodSet_tiem.add("core_GongMuJiJinTouZiJingLiZhuLiShuLiang");
			// 股票型公募基金
			this.upperiodSet_tiem.add("core_GuPiaoLeiGongMuJiJinTouZiJingLiShuLiang");
			this.upperiodSet_tiem.add("core_GuPiaoLeiGongMuJiJinTouZiJingLiRenJunGuanLiZiChanGuiMo");
			this.upperiodSet_tiem.add("core_GuPiaoLeiGongMuJiJinTouZiJingLiRenJunGuanLiZuHeShuLiang");
			this.upperiodSet_tiem.add("core_GuPiaoLeiGongMuJiJinTouZiJingLiCongYeNianXian");
			this.upperiodSet_tiem.add("core_GuPiaoLeiGongMuJiJinTouZiJingLiZiChanGuanLiNianXian");
			this.upperiodSet_tiem.add("core_GuPiaoLeiGongMuJiJinTouZiJingLiRuSiNianXian");
			this.upperiodSet_tiem.add("core_GuPiaoLeiGongMuJiJinTouZiJingLiZhuLiShuLiang");
			// 固定收益类公募基金
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiGongMuJiJinTouZiJingLiShuLiang");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiGongMuJiJinTouZiJingLiRenJunGuanLiZiChanGuiMo");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiGongMuJiJinTouZiJingLiRenJunGuanLiZuHeShuLiang");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiGongMuJiJinTouZiJingLiCongYeNianXian");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiGongMuJiJinTouZiJingLiZiChanGuanLiNianXian");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiGongMuJiJinTouZiJingLiRuSiNianXian");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiGongMuJiJinTouZiJingLiZhuLiShuLiang");
			// 机构理财
			this.upperiodSet_tiem.add("core_JiGouLiCaiTouZiJingLiShuLiang");
			this.upperiodSet_tiem.add("core_JiGouLiCaiTouZiJingLiRenJunGuanLiZiChanGuiMo");
			this.upperiodSet_tiem.add("core_JiGouLiCaiTouZiJingLiRenJunGuanLiZuHeShuLiang");
			this.upperiodSet_tiem.add("core_JiGouLiCaiTouZiJingLiCongYeNianXian");
			this.upperiodSet_tiem.add("core_JiGouLiCaiTouZiJingLiZiChanGuanLiNianXian");
			this.upperiodSet_tiem.add("core_JiGouLiCaiTouZiJingLiRuSiNianXian");
			this.upperiodSet_tiem.add("core_JiGouLiCaiTouZiJingLiZhuLiShuLiang");
			// 股票类机构理财
			this.upperiodSet_tiem.add("core_GuPiaoLeiJiGouLiCaiTouZiJingLiShuLiang");
			this.upperiodSet_tiem.add("core_GuPiaoLeiJiGouLiCaiTouZiJingLiRenJunGuanLiZiChanGuiMo");
			this.upperiodSet_tiem.add("core_GuPiaoLeiJiGouLiCaiTouZiJingLiRenJunGuanLiZuHeShuLiang");
			this.upperiodSet_tiem.add("core_GuPiaoLeiJiGouLiCaiTouZiJingLiCongYeNianXian");
			this.upperiodSet_tiem.add("core_GuPiaoLeiJiGouLiCaiTouZiJingLiZiChanGuanLiNianXian");
			this.upperiodSet_tiem.add("core_GuPiaoLeiJiGouLiCaiTouZiJingLiRuSiNianXian");
			this.upperiodSet_tiem.add("core_GuPiaoLeiJiGouLiCaiTouZiJingLiZhuLiShuLiang");
			
			// 本科以下比例
			this.upperiodSet_tiem.add("core_BenKeYiXiaBiLi");
			// 固定收益类机构理财
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiJiGouLiCaiTouZiJingLiShuLiang");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiJiGouLiCaiTouZiJingLiRenJunGuanLiZiChanGuiMo");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiJiGouLiCaiTouZiJingLiRenJunGuanLiZuHeShuLiang");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiJiGouLiCaiTouZiJingLiCongYeNianXian");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiJiGouLiCaiTouZiJingLiZiChanGuanLiNianXian");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiJiGouLiCaiTouZiJingLiRuSiNianXian");
			this.upperiodSet_tiem.add("core_GuDingShouYiLeiJiGouLiCaiTouZiJingLiZhuLiShuLiang");
			// 社保组合
			this.upperiodSet_tiem.add("core_SheBaoZuHeTouZiJingLiShuLiang");
			this.upperiodSet_tiem.add("core_SheBaoZuHeTouZiJingLiRenJunGuanLiZiChanGuiMo");
			this.upperiodSet_tiem.add("core_SheBaoZuHeTouZiJingLiRenJunGuanLiZuHeShuLiang");
			this.upperiodSet_tiem.add("core_SheBaoZuHeTouZiJingLiCongYeNianXian");
			this.upperiodSet_tiem.add("core_SheBaoZuHeTouZiJingLiZiChanGuanLiNianXian");
			this.upperiodSet_tiem.add("core_SheBaoZuHeTouZiJingLiRuSiNianXian");
			this.upperiodSet_tiem.add("core_SheBaoZuHeTouZiJingLiZhuLiShuLiang");
			// 投资经理
			this.upperiodSet_tiem.add("core_TouZiJingLiShuLiang");
			this.upperiodSet_tiem.add("core_TouZiJingLiRenJunGuanLiZiChanGuiMo");
			this.upperiodSet_tiem.add("core_TouZiJingLiRenJunGuanLiZuHeShuLiang");
			// The core_TouZiJingLi block uses PingJun in three of its endings instead of the
			// pattern above. These three match ids already added near the top, so they add nothing
			// new to the set.
			this.upperiodSet_tiem.add("core_TouZiJingLiPingJunCongYeNianXian");
			this.upperiodSet_tiem.add("core_TouZiJingLiPingJunZiChanGuanLiNianXian");
			this.upperiodSet_tiem.add("core_TouZiJingLiPingJunRuSiNianXian");
			this.upperiodSet_tiem.add("core_TouZiJingLiZhuLiShuLiang");
			
			// 金投池/重点池item
			this.upperiodSet_tiem.add("core_JinTouChiGuPiaoShuLiang");
			// The JinTouChi and ZhongDianChi ids use the same seven endings in the same order. A
			// change to one pool's list usually needs a matching entry for the other if both are
			// to behave alike.
			this.upperiodSet_tiem.add("core_JinTouChiPingJunLiuTongShiZhi");
			this.upperiodSet_tiem.add("core_JinTouChiNaRuBiaoZhun");
			this.upperiodSet_tiem.add("core_JinTouChiNaRuChengXu");
			this.upperiodSet_tiem.add("core_JinTouChiTuiChuChengXu");
			this.upperiodSet_tiem.add("core_JinTouChiTouZiXianZhiShuoMing");
			this.upperiodSet_tiem.add("core_JinTouChiGenZongWeiHuShuoMing");
			this.upperiodSet_tiem.add("core_ZhongDianChiGuPiaoShuLiang");
			this.upperiodSet_tiem.add("core_ZhongDianChiPingJunLiuTongShiZhi");
			this.upperiodSet_tiem.add("core_ZhongDianChiNaRuBiaoZhun");
			this.upperiodSet_tiem.add("core_ZhongDianChiNaRuChengXu");
			this.upperiodSet_tiem.add("core_ZhongDianChiTuiChuChengXu");
			this.upperiodSet_tiem.add("core_ZhongDianChiTouZiXianZhiShuoMing");
			this.upperiodSet_tiem.add("core_ZhongDianChiGenZongWeiHuShuoMing");
		}
		
		if (this.guoQuSanNian == null) {
			// Holds two entries, each keyed by its own tuple id.
			this.guoQuSanNian = new HashMap<>();
			
			GuoWangAndBenQiModel gw = new GuoWangAndBenQiModel(2,"cfid-pt_NianDu","cfid-pt_GuoWangSanNianMeiNianDeJiJinShouYiFenPeiQingKuang");
			// The key is read back from the model with getTtupleid rather than written as a second
			// literal, so key and model cannot disagree. Putting another model with the same id
			// would replace this one.
			this.guoQuSanNian.put(gw.getTtupleid(), gw);
			
			GuoWangAndBenQiModel gw1 = new GuoWangAndBenQiModel(4,"cfid-pt_BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJNianFen","cfid-pt_BenJiJinGuoWangSanNianMeiNianDeJingZhiZengZhangLvJiYuTongQiYeJiBiJiaoJiZhunDeShouYiLvBiJiao");
			// The leading int and the two strings are passed straight into GuoWangAndBenQiModel;
			// this class never reads them again except through getTtupleid.
			this.guoQuSanNian.put(gw1.getTtupleid(), gw1);
		}
		
		if (this.upperiodSet_tupleChild == null) {
			// Holds twelve ids: three product prefixes (GuPiaoXingChanPin, PeiZhiXingChanPin,
			// JueDuiShouYiXingChanPin), each with the endings TouZiFengGeXiaoZu, JiJinSheBaoZuHe,
			// TouZiJingLi and GuanLiNianXian. The same three prefixes head the
			// core_...TouZiQingKuangBiaoTuple ids in upperiodSet_tuple.
			this.upperiodSet_tupleChild = new HashSet<>();
			
			// 股票型产品
			upperiodSet_tupleChild.add("core_GuPiaoXingChanPinTouZiFengGeXiaoZu");
			upperiodSet_tupleChild.add("core_GuPiaoXingChanPinJiJinSheBaoZuHe");
			upperiodSet_tupleChild.add("core_GuPiaoXingChanPinTouZiJingLi");
			upperiodSet_tupleChild.add("core_GuPiaoXingChanPinGuanLiNianXian");
			
			// 配置型产品
			upperiodSet_tupleChild.add("core_PeiZhiXingChanPinTouZiFengGeXiaoZu");
			upperiodSet_tupleChild.add("core_PeiZhiXingChanPinJiJinSheBaoZuHe");
			upperiodSet_tupleChild.add("core_PeiZhiXingChanPinTouZiJingLi");
			upperiodSet_tupleChild.add("core_PeiZhiXingChanPinGuanLiNianXian");
			
			// 绝对收益型产品
			upperiodSet_tupleChild.add("core_JueDuiShouYiXingChanPinTouZiFengGeXiaoZu");
			upperiodSet_tupleChild.add("core_JueDuiShouYiXingChanPinJiJinSheBaoZuHe");
			upperiodSet_tupleChild.add("core_JueDuiShouYiXingChanPinTouZiJingLi");
			upperiodSet_tupleChild.add("core_JueDuiShouYiXingChanPinGuanLiNianXian");
		}
		
		if (this.notUpperiod_annual == null) {
			this.notUpperiod_annual = new HashSet<>();
			
			// 公募基金数量/规模
			this.notUpperiod_annual.add("core_GongMuJiJinGuPiaoJiJinShuLiang");
			// The ids in this block come in threes per fund kind, ending ...ShuLiang, ...GuiMo and
			// ...GuiMoPaiMing. A new fund kind normally needs all three endings, or it will be
			// treated differently from its siblings.
			this.notUpperiod_annual.add("core_GongMuJiJinGuPiaoJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinGuPiaoJiJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinGuPiaoJiJinZhiShuJiJinShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinGuPiaoJiJinZhiShuJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinGuPiaoJiJinZhiShuJiJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinGuPiaoJiJinQiTaZhiShuJiJinShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinGuPiaoJiJinQiTaZhiShuJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinGuPiaoJiJinQiTaZhiShuJiJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinHunHeJiJinShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinHunHeJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinHunHeJiJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinZhaiQuanJiJinShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinZhaiQuanJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinZhaiQuanJiJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinYiJiZhaiQuanJiJinShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinYiJiZhaiQuanJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinYiJiZhaiQuanJiJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinErJiZhaiQuanJiJinShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinErJiZhaiQuanJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinErJiZhaiQuanJiJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinFengBiShiJiChuangXinXingFenJiJiJinShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinFengBiShiJiChuangXinXingFenJiJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinFengBiShiJiChuangXinXingFenJiJiJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinQiTaZhaiQuanJiJinShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinQiTaZhaiQuanJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinQiTaZhaiQuanJiJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinHuoBiShiChangJiJinShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinHuoBiShiChangJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinHuoBiShiChangJiJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinQDIIShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinQDIIGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinQDIIGuiMoPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinGuiMo");
			this.notUpperiod_annual.add("core_GongMuJiJinGuiMoPaiMing");

			// 非公业务数量/规模
			this.notUpperiod_annual.add("core_FeiGongYeWuZhuanHuShuLiang");
			// The FeiGongYeWu block follows the same three-ending pattern; the first three ids
			// here, for example, cover ZhuanHu.
			this.notUpperiod_annual.add("core_FeiGongYeWuZhuanHuGuiMo");
			this.notUpperiod_annual.add("core_FeiGongYeWuZhuanHuGuiMoPaiMing");
			this.notUpperiod_annual.add("core_FeiGongYeWuQFIIShuLiang");
			this.notUpperiod_annual.add("core_FeiGongYeWuQFIIGuiMo");
			this.notUpperiod_annual.add("core_FeiGongYeWuQFIIGuiMoPaiMing");
			this.notUpperiod_annual.add("core_FeiGongYeWuQiYeNianJinShuLiang");
			this.notUpperiod_annual.add("core_FeiGongYeWuQiYeNianJinGuiMo");
			this.notUpperiod_annual.add("core_FeiGongYeWuQiYeNianJinGuiMoPaiMing");
			this.notUpperiod_annual.add("core_FeiGongYeWuSheBaoWeiTuoShuLiang");
			this.notUpperiod_annual.add("core_FeiGongYeWuSheBaoWeiTuoGuiMo");
			this.notUpperiod_annual.add("core_FeiGongYeWuSheBaoWeiTuoGuiMoPaiMing");
			this.notUpperiod_annual.add("core_FeiGongYeWuShuLiang");
			this.notUpperiod_annual.add("core_FeiGongYeWuGuiMo");
			this.notUpperiod_annual.add("core_FeiGongYeWuGuiMoPaiMing");
			
			// 公司规模/数量
			this.notUpperiod_annual.add("core_GongSiGuanLiZiChanShuLiang");
			// The company-wide block is a single triple of ...ShuLiang, ...GuiMo and
			// ...GuiMoPaiMing.
			this.notUpperiod_annual.add("core_GongSiGuanLiZiChanGuiMo");
			this.notUpperiod_annual.add("core_GongSiGuanLiZiChanGuiMoPaiMing");
			
			// 年收益率
			this.notUpperiod_annual.add("core_GuPiaoJiJinNianShouYiLv");
			// Holds fifteen ...NianShouYiLv ids. Each fund kind listed here also appears, in the
			// same order, in the ranking block below.
			this.notUpperiod_annual.add("core_HunHeJiJinNianShouYiLv");
			this.notUpperiod_annual.add("core_ZhaiQuanJiJinNianShouYiLv");
			this.notUpperiod_annual.add("core_YiJiZhaiQuanJiJinNianShouYiLv");
			this.notUpperiod_annual.add("core_ErJiZhaiQuanJiJinNianShouYiLv");
			this.notUpperiod_annual.add("core_FengBiShiJiChuangXinXingFenJiZhaiJiNianShouYiLv");
			this.notUpperiod_annual.add("core_HuoBiShiChangJiJinNianShouYiLv");
			this.notUpperiod_annual.add("core_QDIIJiJinNianShouYiLv");
			this.notUpperiod_annual.add("core_QiTaGongMuJiJinChanPinNianShouYiLv");
			this.notUpperiod_annual.add("core_GongMuJiJinZhengTiNianShouYiLv");
			this.notUpperiod_annual.add("core_ZhuanHuNianShouYiLv");
			this.notUpperiod_annual.add("core_QFIIJiJinNianShouYiLv");
			this.notUpperiod_annual.add("core_QiYeNianJinNianShouYiLv");
			this.notUpperiod_annual.add("core_QiTaFeiGongYeWuChanPinNianShouYiLv");
			this.notUpperiod_annual.add("core_FeiGongYeWuZhengTiNianShouYiLv");
			
			// 收益率排名/同业数量
			this.notUpperiod_annual.add("core_GuPiaoJiJinShouYiLvPaiMing");
			// Pairs of ...ShouYiLvPaiMing and ...TongYeShuLiang follow the fifteen kinds of the
			// block above in order, so this block holds thirty ids. Adding a kind above usually
			// means adding its pair here.
			this.notUpperiod_annual.add("core_GuPiaoJiJinTongYeShuLiang");
			this.notUpperiod_annual.add("core_HunHeJiJinShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_HunHeJiJinTongYeShuLiang");
			this.notUpperiod_annual.add("core_ZhaiQuanJiJinShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_ZhaiQuanJiJinTongYeShuLiang");
			this.notUpperiod_annual.add("core_YiJiZhaiQuanJiJinShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_YiJiZhaiQuanJiJinTongYeShuLiang");
			this.notUpperiod_annual.add("core_ErJiZhaiQuanJiJinShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_ErJiZhaiQuanJiJinTongYeShuLiang");
			this.notUpperiod_annual.add("core_FengBiShiJiChuangXinXingFenJiZhaiJiShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_FengBiShiJiChuangXinXingFenJiZhaiJiTongYeShuLiang");
			this.notUpperiod_annual.add("core_HuoBiShiChangJiJinShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_HuoBiShiChangJiJinTongYeShuLiang");
			this.notUpperiod_annual.add("core_QDIIJiJinShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_QDIIJiJinTongYeShuLiang");
			this.notUpperiod_annual.add("core_QiTaGongMuJiJinChanPinShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_QiTaGongMuJiJinChanPinTongYeShuLiang");
			this.notUpperiod_annual.add("core_GongMuJiJinZhengTiShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_GongMuJiJinZhengTiTongYeShuLiang");
			this.notUpperiod_annual.add("core_ZhuanHuShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_ZhuanHuTongYeShuLiang");
			this.notUpperiod_annual.add("core_QFIIJiJinShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_QFIIJiJinTongYeShuLiang");
			this.notUpperiod_annual.add("core_QiYeNianJinShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_QiYeNianJinTongYeShuLiang");
			this.notUpperiod_annual.add("core_QiTaFeiGongYeWuChanPinShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_QiTaFeiGongYeWuChanPinTongYeShuLiang");
			this.notUpperiod_annual.add("core_FeiGongYeWuZhengTiShouYiLvPaiMing");
			this.notUpperiod_annual.add("core_FeiGongYeWuZhengTiTongYeShuLiang");
		}
		
		if (this.upperiodYearSet_tuple == null) {
			this.upperiodYearSet_tuple = new HashSet<>();
			
			this.upperiodYearSet_tuple.add("cfid-cfid-pt_LiLvFengXianDeMinGanXingFenXi");
			// Several ids here share a stem with the ...JiaShe ids in upperiodSet_tuple, as
			// cfid-pt_WaiHuiFengXianDeMinGanXingFenXi does with
			// cfid-pt_WaiHuiFengXianDeMinGanXingFenXiJiaShe. They are still distinct strings, so
			// membership in one set implies nothing about the other.
			this.upperiodYearSet_tuple.add("cfid-pt_WaiHuiFengXianDeMinGanXingFenXi");
			this.upperiodYearSet_tuple.add("cfid-pt_LiLvFengXianDeMinGanXingFenXi");
			this.upperiodYearSet_tuple.add("cfid-pt_ShiChangJiaGeFengXianDeMinGanXingFenXi");
			this.upperiodYearSet_tuple.add("cfid-pt_CaiYongFengXianJiaZhiFaGuanLiFengXianFenXiMingXi");
			this.upperiodYearSet_tuple.add("cfid-pt_BenJiJinTuoGuanRenGuanLiRenZhuYaoGuDongJiQiKongZhiDeJiGouSuoChiYouDeBenJiJinFenE");
			
		}
		
		
		if (this.upperiodSet_tupleChildNoChangeContextType == null) {
			// Two ids, both ending in ShenGouChaJiaShouRuXiangMu. Only these exact strings get the
			// value-only treatment this set marks.
			this.upperiodSet_tupleChildNoChangeContextType = new HashSet<>();
			
			upperiodSet_tupleChildNoChangeContextType.add("cfid-pt_ShenGouChaJiaShouRuXiangMu");
			upperiodSet_tupleChildNoChangeContextType.add("cfid-pt_GJSTZSYShenGouChaJiaShouRuXiangMu");
		}
		
		if (this.currentPeriodCNSet_NonNumeric == null) {
			// Five cfid-pt ids, matched as whole strings. An id listed here is marked non-numeric
			// for the current period regardless of any other set it appears in.
			this.currentPeriodCNSet_NonNumeric = new HashSet<>();
			this.currentPeriodCNSet_NonNumeric.add("cfid-pt_PianLiDuDeJueDuiZhiZaiBaiFenZhiLingDianErWuHanDaoBaiFenZhiLingDianWuJianDeCiShuPianLiQingKuang");
			this.currentPeriodCNSet_NonNumeric.add("cfid-pt_JiaSheZhiXinQuJian");
			this.currentPeriodCNSet_NonNumeric.add("cfid-pt_JiaSheGuanChaQi");
			this.currentPeriodCNSet_NonNumeric.add("cfid-pt_BenGongSiGaoGuanJiTouYanBuMenFuZeRenChiYouBenKaiFangShiJiJinFenEQuJian");
			this.currentPeriodCNSet_NonNumeric.add("cfid-pt_BenJiJinJiJinJingLiChiYouBenKaiFangShiJiJinFenEQuJian");
		}
		
		if (this.upperiodSet_tupleForPageBatchUpdate == null) {
			// This is a separate HashSet filled with its own literals. Its seven ids are the cfid
			// entries of upperiodSet_tuple minus cfid-gcd_BeiChaWenJianXinXi, and none of that
			// set's core_ ids are included. Because the two are distinct objects, changing one
			// returned set never changes the other.
			this.upperiodSet_tupleForPageBatchUpdate = new HashSet<>();
			this.upperiodSet_tupleForPageBatchUpdate.add("cfid-mr_JiJinJiLiHuoJiJinJinLiXiaoZuJianJie");
			this.upperiodSet_tupleForPageBatchUpdate.add("cfid-mr_JingWaiTouZiGuWenWeiBenJiJinTiGongTouZiJianYiDeZhuYaoChengYuanJianJie");
			this.upperiodSet_tupleForPageBatchUpdate.add("cfid-pt_GuanLianFangGuanXi");
			this.upperiodSet_tupleForPageBatchUpdate.add("cfid-pt_LiLvFengXianDeMinGanXingFenXiJiaShe");
			this.upperiodSet_tupleForPageBatchUpdate.add("cfid-pt_WaiHuiFengXianDeMinGanXingFenXiJiaShe");
			this.upperiodSet_tupleForPageBatchUpdate.add("cfid-pt_QiTaJiaGeFengXianDeMinGanXingFenXiJiaShe");
			this.upperiodSet_tupleForPageBatchUpdate.add("cfid-pt_CaiYongFengXianJiaZhiFaGuanLiFengXianJiaSheMingXi");
		}
		
		if (this.removeOnReadUpperiod == null) {
			this.removeOnReadUpperiod = new HashSet<>();
			// This id carries no "cfid-" prefix, unlike the matching entry in upperiodSet_tuple. A
			// lookup succeeds only with this unprefixed form, since matching is exact.
			this.removeOnReadUpperiod.add("mr_JiJinJiLiHuoJiJinJinLiXiaoZuJianJie");
		}
	}
	/**
	 * Holds the instance most recently returned by getInterModel, and each call overwrites it.
	 */
	private static InterfaceXMLModel interModel;
	public static InterfaceXMLModel getInterModel() {
		// A new object is built on every call, so each call repeats both external lookups and
		// rebuilds every set. Two calls return different instances, and edits made through one
		// instance's getters are not visible through the other.
		interModel = new InterfaceXMLModel();
		return interModel;
	}
	
	public Map<String, List<String>> getPreiodMap() {
		// Returns the stored map as received from getPreiod, with no copy and no null check.
		return preiodMap;
	}
	public Map<ProductEnum, List<String>> getInterfacesMap() {
		// May return null when InterfaceSqlDataUtils produced no utility object at construction.
		return interfacesMap;
	}
	public Set<String> getUpperiodSet_tuple() {
		// Returns the stored set itself. A caller that adds or removes ids changes the catalogue
		// for every holder of this instance, but not for instances built by later getInterModel
		// calls.
		return upperiodSet_tuple;
	}
	public Set<String> getUpperiodSet_tiem() {
		return upperiodSet_tiem;
	}
	public Set<String> getUpperiodSet_tupleChild() {
		// Returns the same live set that the constructor filled, not a copy, so edits by a caller
		// stay in this instance.
		return upperiodSet_tupleChild;
	}
	public Set<String> getNotUpperiod_annual() {
		return notUpperiod_annual;
	}
	public Map<String, GuoWangAndBenQiModel> getGuoQuSanNian() {
		return guoQuSanNian;
	}
	public Set<String> getUpperiodYearSet_tuple() {
		// Includes the "cfid-cfid-" entry exactly as written, so it matches only that exact
		// string.
		return upperiodYearSet_tuple;
	}
	public Set<String> getUpperiodSet_tupleChildNoChangeContextType() {
		return upperiodSet_tupleChildNoChangeContextType;
	}
	public Set<String> getCurrentPeriodCNSet_NonNumeric() {
		return currentPeriodCNSet_NonNumeric;
	}
	public Set<String> getUpperiodSet_tupleForPageBatchUpdate() {
		// Returns the separately built batch-update set. Edits to it do not reach the set returned
		// by getUpperiodSet_tuple.
		return upperiodSet_tupleForPageBatchUpdate;
	}
	public Set<String> getUperiodYearToYearSet_item() {
		return uperiodYearToYearSet_item;
	}
	public void setUperiodYearToYearSet_item(Set<String> uperiodYearToYearSet_item) {
		// Replaces the reference outright, without merging with or copying the argument. Passing
		// null makes the getter return null from then on.
		this.uperiodYearToYearSet_item = uperiodYearToYearSet_item;
	}
	public Set<String> getUpperiodYearToYearSet_tuple() {
		return upperiodYearToYearSet_tuple;
	}
	public void setUpperiodYearToYearSet_tuple(Set<String> upperiodYearToYearSet_tuple) {
		// Same replace-by-reference behaviour as the other setters. The old set is no longer
		// reachable through this instance, though earlier callers may still hold it.
		this.upperiodYearToYearSet_tuple = upperiodYearToYearSet_tuple;
	}
	public Set<String> getRemoveOnReadUpperiod() {
		return removeOnReadUpperiod;
	}
	public void setRemoveOnReadUpperiod(Set<String> removeOnReadUpperiod) {
		// Replaces the whole set. To keep the constructor's entry, the new set must contain the
		// unprefixed id again.
		this.removeOnReadUpperiod = removeOnReadUpperiod;
	}
}
