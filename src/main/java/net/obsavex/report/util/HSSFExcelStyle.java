/*
 * Builds Apache POI cell styles for the one .xls workbook given to the constructor, with the same
 * title, column, data and three header styles as ExcelStyle. Each getter creates a new CellStyle
 * and Font in the workbook on every call. The .xls format caps how many cell styles a workbook may
 * hold, so a style should be fetched once and reused. It differs from ExcelStyle in three places:
 * the title is 11-point, the column style has a grey fill, and the third header is 12-point.
 */
package net.obsavex.report.util;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * EXCEL样式
 */
public class HSSFExcelStyle {
	/**
	 * Workbook that owns all styles and fonts made here; styles cannot be applied to another
	 * workbook's cells.
	 */
	private HSSFWorkbook wb;

	/**
	 * 标题样式
	 */
	public CellStyle getTitleCellStyle(){
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setBorderBottom(CellStyle.BORDER_NONE);
		cellStyle.setBorderLeft(CellStyle.BORDER_NONE);
		cellStyle.setBorderRight(CellStyle.BORDER_NONE);
		cellStyle.setBorderTop(CellStyle.BORDER_NONE);
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 11);
		font.setBoldweight(Font.BOLDWEIGHT_BOLD);
		cellStyle.setFont(font);
		return cellStyle;
	}

	/**
	 * 栏目样式
	 */
	public CellStyle getColumnCellStyle(){
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setWrapText(true);
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER_SELECTION);
		cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
		cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyle.setBorderRight(CellStyle.BORDER_THIN);
		cellStyle.setBorderTop(CellStyle.BORDER_THIN);
		// The colour only shows because the fill pattern on the next line is SOLID_FOREGROUND;
		// without a pattern the cell stays unfilled.
		cellStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
		cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 10);
		font.setBoldweight(Font.BOLDWEIGHT_BOLD);
		cellStyle.setFont(font);
		return cellStyle;
	}

	/**
	 * Excel-数据单元格样式
	 */
	public CellStyle getDataCellStyle(){
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
		cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyle.setBorderRight(CellStyle.BORDER_THIN);
		cellStyle.setBorderTop(CellStyle.BORDER_THIN);

		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 10);
		cellStyle.setFont(font);
		return cellStyle;
	}

	/**
	 * Excel-头部样式
	 */
	public CellStyle getTou1CellStyle(){
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setBorderBottom(CellStyle.BORDER_NONE);
		cellStyle.setBorderLeft(CellStyle.BORDER_NONE);
		cellStyle.setBorderRight(CellStyle.BORDER_NONE);
		cellStyle.setBorderTop(CellStyle.BORDER_NONE);
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 24);
		font.setBoldweight(Font.BOLDWEIGHT_BOLD );
		cellStyle.setFont(font);
		return cellStyle;
	}


	/**
	 * Excel-头部样式
	 */
	public CellStyle getTou2CellStyle(){
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setBorderBottom(CellStyle.BORDER_NONE);
		cellStyle.setBorderLeft(CellStyle.BORDER_NONE);
		cellStyle.setBorderRight(CellStyle.BORDER_NONE);
		cellStyle.setBorderTop(CellStyle.BORDER_NONE);
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 14);
		font.setBoldweight(Font.BOLDWEIGHT_BOLD );
		cellStyle.setFont(font);
		return cellStyle;
	}


	/**
	 * Excel-头部样式
	 */
	public CellStyle getTou3CellStyle()	{
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setBorderBottom(CellStyle.BORDER_NONE);
		cellStyle.setBorderLeft(CellStyle.BORDER_NONE);
		cellStyle.setBorderRight(CellStyle.BORDER_NONE);
		cellStyle.setBorderTop(CellStyle.BORDER_NONE);
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 12);
		cellStyle.setFont(font);
		return cellStyle;
	}

	public HSSFExcelStyle(HSSFWorkbook wb){
		this.wb = wb;
	}
}
