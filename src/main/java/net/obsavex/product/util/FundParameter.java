/*
 * Carries a fund product's form fields as plain strings and copies them to and from the Fund and
 * Product models. pushFundParameter reads a Fund into a parameter object: up to four share classes
 * become numbered fields, and the supplementary type flags become "true"/"false" strings.
 * pushFund, updateFund and pushProduct copy values back the other way, and getFenJiList rebuilds a
 * share-class list from the JSON text. pushBuChongLeiXing, pushZhuanXing and pushZhuanXingQian
 * write into XML-backed sections of the fund. If a section is absent, they first add its element
 * to the fund's document and store the document bytes as the fund's config. Every helper reads or
 * writes the caller's objects directly and keeps no state of its own.
 */
package net.obsavex.product.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.util.DocumentUtils;
import net.obsavex.fund.model.Trustee;
import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.fund.BuChongLeiXing;
import net.obsavex.product.model.fund.ZhuanXing;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.xbrl.ent.menu.core.JSONHelper;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonNode;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * A mutable holder with no validation: each setter stores its argument as given, and every field
 * except fenJiList is a String, including dates and flags.
 */
public class FundParameter implements Serializable {
	 
	private static final long serialVersionUID = 1L;

	private String fullName;

	private String shortName;

	private String tradeCode;

	private String fullNameEnglish;

	private String shortNameEnglish;

	private String shengXiaoRi;

	/**
	 * Set by pushFundParameter only when the fund's trustee exists and has a non-blank id;
	 * otherwise any earlier value is left in place.
	 */
	private String tuoGuanRenId;
	
	/**
	 * None of the static helpers in this class reads or writes this field; only its getter and
	 * setter touch it.
	 */
	private String shouQuan;
	
	/** 证监基金批文 */
	private String zhengJianJiJinPiWen;
	
	/** 基金批准日期  */
	private String jiJinPiZhunRiQi;
	
	/** 基金募集开始日期 */
	private String jiJinMuJiKaiShiRiQi;

	/**分级类型 */
	private String fjlxHiden;
	
	/** 是否只有一张图 */
	private String isOnePic;
	
	/** 交易代码, 起始段（可变部分） */
	private String beginTradeCode;

	/** 交易代码, 结束段（固定部分） */
	private String endTradeCode;

	/** 份额类别编号 */
	private String fundName1;
	
	/** 份额简称 */
	private String fundShortName1;

	/** 份额基金代码 */
	private String fundCode1;
	
	/** 份额简称（英文） */
	private String fundShortName1English;

	/** 份额交易代码, 起始段（可变部分） */
	private String beginTradeCode1;

	/** 份额交易代码, 结束段（固定部分） */
	private String endTradeCode1;
	
	/** A类场内简称 */
	private String changNeiJianChen1;

	/** A类场内简称（英文） */
	private String changNeiJianChenEn1;

	
	/** 份额类别编号 */
	private String fundName2;
	
	/** 份额简称 */
	private String fundShortName2;

	/** 份额基金代码 */
	private String fundCode2;
	
	/** 份额简称（英文） */
	private String fundShortName2English;

	/** 份额交易代码, 起始段（可变部分） */
	private String beginTradeCode2;

	/** 份额交易代码, 结束段（固定部分） */
	private String endTradeCode2;
	
	/** B类场内简称 */
	private String changNeiJianChen2;

	/** B类场内简称（英文） */
	private String changNeiJianChenEn2;
	
	
	/** 份额类别编号 */
	private String fundName3;
	
	/** 份额简称 */
	private String fundShortName3;
	
	/** 份额基金代码 */
	private String fundCode3;
	
	/** 份额简称（英文） */
	private String fundShortName3English;

	/** 份额交易代码, 起始段（可变部分） */
	private String beginTradeCode3;

	/** 份额交易代码, 结束段（固定部分） */
	private String endTradeCode3;
	
	/** C类场内简称 */
	private String changNeiJianChen3;

	/** C类场内简称（英文） */
	private String changNeiJianChenEn3;
	
	/** 份额类别编号 */
	private String fundName4;
	
	/** 份额简称 */
	private String fundShortName4;
	
	/** 份额基金代码 */
	private String fundCode4;
	
	/** 份额简称（英文） */
	private String fundShortName4English;

	/** 份额交易代码, 起始段（可变部分） */
	private String beginTradeCode4;

	/** 份额交易代码, 结束段（固定部分） */
	private String endTradeCode4;
	
	/** D类场内简称 */
	private String changNeiJianChen4;

	/** D类场内简称（英文） */
	private String changNeiJianChenEn4;
	
	/** 基金份额 */
	private String fenJiJson;
	
	/**
	 * Receives the fund's list reference in pushFundParameter, which then sorts that list in place
	 * by numeric fundClass.
	 */
	private List<FenJi> fenJiList;

	/** qdii */
	private String qdii;
	
	/** etf */
	private String etf;

	/** etf联接 */
	private String etfLink;

	/** lof */
	private String lof;

	/** 保本基金 */
	private String baoBenJiJin;
 
	/** 增强指数 */
	private String zengQiangZhiShu;

	/** 短期理财债券 */
	private String duanQiLiCaiZhaiQuan;
	
	/** 封闭式 */
	private String fengBiShi;
	
	/**
	 * Filled from BuChongLeiXing.isSanXing() as "true"/"false"; pushBuChongLeiXing sets the flag
	 * back to true only when this field holds "SXXLJJ".
	 */
	private String sanXing;
	
	/** 创新型封闭式 */
	private String chuangXinFengBiShi;
	
	/** 分级基金 */
	private String fenJiJiJin;

