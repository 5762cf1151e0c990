/*
 * Tidies the instance of a WrappedXbrl under a lock on that instance, just before it is saved. Its
 * steps run in a fixed order: move schemaRef first, drop empty tuples, round numeric values, and
 * for day reports move and merge contexts. Removing unused contexts and units comes last, so it
 * also catches the contexts and units freed by the steps before it. Rounding reads its scales from
 * the product's DecimalsParam; the date move reads the report's dates through a PeriodProcessor.
 */
package net.obsavex.xbrl.ent.instance.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.QNameConstants;
import net.obsavex.xbrl.core.Unit;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlElement;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.DecimalsParam;
import net.obsavex.xbrl.ent.exception.XbrlEntException;
import net.obsavex.xbrl.ent.instance.InstanceAfterWriteProcessor;
import net.obsavex.xbrl.ent.instance.context.PeriodProcessor;
import net.obsavex.xbrl.ent.instance.utils.InstanceProcessUtils;
import net.obsavex.xbrl.ent.util.BigDecimalUtils;

import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * Repairs the view's instance in place: schemaRef first, no empty tuples, numeric values rounded
 * by the current DecimalsParam, no unused contexts or units. A day report holds one valuation
 * date, so its contexts are also moved to the report date and merged.
 */
public class InstanceAfterWriteProcessorImpl implements InstanceAfterWriteProcessor {

	private final WrappedXbrl view;
	private final boolean dayReport;

	public InstanceAfterWriteProcessorImpl(WrappedXbrl view, boolean dayReport) {
		this.view = view;
		this.dayReport = dayReport;
	}

	public void repair() {
		if (view.getWrapXbrlInstance() == null) {
			throw new XbrlEntException("报告没有实例文档，无法修复");
		}
		XbrlInstance instance = view.getWrapXbrlInstance().getXbrlInstance();
		// checkWritable runs before the lock is taken, so a read-only instance fails without
		// touching the DOM.
		InstanceProcessUtils.checkWritable(instance);
		synchronized (instance) {
			schemaRefFirst(instance.getRoot());
			removeEmptyTuples(instance, instance.getRoot());
			round(instance);
			if (dayReport) {
				alignToReportDate(instance);
			}
			removeUnused(instance);
			instance.changed();
		}
	}

	private static void schemaRefFirst(Element root) {
		@SuppressWarnings("unchecked")
		List<Object> refs = root.elements(new QName("schemaRef", Namespace.get(QNameConstants.LINK)));
		@SuppressWarnings("unchecked")
		List<Object> content = root.content();
		// Each schemaRef is moved to position i in turn, so together they lead the root in their
		// original order.
		for (int i = 0; i < refs.size(); i++) {
			content.remove(refs.get(i));
			content.add(i, refs.get(i));
		}
	}

	private static void removeEmptyTuples(XbrlInstance instance, Element parent) {
		// The loop walks a copy of the child list because detach changes the live list. Children
		// are cleaned first, so a tuple that held only empty tuples becomes empty and is removed
		// too.
		for (Object o : new ArrayList<Object>(parent.elements())) {
			Object node = instance.wrap((Element) o);
			if (node instanceof Fact && ((Fact) node).isTuple()) {
				Fact tuple = (Fact) node;
				removeEmptyTuples(instance, tuple.getElement());
				if (tuple.getFacts().isEmpty()) {
					tuple.getElement().detach();
				}
			}
		}
	}

	private void round(XbrlInstance instance) {
		// With no product info or no DecimalsParam, values keep their current text and decimals.
		DecimalsParam param = view.getProductInfo() == null ? null : view.getProductInfo().getDecimalsParam();
		if (param == null) {
			return;
		}
		for (List<Fact> facts : instance.getAllFacts(false).values()) {
			for (Fact fact : facts) {
				XbrlConcept concept = fact.getConcept();
				if (concept == null || !concept.isNumeric() || fact.isTuple()) {
					continue;
				}
				Integer scale = param.getDecimals(concept.getId(), concept.getSchemaTypeName());
				String text = fact.getInnerText().trim();
				// Only plain decimal text is rewritten: an optional minus sign, digits, and an
				// optional fraction. Exponent forms, a plus sign and empty text stay as they are.
				// For "12.345" with scale 2, the value is set to scale 2, written in plain form,
				// and decimals="2" is set.
				if (scale != null && text.matches("-?\\d+(\\.\\d+)?")) {
					fact.getElement().setText(BigDecimalUtils.setScale(scale, new BigDecimal(text)).toPlainString());
					fact.getElement().addAttribute("decimals", scale.toString());
				}
			}
		}
	}

	/** Every context takes the report period's dates; contexts made equal become one. */
	private void alignToReportDate(XbrlInstance instance) {
		PeriodProcessor periods = PeriodProcessor.create(view.getReportInfo(), instance);
		String end = periods.getEnd();
		if (end == null) {
			return;
		}
		Map<String, String> kept = new HashMap<String, String>();
		Map<String, String> replaced = new HashMap<String, String>();
		for (Context context : instance.getContexts()) {
			// Only the period children already present are overwritten, so an instant stays an
			// instant and a duration stays a duration.
			Element period = context.getPeriod().getElement();
			set(period, "instant", end);
			set(period, "startDate", periods.getStart());
			set(period, "endDate", end);
			// The key covers identifier scheme and value, instant, start date, and segment and
			// scenario text. The end date is left out because every context now has the same one.
			String key = context.getIdentifierScheme() + "|" + context.getIdentifierValue() + "|"
					+ context.getInstant() + "|" + context.getStartDate() + "|" + text(context.getSegment()) + "|"
					+ text(context.getScenario());
			// The first context with a key is kept. Each later one is detached, and its id is
			// mapped to the kept id.
			if (kept.containsKey(key)) {
				replaced.put(context.getId(), kept.get(key));
				context.getElement().detach();
			} else {
				kept.put(key, context.getId());
			}
		}
		// Facts that pointed at a detached context are redirected to the kept one, so no
		// contextRef is left dangling.
		for (List<Fact> facts : instance.getAllFacts(true).values()) {
			for (Fact fact : facts) {
				String id = replaced.get(fact.getContextRef());
				if (id != null) {
					fact.getElement().addAttribute("contextRef", id);
				}
			}
		}
	}

	private static void set(Element period, String name, String date) {
		Element e = period.element(new QName(name, Namespace.get(QNameConstants.XBRLI)));
		if (e != null) {
			e.setText(date);
		}
	}

	private static String text(XbrlElement e) {
		return e == null ? null : e.getInnerText().trim();
	}

	private static void removeUnused(XbrlInstance instance) {
		// The instance is marked changed before its facts, contexts and units are read, after the
		// edits made by the steps above.
		instance.changed();
		Set<String> contextRefs = new HashSet<String>();
		Set<String> unitRefs = new HashSet<String>();
		for (List<Fact> facts : instance.getAllFacts(true).values()) {
			for (Fact fact : facts) {
				contextRefs.add(fact.getContextRef());
				unitRefs.add(fact.getUnitRef());
			}
		}
		// A context or unit whose id no fact names is detached. Unit references come from all
		// facts, so a unit used by any item is kept.
		for (Context context : instance.getContexts()) {
			if (!contextRefs.contains(context.getId())) {
				context.getElement().detach();
			}
		}
		for (Unit unit : instance.getUnits()) {
			if (!unitRefs.contains(unit.getId())) {
				unit.getElement().detach();
			}
		}
	}
}
