/*
 * Applies template facts, whether built in code or parsed from posted JSON, to the view's instance
 * by editing its dom4j elements in place and recording every add, update and delete in a log list.
 * write dispatches to writeItem or writeTuple; tuples recurse through write for their children,
 * and a matching item is found by concept, context and position before it is updated, removed or
 * created. Each mutating method checks writability, then locks the instance, since that instance
 * is shared through the view. New elements are registered with the instance through wrap and
 * factAdded so that later lookups see them.
 */
package net.obsavex.xbrl.ent.instance.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.QNameConstants;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.DecimalsParam;
import net.obsavex.xbrl.ent.adapter.ReportInfo;
import net.obsavex.xbrl.ent.exception.XbrlEntException;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;
import net.obsavex.xbrl.ent.instance.context.ContextProcessor;
import net.obsavex.xbrl.ent.instance.log.InstanceLog;
import net.obsavex.xbrl.ent.instance.log.InstanceLogTypeEnum;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Tnumeric;
import net.obsavex.xbrl.ent.instance.template.Ttuple;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TtupleImpl;
import net.obsavex.xbrl.ent.instance.utils.InstanceProcessUtils;
import net.obsavex.xbrl.ent.instance.utils.StrUtils;
import net.obsavex.xbrl.ent.menu.core.JSONHelper;
import net.obsavex.xbrl.ent.util.BigDecimalUtils;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.dom4j.Attribute;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import system.qizx.api.QName;
import system.qizx.xdm.IQName;

/**
 * Writes template facts into the view's instance, editing that (cached) instance in place.
 */
public class InstanceWriteProcessorImpl implements InstanceWriteProcessor {

	private static final Logger log = Logger.getLogger(InstanceWriteProcessorImpl.class);

	private final WrappedXbrl view;
	private final XbrlInstance instance;
	private final TaxonomySet dts;
	private final ContextProcessor contexts;
	/**
	 * Grows across every call on this processor and is never cleared here.
	 */
	private final List<InstanceLog> logs = new ArrayList<InstanceLog>();

	public InstanceWriteProcessorImpl(WrappedXbrl view) {
		this.view = view;
		this.instance = view.getWrapXbrlInstance().getXbrlInstance();
		this.dts = view.getTaxonomySet();
		this.contexts = new ContextProcessor(instance, view.getReportInfo(), view.getProductInfo());
	}

	public InstanceReadProcessor getInstanceReaderProcessor() {
		return new InstanceReadProcessorImpl(view);
	}

	public List<InstanceLog> getInstanceLogList() {
		return logs;
	}

	public void saveTfacts(List<Tfact> facts) {
		InstanceProcessUtils.checkWritable(instance);
		// Locks the shared instance for the whole batch, so no other locked write or save
		// interleaves with it.
		synchronized (instance) {
			// tuples marked for removal go first, so that no row written after them lands in one of them
			for (boolean removal : new boolean[] { true, false }) {
				for (Tfact fact : facts) {
					if (fact != null && removal == (fact instanceof Ttuple && ((Ttuple) fact).isRemove())) {
						// Top-level facts are written with nth 0, so only the first matching item
						// is addressed.
						write(instance.getRoot(), fact, 0);
					}
				}
			}
		}
	}

	public void saveFactsByJson(JsonNode[] facts) {
		List<Tfact> tfacts = new ArrayList<Tfact>();
		if (facts != null) {
			for (JsonNode node : facts) {
				tfacts.add(toTfact(node));
			}
		}
		saveTfacts(tfacts);
	}