	/** 是否上市 */
	private String shiFouShangShi;
	
	/** 是否为"基金中的基金（FOF）和指数投资" */
	private String isJiJinTouZiZhiShuTouZi;
	
	/** 基金类型 */
	private String jjlxHiden;
	
	/** 运作方式 */
	private String runMode;
	
	/** 运作方式 （英文）*/
	private String runModeEnglish;
	
	/** 合同续存期 */
	private String heTongXuCunQi;

	/** 合同续存期 （英文）*/
	private String heTongXuCunQiEnglish;
	
	/** 保证人 */
	private String baoZhengRen;
	
	/** 保证人（英文） */
	private String baoZhengRenEnglish;
	
	/** 境外托管人 */
	private String jinWaiTuoGuanRenId;

	/** 境外投资人 */
	private String jinWaiTouZiId;
	
	/** 封闭结束日 */
	private String fengBiJieShuRi;
	
	/** 场内简称 */
	private String changNeiJianChen;

	/** 场内简称（英文） */
	private String changNeiJianChenEn;

	/** 估值库 */
	private String valuationLibrary;
	
	/** 代码*/
	private String code;
	
	/** 前缀 */
	private String prefix;
	
	/** 组别 */
	private String groupCode;
	
	/** 组合代码*/
	private String fportCode;
	
	/** 转型前 */
	private String zhuanXingQian;
	
	/** 转型后 */
	private String zhuanXingHou;
	
	/** 转型日 */
	private String zhuanXianRi;

	/** 转型前产品ID */
	private String zhuanXingQianId;
	
	/** 转型后产品ID */
	private String zhuanXingHouId;
	
