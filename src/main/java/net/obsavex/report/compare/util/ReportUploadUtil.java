/*
 * Static helpers that check an uploaded XBRL instance document against a fund's registration data
 * and derive the codes and title used when publishing it. checkInstance compares parts of the file
 * name with the fund. It maps the report type through getPeriodCode and reads the grading flag via
 * getElementText. getElementText finds elements by XPath and formats the first match with
 * getItemElementValue.
 */
package net.obsavex.report.compare.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.common.template.DayTemplateEnum;
import net.obsavex.common.template.InterimTemplateEnum;
import net.obsavex.common.template.model.Template;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.report.compare.model.ReportUpload;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.XPath;

public class ReportUploadUtil {
	protected final static Logger log = Logger.getLogger(ReportUploadUtil.class);
	public static final String ReportType_BankBase = "BANKBASE";
	public static final String ReportType_ManagerReport = "MANAGER";
	
	/**
	 * @param reportTypeName 报表类型
	 * @return 发布类型名称
	 */
	public static String getPeriodCode(String reportTypeName) {
		// Each known report-type code maps to one fixed code. Any other value, including null, is
		// logged and rejected with an X27Exception, so the empty initial value is never returned.
		String code = "";
		if ("FB030010".equals(reportTypeName)) {
			code = "2002-2170";
		} else if ("FB030020".equals(reportTypeName)) {
			code = "2002-2171";
		} else if ("FB030030".equals(reportTypeName)) {
			code = "2002-2172";
		} else if ("FB030040".equals(reportTypeName)) {
			code = "2002-2173";
		} else if ("FB040020".equals(reportTypeName)) {
			code = "2002-2176";
		} else if ("FB020010".equals(reportTypeName)) {
			code = "2002-2174";
		} else if ("FB010010".equals(reportTypeName)) {
			code = "2002-2175";
		} else if ("FA050010".equals(reportTypeName) ||
				"FC070030".equals(reportTypeName) || 
				"FC070040".equals(reportTypeName) || 
				"FC100050".equals(reportTypeName) || 
				"FC100110".equals(reportTypeName) || 
				"FC100120".equals(reportTypeName) ||
				"FC110010".equals(reportTypeName) || 
				"FC110040".equals(reportTypeName) || 
				"FC110050".equals(reportTypeName) || 
				"FC130050".equals(reportTypeName) || 
				"FC130060".equals(reportTypeName) || 
				"FC150010".equals(reportTypeName) ||
				"FC150030".equals(reportTypeName) || 
				"FC170010".equals(reportTypeName) || 
				"FC190090".equals(reportTypeName) || 
				"FC190100".equals(reportTypeName) || 
				"FC190110".equals(reportTypeName)) {
			code = "2002-2177";
		} else {
			log.info("公告类型取值不正确，不能完成上传操作");
			throw new X27Exception("公告类型取值不正确，不能完成上传操作");
		}
		return code;
	}
	
	/**
	 * 公告实例文档与上传信息一致性检查
	 * @return 1-登记人和实例文档登记人信息不一致；2-登基名称和实例文档登基名称不一致；3-登记信息中未分级，实例文档中分级；4-登记信息中分级，实例文档中未分级
	 */
	public static int checkInstance(Fund fund, String fileName, Document document){
		//进行登记人名称信息、登基名称信息和 实例文档中登记信息的一致性验证
		String[] names = fileName.split("_");
		// fileName must split on "_" into at least four parts: the manager code at index 1, the
		// trade code at index 2 and the report type at index 3. Checks run in order and the first
		// mismatch wins. An empty second part or a null fund yields 0. Example:
		// "x_M01_000001_FB040020" passes checks 1 and 2 for a fund with codes M01 and 000001, then
		// reaches the grading check.
		if (StringUtils.isNotEmpty(names[1]) && fund != null) {
			if (fund.getGuanLiRen().getPilouManCode() != null && !names[1].equals(fund.getGuanLiRen().getPilouManCode())) {
				return 1;
			}
			if (fund.getTradeCode() != null && !names[2].equals(fund.getTradeCode())) {
				return 2;
			}
			
			// getPeriodCode throws on an unknown type, so period is never null here. Only the type
			// mapped to 2002-2176 gets the grading check.
			String period = getPeriodCode(names[3]);
			if (period != null && period.equals("2002-2176")) {
				Map namespaces = new HashMap();
				namespaces.put("cfid-fgi", "http://eid.csrc.gov.cn/cn/fid/rpt/fgi/2007-09-01");
				
				String shiFouFenJi = getElementText(document, namespaces, "ShiFouFenJi", null);
				
				List fenjiList = fund.getFenJiList();
				// A grading list with one entry counts as ungraded, the same as a missing list.
				// Any other flag text, or a missing element, returns 0.
				if ("是".equals(shiFouFenJi) && (fenjiList == null || fenjiList.size() == 1)) {
					return 3;
				} else if ("否".equals(shiFouFenJi) && fenjiList != null && fenjiList.size() > 1){
					return 4;
				}
			} 
		}
		
		return 0;
	}
	
