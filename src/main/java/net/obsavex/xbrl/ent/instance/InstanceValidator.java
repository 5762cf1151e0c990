/*
 * Runs XBRL 2.1 checks over an instance and gathers every finding as an XbrlMessage instead of
 * stopping at the first one. Contexts and units are checked first, then each fact on its own, and
 * finally, on request, the calculation sums. For the sums, calculation arcs are grouped by role
 * and summation concept. Each group is then tried against every set of sibling facts: the
 * top-level facts form one set, and the children of each tuple form another.
 */
package net.obsavex.xbrl.ent.instance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.PeriodType;
import net.obsavex.xbrl.core.QNameConstants;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.TaxonomySet.Relation;
import net.obsavex.xbrl.core.Unit;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.core.XbrlMessage;
import net.obsavex.xbrl.core.messages.CalcDetail;
import net.obsavex.xbrl.ent.util.BigDecimalUtils;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Namespace;

import system.qizx.api.QName;

/**
 * XBRL 2.1 checks of an instance against its DTS. Message ids: items 45-49, 51-54; contexts 56,
 * 59-62; units 65, 66; tuples 77, 78; content 8006; calculations 129 (inconsistent) and 129.1
 * (consistent), tagged with their CalcDetail.
 */
public class InstanceValidator {

	private static final String ITEM = "实例文档科目属性校验未通过";
	private static final String CONTEXT = "上下文定义校验未通过";
	private static final String UNIT = "单位定义校验未通过";
	private static final String TUPLE = "实例文档Tuple元素属性校验未通过";
	private static final String CONTENT = "元素内容不符合模式文件要求";
	/**
	 * Date, optional time with fractional seconds, and optional Z or offset zone; used for context
	 * periods and for dateItemType content.
	 */
	private static final String DATE = "\\d{4}-\\d{2}-\\d{2}(T\\d{2}:\\d{2}:\\d{2}(\\.\\d+)?)?(Z|[+-]\\d{2}:\\d{2})?";

	/** @param calculation also check the calculation relationships */
	public static List<XbrlMessage> validateInstance(XbrlInstance instance, boolean calculation) {
		List<XbrlMessage> messages = new ArrayList<XbrlMessage>();
		checkContexts(instance, messages);
		checkUnits(instance, messages);
		for (List<Fact> facts : instance.getAllFacts(true).values()) {
			for (Fact fact : facts) {
				checkFact(fact, messages);
			}
		}
		if (calculation) {
			// A LinkedHashMap keeps the groups in the order their first arc appears. The key joins
			// role and summation QName, so one concept used in two roles gives two separate
			// groups.
			Map<String, List<Relation>> sums = new LinkedHashMap<String, List<Relation>>();
			for (Relation relation : instance.getOwnerDTS().getRelations(TaxonomySet.CALCULATION)) {
				String key = relation.getRole() + "|" + relation.getFrom().getQName();
				if (!sums.containsKey(key)) {
					sums.put(key, new ArrayList<Relation>());
				}
				sums.get(key).add(relation);
			}
			// Contributions are matched only among siblings, so an item inside a tuple never adds
			// to a total outside it.
			List<List<Fact>> groups = new ArrayList<List<Fact>>();
			List<Fact> top = new ArrayList<Fact>();
			for (List<Fact> facts : instance.getFacts(true).values()) {
				top.addAll(facts);
			}
			collectSiblings(top, groups);
			for (List<Fact> siblings : groups) {
				checkCalculations(sums.values(), siblings, messages);
			}
		}
		return messages;
	}