	/** 基金管理人Id */
	private String guanLiRenId;
	
	
	/**
	 * Fills fp from fund and returns the same fp. A null fund returns fp untouched. Trustee,
	 * manager and valuation-library ids are written only when present and non-blank, so stale
	 * values can survive a reused fp. The two overseas ids instead fall back to "-1".
	 */
	public static FundParameter pushFundParameter(Fund fund, FundParameter fp){
		if(null!=fund){
			fp.setFullName(fund.getFullName());
			fp.setShortName(fund.getShortName());
			fp.setTradeCode(fund.getTradeCode());
			fp.setFullNameEnglish(fund.getFullNameEnglish());
			fp.setShortNameEnglish(fund.getShortNameEnglish());
			fp.setShengXiaoRi(fund.getShengXiaoRi());
			Trustee tuoGuanRen = fund.getTuoGuanRen();
			if(null != tuoGuanRen && StringUtils.isNotBlank(tuoGuanRen.getIdStr())){
				fp.setTuoGuanRenId(fund.getTuoGuanRen().getIdStr());
			}
			FundManagerInfo fmi = fund.getGuanLiRen();
			if(null != fmi && StringUtils.isNotBlank(fmi.getIdStr())){
				fp.setGuanLiRenId(fmi.getIdStr());
			}
			
			fp.setFenJiList(fund.getFenJiList());
			// Sorts the class list in place, ascending by the numeric value of fundClass. Every
			// entry's fundClass must parse as an int, or Integer.parseInt throws
			// NumberFormatException. A null list is skipped and left null.
			if(null!=fp.getFenJiList()) Collections.sort(fp.getFenJiList(), new Comparator<FenJi>() {
				@Override
				public int compare(FenJi arg0, FenJi arg1) {
					int hits0 = Integer.parseInt(arg0.getFundClass());
					int hits1 = Integer.parseInt(arg1.getFundClass());
					if (hits1 > hits0) {
						return -1;
					} else if (hits1 == hits0) {
						return 0;
					} else {
						return 1;
					}
				}
			});
			// Slots are filled from the list the fund returns here, not from fp's field.
			List<FenJi> fenJiList = fund.getFenJiList();
			if(null!=fenJiList && fenJiList.size()>0){
				// Empty placeholders make an unfilled slot read as null values rather than throw
				// when the numbered fields are copied below.
				FenJi fenJi1 = new FenJi();
				FenJi fenJi2 = new FenJi();
				FenJi fenJi3 = new FenJi();
				FenJi fenJi4 = new FenJi();
				// Routing uses the string fundClass: "4", "3" and "2" go to their own slots, and
				// anything else ("1", null, "5") goes to slot 1. When two entries share a slot,
				// the later one in iteration order wins.
				for(FenJi fenJi : fenJiList){
					if("4".equals(fenJi.getFundClass())){
						fenJi4 = fenJi;
					}else if("3".equals(fenJi.getFundClass())){
						fenJi3 = fenJi;
					}else if("2".equals(fenJi.getFundClass())){
						fenJi2 = fenJi;
					}else{
						fenJi1 = fenJi;
					}
				}
				
				// The list size, not the classes actually present, decides which numbered fields
				// are written. For example, two entries classed "1" and "3" give size 2, so slots
				// 1 and 2 are copied. Slot 2 is still the empty placeholder, so fields 2 come out
				// null, and the class "3" entry is not copied.
				int fenJiSize = fenJiList.size();
				// Worked values: size 1 gives "1", size 2, 3 or 4 gives "fenji", and size 5 also
				// gives "fenji" but matches none of the blocks below except the slot-1-to-3
				// cascade (size >= 3).
				fp.setFjlxHiden(fenJiSize>1?"fenji":fenJiSize+"");
				fp.setIsOnePic(fund.getIsOnePic());
				// The blocks cascade: size 4 fills slots 4, 3, 2 and 1, size 3 fills 3, 2 and 1,
				// and size 2 fills 2 and 1. The numbered slot-1 fields are written only when there
				// are at least two entries.
				if(fenJiSize==4){
					// Only the code of the fund-name value is kept. When it is null, fundName4
					// keeps whatever it held before.
					if(fenJi4.getFundName()!=null){
						fp.setFundName4(fenJi4.getFundName().getCode());
					}
					fp.setFundShortName4(fenJi4.getFundShortName());
					fp.setFundCode4(fenJi4.getFundCode());
					fp.setFundShortName4English(fenJi4.getFundShortNameEnglish());
					fp.setBeginTradeCode4(fenJi4.getBeginTradeCode());
					fp.setEndTradeCode4(fenJi4.getEndTradeCode());	
					fp.setChangNeiJianChen4(fenJi4.getChangNeiJianChen());
					fp.setChangNeiJianChenEn4(fenJi4.getChangNeiJianChenEn());
				}
				if(fenJiSize>=3){
					if(fenJi3.getFundName()!=null){
						fp.setFundName3(fenJi3.getFundName().getCode());
					}
					fp.setFundShortName3(fenJi3.getFundShortName());
					fp.setFundCode3(fenJi3.getFundCode());
					fp.setFundShortName3English(fenJi3.getFundShortNameEnglish());
					fp.setBeginTradeCode3(fenJi3.getBeginTradeCode());
					fp.setEndTradeCode3(fenJi3.getEndTradeCode());
					fp.setChangNeiJianChen3(fenJi3.getChangNeiJianChen());
					fp.setChangNeiJianChenEn3(fenJi3.getChangNeiJianChenEn());
				}
				if(fenJiSize>=2){
					if(fenJi2.getFundName()!=null){
						fp.setFundName2(fenJi2.getFundName().getCode());
					}
					fp.setFundShortName2(fenJi2.getFundShortName());
					fp.setFundCode2(fenJi2.getFundCode());
					fp.setFundShortName2English(fenJi2.getFundShortNameEnglish());
					fp.setBeginTradeCode2(fenJi2.getBeginTradeCode());
					fp.setEndTradeCode2(fenJi2.getEndTradeCode());
					fp.setChangNeiJianChen2(fenJi2.getChangNeiJianChen());
					fp.setChangNeiJianChenEn2(fenJi2.getChangNeiJianChenEn());
					if(fenJi1.getFundName()!=null){
						fp.setFundName1(fenJi1.getFundName().getCode());
					}
					fp.setFundShortName1(fenJi1.getFundShortName());
					fp.setFundCode1(fenJi1.getFundCode());
					fp.setFundShortName1English(fenJi1.getFundShortNameEnglish());
					fp.setBeginTradeCode1(fenJi1.getBeginTradeCode());
					fp.setEndTradeCode1(fenJi1.getEndTradeCode());
					fp.setChangNeiJianChen1(fenJi1.getChangNeiJianChen());
					fp.setChangNeiJianChenEn1(fenJi1.getChangNeiJianChenEn());
				}
				// A single class puts its trade codes into the unnumbered
				// beginTradeCode/endTradeCode fields, not the slot-1 fields. These are the fields
				// getFenJiList reads on its non-"fenji" path.
				if(fenJiSize==1){
					fp.setBeginTradeCode(fenJi1.getBeginTradeCode());
					fp.setEndTradeCode(fenJi1.getEndTradeCode());
				}
			}
			
			// A missing section is replaced by a new BuChongLeiXing so every flag field below
			// still gets a value; each boolean becomes "true" or "false" through string
			// concatenation.
			BuChongLeiXing bclx=fund.getBuChongLeiXing();
			if(bclx==null){
				bclx=new BuChongLeiXing();
			}
			fp.setQdii(bclx.isQdii()+"");
			fp.setEtf(bclx.isEtf()+"");
			fp.setEtfLink(bclx.isEtfLink()+"");
			fp.setLof(bclx.isLof()+"");
			fp.setBaoBenJiJin(bclx.isBaoBenJiJin()+"");
			fp.setZengQiangZhiShu(bclx.isZengQiangZhiShu()+"");
			fp.setDuanQiLiCaiZhaiQuan(bclx.isDuanQiLiCaiZhaiQuan()+"");
			fp.setFengBiShi(bclx.isFengBiShi()+"");
			fp.setSanXing(bclx.isSanXing()+"");
			fp.setChuangXinFengBiShi(bclx.isChuangXinFengBiShi()+"");
			fp.setFenJiJiJin(bclx.isFenJiJiJin()+"");
			fp.setShiFouShangShi(bclx.isShangShi()+"");
			fp.setIsJiJinTouZiZhiShuTouZi(bclx.isJianJuJiJinTouZiHeZhiShuTouZi()+"");
			
			// Copied as stored. The getter later hides one specific value as null.
			fp.setJjlxHiden(fund.getFundType());
			
			fp.setRunMode(fund.getRunMode());
			fp.setRunModeEnglish(fund.getRunModeEnglish());
			fp.setHeTongXuCunQi(fund.getHeTongXuCunQi());
			fp.setHeTongXuCunQiEnglish(fund.getHeTongXuCunQiEnglish());
			
			fp.setBaoZhengRen(fund.getBaoZhengRen());
			fp.setChangNeiJianChen(fund.getChangNeiJianChen());
			fp.setChangNeiJianChenEn(fund.getChangNeiJianChenEn());
			fp.setBaoZhengRenEnglish(fund.getBaoZhengRenEnglish());
			fp.setFengBiJieShuRi(fund.getFengBiJieShuRi());
			fp.setZhengJianJiJinPiWen(fund.getZhengJianJiJinPiWen());
			fp.setJiJinPiZhunRiQi(fund.getJiJinPiZhunRiQi());
			fp.setJiJinMuJiKaiShiRiQi(fund.getJiJinMuJiKaiShiRiQi());
			// Unlike the trustee id, this id is always written: the fund's id when non-blank,
			// otherwise "-1". The same applies to the overseas investor id below.
			if(null!=fund.getJinWaiTuoGuanRen()&&StringUtils.isNotBlank(fund.getJinWaiTuoGuanRen().getIdStr())){
				fp.setJinWaiTuoGuanRenId(fund.getJinWaiTuoGuanRen().getIdStr());
			}else{
				fp.setJinWaiTuoGuanRenId("-1");
			}
			if(null!=fund.getJinWaiTouZiRen()&&StringUtils.isNotBlank(fund.getJinWaiTouZiRen().getIdStr())){
				fp.setJinWaiTouZiId(fund.getJinWaiTouZiRen().getIdStr());
			}else{
				fp.setJinWaiTouZiId("-1");
			}
			
			// When the fund has no valuation library or its id is blank, fp's previous value
			// stays.
			if(fund.getValuationLibrary()!=null&&StringUtils.isNotBlank(fund.getValuationLibrary().getIdStr())){
				fp.setValuationLibrary(fund.getValuationLibrary().getIdStr());
			}
			
			fp.setCode(fund.getCode());
			fp.setPrefix(fund.getPrefix());
			fp.setGroupCode(fund.getGroupCode());
			fp.setFportCode(fund.getFportCode());
			
			// The three transformation fields are copied only when a pre-transformation id exists.
			// A record carrying only a post-transformation id copies nothing, and neither id is
			// copied into fp.
			ZhuanXing zx = fund.getZhuanXing();
			if(null!=zx && null!=zx.getZhuanXingQianId()){
				fp.setZhuanXingQian(fund.getZhuanXing().getZhuanXingQian());
				fp.setZhuanXingHou(fund.getZhuanXing().getZhuanXingHou());
				fp.setZhuanXianRi(fund.getZhuanXing().getZhuanXianRi());
			}
		}
		return fp;
	}
	
