/*
 * Static helpers for fund disclosure reports. They build notice titles and file names, work out
 * report start and end dates, check that a report is ready to build, read fact values out of a
 * report's XBRL instance, and write daily net-value summaries to Excel workbooks with Apache POI.
 * Fact data comes from WrappedXbrlUtil and MenuCache through an XbrlView and is de-duplicated by
 * removeDuplicateData. getDate or getTfactMapDate then key it by concept id plus class level, and
 * the sheet writers look it up once per column. getColumnList and getColumnListForHuaAn decide
 * which configured columns reach a sheet by checking which concepts occur in the template's menu
 * view. Besides the static cache path, the only mutable state is the instance field
 * cellStyleIndex, which dailySummaryReportsToExcel_gf's helpers share.
 */
package net.obsavex.report.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.template.DayTemplateEnum;
import net.obsavex.common.template.InterimTemplateEnum;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.common.template.model.YearTemplate;
import net.obsavex.datatrans.service.InterfaceUtils;
import net.obsavex.fund.model.Trustee;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.FundCategory;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.ColumnModel;
import net.obsavex.report.model.ExcelDailyGFModel;
import net.obsavex.report.model.ExcelModel;
import net.obsavex.report.model.ExcelModelForHaAnSumReport;
import net.obsavex.report.model.HA_ExcelModel;
import net.obsavex.report.model.Ha_DaySum_ExcelModel;
import net.obsavex.report.model.NewExcelModel;
import net.obsavex.report.model.Report;
import net.obsavex.report.word.enumutil.EnglishtoChinaEnum;
import net.obsavex.util.NumericUtil;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.SchemaRef;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.ProductInfo;
import net.obsavex.xbrl.ent.adapter.ReportPeriodEnum;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.context.PeriodProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.impl.TtupleImpl;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;
import net.obsavex.xbrl.ent.view.XbrlView;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import system.qizx.api.DataModelException;
import system.qizx.api.Node;

/**
 * Nearly everything is static; dailySummaryReportsToExcel_gf, pushCell and getCellStyle are
 * instance members because they share the cellStyleIndex field.
 */
public class ReportUtil {
	

	
	/**
	 * Read once from XbrlReportConfig when the class loads; the two template-based workbook
	 * builders append "/fund/daily/excel/..." to it to locate their .xls and .xlsx templates.
	 */
	private static String xbrlCachePath  = XbrlReportConfig.getInstance().getxbrlCachePath();
	
	
	/**
	 * Builds an interim notice title. With no product it is the manager's Chinese name plus the
	 * interim type name. With a product it is the product full name plus the type name, prefixed
	 * by the manager's Chinese name only when the isIncludManagerName setting is exactly the
	 * string "true". A null report returns null.
	 */
	public static String getInterimReportGongGaoMingCheng(Report report, FundManagerInfo fmi) {

		if (report == null) {
			return null;
		}
		String gongGaoMingCheng = "";
		Product product = report.getProduct();
		Template template = report.getTemplate();
		
		// Resolved before the product check, so every non-null report needs a template whose id
		// InterimTemplateEnum.parse recognises; the type name is always appended last.
		String typeName = InterimTemplateEnum.parse(template.getIdStr()).getName();

		if (product == null) {
			// String.valueOf turns a null Chinese name into the text "null" rather than throwing,
			// but a null fmi still throws here and in the "true" branch.
			gongGaoMingCheng = new StringBuilder(String.valueOf(fmi.getNameChina())).append(typeName).toString();
		} else {
			String isIncludManagerName = XbrlReportConfig.getInstance().isIncludManagerName();
			if ("true".equals(isIncludManagerName)) {
				gongGaoMingCheng = new StringBuilder(String.valueOf(fmi.getNameChina())).append(product.getFullName()).append(typeName).toString();
			} else {
				gongGaoMingCheng = new StringBuilder(String.valueOf(product.getFullName())).append(typeName).toString();
			}
		}
		return gongGaoMingCheng;
	}

	/**
	 * Maps the fund's category to a small integer: fengBiShi → 4, qdii → 5, huoBi or duanQi → 1,
	 * fenJi → 2, anything else → 3. The value 1 is also the fundType that getColumnListForHuaAn
	 * treats specially.
	 */
	public static int getFundFactory(Fund fund) {
		// equals is called on the returned category, so a null category from FundUtil throws
		// NullPointerException before any comparison.
		FundCategory fundCategory = FundUtil.getJiJinLeiBie(fund);
		if (fundCategory.equals(FundCategory.fengBiShi)) {
			return 4;
		} else if (fundCategory.equals(FundCategory.qdii)) {
			return 5;
		} else if (fundCategory.equals(FundCategory.huoBi) || fundCategory.equals(FundCategory.duanQi)) {
			return 1;
		} else if (fundCategory.equals(FundCategory.fenJi)) {
			return 2;
		} else {
			return 3;
		}
	}
	
	/**
	 * 获取公告名称
	 * @param report
	 * @param periodName
	 * @return
	 */
	public static String getGongGaoMingCheng(Report report, String periodName) {
		// The title begins with the product full name, if there is a product, and then adds a part
		// chosen by report kind. Day reports add the DayTemplateEnum value. Interim reports add
		// the type name, the year, "年" and the period name. Recruit reports return early. All
		// other reports get either an English title or year + "年" + period name. A null report
		// returns null.
		if (report == null) {
			return null;
		}

		StringBuffer wordName = new StringBuffer();
		Product product = report.getProduct();
		// Without a product, type stays null, so the English-title test below compares its code
		// against an empty string and falls through to the Chinese form.
		Enumeration type = null;
		if (product != null) {
			wordName.append(product.getFullName());
			type = product.getType();
		}
		Template template = report.getTemplate();
		// Day reports are checked before interim reports, so a report that answers true to both is
		// titled as a day report.
		if (report.isDayReport()) {
			DayTemplateEnum enums = DayTemplateEnum.parse(template.getIdStr());
			if (enums != null) {
				wordName.append(enums.getValue());
			}
		} else if (report.isInterimReport()) {
			String typeName = InterimTemplateEnum.parse(template.getIdStr()).getName();
			wordName.append(typeName);
			wordName.append(report.getYear());
			wordName.append("年");
			if (StringUtils.isNotBlank(periodName)) {
				// The period name is rewritten before it is appended, e.g. "一季报" becomes "一季度报告"
				// and "年报" becomes "年度报告"; replaceAll takes a regex, but none of these patterns
				// contain metacharacters.
				periodName = periodName.replaceAll("季报", "季度报告");
				periodName = periodName.replaceAll("年报", "年度报告");
				periodName = periodName.replaceAll("周报", "周报报告");
				wordName.append(periodName);
			}
		} else {

			if (report.isRecruitReport() || report.isRecruitAbstractReport()) {
				// Recruit titles discard what was built so far and use only the product full name
				// plus "（更新）招募说明书"; getProduct() is dereferenced directly, so a recruit report
				// without a product throws NullPointerException.
				return new StringBuilder(String.valueOf(report.getProduct().getFullName())).append("（更新）招募说明书").toString();
			}

			// 判断语言
			Enumeration language = report.getLanguage();

			boolean isEnglish = false;
			if (language != null) {
				// Only this one language code turns on the English form; a null language keeps the
				// Chinese title.
				isEnglish = "1998-0002".equals(language.getCode());
			}

			if (isEnglish && "3010-0001".equals(type != null ? type.getCode() : "")) {
				// Clears the Chinese full name appended earlier, so the English title starts with
				// the period's English name from EnglishtoChinaEnum and then the product's English
				// full name.
				wordName.setLength(0);
				EnglishtoChinaEnum ece = EnglishtoChinaEnum.parse(report.getPeriod().getCode());
				if (ece != null) {
					wordName.append(ece.getEnglishName());
				}

				if (product != null) {
					wordName.append(product.getFullNameEnglish());
					if (!XbrlReportConfig.getInstance().isHaiFutong()) {
					// The fixed English suffix is appended exactly as written, and only when
					// isHaiFutong() is false.
					wordName.append(" Seurities investment Fund");
					}
				}

			} else {
				// Non-interim, non-day reports get the year and period name but no template type
				// name, unlike the interim branch.
				wordName.append(report.getYear());
				wordName.append("年");
				if (StringUtils.isNotBlank(periodName)) {
					periodName = periodName.replaceAll("季报", "季度报告");
					periodName = periodName.replaceAll("年报", "年度报告");
					periodName = periodName.replaceAll("周报", "周报报告");
					wordName.append(periodName);
				}
			}
		}

		return wordName.toString();
	}

	/**
	 * 获取特定格式的公告文件名
	 * 
	 * @param report
	 * @param periodName
	 * @return
	 */
	public static String getGongGaoMingChengYiFangDa(Report report, String periodName) {
		// Same as getGongGaoMingCheng except for one early branch. When getCnfIsYifanngda is on, a
		// product exists, the report is yearly, quarterly or half-yearly, and the language is not
		// English, the name comes from three instance facts. It is "2_" + send date without dashes
		// + "_" + trading code + "_" + notice name; e.g. facts "A-B", "C", "D" give "2_AB_C_D".
		if (report == null) {
			return null;
		}

		StringBuffer wordName = new StringBuffer();
		Product product = report.getProduct();
		Enumeration type = null;
		// The language is computed up front here because the early file-name branch has to exclude
		// English reports.
		Enumeration language = report.getLanguage();
		boolean isEnglish = false;
		if (language != null) {
			isEnglish = "1998-0002".equals(language.getCode());
		}

		if (XbrlReportConfig.getCnfIsYifanngda() && product != null && (report.isYearReport() || report.isQuarterlyReport() || report.isHalfYearReport()) && !isEnglish) {
			// Builds the report's wrapped instance and reads three facts by concept id; if the
			// send-date value comes back null, the replace call below throws NullPointerException.
			WrappedXbrl xbrl = InterfaceUtils.getWrappedXbrl(report, null);
			String SongChuRiQi = InterfaceUtils.getUpReportValue("cfid-gcd_SongChuRiQi", xbrl);
			String JiJinJiaoYiDaiMa = InterfaceUtils.getUpReportValue("cfid-fgi_JiJinJiaoYiDaiMa", xbrl);
			String GongGaoMingCheng = InterfaceUtils.getUpReportValue("cfid-gcd_GongGaoMingCheng", xbrl);
			
			// The leading type segment is the fixed string "2" for every name built in this
			// branch.
			String gongGaoLeixing="2";
			wordName.append(gongGaoLeixing);
			wordName.append("_");
			wordName.append(SongChuRiQi.replace("-", ""));
			wordName.append("_");
			wordName.append(JiJinJiaoYiDaiMa);
			wordName.append("_");
			wordName.append(GongGaoMingCheng);
			return wordName.toString();
		}

		// From here on the logic repeats getGongGaoMingCheng line for line, so a change to either
		// title format usually needs the same change in the other.
		if (product != null) {
			wordName.append(product.getFullName());
			type = product.getType();
		}

		Template template = report.getTemplate();
		if (report.isDayReport()) {
			DayTemplateEnum enums = DayTemplateEnum.parse(template.getIdStr());
			if (enums != null) {
				wordName.append(enums.getValue());
			}
		} else if (report.isInterimReport()) {
			String typeName = InterimTemplateEnum.parse(template.getIdStr()).getName();
			wordName.append(typeName);
			wordName.append(report.getYear());
			wordName.append("年");
			if (StringUtils.isNotBlank(periodName)) {
				periodName = periodName.replaceAll("季报", "季度报告");
				periodName = periodName.replaceAll("年报", "年度报告");
				periodName = periodName.replaceAll("周报", "周报报告");
				wordName.append(periodName);
			}
		} else {

			if (report.isRecruitReport() || report.isRecruitAbstractReport()) {
				// As in getGongGaoMingCheng, recruit reports ignore the prefix built so far and
				// need a non-null product.
				return new StringBuilder(String.valueOf(report.getProduct().getFullName())).append("（更新）招募说明书").toString();
			}

			// 判断语言

			if (isEnglish && "3010-0001".equals(type != null ? type.getCode() : "")) {
				// Drops the Chinese product name so the English title starts from the period's
				// English name.
				wordName.setLength(0);
				EnglishtoChinaEnum ece = EnglishtoChinaEnum.parse(report.getPeriod().getCode());
				if (ece != null) {
					wordName.append(ece.getEnglishName());
				}

				if (product != null) {
					wordName.append(product.getFullNameEnglish());
					if (!XbrlReportConfig.getInstance().isHaiFutong()) {
					wordName.append(" Seurities investment Fund");
					}
				}

			} else {
				// Chinese fallback: year, "年" and the rewritten period name after the product full
				// name.
				wordName.append(report.getYear());
				wordName.append("年");
				if (StringUtils.isNotBlank(periodName)) {
					periodName = periodName.replaceAll("季报", "季度报告");
					periodName = periodName.replaceAll("年报", "年度报告");
					periodName = periodName.replaceAll("周报", "周报报告");
					wordName.append(periodName);
				}
			}
		}
		return wordName.toString();
	}


