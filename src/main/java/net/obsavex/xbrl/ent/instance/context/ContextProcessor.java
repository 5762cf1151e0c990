/*
 * Keeps the contexts and units of one instance in step with what template facts need. It matches
 * an instance context to a template context by relative period, segment and scenario. It reuses an
 * existing context or unit that fits, and otherwise builds a new one into the root's DOM. It also
 * declares the prefixes the new elements need. Relative periods come from a PeriodProcessor built
 * once from the report info. The two getters are synchronized, because they share a lazily built
 * cache of contexts keyed by their content.
 */
package net.obsavex.xbrl.ent.instance.context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.PeriodType;
import net.obsavex.xbrl.core.QNameConstants;
import net.obsavex.xbrl.core.Unit;
import net.obsavex.xbrl.core.XbrlElement;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.adapter.ProductInfo;
import net.obsavex.xbrl.ent.adapter.ReportInfo;
import net.obsavex.xbrl.ent.exception.XbrlEntException;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;

import org.apache.commons.lang.StringUtils;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;

import system.qizx.api.QName;

/**
 * Contexts and units of one instance: matches instance contexts with template contexts and
 * creates the contexts and units that written facts need. A segment or scenario string is
 * written as the text of one obx:member element.
 */
public class ContextProcessor {

	private static final String MEMBER_NS = "http://www.obsavex.net/xbrl/2010/context";
	private static final String MEMBER_PREFIX = "obx";

	private final XbrlInstance instance;
	private final PeriodProcessor periodProcessor;
	private final ReportInfo reportInfo;
	private final ProductInfo productInfo;
	/**
	 * Built on the first getContext call from the contexts present then; for each key the first
	 * context wins. Contexts created afterwards are added to it.
	 */
	private Map<String, Context> contextsByContent;

	public ContextProcessor(XbrlInstance instance, ReportInfo reportInfo, ProductInfo productInfo) {
		this.instance = instance;
		this.reportInfo = reportInfo;
		this.productInfo = productInfo;
		this.periodProcessor = PeriodProcessor.create(reportInfo, instance);
	}

	public PeriodProcessor getPeriodProcessor() {
		return periodProcessor;
	}

	/** An instance context has the template context's relative period, segment and scenario. */
	public boolean matches(Context context, Tcontext template) {
		if (context == null) {
			return false;
		}
		// The instance context is wrapped as a template context, so its relative period is derived
		// by the same PeriodProcessor the template's periods use.
		Tcontext actual = new TcontextImpl(context, periodProcessor);
		// A null template stands for the report period (contextType 0) with no segment and no
		// scenario.
		int contextType = template == null ? 0 : template.getContextType();
		return actual.getContextType() == contextType && sameMembers(actual, template);
	}

	/** Same segment and scenario (blank counts as none). */
	public static boolean sameMembers(Tcontext a, Tcontext b) {
		// trimToNull makes null, "" and blank strings all equal, and a null Tcontext acts like one
		// with no members.
		return StringUtils.equals(StringUtils.trimToNull(a == null ? null : a.getSegment()),
				StringUtils.trimToNull(b == null ? null : b.getSegment()))
				&& StringUtils.equals(StringUtils.trimToNull(a == null ? null : a.getScenario()),
						StringUtils.trimToNull(b == null ? null : b.getScenario()));
	}

