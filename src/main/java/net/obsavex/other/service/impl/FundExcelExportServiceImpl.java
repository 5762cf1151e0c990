/*
 * Fills an HSSF Excel template with fund report facts and returns the finished workbook as bytes.
 * Both exports first check the report period code and ask ReportService.getDataByTfact for facts
 * keyed by concept id. They then walk the configured items from last to first: single items go
 * into their named cells, and tuple members repeat down successive rows, with styled rows inserted
 * when the facts need more rows than the template reserves. Items flagged isNotInterfaceValue take
 * their value from the options map instead of the facts. The monthly export covers one product
 * from the first day of endDate's month, while the daily export stacks several products for
 * endDate alone, one row offset per product.
 */
package net.obsavex.other.service.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.other.model.FileInfo;
import net.obsavex.other.model.Item;
import net.obsavex.other.model.TfactTypeEnum;
import net.obsavex.other.model.Tuple;
import net.obsavex.other.service.FundExcelExportService;
import net.obsavex.other.util.ReadExcelXmlUtils;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.model.Report;
import net.obsavex.report.service.ReportService;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnumericImpl;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellUtil;

/**
 * Collaborators arrive through setters, so reportService must be set before either export method
 * runs.
 */
public class FundExcelExportServiceImpl implements FundExcelExportService {

	private ProductService productService;
	
	private ReportService reportService;
	
	/**
	 * Both setCellValue overloads use this to record cells that could not be written, instead of
	 * throwing.
	 */
	protected static Logger log = Logger.getLogger(FundExcelExportServiceImpl.class);

	public void setProductService(ProductService productService) {
		this.productService = productService;
	}

	public void setReportService(ReportService reportService) {
		this.reportService = reportService;
	}

