/*
 * Holds what one processing run shares: the taxonomy wrapper, an instance wrapper that may be
 * absent, and the product and report data. Only the instance can be replaced after construction;
 * the other three are fixed.
 */
package net.obsavex.xbrl.ent;

import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.ent.adapter.ProductInfo;
import net.obsavex.xbrl.ent.adapter.ReportInfo;
import net.obsavex.xbrl.ent.instance.WrapXbrlInstance;
import net.obsavex.xbrl.ent.taxonomy.WrapTaxonomySet;

/**
 * What the processors and views work on: taxonomy, instance (null for a report not yet written),
 * product and report data.
 */
public class WrappedXbrl {

	private final WrapTaxonomySet wrapTaxonomySet;
	/**
	 * Not final, so a report with no written instance can start as null and get its instance later
	 * through setWrapXbrlInstance.
	 */
	private WrapXbrlInstance wrapXbrlInstance;
	private final ProductInfo productInfo;
	private final ReportInfo reportInfo;

	/** Taxonomy only. */
	public WrappedXbrl(WrapTaxonomySet wrapTaxonomySet) {
		// The instance, product and report are all null here, so callers of those getters must
		// handle null.
		this(wrapTaxonomySet, null, null, null);
	}

	public WrappedXbrl(WrapTaxonomySet wrapTaxonomySet, WrapXbrlInstance wrapXbrlInstance, ProductInfo productInfo,
			ReportInfo reportInfo) {
		this.wrapTaxonomySet = wrapTaxonomySet;
		this.wrapXbrlInstance = wrapXbrlInstance;
		this.productInfo = productInfo;
		this.reportInfo = reportInfo;
	}

	public WrapTaxonomySet getWrapTaxonomySet() {
		return wrapTaxonomySet;
	}

	public TaxonomySet getTaxonomySet() {
		// Delegates to the wrapper, so a null wrapTaxonomySet makes this throw
		// NullPointerException.
		return wrapTaxonomySet.getTaxonomySet();
	}

	public WrapXbrlInstance getWrapXbrlInstance() {
		return wrapXbrlInstance;
	}

	public void setWrapXbrlInstance(WrapXbrlInstance wrapXbrlInstance) {
		this.wrapXbrlInstance = wrapXbrlInstance;
	}

	public ProductInfo getProductInfo() {
		return productInfo;
	}

	public ReportInfo getReportInfo() {
		return reportInfo;
	}
}