	/**
	 * Copies back the descriptive fields only. Names, trade code, effective date, share classes
	 * and type flags are untouched here; updateFund adds the name and code fields. Because
	 * getJjlxHiden maps one value to null, the fund type can be set to null by this call.
	 */
	public static void pushFund(FundParameter fp, Fund fund){
		fund.setChangNeiJianChen(fp.getChangNeiJianChen());
		fund.setChangNeiJianChenEn(fp.getChangNeiJianChenEn());
		fund.setFundType(fp.getJjlxHiden());
		fund.setBaoZhengRen(fp.getBaoZhengRen());
		fund.setBaoZhengRenEnglish(fp.getBaoZhengRenEnglish());
		fund.setHeTongXuCunQi(fp.getHeTongXuCunQi());
		fund.setHeTongXuCunQiEnglish(fp.getHeTongXuCunQiEnglish());
		fund.setFengBiJieShuRi(fp.getFengBiJieShuRi());
		fund.setRunMode(fp.getRunMode());
		fund.setRunModeEnglish(fp.getRunModeEnglish());
		fund.setZhengJianJiJinPiWen(fp.getZhengJianJiJinPiWen());
		fund.setJiJinPiZhunRiQi(fp.getJiJinPiZhunRiQi());
		fund.setJiJinMuJiKaiShiRiQi(fp.getJiJinMuJiKaiShiRiQi());
	}
	
	/**
	 * Builds a new Fund, typed as Product, from the identity fields plus group and portfolio
	 * codes. Everything else on it stays at the Fund constructor's defaults.
	 */
	public static Product pushProduct(FundParameter fp){
		Product product  = new Fund();
		product.setFullName(fp.getFullName());
		product.setShortName(fp.getShortName());
		product.setTradeCode(fp.getTradeCode());
		product.setFullNameEnglish(fp.getFullNameEnglish());
		product.setShortNameEnglish(fp.getShortNameEnglish());
		product.setShengXiaoRi(fp.getShengXiaoRi());
		product.setGroupCode(fp.getGroupCode());
		product.setFportCode(fp.getFportCode());
		
		return product;
	}
	
	/**
	 * Writes the identity fields, then delegates to pushFund for the rest. Group and portfolio
	 * codes, which pushProduct sets, are not updated here.
	 */
	public static void updateFund(FundParameter fp, Fund fund){
		fund.setFullName(fp.getFullName());
		fund.setShortName(fp.getShortName());
		fund.setTradeCode(fp.getTradeCode());
		fund.setFullNameEnglish(fp.getFullNameEnglish());
		fund.setShortNameEnglish(fp.getShortNameEnglish());
		fund.setShengXiaoRi(fp.getShengXiaoRi());
		pushFund(fp, fund);
	}
	

