/*
 * Builds the performance-benchmark period tuples for a product report. readTfactList guards the
 * input and logs any failure. randreportType picks which periods apply from the report type and
 * the contract effective date. Monthly and quarterly reports get one period, starting at the later
 * of the interval start date and the effective date. Half-year and year reports get several
 * periods, each on a clone of the template tuple with consecutive order values. Each period's
 * dates, the loaded DbSQLConfig and sqlmap go into a ParamModel handed to yjbjException, and
 * non-null results are merged into the returned list.
 */
package net.obsavex.datatrans.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.model.ValuationDb;
import net.obsavex.datatrans.dbsql.model.ParamModel;
import net.obsavex.datatrans.dbsql.model.YeJiBiaoZhunJieDuanEnum;
import net.obsavex.datatrans.dbsql.util.DbSQLConfig;
import net.obsavex.datatrans.dbsql.util.DbSQLConfigLoader;
import net.obsavex.datatrans.exception.PoolException;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.datatrans.service.YJBJJZService;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.fund.BuChongLeiXing;
import net.obsavex.report.model.Report;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

import org.apache.log4j.Logger;

/**
 * <p>
 * 业绩比较基准 生成报文
 * </p>
 */
public class YJBJJZServiceImpl implements YJBJJZService {
	 private static final Logger logger =Logger.getLogger(YJBJJZServiceImpl.class);
	

	/**
	 * Returns null, not an empty list, in three cases: the template tuple has no facts, generation
	 * throws, or the report type matches no branch.
	 */
	@Override
	public List<Ttuple> readTfactList(Ttuple ttuple,
			InterfaceModel aimi, Map<String, FinanceDtYear> sqlmap) {
		// 如果tuple 没有fact对象 则不计算
		if (ttuple==null ||ttuple.getFacts()==null
				|| ttuple.getFacts().size() == 0) {
			return null;
		}
		
		try {
			return randreportType(ttuple,sqlmap,aimi);
		}catch(PoolException e){
			// On a pool failure, logs the product's valuation database id and the keys of every
			// non-null sqlmap entry so the failing indicators can be traced, then falls through to
			// return null.
			logger.error(e.getMessage());
			Product product=aimi.getProduct();
			String warn="";
			if(product!=null){
				ValuationDb va = product.getValuationLibrary();
				warn="数据库唯一键："+va.getIdStr();
			}
			logger.error(warn);
			warn="指标信息:";
			for (String key : sqlmap.keySet()) {
				FinanceDtYear fd=sqlmap.get(key);
				if(fd==null){
					continue;
				}
				warn+=fd.getKeyy()+"、";
			}
			logger.error(warn);
			
		}catch(X27Exception e){
			logger.error(e.getMessage());
		}catch (Exception e) {
			// Other exceptions are printed and end in null. These include a NumberFormatException
			// or NullPointerException from a missing or malformed effective date in the monthly
			// and quarterly branches.
			e.printStackTrace();
		}
		return null;

	}
	