	/** The context for a template context and period type, created when the instance has none. */
	public synchronized Context getContext(Tcontext template, PeriodType periodType) {
		int contextType = template == null ? 0 : template.getContextType();
		String segment = StringUtils.trimToNull(template == null ? null : template.getSegment());
		String scenario = StringUtils.trimToNull(template == null ? null : template.getScenario());
		// Instant contexts carry only an end date; that is why start stays null and is written as
		// "null" in the key.
		boolean instant = PeriodType.Instant.equals(periodType);
		String end = periodProcessor.getEnd(contextType);
		String start = instant ? null : periodProcessor.getStart(contextType);
		// When the report has no dates, no context can be built for it, so this throws instead of
		// writing a context with no period.
		if (end == null) {
			throw new XbrlEntException("报告期间没有日期，无法生成上下文");
		}
		if (contextsByContent == null) {
			contextsByContent = new HashMap<String, Context>();
			for (Context c : instance.getContexts()) {
				// Existing contexts get the same key shape. An instant context keys on its instant
				// with a null start, and a duration keys on its start and end. So an instant and a
				// duration ending on the same day never share a key.
				String key = key(c.getInstant() == null ? c.getStartDate() : null,
						c.getInstant() != null ? c.getInstant() : c.getEndDate(), text(c.getSegment()),
						text(c.getScenario()));
				if (!contextsByContent.containsKey(key)) {
					contextsByContent.put(key, c);
				}
			}
		}
		String key = key(start, end, segment, scenario);
		Context context = contextsByContent.get(key);
		if (context == null) {
			context = createContext(start, end, segment, scenario);
			contextsByContent.put(key, context);
		}
		return context;
	}

	private static String key(String start, String end, String segment, String scenario) {
		return start + "|" + end + "|" + segment + "|" + scenario;
	}

	private static String text(XbrlElement e) {
		return e == null ? null : StringUtils.trimToNull(e.getInnerText());
	}

	private Context createContext(String start, String end, String segment, String scenario) {
		// Id parts: the report's context prefix or "c", "_I" or "_D", the end date without dashes,
		// then for durations the start date without dashes, then the segment and scenario. For
		// example, an instant with no report prefix and segment "A" gets "c_I", the end date's
		// digits, and "_A".
		StringBuilder id = new StringBuilder(StringUtils.defaultIfEmpty(
				reportInfo == null ? null : reportInfo.getContextPrefix(), "c"));
		id.append(start == null ? "_I" : "_D").append(end.replace("-", ""));
		if (start != null) {
			id.append('_').append(start.replace("-", ""));
		}
		if (segment != null) {
			id.append('_').append(segment);
		}
		if (scenario != null) {
			id.append('_').append(scenario);
		}
		Element context = xbrli("context");
		// After ncName, an id already in use gets "_2", "_3" and so on appended until it is free.
		context.addAttribute("id", uniqueContextId(ncName(id.toString())));
		Element identifier = context.addElement(xq("entity")).addElement(xq("identifier"));
		String[] entity = entity(scenario);
		identifier.addAttribute("scheme", entity[0]);
		identifier.setText(entity[1]);
		// The segment goes inside entity, after identifier, and the scenario goes after period.
		// This follows the order the XBRL context schema requires.
		if (segment != null) {
			member(identifier.getParent().addElement(xq("segment")), segment);
		}
		Element period = context.addElement(xq("period"));
		if (start == null) {
			period.addElement(xq("instant")).setText(end);
		} else {
			period.addElement(xq("startDate")).setText(start);
			period.addElement(xq("endDate")).setText(end);
		}
		if (scenario != null) {
			member(context.addElement(xq("scenario")), scenario);
		}
		insertHeader(context);
		// The new element is found again through the instance by its id, so the caller gets the
		// instance's own Context object.
		return instance.getContext(context.attributeValue("id"));
	}

	/** {scheme, value}: the report's scheme and the product's identifier, else those already used. */
	private String[] entity(String scenario) {
		String value = null;
		if (productInfo != null) {
			// For scenario "ZXQ", the product's ZXQ identifier is used when it is not blank;
			// otherwise the product's ordinary identifier value is used.
			value = "ZXQ".equals(scenario) && StringUtils.isNotBlank(productInfo.getIdentifierValueZXQ())
					? productInfo.getIdentifierValueZXQ() : productInfo.getIdentifierValue();
		}
		String scheme = reportInfo == null ? null : reportInfo.getScheme();
		List<Context> existing = instance.getContexts();
		// Whatever the report and product leave null comes from the first existing context, and
		// any value still missing is written as "".
		if (!existing.isEmpty()) {
			value = value != null ? value : existing.get(0).getIdentifierValue();
			scheme = scheme != null ? scheme : existing.get(0).getIdentifierScheme();
		}
		return new String[] { StringUtils.defaultString(scheme), StringUtils.defaultString(value) };
	}

