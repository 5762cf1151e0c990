/*
 * A Callable task that fills one WordFutureModel with a Word stream, so the work can be handed to
 * an executor. call reads the report, service and report type from the model, asks the service for
 * the stream, stores it back and returns the same model.
 */
package net.obsavex.report.word.thread;

import java.util.concurrent.Callable;

import net.obsavex.report.model.Report;
import net.obsavex.report.service.ReportService;
import net.obsavex.report.word.exception.WordException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 线程池
 */
public class WordThreadPool implements Callable<WordFutureModel> {
	Log log = LogFactory.getLog(WordThreadPool.class);
	WordFutureModel wordFutureModel;
	public WordThreadPool(WordFutureModel wordFutureModel) {
		this.wordFutureModel = wordFutureModel;
	}
	/**
	 * Every exception is caught and printed rather than thrown. When one occurs, the model comes
	 * back with its stream left as it was before the call, so callers must check the stream and
	 * not wait for an error.
	 */
	public WordFutureModel call() throws Exception {
		try {
			Report report = wordFutureModel.getReport();
			ReportService reportService = wordFutureModel.getReportService();
			String reportType = wordFutureModel.getReportType();
			wordFutureModel.setBaos(reportService.getWordStream(report.getIdStr(), reportType));  
		} catch (WordException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return wordFutureModel;
	}
}