	private static void checkContexts(XbrlInstance instance, List<XbrlMessage> messages) {
		Set<String> ids = new HashSet<String>();
		// Duplicate ids are counted on the raw xbrli:context elements, not on the Context list, so
		// a repeated id is reported even if the parsed list keeps only one of them.
		for (Object o : instance.getRoot().elements(new org.dom4j.QName("context", Namespace.get(QNameConstants.XBRLI)))) {
			String id = ((org.dom4j.Element) o).attributeValue("id");
			if (!ids.add(id)) {
				messages.add(new XbrlMessage("62", "上下文id重复: " + id, CONTEXT, null));
			}
		}
		for (Context context : instance.getContexts()) {
			String id = context.getId();
			if (StringUtils.isBlank(context.getIdentifierValue())) {
				messages.add(new XbrlMessage("59", "上下文" + id + "缺少实体标识", CONTEXT, null));
			}
			String instant = context.getInstant();
			String start = context.getStartDate();
			String end = context.getEndDate();
			// The branches exclude each other, so a context gets at most one of 60, 56 or 61. 60
			// applies when there is neither an instant nor both start and end. 56 applies when the
			// dates present fail the pattern. 61 applies when a valid duration starts after it
			// ends.
			if (instant == null && (start == null || end == null)) {
				messages.add(new XbrlMessage("60", "上下文" + id + "缺少期间", CONTEXT, null));
			} else if (instant != null ? !instant.matches(DATE) : !start.matches(DATE) || !end.matches(DATE)) {
				messages.add(new XbrlMessage("56", "上下文" + id + "的日期格式不正确", CONTEXT, null));
			} else if (instant == null && start.compareTo(end) > 0) {
				messages.add(new XbrlMessage("61", "上下文" + id + "的开始日期晚于结束日期", CONTEXT, null));
			}
		}
	}

	private static void checkUnits(XbrlInstance instance, List<XbrlMessage> messages) {
		Set<String> ids = new HashSet<String>();
		for (Object o : instance.getRoot().elements(new org.dom4j.QName("unit", Namespace.get(QNameConstants.XBRLI)))) {
			String id = ((org.dom4j.Element) o).attributeValue("id");
			if (!ids.add(id)) {
				messages.add(new XbrlMessage("66", "单位id重复: " + id, UNIT, null));
			}
		}
		for (Unit unit : instance.getUnits()) {
			// A unit with no numerator measure is reported as 65; divide units are not looked at
			// further.
			if (unit.getNumeratorMeasures().length == 0) {
				messages.add(new XbrlMessage("65", "单位" + unit.getId() + "缺少度量", UNIT, null));
			}
		}
	}

	private static void checkFact(Fact fact, List<XbrlMessage> messages) {
		XbrlConcept concept = fact.getConcept();
		String name = fact.toString();
		// A fact whose concept is missing from the DTS gets only 53; every other check needs the
		// concept, so the method returns here.
		if (concept == null) {
			messages.add(new XbrlMessage("53", name + "未在分类标准中定义", ITEM, null));
			return;
		}
		// Tuples are checked only for 77 and 78, then the method returns. Their children are still
		// checked, each as a fact of its own.
		if (concept.isTuple()) {
			if (fact.getContextRef() != null || fact.getUnitRef() != null) {
				messages.add(new XbrlMessage("77", name + "为Tuple元素，不能有上下文或单位", TUPLE, null));
			}
			Set<QName> allowed = new HashSet<QName>();
			for (XbrlConcept child : concept.getChildConcepts()) {
				allowed.add(child.getQName());
			}
			for (Fact child : fact.getFacts()) {
				if (!allowed.contains(child.getQName())) {
					messages.add(new XbrlMessage("78", child + "不是Tuple元素" + name + "的子元素", TUPLE, null));
				}
			}
			return;
		}
		Context context = fact.getContext();
		if (fact.getContextRef() == null) {
			messages.add(new XbrlMessage("45", name + "缺少contextRef", ITEM, null));
		} else if (context == null) {
			messages.add(new XbrlMessage("46", name + "引用的上下文" + fact.getContextRef() + "不存在", ITEM, null));
		} else if (concept.getPeriodType() != null
				&& PeriodType.Instant.equals(concept.getPeriodType()) != (context.getInstant() != null)) {
			messages.add(new XbrlMessage("54", name + "的上下文期间类型与元素定义不符", ITEM, null));
		}
		// Either decimals or a raw precision attribute counts as precision, both for requiring it
		// on numeric items and for forbidding it on other items.
		boolean hasPrecision = fact.getDecimals() != null || fact.getElement().attributeValue("precision") != null;
		if (concept.isNumeric()) {
			if (fact.getUnitRef() == null) {
				messages.add(new XbrlMessage("47", name + "为数值型元素，缺少unitRef", ITEM, null));
			} else if (fact.getUnit() == null) {
				messages.add(new XbrlMessage("48", name + "引用的单位" + fact.getUnitRef() + "不存在", ITEM, null));
			}
			// Nil numeric facts skip the precision and content checks, but they still need a valid
			// unitRef.
			if (!fact.isNil() && !hasPrecision) {
				messages.add(new XbrlMessage("51", name + "为数值型元素，缺少decimals或precision", ITEM, null));
			}
			if (!fact.isNil() && number(fact) == null) {
				messages.add(new XbrlMessage("8006", name + "的内容不是数值: " + fact.getInnerText(), CONTENT, null));
			}
		} else {
			if (fact.getUnitRef() != null) {
				messages.add(new XbrlMessage("49", name + "为非数值型元素，不能有unitRef", ITEM, null));
			}
			if (hasPrecision) {
				messages.add(new XbrlMessage("52", name + "为非数值型元素，不能有decimals或precision", ITEM, null));
			}
			QName type = concept.getSchemaTypeName();
			// Only types whose local name is dateItemType have their content checked, against the
			// same pattern used for context dates.
			if (!fact.isNil() && type != null && "dateItemType".equals(type.getLocalPart())
					&& !fact.getInnerText().trim().matches(DATE)) {
				messages.add(new XbrlMessage("8006", name + "的内容不是日期: " + fact.getInnerText(), CONTENT, null));
			}
		}
	}