	/**
	 * A template fact posted by a page ("tfacts"), in the form the page elements carry them:
	 * item {"conceptId", "contextType", "segment", "scenario", "numeric", "value", "decimals"?};
	 * tuple {"conceptId", "contextType", "segment", "scenario", "order", "factId"?, "remove"?,
	 * "facts": [...]}. Without contextType, segment and scenario the fact has no context.
	 */
	private static Tfact toTfact(JsonNode node) {
		String conceptId = JSONHelper.getTextValue(node, "conceptId");
		String factId = JSONHelper.getTextValue(node, "factId");
		Tcontext context = null;
		// A fact with any one of the three fields gets a context; a fact with none of them gets no
		// context at all.
		if (node.has("contextType") || node.has("segment") || node.has("scenario")) {
			context = new TcontextImpl(JSONHelper.getIntValue(node, "contextType"), JSONHelper.getTextValue(node,
					"segment"), JSONHelper.getTextValue(node, "scenario"));
		}
		JsonNode children = node.get("facts");
		// A "facts" array makes the node a tuple, whatever "numeric" says.
		if (children != null && children.isArray()) {
			TtupleImpl tuple = new TtupleImpl(conceptId, factId, JSONHelper.getIntValue(node, "order"), context);
			// path() yields a missing node for an absent field, whose asBoolean() is false, so
			// removal and numeric are both opt-in.
			tuple.setRemove(node.path("remove").asBoolean());
			for (JsonNode child : children) {
				tuple.addChildFact(toTfact(child));
			}
			return tuple;
		}
		String value = JSONHelper.getTextValue(node, "value");
		if (node.path("numeric").asBoolean()) {
			return new TnumericImpl(conceptId, factId, context, value, null, JSONHelper.getTextValue(node,
					"decimals"), null);
		}
		return new TnonNumericImpl(conceptId, factId, context, value, null);
	}

	public void removeFactId() {
		InstanceProcessUtils.checkWritable(instance);
		synchronized (instance) {
			for (List<Fact> facts : instance.getAllFacts(true).values()) {
				for (Fact fact : facts) {
					Attribute id = fact.getElement().attribute("id");
					// Only items lose their id; tuple ids stay, because writeTuple finds an
					// existing tuple by its fact id.
					if (fact.isItem() && id != null) {
						fact.getElement().remove(id);
					}
				}
			}
		}
	}

	public void updateContextInstantDate(String date) {
		InstanceProcessUtils.checkWritable(instance);
		synchronized (instance) {
			for (Context context : instance.getContexts()) {
				Element period = context.getPeriod().getElement();
				// Only contexts with an instant child change; duration periods stay as they are.
				Element instant = period.element(new org.dom4j.QName("instant", Namespace.get(QNameConstants.XBRLI)));
				if (instant != null) {
					instant.setText(date);
				}
			}
		}
	}

