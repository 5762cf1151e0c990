/*
 * Runs a report's cached XBRL instance through a series of checks and gathers the outcome into one
 * ValidateResultSet. validate loads the report and may run a period-specific rule processor whose
 * rules file is located by getValidateFilePath. It then sorts the instance resolver's messages
 * into calculation rows and document rows, and finally runs its own structural checks on
 * namespaces, schemaRef position, abstract facts, unused contexts and units, and tuple children.
 * Most checks add a row with passVerify "0" for each problem found, plus one summary row with
 * passVerify "1" when nothing failed. The managers and the dictionary factory are injected through
 * setters, and validate dereferences them without checks.
 */
package net.obsavex.report.validate.service.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.fund.manager.NoteNumberManager;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.util.InstanceCache;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.report.validate.model.Result;
import net.obsavex.report.validate.model.ValidateResultSet;
import net.obsavex.report.validate.service.ValidateInstanceService;
import net.obsavex.report.validate.util.DayValidateProcessor;
import net.obsavex.report.validate.util.HalfYearValidateProcessor;
import net.obsavex.report.validate.util.LsggValidateProcessor;
import net.obsavex.report.validate.util.QuaterValidateProcessor;
import net.obsavex.report.validate.util.ValidateProcessor;
import net.obsavex.report.validate.util.YearValidateProcessor;
import net.obsavex.util.ProductEnum;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.Label;
import net.obsavex.xbrl.core.SchemaRef;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.Unit;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.core.XbrlMessage;
import net.obsavex.xbrl.core.messages.CalcDetail;
import net.obsavex.xbrl.core.messages.CalcDetail.Contribution;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.InstanceResolver;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

import system.qizx.api.QName;
import system.qizx.xdm.XdmNode;

public class ValidateInstanceServiceImpl implements ValidateInstanceService {

	/**
	 * Resolves the report id passed to validate.
	 */
	private ReportManager reportManager;
	private NoteNumberManager noteNumberManager;
	/**
	 * Supplies the fund manager info whose code selects the wrapped XBRL view used by the rule
	 * processors.
	 */
	private FundManagerInfoManager fundManagerInfoManager;
	/**
	 * Provides dictionary "3020", which is handed to every rule processor and to the day
	 * processor.
	 */
	private DictionaryFactoryDB dictionaryFactoryDB;

	public void setFundManagerInfoManager(
			FundManagerInfoManager fundManagerInfoManager) {
		this.fundManagerInfoManager = fundManagerInfoManager;
	}

	public void setNoteNumberManager(NoteNumberManager noteNumberManager) {
		this.noteNumberManager = noteNumberManager;
	}

	public void setReportManager(ReportManager reportManager) {
		this.reportManager = reportManager;
	}

	/**
	 * Read once when the class loads, and used as the root of every path built by
	 * getValidateFilePath.
	 */
	private static String xbrlCachePath = XbrlReportConfig.getInstance()
			.getxbrlCachePath();

	/**
	 * Builds the path root, then an optional product folder, then "validate" and the file name.
	 * For example, with root R and a product enum value V it gives
	 * "R/V/validate/year_validate.xml". When the report, template or taxonomy configuration is
	 * null, or no enum matches the product code, it gives "R/validate/year_validate.xml".
	 */
	public static String getValidateFilePath(Report report, String fileName) {
		StringBuilder sb = new StringBuilder(xbrlCachePath);
		sb.append("/");
		// Null guards stop at the taxonomy configuration, so the product type itself is assumed to
		// be non-null.
		if (report != null && report.getTemplate() != null
				&& report.getTemplate().getTaxonomyConf() != null) {
			String productCode = report.getTemplate().getTaxonomyConf()
					.getProductType().getCode();
			ProductEnum productEnum = TemplateFileFactory
					.getProductEnum(productCode);
			// A null enum only drops the product folder, and the path is still returned.
			if (productEnum != null) {
				sb.append(productEnum.getValue());
				sb.append("/");
			}
		}
		sb.append("validate");
		sb.append("/");
		sb.append(fileName);
		return sb.toString();

	}

