/*
 * Builds the fact list for an English-language XBRL report from a list of template facts, reading
 * values from related Chinese and English report instances. writerExractDataReport first calls
 * initInterfaceModel, which fills the shared InterfaceModel and its EnModel with the template,
 * product type, reader and writer processors or earlier reports, the current Chinese report and a
 * reference English report. Each fact then either takes a note number from the note map, or is
 * resolved by getUpdateTfactValue when the EnModel is in English-update mode, or by getTfactValue
 * otherwise. Both resolvers mutate the given item facts and return lists that the caller appends
 * in input order.
 */
package net.obsavex.datatrans.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.datatrans.connection.ProcessDataSources;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.datatrans.model.InterfaceXMLModel;
import net.obsavex.datatrans.service.ENInterface;
import net.obsavex.datatrans.service.InterfaceUtils;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.util.ProductEnum;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.template.TNonNumeric;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Tnumeric;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * 提取英文文件接口实现类
 * </p>
 * 
 */
public class ENInterfaceServiceImpl extends InterfaceImpl implements ENInterface {

	@Override
	public List<Tfact> writerExractDataReport(List<Tfact> tfactList,
			InterfaceModel model) {
		// Must run before any lookup, because both resolvers read the template, EnModel, Chinese
		// instance and earlier instances that it stores in the model; it throws X27Exception when
		// the report has no template.
		this.initInterfaceModel(model);
		// May be null when no matching report is found, in which case no fact takes a note number.
		Map<String, NoteNumberInterface> noteMap = super
				.getNoteNumberInterface(model);
		InterfaceModel.EnModel enmodel = model.getEnModel();
		List<Tfact> interfaceAccessTfactList = new ArrayList<Tfact>();

		for (Tfact tfact : tfactList) {
			// The lookup key is the concept id followed by the context segment with no separator,
			// so concept "A" with segment "B" gives "AB", and a blank segment leaves just "A".
			StringBuilder key = new StringBuilder(tfact.getConceptId());
			if (StringUtils.isNotBlank(tfact.getContext().getSegment())) {
				key.append(tfact.getContext().getSegment());
			}
			// Only items can take a note number; tuples always go to the resolvers below.
			if ((tfact instanceof Titem) && noteMap != null
					&& noteMap.containsKey(key.toString())) {
				// 返回附注号
				Titem titem = (Titem) tfact;
				NoteNumberInterface noteNumber = noteMap.get(key.toString());
				// The incoming item object itself is overwritten with the note number and added,
				// so the caller's list sees the change.
				titem.setValue(noteNumber.getNoteNO());
				interfaceAccessTfactList.add(titem);
			} else {
				List<Tfact> list = null;
				if (enmodel != null && enmodel.isEngUpdate()) {
					// 获取更新后报告的事实
					list = this.getUpdateTfactValue(tfact, model);
				} else {
					// 获取事实
					list = this.getTfactValue(tfact, model);
				}

				// A null or empty result adds nothing, so facts that resolve to no data drop out
				// of the output.
				if ((list != null) && !list.isEmpty()) {
					interfaceAccessTfactList.addAll(list);
				}
			}
		}
		return interfaceAccessTfactList;
	}