	/***
	 * 按报告类型（月度、季度、半年、年度）生成各业绩比较阶段的tuple
	 * @param ttuple
	 * @param sqlmap
	 * @param aimi
	 * @return
	 */
	private List<Ttuple> randreportType(Ttuple ttuple,
			 Map<String, FinanceDtYear> sqlmap, InterfaceModel aimi) {
		Report report = aimi.getReport();
		Product product=aimi.getProduct();
		// The product supplies the effective date and type, and the report supplies the period
		// kind and year, so neither can be missing.
		if(product==null||report==null){
			return null;
			
		}
		boolean duanQiLiCaiOrHuoBi=false;
		
		
		if(product instanceof Fund){
			Fund fund=(Fund)product;
			duanQiLiCaiOrHuoBi=fund.isMonetary();
			if(!duanQiLiCaiOrHuoBi){
				BuChongLeiXing leiXing = fund.getBuChongLeiXing();
				duanQiLiCaiOrHuoBi=leiXing.isDuanQiLiCaiZhaiQuan();
			}
			
		}
		
		// The shared configuration is read from the loader's config field and passed unchanged
		// into every ParamModel built below.
		DbSQLConfigLoader confgiloader = DbSQLConfigLoader.getInterfacesUtils();
		DbSQLConfig config=confgiloader.config;
		int i=0;
		if(report.isMonthlyReport()){//月度
			String shengXiaori = product.getShengXiaoRi();
			// Dates are compared as yyyymmdd integers after removing hyphens, e.g. 2021-03-15
			// becomes 20210315, so both strings must use the same zero-padded layout.
			int hetong = Integer.parseInt(shengXiaori.replace("-", ""));
			int startd = Integer.parseInt(aimi.getStartDate().replace("-", ""));
			String startDate=aimi.getStartDate();
			//如果生效日大于期初 则期初取生效日
			if(hetong>startd){
				startDate=shengXiaori;
			}
			ParamModel paramModel=new ParamModel(ttuple, config, YeJiBiaoZhunJieDuanEnum.guoQuYiGeYue.getKey(), startDate, aimi.getEndDate(), aimi,sqlmap);
			
			// i++ passes 0 as the stage index, since this branch builds only one period.
			List<Ttuple> tList=yjbjException(paramModel, i++);
			return tList;
		}else if(report.isQuarterlyReport()){//季度
			String shengXiaori = product.getShengXiaoRi();
			int hetong = Integer.parseInt(shengXiaori.replace("-", ""));
			int startd = Integer.parseInt(aimi.getStartDate().replace("-", ""));
			//如果生效日大于期初 则期初取生效日
			String startDate=aimi.getStartDate();
			if(hetong>startd){
				startDate=shengXiaori;
			}
			ParamModel paramModel=new ParamModel(ttuple, config, YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey(), startDate, aimi.getEndDate(), aimi,sqlmap);
			
			List<Ttuple> tList=yjbjException(paramModel, i++);//季度就一个tuple
			return tList;
		}else if(report.isYearOrHalfYearReport()){//半年 年
			String shengXiaori = product.getShengXiaoRi();
			int notCount=0;//报告年内早于合同生效日的节点数
			try {
				// Counts how many of the four cutoffs in the report year fall before the effective
				// date; an unparseable date ends the method with null.
				String[] dateSuffix={"0001","0701","1001","1201"};
				int hetong = Integer.parseInt(shengXiaori.replace("-", ""));
				for (String suffix : dateSuffix) {
					// report.getYear()+suffix concatenates text, so year 2021 with 0701 gives
					// 20210701; the loop stops at the first cutoff on or after the effective date.
					int reportyear = Integer.parseInt(report.getYear()+suffix);
					if(reportyear>=hetong){
						break;
					}
					notCount++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			
			// Each period gets a clone of the template with the next order value, starting from
			// the template's own order, so emitted tuples keep a consecutive sequence.
			int order = ttuple.getOrder();
			List<Ttuple> ttuleList=new ArrayList<Ttuple>();
			
			boolean isjijin=false;
			boolean isreport=true;
			// isjijin is true for any product whose type code differs from 3010-0005, and a
			// missing type counts as empty and so also differs. Such products get the three-year,
			// five-year and since-contract periods below; others get only the since-effective-date
			// period.
			if(!"3010-0005".equalsIgnoreCase(product.getType()==null?"":product.getType().getCode())){
				isjijin=true;
				if(report.isYearReport()){
					isreport=false;
				}
			}
			// The one-month period exists only in half-year reports, starting on June 1 of the
			// report year.
			if(report.isHalfYearReport()&&notCount<=3 && isreport  ){//过去一个月 半年度
				String startDate=null;
				if(report.isHalfYearReport()){
					startDate=report.getYear()+"-06-01";
				}else{
					startDate=report.getYear()+"-12-01";
				}
				ParamModel paramModel=new ParamModel(ttuple.cloneTuple(order++), config, YeJiBiaoZhunJieDuanEnum.guoQuYiGeYue.getKey(), startDate, aimi.getEndDate(), aimi,sqlmap);
				List<Ttuple> tList=yjbjException(paramModel, i++);
				if(tList!=null)ttuleList.addAll(tList);
			}
			// Example: effective date 2021-08-15 with report year 2021 gives notCount 2, so the
			// three-month period is kept but the six-month and one-year periods below are dropped.
			if(notCount<=2){
				String startDate=null;
				 if(report.isHalfYearReport()){
					startDate=report.getYear()+"-04-01";
				}else{
					startDate=report.getYear()+"-10-01";
				}
				ParamModel paramModel=new ParamModel(ttuple.cloneTuple(order++), config, YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey(), startDate, aimi.getEndDate(), aimi,sqlmap);
				List<Ttuple> tList=yjbjException(paramModel, i++);//过去三个月
				if(tList!=null)ttuleList.addAll(tList);
			}
			if(notCount<=1){
				String startDate=null;
				 if(report.isHalfYearReport()){
					startDate=report.getYear()+"-01-01";
				}else{
					startDate=report.getYear()+"-07-01";
				}
				ParamModel paramModel=new ParamModel(ttuple.cloneTuple(order++), config, YeJiBiaoZhunJieDuanEnum.GuoQuLiuGeYue.getKey(), startDate, aimi.getEndDate(), aimi,sqlmap);
				List<Ttuple> tList=yjbjException(paramModel, i++);//过去六个月
				if(tList!=null)ttuleList.addAll(tList);
			}
			
			// notCount 0 means the effective date is no later than the first cutoff of the report
			// year; a year report then starts at the interval's own start date.
			if(notCount<=0){//半年 为上年07-01.过去一年
				String startDate=null;
				if(report.isHalfYearReport()){
					startDate=(report.getYear()-1)+"-07-01";
				}else{
					//年初
					startDate=aimi.getStartDate();
				}
				ParamModel paramModel=new ParamModel(ttuple.cloneTuple(order++), config, YeJiBiaoZhunJieDuanEnum.GuoQuYiNian.getKey(), startDate, aimi.getEndDate(), aimi,sqlmap);
				List<Ttuple> tList=yjbjException(paramModel, i++);//过去一年
				if(tList!=null)ttuleList.addAll(tList);
			}
			if(isjijin){
				int hetong = Integer.parseInt(shengXiaori.replace("-", ""));
				 // Puts the effective date's month and day after the report year, so the
				 // difference counts whole years in units of 10000. For example, effective
				 // 2018-08-15 in report year 2021 gives 20210815 - 20180815 = 30000, enough for
				 // the three-year period.
				 String monthDay = String.valueOf(hetong).substring(4);
				 int reportyear=Integer.parseInt(report.getYear()+monthDay);
				 int hetongAndq=reportyear-hetong;
				 if(hetongAndq>=30000){
					 String startDate=null;
					if(report.isHalfYearReport()){
						 startDate=(report.getYear()-3)+"-07-01";
					}else{
						 startDate=(report.getYear()-2)+"-01-01";
					}
					 ParamModel paramModelSanNian=new ParamModel(ttuple.cloneTuple(order++), config, YeJiBiaoZhunJieDuanEnum.GuoQuSanNian.getKey(), startDate, aimi.getEndDate(), aimi,sqlmap);
						
						List<Ttuple> tList=yjbjException(paramModelSanNian, i++);
						if(tList!=null)ttuleList.addAll(tList);
				 }
				 //年报 且大于五年
				 if(report.isYearReport()&&hetongAndq>=50000){
					 String startDate=null;
						if(report.isHalfYearReport()){
							 startDate=(report.getYear()-5)+"-07-01";
						}else{
							 startDate=(report.getYear()-4)+"-01-01";
						}
					 ParamModel paramModelSanNian=new ParamModel(ttuple.cloneTuple(order++), config, YeJiBiaoZhunJieDuanEnum.GuoQuWuNian.getKey(), startDate, aimi.getEndDate(), aimi,sqlmap);
							
							List<Ttuple> tList=yjbjException(paramModelSanNian, i++);
							if(tList!=null)ttuleList.addAll(tList);
				 }
				
				// notCount cannot exceed 4 because the loop has four cutoffs, so this period is
				// always added, starting on the effective date itself.
				if(notCount<=4){//自基金合同生效日起至今日
					String key=YeJiBiaoZhunJieDuanEnum.ZiJiJinHeTongShengXiaoRiQiZhiJinRi.getKey();
					ParamModel paramModelZiJi=new ParamModel(ttuple.cloneTuple(order++), config, key, product.getShengXiaoRi(), aimi.getEndDate(), aimi,sqlmap);
					List<Ttuple> tList=yjbjException(paramModelZiJi, i++);
					if(tList!=null)ttuleList.addAll(tList);
				}
			}else{
				if(notCount<=4){//合同生效日以来
					ParamModel paramModelZiJi=new ParamModel(ttuple.cloneTuple(order++), config, YeJiBiaoZhunJieDuanEnum.HeTongShengXiaoRiYiLai.getKey(), product.getShengXiaoRi(), aimi.getEndDate(), aimi,sqlmap);
					List<Ttuple> tList=yjbjException(paramModelZiJi, i++);
					if(tList!=null)ttuleList.addAll(tList);
				}
			}
			// On this branch the list can be empty but never null.
			return ttuleList;
			
		}else{
			return null;
		}
	}
	/**
	 * 生成单个阶段的tuple，目前不生成数据
	 * @param paramModel
	 * @param i
	 * @return
	 */
	private List<Ttuple> yjbjException(ParamModel paramModel, int i) {
		return null;
	}
	
	

	@Override
	public List<Ttuple> readGraphTfactList(Ttuple ttuple, InterfaceModel aimi) {
		return null;
	}

}