	/**
	 * Assumes the report exists and has fund manager info, because neither lookup result is
	 * null-checked. Rows are appended in the order the steps below run.
	 */
	@Override
	public ValidateResultSet validate(String reportId) {
		Report report = reportManager.findById(reportId);
		Template template = report.getTemplate();
		// The instance is taken from InstanceCache, keyed by the report and its template's
		// import-doc-load setting. All resolver and structural checks read this object.
		XbrlInstance xbrlInstance = InstanceCache.get(report,
				template.getTaxonomyConf().getImportDocLoad()).getXbrlInstance();
		ValidateResultSet validateResultSet = new ValidateResultSet();
		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template,
				null);
		FundManagerInfo fmi = fundManagerInfoManager
				.findFundManagerInfoByReport(report);
		// The wrapped view and its read processor feed only the rule processors below. The
		// structural checks use xbrlInstance directly.
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report,
				fmi.getPilouManCode());
		InstanceReadProcessor instanceProcessor = InstanceProcessorFactory
				.getReadProcessor(packingView);
		Product product = report.getProduct();
		// Rule processors run only for this period code or when the product is a Fund. Every other
		// report gets only the resolver and structural checks.
		if ("2002-2177".equals(report.getPeriod().getCode())
				|| product instanceof Fund) {
			ValidateProcessor validateProcessor = null;
			Dictionary dictionary = dictionaryFactoryDB.getDictionary("3020");
			String fileName = "";
			// The branches are exclusive, so the first matching period type picks both the rules
			// file and the processor. If none matches, no processor runs.
			if (report.isQuarterlyReport()) {
				fileName = "qr_validate.xml";
				validateProcessor = new QuaterValidateProcessor(
						instanceProcessor, product, dictionary);
			} else if (report.isYearReport()) {
				fileName = "year_validate.xml";
				validateProcessor = new YearValidateProcessor(instanceProcessor,
						product, dictionary);
			} else if (report.isHalfYearReport()) {
				fileName = "halfyear_validate.xml";
				validateProcessor = new HalfYearValidateProcessor(
						instanceProcessor, product, dictionary);
			} else if (report.isInterimReport()) {
				fileName = "lsgg_validate.xml";
				validateProcessor = new LsggValidateProcessor(instanceProcessor,
						product, dictionary);
			}
			// The config path must be set before validate() runs, because it tells the processor
			// which rules file to apply.
			if (validateProcessor != null) {
				validateProcessor.setValidateConfig(getValidateFilePath(report,
						fileName));
				validateProcessor.validate();
				List<Result> checkTotalList = validateProcessor.getResultList();
				validateResultSet.setCheckTotalList(checkTotalList);
			}
			// The day check sits outside the if/else chain, so it runs even when a periodic
			// processor already set checkTotalList, and it calls the setter a second time.
			if (report.isDayReport()) {
				DayValidateProcessor dayValidateProcessor = new DayValidateProcessor(
						instanceProcessor, report, dictionary);
				List<Result> checkTotalList = dayValidateProcessor.check();
				validateResultSet.setCheckTotalList(checkTotalList);
			}
		}

		List<XbrlMessage> messages = InstanceResolver.validateInstance(xbrlInstance,
				true);
		Map<String, List<String>> groupMessageMap = new HashMap<String, List<String>>();
		// Each flag starts true and is cleared when any message from its id group appears. The
		// matching "passed" row is added later only while the flag is still true.
		boolean checkContext = true;
		boolean checkUnit = true;
		boolean checkItemAttributes = true;
		boolean checkTupleAttributes = true;
		boolean checkDataByItemType = true;

		if (messages != null) {
			for (XbrlMessage xbrlMessage : messages) {
				Result result = new Result();
				Object tag = xbrlMessage.getTag();
				// Calculation messages go only to the calculation list, and the continue skips the
				// grouping below. Id "129" is a failed equation with a detailed description, and
				// "129.1" is a pass. Any other id with a CalcDetail tag keeps type 1 but gets no
				// title or pass flag.
				if (tag != null && tag instanceof CalcDetail) {
					CalcDetail calcDetail = (CalcDetail) tag;
					result.setType(1);
					String description = null;
					if ("129".equals(xbrlMessage.getId())) {
						result.setPassVerify("0");
						result.setTitle("等式不成立");
						description = getCalculationDesc(calcDetail,
								xbrlInstance.getOwnerDTS());
						result.setDescription(description);
					} else if ("129.1".equals(xbrlMessage.getId())) {
						result.setPassVerify("1");
						result.setTitle("计算关系(1)校验通过");
					}
					// Every calculation row carries the bracketed equation built by
					// getFunctionDescription, whether it passed or failed.
					List<String> functionDescription = new ArrayList<String>();
					functionDescription.add(getFunctionDescription(calcDetail,
							xbrlInstance.getOwnerDTS()));
					result.setFunctionDescription(functionDescription);
					validateResultSet.addCalculationList(result);
					continue;
				} else if ("45".equals(xbrlMessage.getId())
						|| "46".equals(xbrlMessage.getId())
						|| "47".equals(xbrlMessage.getId())
						|| "48".equals(xbrlMessage.getId())
						|| "49".equals(xbrlMessage.getId())
						|| "51".equals(xbrlMessage.getId())
						|| "52".equals(xbrlMessage.getId())
						|| "53".equals(xbrlMessage.getId())
						|| "54".equals(xbrlMessage.getId())
						|| "55".equals(xbrlMessage.getId())
						|| "57".equals(xbrlMessage.getId())
						|| "58".equals(xbrlMessage.getId())
						|| "202".equals(xbrlMessage.getId())) {
					// Item-attribute message ids clear their flag, but the message still falls
					// through to the grouping step, so it is reported as well.
					checkItemAttributes = false;
				} else if ("56".equals(xbrlMessage.getId())
						|| "59".equals(xbrlMessage.getId())
						|| "60".equals(xbrlMessage.getId())
						|| "61".equals(xbrlMessage.getId())
						|| "62".equals(xbrlMessage.getId())
						|| "63".equals(xbrlMessage.getId())
						|| "64".equals(xbrlMessage.getId())
						|| "64.1".equals(xbrlMessage.getId())) {
					// Context-definition message ids suppress the context "passed" row.
					checkContext = false;

				} else if ("65".equals(xbrlMessage.getId())
						|| "66".equals(xbrlMessage.getId())
						|| "67".equals(xbrlMessage.getId())
						|| "68".equals(xbrlMessage.getId())
						|| "69".equals(xbrlMessage.getId())
						|| "70".equals(xbrlMessage.getId())
						|| "71".equals(xbrlMessage.getId())
						|| "72".equals(xbrlMessage.getId())
						|| "73".equals(xbrlMessage.getId())) {
					// Unit-definition message ids suppress the unit "passed" row.
					checkUnit = false;
				} else if ("77".equals(xbrlMessage.getId())
						|| "78".equals(xbrlMessage.getId())
						|| "79".equals(xbrlMessage.getId())
						|| "80".equals(xbrlMessage.getId())
						|| "81".equals(xbrlMessage.getId())
						|| "50".equals(xbrlMessage.getId())) {
					// Tuple-attribute message ids, including "50", suppress the tuple attribute
					// "passed" row.
					checkTupleAttributes = false;
				} else if ("8006".equals(xbrlMessage.getId())) {
					// Only this single id clears the item-type content flag.
					checkDataByItemType = false;
				}

				// Messages that share a non-blank group key are merged into one row per key after
				// the loop. Messages without a key become one failure row each, titled with the id
				// and the text.
				String key = xbrlMessage.getGroupMessage();
				if (StringUtils.isNotBlank(key)) {
					List<String> messageGroup = groupMessageMap.get(key);
					if (messageGroup == null) {
						messageGroup = new ArrayList<String>();
						groupMessageMap.put(key, messageGroup);
					}
					messageGroup.add(xbrlMessage.getMessage());
				} else {
					result.setType(3);
					result.setPassVerify("0");
					result.setTitle(xbrlMessage.getId() + " "
							+ xbrlMessage.getMessage());
					validateResultSet.addDocumentList(result);
				}

			}
		}

		// One failure row is added per group, with the group's messages as its function
		// description. The map is a HashMap, so groups come out in no fixed order.
		if (groupMessageMap != null && groupMessageMap.size() > 0) {
			for (String key : groupMessageMap.keySet()) {
				List<String> messageGroup = groupMessageMap.get(key);
				if (messageGroup == null || messageGroup.size() == 0) {
					continue;
				}
				Result result = new Result();
				result.setType(3);
				result.setPassVerify("0");
				result.setTitle(key);
				result.setFunctionDescription(messageGroup);
				validateResultSet.addDocumentList(result);
			}

		}

		// These checks run in a fixed order, and each adds its own rows as it goes.
		validateNamespace(xbrlInstance, validateResultSet);
		checkSchemaRefIsFirst(xbrlInstance, validateResultSet);
		checkIsAbstract(xbrlInstance, validateResultSet);

		// The context "passed" row comes before the unused-context rows from
		// checkContextReference.
		if (checkContext) {
			Result result = new Result();
			result.setType(3);
			result.setTitle("上下文定义校验通过");
			result.setPassVerify("1");
			validateResultSet.addDocumentList(result);
		}
		checkContextReference(xbrlInstance, validateResultSet);
		if (checkItemAttributes) {
			Result result = new Result();
			result.setType(3);
			result.setTitle("实例文档科目属性校验通过");
			result.setPassVerify("1");
			validateResultSet.addDocumentList(result);
		}
		if (checkUnit) {
			Result result = new Result();
			// This summary row uses type 2, while the other summary rows here use type 3.
			result.setType(2);
			result.setTitle("单位定义校验通过");
			result.setPassVerify("1");
			validateResultSet.addDocumentList(result);
		}

		checkUnitReference(xbrlInstance, validateResultSet);
		// Sequence
		checkTupleChildSequence(xbrlInstance, validateResultSet);
		// Added after the tuple sequence check's rows, and only when no tuple-attribute message
		// appeared.
		if (checkTupleAttributes) {
			Result result = new Result();
			result.setType(3);
			result.setTitle("实例文档Tuple元素属性校验通过");
			result.setPassVerify("1");
			validateResultSet.addDocumentList(result);
		}

		// 8006
		if (checkDataByItemType) {
			Result result = new Result();
			result.setPassVerify("1");
			result.setType(3);
			result.setTitle("元素内容符合模式文件要求");
			validateResultSet.addDocumentList(result);
		}

		return validateResultSet;
	}

	/**
	 * Produces a bracketed equation from standard labels, falling back to concept ids. For target
	 * Total and children A and B with weights 1 and -1, the result is "[Total=1xA+(-1)xB]".
	 * Returns null when either argument is null.
	 */
	private String getFunctionDescription(CalcDetail calcDetail,
			TaxonomySet taxonomySet) {
		if (calcDetail == null || taxonomySet == null) {
			return null;
		}
		StringBuilder desc = new StringBuilder("[");
		Fact fact = calcDetail.getTarget();
		List<Label> labels = fact.getConcept().getLabels(taxonomySet);
		String label = getStandardLabel(labels);
		if (StringUtils.isBlank(label)) {
			label = fact.getConcept().getId();
		}
		desc.append(label).append("=");
		List<Contribution> childConcept = calcDetail.getChildFacts();
		String childLabel = null;
		for (Contribution child : childConcept) {
			childLabel = getStandardLabel(child.getConcept().getLabels(
					taxonomySet));
			if (StringUtils.isBlank(childLabel)) {
				childLabel = child.getConcept().getId();
			}
			// Negative weights are wrapped in parentheses so that "+" followed by a minus sign
			// stays readable.
			if (child.getWeight().compareTo(new BigDecimal("0")) < 0) {
				desc.append("(").append(child.getWeight()).append(")x");
			} else {
				desc.append(child.getWeight()).append("x");
			}
			desc.append(childLabel);
			desc.append("+");
		}
		// Removes the trailing "+". With no children, it removes the "=" instead, leaving
		// "[Total]".
		desc.deleteCharAt(desc.length() - 1);
		desc.append("]");
		return desc.toString();

	}

	/**
	 * Describes a failed equation with fact values. For Total = 100, A = 60 with weight 1, B = 20
	 * with weight -1 and a calculated value of 40, the result is "Total(100) ≠
	 * 1xA(60)+(-1)xB(20)=40". Returns null when either argument is null.
	 */
	private String getCalculationDesc(CalcDetail calcDetail,
			TaxonomySet taxonomySet) {
		if (calcDetail == null || taxonomySet == null) {
			return null;
		}
		StringBuilder desc = new StringBuilder();
		Fact fact = calcDetail.getTarget();
		List<Label> labels = fact.getConcept().getLabels(taxonomySet);
		String label = getStandardLabel(labels);
		if (StringUtils.isBlank(label)) {
			desc.append(fact.getConcept().getId());
		} else {
			desc.append(label);
		}
		desc.append("(");
		desc.append(fact.getInnerText()).append(") ≠ ");
		List<Contribution> childConcept = calcDetail.getChildFacts();
		String childLabel = null;
		for (Contribution child : childConcept) {
			Fact childFact = child.getFact();
			childLabel = getStandardLabel(child.getConcept().getLabels(
					taxonomySet));
			if (StringUtils.isBlank(childLabel)) {
				childLabel = child.getConcept().getId();
			}
			if (child.getWeight().compareTo(new BigDecimal("0")) < 0) {
				desc.append("(").append(child.getWeight()).append(")x");
			} else {
				desc.append(child.getWeight()).append("x");
			}
			desc.append(childLabel);
			desc.append("(");
			// A child with no fact or no text prints "null" so the terms stay aligned with the
			// equation.
			if (childFact != null && childFact.getInnerText() != null) {
				desc.append(childFact.getInnerText());
			} else {
				desc.append("null");
			}
			desc.append(")+");
		}
		// Removes the "+" left by the last term. With no children, it removes the space after "≠".
		desc.deleteCharAt(desc.length() - 1);
		desc.append("=").append(calcDetail.getCalcValue());
		return desc.toString();
	}

	/**
	 * Returns the inner text of the first label marked standard. Returns null for a null or empty
	 * list, or when no label is standard.
	 */
	private String getStandardLabel(List<Label> labels) {
		if (labels == null || labels.size() == 0) {
			return null;
		}
		for (Label label : labels) {
			if (!label.isStandard()) {
				continue;
			}
			return label.getInnerText();
		}
		return null;
	}

	/**
	 * Collects the namespace prefix of every fact's concept, then reports each prefix the instance
	 * root does not declare. These failure rows have no type set.
	 */
	private void validateNamespace(XbrlInstance xbrlInstance,
			ValidateResultSet validateResultSet) {
		boolean noFailure = true;
		try {
			Set<String> prefixOfElementSet = new HashSet<String>();
			Map<QName, List<Fact>> factListMap = xbrlInstance.getAllFacts(true);
			if (factListMap != null && factListMap.size() > 0) {
				Collection<List<Fact>> factListCollection = factListMap
						.values();
				for (List<Fact> factList : factListCollection) {
					if (factList == null || factList.size() == 0) {
						continue;
					}
					for (Fact fact : factList) {
						if (fact == null || fact.getConcept() == null
								|| fact.getConcept().getQName() == null) {
							// Facts without a concept or QName are skipped, so they cannot raise a
							// prefix failure.
							continue;
						}
						String namespace = fact.getConcept().getQName()
								.getNamespaceURI();
						String prefix = fact.getConcept().getPrefixOfNamespace(
								namespace);
						prefixOfElementSet.add(prefix);

					}
				}
			}

			for (String prefix : prefixOfElementSet) {
				String namespace = xbrlInstance.getNamespaceOfPrefix(prefix);
				if (StringUtils.isBlank(namespace)) {
					noFailure = false;
					Result result = new Result();
					result.setPassVerify("0");
					result.setTitle("名称空间前缀" + prefix + "，在实例文档根节点中没有声明");
					validateResultSet.addDocumentList(result);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			noFailure = false;
		}
		if (noFailure) {
			Result result = new Result();
			result.setTitle("名称空间申明是否完整校验通过");
			result.setType(3);
			result.setPassVerify("1");
			validateResultSet.addDocumentList(result);
		}
	}

	/**
	 * Checks that the root's first child is a schemaRef. A null first child adds the "no child
	 * nodes" row and also the "must be schemaRef" row, because instanceof is false for null.
	 */
	private void checkSchemaRefIsFirst(XbrlInstance xbrlInstance,
			ValidateResultSet validateResultSet) {
		XdmNode firstChild = xbrlInstance.getFirstChild();
		if (firstChild == null) {

			Result result = new Result();
			result.setPassVerify("0");
			result.setTitle("实例文档根元素下，没有子节点");
			validateResultSet.addDocumentList(result);
		}
		// The Object cast lets the compiler accept instanceof even if XdmNode and SchemaRef are
		// unrelated types.
		if ((Object) firstChild instanceof SchemaRef) {
			Result result = new Result();
			result.setPassVerify("1");
			result.setTitle("实例文档根元素下，第一个子节点为SchemaRef");
			validateResultSet.addDocumentList(result);

		} else {
			Result result = new Result();
			result.setPassVerify("0");
			result.setTitle("实例文档根元素下，第一个子节点必须为schemaRef");
			validateResultSet.addDocumentList(result);
		}
	}

	/**
	 * Walks the facts from getFacts and recurses into each one to find abstract concepts that were
	 * instantiated. The "passed" row is added only when no fact was flagged.
	 */
	private void checkIsAbstract(XbrlInstance xbrlInstance,
			ValidateResultSet validateResultSet) {
		Map<QName, List<Fact>> factListMap = xbrlInstance.getFacts(true);
		boolean isAbstract = false;
		if (factListMap != null && factListMap.size() > 0) {
			Collection<List<Fact>> factListCollection = factListMap.values();
			for (List<Fact> factList : factListCollection) {
				if (factList == null || factList.size() == 0) {
					continue;
				}
				for (Fact fact : factList) {
					boolean childAbstract = checkIsAbstractByFact(
							fact, validateResultSet);
					if (childAbstract) {
						isAbstract = true;
					}
				}
			}
		}
		if (!isAbstract) {
			Result result = new Result();
			result.setType(3);
			result.setTitle("抽象元素是否被实例化校验通过");
			result.setPassVerify("1");
			validateResultSet.addDocumentList(result);
		}
	}

	/**
	 * Returns true for a null fact or a fact without a concept, which counts as a failure but adds
	 * no row. An abstract fact with child facts is accepted and its children are checked. An
	 * abstract fact with no children is reported and returns true. Non-abstract facts return false
	 * without looking at their children.
	 */
	private boolean checkIsAbstractByFact(Fact fact,
			ValidateResultSet validateResultSet) {
		boolean isAbstract = false;
		if (fact == null || fact.getConcept() == null) {
			return true;
		}
		if (fact.getConcept().isAbstract()) {
			List<Fact> facts = fact.getFacts();
			if (facts != null && facts.size() != 0) {
				for (Fact childFact : facts) {
					boolean childAbstract = checkIsAbstractByFact(
							childFact, validateResultSet);
					if (childAbstract) {
						isAbstract = true;
					}
				}
			} else {
				Result result = new Result();
				result.setPassVerify("0");
				result.setTitle(fact.getConcept().getId() + "抽象元素被实例化");
				validateResultSet.addDocumentList(result);
				return true;
			}
		}
		return isAbstract;
	}

	/**
	 * Reports every context whose id is not the contextRef of any fact. Facts are taken from
	 * getAllFacts. An empty or null context list passes.
	 */
	private void checkContextReference(XbrlInstance xbrlInstance,
			ValidateResultSet validateResultSet) {
		Map<QName, List<Fact>> factListMap = xbrlInstance.getAllFacts(true);
		List<Context> contextList = xbrlInstance.getContexts();
		Set<String> contextIdSet = new HashSet<String>();
		if (factListMap != null && factListMap.size() > 0) {
			Collection<List<Fact>> factListCollection = factListMap.values();
			for (List<Fact> factList : factListCollection) {
				if (factList == null || factList.size() == 0) {
					continue;
				}
				for (Fact fact : factList) {
					// A null contextRef is simply added to the HashSet and matches no context id.
					contextIdSet.add(fact.getContextRef());
				}
			}
		}
		boolean noError = true;

		if (contextList != null && contextList.size() > 0) {

			for (Context context : contextList) {
				if (contextIdSet.contains(context.getId())) {
					continue;
				} else {
					Result result = new Result();
					result.setPassVerify("0");
					result.setTitle(context.getId() + "上下文没有被引用");
					result.setType(3);
					validateResultSet.addDocumentList(result);
					noError = false;
				}

			}
		}
		if (noError) {
			Result result = new Result();
			result.setPassVerify("1");
			result.setType(3);
			result.setTitle("上下文引用校验通过");
			validateResultSet.addDocumentList(result);
		}
	}

	/**
	 * Reports every unit no fact refers to. Blank unitRefs, such as those on non-numeric facts,
	 * are skipped. An empty or null unit list passes.
	 */
	private void checkUnitReference(XbrlInstance xbrlInstance,
			ValidateResultSet validateResultSet) {
		Map<QName, List<Fact>> factListMap = xbrlInstance.getAllFacts(true);
		List<Unit> unitList = xbrlInstance.getUnits();
		Set<String> unitIdSet = new HashSet<String>();
		if (factListMap != null && factListMap.size() > 0) {
			Collection<List<Fact>> factListCollection = factListMap.values();
			for (List<Fact> factList : factListCollection) {
				if (factList == null || factList.size() == 0) {
					continue;
				}
				for (Fact fact : factList) {
					if (StringUtils.isBlank(fact.getUnitRef())) {
						continue;
					}
					unitIdSet.add(fact.getUnitRef());
				}
			}
		}
		boolean noError = true;

		if (unitList != null && unitList.size() > 0) {
			for (Unit unit : unitList) {
				if (unitIdSet.contains(unit.getId())) {
					continue;
				} else {
					Result result = new Result();
					result.setPassVerify("0");
					result.setTitle(unit.getId() + "单位没有被引用");
					result.setType(3);
					validateResultSet.addDocumentList(result);
					noError = false;
				}

			}
		}
		if (noError) {
			Result result = new Result();
			result.setPassVerify("1");
			result.setType(3);
			result.setTitle("元素单位引用校验通过");
			validateResultSet.addDocumentList(result);
		}
	}

	/**
	 * Checks each tuple found through getFacts. Nested tuples are handled by the recursion inside
	 * checkTupleChildByTupleFact, so only tuples at this level start a check.
	 */
	private void checkTupleChildSequence(XbrlInstance xbrlInstance,
			ValidateResultSet validateResultSet) {
		Map<QName, List<Fact>> factListMap = xbrlInstance.getFacts(true);
		boolean noError = true;
		if (factListMap != null && factListMap.size() > 0) {
			Collection<List<Fact>> factListCollection = factListMap.values();
			for (List<Fact> factList : factListCollection) {
				if (factList == null || factList.size() == 0) {
					continue;
				}
				for (Fact fact : factList) {
					if (!fact.isTuple()) {
						continue;
					}
					boolean checkTemp = checkTupleChildByTupleFact(
							fact, validateResultSet);
					if (!checkTemp) {
						noError = false;
					}
				}
			}

		}

		if (noError) {
			Result result = new Result();
			result.setPassVerify("1");
			result.setType(3);
			result.setTitle("实例文档中Tuple元素子节点的顺序及出现次数校验通过");
			validateResultSet.addDocumentList(result);
		}
	}

	/**
	 * Throws IllegalArgumentException if the fact is not a tuple or its concept declares no child
	 * concepts. Every child fact's concept id must be in sequenceMap, because its position is
	 * unboxed without a null check.
	 */
	private boolean checkTupleChildByTupleFact(Fact fact,
			ValidateResultSet validateResultSet) {
		Assert.isTrue(fact.isTuple());
		XbrlConcept tupleConcept = fact.getConcept();
		TaxonomySet taxonomySet = fact.getOwnerDTS();
		if (tupleConcept == null) {
			return false;
		}
		XbrlConcept[] childConcepts = tupleConcept.getChildConcepts();
		Assert.notEmpty(childConcepts,
				tupleConcept.getId() + " Sequence is null.");
		// Maps each declared child, resolved through the taxonomy set, to its position. For
		// example, a declared sequence A, B, C gives A→0, B→1, C→2.
		Map<String, Integer> sequenceMap = new HashMap<String, Integer>();
		int sequenceNo = 0;
		for (XbrlConcept xbrlConcept : childConcepts) {
			xbrlConcept = taxonomySet.getConcept(xbrlConcept.getQName());
			String conceptId = xbrlConcept.getId();
			sequenceMap.put(conceptId, sequenceNo++);

		}

		List<Fact> childFactList = fact.getFacts();
		Map<String, Integer> currentCountMap = new HashMap<String, Integer>();
		boolean tupleResult = true;
		int currentSequence = 0;
		if (childFactList != null && childFactList.size() > 0) {
			for (Fact childFact : childFactList) {
				String id = childFact.getConcept().getId();
				List<String> functionList = new ArrayList<String>();
				functionList.add("元素名称：" + id);
				// Nested tuples are checked recursively first, then counted and position-checked
				// like any other child.
				if (childFact.isTuple()) {
					boolean childResult = checkTupleChildByTupleFact(
							childFact, validateResultSet);
					if (!childResult) {
						tupleResult = false;
					}
				} else {
					functionList.add("上下文名称：" + childFact.getContextRef());
				}
				Integer count = currentCountMap.get(id);
				if (count == null) {
					count = new Integer(1);
					currentCountMap.put(id, count);
				} else {
					count = count.intValue() + 1;
					currentCountMap.put(id, count);
				}

				// currentSequence holds the highest position seen so far, and a lower position
				// marks the tuple as out of order. Zero doubles as "not yet set". With A, B, C
				// declared, children B then A give 1 then 0 < 1, which is an error. Children A, C,
				// B give 0, then 2, then 1 < 2, which is also an error.
				Integer sequence = sequenceMap.get(id);
				if (currentSequence == 0) {
					currentSequence = sequence.intValue();
					continue;
				} else {
					if (sequence.intValue() < currentSequence) {
						Result result = new Result();
						result.setPassVerify("0");
						result.setTitle("实例文档Tuple类型排列不正确:["
								+ fact.getConcept().getId() + "]");
						result.setType(3);
						validateResultSet.addDocumentList(result);
						tupleResult = false;
					} else {
						currentSequence = sequence.intValue();
					}
				}

			}
		}
		// Compares each declared child's count against its bounds, with absent children counted as
		// 0. For example, two occurrences against maxOccurs 1 give an "above maximum" row, and
		// zero occurrences against minOccurs 1 give a "below minimum" row.
		for (XbrlConcept xbrlConcept : childConcepts) {
			// The bounds are read from the child entry as declared in the tuple, before it is
			// replaced by the concept resolved in the taxonomy set. The resolved id matches the
			// keys used for counting.
			long minOccurs = xbrlConcept.getMinOccurs();
			long maxOccurs = xbrlConcept.getMaxOccurs();
			xbrlConcept = taxonomySet.getConcept(xbrlConcept.getQName());
			String conceptId = xbrlConcept.getId();
			Integer currentCount = currentCountMap.containsKey(conceptId) ? currentCountMap
					.get(conceptId) : Integer.valueOf(0);
			if (currentCount != null) {
				if (currentCount > maxOccurs) {
					Result result = new Result();
					result.setPassVerify("0");
					result.setTitle(conceptId + "的出现次数高于最大值:"
							+ maxOccurs);
					result.setType(3);
					validateResultSet.addDocumentList(result);
					tupleResult = false;
				} else if (currentCount < minOccurs) {
					Result result = new Result();
					result.setPassVerify("0");
					result.setTitle(conceptId + "的出现次数低于最小值:"
							+ minOccurs);
					result.setType(3);
					validateResultSet.addDocumentList(result);
					tupleResult = false;
				}
			}

		}

		return tupleResult;
	}

	public void setDictionaryFactoryDB(DictionaryFactoryDB dictionaryFactoryDB) {
		this.dictionaryFactoryDB = dictionaryFactoryDB;
	}

}
