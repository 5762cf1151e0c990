package net.obsavex.report.model;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.FundCategory;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.fund.JingZhiGongGao;
import net.obsavex.xbrl.ent.adapter.ProductInfo;

import org.apache.commons.lang.StringUtils;

/**
 * The Class ExcelDailyGFModel.
 */
public class ExcelDailyGFModel implements Comparator<ExcelDailyGFModel>{
    
    /** 交易代码. */
    private String jiaoYiDaMa;
    
    /** 基金名称. */
    private String jiJinMingChen;
    
    /** 基金简称. */
    private String jiJinJianChen;
    
    /** 估值日期. */
    private String guZhiRiQi;
    
    /** 资产净值. */
    private String ziChanJingZhi;

    /**The fund_category. *基金类别*/
    private String jiJinLeiBie;

    /** 通用1 （数据来源第一基金份额净值，第二万份/百份/百万份收益，第三分级参考净值). */
    private String tongYong1;
    
    /** 通用2(数据来源第一分级累计参考净值，第二七日年化收益率，第三份额累计净值). */
    private String tongYong2;
    
    /** 基金管理人. */
    private String jiJinGuanLiRen;
    
    /** 基金托管人. */
    private String jiJinTuoGuanRen;
    
    /** 场内除息日. */
    private String changNeiChuXiRi;
    
    /** 场外除息日. */
    private String changWaiChuXiRi;
    
    /** 分红金额. */
    private String fenHongJinE;
    
    /** 其他事项说明. */
    private String qiTaShiXiangShuoMing;
    
    /** 净值公告. */
    private JingZhiGongGao jingZhiGongGao;

    /** * The segment分级*/
	private String segment;

    /** The report. */
    
    private Report report;
    
    /** The fund. */
    private Fund fund;

    /**
     * Values keyed by element id, with a segment number appended for per-segment values. Every
     * model built by pushExcelDailyGFModel shares this same map.
     */
    Map<String ,String> map=new HashMap<String, String>();

	/**
	 * Used only when the fund has more than one FenJi. It must be set through the two-argument
	 * constructor before pushExcelDailyGFModelList is called.
	 */
	ProductInfo productInfo;
    /**
     * 基金分级
     * @param list
     * @param report
     * @param fund
     */
	public void pushExcelDailyGFModelList(List<ExcelDailyGFModel> list, Report report, Fund fund){
		List<FenJi> fenJiList = fund.getFenJiList();
		// A fund with zero or one FenJi is treated as unsegmented and yields one row with a null
		// segment. Otherwise there is one row per FenJi, in list order.
		if(fenJiList!=null&&fenJiList.size()>1){
			for(int i=1;i <=fenJiList.size() ;i++){
				FenJi fenji = fenJiList.get(i-1);
				String segment=productInfo.getClassInfoLevelByLevel(fenji.getIdentifierByCode(),null);
				pushExcelDailyGFModel(list, report, fund, segment);
			}
		}else{
			pushExcelDailyGFModel(list, report, fund, null);
		}

	}
	/**
	 * push ExcelDailyGFModelList
	 */
	public void pushExcelDailyGFModel(List<ExcelDailyGFModel> list, Report report, Fund fund, String segment) {
		// The new model gets this instance's map, not a copy. The fund must be non-null, because
		// the category lookups below depend on it.
		ExcelDailyGFModel model = new ExcelDailyGFModel(map, report, fund, segment);
		model.setJiaoYiDaMa();
		model.setJiJinMingChen();
		model.setJiJinJianChen();
		model.setGuZhiRiQi();
		model.setZiChanJingZhi();
		// The segment is passed again so that setTongYong1 can parse it as a number for the
		// net-value notice lookup.
		model.setTongYong1(segment);
		model.setTongYong2();
		model.setJiJinGuanLiRen();
		model.setJiJinTuoGuanRen();
		model.setChangNeiChuXiRi();
		model.setChangWaiChuXiRi();
		model.setFenHongJinE();
		model.setQiTaShiXiangShuoMing();
		// Runs last and reads only the fund argument, not any map value.
		model.setJiJinLeiBie(fund);
		list.add(model);
	}