	 /**
     * 获取更新后的报告的 事实的一些业务
     * 
     * @param tfact
     * @param model
     * @return
     */
    private List<Tfact> getUpdateTfactValue(Tfact tfact, InterfaceModel model) {
        // Null tells the caller to add nothing.
        if (tfact == null){
            return null;
        }
        
        List<Tfact> tfactList = new ArrayList<Tfact>();
        InterfaceModel.EnModel enModel = model.getEnModel();
        // For a tuple the result holds the existing tuples flagged for removal followed by fresh
        // tuples from the Chinese instance, so the writer can replace the old set.
        if (tfact instanceof Ttuple) {

            Ttuple ttuple = (Ttuple) tfact;

            // 如果是基金仅取上一期，则不需要读取本期
            boolean onlyUpPeriod = UpPeriodTfactUtils.isOnlyFundUpPeriodData(
                   tfact, model);
            
            // Returning null here means the tuple's existing data is neither removed nor replaced.
            if (onlyUpPeriod){  // 基金 仅取上一期,  不需要读取本期报告
            	return null;
            }

            // (1) 对更新后的报告，将已有的集数据标记为删除
            if (enModel.getInstanceRead() != null) {
                List<Ttuple> ttupleList = enModel.getInstanceRead().getTupleDataList(tfact, true);
                if ( ttupleList != null){
                    for(Ttuple tt: ttupleList){
                        // Flagged tuples are kept in the result rather than dropped so that the
                        // removal reaches the writer.
                        tt.setRemove(true);
                        tfactList.add(tt); // 添加到更新的集合中
                    }
                }
            }
            
            // (2) 从本期中文版抽取集数据
            List<Ttuple> ttupleList =  InterfaceUtils.getTtupleUpPeriod(ttuple, enModel.getCnXbrl(), model.getReport(), false);
            if (ttupleList != null && !ttupleList.isEmpty()) {
                tfactList.addAll(ttupleList);
            }

        } else if (tfact instanceof Titem) {
            Titem titem = (Titem) tfact;
            // Stays empty when the item is neither non-numeric nor numeric, so such an item is
            // written with an empty value.
            String value = "";
            // ENtag 对上期数据需要赋值，本期数据需要抽取
            if (titem instanceof TNonNumeric) {
                TNonNumeric tnoNumeric = (TNonNumeric) titem;
                InterfaceXMLModel xmlModel = InterfaceXMLModel.getInterModel();
                Set<String> currentPeriodSet = xmlModel.getCurrentPeriodCNSet_NonNumeric();
                // Dates, monetary values and concepts listed in the configured current-period set
                // take their value from the current Chinese instance.
                if (tnoNumeric.isDate() || tnoNumeric.isMonetary() || currentPeriodSet.contains(tnoNumeric.getConceptId())) {
                    value = InterfaceUtils.getUpReportValue(tnoNumeric,enModel.getCnXbrl());
                } else { // 本期数据  需要抽取 
                    Product product = model.getProduct();
                    if (product.isFund()) {
                        Fund fund = (Fund) product;
        				// 基金简称
        				if("cfid-fgi_JiJinJianCheng".equals(tfact.getConceptId())){
        					value = fund.getShortName(); 
        				}
        				// 基金场内简称
        	            else if("cfid-fgi_ChangNeiJianCheng".equals(tfact.getConceptId())){
        	            	value = fund.getChangNeiJianChen(); 
        				}
        				// 基金交易代码
        	            else if("cfid-fgi_JiJinJiaoYiDaiMa".equals(tfact.getConceptId())){
        	            	value = fund.getTradeCode(); 
        				}
        				// 交易代码
        	            else if("cfid-fgi_JiJinJiaoYiDaiMa".equals(tfact.getConceptId())){
        	            	value = fund.getTradeCode(); 
        				}  
        				// 运作方式
        	            else if("cfid-fgi_JiJinYunZuoFangShi".equals(tfact.getConceptId())){
        	            	value = fund.getRunModeEnglish(); 
        				} 
        				// 基金合同生效日
        	            else if("cfid-fgi_JiJinHeTongShengXiaoRi".equals(tfact.getConceptId())){
        	            	value = fund.getShengXiaoRi(); 
        				}
        				// 基金管理人名称 
        	            else if("cfid-fgi_JiJinGuanLiRenMingCheng".equals(tfact.getConceptId())){
        					FundManagerInfo fundManagerInfo = fundManagerInfoService.findFundManagerInfoByReport(model.getReport());
        					value = fundManagerInfo.getNameEnglish();  
        				}
        				// 基金托管人名称 
        	            else if("cfid-fgi_JiJinTuoGuanRenMingCheng".equals(tfact.getConceptId())){
        					value = fund.getTuoGuanRen().getTrusteeName(); 
        				}
        				// 境外投资顾问英文名称
        	            else if("cfid-fgi_JinWaiTouZiGuWenZYingWenMingCheng".equals(tfact.getConceptId())){
        	            	if(fund.getJinWaiTouZiRen()!=null&&fund.getJinWaiTouZiRen().getNameEnglish()!=null){
        	            		value = fund.getJinWaiTouZiRen().getNameEnglish(); 
        	            	}
        				}
        				// 境外投资顾问中文名称
        	            else if("cfid-fgi_JinWaiTouZiGuWenZhongWenMingCheng".equals(tfact.getConceptId())){
        	            	if(fund.getJinWaiTouZiRen()!=null&&fund.getJinWaiTouZiRen().getNameChina()!=null){
        	            		value = fund.getJinWaiTouZiRen().getNameChina(); 
        	            	}
        				}
        				// 境外托管人英文名称
        	            else if("cfid-fgi_JingWaiZiChanTuoGuanRenYingWenMingCheng".equals(tfact.getConceptId())){
        	            	if(fund.getJinWaiTuoGuanRen()!=null&&fund.getJinWaiTuoGuanRen().getNameEnglish()!=null){
        	            		value = fund.getJinWaiTuoGuanRen().getNameEnglish(); 
        	            	}
        				}
        				// 境外托管人中文名称
        	            else if("cfid-fgi_JingWaiZiChanTuoGuanRenZhongWenMingCheng".equals(tfact.getConceptId())){
        	            	if(fund.getJinWaiTuoGuanRen()!=null&&fund.getJinWaiTuoGuanRen().getNameChina()!=null){
        	            		value = fund.getJinWaiTuoGuanRen().getNameChina(); 
        	            	}
        				} 
                    }
                   // Every other non-numeric item returns null here, so writerExractDataReport
                   // adds no fact for it.
                   return null; 
                }

            } else if (titem instanceof Tnumeric) {
     
                // Numeric items always copy the value from the current Chinese instance.
                value = InterfaceUtils.getUpReportValue(titem, enModel.getCnXbrl());
            }
            
            // The incoming item is mutated and returned in a one-element list.
            titem.setValue(value);
            tfactList.add(titem);
        }

        return tfactList;
    }

