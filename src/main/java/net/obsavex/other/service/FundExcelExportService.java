package net.obsavex.other.service;

import java.util.List;
import java.util.Map;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.other.model.Item;
import net.obsavex.product.model.Product;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Excel export of report data. Each method takes the workbook and item list with the data and
 * returns the file bytes.
 */
public interface FundExcelExportService {


	/**
	 * 导出日报数据
	 * @param productLst 基金实体对象
	 * @param formatMap 日报数据
	 * @param fundManagerInfo 基金管理人数据
	 * @return excel文件流的字节数据
	 */
	public byte[] exportDailyReportExcel(List<Product> productLst,Map<String, String> formatMap, FundManagerInfo fundManagerInfo, HSSFWorkbook wb, List<Item> itemLst);


	/**
	 * 导出月报数据
	 * @param product 基金实体对象
	 * @param formatMap 月报数据
	 * @return excel文件字节数据
	 */
	public byte[] exportMonthlyReportExcel(Product product, Map<String, String> formatMap, HSSFWorkbook wb, List<Item> itemLst);

}