	/**
	 * ExcelDailyGFModel with the value map and product info.
	 *
	 * @param map
	 * @param productInfo
	 */
	public ExcelDailyGFModel(Map<String, String> map, ProductInfo productInfo){
		this.map = map;
		this.productInfo = productInfo;
	}

    /**
     * ExcelDailyGFModel.
     */
    public ExcelDailyGFModel(){
    	
    }

    /**
     * ExcelDailyGFModel.
     *
     * @param map the map
     * @param report the report
     * @param fund the fund
     * @param segment the segment
     */
    private ExcelDailyGFModel(Map<String ,String> map, Report report, Fund fund, String segment){
        this.report = report;
        this.fund = fund;
        this.segment=segment;
        this.map = map;
    }
    public void setJiaoYiDaMa(){
    	String key = "cfid-fgi_JiJinJiaoYiDaiMa";
    	// Per-segment value: with segment "1" the lookup key is "cfid-fgi_JiJinJiaoYiDaiMa1".
    	String value  = map.get(keyAppendSegment(key, this.segment));
		this.jiaoYiDaMa = value;
    }

    public void setJiJinMingChen(){
    	String key = "cfid-fgi_JiJinMingCheng";
    	// Fund-level value, looked up without a segment suffix. This also applies to the manager,
    	// custodian, ex-dividend dates, dividend and remarks keys.
    	String value  = map.get(key);
    	this.jiJinMingChen=value;
    }
    public void setJiJinJianChen(){
    	String key = "cfid-fgi_JiJinJianCheng";
    	String value  = map.get(keyAppendSegment(key, this.segment));
		this.jiJinJianChen = value;
    }
    public void setGuZhiRiQi(){
    	String key = "cfid-ie_GuZhiRiQi";
    	String value  = map.get(key);
    	// When the valuation date is blank, the closing-period holiday end date is used instead.
    	if(StringUtils.isBlank(value)){
        	key = "cfid-ie_FengBiQiJieJiaRiJieShuRiQi";
        	value  = map.get(key);
    	}
		this.guZhiRiQi = value;
    }
    public void setZiChanJingZhi(){
    	String key = "cfid-pt_QiMoJiJinZiChanJingZhi";
    	String value  = map.get(keyAppendSegment(key, this.segment));
		this.ziChanJingZhi = value;
    }
    
    public void setTongYong1(String segment){
    	String key = "";
    	FundCategory category = FundUtil.getJiJinLeiBie(fund);
    	// Which key supplies tongYong1 depends on the fund category. Any category not listed
    	// returns early and leaves tongYong1 null.
    	if(FundCategory.feiHuoBi.equals(category) || FundCategory.qdii.equals(category) || FundCategory.fengBiShi.equals(category)){
    		key = "cfid-pt_QiMoJiJinFenEJingZhi";
    	}else if(FundCategory.huoBi.equals(category) || FundCategory.duanQi.equals(category)){
    		JingZhiGongGao jzgg = fund.getJingZhiGongGao();
    		// A missing notice is replaced by an empty one, so the lookup still runs and falls
    		// through to the default code below.
    		if(jzgg==null) jzgg = new JingZhiGongGao();
			Integer integer = null;
			try {
				// A null or non-numeric segment leaves integer null instead of failing.
				integer = Integer.parseInt(segment);
			}catch (NumberFormatException e){
			}
    		String jijingyishixianshouyi = jzgg.getJingZhiYiShiXianShouYiByFenJi(integer);
    		if(StringUtils.isBlank(jijingyishixianshouyi)){
    			// A blank code is handled like "2090-0002" and reads the per-ten-thousand-units
    			// key. Any other code matches none of the three branches.
    			jijingyishixianshouyi="2090-0002";
    		}
    		if("2090-0001".equals(jijingyishixianshouyi)){
    			key = "cfid-ie_MeiBaiFenJiJinYiShiXianShouYi";
    		}else if("2090-0002".equals(jijingyishixianshouyi)){
    			key = "cfid-ie_MeiWanFenJingShouYi";
    		}else if("2090-0003".equals(jijingyishixianshouyi)){
    			key = "cfid-ie_MeiBaiWanFenJiJinYiShiXianShouYi";
    		}
    	}else if(FundCategory.fenJi.equals(category)){
    		key = "cfid-ie_JiJinDeFenECanKaoJingZhi";
    	}else{
    		return;
    	}
    	// The key suffix comes from the segment field, not from the parameter. In
    	// pushExcelDailyGFModel the two are the same value.
    	String value  = map.get(keyAppendSegment(key, this.segment));
		this.tongYong1 = value;
    }

