/*
 * Carries the state of one data-extraction run as a mutable set of references: report, product, a
 * main WrappedXbrl, several other WrappedXbrl slots, the data source, the start and end dates, and
 * option flags. It has no behavior beyond getters and setters, so each field stays null or false
 * until a caller sets it, except guowangMap, which starts as an empty map. The English-side
 * settings sit in the inner EnModel, whose instances are tied to an enclosing InterfaceModel.
 */
package net.obsavex.datatrans.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.common.template.model.Template;
import net.obsavex.datatrans.connection.ProcessDataSources;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.util.ProductEnum;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;

import org.xml.sax.InputSource;

public class InterfaceModel {

	private Report report;
	private Product product;
	/**
	 * Main instance of the run; the other WrappedXbrl fields are separate slots named after other
	 * periods, each null until its setter is called.
	 */
	private WrappedXbrl xbrl;
	private WrappedXbrl lastYearXbrl;
	private WrappedXbrl lastXbrl;
	private WrappedXbrl halfYearXbrl;
	private WrappedXbrl secondQuarterXbrl;
	private WrappedXbrl fourthQuarterXbrl ;//成型算法四季度
	/**
	 * Null until setProEnum is called; no default product type is assumed.
	 */
	private ProductEnum proEnum;
	private boolean isExractData;//是否是提取数据公式中的 数据模式
	
	private Template template;
	private ProcessDataSources processDataSources;
	/**
	 * Dates are kept as plain strings; nothing here checks or parses their format.
	 */
	private String endDate;
	private String startDate;
	
	private SqlReplaceData sqlReplaceData;
	/**
	 * Null until setEnModel is called; because EnModel is an inner class, creating one needs an
	 * existing InterfaceModel, as in model.new EnModel().
	 */
	private EnModel enModel;
	/**
	 * SAX input source; this class neither opens nor closes the stream or reader it wraps.
	 */
	private InputSource excelSource;
	/**
	 * 信息模板中基金管理人基金代码（F004V）
	 */
	private String fundManagerInfoCode;
	
	private boolean isPageBatchUpdate;
	
	
	/**
	 * 是否值为从sql拿的数据
	 */
	private boolean isOnlyObtainSqlValue = false;
	
	/**
	 * 是否免于打回分级打款
	 */
	private boolean isAllPassFenji = false;
	
	
	
	
	{
		// Runs before any constructor body, so guowangMap starts as an empty map rather than null.
		// This works because the declaration below has no initializer; adding "= null" there would
		// overwrite the map, since instance initializers and field initializers run in textual
		// order.
		guowangMap = new HashMap<String, Map<String,WrappedXbrl>>();
	}
	/**
	 * Outer map keyed by string, each entry holding its own string-keyed map of WrappedXbrl;
	 * setGuowangMap can replace it, including with null.
	 */
	private Map<String,Map<String,WrappedXbrl>> guowangMap ;
	
	//基金专用的四季度
	private WrappedXbrl lastMonneyXbrl;
	
	public Report getReport() {
		return report;
	}
	public void setReport(Report report) {
		this.report = report;
	}
	public Product getProduct() {
		return product;
	}
	public void setProduct(Product product) {
		this.product = product;
	}
	public WrappedXbrl getXbrl() {
		return xbrl;
	}
	public void setXbrl(WrappedXbrl xbrl) {
		this.xbrl = xbrl;
	}
	public WrappedXbrl getLastYearXbrl() {
		return lastYearXbrl;
	}
	public void setLastYearXbrl(WrappedXbrl yearXbrl) {
		this.lastYearXbrl = yearXbrl;
	}
	public WrappedXbrl getLastXbrl() {
		return lastXbrl;
	}
	public void setLastXbrl(WrappedXbrl lastXbrl) {
		this.lastXbrl = lastXbrl;
	}
	public WrappedXbrl getHalfYearXbrl() {
		return halfYearXbrl;
	}
	public void setHalfYearXbrl(WrappedXbrl halfYearXbrl) {
		this.halfYearXbrl = halfYearXbrl;
	}
	public ProductEnum getProEnum() {
		return proEnum;
	}
	public void setProEnum(ProductEnum proEnum) {
		this.proEnum = proEnum;
	}
	public boolean isExractData() {
		return isExractData;
	}
	public void setExractData(boolean isExractData) {
		this.isExractData = isExractData;
	}
	public Template getTemplate() {
		return template;
	}
	public void setTemplate(Template template) {
		this.template = template;
	}