	public byte[] save() {
		// Serialises the whole owner document as UTF-8 under the instance lock, so no locked write
		// runs halfway through.
		synchronized (instance) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				OutputFormat format = new OutputFormat();
				format.setEncoding("UTF-8");
				XMLWriter writer = new XMLWriter(out, format);
				writer.write(instance.getOwnerDocument().getDocument());
				writer.close();
				return out.toByteArray();
			} catch (IOException e) {
				throw new XbrlEntException("实例文档保存失败", e);
			}
		}
	}

	/** nth: which of the matching items under parent the fact stands for (a tuple may repeat a child). */
	private void write(Element parent, Tfact fact, int nth) {
		XbrlConcept concept = dts.getConceptById(fact.getConceptId());
		// An unknown concept skips the whole fact, tuple children included, with only a warning.
		if (concept == null) {
			log.warn("分类标准中没有概念 " + fact.getConceptId() + "，不写入实例");
			return;
		}
		if (fact instanceof Ttuple) {
			writeTuple(parent, (Ttuple) fact, concept);
		} else if (fact instanceof Titem) {
			writeItem(parent, (Titem) fact, concept, nth);
		}
	}

	/** Upserts the item with the template's context; an empty value removes it. */
	private void writeItem(Element parent, Titem item, XbrlConcept concept, int nth) {
		Fact existing = null;
		for (Fact fact : children(parent, concept.getQName())) {
			// nth is decremented on each match, so the (nth+1)-th matching item is taken; nth 1
			// skips the first match.
			if (fact.isItem() && contexts.matches(fact.getContext(), item.getContext()) && nth-- == 0) {
				existing = fact;
				break;
			}
		}
		String value = item.getValue();
		// A null or empty value deletes the matching item, and does nothing when there is none.
		if (value == null || value.length() == 0) {
			if (existing != null) {
				remove(existing);
			}
			return;
		}
		String decimals = null;
		if (concept.isNumeric()) {
			// Commas are stripped before parsing: "1,234.5" with scale 2 is passed through
			// BigDecimalUtils.setScale and written with decimals "2"; with no scale the parsed
			// number is kept and decimals is "INF".
			BigDecimal number = number(item, value);
			Integer scale = decimals(item, concept);
			if (scale != null) {
				number = BigDecimalUtils.setScale(scale, number);
			}
			value = number.toPlainString();
			decimals = scale == null ? "INF" : scale.toString();
		}
		if (existing != null) {
			String old = existing.getInnerText();
			// Rewrites only when the text or the decimals differ, so an unchanged value leaves no
			// log entry; the xsi:nil attribute is dropped because the fact now has a value.
			if (!old.equals(value) || decimals != null && !decimals.equals(existing.getDecimals())) {
				Element e = existing.getElement();
				e.setText(value);
				if (decimals != null) {
					e.addAttribute("decimals", decimals);
				}
				Attribute nil = e.attribute(new org.dom4j.QName("nil", Namespace.get(QNameConstants.XSI)));
				if (nil != null) {
					e.remove(nil);
				}
				logs.add(new InstanceLog(existing, InstanceLogTypeEnum.update, old));
			}
			return;
		}
		// A new item takes its context from the context processor, given the template's context
		// and the concept's period type, and is appended at the end of parent.
		Context context = contexts.getContext(item.getContext(), concept.getPeriodType());
		Element e = newFactElement(concept);
		e.addAttribute("contextRef", context.getId());
		if (concept.isNumeric()) {
			e.addAttribute("unitRef", contexts.getUnit(measure(concept)).getId());
			e.addAttribute("decimals", decimals);
		}
		e.setText(value);
		parent.add(e);
		Fact fact = (Fact) instance.wrap(e);
		// Registering the wrapped element lets later lookups in this batch find the new fact.
		instance.factAdded(fact);
		logs.add(new InstanceLog(fact, InstanceLogTypeEnum.add, null));
	}

	/**
	 * Removes the tuple of the fact id when marked so; otherwise writes the children into the
	 * tuple of the fact id, else the order-th tuple of the concept, else a new one. A tuple left
	 * without children is removed.
	 */
	private void writeTuple(Element parent, Ttuple tuple, XbrlConcept concept) {
		List<Fact> tuples = new ArrayList<Fact>();
		for (Fact fact : children(parent, concept.getQName())) {
			if (fact.isTuple()) {
				tuples.add(fact);
			}
		}
		Fact target = null;
		// When several tuples share the fact id, the last of them is the target.
		for (Fact fact : tuples) {
			if (tuple.getFactId() != null && tuple.getFactId().equals(fact.getId())) {
				target = fact;
			}
		}
		if (tuple.isRemove()) {
			if (target != null) {
				remove(target);
			}
			return;
		}
		// An order outside 0..size-1 leaves the target null, so a new tuple is created.
		if (target == null && tuple.getOrder() >= 0 && tuple.getOrder() < tuples.size()) {
			target = tuples.get(tuple.getOrder());
		}
		boolean created = target == null;
		if (created) {
			Element e = newFactElement(concept);
			// A new tuple gets a random id, "t" followed by 32 hex digits, so it can be addressed
			// by fact id later.
			e.addAttribute("id", "t" + UUID.randomUUID().toString().replace("-", ""));
			if (tuples.isEmpty()) {
				parent.add(e);
			} else {
				@SuppressWarnings("unchecked")
				List<Object> content = parent.content();
				// The new tuple goes right after the last existing tuple of its concept, keeping
				// same-concept tuples together in document order.
				content.add(content.indexOf(tuples.get(tuples.size() - 1).getElement()) + 1, e);
			}
			target = (Fact) instance.wrap(e);
		}
		if (tuple.getFacts() != null) {
			Map<String, Integer> seen = new HashMap<String, Integer>();
			for (Tfact child : tuple.getFacts()) {
				if (child != null) {
					Tcontext c = child.getContext();
					// Children with equal concept and context share a key such as
					// "cas_Cash_0_A_null"; the second one gets nth 1 and so writes the second
					// matching item instead of overwriting the first.
					String key = c == null ? child.getConceptId()
							: child.getConceptId() + "_" + c.getContextType() + "_" + c.getSegment() + "_" + c.getScenario();
					Integer nth = seen.get(key);
					seen.put(key, nth == null ? 1 : nth + 1);
					write(target.getElement(), child, nth == null ? 0 : nth);
				}
			}
		}
		// A new tuple is registered and logged only once it holds children; a new empty one is
		// just detached without a log entry, while an existing tuple left empty is removed and
		// logged as deleted.
		if (!target.getFacts().isEmpty()) {
			if (created) {
				instance.factAdded(target);
				logs.add(new InstanceLog(target, InstanceLogTypeEnum.add, null));
			}
		} else if (created) {
			target.getElement().detach();
		} else {
			remove(target);
		}
	}

	private void remove(Fact fact) {
		// The inner text is read before detaching so the log keeps the value the fact had.
		String old = fact.getInnerText();
		fact.getElement().detach();
		instance.factRemoved(fact);
		logs.add(new InstanceLog(fact, InstanceLogTypeEnum.delete, old));
	}

	/** Facts of one name directly under parent (the root or a tuple). */
	private List<Fact> children(Element parent, QName name) {
		// Root-level facts come from the instance's index; inside a tuple the direct child
		// elements are matched on local name and namespace URI.
		if (parent == instance.getRoot()) {
			return instance.getFacts(name);
		}
		List<Fact> facts = new ArrayList<Fact>();
		for (Iterator<?> it = parent.elementIterator(); it.hasNext();) {
			Element e = (Element) it.next();
			if (name.getLocalPart().equals(e.getName()) && name.getNamespaceURI().equals(e.getNamespaceURI())) {
				facts.add((Fact) instance.wrap(e));
			}
		}
		return facts;
	}

	/** A detached element for a concept, its namespace declared on the root. */
	private Element newFactElement(XbrlConcept concept) {
		String ns = concept.getQName().getNamespaceURI();
		// An existing prefix is reused; otherwise the concept's own prefix, unless it is empty or
		// bound to another namespace, else "ns" plus the count of namespaces declared on the root,
		// such as "ns5".
		String prefix = instance.getPrefixOfNamespace(ns);
		if (prefix == null) {
			prefix = concept.getPrefixOfNamespace(ns);
			if (prefix == null || prefix.length() == 0 || instance.getNamespaceOfPrefix(prefix) != null) {
				prefix = "ns" + instance.getRoot().declaredNamespaces().size();
			}
			instance.getRoot().addNamespace(prefix, ns);
		}
		return DocumentHelper.createElement(new org.dom4j.QName(concept.getName(), Namespace.get(prefix, ns)));
	}

	private static BigDecimal number(Titem item, String value) {
		try {
			return new BigDecimal(value.replace(",", "").trim());
		} catch (NumberFormatException e) {
			throw new XbrlEntException("数值格式不正确: " + item.getConceptId() + "=" + value, e);
		}
	}

	/** DecimalsParam (concept id, then item type, then default), else the template's decimals. */
	private Integer decimals(Titem item, XbrlConcept concept) {
		DecimalsParam param = view.getProductInfo() == null ? null : view.getProductInfo().getDecimalsParam();
		// The product's decimals parameter wins; the template's decimals count only when
		// StrUtils.isInt accepts them.
		Integer scale = param == null ? null : param.getDecimals(item.getConceptId(), concept.getSchemaTypeName());
		if (scale == null && item instanceof Tnumeric && StrUtils.isInt(((Tnumeric) item).getDecimals())) {
			scale = Integer.valueOf(((Tnumeric) item).getDecimals().trim());
		}
		return scale;
	}

	/** The report currency for monetary types, shares for share types, pure otherwise. */
	private QName measure(XbrlConcept concept) {
		// A missing type reads as "", which gives pure; a type such as "monetaryItemType" gives
		// iso4217 with the report currency, or CNY when none is set.
		String type = concept.getSchemaTypeName() == null ? "" : concept.getSchemaTypeName().getLocalPart();
		if (type.startsWith("monetary")) {
			ReportInfo info = view.getReportInfo();
			String currency = info == null || info.getCurrency() == null ? "CNY" : info.getCurrency();
			return IQName.get(QNameConstants.ISO4217, currency);
		}
		return type.startsWith("shares") ? QNameConstants.shares : QNameConstants.pure;
	}
}
