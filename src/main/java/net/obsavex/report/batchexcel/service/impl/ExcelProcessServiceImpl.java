/*
 * Reads XML mapping files from the fund/batchexcel directory under the configured cache root,
 * parsing them with dom4j's SAXReader. getConfigByMenuXml lists the sheet names in a file the
 * caller names. getXMLConfig turns the fixed mapping file into a tree string of sheets and their
 * items. Both methods turn any read or parse failure into an X27Exception and close their stream
 * in finally, ignoring errors on close.
 */
package net.obsavex.report.batchexcel.service.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.template.model.Template;
import net.obsavex.product.model.ProductHoliday;
import net.obsavex.report.batchexcel.service.ExcelProcessService;
import net.obsavex.report.model.Report;
import net.obsavex.report.service.impl.BaseReportServiceImpl;
import net.obsavex.report.txt.NetValueTextFenJiModel;
import net.obsavex.report.validate.util.ValidateConfig;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.xbrl.ent.instance.template.Tfact;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class ExcelProcessServiceImpl extends BaseReportServiceImpl implements ExcelProcessService {

	/**
	 * Read once, when the class loads.
	 */
	private static String xbrlCachePath = XbrlReportConfig.getInstance().getxbrlCachePath();//获取报表配置根路径

	@Override
	protected void extractDataChild(Report report, Template template, InputSource xulSource, boolean extractData,
			byte[] pad, boolean isBankEng, List<NetValueTextFenJiModel> netlist) throws IOException {

	}

	@Override
	protected List<Tfact> getTfacts(Report report, String id, String moudle) {
		return null;
	}

	@Override
	protected List<ProductHoliday> getPorHolidayList(String... productids){
		return null;
	}
	/**
	 * 读取Excel导入导出映射XML文件中Sheet名称
	 */
	@Override
	public List getConfigByMenuXml(String fileName) {
		String path = new StringBuffer(xbrlCachePath).append("/fund/batchexcel/" + fileName).toString();// 映射文件路径
		InputStream in = null;
		List list = new ArrayList();
		try {
			File baseDir = new File(new StringBuffer(xbrlCachePath).append("/fund/batchexcel").toString()).getCanonicalFile();
			File file = new File(path).getCanonicalFile();
			// Both paths are made canonical first, so a fileName such as "../x.xml" resolves
			// outside the base directory and is rejected. The trailing separator also rejects the
			// base directory itself and sibling directories whose names start with batchexcel.
			if (!file.getPath().startsWith(baseDir.getPath() + File.separator)) {
				throw new X27Exception("映射文件读取失败");
			}
			in = new FileInputStream(file);
			SAXReader saxReader = new SAXReader();
			Document document = saxReader.read(in);
			Element rootElement = document.getRootElement();
			List elementList = rootElement.elements();
			for (int i = 0; i < elementList.size(); i++) {
				Element item = (Element) elementList.get(i);
				// Only direct children of the root named sheet count, and a sheet without a name
				// attribute adds a null entry.
				if ("sheet".equals(item.getName())) {
					list.add(item.attributeValue("name"));
				}
			}
		} catch (Exception ex) {
			// Every failure, including the path check above, leaves as an X27Exception with this
			// same message.
			throw new X27Exception("映射文件读取失败");
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception ex) {
				ex = null;
			}
		}
		return list;
	}

	/**
	 * 读取Excel导入导出映射XML文件
	 */
	@Override
	public String getXMLConfig() {
		String path = new StringBuffer(xbrlCachePath).append("/fund/batchexcel/fixed_batch_excel.xml").toString();// 映射文件路径
		InputStream in = null;
		LinkedList<Object> confList = new LinkedList<Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		try {
			in = new FileInputStream(path);
			SAXReader saxReader = new SAXReader();
			Document document = saxReader.read(in);
			Element rootElement = document.getRootElement();
			ValidateConfig validateConfig = new ValidateConfig();
			List elementList = rootElement.elements();
			// This flag is never changed, so every node is emitted unchecked.
			boolean checked = false;// 是否选中节点
			for (int i = 0; i < elementList.size(); i++) {
				Element element = (Element) elementList.get(i);
				if ("sheet".equals(element.getName())) {
					List itemList = element.elements();
					int itemNum = 0;// 项目子节点数量
					StringBuffer sbItem = new StringBuffer();
					for (int j = 0; j < itemList.size(); j++) {
						Element item = (Element) itemList.get(j);
						if ("item".equals(item.getName())) {
							if (itemNum > 0) {
								sbItem.append(",");
							}
							itemNum++;
							sbItem.append("{");
							// Keys are unquoted and values sit in single quotes, so the result is
							// a JavaScript object literal rather than strict JSON.
							sbItem.append("idstr : " + ("'" + item.attributeValue("conceptId") + "'" + ","));
							sbItem.append("text : " + ("'" + item.attributeValue("text") + "'" + ","));
							sbItem.append("leaf : true,");
							sbItem.append("checked : " + checked);
							sbItem.append("}");
						}
					}
					// A comma is needed only when this sheet adds output and something was already
					// written after the opening bracket. A sheet with no items adds nothing.
					if (itemNum > 0 && sb.length() > 1) {
						sb.append(",");
					}
					// A sheet with two or more items becomes a parent node, and its idstr is its
					// index among all root children, not only among sheets. For example, if the
					// third child is sheet A with items x and y, the output gains {idstr : 2,text
					// : 'A',leaf : false,checked : false,children: [...]}. A sheet with one item
					// adds only that leaf.
					if (itemNum > 1) {
						sb.append("{");
						sb.append("idstr : " + (i + "," ));
						sb.append("text : " + ("'" + element.attributeValue("name") + "'" + ","));
						sb.append("leaf : false,");
						sb.append("checked : " + checked);
						sb.append(",children: [");
						sb.append(sbItem);
						sb.append("]}");
					} else {
						sb.append(sbItem);
					}
				}
			}
			sb.append("]");
		} catch (FileNotFoundException e) {
			throw new X27Exception("Excel映射文件目录未找到");
		} catch (Exception e) {
			throw new X27Exception("Excel导入导出映射文件读取失败");
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception ex) {
				ex = null;
			}
		}
		return sb.toString();
	}
}