	public ProcessDataSources getProcessDataSources() {
		return processDataSources;
	}
	public void setProcessDataSources(ProcessDataSources processDataSources) {
		this.processDataSources = processDataSources;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public SqlReplaceData getSqlReplaceData() {
		return sqlReplaceData;
	}

	public void setSqlReplaceData(SqlReplaceData sqlReplaceData) {
		this.sqlReplaceData = sqlReplaceData;
	}

	public EnModel getEnModel() {
		return enModel;
	}

	public void setEnModel(EnModel enModel) {
		this.enModel = enModel;
	}

	public InputSource getExcelSource() {
		return excelSource;
	}


	public void setExcelSource(InputSource excelSource) {
		this.excelSource = excelSource;
	}


	public String getFundManagerInfoCode() {
		return fundManagerInfoCode;
	}
	public void setFundManagerInfoCode(String fundManagerInfoCode) {
		this.fundManagerInfoCode = fundManagerInfoCode;
	}
	public boolean isPageBatchUpdate() {
		return isPageBatchUpdate;
	}
	public void setPageBatchUpdate(boolean isPageBatchUpdate) {
		this.isPageBatchUpdate = isPageBatchUpdate;
	}
	public WrappedXbrl getSecondQuarterXbrl() {
		return secondQuarterXbrl;
	}
	public void setSecondQuarterXbrl(WrappedXbrl secondQuarterXbrl) {
		this.secondQuarterXbrl = secondQuarterXbrl;
	}
	public WrappedXbrl getFourthQuarterXbrl() {
		return fourthQuarterXbrl;
	}
	public void setFourthQuarterXbrl(WrappedXbrl fourthQuarterXbrl) {
		this.fourthQuarterXbrl = fourthQuarterXbrl;
	}
	
	public boolean isOnlyObtainSqlValue() {
		return isOnlyObtainSqlValue;
	}
	public void setOnlyObtainSqlValue(boolean isOnlyObtainSqlValue) {
		this.isOnlyObtainSqlValue = isOnlyObtainSqlValue;
	}
	/**
	 * Returns the live map, so callers can add entries in place without calling the setter.
	 */
	public Map<String, Map<String, WrappedXbrl>> getGuowangMap() {
		return guowangMap;
	}
	public void setGuowangMap(Map<String, Map<String, WrappedXbrl>> guowangMap) {
		this.guowangMap = guowangMap;
	}
	public WrappedXbrl getLastMonneyXbrl() {
		return lastMonneyXbrl;
	}
	public void setLastMonneyXbrl(WrappedXbrl lastMonneyXbrl) {
		this.lastMonneyXbrl = lastMonneyXbrl;
	}

	/**
	 * Groups the English-update flag, several WrappedXbrl slots and the instance read and write
	 * processors. It is non-static, so each EnModel keeps a reference to the InterfaceModel that
	 * created it, but nothing here stores it in that model's enModel field; setEnModel must still
	 * be called.
	 */
	public class EnModel {
		
		/**
		 * This flag, cnXbrl and both processors are package-private, so classes in this package
		 * can also write them directly, bypassing the setters.
		 */
		boolean isEngUpdate;
		
		WrappedXbrl cnXbrl;
		
		private WrappedXbrl preEnXbrl;
		private WrappedXbrl halfYearEnXbrl;
		private WrappedXbrl secondQuarterEnXbrl;
		private WrappedXbrl fourthQuarterEnXbrl;
		
		InstanceWriteProcessor instanceWrite;
		
		InstanceReadProcessor instanceRead;

		
		public boolean isEngUpdate() {
			return isEngUpdate;
		}

		public void setEngUpdate(boolean isEngUpdate) {
			this.isEngUpdate = isEngUpdate;
		}

		public WrappedXbrl getCnXbrl() {
			return cnXbrl;
		}

		public void setCnXbrl(WrappedXbrl cnXbrl) {
			this.cnXbrl = cnXbrl;
		}

		public InstanceWriteProcessor getInstanceWrite() {
			return instanceWrite;
		}

		public void setInstanceWrite(InstanceWriteProcessor instanceWrite) {
			this.instanceWrite = instanceWrite;
		}

		public InstanceReadProcessor getInstanceRead() {
			return instanceRead;
		}

		public void setInstanceRead(InstanceReadProcessor instanceRead) {
			this.instanceRead = instanceRead;
		}


		public WrappedXbrl getPreEnXbrl() {
			return preEnXbrl;
		}
		
		public void setPreEnXbrl(WrappedXbrl preEnXbrl) {
			this.preEnXbrl = preEnXbrl;
		}
		public WrappedXbrl getHalfYearEnXbrl() {
			return halfYearEnXbrl;
		}
		public void setHalfYearEnXbrl(WrappedXbrl halfYearEnXbrl) {
			this.halfYearEnXbrl = halfYearEnXbrl;
		}
		public WrappedXbrl getSecondQuarterEnXbrl() {
			return secondQuarterEnXbrl;
		}
		public void setSecondQuarterEnXbrl(WrappedXbrl secondQuarterEnXbrl) {
			this.secondQuarterEnXbrl = secondQuarterEnXbrl;
		}
		public WrappedXbrl getFourthQuarterEnXbrl() {
			return fourthQuarterEnXbrl;
		}
		public void setFourthQuarterEnXbrl(WrappedXbrl fourthQuarterEnXbrl) {
			this.fourthQuarterEnXbrl = fourthQuarterEnXbrl;
		}
	}
	public boolean isAllPassFenji() {
		return isAllPassFenji;
	}
	public void setAllPassFenji(boolean isAllPassFenji) {
		this.isAllPassFenji = isAllPassFenji;
	}
}