	/**
	 * Returns null when fenJiJson is blank, even if trade codes are filled. On the "fenji" path it
	 * returns one class per JSON element. Otherwise it returns a list holding the single fallback
	 * class, or an empty list when both unnumbered trade codes are blank.
	 */
	public static ArrayList<FenJi> getFenJiList(FundParameter fp, Fund fund) {
		ArrayList<FenJi> list = null;
		//不分级产品
		FenJi fenJi = new FenJi(fund.getIdStr(), null, null, null, fp.getBeginTradeCode(), fp.getEndTradeCode(),null,"1",fp.getChangNeiJianChen1(),fp.getChangNeiJianChenEn1());
		if(StringUtils.isNotBlank(fp.getFenJiJson())){
			list = new ArrayList<FenJi>();
			// Only the exact string "fenji", as pushFundParameter writes for more than one class,
			// selects the JSON path; any other value, null included, falls through to the
			// single-class branch.
			if("fenji".equals(fp.getFjlxHiden())){//分级产品
				JsonNode[] jsonNodes = JSONHelper.toJsonNodes(fp.getFenJiJson());
				// fundClass comes from each element's position in the JSON array, not from any
				// value inside it. Three elements become classes "1", "2" and "3".
				int fenjiNum = 1;
				for (JsonNode jsonNode : jsonNodes) {
					// The enumeration that becomes the class's fund name is read from the key
					// "baoShiValue" as spelled here; a JSON key spelled differently yields no
					// value.
					String biaoShiValue = JSONHelper.getTextValue(jsonNode,"baoShiValue");
					JSONHelper.getTextValue(jsonNode,"fundName");
					String fundShortName = JSONHelper.getTextValue(jsonNode,"fundShortName");
					String fundCode = JSONHelper.getTextValue(jsonNode,"fundCode");
					String changNeiJianChen = JSONHelper.getTextValue(jsonNode,"changNeiJianChen");
					String fundShortNameEnglish = JSONHelper.getTextValue(jsonNode,"fundShortNameEnglish");
					String beginTradeCode = JSONHelper.getTextValue(jsonNode,"beginTradeCode");
					String endTradeCode = JSONHelper.getTextValue(jsonNode,"endTradeCode");
					String changNeiJianChenEn = JSONHelper.getTextValue(jsonNode,"changNeiJianChenEn");
					
					// Argument order, per this constructor call: fund id, fund name, short name,
					// code, begin and end trade codes, English short name, class number, exchange
					// short name and its English form.
					FenJi fj = new FenJi(fund.getIdStr(),new Enumeration(biaoShiValue),fundShortName,fundCode,beginTradeCode,endTradeCode,fundShortNameEnglish,String.valueOf(fenjiNum),changNeiJianChen,changNeiJianChenEn);
					fenjiNum++;
					list.add(fj);
				}
				// Returns at once, so the fallback class built above is never added on this path.
				return list;
			} else if(StringUtils.isNotBlank(fenJi.getBeginTradeCode()) || StringUtils.isNotBlank(fenJi.getEndTradeCode())){
				list.add(fenJi);
			}
		}
		return list;
	}
	/**
	 * When the fund has no supplementary-type section, a buChongLeiXing element is appended to the
	 * root of the fund's document. The document bytes are stored through setConfig, and the flags
	 * are then written into that new element.
	 */
	public static void pushBuChongLeiXing(FundParameter fp, Fund fund){
		BuChongLeiXing bclx=fund.getBuChongLeiXing();
		if(bclx==null){
			Document doc = fund.getDocument();// 获取原有的文件
			Element element = doc.getRootElement().addElement("buChongLeiXing");
			fund.setConfig(DocumentUtils.copyDocumentToByteArray(doc)); // 将更新的Document文档返回到合同中
			bclx=new BuChongLeiXing(element);
		}
		// Each flag becomes true only when its field equals the exact code string shown. Null or
		// any other value sets it false, so every flag is overwritten on each call.
		bclx.setQdii("QDII".equals(fp.getQdii()));
		bclx.setEtf("ETF".equals(fp.getEtf()));
		bclx.setEtfLink("ETFLJ".equals(fp.getEtfLink()));
		bclx.setLof("LOF".equals(fp.getLof()));
		bclx.setBaoBenJiJin("BBJJ".equals(fp.getBaoBenJiJin()));
		bclx.setDuanQiLiCaiZhaiQuan("DQLCZQ".equals(fp.getDuanQiLiCaiZhaiQuan()));
		bclx.setFengBiShi("FBS".equals(fp.getFengBiShi()));
		bclx.setSanXing("SXXLJJ".equals(fp.getSanXing()));
		bclx.setChuangXinFengBiShi("CXFBS".equals(fp.getChuangXinFengBiShi()));
		bclx.setFenJiJiJin("FJJJ".equals(fp.getFenJiJiJin()));
		bclx.setShangShi("SFSS".equals(fp.getShiFouShangShi()));
		bclx.setZengQiangZhiShu("ZQZS".equals(fp.getZengQiangZhiShu()));
		bclx.setJianJuJiJinTouZiHeZhiShuTouZi("SFJJJJTZHZSTZ".equals(fp.getIsJiJinTouZiZhiShuTouZi()));
	}
	
	/**
	 * Uses the same create-if-absent pattern for a zhuanXing element. productId is recorded as the
	 * pre-transformation product, and sourceFund's effective date is copied, so sourceFund must be
	 * non-null. The fund's post-transformation id is not touched here.
	 */
	public static void pushZhuanXing(FundParameter fp, Fund fund, String productId, Fund sourceFund){
		ZhuanXing zx=fund.getZhuanXing();
		if(zx==null){
			Document doc = fund.getDocument();// 获取原有的文件
			Element element = doc.getRootElement().addElement("zhuanXing");
			fund.setConfig(DocumentUtils.copyDocumentToByteArray(doc)); // 将更新的Document文档返回到合同中
			zx=new ZhuanXing(element);
		}
		zx.setZhuanXingQian(fp.getZhuanXingQian());
		zx.setZhuanXingHou(fp.getZhuanXingHou());
		zx.setZhuanXianRi(fp.getZhuanXianRi());
		zx.setZhuanXingQianId(productId);
		zx.setZhuanXingQianHeTongShengXiaoRi(sourceFund.getShengXiaoRi());
	}
	