	public static List getElementListByElementName(Document document, Map namespaces, String name) {
        // The prefix is the first non-blank key in the map's iteration order. If there is none,
        // the bare name is used.
        String namespace = "";
        for (Iterator iter = namespaces.keySet().iterator(); iter.hasNext(); ) {
            String preffix = (String) iter.next();
            if (org.apache.commons.lang.StringUtils.isNotBlank(preffix)) {
                namespace = preffix;
                break;
            }
        }

		org.dom4j.XPath xPath = document.createXPath("//*/" + (StringUtils.isEmpty(namespace) ? "" : namespace + ":") + name);
		xPath.setNamespaceURIs(namespaces);
		return xPath.selectNodes(document);
    }
	
	public static String getElementText(Document document, Map namespaces, String name, String defaultValue) {
        List list = getElementListByElementName(document, namespaces, name);

        return getElementText(list, defaultValue);
    }
	
	public static String getElementText(List list, String defaultValue) {
        // Only the first element counts: if it carries xsi:nil the result is defaultValue,
        // otherwise its formatted value. An empty list also gives defaultValue.
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Element element = (Element) iter.next();

            if (element.attribute(new QName("nil", new Namespace("xsi", "http://www.w3.org/2001/XMLSchema-instance"))) != null)
                return defaultValue;
            else
                return getItemElementValue(element);
        }
        return defaultValue;
    }
	
	/**
	 * 获取元素值
	 */
	public static String getItemElementValue(Element element) {
        try {
            Attribute decimalsAttr = element.attribute("decimals");
            // A decimals value other than INF rounds the number half up (mode 4 is ROUND_HALF_UP)
            // to that many places. For example, 1234.5678 with decimals 2 becomes 123456.78, then
            // 123457, then 1234.57. With decimals -3, 12345 becomes 12.345, then 12, then 12000.
            if (decimalsAttr != null && decimalsAttr.getText() != null && !decimalsAttr.getText().equals("INF")) {
                BigDecimal bd = new BigDecimal(element.getText());
                int precision = Integer.parseInt(decimalsAttr.getText());
                bd = bd.movePointRight(precision);
                bd = bd.setScale(0, 4);
                bd = bd.movePointLeft(precision);
                return bd.toPlainString();
            }
            return element.getText();
        } catch (Exception e) {
            //解析为数值类型失败，则认为是字符串
            if (element == null) {
                // Non-numeric text or decimals end here and return the raw text. A null element
                // fails on its first access and gives "-".
                return "-";
            }
            
            return element.getText();
        }
    }
	
	public static String getFlowTypeByPeriod(String period) {
		// Any other period, including null or empty, keeps this default.
		String flowType = "2018-2410";
		if (period != null && period.length() > 0) {
			if (period.equals("2002-2174")) {
				flowType = "2018-2420";
			} else if (period.equals("2002-2175")) {
				flowType = "2018-2430";
			} 
		}
		return flowType;
	}
	
	/**
	 * 获取公告名称：产品名称+公告种类+年份+报告期
	 * @param report
	 * @param periodName 报告期名称
	 * @return
	 */
	public static String getGongGaoMingCheng(ReportUpload report, String periodName) {
		// The title is the product name, the template part, then, except for day reports, the
		// year, "年" and the period.
		if(report == null) {
			return null;
		}
		
		StringBuffer wordName = new StringBuffer();
		
		Product product = report.getProduct();
		
		Enumeration type = null;
		
		if (product != null) {
			wordName.append(product.getFullName());
			type = product.getType();
		}
		
		Template template = report.getTemplate();
		// 日常公告模板
		if (report.isDayReport()) {
			// The template must be non-null on the day and interim branches. An unknown day
			// template id adds nothing.
			DayTemplateEnum enums = DayTemplateEnum.parse(template.getIdStr());
			if (enums != null) {
				wordName.append(enums.getValue());
			}
			
		} else if (report.isInterimReport()) {
			// 中期报告
			String typeName = InterimTemplateEnum.parse(template.getIdStr()).getName();
			wordName.append(typeName);
			
			wordName.append(report.getYear());
			wordName.append("年");
			
			if (StringUtils.isNotBlank(periodName)) {
				// This expands the short period suffixes, so "第一季报" becomes "第一季度报告".
				periodName = periodName.replaceAll("季报", "季度报告");
				periodName = periodName.replaceAll("年报", "年度报告");
				periodName = periodName.replaceAll("周报", "周报报告");
				wordName.append(periodName);
			}
		} else {
			
			wordName.append(report.getYear());
			wordName.append("年");
			
			if (StringUtils.isNotBlank(periodName)) {
				periodName = periodName.replaceAll("季报", "季度报告");
				periodName = periodName.replaceAll("年报", "年度报告");
				periodName = periodName.replaceAll("周报", "周报报告");
				wordName.append(periodName);
			}
		}
		
		return wordName.toString();
	}
}
