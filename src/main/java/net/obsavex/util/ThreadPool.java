/*
 * Renders a report to an in-memory Excel stream as a Callable task that an executor can run. The
 * FutureModel supplies the report and the ExcelService. The same FutureModel is returned with its
 * byte stream set on success, or set to null when the export returns a nonzero code or writes no
 * bytes.
 */
package net.obsavex.util;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import javax.xml.transform.stream.StreamResult;

import net.obsavex.common.template.model.Template;
import net.obsavex.report.model.Report;
import net.obsavex.report.service.ExcelService;
import net.obsavex.x27.exception.X27Exception;

public class ThreadPool implements Callable<FutureModel>{

	FutureModel excelFutureModel;
	
	public ThreadPool(FutureModel excelFutureModel) {
		this.excelFutureModel = excelFutureModel;
	}
		
	public FutureModel call() throws Exception {
		try {  
			Report report = excelFutureModel.getReport();
			ExcelService excelService = excelFutureModel.getExcelService();
			Template template = report.getTemplate();
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    StreamResult xlResult = null;
			
			xlResult = new StreamResult();
			xlResult.setOutputStream(bos);
			
			// exportExcel writes into bos through the StreamResult. Only a return of 0 together
			// with at least one written byte counts as success.
			int boo = excelService.exportExcel(report, template, xlResult);
			if (boo == 0 && bos != null && bos.size() > 0) {
				excelFutureModel.setBaos(bos);
			} else {
				excelFutureModel.setBaos(null);
			}
	    } catch (Exception e) {  
	    	throw new X27Exception("word异常");  
	    }  
		return excelFutureModel;  
		
	}

}