	/**
	 * Counterpart to pushZhuanXing for the product on the other side of the transformation: only
	 * the post-transformation id is set, with the same element creation when the section is
	 * missing. The fund's document is then passed back through setDocument.
	 */
	public static void pushZhuanXingQian(FundParameter fp, Fund fund, String productId){
		ZhuanXing zx=fund.getZhuanXing();
		if(zx==null){
			Document doc = fund.getDocument();// 获取原有的文件
			Element element = doc.getRootElement().addElement("zhuanXing");
			fund.setConfig(DocumentUtils.copyDocumentToByteArray(doc)); // 将更新的Document文档返回到合同中
			zx=new ZhuanXing(element);
		}
		zx.setZhuanXingHouId(productId);
		fund.setDocument(fund.getDocument());
	}
	
	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	public String getFullNameEnglish() {
		return fullNameEnglish;
	}

	public void setFullNameEnglish(String fullNameEnglish) {
		this.fullNameEnglish = fullNameEnglish;
	}

	public String getShortNameEnglish() {
		return shortNameEnglish;
	}

	public void setShortNameEnglish(String shortNameEnglish) {
		this.shortNameEnglish = shortNameEnglish;
	}

	public String getShengXiaoRi() {
		return shengXiaoRi;
	}

	public void setShengXiaoRi(String shengXiaoRi) {
		this.shengXiaoRi = shengXiaoRi;
	}

	public String getTuoGuanRenId() {
		return tuoGuanRenId;
	}

	public void setTuoGuanRenId(String tuoGuanRenId) {
		this.tuoGuanRenId = tuoGuanRenId;
	}

	public String getFjlxHiden() {
		return fjlxHiden;
	}

	public void setFjlxHiden(String fjlxHiden) {
		this.fjlxHiden = fjlxHiden;
	}

	public String getIsOnePic() {
		return isOnePic;
	}

	public void setIsOnePic(String isOnePic) {
		this.isOnePic = isOnePic;
	}

	public String getBeginTradeCode() {
		return beginTradeCode;
	}

	public void setBeginTradeCode(String beginTradeCode) {
		this.beginTradeCode = beginTradeCode;
	}

	public String getEndTradeCode() {
		return endTradeCode;
	}

	public void setEndTradeCode(String endTradeCode) {
		this.endTradeCode = endTradeCode;
	}
	
	public String getFundName1() {
		return fundName1;
	}

	public void setFundName1(String fundName1) {
		this.fundName1 = fundName1;
	}
	
	public String getFundShortName1() {
		return fundShortName1;
	}

	public void setFundShortName1(String fundShortName1) {
		this.fundShortName1 = fundShortName1;
	}

	public String getFundCode1() {
		return fundCode1;
	}

	public void setFundCode1(String fundCode1) {
		this.fundCode1 = fundCode1;
	}
	
	public String getFundShortName1English() {
		return fundShortName1English;
	}

	public void setFundShortName1English(String fundShortName1English) {
		this.fundShortName1English = fundShortName1English;
	}

	public String getBeginTradeCode1() {
		return beginTradeCode1;
	}

	public void setBeginTradeCode1(String beginTradeCode1) {
		this.beginTradeCode1 = beginTradeCode1;
	}

	public String getEndTradeCode1() {
		return endTradeCode1;
	}

	public void setEndTradeCode1(String endTradeCode1) {
		this.endTradeCode1 = endTradeCode1;
	}
	
	public String getFundName2() {
		return fundName2;
	}

	public void setFundName2(String fundName2) {
		this.fundName2 = fundName2;
	}
	
	public String getFundShortName2() {
		return fundShortName2;
	}

	public void setFundShortName2(String fundShortName2) {
		this.fundShortName2 = fundShortName2;
	}

	public String getFundCode2() {
		return fundCode2;
	}

	public void setFundCode2(String fundCode2) {
		this.fundCode2 = fundCode2;
	}

	public String getFundShortName2English() {
		return fundShortName2English;
	}

	public void setFundShortName2English(String fundShortName2English) {
		this.fundShortName2English = fundShortName2English;
	}

	public String getBeginTradeCode2() {
		return beginTradeCode2;
	}

	public void setBeginTradeCode2(String beginTradeCode2) {
		this.beginTradeCode2 = beginTradeCode2;
	}

	public String getEndTradeCode2() {
		return endTradeCode2;
	}

	public void setEndTradeCode2(String endTradeCode2) {
		this.endTradeCode2 = endTradeCode2;
	}

	public String getFundName3() {
		return fundName3;
	}

	public void setFundName3(String fundName3) {
		this.fundName3 = fundName3;
	}
	
	public String getFundShortName3() {
		return fundShortName3;
	}

	public void setFundShortName3(String fundShortName3) {
		this.fundShortName3 = fundShortName3;
	}
	
	public String getFundCode3() {
		return fundCode3;
	}
	
	public void setFundCode3(String fundCode3) {
		this.fundCode3 = fundCode3;
	}
	
	public String getFundShortName3English() {
		return fundShortName3English;
	}

	public void setFundShortName3English(String fundShortName3English) {
		this.fundShortName3English = fundShortName3English;
	}

	public String getBeginTradeCode3() {
		return beginTradeCode3;
	}

	public void setBeginTradeCode3(String beginTradeCode3) {
		this.beginTradeCode3 = beginTradeCode3;
	}

	public String getEndTradeCode3() {
		return endTradeCode3;
	}

	public void setEndTradeCode3(String endTradeCode3) {
		this.endTradeCode3 = endTradeCode3;
	}
	
	public String getQdii() {
		return qdii;
	}

	public void setQdii(String qdii) {
		this.qdii = qdii;
	}

	public String getEtf() {
		return etf;
	}

	public void setEtf(String etf) {
		this.etf = etf;
	}

	public String getEtfLink() {
		return etfLink;
	}

	public void setEtfLink(String etfLink) {
		this.etfLink = etfLink;
	}