	/** Groups of sibling facts: the given list, then the children of every tuple in it. */
	private static void collectSiblings(List<Fact> facts, List<List<Fact>> groups) {
		groups.add(facts);
		for (Fact fact : facts) {
			if (fact.isTuple()) {
				collectSiblings(fact.getFacts(), groups);
			}
		}
	}

	/**
	 * Each summation fact against its contributions of the same context and unit; sums holds the
	 * calculation arcs of one summation concept in one role.
	 */
	private static void checkCalculations(Collection<List<Relation>> sums, List<Fact> siblings,
			List<XbrlMessage> messages) {
		for (List<Relation> relations : sums) {
			XbrlConcept total = relations.get(0).getFrom();
			for (Fact target : siblings) {
				// A total that is nil or not a number is skipped. An item that fails the same test
				// is treated as absent.
				if (!target.getQName().equals(total.getQName()) || target.isNil() || number(target) == null) {
					continue;
				}
				CalcDetail detail = new CalcDetail(target);
				boolean contributed = false;
				for (Relation relation : relations) {
					Fact item = null;
					// The first sibling with the contributing QName, the total's contextRef and
					// the total's unitRef is used; later duplicates are ignored.
					for (Fact fact : siblings) {
						if (fact.getQName().equals(relation.getTo().getQName()) && !fact.isNil() && number(fact) != null
								&& StringUtils.equals(fact.getContextRef(), target.getContextRef())
								&& StringUtils.equals(fact.getUnitRef(), target.getUnitRef())) {
							item = fact;
							break;
						}
					}
					contributed |= item != null;
					// Absent items are still passed to CalcDetail, as null, so the detail lists
					// every arc of the sum.
					detail.addContribution(relation.getTo(), item, relation.getWeight());
				}
				// When no contribution was found at all, no message is written, not even an
				// inconsistent one.
				if (!contributed) {
					continue;
				}
				// The reported value and the computed sum are both rounded to the total's decimals
				// before comparing. With no decimals or INF they compare exactly, and compareTo
				// ignores scale, so "10" and "10.0" count as consistent.
				BigDecimal expected = round(number(target), target.getDecimals());
				boolean consistent = expected.compareTo(round(detail.getCalcValue(), target.getDecimals())) == 0;
				messages.add(new XbrlMessage(consistent ? "129.1" : "129", target + "(" + target.getInnerText().trim()
						+ (consistent ? ") = " : ") ≠ ") + detail.getCalcValue(), null, detail));
			}
		}
	}

	private static BigDecimal number(Fact fact) {
		try {
			// new BigDecimal also accepts exponent forms such as "1E3"; any text it rejects yields
			// null.
			return new BigDecimal(fact.getInnerText().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * A decimals value other than null or INF must be an integer string, or parseInt throws
	 * NumberFormatException.
	 */
	private static BigDecimal round(BigDecimal value, String decimals) {
		if (decimals == null || "INF".equals(decimals.trim())) {
			return value;
		}
		return BigDecimalUtils.setScale(Integer.parseInt(decimals.trim()), value);
	}
}
