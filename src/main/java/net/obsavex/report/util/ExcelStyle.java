/*
 * Builds Apache POI cell styles for the one .xlsx workbook given to the constructor. Each getter
 * creates a fresh CellStyle and a fresh Font inside that workbook and returns the style, so every
 * call adds to the workbook's style and font tables. Callers should therefore fetch a style once
 * and reuse it across cells rather than call a getter per cell. Fixed-look getters cover titles,
 * column headers, data cells and three header sizes, while two getters take the alignment, border
 * width or font size as arguments.
 */
package net.obsavex.report.util;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * EXCEL样式
 */
public class ExcelStyle {
	/**
	 * Workbook that owns every style and font made here; POI only lets a style be applied to cells
	 * of the workbook that created it.
	 */
	private XSSFWorkbook wb;
	
	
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
		font.setFontHeightInPoints((short) 10);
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
	public CellStyle getTou3CellStyle(){
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setBorderBottom(CellStyle.BORDER_NONE);
		cellStyle.setBorderLeft(CellStyle.BORDER_NONE);
		cellStyle.setBorderRight(CellStyle.BORDER_NONE);
		cellStyle.setBorderTop(CellStyle.BORDER_NONE);
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 10);
		cellStyle.setFont(font);
		return cellStyle;
	}
	
	
	/**
	 * Excel-头部样式，对齐方式与边框可指定
	 */
	public CellStyle getTou4CellStyle(short align, short borderWidth, Object ...objects){
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(align);
		cellStyle.setBorderBottom(borderWidth);
		cellStyle.setBorderLeft(borderWidth);
		cellStyle.setBorderRight(borderWidth);
		cellStyle.setBorderTop(borderWidth);
		Font font = wb.createFont();
		font.setFontName("宋体");
		font.setFontHeightInPoints((short) 11 );
		cellStyle.setFont(font);
		return cellStyle;
	}
	
	
	/**
	 * Excel-头部样式，字号可指定
	 */
	public CellStyle getTou5CellStyle(short fontSize, Object ...objects){
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
		cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyle.setBorderRight(CellStyle.BORDER_THIN);
		cellStyle.setBorderTop(CellStyle.BORDER_THIN);
		cellStyle.setWrapText(true);
		Font font = wb.createFont();
		font.setFontName("宋体");
		font.setFontHeightInPoints(fontSize );
		cellStyle.setFont(font);	
		return cellStyle;
	}
	
	

	/**
	 * A null workbook makes each getter throw NullPointerException on its first line.
	 */
	public ExcelStyle(XSSFWorkbook wb){
		this.wb = wb;
	}
	
	
}
