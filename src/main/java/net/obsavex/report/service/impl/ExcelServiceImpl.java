/*
 * Moves daily report data between XBRL instances and Excel workbooks through ExcelBridge. Both
 * directions first fetch the report's note numbers from noteNumberManager, build a WrappedXbrlUtil
 * for the template, and wrap the report with its fund manager's code. exportExcel then fills a
 * ReportSetting from the wrapped view and writes the instance into the template's Excel file.
 * importExcel also applies the product's decimal precisions and returns a new writable instance.
 * The injected managers must be set before use, and importExcel additionally needs
 * fundPrecisionManager.
 */
package net.obsavex.report.service.impl;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stream.StreamResult;

import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.fund.manager.FundPrecisionManager;
import net.obsavex.fund.manager.NoteNumberManager;
import net.obsavex.fund.model.FundPrecision;
import net.obsavex.report.model.Report;
import net.obsavex.report.service.ExcelService;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.impl.WrapXbrlInstanceFactory;
import net.obsavex.xbrl.excel.ExcelBridge;
import net.obsavex.xbrl.excel.ReportSetting;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.xml.sax.InputSource;

import system.io.FastByteArrayInputStream;
import system.qizx.api.DataModelException;

public class ExcelServiceImpl implements ExcelService{

	protected final Logger log = Logger.getLogger(ExcelServiceImpl.class);

	/**
	 * Replaced on every importExcel call and shared by all callers of this service object.
	 */
	private XbrlInstance _xbrlInstance;
	private FundPrecisionManager fundPrecisionManager;
	private NoteNumberManager noteNumberManager;
	private FundManagerInfoManager fundManagerInfoManager;
	
	public void setFundManagerInfoManager(
			FundManagerInfoManager fundManagerInfoManager) {
		this.fundManagerInfoManager = fundManagerInfoManager;
	}

	public NoteNumberManager getNoteNumberManager() {
		return noteNumberManager;
	}

	public void setNoteNumberManager(NoteNumberManager noteNumberManager) {
		this.noteNumberManager = noteNumberManager;
	}

	/**
	 * 1.初始化WrappedXbrl 2.根据日报的实例和模板的should指定Excel. 3.组装ExcelBridge 4.导出
	 * 
	 * @param report
	 * @param template
	 * @param excelResult
	 * @return 1：模板不对，重新上传；99：系统异常
	 */
	@Override
	public int exportExcel(Report report, Template template, StreamResult excelResult) {
		// Returns 0 on success, 1 for any IllegalArgumentException and 99 for any other exception;
		// failures are printed, not rethrown.
		try {
			XbrlInstance instance = null;

			// 1)note number
			Map<String, NoteNumberInterface> noteMap = this.noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
			// 2)初始化
			WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
			FundManagerInfo fmi = this.fundManagerInfoManager.findFundManagerInfoByReport(report);
			WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
			instance = packingView.getWrapXbrlInstance().getXbrlInstance();
			// 4)创建excel桥接器
			ExcelBridge br = new ExcelBridge();
			// 5)创建报告设置
			ReportSetting set = new ReportSetting();
			// Start and end dates come from the read processor over the wrapped instance, not from
			// the report fields.
			set.setReportEndDate(InstanceProcessorFactory.getReadProcessor(packingView).getEnd());
			set.setReportStartDate(InstanceProcessorFactory.getReadProcessor(packingView).getStart());
			set.setDefaultIdentifier(packingView.getProductInfo().getIdentifierValue());
			set.setDefaultScheme(packingView.getReportInfo().getScheme());

			br.setReportSetting(set);
			// 6)取得excel流模板

			InputSource templateSource = new InputSource();
			// This is the template's stored Excel file; a null byte array is passed on with length
			// 0.
			byte[] bytes = TemplateFileFactory.getFileContent(template, TemplateFileEnum.excel);
			FastByteArrayInputStream tempateStream = new FastByteArrayInputStream(bytes, (bytes == null ? 0 : bytes.length));
			templateSource.setByteStream(tempateStream);
			// 8)导出excel
			br.toExcel(instance, templateSource, excelResult);
		} catch (IllegalArgumentException ex) {
			// Only the message for a stream that is neither OLE2 nor OOXML, meaning the stored
			// template is not an Excel workbook, prints the upload hint; any other
			// IllegalArgumentException still returns 1 without output.
			if ("Your InputStream was neither an OLE2 stream, nor an OOXML stream".equalsIgnoreCase(ex.getMessage())) {
				System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>: 请上传Excel模板！");
			}
			return 1;
		}catch (InvalidFormatException ex) {
			ex.printStackTrace();
			return 99;			
		}catch (DataModelException ex) {
			ex.printStackTrace();
			return 99;			
		}catch (XMLStreamException ex) {
			ex.printStackTrace();
			return 99;			
		}catch (IOException ex) {
			ex.printStackTrace();
			return 99;			
		}catch (Exception ex) {
			ex.printStackTrace();
			return 99;			
		}
		// Reached only when toExcel completes without throwing.
		return 0;
	}

	@Override
	public  XbrlInstance importExcel(
			Report report, 
			String startDate, String endDate,
			Template baseTemplate, InputSource excelFile){
		try {
			// 1.获取首先基于 note的 WrappedXbrlUtil
			Map<String, NoteNumberInterface> noteMap = this.noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
			WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, noteMap);
			
			// 2.初始化得到WrappedXbrl
			FundManagerInfo fmi = this.fundManagerInfoManager.findFundManagerInfoByReport(report);
			WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
			
			// Decimal precisions for the report's product are applied to packingView before the
			// settings are built.
			Collection<FundPrecision> precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
			wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
			
			// 3.创建excel桥接器
			ExcelBridge br = new ExcelBridge();
			ReportSetting set = new ReportSetting();
			set.setReportEndDate(endDate);
			set.setReportStartDate(startDate);
			// Unlike export, values may override existing XBRL values, and the dates come from the
			// caller rather than the instance.
			set.setOverrideXbrlValue(true);
			set.setDefaultIdentifier(packingView.getProductInfo().getIdentifierValue());
			set.setDefaultScheme(packingView.getReportInfo().getScheme());			
			br.setReportSetting(set);
			// The returned instance is new, named "excelTest", and built from the wrapped view's
			// taxonomy set and report href.
			_xbrlInstance = WrapXbrlInstanceFactory.createXbrlInstance("excelTest", packingView.getTaxonomySet(),
					packingView.getReportInfo().getHref());
			// The document is unlocked for writing before it is returned.
			_xbrlInstance.getOwnerDocument().setReadOnly(false);
			return _xbrlInstance;
		} catch (Exception ex) {
			log.error("ExcelServiceImpl类中Excel导入方法importExcel异常: " + ex.getMessage(), ex);
			ex.printStackTrace();
			return null;
		}
		

	}

	public void setFundPrecisionManager(FundPrecisionManager fundPrecisionManager) {
		this.fundPrecisionManager = fundPrecisionManager;
		
	}

}
