package net.obsavex.xbrl.excel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stream.StreamResult;

import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.xml.sax.InputSource;

import system.qizx.api.DataModelException;
import system.qizx.api.QName;

/**
 * Fills an Excel template (xls or xlsx) from an instance. A string cell "${conceptId}" or
 * "${conceptId#segment}" gets the facts of that concept in the report period (instant or end
 * date = report end date, start date = report start date) of the default entity, without a
 * segment or with that segment text; several facts (tuple members) fill the cells downwards.
 * Placeholders inside longer text are replaced by the first fact's value.
 */
public class ExcelBridge {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

	private ReportSetting reportSetting;

	public void setReportSetting(ReportSetting reportSetting) {
		this.reportSetting = reportSetting;
	}

	public void toExcel(XbrlInstance instance, InputSource xlsxTemplate, StreamResult out)
			throws DataModelException, XMLStreamException, InvalidFormatException, IOException {
		Workbook workbook;
		try {
			workbook = WorkbookFactory.create(xlsxTemplate.getByteStream());
		} catch (InvalidFormatException e) {
			// not a workbook: the callers answer "upload the template again" for this one
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		try {
		Map<QName, List<Fact>> facts = instance.getAllFacts(true);
		for (int s = 0; s < workbook.getNumberOfSheets(); s++) {
			List<Cell> cells = new ArrayList<Cell>();
			for (Row row : workbook.getSheetAt(s)) {
				for (Cell cell : row) {
					if (cell.getCellTypeEnum() == CellType.STRING
							&& PLACEHOLDER.matcher(cell.getStringCellValue()).find()) {
						cells.add(cell);
					}
				}
			}
			for (Cell cell : cells) {
				fill(instance, facts, cell);
			}
		}
		workbook.write(out.getOutputStream());
		} finally {
			workbook.close();
		}
	}

	private void fill(XbrlInstance instance, Map<QName, List<Fact>> facts, Cell cell) {
		if (cell.getCellTypeEnum() != CellType.STRING) {
			return; // already filled from a placeholder above it
		}
		String text = cell.getStringCellValue();
		Matcher matcher = PLACEHOLDER.matcher(text);
		if (matcher.matches()) {
			List<Fact> found = find(instance, facts, matcher.group(1));
			if (found.isEmpty()) {
				cell.setCellValue("");
			}
			Sheet sheet = cell.getSheet();
			for (int i = 0; i < found.size(); i++) {
				Row row = sheet.getRow(cell.getRowIndex() + i);
				if (row == null) {
					row = sheet.createRow(cell.getRowIndex() + i);
				}
				Cell target = row.getCell(cell.getColumnIndex());
				if (target == null) {
					target = row.createCell(cell.getColumnIndex());
				}
				setValue(target, found.get(i));
			}
			return;
		}
		StringBuffer sb = new StringBuffer();
		matcher.reset();
		while (matcher.find()) {
			List<Fact> found = find(instance, facts, matcher.group(1));
			String value = found.isEmpty() ? "" : StringUtils.defaultString(found.get(0).getInnerText());
			matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		matcher.appendTail(sb);
		cell.setCellValue(sb.toString());
	}

	private void setValue(Cell cell, Fact fact) {
		String value = fact.getInnerText();
		if (!fact.isNonNumeric() && StringUtils.isNotBlank(value)) {
			try {
				cell.setCellValue(Double.parseDouble(value.trim()));
				return;
			} catch (NumberFormatException e) {
				// not a number: written as text
			}
		}
		cell.setCellValue(StringUtils.defaultString(value));
	}

	/** Facts of "conceptId" or "conceptId#segment" in the report period, in document order. */
	private List<Fact> find(XbrlInstance instance, Map<QName, List<Fact>> facts, String key) {
		String conceptId = StringUtils.substringBefore(key, "#").trim();
		String segment = key.indexOf('#') < 0 ? null : StringUtils.substringAfter(key, "#").trim();
		XbrlConcept concept = instance.getOwnerDTS().getConceptById(conceptId);
		List<Fact> list = concept == null ? null : facts.get(concept.getQName());
		if (list == null) {
			return Collections.emptyList();
		}
		List<Fact> found = new ArrayList<Fact>();
		for (Fact fact : list) {
			Context context = fact.getContext();
			if (context != null && matches(context, segment)) {
				found.add(fact);
			}
		}
		return found;
	}

	private boolean matches(Context context, String segment) {
		String identifier = reportSetting.getDefaultIdentifier();
		if (StringUtils.isNotBlank(identifier) && !identifier.equals(context.getIdentifierValue())) {
			return false;
		}
		String end = reportSetting.getReportEndDate();
		if (context.getInstant() != null) {
			if (StringUtils.isNotBlank(end) && !end.equals(context.getInstant())) {
				return false;
			}
		} else {
			String start = reportSetting.getReportStartDate();
			if (StringUtils.isNotBlank(end) && !end.equals(context.getEndDate())
					|| StringUtils.isNotBlank(start) && !start.equals(context.getStartDate())) {
				return false;
			}
		}
		if (segment == null) {
			return context.getSegment() == null;
		}
		return context.getSegment() != null && segment.equals(context.getSegment().getInnerText().trim());
	}
}