	private void member(Element holder, String text) {
		// The member prefix is declared on the root only once, and only when the root does not
		// bind it already.
		if (instance.getNamespaceOfPrefix(MEMBER_PREFIX) == null) {
			instance.getRoot().addNamespace(MEMBER_PREFIX, MEMBER_NS);
		}
		holder.addElement(new org.dom4j.QName("member", Namespace.get(MEMBER_PREFIX, MEMBER_NS))).setText(text);
	}

	/** The unit with this single measure, created when the instance has none. */
	public synchronized Unit getUnit(QName measure) {
		for (Unit unit : instance.getUnits()) {
			QName[] measures = unit.getNumeratorMeasures();
			// Only a unit with exactly this one numerator measure and no divide is reused; a ratio
			// with the same numerator is not.
			if (measures.length == 1 && measures[0].equals(measure)
					&& unit.getElement().element(xq("divide")) == null) {
				return unit;
			}
		}
		String prefix = instance.getPrefixOfNamespace(measure.getNamespaceURI());
		if (prefix == null) {
			// The prefix is "iso4217" for ISO 4217 measures and "m" otherwise. A digit is added
			// from 2 upward when that prefix is taken, for example "m2".
			String base = QNameConstants.ISO4217.equals(measure.getNamespaceURI()) ? "iso4217" : "m";
			prefix = base;
			for (int i = 2; instance.getNamespaceOfPrefix(prefix) != null; i++) {
				prefix = base + i;
			}
			instance.getRoot().addNamespace(prefix, measure.getNamespaceURI());
		}
		String id = ncName("U_" + measure.getLocalPart());
		for (int i = 2; instance.getUnit(id) != null; i++) {
			id = ncName("U_" + measure.getLocalPart()) + "_" + i;
		}
		Element unit = xbrli("unit");
		unit.addAttribute("id", id);
		unit.addElement(xq("measure"))
				.setText(prefix.length() == 0 ? measure.getLocalPart() : prefix + ":" + measure.getLocalPart());
		insertHeader(unit);
		return instance.getUnit(id);
	}

	/** Places a context or unit after the schemaRef, contexts and units already in the root. */
	private void insertHeader(Element e) {
		Element root = instance.getRoot();
		@SuppressWarnings("unchecked")
		List<Object> content = root.content();
		int index = 0;
		// The index ends up just after the last root child in the link or xbrli namespace, so a
		// new context or unit follows the schemaRef and existing headers and comes before the
		// facts. With no such child it goes first.
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) instanceof Element) {
				Element child = (Element) content.get(i);
				if (QNameConstants.LINK.equals(child.getNamespaceURI())
						|| QNameConstants.XBRLI.equals(child.getNamespaceURI())) {
					index = i + 1;
				}
			}
		}
		content.add(index, e);
		// Tells the instance its DOM changed, so the lookup by id that follows can find the new
		// element.
		instance.changed();
	}

	private String uniqueContextId(String id) {
		String unique = id;
		for (int i = 2; instance.getContext(unique) != null; i++) {
			unique = id + "_" + i;
		}
		return unique;
	}

	/** A new element of the xbrli namespace. */
	private Element xbrli(String name) {
		return DocumentHelper.createElement(xq(name));
	}

	/** An xbrli name, with the prefix the root binds the namespace to. */
	private org.dom4j.QName xq(String name) {
		String prefix = instance.getPrefixOfNamespace(QNameConstants.XBRLI);
		// If the root has no prefix for xbrli, "xbrli" is bound on the root, so later elements
		// reuse it.
		if (prefix == null) {
			prefix = "xbrli";
			instance.getRoot().addNamespace(prefix, QNameConstants.XBRLI);
		}
		return new org.dom4j.QName(name, Namespace.get(prefix, QNameConstants.XBRLI));
	}

	/** Characters an XML id cannot hold become "_". */
	static String ncName(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) {
			// Character.isLetterOrDigit also keeps non-ASCII letters and digits; anything else,
			// such as a space or "|", becomes "_", so "A B" becomes "A_B".
			b.append(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' ? c : '_');
		}
		return b.toString();
	}
}
