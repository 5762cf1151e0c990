/*
 * Locates fund report Excel templates, loads them with Apache POI, and reads the XML file beside
 * each one that maps concepts to cells. getExcelExportConfig turns item and tuple elements into
 * objects through readItem. initOptions fills header values that do not come from the interface.
 * splitCell and splitCellStr turn a cell name into indexes.
 */
package net.obsavex.other.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.other.model.Item;
import net.obsavex.other.model.Tuple;
import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Product;
import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellReference;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 基金日报/月报 Excel 导出：模板（{缓存目录}/fund/excelexport/模板名.xls）与同名 .xml 单元格映射配置。
 */
public final class ReadExcelXmlUtils {

	private static Logger log = Logger.getLogger(ReadExcelXmlUtils.class);

	private static final String EXCEL_DIR = "/fund/excelexport/";

	private ReadExcelXmlUtils() {
	}

	/**
	 * 模板名对应的 xls 文件完整路径。
	 */
	public static String getExcelPath(String templateName) {
		// For example, the cache path /opt/app/cache and the name daily give
		// /opt/app/cache/fund/excelexport/daily.xls.
		return new StringBuilder(XbrlReportConfig.getInstance().getxbrlCachePath()).append(EXCEL_DIR)
				.append(templateName).append(".xls").toString();
	}

	/**
	 * 读取 xls 模板；文件不存在或无法读取时返回 null。
	 */
	public static HSSFWorkbook getHSSFWorkbook(String path) {
		File file = new File(path);
		// A missing path or a directory returns null without logging.
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return new HSSFWorkbook(in);
		} catch (IOException e) {
			log.error("Excel模板读取失败: " + path + ", " + e.getMessage());
			return null;
		} finally {
			// The workbook constructor reads the whole stream, so the stream can be closed before
			// the workbook is used.
			IOUtils.closeQuietly(in);
		}
	}

	/**
	 * 读取模板旁的映射配置（同名 .xml）；配置不存在时返回空列表。
	 */
	public static List<Item> getExcelExportConfig(String path) {
		List<Item> list = new ArrayList<Item>();
		// Replaces the text after the last dot: /x/daily.xls becomes /x/daily.xml.
		File file = new File(path.substring(0, path.lastIndexOf('.')) + ".xml");
		if (!file.isFile()) {
			return list;
		}
		Element root;
		try {
			Document document = new SAXReader().read(file);
			root = document.getRootElement();
		} catch (DocumentException e) {
			// A missing file gives an empty list, but a malformed file stops the export with this
			// exception.
			throw new X27Exception("Excel映射配置读取失败: " + file.getName());
		}
		// Only direct children named item or tuple are read, in document order; other elements are
		// skipped.
		for (Object o : root.elements()) {
			Element el = (Element) o;
			if ("item".equals(el.getName())) {
				list.add(readItem(new Item(), el, null));
			} else if ("tuple".equals(el.getName())) {
				Tuple tuple = (Tuple) readItem(new Tuple(), el, null);
				tuple.setCellFrom(el.attributeValue("cellFrom"));
				tuple.setCellTo(el.attributeValue("cellTo"));
				// An absent or empty reserveRow is taken as 1.
				tuple.setReserveRow(StringUtils.defaultIfEmpty(el.attributeValue("reserveRow"), "1"));
				for (Object c : el.elements("item")) {
					// Children without their own sheet attribute take the tuple's sheet, which
					// readItem has just set.
					tuple.getItemList().add(readItem(new Item(), (Element) c, tuple.getSheet()));
				}
				list.add(tuple);
			}
		}
		return list;
	}

	// 元素名 item/tuple 即配置项类型编码
	private static Item readItem(Item item, Element el, String parentSheet) {
		item.setType(el.getName());
		item.setConceptId(el.attributeValue("conceptId"));
		item.setSegment(el.attributeValue("segment"));
		item.setContextType(el.attributeValue("contextType"));
		item.setCellName(el.attributeValue("cell"));
		// defaultIfEmpty also replaces an empty sheet attribute; for top-level elements the
		// fallback is null.
		item.setSheet(StringUtils.defaultIfEmpty(el.attributeValue("sheet"), parentSheet));
		item.setNotInterfaceValue(el.attributeValue("notInterfaceValue"));
		return item;
	}

	/**
	 * 填充不取自接口的表头选项，键为 指标ID 或 指标ID_份额字母。
	 */
	public static void initOptions(Map<String, String> options, FundManagerInfo fmi, Product product, String endDate) {
		// With no manager info, the two company-name keys are left unset.
		if (fmi != null) {
			options.put(ConceptIdConstants.bianZhiDanWei, fmi.getNameChina());
			options.put(ConceptIdConstants.jiJinGongSiMingCheng, fmi.getNameChina());
		}
		// Both date keys are filled even when product is null.
		options.put(ConceptIdConstants.jieZhiRi, endDate);
		options.put(ConceptIdConstants.jiJinMeiRiJiaoYiBaoGaoRiQi, endDate);
		if (product == null) {
			return;
		}
		options.put(ConceptIdConstants.jiJinDaiMa, product.getTradeCode());
		options.put(ConceptIdConstants.jiJinMingCheng, product.getFullName());
		List<FenJi> fenJiList = product.getFenJiList();
		if (fenJiList == null) {
			return;
		}
		for (FenJi fenJi : fenJiList) {
			// For a segment A, this writes the code and short name under the fund code and fund
			// name keys with the suffix _A.
			String segment = fenJi.getIdentifierByCode();
			// Blank segments are skipped, so no key ends in a bare underscore.
			if (StringUtils.isBlank(segment)) {
				continue;
			}
			options.put(ConceptIdConstants.jiJinDaiMa + "_" + segment, fenJi.getBeginTradeCode());
			options.put(ConceptIdConstants.jiJinMingCheng + "_" + segment, fenJi.getFundShortName());
		}
	}

	/**
	 * 单元格名转为 {列号, 行号}（均从0起），如 "B10" → {1, 9}；格式不对返回 null。
	 */
	public static int[] splitCell(String cellRef) {
		String[] parts = splitCellStr(cellRef);
		if (parts == null) {
			return null;
		}
		// For example, "$b$10" splits into B and 10, giving column index 1 and row index 9; AA
		// would give column 26. A row beyond int range passes the split check but makes parseInt
		// throw NumberFormatException.
		return new int[] { CellReference.convertColStringToIndex(parts[0]), Integer.parseInt(parts[1]) - 1 };
	}

	/**
	 * 单元格名拆为列字母与行号文本，如 "B10" → {"B", "10"}；格式不对返回 null。
	 */
	public static String[] splitCellStr(String cellRef) {
		if (StringUtils.isBlank(cellRef)) {
			return null;
		}
		String ref = cellRef.trim().toUpperCase().replace("$", "");
		int i = 0;
		while (i < ref.length() && ref.charAt(i) >= 'A' && ref.charAt(i) <= 'Z') {
			i++;
		}
		String col = ref.substring(0, i);
		String row = ref.substring(i);
		// Both parts must exist, and the row must be a positive integer with no leading zero, so
		// B0, B010, 10 and B10X all return null.
		if (col.length() == 0 || !row.matches("[1-9][0-9]*")) {
			return null;
		}
		return new String[] { col, row };
	}
}
