/*
 * Builds an XBRL instance for a report and a fund manager, and loads that report template's Excel
 * configuration file as a workbook. The constructor does all the loading, so export() only fills
 * cells. export() serializes the template workbook to bytes and passes them through ExcelBridge
 * with the instance's period start and end dates. It then parses the output bytes back into a new
 * workbook. If either step fails, the caller receives null rather than an exception.
 */
package net.obsavex.report.excel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import javax.xml.transform.stream.StreamResult;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.fund.model.NoteNumber;
import net.obsavex.report.model.Report;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.excel.ExcelBridge;
import net.obsavex.xbrl.excel.ReportSetting;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.xml.sax.InputSource;

public class ExportUtil {
    Log log = LogFactory.getLog(ExportUtil.class);
    
    private XSSFWorkbook wb;
    private Report report;
    private InstanceReadProcessor instanceProcessor;
    private XbrlInstance xbrlInstance = null;
    /**
     * Set by getWorkbook and closed there in its finally block; it holds an open stream only while
     * the template is being parsed.
     */
    private FileInputStream input = null;
    private FundManagerInfo fmi = null;
    
    private List<NoteNumber> numberList;
    private Map<String, NoteNumberInterface> noteMap;
    
    /**
     * Both report and fmi are dereferenced here, so neither may be null. The XBRL view is built
     * from the manager code, and the read processor derived from it supplies both the instance
     * and, later, the period dates used by export(). A missing or unreadable template does not
     * throw; it only leaves wb null.
     */
    public ExportUtil(Report report, FundManagerInfo fmi, Map<String, NoteNumberInterface> noteMap ,List<NoteNumber> numberList){
        Template template = report.getTemplate();
        WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, null);
        WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, fmi.getPilouManCode());
        this.fmi = fmi;
        instanceProcessor = InstanceProcessorFactory.getReadProcessor(packingView);
        xbrlInstance = instanceProcessor.getWrapXbrlInstance().getXbrlInstance();
        String filePath = TemplateFileFactory.getExcelConfigPath(report.getTemplate(),
                TemplateFileEnum.excel);
        
        wb = getWorkbook(filePath);
        
        this.report = report;
        this.noteMap = noteMap;
        this.numberList = numberList;
    }
    
    /**
     * Any exception is printed and turned into a null result. The finally block still closes the
     * stream before that null is returned.
     */
    protected XSSFWorkbook getWorkbook(String path) {
        XSSFWorkbook wb = null;
        try {
            input = new FileInputStream(path);
            wb = new XSSFWorkbook(input);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }
        return wb;
    }
    
    /**
     * The template workbook with its "${conceptId}" cells filled from the report's facts of the report
     * period (see ExcelBridge); null when the template could not be read.
     */
    public XSSFWorkbook export() {
        // A template that failed to load in the constructor short-circuits here, so export()
        // returns null without touching the bridge.
        if (wb == null) {
            return null;
        }
        try {
            // ExcelBridge reads its template from an InputSource, so the workbook is written out
            // to bytes first; the bridge works on that copy rather than on wb.
            ByteArrayOutputStream template = new ByteArrayOutputStream();
            wb.write(template);
            ReportSetting set = new ReportSetting();
            set.setReportStartDate(instanceProcessor.getStart());
            set.setReportEndDate(instanceProcessor.getEnd());
            ExcelBridge br = new ExcelBridge();
            br.setReportSetting(set);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            br.toExcel(xbrlInstance, new InputSource(new ByteArrayInputStream(template.toByteArray())), new StreamResult(out));
            // The filled bytes are parsed again so the caller gets a workbook object rather than a
            // raw stream.
            return new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray()));
        } catch (Exception ex) {
            // Any failure in writing, bridging or re-parsing is logged and turned into a null
            // result, the same as a missing template.
            log.error(ex.getMessage(), ex);
            return null;
        }
    }
    
}