	/**
	 * 获取提取的值
	 * 
	 * @param tfact 
	 * @param model
	 * @return 返回事实列表信息
	 */
	private List<Tfact> getTfactValue(Tfact tfact, InterfaceModel model) {

		// Null tells the caller to add nothing.
		if (tfact == null) {
			return null;
		}

		List<Tfact> tfactList = new ArrayList<Tfact>();
		InterfaceModel.EnModel enModel = model.getEnModel();

		//取得没找到上期数据
		boolean isUpPeriod = UpPeriodTfactUtils.isNoFindUpPeriodData(tfact,
				model,model.isExractData());

		//取得上期没有数据
		boolean isNoPeriodEn = UpPeriodTfactUtils.notFindEnUpPeriodData(tfact);

		if (!isUpPeriod && !isNoPeriodEn) {
			// 处理特殊事实的上期数据
			tfactList = UpPeriodTfactUtils.findUpPeriodData(tfact, model);

		}

		boolean onlyUpPeriod = UpPeriodTfactUtils.isOnlyFundUpPeriodData(tfact,
				model);
		// This one concept is exempt from the only-prior-period rule because it is read below from
		// the reference English instance.
		if (onlyUpPeriod && "cfid-mr_JiJinJiLiHuoJiJinJinLiXiaoZuJianJie".equals(tfact.getConceptId())) {
			onlyUpPeriod = false;
		}
		
		// 仅取上期的项目
		if (onlyUpPeriod) {
			// Returns whatever the prior-period lookup produced, which may be empty.
			return tfactList;
		}

		// 如果符合特殊需要处理事实位置
		if (!tfactList.isEmpty()) {
			// A non-empty special result wins and the normal extraction below is skipped.
			return tfactList;
		}

		// 构造集抽取 集数据 以及判断 上部分是否有内容
		if (tfact instanceof Ttuple) {
			Ttuple ttuple = (Ttuple) tfact;
			List<Ttuple> ttupleList = null;
			// preEnXbrl is set by initInterfaceModel only for quarterly, half-year and annual
			// reports, so for other reports it can be null here.
			if ("cfid-mr_JiJinJiLiHuoJiJinJinLiXiaoZuJianJie"
					.equals(tfact.getConceptId())){ // 从前期英文版获取数据
				ttupleList = InterfaceUtils.getTtupleUpPeriod(ttuple,
						enModel.getPreEnXbrl(), model.getReport(),false);
			} else { // 从本期中文版抽取
				ttupleList = InterfaceUtils.getTtupleUpPeriod(ttuple,
						enModel.getCnXbrl(), model.getReport(),false);
			}// end if 
			
			if (ttupleList != null && !ttupleList.isEmpty()) {
				tfactList.addAll(ttupleList);
			}

		} else if (tfact instanceof Titem) {
			Titem titem = (Titem) tfact;
			String value = "";
			// ENtag 对上期数据需要赋值，本期数据需要抽取
			if (titem instanceof TNonNumeric) {
				TNonNumeric tnoNumeric = (TNonNumeric) titem;
				InterfaceXMLModel xmlModel = InterfaceXMLModel.getInterModel();
				Set<String> currentPeriodSet = xmlModel.getCurrentPeriodCNSet_NonNumeric();
				// Dates, monetary values and configured current-period concepts come from the
				// current Chinese instance; all other text items copy the previous English report
				// set as lastXbrl in non-update mode.
				if (tnoNumeric.isDate() || tnoNumeric.isMonetary() || currentPeriodSet.contains(tnoNumeric.getConceptId())) {
					// 取本期中文版
					value = InterfaceUtils.getUpReportValue(tnoNumeric,enModel.getCnXbrl());
				} else { // 取上期英文版
					value = InterfaceUtils.getUpReportValue(tnoNumeric,model.getLastXbrl());							
				}

			} else if (titem instanceof Tnumeric) {
				value = InterfaceUtils.getUpReportValue(titem, enModel.getCnXbrl());
			}
			// As in update mode, an item that is neither subtype is written with an empty value.
			titem.setValue(value);
			tfactList.add(titem);
		}

		return tfactList;
	}

