/*
 * Helpers for importing uploaded data: parsing multipart servlet requests into a field map or an
 * item list, loading a class-path properties file, unpacking a zip byte array, and mapping the
 * first sheet of a POI workbook onto bean instances. excel2Entity reads each cell through
 * getCellValue, which turns any cell type into a string, and then converts that string to the
 * property's type. Depending on the method, a failure is either printed and skipped or rethrown as
 * X27Exception.
 */
package net.obsavex.common.util;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;

import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.NumberToTextConverter;

public class ImportUtils {
	/**
	 * Class loader used to resolve properties files by class-path name.
	 */
	private static final ClassLoader CL = ImportUtils.class.getClassLoader();
	/**
	 * 查询得到属性
	 * 
	 * @param req
	 * @return
	 */
	public static Map uploadFieldProperties(HttpServletRequest req) {
		DiskFileItemFactory factory = new DiskFileItemFactory();
		// The in-memory threshold and the request cap are both 100 MB, so any accepted item stays
		// in memory, which the file branch below requires.
		factory.setSizeThreshold(1024 * 1024 * 100);
		ServletFileUpload upload = new ServletFileUpload(factory);
		upload.setSizeMax(1024 * 1024 * 100);
		Map map = new HashMap();
		List<FileItem> items = null;
		try {
			// On a parse failure the trace is printed and an empty map is returned instead of an
			// exception.
			items = upload.parseRequest(req);
		} catch (FileUploadException e) {
			e.printStackTrace();
		}
		if (items == null) {
			return map;
		}
		
		for (FileItem item : items) {
			try {
				// Every item, form field or file, is first stored under its field name as UTF-8
				// text; for a file, the code below replaces this entry with the raw bytes.
				map
						.put(item.getFieldName(), item
								.getString("utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				// A part counts as a file when both its client file name and its field name are
				// non-blank. With several files, the shared keys filestream, filePath and
				// contentType hold the last one.
				if (item.isInMemory()
						&& StringUtils.isNotBlank(item.getName())
						&& StringUtils.isNotBlank(item.getFieldName())) {
					map.put("filestream", item.getInputStream());
					map.put(item.getFieldName(), item.get());
					// Keeps only the text after the last backslash: C:\docs\a.xls gives a.xls, and
					// a name with no backslash is kept whole because lastIndexOf returns -1.
					map.put(item.getFieldName() + "fileName", item.getName()
							.substring(item.getName().lastIndexOf("\\") + 1));
					map.put("filePath", item.getName());
					map.put("contentType", item.getContentType());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * 查询得到参数
	 * 
	 * @param req
	 * @return
	 */
	public static List uploadFields(HttpServletRequest req) {
		DiskFileItemFactory factory = new DiskFileItemFactory();
		// Here both the threshold and the request cap are 5 MB.
		factory.setSizeThreshold(1024 * 1024 * 5);
		ServletFileUpload upload = new ServletFileUpload(factory);
		upload.setSizeMax(1024 * 1024 * 5);
		List<FileItem> items = null;
		try {
			items = upload.parseRequest(req);
		} catch (FileUploadException e) {
			e.printStackTrace();
			throw new X27Exception("解析上传请求失败");
		}
		// A parse failure is thrown as X27Exception.
		return items;
	}
	
	public static Properties getApplicationProperties(String pathName) throws IOException{
		Properties props = new Properties();
		// For a missing resource this is null, and props.load then throws NullPointerException
		// instead of returning empty properties.
		InputStream inputStream = CL.getResourceAsStream(pathName);
		try {
			props.load(inputStream);
		} finally {
			if (inputStream != null) inputStream.close();
		}
		return props;
	}
	
	/** 
     * 处理解压功能 
     * @param data  
     * @return 
     */  
    public static byte[] unZip(byte[] data)   
    {   
        // Only the last entry's bytes are kept. The result is null when there are no entries; an
        // exception is thrown as X27Exception.
        byte[] b = null;   
        try{   
            ByteArrayInputStream bis = new ByteArrayInputStream(data);   
            ZipInputStream zip = new ZipInputStream(bis);   
            while (zip.getNextEntry() != null) {  
                // Each entry is read to its end in 1 KB chunks into a fresh buffer.
                byte[] buf = new byte[1024];   
                int num = -1;   
                ByteArrayOutputStream bos = new ByteArrayOutputStream();   
                while ((num = zip.read(buf, 0, buf.length)) != -1)   
                {   
                    bos.write(buf, 0, num);   
                }   
                b= bos.toByteArray();   
                bos.flush();   
                bos.close();   
            }    
            zip.close();   
            bis.close();   
        }   
        catch(Exception ex){   
            ex.printStackTrace();   
            throw new X27Exception("解压失败");
        }   
        return b;   
    }   
    
    /**
     * 导入excel到实体类的List
     * @param wb
     * @param fields (实体类的属性)
     * @param clazz  (实体类)
     * @return
     */
    public static List excel2Entity(Workbook wb,String[] fields,Class clazz){
    	 List dataLst =new ArrayList();
    	// Only the first sheet is read; column i feeds the property named fields[i], and every row
    	// is tried, so a header row is handled like data.
    	Sheet sheet = wb.getSheetAt(0);
    	// getLastRowNum is zero-based, so +1 is needed to reach the last row.
    	int rowNum = sheet.getLastRowNum()+1;
		for (int r=0;r<rowNum; r++) {
			try {
				Row row = sheet.getRow(r);
				if (row == null)continue;
				Class tempClass = null;
				
					String className = clazz.getName();
					tempClass = Class.forName(className);
					// Each row gets a new instance, so the class needs an accessible no-argument
					// constructor.
					Object obj = tempClass.newInstance();
					for (int i = 0; i < fields.length;  i++) {
						Cell cell = row.getCell(i);
						if(cell!=null){
							PropertyDescriptor pd = new PropertyDescriptor(fields[i],tempClass);
							Method writeMethod = pd.getWriteMethod();
							// The type comes from the getter's return type; a property whose type
							// is not String, java.util.Date or Integer is left unset.
							String type = pd.getReadMethod().getReturnType().getName();
							if(type.equals("java.lang.String")){
								writeMethod.invoke(obj, getCellValue(cell));
							}else if(type.equals("java.util.Date")){
								// Date.valueOf expects yyyy-MM-dd, the format getCellValue gives
								// date-formatted cells, and returns a java.sql.Date, which is a
								// java.util.Date.
								writeMethod.invoke(obj, Date.valueOf(getCellValue(cell)));
							}else if(type.equals("java.lang.Integer")){
								// NumberToTextConverter writes whole numbers without a fraction,
								// so 42.0 becomes "42" and parses, while 42.5 does not.
								writeMethod.invoke(obj, new Integer(getCellValue(cell)));
							}
						}
					}
					dataLst.add(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
		} 
    	return dataLst;
    }
    
    private static String getCellValue(Cell cell) {
        String ret = null;
        try{
        switch (cell.getCellType()){
        case Cell.CELL_TYPE_NUMERIC:{
        	
        	// A date-formatted numeric cell is rendered as yyyy-MM-dd in the default time zone,
        	// which drops the time of day.
        	if (DateUtil.isCellDateFormatted(cell)) {    
        		java.util.Date theDate = cell.getDateCellValue();  
        		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        		ret = simpleDateFormat.format(theDate);
        	}
        	else{
        		ret =  NumberToTextConverter.toText(cell.getNumericCellValue());
        	}
            break;
        }
        case Cell.CELL_TYPE_STRING:{
            ret = cell.getRichStringCellValue().getString();
            break;
        }
        case Cell.CELL_TYPE_BOOLEAN:{
            ret = String.valueOf(cell.getBooleanCellValue());
            break;
        }
        case Cell.CELL_TYPE_FORMULA:{
            // evaluate the formula in place and read the resulting value
        	CreationHelper crateHelper = cell.getSheet().getWorkbook().getCreationHelper();
            FormulaEvaluator evaluator = crateHelper.createFormulaEvaluator();
            // evaluateInCell overwrites the formula with its computed value and returns the same
            // cell, so the recursive call sees a numeric, string, boolean or error cell.
            ret= getCellValue(evaluator.evaluateInCell(cell));
            break;
        }
        case Cell.CELL_TYPE_BLANK:{
            ret = "";
            break;
        }
        case Cell.CELL_TYPE_ERROR:{
            ret = null;
            break;
        }
        default:
            ret = null;
            break;
        }
        }catch(Exception e){
        	e.printStackTrace();
        	// Any read failure, including formula evaluation, becomes X27Exception, which the
        	// catch in excel2Entity turns into a skipped row.
        	throw new X27Exception("读取单元格失败，请检查文件");
        }
        return ret;
    }
}