	/**
	 * 获取自评报告公告名称
	 * @param report
	 * @param fmi
	 * @return
	 */
	public static String getZPBGGongGaoMingCheng(Report report, FundManagerInfo fmi) {
		// Interim reports take the notice name read from their own instance via
		// getInterimRerportName. ZPBG reports use the configured export file-name pattern with
		// "{year}" and "{managerName}" substituted, e.g. "{managerName}-{year}" becomes "<Chinese
		// name>-Y" for year Y; a blank pattern gives "NoName". Any other report kind yields an
		// empty string, and a null report or fmi throws.
		StringBuffer wordName = new StringBuffer();
		if (report.isInterimReport()) {
			wordName.append(getInterimRerportName(report, fmi));
		} else if (report.isZPBGReport()) {
			XbrlReportConfig.getInstance();
			String name = XbrlReportConfig.getSelfreportexportfilename();
			if (StringUtils.isNotBlank(name)) {
				// getYear() is used as an object here (toString), so a null year throws, as does a
				// null fmi when the pattern contains the manager placeholder or not.
				name = name.replace("{year}", report.getYear().toString()).replace("{managerName}", fmi.getNameChina());
			} else {
				name = "NoName";
			}
			wordName.append(name);
		}
		return wordName.toString();
	}
	
	/**
	 * 获取临时公告中的公告名称
	 * @param report
	 * @param fmi
	 * @return
	 */
	public static String getInterimRerportName(Report report, FundManagerInfo fmi) {
		// Reads the cfid-gcd_GongGaoMingCheng fact from the report's own instance. It does so only
		// when isImportDocOfficial accepts the instance. The result is an empty string for a null
		// report or template, a non-official instance, a missing template fact, a missing instance
		// fact, or any Exception in the block, which is printed.
		String interimReportMingCheng = "";
		if(report == null || report.getTemplate() == null) {
			return interimReportMingCheng;
		}
		try {
			Template  template = report.getTemplate();
			// The instance is built with the manager code chosen by getFundManagerInfoCode; the
			// X27Exception it throws for a null fmi is an Exception, so it lands in the catch
			// below and yields the empty result.
			WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, null);
			WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, getFundManagerInfoCode(report, fmi));
			InstanceReadProcessor instanceProcessor = InstanceProcessorFactory.getReadProcessor(packingView);
			if (!isImportDocOfficial(template, instanceProcessor)) {
				return interimReportMingCheng;
			}
            // 公告名称            
            Tfact tfact = instanceProcessor.getTfactByKey("cfid-gcd_GongGaoMingCheng");
            if (tfact == null ) {
				return interimReportMingCheng;
            }
            // getTfactByKey gives the template-side fact definition, and getFact resolves it to
            // the fact actually present in the instance; only the latter carries the text.
            Fact fact = instanceProcessor.getFact(tfact);
            if(fact != null ) {
            	interimReportMingCheng  = fact.getInnerText();
            	return interimReportMingCheng ;
            }
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return interimReportMingCheng ;
	}
	
	
	    /**
	     * 判断公告表单是否是正式公告
	     * @param instanceProcessor
	     * @return boolean true:是
	     */
	    private static boolean isImportDocOfficial(Template  template, InstanceReadProcessor instanceProcessor) {

	    	// Collects the href of each SchemaRef among the instance root's direct children and
	    	// reports whether the template's TaxonomyConf importDocOfficial value is one of them.
	    	// Blank hrefs are skipped, so a null or blank configured value never matches. A
	    	// DataModelException while walking siblings gives false.
	    	XbrlInstance xbrlInstance = instanceProcessor.getWrapXbrlInstance().getXbrlInstance();
	    	TaxonomyConf taxonomyConf = template.getTaxonomyConf();
            String importDocOfficial = taxonomyConf.getImportDocOfficial();
            Set<String> importDocOfficialSet = new HashSet<String>();
            try {
                // Every child is cast to the qizx Node type to step to its next sibling; only
                // SchemaRef children contribute hrefs.
                for(Object firstChild = xbrlInstance.getFirstChild(); firstChild != null; firstChild = ((Node)firstChild).getNextSibling()) {
                    if(firstChild instanceof SchemaRef) {
                        SchemaRef schemaRef = (SchemaRef)firstChild;
                        String href = schemaRef.getHref();
                    	if(StringUtils.isNotBlank(href)) {
                    		importDocOfficialSet.add(href);
                    	}
                    }
                }
            }
            catch (DataModelException e) {
				return false;
            }
            return  importDocOfficialSet.contains(importDocOfficial);
	    }

		/**
		 * Checks that an English-language report with a product has what the English build reads.
		 * It throws X27Exception for the first missing item, in this order: product English full
		 * name, English short name, trustee, trustee English name, manager info, manager English
		 * name. A null report also throws. Every path that does not throw returns true, so callers
		 * learn the outcome from the exception.
		 */
		public static boolean isBuildEnglish(Report report, FundManagerInfo fmi) {

			if (report == null) {
				throw new X27Exception("缺少英文报告信息");
			}

			// 判断语言
			Enumeration language = report.getLanguage();
			String code = "1998-0002";
			if (language != null && code.equals(language.getCode())) {

				Product product = report.getProduct();
				// An English report without a product passes without any manager checks.
				if (product == null) {
					return true;
				}

				if (StringUtils.isBlank(product.getFullNameEnglish())) {
					throw new X27Exception("产品英文全称不能为空");
				}
				if (StringUtils.isBlank(product.getShortNameEnglish())) {
					throw new X27Exception("产品英文简称不能为空");
				}

				Trustee trustee = product.getTuoGuanRen();
				if (trustee == null) {
					throw new X27Exception("产品的托管人不能为空");
				}

				if (StringUtils.isBlank(trustee.getTrusteeNameEnglish())) {
					throw new X27Exception("托管人英文名称不能为空");
				}

				if (fmi == null) {
					throw new X27Exception("基金管理人信息不能为空");
				}

				if (StringUtils.isBlank(fmi.getNameEnglish())) {
					throw new X27Exception("基金管理人英文名称不能为空");
				}

			} else {
				return true;
			}
			return true;
		}
		
		/**
		 * 获取基金管理人信息公司编码
		 * @return
		 */
		public static String getFundManagerInfoCode(Report report, FundManagerInfo fmi) {
			// Picks which manager code keys the wrapped instance. The institution code is used
			// when the period code is "2002-2178", or for interim reports whose product type code
			// is "3010-0003". With no period, or in all other cases, getPilouManCode is used. A
			// null fmi throws X27Exception, and a product with a null type throws
			// NullPointerException.
			if (fmi == null) {
				throw new X27Exception("缺少管理人信息");
			}
			if (report.getPeriod() == null) {
				return fmi.getPilouManCode();
			}

			if ("2002-2178".equals(report.getPeriod().getCode())) {
				return fmi.getInstitutionCode();
			} else if (report.getProduct() != null && report.getProduct().getType().getCode().equals("3010-0003") && report.isInterimReport()) {
				return fmi.getInstitutionCode();
			} else {
				return fmi.getPilouManCode();
			}
		}

		/**
		 * 临时公告 是否要以产品为单位进行生成，只有指定披露代码的模板才以产品为单位生成。
		 * 
		 * @param report
		 * @return
		 */
		public static boolean isHasProduct(Report report) {
			// Only reports whose period code is "2002-2177" can qualify. For those, the template's
			// disclosure code from InterimTemplateEnum must be one of the three codes in the set
			// below. getPeriod() must be non-null.
			if (!"2002-2177".equals(report.getPeriod().getCode())) {
				return false;
			}
			Set<String> set = new HashSet<String>();
			set.add("FC100110");
			set.add("FC070030");
			set.add("FC110010");
			boolean boo = false;

			Template template = report.getTemplate();
			String templateId = "";
			if (template != null) {
				templateId = template.getIdStr();
			}

			// InterimTemplateEnum.parse must return a value for the id (taken from the template,
			// or "" when there is none), or getDisclosureCode throws NullPointerException.
			String disclosureCode = InterimTemplateEnum.parse(templateId).getDisclosureCode();
			boo = set.contains(disclosureCode);

			return boo;
		}

	/**
	 * Parses the string from getReportEndDateStr, so it inherits that method's exceptions,
	 * including the contract-effective-date check.
	 */
	public static Date getReportEndDate(Report report) {
		return DateTimeUtils.strDate2Date(getReportEndDateStr(report));
	}

	/**
	 * 获取报告开始日期
	 * 
	 * @param report
	 * @return
	 */
	public static String getReportStartDateStr(Report report) {

		// Only ZPBG reports have a start date: July 1 of the previous year, e.g. year Y gives
		// "(Y-1)-07-01". Every other kind returns an empty string.
		String reportStartDate = "";

		if (report.isZPBGReport()) {
			int year = report.getYear();
			reportStartDate = new StringBuilder().append(String.valueOf(year - 1)).append("-07-01").toString();
		}

		return reportStartDate;
	}

	/**
	 * 获取报告结束日期
	 * 
	 * @param report
	 * @return
	 */
	public static String getReportEndDateStr(Report report) {

		// Picks the end date by report kind. Periodic reports use PeriodProcessor, interim reports
		// their send date, ZPBG reports June 30 of the report year (year Y gives "Y-06-30",
		// closing the July–June window that getReportStartDateStr opens), recruit and weekly
		// reports their stored period end. Everything else uses the evaluate date.
		String reportEndDate = "";
		if (report.isQuarterlyReport() || report.isYearOrHalfYearReport() || report.isMonthlyReport()) {
			// The period is parsed from the report's period code, so these kinds need a non-null
			// period whose code ReportPeriodEnum recognises.
			reportEndDate = PeriodProcessor.getEnd(report.getYear(), ReportPeriodEnum.parse(report.getPeriod().getCode()));
		} else if (report.isInterimReport()) {
			reportEndDate = report.getSendDate();
		} else if (report.isZPBGReport()) {
			int year = report.getYear();
			reportEndDate = new StringBuilder().append(String.valueOf(year)).append("-06-30").toString();
		} else if (report.isRecruitReport() || report.isRecruitAbstractReport()) {
			reportEndDate = report.getReportPeriodEndDate();
		} else if (report.isWeekReport()) { // 周报
			reportEndDate = report.getReportPeriodEndDate();
		} else { // 日报
			// This branch covers day reports and any kind not matched above; a blank evaluate date
			// falls back to the end of the fengBiQi holiday span.
			reportEndDate = report.getEvaluateDate();

			if (StringUtils.isBlank(reportEndDate)) {
				reportEndDate = report.getFengBiQiJieJiaRiQiJianEnd();
			}
		}

		// When a product exists, both dates lose their dashes and are compared as ints, e.g.
		// "Y-06-30" becomes Y0630. An effective date later than the end date throws X27Exception;
		// equal dates pass. A null or non-numeric end date or effective date throws
		// NullPointerException or NumberFormatException here.
		if (report.getProduct() != null) {
			String shengXiaoRiStr = report.getProduct().getShengXiaoRi();
			Integer reportEndDateNum = Integer.parseInt(reportEndDate.replace("-", ""));
			Integer shengXiaoRiNum = Integer.parseInt(shengXiaoRiStr.replace("-", ""));

			if (shengXiaoRiNum > reportEndDateNum) {
				throw new X27Exception("报告结束时间必须大于合同生效日");
			}
		}
		return reportEndDate;
	}

	/**
	 * 获取年报的期间
	 * 
	 * @param report
	 * @param periodName
	 * @return
	 */
	public static String getYearReportType(Report report, String periodName) {

		// Year + "年" + period name, with only "季报" rewritten to "季度报告" (the title builders also
		// rewrite "年报" and "周报"); a null report gives an empty string.
		StringBuffer yearReportType = new StringBuffer();
		if (report != null) {
			yearReportType.append(report.getYear());
			yearReportType.append("年");
			if (StringUtils.isNotBlank(periodName)) {
				periodName = periodName.replaceAll("季报", "季度报告");
				yearReportType.append(periodName);
			}
		}
		return yearReportType.toString();
	}

	/**
	 * 获取当前的时间
	 * 
	 * @param timeFormat
	 * @return
	 */
	public static String getCurrentTime(String timeFormat) {
		// Passing a null date string makes getFormatTime format the current time.
		return getFormatTime(timeFormat, null);
	}

	/**
	 * With a non-blank dateStr it is parsed by the Date(String) constructor, which follows
	 * Date.parse rules and throws IllegalArgumentException on text it cannot read. Otherwise the
	 * current time is formatted. An invalid pattern also throws IllegalArgumentException from
	 * SimpleDateFormat.
	 */
	public static String getFormatTime(String timeFormat, String dateStr) {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(timeFormat);
		if (StringUtils.isNotBlank(dateStr)) {
			return formatter.format(new Date(dateStr));
		}
		return formatter.format(date);
	}

	/**
	 * 获取昨天或当时的日期
	 * 
	 * @param timeFormat
	 * @param isYesterday
	 * @return
	 */
	public static String getYesterdayDate(String timeFormat, boolean isYesterday) {
		Date date = new Date();
		if (isYesterday) {
			// Subtracts exactly 24 × 60 × 60 × 1000 = 86,400,000 ms, a fixed 24 hours; the int
			// product is well below Integer.MAX_VALUE, so it does not overflow before widening to
			// long.
			date = new Date(date.getTime() - 24 * 60 * 60 * 1000);
		}
		SimpleDateFormat matter = new SimpleDateFormat(timeFormat);
		String time = matter.format(date);
		return time;
	}

	/**
	 * 获取模板文件的内容
	 * 
	 * @param report
	 * @param reportType
	 * @return
	 */
	public static byte[] getReportTemplateType(Report report, String reportType) {
		// Loads the bytes of the Word template file that getWordTemplateFileEnum selects for this
		// report.
		return TemplateFileFactory.getFileContent(report.getTemplate(), getWordTemplateFileEnum(report, reportType));
	}

	/**
	 * reportType "2", or "1" with a YearTemplate, selects the wordZy family; anything else selects
	 * the plain word family. Within each family, the language code "1998-0002" picks the En
	 * variant. A null language always picks the Chinese file.
	 */
	public static TemplateFileEnum getWordTemplateFileEnum(Report report, String reportType) {
		Enumeration enumer = report.getLanguage();
		Template template = report.getTemplate();
		// 如果是年报生成
		if (("1".equals(reportType) && (template instanceof YearTemplate)) || "2".equals(reportType)) {
			// 判断语言
			if (enumer != null && "1998-0002".equals(enumer.getCode())) {
				return TemplateFileEnum.wordEnZy;
			} else {
				return TemplateFileEnum.wordZy;

			}
		} else {
			// 判断语言
			if (enumer != null && "1998-0002".equals(enumer.getCode())) {

				return TemplateFileEnum.wordEn;
			} else {
				return TemplateFileEnum.word;
			}
		}
	}

	/**
	 * 将时间替换成纯数字 格式：yyyyMMdd
	 * 
	 * @param date
	 * @return
	 */
	public static String timeZhuanCode(String date) {

		// Removes every dash, e.g. "A-B-C" gives "ABC"; a null date throws NullPointerException.
		date = date.replace("-", "");
		return date;
	}

	/**
	 * 从时间串中截取年份
	 * 
	 * @param date
	 * @return
	 */
	public static Integer timeZhuanYear(String date) {
		// Takes the first four characters as an Integer, e.g. "1234-xx" gives 1234. Input shorter
		// than four characters throws StringIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException.
		date = date.substring(0, 4);
		Integer integer = new Integer(date);
		return integer;
	}

	/**
	 * 获取到指定的字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String interceptionOfString(String str, String beginStr) {
		// Returns the trimmed text after the last occurrence of beginStr, e.g. ("a / b / c", "/")
		// gives "c". If beginStr is absent, lastIndexOf is -1, so the whole string comes back
		// trimmed. Only one character is skipped after the match, so ("x::y", "::") gives ":y". A
		// null str gives "".
		if (str == null) {
			return "";
		}
		int endStrIndex = str.lastIndexOf(beginStr);
		return str.substring(endStrIndex + 1).trim();
	}

	/**
	 * 判断开始时间是否小于结束时间 开始时间>结束时间 return true
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public static boolean isBeginDateLtEndDate(String beginDate, String endDate) {
		// Returns true only when the begin date is strictly later than the end date once dashes
		// are removed, e.g. "Y-01-02" vs "Y-01-01" compares Y0102 > Y0101 and gives true. Equal
		// dates, or a blank value on either side, give false. Non-numeric input throws
		// NumberFormatException.
		boolean boo = false;
		if (StringUtils.isNotBlank(beginDate) && StringUtils.isNotBlank(endDate)) {

			beginDate = beginDate.replace("-", "");
			endDate = endDate.replace("-", "");
			if (Integer.parseInt(beginDate) > Integer.parseInt(endDate)) {
				boo = true;
			}
		} else {
			boo = false;
		}

		return boo;
	}

	/**
	 * 比较开始时间与结束时间 开始时间>结束时间 return true
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public static boolean isBeginDateGtAndEqEndDate(String beginDate, String endDate) {
		// Same comparison as isBeginDateLtEndDate: true only when begin is strictly later than
		// end; equal dates give false.
		boolean boo = false;
		if (StringUtils.isNotBlank(beginDate) && StringUtils.isNotBlank(endDate)) {

			beginDate = beginDate.replace("-", "");
			endDate = endDate.replace("-", "");
			if (Integer.parseInt(beginDate) > Integer.parseInt(endDate)) {
				boo = true;
			}
		} else {
			boo = false;
		}

		return boo;
	}

	/**
	 * 比较开始时间与结束时间 开始时间>结束时间 return true
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public static boolean isBeginDateLtAndEqEndDate(String beginDate, String endDate) {
		// Same strict begin-after-end comparison as the two methods above; equal dates give false
		// here too.
		boolean boo = false;
		if (StringUtils.isNotBlank(beginDate) && StringUtils.isNotBlank(endDate)) {
			beginDate = beginDate.replace("-", "");
			endDate = endDate.replace("-", "");
			if (Integer.parseInt(beginDate) > Integer.parseInt(endDate)) {
				boo = true;
			}
		} else {
			boo = false;
		}
		return boo;
	}

	/**
	 * 遍历元祖节点，将节点中的所有的事实替换成新的事实
	 */
	public static void setTtupleImpl(TtupleImpl tfactImpl, Fact fact) {

		// Walks the tuple depth-first and sets every Titem inside it, at any depth, to the same
		// fact's inner text; nested TtupleImpl nodes recurse, and other Tfact kinds are left
		// alone.
		List<Tfact> tfactList = tfactImpl.getFacts();

		// When getFacts() returns null, the bound evaluates to 0 and the loop does nothing.
		for (int j = 0; j < (tfactList != null ? tfactList.size() : 0); j++) {
			Tfact tfact = tfactList.get(j);

			if (tfact instanceof Titem) {
				Titem titem = (Titem) tfact;
				titem.setValue(fact.getInnerText());

			} else if (tfact instanceof TtupleImpl) {

				setTtupleImpl((TtupleImpl) tfact, fact);

			}

		}
	}

	/**
	 * 获取配置的栏目信息
	 * 
	 * @param columnList
	 * @return
	 * @throws IOException
	 */
	public static List<ColumnModel> getColumnList(Template template, List<ColumnModel> columnList) throws IOException {

		// Keeps only the configured columns whose id occurs as a concept in the template's menu
		// view. It emits one clone per matching fact that has a context, with the clone's segment
		// set to the class level. E.g. a column whose concept appears in two class segments yields
		// two entries. Null or empty input returns null.
		if (columnList == null || columnList.size() == 0) {
			return null;
		}

		byte[] menuBytes = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);

		Tmenu tMenu = MenuCache.get(template.getIdStr(), menuBytes);

		// Uses the template-level instance with no report, so this reflects which concepts the
		// template defines, not any one report's values.
		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template);
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl();

		// A null page id makes removeDuplicateData take facts from every page of the view.
		List<Tfact> tfactList = removeDuplicateData(new XbrlView(packingView, tMenu), null);
		// Groups facts by concept id so each configured column finds all its facts in one lookup.
		Map<String, List<Tfact>> map = new HashMap<String, List<Tfact>>();

		if (tfactList != null && tfactList.size() > 0) {
			for (Tfact tfact : tfactList) {

				List<Tfact> tfacts = map.get(tfact.getConceptId());
				if (tfacts == null) {
					tfacts = new ArrayList<Tfact>();
					map.put(tfact.getConceptId(), tfacts);
				}
				tfacts.add(tfact);
			}
		}

		List<ColumnModel> list = new ArrayList<ColumnModel>();

		for (ColumnModel columnModel : columnList) {

			List<Tfact> tfacts = map.get(columnModel.getId());

			if (tfacts != null && tfacts.size() != 0) {

				for (Tfact tfact : tfacts) {
					// Each fact gets its own clone so per-segment entries do not overwrite the
					// caller's configured column.
					ColumnModel columnModelTemp = columnModel.clone();
					if (columnModelTemp == null) {
						// A failed clone abandons the remaining facts of this column, not the
						// whole list.
						break;
					}
					if (tfact.getContext() == null) {
						continue;
					}
					String segment = tfact.getContext().getSegment();
					String scenaio = tfact.getContext().getScenario();
					ProductInfo productInfo = packingView.getProductInfo();
					// Converts the raw context segment to a class level; the sheet writers later
					// turn this level back into an identifier and a level for each report's own
					// product.
					if (productInfo != null && StringUtils.isNotBlank(segment)) {
						segment = productInfo.getClassInfoLevelByLevel(segment, scenaio);
					}

					columnModelTemp.setSegment(segment);
					list.add(columnModelTemp);
				}

			}

		}

		return list;
	}

	/**
	 * 获取配置的栏目信息(累计收益也为一个独立的行)
	 * 
	 * @param columnList
	 * @return
	 * @throws IOException
	 */
	public static List<ColumnModel> getColumnListForHuaAn(int fundType, Report report, List<ColumnModel> columnList) throws IOException {

		// Produces at most one entry per configured column, unlike getColumnList, which clones per
		// segment. Null or empty input, or a report without a template, returns null. fundType 1
		// drops two net-value columns and, for templates whose name contains "节假日", renames the
		// yield columns. fundType other than 1 keeps cfid-gcd_BenRiZhangDiefu even when no fact
		// exists for it.
		if (columnList == null || columnList.size() == 0) {
			return null;
		}

		Template template = report.getTemplate();

		if (template == null) {
			return null;
		}

		byte[] menuBytes = TemplateFileFactory.getFileContent(report.getTemplate(), TemplateFileEnum.menu);

		Tmenu tMenu = MenuCache.get(report.getTemplate().getIdStr(), menuBytes);

		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(report.getTemplate());
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl();

		List<Tfact> tfactList = removeDuplicateData(new XbrlView(packingView, tMenu), null);
		Map<String, List<Tfact>> map = new HashMap<String, List<Tfact>>();

		if (tfactList != null && tfactList.size() > 0) {
			for (Tfact tfact : tfactList) {

				List<Tfact> tfacts = map.get(tfact.getConceptId());
				if (tfacts == null) {
					tfacts = new ArrayList<Tfact>();
					map.put(tfact.getConceptId(), tfacts);
				}
				tfacts.add(tfact);
			}
		}

		List<ColumnModel> list = new ArrayList<ColumnModel>();

		for (ColumnModel columnModel : columnList) {

			// 貨幣市場基金和短期理財債券型基金不需要"期末基金份额净值"和"基金份额累计净值"列
			if (fundType == 1 && (columnModel.getId().equals("cfid-pt_QiMoJiJinFenEJingZhi") || columnModel.getId().equals("cfid-pt_JiJinFenELeiJiJingZhi"))) {
				// Excluded before the fact lookup, so these two columns never appear for fundType
				// 1 whatever the template defines.
				continue;
			}

			List<Tfact> tfacts = map.get(columnModel.getId());

			if (tfacts != null && tfacts.size() > 0) {
				if (fundType == 1 && template.getName().contains("节假日")) {

					if ("cfid-ie_QiRiNianHuaShouYiLv".equals(columnModel.getId())) {
						// setName changes the caller's ColumnModel object itself, so the renamed
						// text also remains in the input list.
						columnModel.setName("节假日期间最后一日的7日年化收益率");
					}

					if ("cfid-ie_MeiWanFenJingShouYi".equals(columnModel.getId())
							|| "cfid-ie_MeiBaiWanFenJiJinYiShiXianShouYi".equals(columnModel.getId())
							|| "cfid-ie_MeiBaiFenJiJinYiShiXianShouYi".equals(columnModel.getId())) {
						columnModel.setName("节假日期间每万份基金已实现收益");
					}
				}
				list.add(columnModel);
			}

			// 貨幣市場基金和短期理財債券型基金不需要"本日涨跌幅"列
			if (fundType != 1 && "cfid-gcd_BenRiZhangDiefu".equals(columnModel.getId()) && (tfacts == null || tfacts.size() == 0)) {
				list.add(columnModel);
			}

		}

		return list;
	}

	/**
	 * 根据主键获取ColumnModel对象
	 * 
	 * @param list
	 * @param id
	 * @return
	 */
	public static ColumnModel getColumnModelById(List<ColumnModel> list, String id) {
		// Linear search returning the first column whose id equals id; an empty or null list
		// returns null, and a column with a null id throws NullPointerException.
		if (list != null && list.size() > 0) {
			for (ColumnModel columnModel : list) {
				if (columnModel.getId().equals(id)) {
					return columnModel;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * 获取事实内容的内容数据
	 * 
	 * @param report
	 * @return
	 */
	public synchronized static Map<String, String> getDate(Report report) {

		// Maps each Titem's concept id plus class level (when the level is non-blank) to its
		// value, with a blank value stored as "". E.g. concept "c" at level "L" gives key "cL".
		// synchronized on the class lock, so it never runs concurrently with getTfactMapDate or
		// itself. Null report or template returns null.
		if (report == null) {
			return null;
		}

		Template template = report.getTemplate();

		if (template == null) {
			return null;
		}

		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template);

		// 获取menu
		byte[] menuBytes = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
		Tmenu menu = MenuCache.get(template.getIdStr(), menuBytes);

		Map<String, String> map = new HashMap<String, String>();
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, null);
		List<Tfact> tfactList = removeDuplicateData(new XbrlView(packingView, menu), null);
		for (Tfact tfact : tfactList) {
			if (tfact instanceof Titem) {
				Titem item = (Titem) tfact;
				StringBuffer key = new StringBuffer(tfact.getConceptId());
				// The context is dereferenced without a check here, so a Titem with no context
				// throws NullPointerException, although removeDuplicateData accepts such facts.
				String segment = tfact.getContext().getSegment();
				String scenario = tfact.getContext().getScenario();
				ProductInfo productInfo = packingView.getProductInfo();
				if (productInfo != null && StringUtils.isNotBlank(segment)) {
					segment = productInfo.getClassInfoLevelByLevel(segment, scenario);
				}
				if (StringUtils.isNotBlank(segment)) {
					key.append(segment);
				}

				String value = item.getValue();
				if (key != null) {
					if (StringUtils.isBlank(value)) {
						value = "";
					}
					// removeDuplicateData also keys on context type, so two facts with the same
					// concept and level but different context types both survive, and the later
					// one overwrites the earlier here.
					map.put(key.toString(), value);
				}
			}
		}

		return map;

	}

	/**
	 * 获取事实内容的数据-key:FACTID+CLASSINFO
	 * 
	 * @param report
	 * @return
	 */
	public synchronized static Map<String, Tfact> getTfactMapDate(Report report) {

		// Same keys as getDate, but the value is the Tfact itself, so callers such as
		// tfactConvertValue can check isNumeric and the concept before formatting.
		if (report == null) {
			return null;
		}

		Template template = report.getTemplate();

		if (template == null) {
			return null;
		}

		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template);

		// 获取menu
		byte[] menuBytes = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
		Tmenu menu = MenuCache.get(template.getIdStr(), menuBytes);

		Map<String, Tfact> map = new HashMap<String, Tfact>();
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, null);
		List<Tfact> tfactList = removeDuplicateData(new XbrlView(packingView, menu), null);
		for (Tfact tfact : tfactList) {
			if (tfact instanceof Titem) {
				StringBuffer key = new StringBuffer(tfact.getConceptId());
				String segment = tfact.getContext().getSegment();
				String scenaio = tfact.getContext().getScenario();
				ProductInfo productInfo = packingView.getProductInfo();
				if (productInfo != null && StringUtils.isNotBlank(segment)) {
					segment = productInfo.getClassInfoLevelByLevel(segment, scenaio);
				}
				if (StringUtils.isNotBlank(segment)) {
					key.append(segment);
				}

				if (key != null) {
					map.put(key.toString(), tfact);
				}
			}
		}
		return map;
	}

	/**
	 * 获取事实列表并去除重复数据
	 * 
	 * @param viewXbrl
	 * @param pageId
	 *            页面主键id idPP_01
	 * @return
	 */
	public static List<Tfact> removeDuplicateData(XbrlView viewXbrl, String pageId) {
		// With a non-blank pageId it takes that page's facts, otherwise all facts; a null view
		// gives null. Facts are de-duplicated on concept id + context type + raw segment, and the
		// first occurrence wins in list order. E.g. (c,T,A), (c,T,A), (c,T,B) keep the first and
		// third.
		List<Tfact> tfactList = null;
		if (StringUtils.isNotBlank(pageId)) {
			tfactList = viewXbrl != null ? viewXbrl.getTfact(pageId, null) : null;
		} else {
			tfactList = viewXbrl != null ? viewXbrl.getAllTfact() : null;
		}

		if (tfactList != null && tfactList.size() > 0) {

			Set<String> set = new HashSet<String>();
			List<Tfact> tfactListTemp = new ArrayList<Tfact>();
			for (Tfact tfact : tfactList) {
				String key = null;
				key = tfact.getConceptId();
				Tcontext tcontext = tfact.getContext();
				if (tcontext != null) {
					// A fact without a context is keyed by its concept id alone; String.valueOf
					// turns a null concept id into "null".
					key = new StringBuilder(String.valueOf(key)).append(tcontext.getContextType()).toString();

					String segment = tcontext.getSegment();
					if (StringUtils.isNotBlank(segment)) {
						key = new StringBuilder(String.valueOf(key)).append(segment).toString();
					}
				}

				if (set.contains(key)) {
					continue;
				} else {
					set.add(key);
				}

				tfactListTemp.add(tfact);

			}
			tfactList = tfactListTemp;
		}

		return tfactList;
	}

	/*
	 * 对新的集合进行排序
	 */
	public static List<NewExcelModel> getNewsList(List<NewExcelModel> list) {

		// Sorts the list in place by code, ascending, and returns the same list; null entries and
		// blank codes sort before all others and compare equal among themselves.
		Collections.sort(list, new Comparator<NewExcelModel>() {

			@Override
			public int compare(NewExcelModel arg0, NewExcelModel arg1) {
				if (arg0 == null || StringUtils.isBlank(arg0.getCode())) {
					return (arg1 == null || StringUtils.isBlank(arg1.getCode())) ? 0 : -1;
				}

				if (arg1 == null || StringUtils.isBlank(arg1.getCode())) {
					return 1;
				}

				if (arg0 != null && !StringUtils.isBlank(arg0.getCode()) && arg1 != null && !StringUtils.isBlank(arg1.getCode())) {
					return arg0.getCode().compareTo(arg1.getCode());
				} else {
					return 0;
				}
			}
		});

		return list;
	}

	/**
	 * 按基金代码及估值日期排序 升序
	 * 
	 * @param list
	 * @return
	 */
	public static List<HA_ExcelModel> sortHA_ExcelModelList(List<HA_ExcelModel> list) {

		// Sorts in place by fund trading code, then by valuation date, both as plain strings with
		// blank values treated as "" and so sorted first. Date string order matches calendar order
		// only for fixed-width dates. A null element throws NullPointerException.
		Collections.sort(list, new Comparator<HA_ExcelModel>() {
			@Override
			public int compare(HA_ExcelModel o1, HA_ExcelModel o2) {

				String str1 = o1.getHa_JiJinJiaoYiDaiMa();
				String str2 = o2.getHa_JiJinJiaoYiDaiMa();
				if (StringUtils.isBlank(str1)) {
					str1 = "";
				}
				if (StringUtils.isBlank(str2)) {
					str2 = "";
				}

				int compare = str1.compareTo(str2);
				if (compare == 0) {
					str1 = o1.getHa_GuZhiRiQi();
					str2 = o2.getHa_GuZhiRiQi();
					if (StringUtils.isBlank(str1)) {
						str1 = "";
					}
					if (StringUtils.isBlank(str2)) {
						str2 = "";
					}
					compare = str1.compareTo(str2);
				}
				return compare;
			}

		});

		return list;
	}

	/**
	 * 根据设从的值对单元格进行赋值 居左 与 文本
	 * 
	 * @param cell
	 * @param value
	 * @param cellStyle
	 * @param format
	 */
	public static void setCellValueString(HSSFCell cell, String value, HSSFCellStyle cellStyle, HSSFDataFormat format) {
		// Left-aligned variant of the text-cell writer.
		setCellValueString(cell, value, cellStyle, format, CellStyle.ALIGN_LEFT);
	}

	/**
	 * 根据设从的值对单元格进行赋值 文本格式与指定对齐方式
	 * 
	 * @param cell
	 * @param value
	 * @param cellStyle
	 * @param format
	 */
	public static void setCellValueString(HSSFCell cell, String value, HSSFCellStyle cellStyle, HSSFDataFormat format, short alignment) {
		// setCellType(1) is POI's string cell type and "@" is the Excel text format. The alignment
		// is set on the style object itself, so every cell sharing that style shows the alignment
		// applied last.
		cell.setCellValue(value);
		cell.setCellType(1);
		cellStyle.setDataFormat(format.getFormat("@"));
		cellStyle.setAlignment(alignment);
		cell.setCellStyle(cellStyle);
	}

	/**
	 * Sets a thin border on all four sides of the given style and returns the same object; the
	 * workbook argument plays no part.
	 */
	private static HSSFCellStyle pushCellStyleBorder(HSSFCellStyle style, HSSFWorkbook wb) {
		style.setBorderBottom(CellStyle.BORDER_THIN);
		style.setBorderLeft(CellStyle.BORDER_THIN);
		style.setBorderRight(CellStyle.BORDER_THIN);
		style.setBorderTop(CellStyle.BORDER_THIN);
		return style;
	}

	/**
	 * 公募基金日净值信息（特殊格式）
	 * 
	 * @param haModelList
	 */
	public static byte[] dailySummaryReportsToExcel_ha(List<HA_ExcelModel> haModelList, String fundNameCompany, String sendDate) {

		// Fills the huaAn.xls template from the cache path. A1 gets the company title and A3 the
		// send date. Rows start at index 7 with seven text columns per model. The caller's list is
		// sorted in place first. A missing or unreadable template throws X27Exception("Excel
		// template is null").
		FileInputStream fileInputStream = null;
		String path = new StringBuilder(String.valueOf(xbrlCachePath)).append("/fund/daily/excel/huaAn.xls").toString();

		try {
			fileInputStream = new FileInputStream(new File(path));
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		if (fileInputStream == null) {
			throw new X27Exception("Excel template is null");
		}

		// 创建workbook
		HSSFWorkbook wb = null;
		try {
			wb = new HSSFWorkbook(fileInputStream);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (wb == null) {
			throw new X27Exception("Excel template is null");
		}

		// 第一个sheet
		HSSFSheet sheet = wb.getSheetAt(0);

		HSSFRow row = null;
		HSSFCell cell = null;
		// 设置标题
		row = sheet.getRow(0);
		cell = row.getCell(0);
		cell.setCellValue(fundNameCompany);

		// 设置发布日期
		row = sheet.getRow(2);
		cell = row.getCell(0);
		// The send date is parsed and re-formatted as "yyyy年MM月dd日".
		cell.setCellValue(DateTimeUtils.date2StrDate(DateTimeUtils.strDate2Date(sendDate), "yyyy年MM月dd日"));

		// 对数据进行排序
		sortHA_ExcelModelList(haModelList);

		// Each of the seven columns gets its own style because setCellValueString writes alignment
		// into the style; one shared style would leave every column with the alignment of the last
		// call.
		HSSFCellStyle cellStyle1 = wb.createCellStyle();
		cellStyle1 = pushCellStyleBorder(cellStyle1, wb);
		HSSFDataFormat format1 = wb.createDataFormat();

		HSSFCellStyle cellStyle2 = wb.createCellStyle();
		cellStyle2 = pushCellStyleBorder(cellStyle2, wb);
		HSSFDataFormat format2 = wb.createDataFormat();

		HSSFCellStyle cellStyle3 = wb.createCellStyle();
		cellStyle3 = pushCellStyleBorder(cellStyle3, wb);
		HSSFDataFormat format3 = wb.createDataFormat();

		HSSFCellStyle cellStyle4 = wb.createCellStyle();
		cellStyle4 = pushCellStyleBorder(cellStyle4, wb);
		HSSFDataFormat format4 = wb.createDataFormat();

		HSSFCellStyle cellStyle5 = wb.createCellStyle();
		cellStyle5 = pushCellStyleBorder(cellStyle5, wb);
		HSSFDataFormat format5 = wb.createDataFormat();

		HSSFCellStyle cellStyle6 = wb.createCellStyle();
		cellStyle6 = pushCellStyleBorder(cellStyle6, wb);
		HSSFDataFormat format6 = wb.createDataFormat();

		HSSFCellStyle cellStyle7 = wb.createCellStyle();
		cellStyle7 = pushCellStyleBorder(cellStyle7, wb);
		HSSFDataFormat format7 = wb.createDataFormat();

		for (int i = 0; i < haModelList.size(); i++) {

			HA_ExcelModel haModel = haModelList.get(i);
			// Model i goes to sheet row i + 7, e.g. the first model to row index 7; template rows
			// are reused when present and created otherwise.
			row = sheet.getRow(i + 7);
			if (row == null) {
				row = sheet.createRow(i + 7);
			}
			int cellIndex = 0;

			// 设置基金代码的value
			cell = row.getCell(cellIndex);
			if (cell == null) {
				cell = row.createCell(cellIndex);
			}
			setCellValueString(cell, haModel.getHa_JiJinJiaoYiDaiMa(), cellStyle1, format1);

			cellIndex++;
			// 设置基金名称的value
			cell = row.getCell(cellIndex);
			if (cell == null) {
				cell = row.createCell(cellIndex);
			}
			setCellValueString(cell, haModel.getHa_JiJinMingCheng(), cellStyle2, format2);

			cellIndex++;
			// 设置估值日期的value
			cell = row.getCell(cellIndex);
			if (cell == null) {
				cell = row.createCell(cellIndex);
			}
			setCellValueString(cell, haModel.getHa_GuZhiRiQi(), cellStyle3, format3, CellStyle.ALIGN_CENTER);

			cellIndex++;
			// 设置理财/货币类的value
			cell = row.getCell(cellIndex);
			if (cell == null) {
				cell = row.createCell(cellIndex);
			}
			setCellValueString(cell, haModel.getHa_LiCaiHuoBiLei(), cellStyle4, format4, CellStyle.ALIGN_CENTER);

			cellIndex++;
			// 设置期末基金份额净值的value
			cell = row.getCell(cellIndex);
			if (cell == null) {
				cell = row.createCell(cellIndex);
			}
			setCellValueString(cell, haModel.getHa_QiMoJiJinFenEJingZhi(), cellStyle5, format5, CellStyle.ALIGN_RIGHT);

			cellIndex++;
			// 设置基金份额累计净值的value
			cell = row.getCell(cellIndex);
			if (cell == null) {
				cell = row.createCell(cellIndex);
			}
			String value = haModel.getHa_JiJinFenELeiJiJingZhi();
			setCellValueString(cell, value, cellStyle6, format6, CellStyle.ALIGN_RIGHT);

			cellIndex++;
			// 设置期末基金资产净值的value
			cell = row.getCell(cellIndex);
			if (cell == null) {
				cell = row.createCell(cellIndex);
			}
			setCellValueString(cell, haModel.getHa_QiMoJiJinZiChanJingZhi(), cellStyle7, format7, CellStyle.ALIGN_RIGHT);

		}

		// 获取数据输出流
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			// A write failure is only printed; execution continues and the returned array may be
			// empty or partial.
			wb.write(os);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		if (os != null) {
			try {
				os.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} else if (os == null || os.toByteArray().length == 0) {
			throw new X27Exception("Data acquisition failure");
		}

		// The template stream is closed only after the workbook has been written.
		if (fileInputStream != null) {
			try {
				fileInputStream.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return os.toByteArray();
	}

	/**
	 * 插入行
	 * 
	 * @param sheet
	 * @param startRow
	 * @param rows
	 */
	@SuppressWarnings("unused")
	private static void insertRow(XSSFSheet sheet, int startRow, int rows) {

		// Shifts the rows from startRow to the end down by rows. It then recreates rows startRow
		// to startRow + rows - 1, copying height, cell styles and cell types from the row now at
		// startRow + rows; cell values are not copied. If no row exists there after the shift,
		// only the shift happens.
		sheet.shiftRows(startRow, sheet.getLastRowNum(), rows, true, false);
		XSSFRow targetRow = sheet.getRow(startRow + rows);
		if (targetRow == null) {
			return;
		}

		// 循环对rows行进行赋值
		for (int i = 0; i < rows; i++) {

			XSSFRow sourceRow = null;
			XSSFCell sourceCell = null;
			XSSFCell targetCell = null;

			sourceRow = sheet.createRow(startRow);
			sourceRow.setHeight(targetRow.getHeight());
			for (int m = targetRow.getFirstCellNum(); m < targetRow.getLastCellNum(); m++) {
				sourceCell = sourceRow.createCell(m);
				targetCell = targetRow.getCell(m);
				if (targetCell != null) {
					sourceCell.setCellStyle(targetCell.getCellStyle());
					sourceCell.setCellType(targetCell.getCellType());
				}
			}

			startRow++;
		}
	}

	/**
	 * 每天所对应的对日期以及对应的数据进行合并，并转化成excel
	 * 
	 * @param list
	 * @param nameChina
	 * @return
	 */
	public static byte[] dailySummaryReportsToExcel(List<ExcelModel> list, String nameChina) {

		// Builds a fresh one-sheet workbook: two merged title rows, then for each ExcelModel a
		// numbered section title, a header row and one row per report that has a product, followed
		// by a blank separator row. Returns null when the written output is empty or the write
		// fails.
		HSSFWorkbook wb = new HSSFWorkbook();
		int rowIndex = 0;

		CellRangeAddress region = null;
		HSSFRow row = null;
		HSSFCell cell = null;

		HSSFSheet sheet = wb.createSheet("日净值信息汇总表");

		HSSFExcelStyle cellStyle = new HSSFExcelStyle(wb);
		CellStyle dataStyle = cellStyle.getDataCellStyle();

		// 设置第一行
		region = new CellRangeAddress(0, 0, 0, 8);
		sheet.addMergedRegion(region);
		row = sheet.createRow(rowIndex++);
		row.setHeight((short) 1000);
		cell = row.createCell(0);
		cell.setCellValue(nameChina);
		cell.setCellStyle(cellStyle.getTou1CellStyle());

		// 设置第二行
		region = new CellRangeAddress(1, 1, 0, 8);
		sheet.addMergedRegion(region);
		row = sheet.createRow(rowIndex++);
		row.setHeight((short) 700);
		cell = row.createCell(0);
		cell.setCellValue("基金净值报送");
		cell.setCellStyle(cellStyle.getTou2CellStyle());

		int count = 0;
		if (list != null && list.size() > 0) {
			for (ExcelModel excelModel : list) {// 根据不同的模板进行赋值

				count++;
				int columnIndex = 0;
				List<ColumnModel> column = excelModel.getColumn();

				// 设置第三行
				region = new CellRangeAddress(rowIndex, rowIndex, columnIndex, 8);
				sheet.addMergedRegion(region);
				row = sheet.createRow(rowIndex++);
				cell = row.createCell(0);
				// The running section count is passed through DateTimeUtils.convertChar2ChineseTwo
				// and followed by "、" and the model's title.
				cell.setCellValue(new StringBuilder(String.valueOf(DateTimeUtils.convertChar2ChineseTwo(new StringBuilder().append(count).toString()))).append("、").append(excelModel.getTitle()).toString());
				cell.setCellStyle(cellStyle.getTitleCellStyle());

				row = sheet.createRow(rowIndex++);
				row.setHeight((short) 1000);

				// 设置第四行的值
				if (column != null && column.size() > 0) {
					for (ColumnModel columnModel : column) {

						// A width of 4000 is in 1/256 of a character, about 15.6 characters per
						// column.
						sheet.setColumnWidth(columnIndex, 4000);
						cell = row.createCell(columnIndex++);
						StringBuffer columnModelName = new StringBuffer(columnModel.getName());
						// The header text is the column name plus the level suffix from
						// formatCulmnName, e.g. name "N" with segment "b" gives "N2级".
						formatCulmnName(columnModel, columnModelName);
						cell.setCellValue(columnModelName.toString());
						cell.setCellStyle(cellStyle.getColumnCellStyle());
					}

				}

				List<Report> data = excelModel.getData();
				if (data != null && !data.isEmpty()) {
					for (Report report : data) {

						if (report == null || report.getProduct() == null) {
							continue;
						}
						// Each report's own product is converted, so the column's stored level
						// maps to that product's class identifier and back to the level form used
						// in getTfactMapDate's keys.
						ProductInfo productInfo = WrappedXbrlUtil.convertProduct(report.getProduct());
						// Builds the report's fact map; getTfactMapDate is synchronized, so these
						// per-report loads run one at a time across threads.
						Map<String, Tfact> map = getTfactMapDate(report);
						row = sheet.createRow(rowIndex++);
						columnIndex = 0;

						// The data row is created before this check, so with no columns each
						// report still leaves an empty row.
						if (column == null || column.size() == 0) {
							continue;
						}

						// 对多项数据进行循环赋值
						for (ColumnModel columnModel : column) {

							cell = row.createCell(columnIndex++);
							StringBuffer sb = new StringBuffer(columnModel.getId());
							if (StringUtils.isNotBlank(columnModel.getSegment()) && StringUtils.isNotBlank(columnModel.getSegment())) {

								String classInfoIdentifier = productInfo.getClassInfoIdentifierByLevel(columnModel.getSegment(), null);
								String segement = productInfo.getClassInfoLevelByLevel(classInfoIdentifier, null);
								if (StringUtils.isNotBlank(segement)) {
									sb.append(segement);
								}
							}

							Tfact tfact = map.get(sb.toString());

							// A missing fact gives a null string, which POI stores as a blank
							// cell.
							cell.setCellValue(tfactConvertValue(tfact));
							cell.setCellStyle(dataStyle);
							// 设置单元格样式
							pushCellStyle(cell, columnModel.getId());

						}

					}
				}

				// Empty separator row between sections.
				row = sheet.createRow(rowIndex++);
				cell = row.createCell(0);
			}
		}

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			wb.write(byteArrayOutputStream);
			if (byteArrayOutputStream == null || byteArrayOutputStream.size() <= 0) {
				return null;
			}
			return byteArrayOutputStream.toByteArray();

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null for a missing fact or a non-Titem. For a numeric Titem,
	 * cfid-ie_QiRiNianHuaShouYiLv is formatted with NumericUtil.fmtPercentage and every other
	 * numeric concept with fmtMicrometer. Non-numeric values are returned as stored.
	 */
	private static String tfactConvertValue(Tfact tfact) {

		String value = null;
		if (tfact == null) {
			return value;
		}
		Set<String> baiFenBiSet = new HashSet<String>();
		baiFenBiSet.add("cfid-ie_QiRiNianHuaShouYiLv");

		if (tfact instanceof Titem) {
			Titem titem = (Titem) tfact;
			value = titem.getValue();
			if (titem.isNumeric()) {
				if (baiFenBiSet.contains(tfact.getConceptId())) {
					value = NumericUtil.fmtPercentage(value);
				} else {
					value = NumericUtil.fmtMicrometer(value);
				}
			}

		}

		return value;
	}

	/**
	 * 按匹配方式以产品为单位名称生成日报快报文件
	 * 
	 * @param daySumMap
	 * @return
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static byte[] daySummaryReportsToExcel(Map<String, List<ExcelModelForHaAnSumReport>> daySumMap, String nameChina, String sendDate) throws FileNotFoundException, IOException {

		// Fills the huaAnDaySum.xlsx template. A1 gets nameChina in bold 16-pt 宋体 and A3 the send
		// date. Then there is one numbered section per map key, each with an optional holiday-span
		// row, a header row built from the first model's columns, and data rows for every model.
		// FileNotFoundException and IOException from loading the template propagate to the caller.
		FileInputStream fileInputStream = null;
		String path = new StringBuilder(String.valueOf(xbrlCachePath)).append("/fund/daily/excel/huaAnDaySum.xlsx").toString();

		fileInputStream = new FileInputStream(new File(path));

		if (fileInputStream == null) {
			throw new X27Exception("Excel template is null");
		}

		// 创建workbook
		XSSFWorkbook wb = null;
		wb = new XSSFWorkbook(fileInputStream);

		if (wb == null) {
			throw new X27Exception("Excel template is null");
		}

		ExcelStyle excelStyle = new ExcelStyle(wb);

		// 第一个sheet
		XSSFSheet sheet = wb.getSheetAt(0);

		XSSFRow row = null;
		XSSFCell cell = null;
		// 设置标题
		row = sheet.getRow(0);
		cell = row.getCell(0);
		CellStyle bigSize = wb.createCellStyle();
		XSSFFont font = wb.createFont();
		font.setBoldweight(XSSFFont.BOLDWEIGHT_BOLD);
		font.setFontHeightInPoints((short) 16);
		font.setFontName("宋体");
		bigSize.setAlignment(CellStyle.ALIGN_CENTER);
		bigSize.setFont(font);
		cell.setCellValue(nameChina);
		cell.setCellStyle(bigSize);

		// 设置发布日期
		row = sheet.getRow(2);
		cell = row.getCell(0);
		CellStyle smallSize = wb.createCellStyle();
		XSSFFont smallfont = wb.createFont();
		smallfont.setFontHeightInPoints((short) 10);
		smallfont.setFontName("宋体");
		smallSize.setAlignment(CellStyle.ALIGN_CENTER);
		smallSize.setFont(smallfont);
		cell.setCellValue(nameChina);
		cell.setCellStyle(smallSize);
		// This second write replaces nameChina, so the date cell ends up holding sendDate.
		cell.setCellValue(sendDate);

		// 获取每行开始
		int rowIndex = 4;
		int count = 0;

		// 判断数据是否为空
		if (daySumMap != null && !daySumMap.isEmpty()) {
			// Section order follows the iteration order of the map the caller passes.
			for (String key : daySumMap.keySet()) {
				count++;
				// 标题行值
				List<ExcelModelForHaAnSumReport> list = daySumMap.get(key);

				// 对数据进行排序
				sortExcelModelForHaAnSumReport(list);
				row = sheet.createRow(rowIndex++);
				CellStyle bigStyle = excelStyle.getTou4CellStyle(CellStyle.ALIGN_LEFT, CellStyle.VERTICAL_TOP);
				cell = row.createCell(0);
				cell.setCellValue(new StringBuilder(String.valueOf(DateTimeUtils.convertChar2ChineseTwo(new StringBuilder().append(count).toString()))).append("、").append(key).toString());
				cell.setCellStyle(bigStyle);

				int columnIndex = 0;
				List<ColumnModel> column = new ArrayList<ColumnModel>();

				for (int i = 0; i < list.size(); i++) {

					ExcelModelForHaAnSumReport excelModel = list.get(i);
					// 获取栏目
					column = excelModel.getColumn();

					// The holiday span and header are written only for the first model; later
					// models add data rows under that header but write cells by their own column
					// lists.
					if (i == 0) {
						// 设置节假日期间
						if (StringUtils.isNotBlank(excelModel.getBeginDate()) && StringUtils.isNotBlank(excelModel.getEndDate())) {
							row = sheet.createRow(rowIndex++);
							cell = row.createCell(0);
							cell.setCellStyle(bigStyle);
							// The span runs over the whole section list, although only the first
							// model's dates are checked for blanks; sortColumnForDate throws
							// NullPointerException if any model has a null begin or end date.
							cell.setCellValue(new StringBuilder("节假日期间：").append(sortColumnForDate(list)).toString());

						}
						// 将栏目动态生成
						row = sheet.createRow(rowIndex++);

						if (column != null && column.size() > 0) {
							for (ColumnModel columnModel : column) {

								int cloneClomnIndex = columnIndex++;
								CellStyle titleStyle = excelStyle.getTou5CellStyle((short) 11);
								titleStyle.setFillForegroundColor(IndexedColors.LIGHT_CORNFLOWER_BLUE.getIndex());
								// Fill pattern 1 is POI's solid-foreground fill, so the light
								// cornflower blue shows as the header background.
								titleStyle.setFillPattern((short) 1);
								sheet.setColumnWidth(cloneClomnIndex, columnModel.getWidth());

								cell = row.createCell(cloneClomnIndex);
								cell.setCellValue(columnModel.getName());
								cell.setCellStyle(titleStyle);
							}
						}
					}

					List<Ha_DaySum_ExcelModel> data = excelModel.getData();
					if (data == null || data.isEmpty()) {
						continue;
					}

					// 对数据进行排序
					sortHa_DaySum_ExcelModel(data);

					for (Ha_DaySum_ExcelModel dataModel : data) {
						if (dataModel == null) {
							continue;
						}

						row = sheet.createRow(rowIndex++);
						columnIndex = 0;
						if (column != null && column.size() > 0) {
							for (ColumnModel columnModel : column) {
								int cloneClomnIndex = columnIndex++;
								CellStyle style = excelStyle.getTou4CellStyle(columnModel.getAlign(), CellStyle.VERTICAL_CENTER);
								sheet.setColumnWidth(cloneClomnIndex, columnModel.getWidth());
								cell = row.createCell(cloneClomnIndex);
								// Each cell value comes from the getter whose name is derived from
								// the column id by getModelPropertiesValue.
								cell.setCellValue(getModelPropertiesValue(dataModel, columnModel.getId()));
								cell.setCellStyle(style);
							}
						}
					}
				}
				row = sheet.createRow(rowIndex++);
				cell = row.createCell(0);
			}
		}

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			wb.write(byteArrayOutputStream);

			if (byteArrayOutputStream != null && byteArrayOutputStream.size() > 0) {
				return byteArrayOutputStream.toByteArray();
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Returns whatever was written, which is an empty array if the write failed before
		// producing output.
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * 按基金代码及估值日期排序 升序
	 * 
	 * @param list
	 * @return
	 */
	private static List<Ha_DaySum_ExcelModel> sortHa_DaySum_ExcelModel(List<Ha_DaySum_ExcelModel> list) {

		// Same ordering as sortHA_ExcelModelList: trading code, then valuation date, as strings
		// with blanks first.
		Collections.sort(list, new Comparator<Ha_DaySum_ExcelModel>() {
			@Override
			public int compare(Ha_DaySum_ExcelModel o1, Ha_DaySum_ExcelModel o2) {

				String str1 = o1.getCfid_fgi_JiJinJiaoYiDaiMa();
				String str2 = o2.getCfid_fgi_JiJinJiaoYiDaiMa();
				if (StringUtils.isBlank(str1)) {
					str1 = "";
				}
				if (StringUtils.isBlank(str2)) {
					str2 = "";
				}

				int compare = str1.compareTo(str2);
				if (compare == 0) {
					str1 = o1.getCfid_ie_GuZhiRiQi();
					str2 = o2.getCfid_ie_GuZhiRiQi();
					if (StringUtils.isBlank(str1)) {
						str1 = "";
					}
					if (StringUtils.isBlank(str2)) {
						str2 = "";
					}
					compare = str1.compareTo(str2);
				}
				return compare;
			}
		});

		return list;
	}

	/**
	 * 按基金代码进行排序
	 * 
	 * @param list
	 * @return
	 */
	private static List<ExcelModelForHaAnSumReport> sortExcelModelForHaAnSumReport(List<ExcelModelForHaAnSumReport> list) {

		// Sorts by fund code only; Collections.sort is stable, so models with equal codes keep
		// their input order.
		Collections.sort(list, new Comparator<ExcelModelForHaAnSumReport>() {
			@Override
			public int compare(ExcelModelForHaAnSumReport o1, ExcelModelForHaAnSumReport o2) {

				String str1 = o1.getFundCode();
				String str2 = o2.getFundCode();
				if (StringUtils.isBlank(str1)) {
					str1 = "";
				}
				if (StringUtils.isBlank(str2)) {
					str2 = "";
				}

				int compare = str1.compareTo(str2);
				return compare;
			}
		});

		return list;
	}

	/**
	 * 反射获取对应model的值
	 * 
	 * @param dataModel
	 * @param columnId
	 * @return
	 */
	private static String getModelPropertiesValue(Ha_DaySum_ExcelModel dataModel, String columnId) {

		// Derives a getter name from the column id by replacing "-" with "_", upper-casing the
		// first character and prefixing "get". E.g. "cfid-ie_GuZhiRiQi" becomes
		// "getCfid_ie_GuZhiRiQi", the same getter the sort uses. A non-String return throws
		// ClassCastException, reflection errors are printed and the search continues, and no match
		// yields "". An empty id throws StringIndexOutOfBoundsException.
		String id = columnId.replace("-", "_");
		String methodName = new StringBuilder("get").append(id.substring(0, 1).toUpperCase()).append(id.substring(1)).toString();

		// getMethods lists public methods, inherited ones included, so the getter must be public.
		Method[] methods = Ha_DaySum_ExcelModel.class.getMethods();

		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName)) {

				Method method = methods[i];

				try {
					return (String) method.invoke(dataModel);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * 对日期进行排序，返回最早开始日期至最晚结束日期
	 * 
	 * @param dataModel
	 * @return
	 */
	private static String sortColumnForDate(List<ExcelModelForHaAnSumReport> dataModel) {

		// Copies the list so the caller's order is untouched. It returns the smallest begin date
		// and the largest end date, by string order, joined with "至". E.g. begins "B2","B1" and
		// ends "E1","E3" give "B1至E3". An empty list returns null.
		if (dataModel.isEmpty()) {
			return null;
		}
		dataModel = new ArrayList<ExcelModelForHaAnSumReport>(dataModel);

		Collections.sort(dataModel, new Comparator<ExcelModelForHaAnSumReport>() {
			public int compare(ExcelModelForHaAnSumReport arg0, ExcelModelForHaAnSumReport arg1) {
				return arg0.getBeginDate().compareTo(arg1.getBeginDate());
			}
		});

		String startDate = dataModel.get(0).getBeginDate();

		Collections.sort(dataModel, new Comparator<ExcelModelForHaAnSumReport>() {
			public int compare(ExcelModelForHaAnSumReport arg0, ExcelModelForHaAnSumReport arg1) {
				return arg0.getEndDate().compareTo(arg1.getEndDate());
			}
		});
		String endDate = dataModel.get(dataModel.size() - 1).getEndDate();

		return new StringBuilder(String.valueOf(startDate)).append("至").append(endDate).toString();
	}

	/**
	 * 为每一项数据创建sheet 以每一个标题为命名创建sheet表单
	 * 
	 * @param list
	 * @return
	 */
	public static byte[] detailSummaryReportsToExcel(List<ExcelModel> list) {

		// Creates one sheet per ExcelModel, named by its title, with a header row and one row per
		// report that has a product. A null or empty list returns null. POI's createSheet throws
		// IllegalArgumentException for a duplicate or invalid sheet name.
		if (list == null || list.size() <= 0) {
			return null;
		}
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFExcelStyle cellStyle = new HSSFExcelStyle(wb);
		CellStyle dataStyle = cellStyle.getDataCellStyle();
		HSSFSheet sheet = null;
		HSSFRow row = null;
		HSSFCell cell = null;

		for (int i = 0; i < list.size(); i++) {

			int rowIndex = 0;
			ExcelModel excelModel = list.get(i);
			sheet = wb.createSheet(excelModel.getTitle());
			row = sheet.createRow(rowIndex);
			List<ColumnModel> column = excelModel.getColumn();
			int columnIndex = 0;
			row = sheet.createRow(rowIndex++);
			if (column != null && column.size() > 0) {
				for (ColumnModel columnModel : column) {
					StringBuffer columnModelName = new StringBuffer();
					// The buffer starts empty, so it receives only the level suffix and the name
					// is prepended below, giving the same header text as
					// dailySummaryReportsToExcel.
					formatCulmnName(columnModel, columnModelName);
					sheet.setColumnWidth(columnIndex, 4000);
					cell = row.createCell(columnIndex++);
					cell.setCellValue(new StringBuilder(String.valueOf(columnModel.getName())).append(columnModelName).toString());
					cell.setCellStyle(cellStyle.getColumnCellStyle());
				}
			}

			List<Report> data = excelModel.getData();
			if (data == null || data.isEmpty()) {
				continue;
			}

			for (Report report : data) {

				if (report == null || report.getProduct() == null) {
					continue;
				}

				Product product = report.getProduct();
				ProductInfo productInfo = WrappedXbrlUtil.convertProduct(product);

				Map<String, Tfact> map = getTfactMapDate(report);
				row = sheet.createRow(rowIndex++);
				columnIndex = 0;
				if (column == null || column.size() == 0) {
					continue;
				}

				// 对每个栏目值进行赋值
				for (ColumnModel columnModel : column) {

					cell = row.createCell(columnIndex++);

					StringBuffer sb = new StringBuffer(columnModel.getId());
					if (StringUtils.isNotBlank(columnModel.getSegment()) && StringUtils.isNotBlank(columnModel.getSegment())) {

						// The stored level is mapped through this report's product, as in
						// dailySummaryReportsToExcel, so the lookup key matches getTfactMapDate's
						// key for that product.
						String classInfoIdentifier = productInfo.getClassInfoIdentifierByLevel(columnModel.getSegment(), null);
						String segement = productInfo.getClassInfoLevelByLevel(classInfoIdentifier, null);
						if (StringUtils.isNotBlank(segement)) {
							sb.append(segement);
						}
					}

					Tfact tfact = map.get(sb.toString());
					cell.setCellValue(tfactConvertValue(tfact));
					cell.setCellStyle(dataStyle);
					// 设置单元格样式
					pushCellStyle(cell, columnModel.getId());

				}

			}

		}

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		try {
			wb.write(byteArrayOutputStream);
			if (byteArrayOutputStream == null || byteArrayOutputStream.size() <= 0) {
				return null;
			}
			return byteArrayOutputStream.toByteArray();

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 基金日报快报
	 * 
	 * @param list
	 * @param nameChina
	 * @param sendDate
	 * @return
	 */
	public byte[] dailySummaryReportsToExcel_gf(List<ExcelDailyGFModel> list, String nameChina, String sendDate) {

		// Builds a one-sheet workbook named nameChina. It has four merged title rows across
		// columns 0–12, a 13-column header row and one row per model, with every data cell going
		// through pushCell. Being an instance method, it shares cellStyleIndex with getCellStyle.
		// Returns null when the output is empty or the write fails.
		HSSFWorkbook wb = new HSSFWorkbook();

		// 合并单元格对象
		CellRangeAddress region = null;
		HSSFCell cell = null;

		// 样式
		HSSFExcelStyle excelUtil = new HSSFExcelStyle(wb);

		// 声明单元格
		HSSFSheet sheet = wb.createSheet(nameChina);

		// 设置第一行
		region = new CellRangeAddress(0, 0, 0, 12); // 合并第0至12列
		sheet.addMergedRegion(region);
		int rowIndex = 0;
		HSSFRow row = sheet.createRow(rowIndex++);
		cell = row.createCell(0);
		cell.setCellStyle(excelUtil.getTou1CellStyle());
		row.setHeight((short) 1000);
		cell.setCellValue(nameChina);

		// 设置第二行
		region = new CellRangeAddress(1, 1, 0, 12); // 合并第0至12列
		sheet.addMergedRegion(region);
		row = sheet.createRow(rowIndex++);
		cell = row.createCell(0);
		cell.setCellStyle(excelUtil.getTou2CellStyle());
		row.setHeight((short) 700);
		cell.setCellValue("基金净值报送");

		// 设置第三行
		region = new CellRangeAddress(2, 2, 0, 12); // 合并第0至12列
		sheet.addMergedRegion(region);
		row = sheet.createRow(rowIndex++);
		cell = row.createCell(0);
		// The send date is written as given, followed by "(送出日期)".
		cell.setCellValue(new StringBuilder(String.valueOf(sendDate)).append("(送出日期)").toString());
		cell.setCellStyle(excelUtil.getTou3CellStyle());

		// 设置第四行
		region = new CellRangeAddress(3, 3, 0, 12); // 合并第0至12列
		sheet.addMergedRegion(region);
		row = sheet.createRow(rowIndex++);
		cell = row.createCell(0);
		cell.setCellValue("单位：人民币元");
		cell.setCellStyle(excelUtil.getTou3CellStyle());

		row = sheet.createRow(rowIndex++);
		row.setHeight((short) 500);

		String strArray[] = { "基金代码", "基金名称", "基金简称", "估值日期", "基金资产净值", "基金份额净值/每(百、百万）万份基金已实现收益/份额参考净值", "基金份额累计净值/7日年化收益率/份额累计参考净值", "基金管理人", "基金托管人", "除息日（场内）", "除息日（场外）", "分红金额（单位：元/10份基金份额）", "其他事项说明" };

		// The 13 header labels fill columns 0–12, matching the merged title width; columns 5 and 6
		// get width 8000, about 31 characters, and the rest 4000.
		for (int i = 0; i < strArray.length; i++) {
			cell = row.createCell(i);
			cell.setCellValue(strArray[i]);
			cell.setCellStyle(excelUtil.getColumnCellStyle());
			int width = 4000;

			if (i == 5 || i == 6) {
				width = 8000;
			}

			sheet.setColumnWidth(i, width);
		}

		if (list != null && list.size() > 0) {
			for (ExcelDailyGFModel excelModel : list) {
				int cellIndex = 0;

				row = sheet.createRow(rowIndex++);

				// 交易代码
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getJiaoYiDaMa(), false, false);

				// 基金名称
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getJiJinMingChen(), false, false);

				// 基金简称
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getJiJinJianChen(), false, false);

				// 估值日期
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getGuZhiRiQi(), false, false);

				// 资产净值
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getZiChanJingZhi(), false, true);

				// 通用1
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getTongYong1(), false, true);

				// 通用2
				cell = row.createCell(cellIndex++);
				// The second shared value column is formatted as a percentage for huoBi and duanQi
				// funds and as a plain number otherwise; without a fund it is treated as a plain
				// number.
				boolean boo = false;

				Fund fund = excelModel.getFund();
				if (fund != null) {
					FundCategory category = FundUtil.getJiJinLeiBie(fund);
					if (FundCategory.huoBi.equals(category) || FundCategory.duanQi.equals(category)) {
						boo = true;
					}
				}
				pushCell(cell, excelModel.getTongYong2(), boo, true);
				// 管理人
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getJiJinGuanLiRen(), false, false);

				// 托管人
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getJiJinTuoGuanRen(), false, false);

				// 场内除息日
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getChangNeiChuXiRi(), false, false);

				// 场外除息日
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getChangWaiChuXiRi(), false, false);

				// 分红金额
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getFenHongJinE(), false, true);

				// 其他事项说明
				cell = row.createCell(cellIndex++);
				pushCell(cell, excelModel.getQiTaShiXiangShuoMing(), false, false);

			}
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		try {
			wb.write(outputStream);
			if (outputStream == null || outputStream.size() <= 0) {
				return null;
			}
			return outputStream.toByteArray();

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;

	}

	// 设置单元格
	private void pushCell(HSSFCell cell, String value, boolean isBaiFenBi, boolean isNumeric) {
		// Percentage formatting takes precedence over numeric formatting; the value is then stored
		// as text under the shared bordered text style.
		CellStyle style = getCellStyle(cell);
		if (isBaiFenBi) {
			value = NumericUtil.fmtPercentage(value);
		} else if (isNumeric) {
			value = NumericUtil.fmtMicrometer(value);
		}
		cell.setCellValue(value);
		cell.setCellStyle(style);
	}

	/**
	 * -1 means no style has been created yet; after the first getCellStyle call it holds that
	 * style's index in the workbook.
	 */
	private short cellStyleIndex = -1;

	/**
	 * The first call creates a thin-bordered text ("@") style and records its index. Every later
	 * call looks that index up in the workbook of the cell it is given, so all cells written by
	 * pushCell share one style object. The index stays set for the life of the instance.
	 */
	private CellStyle getCellStyle(HSSFCell cell) {
		HSSFWorkbook wb = cell.getRow().getSheet().getWorkbook();
		CellStyle style = null;
		if (cellStyleIndex == -1) {
			style = wb.createCellStyle();
			style.setBorderBottom(CellStyle.BORDER_THIN);
			style.setBorderLeft(CellStyle.BORDER_THIN);
			style.setBorderRight(CellStyle.BORDER_THIN);
			style.setBorderTop(CellStyle.BORDER_THIN);
			HSSFDataFormat format = wb.createDataFormat();
			style.setDataFormat(format.getFormat("@"));
			cellStyleIndex = style.getIndex();
		}
		style = wb.getCellStyleAt(cellStyleIndex);
		return style;
	}

	/**
	 * Adds the configured fuHeDefault value under the key "fuHeDefault"; a null map is ignored.
	 */
	public static void pushReportCaoZuo(Map map) {
		if (map == null)
			return;
		map.put("fuHeDefault", XbrlReportConfig.getFuHeDefault());
	}
	
	/**
	 * 如果是字母型别，则添加上"级",如果是数值型别则添加"级"
	 * 
	 * @param columnModel
	 * @param columnModelName
	 */
	private static void formatCulmnName(ColumnModel columnModel, StringBuffer columnModelName) {
		// Appends a level suffix for a non-blank segment after upper-casing it: "A" or "1" gives
		// "1级", up to "D" or "4" giving "4级". Any other segment is appended as-is plus "级", e.g.
		// "e" gives "E级". A blank segment appends nothing.
		String segment = columnModel.getSegment();
		if (StringUtils.isNotBlank(segment)) {

			segment = segment.toUpperCase();
			if ("A".equals(segment) || "1".equals(segment)) {
				columnModelName.append("1级");
			} else if ("B".equals(segment) || "2".equals(segment)) {
				columnModelName.append("2级");
			} else if ("C".equals(segment) || "3".equals(segment)) {
				columnModelName.append("3级");
			} else if ("D".equals(segment) || "4".equals(segment)) {
				columnModelName.append("4级");
			} else {
				columnModelName.append(segment).append("级");
			}
		}
	}

	/**
	 * 为单元格设置带边框的文本格式样式
	 */
	public static void pushCellStyle(HSSFCell cell, String cenpectId) {

		if (cell == null)
			return;
		// The style the caller set is kept and given thin borders and the text format, so no new
		// workbook style is created per cell.
		HSSFWorkbook wb = cell.getRow().getSheet().getWorkbook();
		// Mutating the cell's existing style means every cell that shares it, such as dataStyle in
		// the sheet builders, gets the same borders and text format; repeating the call leaves the
		// style unchanged.
		HSSFCellStyle style = pushCellStyleBorder(cell.getCellStyle(), wb);
		style.setDataFormat(wb.createDataFormat().getFormat("@"));
		cell.setCellStyle(style);
	}

	public static void main(String[] args) {
		// Prints the dash-stripped form of a sample date string produced by timeZhuanCode.
		System.out.println(timeZhuanCode("2011-12-09"));
	}

	/**
	 * 判断报告与分类标准配置是否一致
	 * 
	 * @param report
	 * @param taxonomyConf
	 * @return
	 */
	public static boolean panDuanReportHeTaxonomyConfShiFouYiZhi(Report report, TaxonomyConf taxonomyConf) {
		// When both product and configuration are present, the first kind pair where both the
		// product and the taxonomy match decides. The pairs are tried in this order: fund,
		// account, annuity, directional, financial management, social security. Only that pair's
		// period check then runs; if it fails, no later pair is tried. With no product or no
		// configuration, only the period check is made. A null configuration there throws
		// NullPointerException.
		Product product = report.getProduct();
		if (product != null && taxonomyConf != null) {
			// 说明是非账户披露
			if ((product.isFund() && taxonomyConf.isFundTaxonomy())) {// 基金披露
				if (panDuanReportPeriodShiFouYiZhi(report, taxonomyConf)) {
					return true;
				}
			} else if ((product.isAccountOrAccountMore() && taxonomyConf.isAccountOrAccountMoreTaxonomy())) {// 基金产品披露
																												// 账户或多个账户
				if (panDuanReportPeriodShiFouYiZhi(report, taxonomyConf)) {
					return true;
				}
			} else if ((product.isAnnuity() && taxonomyConf.isAnnuityTaxonomy())) {// 年金披露
				if (panDuanReportPeriodShiFouYiZhi(report, taxonomyConf)) {
					return true;
				}
			} else if ((product.isDirectional() && taxonomyConf.isDirectionalTaxonomy())) {// 定向披露
				if (panDuanReportPeriodShiFouYiZhi(report, taxonomyConf)) {
					return true;
				}
			} else if ((product.isFinancialManagement() && taxonomyConf.isFinancialManagementTaxonomy())) {// 理财计划披露
				if (panDuanReportPeriodShiFouYiZhi(report, taxonomyConf)) {
					return true;
				}
			} else if ((product.isSocialSecurity() && taxonomyConf.isSocialSecurityTaxonomy())) {// 社保披露
				if (panDuanReportPeriodShiFouYiZhi(report, taxonomyConf)) {
					return true;
				}
			}
		} else {
			if (panDuanReportPeriodShiFouYiZhi(report, taxonomyConf)) {
				return true;
			}
		}
		return false;
	}

	private static boolean panDuanReportPeriodShiFouYiZhi(Report report, TaxonomyConf taxonomyConf) {
		// Returns true when the report's kind matches the configuration's flag for any of the
		// eight kinds: quarterly, yearly, half-yearly, daily, interim (notice), weekly, monthly or
		// ZPBG.
		if (report.isQuarterlyReport() && taxonomyConf.isQuaterTaxonomy()) {
			return true;
		}

		if (report.isYearReport() && taxonomyConf.isYearTaxonomy()) {
			return true;
		}

		if (report.isHalfYearReport() && taxonomyConf.isHalfYearTaxonomy()) {
			return true;
		}
		if (report.isDayReport() && taxonomyConf.isDayTaxonomy()) {
			return true;
		}
		if (report.isInterimReport() && taxonomyConf.isNoticeTaxonomy()) {
			return true;
		}
		if (report.isWeekReport() && taxonomyConf.isWeekTaxonomy()) {
			return true;
		}
		if (report.isMonthlyReport() && taxonomyConf.isMonthTaxonomy()) {
			return true;
		}
		if (report.isZPBGReport() && taxonomyConf.isZPBGTaxonomy()) {
			return true;
		}
		return false;
	}

}