    public void setTongYong2(){
    	String key = "";
    	FundCategory category = FundUtil.getJiJinLeiBie(fund);
    	if(FundCategory.fenJi.equals(category)){
    		key = "cfid-ie_JiJinDeFenELeiJiCanKaoJingZhi";
    	}else if(FundCategory.huoBi.equals(category) || FundCategory.duanQi.equals(category)){
    		key = "cfid-ie_QiRiNianHuaShouYiLv";
    	}else{
    		// Every category other than fenJi, huoBi and duanQi reads the cumulative unit net
    		// value, unlike setTongYong1, which returns early for unlisted categories.
    		key = "cfid-pt_JiJinFenELeiJiJingZhi";
    	}
		String value = map.get(keyAppendSegment(key, segment));
		this.tongYong2 = value;
    }

	public void setJiJinGuanLiRen(){
    	String key = "cfid-fgi_JiJinGuanLiRenMingCheng";
    	String value  = map.get(key);
		this.jiJinGuanLiRen = value;
    }
    public void setJiJinTuoGuanRen(){
    	String key = "cfid-fgi_JiJinTuoGuanRenMingCheng";
    	String value  = map.get(key);
		this.jiJinTuoGuanRen = value;
    }
    public void setChangNeiChuXiRi(){
    	String key = "cfid-pt_YFHXGDQTXXChangNeiChuXiRi";
    	String value  = map.get(key);
		this.changNeiChuXiRi = value;
    }
    public void setChangWaiChuXiRi(){
    	String key = "cfid-pt_YFHXGDQTXXChuXiRi";
    	String value  = map.get(key);
		this.changWaiChuXiRi = value;
    }
    public void setFenHongJinE(){
    	String key = "cfid-ie_FenHongFangAn";
    	String value  = map.get(key);
    	this.fenHongJinE=value;
    }
    public void setQiTaShiXiangShuoMing(){
    	String key = "cfid-ie_JiJinShiShiFenHongDengShiXiangDeTeBieShuoMing";
    	String value  = map.get(key);
    	this.qiTaShiXiangShuoMing=value;
    }

    /**
     * Sets the jiJinLeiBie from the fund's category.
     *
     * @param fund the fund
     */
    public void setJiJinLeiBie(Fund fund){
        FundCategory fc = FundUtil.getJiJinLeiBie(fund);
		// Calls getValue directly on the category returned for the fund.
		jiJinLeiBie=fc.getValue();
    }
 
    
    /**
     * Sets the segment.
     *
     * @param segment the new segment
     */
    public void setSegment(String segment){
    	this.segment = segment;
    }
 
    
    /**
     * Sets the report.
     *
     * @param report the new report
     */
    public void setReport(Report report){
    	this.report = report;
    }
 
    
    /**
     * Sets the fund.
     *
     * @param fund the new fund
     */
    public void setFund(Fund fund){
    	this.fund = fund;
    }