	/**
	 * Returns null when wb is null or the period is not the monthly one. If itemList is empty or
	 * endDate is blank, nothing is filled and the template's bytes are returned unchanged. endDate
	 * must begin with a four-digit year and contain a '-' before the day part.
	 */
	public byte[] exportMonthlyReportExcel(Product product,Map<String, String> options,HSSFWorkbook wb, List<Item> itemList)
			 {
		if(wb==null)return null;
		String endDate=options.get("endDate");

		if(itemList!=null&&itemList.size()>0&&StringUtils.isNotBlank(endDate)){
			Tuple tuple = null; 
			Report report = new Report(product);
			
			String year = endDate.substring(0, 4);
			String startDate = null;
			
			report.setYear(java.lang.Integer.valueOf(year));
			Enumeration enu = new Enumeration(options.get("menuPeriod"));
			report.setPeriod(enu);
			
			if ("2018-2460".equals(enu.getCode())) {//基金月度报表
				// For example, "2018-06-30" becomes "2018-06-01", so the fetch spans the month
				// that endDate falls in.
				startDate = endDate.substring(0, endDate.lastIndexOf("-")) + "-01";
			}else{
				return null;
			}
			
			java.util.Map<String, List<List<java.util.Map<String, Tfact>>>> tfactMap = reportService.getDataByTfact(itemList, product,
					startDate, endDate, report);

			// Walking backwards fills lower items before rows are inserted above them, so
			// shiftRows carries their written cells down with them. Template cell names for items
			// still to be visited stay valid, provided the list runs top to bottom in the sheet.
			for (int i = itemList.size()-1; i >= 0; i--) {
				Item item = itemList.get(i);	
				HSSFSheet sheet = wb.getSheet(item.getSheet());
				
				switch (item.getType()) {
				case Item:					
						if(item.isNotInterfaceValue()){
							// The key is the concept id, followed by "_" and the segment value
							// when a segment is set.
							String value=options.get(getElementKey(item));
							setCellValue(value,item,sheet);
						}else{
							Titem titem=getItemByMap(tfactMap,item);
							//根据命名单元格的名称设置单元格值
							setCellValue(titem,item,sheet);
						}
					break;
				case Tupel:
					// continue here skips to the next item, not merely out of the switch.
					if(item.isNotInterfaceValue())continue;
					
					tuple = (Tuple) item;
					List<List<Map<String, Tfact>>> tfactList=tfactMap.get(tuple.getConceptId());
					Integer reserveRow=tuple.getReserveRow();
					
					if(tfactList!=null&&tfactList.size()!=0){
						//监管报表的行和模板的行不一致 插入行
						if(tfactList.size()>reserveRow&&StringUtils.isNotBlank(tuple.getCellFrom())){
							int cr[]=ReadExcelXmlUtils.splitCell(tuple.getCellFrom());
							insertRow(sheet,cr[1],tfactList.size()-reserveRow);
						}
						
						for(int j=0;j<tfactList.size();j++){
							List<Map<String, Tfact>> tfacts=tfactList.get(j);	
							List<Item> items=tuple.getItemList();
							if(items==null||items.size()==0||tfacts==null||tfacts.size()==0)continue;
							
							// Every map inside occurrence j writes to the same row offset j.
							for (Map<String, Tfact> tmpTfactMap : tfacts) {
								for(Item tmpItem: items){
									if(tmpItem.isNotInterfaceValue())continue;
									
									Tfact tfact =tmpTfactMap.get(tmpItem.getConceptId());
									if(tfact instanceof Titem){
										String cr[]=null;
										if(StringUtils.isNotBlank(tmpItem.getCellName())){
											cr=ReadExcelXmlUtils.splitCellStr(tmpItem.getCellName());
										}
										
										if(cr==null)continue;
										
										// For example, a member cell "B10" with j=2 gives "B12". A
										// throwaway Item carries the shifted name into
										// setCellValue.
										Integer rowNum=Integer.valueOf(cr[1])+j;
										Item newItem=new Item();
										newItem.setCellName(cr[0]+rowNum);
										Titem titem=(Titem)tfact;
										setCellValue(titem,newItem,sheet);
									}
								}
							}
							
						}
					}
					
					break;
				default:
					break;
				}
			}
		}
		
		
		//生成HSSFWorkbook
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<FileInfo> fis = new ArrayList<FileInfo>();
		FileInfo fi = new FileInfo();
		try {
			// An IOException is only printed, and the result then depends on whatever reached the
			// stream.
			wb.write(out);
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
					
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		// Null signals that nothing was written.
		if(out!=null&&out.size()>0){
			return out.toByteArray();
		}
		return null;
	}
	
	/**
	 * Consults only the first occurrence's first map. Returns null when any level is missing or
	 * the fact is not a Titem, and setCellValue ignores a null fact.
	 */
	private Titem getItemByMap(java.util.Map<String, List<List<java.util.Map<String, Tfact>>>> tfactMap,Item item)
	{
		Titem titem=null;
		
		List<List<java.util.Map<String, Tfact>>> list=tfactMap.get(item.getConceptId());
		if(list!=null&&list.size()>0){
			java.util.List<java.util.Map<String, Tfact>> mapList=list.get(0);
			
			if(mapList!=null&&mapList.size()>0){
				java.util.Map<String, Tfact> innerMap=mapList.get(0);
				if(innerMap!=null&&!innerMap.isEmpty()){
					Tfact tfact=innerMap.get(item.getConceptId());
					if(tfact!=null&&tfact instanceof Titem){
						titem=(Titem)tfact;
					}
				}	
			}
		}
		
		return titem;
	}


	/**
	 * Each product contributes one fact map, fetched with endDate as both start and end. Products
	 * whose map is empty are dropped, so the position in mapList, not the product index, decides
	 * row offsets. Returns null for a missing workbook, items, endDate or products, or for a
	 * period other than the daily one.
	 */
	public byte[] exportDailyReportExcel(List<Product> products, Map<String, String> options
			, FundManagerInfo fundManagerInfo,HSSFWorkbook wb, List<Item> itemList)
			 {
		if(wb==null)return null;
		String endDate=options.get("endDate");
		
		if(itemList==null||itemList.size()==0||StringUtils.isBlank(endDate))return null;
		if(products==null||products.size()==0)return null;
		
		Enumeration enu = new Enumeration(options.get("menuPeriod"));
		
		String year = endDate.substring(0, 4);

		if (!"2018-2440".equals(enu.getCode())) 
		{//基金日度报表
			return null;
		}
		
		int proSize=products.size();
		
		List<java.util.Map<String, List<List<java.util.Map<String, Tfact>>>>> mapList =new ArrayList<java.util.Map<String, List<List<java.util.Map<String, Tfact>>>>>();
		
		for (int proNum = 0; proNum < products.size(); proNum++) {
			Product product = products.get(proNum);
			ReadExcelXmlUtils.initOptions(options, fundManagerInfo, product, endDate);
			
			Report report = new Report(product);
			report.setYear(java.lang.Integer.valueOf(year));
			report.setPeriod(enu);
		    
			java.util.Map<String, List<List<java.util.Map<String, Tfact>>>> tfactMap= reportService.getDataByTfact(itemList, product,
							endDate, endDate, report);
			
			if(tfactMap!=null&&tfactMap.size()>0){
				mapList.add(tfactMap);
			}
		}
		
		// When no product returned facts, only option-sourced values are written.
		boolean sqlDataIsNull=mapList.size()==0?true:false;
		for (int i = itemList.size() - 1; i >= 0; i--) 
		{
			Item item = itemList.get(i);	
			HSSFSheet sheet = wb.getSheet(item.getSheet());
			
			switch (item.getType()) 
			{
			case Item:
					// Interface items keep "" here, which setCellValue skips, so their cells are
					// filled only from the facts below.
					String value="";
					if(item.isNotInterfaceValue()){
						value=options.get(getElementKey(item));
					}
					setCellValue(value,item,sheet);
				break;
			case Tupel://重复项不填值
				break;
			default:
				break;
			}
		
			if(!sqlDataIsNull)
			{
				// Reset for each item, so a tuple inserts rows at most once even though it is
				// visited once per product.
				int insertRowNum=0;
				for(int mapNum=0;mapNum<mapList.size();mapNum++) 
				{
					java.util.Map<String, List<List<java.util.Map<String, Tfact>>>> tfactMap =mapList.get(mapNum);
					if(tfactMap.isEmpty())continue;
					
					switch (item.getType()) 
					{
						case Item:
							{
								// Every product writes to this same cell, so the last product in
								// mapList that has a value is what remains.
								Titem titem =null;
								if(!item.isNotInterfaceValue()){
									titem=getItemByMap(tfactMap,item);
								}
								
								//根据命名单元格的名称设置单元格值
								setCellValue(titem,item,sheet);
							}
							break;
						case Tupel:
							Tuple tuple = (Tuple) item;
							List<List<Map<String, Tfact>>> tfactList=tfactMap.get(tuple.getConceptId());
							Integer reserveRow=tuple.getReserveRow();
							
							if(tfactList!=null&&tfactList.size()!=0){
								//监管报表的行数和默认模板的行数不一致，则同一单个重复项的插入到相应的位置
								if(mapList.size()>reserveRow&&StringUtils.isNotBlank(tuple.getCellFrom())){
									int cr[]=ReadExcelXmlUtils.splitCell(tuple.getCellFrom());
									if(insertRowNum==0){//每个表只需要插入一次
										insertRowNum=mapList.size()-reserveRow;//插入行=监管报表的数值 - 默认模板的重复项的预留行数
										insertRow(sheet,cr[1],insertRowNum);
									}	
								}
								
								for(int j=0;j<tfactList.size();j++){
									List<Map<String, Tfact>> tfacts=tfactList.get(j);	
									List<Item> items=tuple.getItemList();
									if(items==null||items.size()==0||tfacts==null||tfacts.size()==0)continue;
									
									for (Map<String, Tfact> tmpTfactMap : tfacts) {
										for(Item tmpItem: items){
											if(tmpItem.isNotInterfaceValue())continue;
											
											Tfact tfact =tmpTfactMap.get(tmpItem.getConceptId());
											if(tfact instanceof Titem){
												String cr[]=null;
												if(StringUtils.isNotBlank(tmpItem.getCellName())){
													cr=ReadExcelXmlUtils.splitCellStr(tmpItem.getCellName());
												}
												
												if(cr==null)continue;
												
												// Product mapNum's occurrence j lands at base row +
												// mapNum + j. For example, "C8" becomes "C9" for the
												// second product's first occurrence.
												Integer rowNum=Integer.valueOf(cr[1])+mapNum+j;
												Item newItem=new Item();
												newItem.setCellName(cr[0]+rowNum);
												Titem titem=(Titem)tfact;
												setCellValue(titem,newItem,sheet);
											}
										}
									}
								}
							}
							break;
						default:
							break;
						}
				}
			}
		}
		//生成HSSFWorkbook
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			wb.write(out);
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
					
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		if(out!=null&&out.size()>0){
			return out.toByteArray();
		}
		return null;
	}

	
	/**
	 * 获取Item或数值含分部的键值
	 * @param item
	 * @return
	 */
	private String getElementKey(Item item) {
		// Exports look up option values by this key.
		StringBuilder sb = new StringBuilder();
		sb.append(item.getConceptId());
		if (item.getSegment() != null) {
			sb.append("_");
			sb.append(item.getSegment().getValue());
		}
		return sb.toString();
	}

	/**
	 * 获取Item或数值含分部的键值
	 * @param conceptId
	 * @param segemnt
	 * @return
	 */
	private String getElementKey(String conceptId, String segemnt) {
		StringBuilder sb = new StringBuilder();
		sb.append(conceptId);
		if (StringUtils.isNotBlank(segemnt)) 	{
			sb.append("_");
			sb.append(segemnt);
		}
		return sb.toString();
	}
	
	private void setCellValue(String value,Item item,HSSFSheet sheet){
		// A blank value leaves the template cell as it was.
		if(sheet==null||StringUtils.isBlank(value)){
			return ;
		}
		
		String cellNameStr=item.getCellName();
		
		if(StringUtils.isBlank(cellNameStr)||sheet == null)
		return;

		// cr[0] is used as the column index and cr[1] as the row index, and any other shape is
		// ignored.
		int cr[]=ReadExcelXmlUtils.splitCell(cellNameStr);
		
		if(cr==null||cr.length!=2)return;

		try {
			HSSFRow row = sheet.getRow(cr[1]);
		
			// Rows missing from the template are never created, so a cell name past the defined
			// rows writes nothing.
			if (row == null) {
				return ;
			}
			HSSFCell cell = row.getCell(cr[0]);
			if (cell == null){
				 cell = row.createCell(cr[0]);
			}
			try {
				// Numeric text such as "12.50" is stored as the number 12.5, and anything else as
				// a string.
				Double doubleValue=Double.valueOf(value);
				cell.setCellValue(doubleValue);
			} catch (NumberFormatException e) {
				cell.setCellValue(value);
			}
			
		} catch (Exception e) {
			log.error(sheet.getSheetName()+": "+cellNameStr+",配置错误!"+e.getMessage());
		} 
	
	}
	
	
	/**
	 * 根据命名单元格的名称设置单元格值
	 * @param tfact
	 * @param item
	 * @param sheet
	 */
	private void setCellValue(Tfact tfact,Item item,HSSFSheet sheet){
		// A null fact or sheet writes nothing.
		if(tfact==null||sheet==null){
			return ;
		}
		
		String cellNameStr=item.getCellName();
		
		if(StringUtils.isBlank(cellNameStr))return ;
		
		int cr[]=ReadExcelXmlUtils.splitCell(cellNameStr);
		
		if(cr==null||cr.length!=2)return ;
		
		try {
			HSSFRow row = sheet.getRow(cr[1]);
			if (row == null) {
				return ;
			}
			
			HSSFCell cell = row.getCell(cr[0]);
			
			if (cell == null) {
				cell = row.createCell(cr[0]);
			}
			
			// By this point the cell may already have been created, even though nothing will be
			// written to it.
			if(!(tfact instanceof Titem))return;
			
			Titem titem=(Titem) tfact;
			
			if(StringUtils.isBlank(titem.getValue())){
				return;
			}
			
			// Non-numeric facts still become numeric cells when their text parses as a double.
			if(tfact instanceof TnonNumericImpl){
				try {
					Double doubleValue=Double.valueOf(titem.getValue());
					cell.setCellValue(doubleValue);
				} catch (NumberFormatException e) {
					cell.setCellValue(titem.getValue());
				}
			}else if(tfact instanceof TnumericImpl){
				TnumericImpl num=(TnumericImpl)	tfact;
				
				String decimal = num.getDecimals();
				
				BigDecimal bigValue=null;
				
				Integer decimalInt=0;
				
				// If the value does not parse, bigValue stays null and nothing is written. If only
				// decimals fails to parse, decimalInt stays 0.
				try {
					bigValue=new BigDecimal(titem.getValue());		
					decimalInt=new Integer(decimal);					
				} catch (Exception e) {
					
				}
				
				if(bigValue!=null){
					HSSFWorkbook wb =sheet.getWorkbook();
					if (wb instanceof HSSFWorkbook) {
						HSSFDataFormat dataFormat = wb.createDataFormat();
						// The "@" text format together with a plain string keeps the declared
						// scale visible. For example, "1234.5" with decimals "2" shows "1234.50"
						// instead of a number Excel would reformat.
						CellUtil.setCellStyleProperty(cell, CellUtil.DATA_FORMAT, dataFormat.getFormat("@"));//设置单元格格式为文本
						
						// setScale without a rounding mode throws ArithmeticException when digits
						// would be dropped, such as "1.234" with decimals "2". The outer catch
						// logs it and the cell stays blank.
						cell.setCellValue(bigValue.setScale(decimalInt).toPlainString());
						
					}			
				}
			}
			
		} catch (Exception e) {
			log.error(sheet.getSheetName()+": "+cellNameStr+",配置错误!"+e.getMessage());
		} 
        
	}
	
	
	 /**
	  * 在sheet的第X行添加decreaseelRow空行
	 * @param sheet
	 * @param startRow  第X行
	 * @param decreaseelRow 空行
	 */
	private static void insertRow(HSSFSheet sheet,int startRow,int decreaseelRow){
		  // Moves rows from startRow to the last row down by decreaseelRow, keeping their heights.
		  // For example, with startRow 10 and a count of 2, old row 10 lands at 12, and rows 10
		  // and 11 are left empty.
		  sheet.shiftRows(startRow, sheet.getLastRowNum(), decreaseelRow, true, false);
		  int lastRowParct=startRow+decreaseelRow;
		  // The moved original start row serves as the style template. If it does not exist, the
		  // gap is left without rows.
		  HSSFRow  sourceRowParct =sheet.getRow(lastRowParct);
		  if(sourceRowParct==null){
			  return;
		  }
		  for (int i = 0; i < decreaseelRow; i++) { 
	            HSSFRow sourceRow = null;  
	            HSSFCell sourceCell = null;  
	            HSSFCell targetCell = null;  
	            // Each new row gets the template's height, and for every cell position in the
	            // template, a cell with its style and type but no value.
	            sourceRow = sheet.createRow(startRow);
	            sourceRow.setHeight(sourceRowParct.getHeight());
	            for (int m = sourceRowParct.getFirstCellNum(); m < sourceRowParct  
	                    .getLastCellNum(); m++) {  
	                sourceCell = sourceRow.createCell(m); 
	                targetCell =sourceRowParct.getCell(m);
	                if(targetCell!=null){
	                	sourceCell.setCellStyle(targetCell.getCellStyle());
	                	sourceCell.setCellType(targetCell.getCellType());
	                }
	            } 
	            startRow++;
	        } 
	}	
}