	/**
	 * 初始化报告相关信息
	 * 
	 * @param model 
	 */
	private InterfaceModel initInterfaceModel(InterfaceModel model) {

		// Each call starts with a new data-source holder, discarding any from an earlier call on
		// the same model.
		model.setProcessDataSources(new ProcessDataSources());

		Report report = model.getReport();
		Template template = report.getTemplate();
		if (template==null){
			throw new X27Exception("模版不存在");
		}
		model.setTemplate(template);
		// The product type code of the template's taxonomy configuration selects the ProductEnum
		// stored on the model.
		String proCode = template.getTaxonomyConf().getProductType().getCode();
		ProductEnum proEnum = TemplateFileFactory.getProductEnum(proCode);
		model.setProEnum(proEnum);

		Product product = model.getProduct();
		Enumeration language = report.getLanguage();
		Integer year = report.getYear();
		Enumeration period = report.getPeriod();

		InterfaceModel.EnModel enModel = model.getEnModel();
		// The EnModel is an inner-class instance, so it must be created through the owning model.
		if (enModel == null) {
			enModel = model.new EnModel();
			model.setEnModel(enModel);
		}

		// Update mode writes into the model's own XBRL instance; the earlier-period reports are
		// not loaded, so lastXbrl, lastYearXbrl and halfYearXbrl keep their previous values.
		if (enModel.isEngUpdate()) {	
			//获取xbrl写入对象
			InstanceWriteProcessor instanceWrite = InstanceProcessorFactory.getWriteProcessor(model.getXbrl());
			enModel.setInstanceWrite(instanceWrite);
			if(instanceWrite!=null){
				//获取xbrl读取对象
				InstanceReadProcessor instanceRead = instanceWrite.getInstanceReaderProcessor();
				enModel.setInstanceRead(instanceRead);
			}
		} else {
			// 获取上期报告的实例,用于业务处理
			WrappedXbrl lastXbrl = super.getPreviousReport(report, product,
					year, period, language, model.getFundManagerInfoCode());
			// 设置前期英文版
			model.setLastXbrl(lastXbrl);
			
			// 如果报告是半年报
			if (report.isHalfYearReport()) {
				// For a half-year report a second lookup with a fixed period code is stored as
				// lastYearXbrl.
				Enumeration en = new Enumeration("2002-2175");
				WrappedXbrl lastYearXbrl = super.getPreviousReport(report,
						product, year, en, language,
						model.getFundManagerInfoCode());
				// 设置为去年报告英文版
				model.setLastYearXbrl(lastYearXbrl);
			}
			// 如果报告是年报
			else if (report.isYearReport()) {
				// For an annual report a lookup with another fixed period code is stored as
				// halfYearXbrl.
				Enumeration en = new Enumeration("2002-2174");
				WrappedXbrl halfYearXbrl = super.getPreviousReport(report,
						product, year, en, language,
						model.getFundManagerInfoCode());
				// 设置为今年半年报的英文版
				model.setHalfYearXbrl(halfYearXbrl);
			}
		}
		// 本期中文版
		WrappedXbrl cnXbrl = super.getThisChineseReport(model);
		enModel.setCnXbrl(cnXbrl);

		// 如果是季报
		if (report.isQuarterlyReport()) {
			// 获取用于本期业务提取业务的英文版
			WrappedXbrl preEnXbrl = super.getPreviousReport(report, product, 
					year + 1,period, language, model.getFundManagerInfoCode());
			enModel.setPreEnXbrl(preEnXbrl);
		}// 如果是半年报
		else if (report.isHalfYearReport()) {
			// A fixed period code replaces the report's own period for this lookup.
			Enumeration en = new Enumeration("2002-2172");
			// 上期 英文版本
			WrappedXbrl fourthQuarterEnXbrl = super.getPreviousReport(report,
					product, year, en, language, model.getFundManagerInfoCode());
			// 设置为去年第四季度的英文版
			enModel.setPreEnXbrl(fourthQuarterEnXbrl);
		}

		// 如果是年报
		else if (report.isYearReport()) {
			// A fixed period code with year + 1 is used, again shifted inside getPreviousReport.
			Enumeration en = new Enumeration("2002-2170");
			WrappedXbrl secondQuarterEnXbrl = super.getPreviousReport(report,
					product, year + 1, en, language, model.getFundManagerInfoCode());
			// 设置为今年第二季度的英文版
			enModel.setPreEnXbrl(secondQuarterEnXbrl);
		}
		// Returns the same model it was given; writerExractDataReport ignores the return value.
		return model;
	}

}