    /**
     * Gets the jiao yi dai ma.
     *
     * @return the jiaoYiDaMa
     */
    public String getJiaoYiDaMa() {
        return jiaoYiDaMa;
    }
 
    
    /**
     * Gets the ji jin ming chen.
     *
     * @return the ji jin ming chen
     */
    public String getJiJinMingChen() {
        return jiJinMingChen;
    }
 
    
    /**
     * Gets the ji jin jian chen.
     *
     * @return the ji jin jian chen
     */
    public String getJiJinJianChen() {
        return jiJinJianChen;
    }
 
    
    /**
     * Gets the gu zhi ri qi.
     *
     * @return the gu zhi ri qi
     */
    public String getGuZhiRiQi() {
        return guZhiRiQi;
    }
 
    
    /**
     * Gets the zi chan jing zhi.
     *
     * @return the zi chan jing zhi
     */
    public String getZiChanJingZhi() {
        return ziChanJingZhi;
    }
 
    
    /**
     * Gets the tong yong 1.
     *
     * @return the tong yong 1
     */
    public String getTongYong1() {
        return tongYong1;
    }
 
    
    /**
     * Gets the tong yong 2.
     *
     * @return the tong yong 2
     */
    public String getTongYong2() {
        return tongYong2;
    }
 
    
    /**
     * Gets the ji jin guan li ren.
     *
     * @return the ji jin guan li ren
     */
    public String getJiJinGuanLiRen() {
        return jiJinGuanLiRen;
    }
 
    
    /**
     * Gets the ji jin tuo guan ren.
     *
     * @return the ji jin tuo guan ren
     */
    public String getJiJinTuoGuanRen() {
        return jiJinTuoGuanRen;
    }
 
    
    /**
     * Gets the chang nei chu xi ri.
     *
     * @return the chang nei chu xi ri
     */
    public String getChangNeiChuXiRi() {
        return changNeiChuXiRi;
    }
 
    
    /**
     * Gets the chang wai chu xi ri.
     *
     * @return the chang wai chu xi ri
     */
    public String getChangWaiChuXiRi() {
        return changWaiChuXiRi;
    }
 
    
    /**
     * Gets the fen hong jin e.
     *
     * @return the fen hong jin e
     */
    public String getFenHongJinE() {
        return fenHongJinE;
    }
 
    
    /**
     * Gets the qi ta shi xiang shuo ming.
     *
     * @return the qi ta shi xiang shuo ming
     */
    public String getQiTaShiXiangShuoMing() {
        return qiTaShiXiangShuoMing;
    }
 
    
    /**
     * Gets the jing zhi gong gao.
     *
     * @return the jing zhi gong gao
     */
    public JingZhiGongGao getJingZhiGongGao() {
        return jingZhiGongGao;
    }
 
    
    /**
     * Gets the segment.
     *
     * @return the segment
     */
    public String getSegment() {
        return segment;
    }
 
    
    /**
     * Gets the report.
     *
     * @return the report
     */
    public Report getReport() {
        return report;
    }
 
    
    /**
     * Gets the fund.
     *
     * @return the fund
     */
    public Fund getFund() {
        return fund;
    }
 
    
    /**
     * Gets the jiJinLeiBie.
     *
     * @return the jiJinLeiBie
     */
    public String getJiJinLeiBie() {
        return jiJinLeiBie;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
    /**
     * Appends the segment with no separator, for example key + "2". A null segment leaves the key
     * unchanged.
     */
    private String keyAppendSegment(String key,String segment){
    	StringBuilder sb = new StringBuilder(key);
    	if(segment!=null){
    		sb.append(segment);
    	}
    	return sb.toString();
    }
    @Override
    public int compare(ExcelDailyGFModel o1, ExcelDailyGFModel o2) {
    	ExcelDailyGFModel t1 = o1;
    	ExcelDailyGFModel t2 = o2;
        int biJiao = 0;
        String st1 = t1.getJiaoYiDaMa();
        String st2 = t2.getJiaoYiDaMa();
        // Blank codes are normalized to "" so that the checks below treat null and whitespace the
        // same way.
        st1 = StringUtils.isBlank(st1)?"":st1;
        st2 = StringUtils.isBlank(st2)?"":st2;
        if(StringUtils.isBlank(st1) && StringUtils.isBlank(st2) ){
        	return 0;
        }else if(StringUtils.isBlank(st1)){
        	return -1;
        }else if(StringUtils.isBlank(st2)){
        	return 1;
        }else{
        	biJiao = st1.compareTo(st2);
        	if (biJiao == 0){
        		//对比估值日期
        		st1 = t1.getGuZhiRiQi();
        		st2 = t2.getGuZhiRiQi();
        		if(StringUtils.isBlank(st1) && StringUtils.isBlank(st2) ){
                	return 0;
                }else if(StringUtils.isBlank(st1)){
                	return -1;
                }else if(StringUtils.isBlank(st2)){
                	return 1;
                }
        		biJiao = st1.compareTo(st2);
        	}
        	return biJiao;
        }
    }
}