	public String getBaoBenJiJin() {
		return baoBenJiJin;
	}

	public void setBaoBenJiJin(String baoBenJiJin) {
		this.baoBenJiJin = baoBenJiJin;
	}

	public String getZengQiangZhiShu() {
		return zengQiangZhiShu;
	}

	public void setZengQiangZhiShu(String zengQiangZhiShu) {
		this.zengQiangZhiShu = zengQiangZhiShu;
	}

	public String getDuanQiLiCaiZhaiQuan() {
		return duanQiLiCaiZhaiQuan;
	}

	public void setDuanQiLiCaiZhaiQuan(String duanQiLiCaiZhaiQuan) {
		this.duanQiLiCaiZhaiQuan = duanQiLiCaiZhaiQuan;
	}

	public String getFengBiShi() {
		return fengBiShi;
	}

	public void setFengBiShi(String fengBiShi) {
		this.fengBiShi = fengBiShi;
	}

	public String getSanXing() {
		return sanXing;
	}

	public void setSanXing(String sanXing) {
		this.sanXing = sanXing;
	}

	public String getChuangXinFengBiShi() {
		return chuangXinFengBiShi;
	}

	public void setChuangXinFengBiShi(String chuangXinFengBiShi) {
		this.chuangXinFengBiShi = chuangXinFengBiShi;
	}

	public String getShiFouShangShi() {
		return shiFouShangShi;
	}

	public void setShiFouShangShi(String shiFouShangShi) {
		this.shiFouShangShi = shiFouShangShi;
	}

	/**
	 * One exact stored value is reported as null; every other value, null included, is returned
	 * unchanged. pushFund reads the fund type through this getter.
	 */
	public String getJjlxHiden() {
		if("2017-2400".equals(jjlxHiden)){
			return null;
		}
		return jjlxHiden;
	}

	
	public void setJjlxHiden(String jjlxHiden) {
		this.jjlxHiden = jjlxHiden;
	}

	public String getRunMode() {
		return runMode;
	}


	public void setRunMode(String runMode) {
		this.runMode = runMode;
	}


	public String getRunModeEnglish() {
		return runModeEnglish;
	}


	public void setRunModeEnglish(String runModeEnglish) {
		this.runModeEnglish = runModeEnglish;
	}


	public String getHeTongXuCunQi() {
		return heTongXuCunQi;
	}


	public void setHeTongXuCunQi(String heTongXuCunQi) {
		this.heTongXuCunQi = heTongXuCunQi;
	}


	public String getHeTongXuCunQiEnglish() {
		return heTongXuCunQiEnglish;
	}


	public void setHeTongXuCunQiEnglish(String heTongXuCunQiEnglish) {
		this.heTongXuCunQiEnglish = heTongXuCunQiEnglish;
	}


	public String getBaoZhengRen() {
		return baoZhengRen;
	}


	public void setBaoZhengRen(String baoZhengRen) {
		this.baoZhengRen = baoZhengRen;
	}
	
	public String getBaoZhengRenEnglish() {
		return baoZhengRenEnglish;
	}


	public void setBaoZhengRenEnglish(String baoZhengRenEnglish) {
		this.baoZhengRenEnglish = baoZhengRenEnglish;
	}

	public String getJinWaiTuoGuanRenId() {
		return jinWaiTuoGuanRenId;
	}

	public void setJinWaiTuoGuanRenId(String jinWaiTuoGuanRenId) {
		this.jinWaiTuoGuanRenId = jinWaiTuoGuanRenId;
	}

	public String getFengBiJieShuRi() {
		return fengBiJieShuRi;
	}

	public void setFengBiJieShuRi(String fengBiJieShuRi) {
		this.fengBiJieShuRi = fengBiJieShuRi;
	}

	public String getValuationLibrary() {
		return valuationLibrary;
	}

