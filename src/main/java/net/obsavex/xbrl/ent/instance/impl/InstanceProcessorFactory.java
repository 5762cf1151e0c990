package net.obsavex.xbrl.ent.instance.impl;

import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.ReportInfo;
import net.obsavex.xbrl.ent.exception.XbrlEntException;
import net.obsavex.xbrl.ent.instance.InstanceAfterWriteProcessor;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;

/**
 * Creates the processors of a view.
 */
public class InstanceProcessorFactory {

	public static InstanceReadProcessor getReadProcessor(WrappedXbrl view) {
		return new InstanceReadProcessorImpl(view);
	}

	/**
	 * A write processor on the view's instance. A view without one (a new report) first gets an
	 * empty instance whose schemaRef is the report's href; contexts and units follow the facts.
	 */
	public static InstanceWriteProcessor getWriteProcessor(WrappedXbrl view) {
		if (view.getWrapXbrlInstance() == null) {
			ReportInfo info = view.getReportInfo();
			if (info == null || info.getHref() == null) {
				throw new XbrlEntException("报告没有分类标准入口文件，无法创建实例文档");
			}
			XbrlInstance created = WrapXbrlInstanceFactory.createXbrlInstance(info.getReportId(), view.getTaxonomySet(),
					info.getHref());
			created.getOwnerDocument().setReadOnly(false);
			view.setWrapXbrlInstance(WrapXbrlInstanceFactory.getWrapXbrlInstance(created));
		}
		return new InstanceWriteProcessorImpl(view);
	}

	public static InstanceAfterWriteProcessor getAfterWriteProcessor(WrappedXbrl view, boolean isDayReport) {
		return new InstanceAfterWriteProcessorImpl(view, isDayReport);
	}
}