	public void setValuationLibrary(String valuationLibrary) {
		this.valuationLibrary = valuationLibrary;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getFportCode() {
		return fportCode;
	}

	public void setFportCode(String fportCode) {
		this.fportCode = fportCode;
	}

	public String getJinWaiTouZiId() {
		return jinWaiTouZiId;
	}

	public void setJinWaiTouZiId(String jinWaiTouZiId) {
		this.jinWaiTouZiId = jinWaiTouZiId;
	}

	public String getLof() {
		return lof;
	}

	public void setLof(String lof) {
		this.lof = lof;
	}

	public String getShouQuan() {
		return shouQuan;
	}

	public void setShouQuan(String shouQuan) {
		this.shouQuan = shouQuan;
	}

	public String getIsJiJinTouZiZhiShuTouZi() {
		return isJiJinTouZiZhiShuTouZi;
	}

	public void setIsJiJinTouZiZhiShuTouZi(String isJiJinTouZiZhiShuTouZi) {
		this.isJiJinTouZiZhiShuTouZi = isJiJinTouZiZhiShuTouZi;
	}

	public String getFenJiJiJin() {
		return fenJiJiJin;
	}

	public void setFenJiJiJin(String fenJiJiJin) {
		this.fenJiJiJin = fenJiJiJin;
	}
	
	public String getChangNeiJianChen() {
		return changNeiJianChen;
	}

	public void setChangNeiJianChen(String changNeiJianChen) {
		this.changNeiJianChen = changNeiJianChen;
	}
	
	public String getChangNeiJianChenEn() {
		return changNeiJianChenEn;
	}

	public void setChangNeiJianChenEn(String changNeiJianChenEn) {
		this.changNeiJianChenEn = changNeiJianChenEn;
	}

	public String getFundName4() {
		return fundName4;
	}

	public void setFundName4(String fundName4) {
		this.fundName4 = fundName4;
	}

	public String getFundShortName4() {
		return fundShortName4;
	}


	public void setFundShortName4(String fundShortName4) {
		this.fundShortName4 = fundShortName4;
	}

	public String getFundCode4() {
		return fundCode4;
	}
	
	public void setFundCode4(String fundCode4) {
		this.fundCode4 = fundCode4;
	}

	public String getFundShortName4English() {
		return fundShortName4English;
	}


	public void setFundShortName4English(String fundShortName4English) {
		this.fundShortName4English = fundShortName4English;
	}


	public String getBeginTradeCode4() {
		return beginTradeCode4;
	}

	public void setBeginTradeCode4(String beginTradeCode4) {
		this.beginTradeCode4 = beginTradeCode4;
	}

	public String getEndTradeCode4() {
		return endTradeCode4;
	}

	public void setEndTradeCode4(String endTradeCode4) {
		this.endTradeCode4 = endTradeCode4;
	}

	public String getChangNeiJianChen1() {
		return changNeiJianChen1;
	}

	public void setChangNeiJianChen1(String changNeiJianChen1) {
		this.changNeiJianChen1 = changNeiJianChen1;
	}

	public String getChangNeiJianChenEn1() {
		return changNeiJianChenEn1;
	}

	public void setChangNeiJianChenEn1(String changNeiJianChenEn1) {
		this.changNeiJianChenEn1 = changNeiJianChenEn1;
	}

	public String getChangNeiJianChen2() {
		return changNeiJianChen2;
	}

	public void setChangNeiJianChen2(String changNeiJianChen2) {
		this.changNeiJianChen2 = changNeiJianChen2;
	}

	public String getChangNeiJianChenEn2() {
		return changNeiJianChenEn2;
	}

	public void setChangNeiJianChenEn2(String changNeiJianChenEn2) {
		this.changNeiJianChenEn2 = changNeiJianChenEn2;
	}
	
	public String getChangNeiJianChen3() {
		return changNeiJianChen3;
	}

	public void setChangNeiJianChen3(String changNeiJianChen3) {
		this.changNeiJianChen3 = changNeiJianChen3;
	}

	public String getChangNeiJianChenEn3() {
		return changNeiJianChenEn3;
	}

	public void setChangNeiJianChenEn3(String changNeiJianChenEn3) {
		this.changNeiJianChenEn3 = changNeiJianChenEn3;
	}

	public String getChangNeiJianChen4() {
		return changNeiJianChen4;
	}

	public void setChangNeiJianChen4(String changNeiJianChen4) {
		this.changNeiJianChen4 = changNeiJianChen4;
	}

	public String getChangNeiJianChenEn4() {
		return changNeiJianChenEn4;
	}

	public void setChangNeiJianChenEn4(String changNeiJianChenEn4) {
		this.changNeiJianChenEn4 = changNeiJianChenEn4;
	}

	public String getZhuanXingQian() {
		return zhuanXingQian;
	}

	public void setZhuanXingQian(String zhuanXingQian) {
		this.zhuanXingQian = zhuanXingQian;
	}

	public String getZhuanXingHou() {
		return zhuanXingHou;
	}

	public void setZhuanXingHou(String zhuanXingHou) {
		this.zhuanXingHou = zhuanXingHou;
	}

	public String getZhuanXianRi() {
		return zhuanXianRi;
	}

	public void setZhuanXianRi(String zhuanXianRi) {
		this.zhuanXianRi = zhuanXianRi;
	}
	
	public String getZhuanXingQianId() {
		return zhuanXingQianId;
	}

	public void setZhuanXingQianId(String zhuanXingQianId) {
		this.zhuanXingQianId = zhuanXingQianId;
	}

	public String getZhuanXingHouId() {
		return zhuanXingHouId;
	}

	public void setZhuanXingHouId(String zhuanXingHouId) {
		this.zhuanXingHouId = zhuanXingHouId;
	}
	
	/**
	 * Expected to hold a JSON array of objects keyed as getFenJiList reads them. It is parsed only
	 * there and never written by pushFundParameter.
	 */
	public String getFenJiJson() {
		return fenJiJson;
	}

	public void setFenJiJson(String fenJiJson) {
		this.fenJiJson = fenJiJson;
	}

	/**
	 * pushFundParameter sorts this list in place, so a caller holding the same list sees the new
	 * order.
	 */
	public List<FenJi> getFenJiList() {
		return fenJiList;
	}

	public void setFenJiList(List<FenJi> fenJiList) {
		this.fenJiList = fenJiList;
	}

	public String getZhengJianJiJinPiWen() {
		return zhengJianJiJinPiWen;
	}

	public void setZhengJianJiJinPiWen(String zhengJianJiJinPiWen) {
		this.zhengJianJiJinPiWen = zhengJianJiJinPiWen;
	}

	public String getJiJinPiZhunRiQi() {
		return jiJinPiZhunRiQi;
	}

	public void setJiJinPiZhunRiQi(String jiJinPiZhunRiQi) {
		this.jiJinPiZhunRiQi = jiJinPiZhunRiQi;
	}

	public String getJiJinMuJiKaiShiRiQi() {
		return jiJinMuJiKaiShiRiQi;
	}

	public void setJiJinMuJiKaiShiRiQi(String jiJinMuJiKaiShiRiQi) {
		this.jiJinMuJiKaiShiRiQi = jiJinMuJiKaiShiRiQi;
	}

	public String getGuanLiRenId() {
		return guanLiRenId;
	}

	public void setGuanLiRenId(String guanLiRenId) {
		this.guanLiRenId = guanLiRenId;
	}
	
}
