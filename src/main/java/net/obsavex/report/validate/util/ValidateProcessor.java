/*
 * Runs rule-driven checks of a loaded XBRL instance and collects their outcomes as Result objects
 * in one shared list, which callers read through getResultList. The constructor takes the instance
 * and period bounds from the read processor and reads two total concepts. Subclasses implement
 * validate() and call the protected checks; every check reads validateConfig, so setValidateConfig
 * must run first. Formula rules pass through a condition gate and an effective-date gate in
 * validateFunction, then validateFun sends them to an ordering, total-versus-detail, context-based
 * or tuple-based evaluator. Those evaluators build both sides of the formula, and
 * checkFunctionByResultList turns the comparison into a Result.
 */
package net.obsavex.report.validate.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.FenJiEnum;
import net.obsavex.product.model.Product;
import net.obsavex.report.ReportReader;
import net.obsavex.report.validate.model.CustomElement;
import net.obsavex.report.validate.model.Function;
import net.obsavex.report.validate.model.FunctionElement;
import net.obsavex.report.validate.model.IntegralityElement;
import net.obsavex.report.validate.model.Result;
import net.obsavex.report.validate.model.ValidateElementBase;
import net.obsavex.report.validate.model.rulefour.DataRange;
import net.obsavex.report.validate.model.rulefour.DataSource;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.PeriodType;
import net.obsavex.xbrl.core.SchemaRef;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.context.ContextPeriodEnum;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;

import org.apache.commons.lang.StringUtils;

import system.qizx.api.Node;
import system.qizx.api.QName;
import system.qizx.xdm.IQName;

/**
 * 校验抽象类
 */
public abstract class ValidateProcessor extends ReportReader {

	/**
	 * Supplies the FenJi list. When it holds more than one FenJi, elements flagged checkGrade are
	 * checked once per grade instead of once overall.
	 */
	protected Product product;

	/**
	 * Null until setPeriod is called. checkFunctionByContextId compares it with the literals
	 * "2002-2174" and "2002-2177" to decide which earlier periods are also checked.
	 */
	protected String period;

	/**
	 * Holds every rule list the checks iterate: entrance files, integrality elements, type lists,
	 * custom elements and formulas. It stays null until setValidateConfig loads it.
	 */
	protected ValidateConfig validateConfig = null;

	/**
	 * All fact lookups go through this instance's prefix-to-namespace mapping and its getFacts map
	 * keyed by QName.
	 */
	protected XbrlInstance xbrlInstance = null;

	/**
	 * Results are appended in the order the checks run. Nothing in this class clears the list, so
	 * running a check twice adds its results twice.
	 */
	private List<Result> resultList = null;

	/**
	 * The current period end taken from the read processor. validateFunctionTotal matches fact
	 * instants against it; several other methods declare a local endDate that hides this field.
	 */
	private String endDate = null;
	private String startDate = null;

	/**
	 * Local names of the two concepts read in the constructor, both looked up under the "cfid-pt"
	 * prefix.
	 */
	private static final String QiMoJiJinZiChanJingZhi = "QiMoJiJinZiChanJingZhi";
	private static final String BGQMJJZCZHQKHeJi = "BGQMJJZCZHQKHeJi";
	/**
	 * Name fragments that mark the tuple child holding a row's name. hasKey tests names against
	 * them to label tuple results and to record names for nested tuples.
	 */
	private static Set<String> keMuSet = new HashSet<String>();

	static {
		keMuSet.add("XiangMu");
		keMuSet.add("MingCheng");
		keMuSet.add("GuoJiaHuoDiQu");
		keMuSet.add("QDIIHangYeFenLeiHangYeLeiBie");
		keMuSet.add("BGQMAZQXYDJFLDZTZZHZhaiQuanXinYongDengJi");
		keMuSet.add("BGQMAGYJZZJJZCJZBDXPMDQWMJRYSPTZMXLeiBie");

	}

	/**
	 * Returns true when the name contains any fragment from keMuSet and does not contain "HeJi";
	 * blank names return false. Because the "HeJi" test does not depend on which fragment matched,
	 * HashSet iteration order cannot change the answer. For example, "GuoJiaHuoDiQuMingCheng"
	 * returns true and "MingChengHeJi" returns false.
	 */
	private static boolean hasKey(String key) {
		if (StringUtils.isBlank(key)) {
			return false;
		} else {
			for (String keyTemp : keMuSet) {
				int index = key.indexOf(keyTemp);
				if (index >= 0) {
					if (key.indexOf("HeJi") >= 0) {
						return false;
					} else {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Turns a FenJi code into its enum name. That name is used both in result labels and as the
	 * context segment when looking up graded facts.
	 */
	private Dictionary dictionary;

	// 期末基金资产净值
	private BigDecimal jingZhiValue = null;

	/**
	 * Holds the first matching fact's text parsed as a number. It stays null when there is no such
	 * fact or the text does not parse.
	 */
	private BigDecimal heJiValue = null;

	/**
	 * xbrlInstance must be assigned before the two lookups below, because
	 * getFactListByFunctionElement reads it. resultList is created here so every later check can
	 * append to it.
	 */
	public ValidateProcessor(InstanceReadProcessor instanceReadProcessor, Product product, Dictionary dictionary) {
		super(instanceReadProcessor);
		this.product = product;
		this.xbrlInstance = instanceReadProcessor.getWrapXbrlInstance().getXbrlInstance();
		this.resultList = new ArrayList<Result>();
		endDate = instanceReadProcessor.getEnd();
		startDate = instanceReadProcessor.getStart();
		this.dictionary = dictionary;

		// 获取期末基金资产净值
		List<Fact> jingZhiFactList = getFactListByFunctionElement(new ValidateElementBase("cfid-pt", QiMoJiJinZiChanJingZhi));
		if (jingZhiFactList != null && jingZhiFactList.size() > 0) {
			for (Fact fact : jingZhiFactList) {
				try {
					BigDecimal value = new BigDecimal(fact.getInnerText());
					if (jingZhiValue == null) {
						jingZhiValue = value;
					} else {
						jingZhiValue = jingZhiValue.add(value);
					}
				} catch (Exception e) {

				}

			}
		}

		// Only the first fact is read. A parse failure prints the stack trace and leaves heJiValue
		// null.
		List<Fact> hejiFactList = getFactListByFunctionElement(new ValidateElementBase("cfid-pt", BGQMJJZCZHQKHeJi));
		if (hejiFactList != null && hejiFactList.size() > 0) {
			try {
				heJiValue = new BigDecimal(hejiFactList.get(0).getInnerText());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 抽象校验方法，定义在这里，所有子类都必须实现该方法
	 */
	public abstract void validate();

	/**
	 * Checks that a schemaRef among the instance's root children points at the configured entrance
	 * file. Exactly one Result is added, passing or failing; when no entrance file is configured,
	 * no Result is added at all.
	 */
	protected void validateFile() {
		List<String> entranceFileList = validateConfig.getEntranceFileList();
		if (entranceFileList == null || entranceFileList.size() == 0) {
			return;
		}
		
		// Only the first configured entrance file is checked. The test is a substring match, so a
		// configured "a.xsd" matches an href of "dir/a.xsd".
		String file = entranceFileList.get(0);
		boolean error = true;;
		try {
			Object child = xbrlInstance.getFirstChild();
			// Walks the root-level sibling chain and stops at the first matching href. An
			// exception during the walk is printed and leaves error true, so it is reported as a
			// missing entrance file.
			for (; child != null; child = ((Node) child).getNextSibling()) {   //循环所有根结点
				if (child instanceof SchemaRef) {
					SchemaRef schemaRef = (SchemaRef) child;
					String href = schemaRef.getHref();    //入口文件路径
					if (href != null) {
						if (href.indexOf(file) >= 0) {
							error = false;
							break;
						} 
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Pass flag "0" marks a failure and "1" a pass; the title carries the file name on
		// failure.
		if (error) {
			String title = "业务规则一：实例文档没有使用入口文件：" + file;
			resultList.add(getResult("0", title));
		} else {
			String title = "业务规则一：实例文档入口文件校验";
			resultList.add(getResult("1", title));
		}
	}

	/**
	 * 完整性校验方法
	 */
	protected void validateIntegrality() {
		// Every element adds pass or failure text to descList, and any failure sets noError to
		// false. The whole check produces a single Result at the end.
		List<String> descList = new ArrayList<String>();
		boolean noError = true;
		List<IntegralityElement> intList = validateConfig.getIntegralityList();		
		
		//完整性校验
		for (IntegralityElement integralityElement : intList) {
			// When a condition is set, the element is checked only if the condition concept's
			// first fact text equals one of the comma-separated values in valueFu. When no
			// condition is set, the element is always checked, in the branch further below.
			String condition = integralityElement.getCondition();
			String values = integralityElement.getValueFu();
			if (StringUtils.isNotBlank(condition)) {
				boolean flag = false;
				String namespaceCondition = integralityElement.getNamespaceCondition();
				// A blank condition namespace falls back to the "cfid-fgi" prefix.
				if (namespaceCondition == null || "".equals(namespaceCondition)) {
					namespaceCondition = "cfid-fgi";
				}
				ValidateElementBase base = new ValidateElementBase(namespaceCondition, condition);
				List<Fact> factList1 = getFactListByFunctionElement(base);
				// A missing condition fact skips the element entirely, so it adds neither a pass
				// nor a failure.
				if (factList1 == null || factList1.size() == 0) {
					continue;
				}
				Fact fact1 = factList1.get(0);
				String instanceValue = fact1.getInnerText();
				if (values != null) {
					// Values must match exactly. With valueFu "X,Y" and fact text "Y", flag
					// becomes true; fact text "XY" matches neither value.
					String[] valueArr = values.split(",");
					for (String valueItem : valueArr) {
						if (valueItem.equals(instanceValue)) {
							flag = true;
						}
					}
				}

				if (flag) {

					//判断是否需要分级计算
					if (integralityElement.isCheckGrade() && product != null && product.getFenJiList() != null && product.getFenJiList().size() > 1) {
						List<FenJi> fenJiList = product.getFenJiList();
						for (FenJi fenJi : fenJiList) {
							String fenJiCode = fenJi.getFundName().getCode();
							// The label keeps the dictionary name, but the name "AB" is looked up
							// under segment "A". So a grade named AB is reported as "AB级" while it
							// reads the facts of segment A.
							String fenJiName = dictionary.getEnumName(fenJiCode);
							String lable = integralityElement.getDesc() + fenJiName + "级";
							if ("AB".equals(fenJiName)) {
								fenJiName = "A";
							}
							// Builds a template fact with context type 0 and the grade segment,
							// then asks the read processor for the matching fact. The concept is
							// addressed as prefix + "_" + local name.
							Tcontext tcontext = new TcontextImpl(0);
							tcontext.setSegment(fenJiName);
							Tfact tfact = new TnonNumericImpl(integralityElement.getNamespace() +
									"_" + integralityElement.getName(), null, tcontext, null, null);
							Fact fact = instanceReadProcessor.getFact(tfact);

							// A missing fact is skipped quietly only when nullAble is the string
							// "true"; otherwise it is reported as "不能为空" and the grade's remaining
							// checks are skipped.
							if ("true".equals(integralityElement.getNullAble()) && fact == null) {
								continue;
							} else if (fact == null) {
								String title = lable + "不能为空";
								descList.add(title);
								noError = false;
								continue;
							}
							
							String value = null;

							if (fact != null) {
								value = fact.getInnerText();
							}

							if (StringUtils.isBlank(value)) {
								String title = lable + "不能为空";
								descList.add(title);
								noError = false;
							} else {
								// When a type is set, the value must equal one entry of typeMap's
								// list for that type. A match records a pass and moves on to the
								// next grade.
								if (!StringUtils.isBlank(integralityElement.getType())) {
									List<String> typeList = validateConfig.getTypeMap().get(integralityElement.getType());
									if (typeList != null && typeList.size() > 0) {
										boolean sign = false;
										for (String typeText : typeList) {
											if (typeText.equals(value)) {
												String title = lable + "校验通过";
												descList.add(title);
												sign = true;
												break;
											}
										}
										if (sign) {
											continue;
										}
									}

									// The failure text shows the actual value followed by the
									// allowed list. For example, value "Z" with allowed values X
									// and Y ends in "应为：[X,Y]".
									StringBuffer desc = new StringBuffer();
									desc.append(lable);
									desc.append("有效值不正确");
									desc.append("该值为：" + value);
									desc.append("应为：[");
									typeList = validateConfig.getTypeMap().get(integralityElement.getType());
									Iterator<String> iterator = (typeList != null ? typeList : new ArrayList<String>()).iterator();
									while (iterator.hasNext()) {
										String typeText = iterator.next();
										if (iterator.hasNext()) {
											desc.append(typeText + ",");
										} else {
											desc.append(typeText + "]");
										}
									}

									descList.add(desc.toString());
									noError = false;
								} else {
									String title = lable + "校验通过";
									descList.add(title);
								}
							}
						}

					} else {
						// The ungraded path reads only the first fact of the concept, whatever its
						// context.
						List<Fact> factList = getFactListByFunctionElement(integralityElement);

						// When nullAble is not "true", a missing concept is a failure. When it is
						// "true", a missing concept is skipped without any message.
						if (!"true".equals(integralityElement.getNullAble())) {
							if (factList == null || factList.size() == 0) {
								String title = integralityElement.getDesc() + "不能为空";
								descList.add(title);
								noError = false;
								continue;
							}
						} else {
							if (factList == null || factList.size() == 0) {
								continue;
							}
						}

						Fact fact = factList.get(0);

						String value = fact.getInnerText();

						// A fact that exists but has blank text is reported as empty, just like a
						// missing fact.
						if (StringUtils.isBlank(value)) {
							String title = integralityElement.getDesc() + "不能为空";
							descList.add(title);
							noError = false;
						} else {
							if (StringUtils.isBlank(integralityElement.getType())) {
								String title = integralityElement.getDesc() + "校验通过";
								descList.add(title);
							} else {
								List<String> typeList = validateConfig.getTypeMap().get(integralityElement.getType());

								if (typeList != null && typeList.size() > 0) {
									boolean sign = false;
									for (String typeText : typeList) {
										if (typeText.equals(value)) {
											String title = integralityElement.getDesc() + "校验通过";
											descList.add(title);
											sign = true;
											break;
										}
									}

									if (sign) {
										continue;
									}
								}

								StringBuffer desc = new StringBuffer();
								desc.append(integralityElement.getDesc());
								desc.append("有效值不正确");
								desc.append("该值为：" + value);
								desc.append("应为：[");
								typeList = validateConfig.getTypeMap().get(integralityElement.getType());
								Iterator<String> iterator = (typeList != null ? typeList : new ArrayList<String>()).iterator();
								while (iterator.hasNext()) {
									String typeText = iterator.next();
									if (iterator.hasNext()) {
										desc.append(typeText + ",");
									} else {
										desc.append(typeText + "]");
									}
								}

								descList.add(desc.toString());
								noError = false;
							}
						}
					}
				}
			} else {
				//判断是否需要分级计算
				if (integralityElement.isCheckGrade() && product != null && product.getFenJiList() != null && product.getFenJiList().size() > 1) {

					// Repeats the graded per-FenJi check used in the condition branch, here for
					// elements that have no condition.
					List<FenJi> fenJiList = product.getFenJiList();
					for (FenJi fenJi : fenJiList) {
						String fenJiCode = fenJi.getFundName().getCode();
						String fenJiName = dictionary.getEnumName(fenJiCode);
						String lable = integralityElement.getDesc() + fenJiName + "级";
						if ("AB".equals(fenJiName)) {
							fenJiName = "A";
						}
						Tcontext tcontext = new TcontextImpl(0);
						tcontext.setSegment(fenJiName);
						Tfact tfact = new TnonNumericImpl(integralityElement.getNamespace() +
								"_" + integralityElement.getName(), null, tcontext, null, null);
						Fact fact = instanceReadProcessor.getFact(tfact);

						if ("true".equals(integralityElement.getNullAble()) && fact == null) {
							continue;
						} else if (fact == null) {
							String title = lable + "不能为空";
							descList.add(title);
							noError = false;
							continue;
						}
						
						String value = null;

						if (fact != null) {
							value = fact.getInnerText();
						}
						
						if (StringUtils.isBlank(value)) {
							String title = lable + "不能为空";
							descList.add(title);
							noError = false;
						} else {
							if (!StringUtils.isBlank(integralityElement.getType())) {
								List<String> typeList = validateConfig.getTypeMap().get(integralityElement.getType());
								if (typeList != null && typeList.size() > 0) {
									boolean sign = false;
									for (String typeText : typeList) {
										if (typeText.equals(value)) {
											String title = lable + "校验通过";
											descList.add(title);
											sign = true;
											break;
										}
									}
									if (sign) {
										continue;
									}
								}

								StringBuffer desc = new StringBuffer();
								desc.append(lable);
								desc.append("有效值不正确");
								desc.append("该值为：" + value);
								desc.append("应为：[");
								typeList = validateConfig.getTypeMap().get(integralityElement.getType());
								Iterator<String> iterator = (typeList != null ? typeList : new ArrayList<String>()).iterator();
								while (iterator.hasNext()) {
									String typeText = iterator.next();
									if (iterator.hasNext()) {
										desc.append(typeText + ",");
									} else {
										desc.append(typeText + "]");
									}
								}

								descList.add(desc.toString());
								noError = false;
							} else {
								String title = lable + "校验通过";
								descList.add(title);
							}
						}
					}

				} else {
					// Repeats the ungraded first-fact check for elements that have no condition.
					List<Fact> factList = getFactListByFunctionElement(integralityElement);

					if (!"true".equals(integralityElement.getNullAble())) {
						if (factList == null || factList.size() == 0) {
							String title = integralityElement.getDesc() + "不能为空";
							descList.add(title);
							noError = false;
							continue;
						}
					} else {
						if (factList == null || factList.size() == 0) {
							continue;
						}
					}

					Fact fact = factList.get(0);

					String value = fact.getInnerText();

					if (StringUtils.isBlank(value)) {
						String title = integralityElement.getDesc() + "不能为空";
						descList.add(title);
						noError = false;
					} else {
						if (StringUtils.isBlank(integralityElement.getType())) {
							String title = integralityElement.getDesc() + "校验通过";
							descList.add(title);
						} else {
							List<String> typeList = validateConfig.getTypeMap().get(integralityElement.getType());

							if (typeList != null && typeList.size() > 0) {
								boolean sign = false;
								for (String typeText : typeList) {
									if (typeText.equals(value)) {
										String title = integralityElement.getDesc() + "校验通过";
										descList.add(title);
										sign = true;
										break;
									}
								}

								if (sign) {
									continue;
								}
							}

							StringBuffer desc = new StringBuffer();
							desc.append(integralityElement.getDesc());
							desc.append("有效值不正确");
							desc.append("该值为：" + value);
							desc.append("应为：[");
							typeList = validateConfig.getTypeMap().get(integralityElement.getType());
							Iterator<String> iterator = (typeList != null ? typeList : new ArrayList<String>()).iterator();
							while (iterator.hasNext()) {
								String typeText = iterator.next();
								if (iterator.hasNext()) {
									desc.append(typeText + ",");
								} else {
									desc.append(typeText + "]");
								}
							}

							descList.add(desc.toString());
							noError = false;
						}
					}
				}
			}
		}

		// This Result is always added, even when descList is empty. It starts as "0" and is set to
		// "1" only when no element failed.
		String title = "业务规则二： 完整性校验";
		Result result = getResult("0", title);
		result.setFunctionDescription(descList);
		if (noError) {
			result.setPassVerify("1");
		}
		resultList.add(result);
	}

	protected void validateRuleFour() {
		@SuppressWarnings("unused")
		List<String> descList = new ArrayList<String>();
		@SuppressWarnings("unused")
		boolean noError = true;
		
		List<DataSource> dataSourceList = validateConfig.getDataSource();
		if (dataSourceList == null || dataSourceList.size() == 0) {
			return;
		}
		
		for (DataSource dataSource : dataSourceList) {
			List<DataRange> dataRangeList = dataSource.getDataRangeList();
			if (dataRangeList == null || dataRangeList.size() == 0) {
				continue;
			}
			
			switch (dataSource.getType()) {
			case RuleFourValidateTypeDate:
				@SuppressWarnings("unused")
				String name = dataSource.getName();
				@SuppressWarnings("unused")
				String desc = dataSource.getDesc();
				boolean isNotBlank = StringUtils.isNotBlank(dataSource.getParent());
				break;
				
			default:
				break;
			}

		}
	}

	/**
	 * 自定义类型校验
	 */
	protected void validateCustom() {
		// Checks range rules from the custom list and adds one Result, and only when at least one
		// message was produced.
		List<String> descList = new ArrayList<String>();
		boolean noError = true;
		List<CustomElement> customList = validateConfig.getCustomList();
		if (customList == null || customList.size() == 0) {
			return;
		}

		for (CustomElement custom : customList) {
			// Only the range type is handled; custom elements of any other type are ignored.
			switch (custom.getType()) {
			case CustomValidateTypeRange:
				// 范围
				@SuppressWarnings("unused")
				String name = custom.getName();
				// A fixed segment from the config is used as is. Otherwise, in the graded case,
				// each grade gets its own clone of this context, so one grade's segment cannot
				// carry over into the next.
				Tcontext tcontext = new TcontextImpl(0);
				String segement = custom.getSegment();

				// Per-grade checking runs only when no fixed segment is configured and the product
				// has more than one FenJi.
				if (custom.isCheckGrade() && StringUtils.isBlank(segement) && product != null && product.getFenJiList() != null
						&& product.getFenJiList().size() > 1) {
					List<FenJi> fenJiList = product.getFenJiList();
					for (FenJi fenJi : fenJiList) {
						Tcontext tcontextClone = tcontext.clone();
						String lable = custom.getDesc();
						String fenJiCode = fenJi.getFundName().getCode();
						String fenJiName = dictionary.getEnumName(fenJiCode);
						lable += fenJiName + "级";
						if ("AB".equals(fenJiName)) {
							fenJiName = "A";
						}
						tcontextClone.setSegment(fenJiName);
						Tfact tfact = new TnonNumericImpl(custom.getNamespace() +
								"_" + custom.getName(), null, tcontextClone, null, null);
						// noError is passed through the helper and returned by it, so one failing
						// grade keeps the whole check failed.
						noError = pushCustomValidateMsg(descList, tfact, custom, lable, noError);
					}

				} else {
					if (StringUtils.isNotBlank(segement)) {
						tcontext.setSegment(segement);
					}
					Tfact tfact = new TnonNumericImpl(custom.getNamespace() +
							"_" + custom.getName(), null, tcontext, null, null);
					noError = pushCustomValidateMsg(descList, tfact, custom, custom.getDesc(), noError);
				}
				break;
			default:
				break;
			}

		}

		// When no element produced a message, no Result is added at all.
		if (descList != null && descList.size() > 0) {
			String title = "自定义校验";
			Result result = getResult("0", title);
			result.setFunctionDescription(descList);
			if (noError) {
				result.setPassVerify("1");
			}
			resultList.add(result);
		}
	}

	/**
	 * Requires every fact of each element that has a length to be exactly that many decimal
	 * digits. One Result is always added for the whole check.
	 */
	protected void validateLength() {
		List<String> descList = new ArrayList<String>();
		boolean noError = true;

		List<IntegralityElement> intList = validateConfig.getIntegralityList();
		if (intList == null || intList.size() == 0) {
			return;
		}

		for (IntegralityElement integralityElement : intList) {
			if (StringUtils.isBlank(integralityElement.getLength())) {
				continue;
			}

			try {
				// A length that is not a number throws here. The exception is caught below, and
				// the element is skipped without a message.
				int length = Integer.parseInt(integralityElement.getLength());
				List<Fact> factList = getFactListByFunctionElement(integralityElement);
				if (factList == null || factList.size() == 0) {
					continue;
				}

				// Unlike the integrality check, every fact of the concept is tested, not only the
				// first.
				for (Fact fact : factList) {
					String value = fact.getInnerText();
					// With a length of 6, "123456" passes, while "12345" and "12345a" fail. Text
					// containing anything other than digits always fails.
					boolean b = value.matches("^(\\d){" + length + "}$");
					if (b) {
						String description = integralityElement.getDesc() + "长度校验通过";
						descList.add(description);
					} else {
						String description = integralityElement.getDesc() + "必须为" + length + "位数字";
						descList.add(description);
						noError = false;
					}
				}
			} catch (Exception e) {
				// Also catches a fact with null text, which makes matches throw; the rest of that
				// element's facts are then skipped.
				e.printStackTrace();
				continue;
			}
		}

		String title = "业务规则三： 长度校验";
		Result result = getResult("0", title);
		result.setFunctionDescription(descList);
		if (noError) {
			result.setPassVerify("1");
		}
		resultList.add(result);
	}

	/**
	 * 公式校验方法
	 */
	protected void validateFunction() {
		// Runs each configured formula on its own; each formula adds zero or more Results.
		List<Function> functionList = validateConfig.getFunctionList();
		if (functionList == null || functionList.size() == 0) {
			return;
		}

		for (Function function : functionList) {
			validateFunction(function);
		}
	}

	/**
	 * Looks up the fact for the template, records a pass or failure in descList, and returns the
	 * updated noError flag.
	 */
	private boolean pushCustomValidateMsg(List<String> descList, Tfact tfact, CustomElement custom, String lable, boolean noError) {
		Fact fact = instanceReadProcessor.getFact(tfact);

		String value = null;

		if (fact != null) {
			value = fact.getInnerText();
		}

		// A blank or missing value on a nullAble element adds nothing to descList and leaves
		// noError unchanged. A blank value on a non-nullable element is a failure.
		if (StringUtils.isBlank(value)) {
			if (custom.isNullAble()) {
				lable += "校验通过";
			} else {
				noError = false;
				String title = lable + "校验不通过";
				descList.add(title);
			}
		} else {
			// The value must be contained in the element's range. The failure text appends the
			// range's toString inside brackets.
			if (custom.getRange().contains(value)) {
				String title = lable + "校验通过";
				descList.add(title);
			} else {
				noError = false;
				StringBuffer desc = new StringBuffer();
				desc.append(lable);
				desc.append("有效值不正确");
				desc.append("该值为：" + value);
				desc.append("应为：[");
				desc.append(custom.getRange().toString());
				desc.append("]");
				descList.add(desc.toString());
			}
		}
		// Returns false once any failure has happened, because callers pass the previous flag back
		// in.
		return noError;
	}

	/**
	 * Applies two gates before running the formula: the condition facts, then the effective date.
	 * When either gate fails, or a condition fact is missing, the formula adds no Result.
	 */
	private void validateFunction(Function function) {
		boolean boo = true;

		if (function == null) {
			return;
		}

		// Nothing is checked when the instance has no fact map.
		Map<QName, List<Fact>> factMap = xbrlInstance.getFacts(true);
		if (factMap == null) {
			return;
		}

		// 校验条件，满足条件时，执行生效日期校验
		if (StringUtils.isNotBlank(function.getCondition())) {
			String conditionStr = function.getCondition();
			String namespaceStr = function.getNamespace();
			String conditionValueStr = function.getValue();
			String conditionNotValueStr = function.getNotValue();
			if (StringUtils.isBlank(namespaceStr)) {
				namespaceStr = "cfid-fgi";
			}
			// Conditions, namespaces, values and not-values are parallel comma-separated lists,
			// matched up by position.
			String[] namespaceArray = namespaceStr.split(",");
			if (StringUtils.isBlank(conditionStr)) {
				return;
			}
			String[] conditionArray = conditionStr.split(",");
			String[] conditionValueArray = null;
			if (StringUtils.isNotBlank(conditionValueStr)) {
				conditionValueArray = conditionValueStr.split(",");
			}
			String[] conditionNotValueArray = null;
			if (StringUtils.isNotBlank(conditionNotValueStr)) {
				conditionNotValueArray = conditionNotValueStr.split(",");
			}

			boolean isSatisfyCondition = true;

			for (int i = 0; i < conditionArray.length; i++) {
				String condition = conditionArray[i];
				String namespace = namespaceArray[0];
				// Namespaces are paired by position only when there is more than one condition and
				// both lists have the same length. For example, conditions "A,B" with namespaces
				// "p1" look up both A and B under p1.
				if (conditionArray.length > 1 && conditionArray.length == namespaceArray.length) {
					namespace = namespaceArray[i];
				}
				ValidateElementBase base = new ValidateElementBase(namespace, condition);
				List<Fact> factList = getFactListByFunctionElement(base);
				// A missing fact for any condition ends the formula without a Result.
				if (factList == null || factList.size() == 0) {
					return;
				}

				Fact fact = factList.get(0);
				String instanceValue = fact.getInnerText();
				String temp = "";
				// Values apply only when their count equals the condition count, and "?" accepts
				// any value. The test is substring containment, so the configured value "XY"
				// accepts fact text "X" as well as "XY".
				if (conditionValueArray != null && conditionValueArray.length == conditionArray.length) {
					temp = conditionValueArray[i];
					if (!"?".equals(temp)) {
						isSatisfyCondition = temp.contains(instanceValue);
						if (!isSatisfyCondition) {
							boo = isSatisfyCondition;
							break;
						}
					}
				}

				// Not-values reverse the test: the condition fails when the configured entry
				// contains the fact text.
				if (conditionNotValueArray != null && conditionNotValueArray.length == conditionArray.length) {
					temp = conditionNotValueArray[i];
					if (!"?".equals(temp)) {
						isSatisfyCondition = !temp.contains(instanceValue);
						if (!isSatisfyCondition) {
							boo = isSatisfyCondition;
							break;
						}
					}
				}

			}
			// The gate reflects the last test made. A break leaves isSatisfyCondition false, so
			// boo ends up false.
			boo = isSatisfyCondition;
		}

		if (!boo) {
			return;
		}

		// 生效日 判断
		String sxr = function.getShengxiaori();
		// Reads the effective date and the reporting-period start and end. "true" requires the
		// effective date to fall inside the period and "false" requires it to fall outside; any
		// other non-blank value lets the formula run.
		if (StringUtils.isNotBlank(sxr)) {
			String shengXiaoRi = "";
			String qcrq = "";
			String qmrq = "";
			ValidateElementBase base1 = new ValidateElementBase("cfid-fgi", "JiJinHeTongShengXiaoRi");
			List<Fact> factList1 = getFactListByFunctionElement(base1);
			if (factList1 != null && factList1.size() > 0) {
				Fact fact1 = factList1.get(0);
				shengXiaoRi = fact1.getInnerText();
			}
			base1 = new ValidateElementBase("cfid-pt", "BaoGaoQiJianKaiShiRiQi");
			factList1 = getFactListByFunctionElement(base1);
			if (factList1 != null && factList1.size() > 0) {
				Fact fact1 = factList1.get(0);
				qcrq = fact1.getInnerText();
			}
			base1 = new ValidateElementBase("cfid-pt", "BaoGaoQiJianJieShuRiQi");
			factList1 = getFactListByFunctionElement(base1);
			if (factList1 != null && factList1.size() > 0) {
				Fact fact1 = factList1.get(0);
				qmrq = fact1.getInnerText();
			}

			// When any of the three dates is missing, the formula is skipped.
			if (StringUtils.isBlank(shengXiaoRi) || StringUtils.isBlank(qcrq) || StringUtils.isBlank(qmrq)) {
				boo = false;
			} else {
				// The dates are compared as plain strings, both ends inclusive, so the order
				// matches calendar order only when all three share a fixed-width format such as
				// yyyy-MM-dd.
				if (sxr.equals("true")) {
					if (shengXiaoRi.compareTo(qcrq) >= 0 && shengXiaoRi.compareTo(qmrq) <= 0) {
						boo = true;
					} else {
						boo = false;
					}
				} else if (sxr.equals("false")) {
					if (shengXiaoRi.compareTo(qcrq) >= 0 && shengXiaoRi.compareTo(qmrq) <= 0) {
						boo = false;
					} else {
						boo = true;
					}
				}
			}
		}

		if (boo) {
			// 校验规则
			validateFun(function);
		}
	}

	/**
	 * Sends the formula to one evaluator. For non-string left types: a blank left name goes to the
	 * ordering check, and a single right element with the left's own name goes to the
	 * total-versus-detail check. All other formulas go by parent: none means context-based,
	 * otherwise tuple-based.
	 */
	private void validateFun(Function function) {
		FunctionElement leftParam = function.getLeftParam();
		List<FunctionElement> rightParamList = function.getRightParamList();

		String type = leftParam.getType();
		if (type == null || !type.equals("string")) {
			if (leftParam == null || rightParamList == null || rightParamList.size() == 0) {
				return;
			}

			// A left element with no name marks a chain of ordering comparisons across the right
			// elements.
			if (StringUtils.isBlank(leftParam.getName())) {// 用于判断各级大小关系
				checkBigOrSmall(function);
				return;
			}

			// 左右为同一元素时，按合计与明细校验
			if (rightParamList != null && rightParamList.size() == 1) {
				// The same concept on both sides means its unsegmented total must equal the sum of
				// its segmented facts.
				FunctionElement reghtParam = rightParamList.get(0);
				if (leftParam.getName().equals(reghtParam.getName())) {
					validateFunctionTotal(function);
					return;
				}
			}
		}

		// String-typed formulas skip the checks above and always arrive here.
		if (StringUtils.isBlank(function.getParent())) {
			checkFunctionByContextId(function);
		} else {
			// 进入Tuple校验
			checkTupleFunction(function);
		}
	}

	/**
	 * 负责合计与明细的数据校验
	 * 
	 * @param function
	 */
	private void validateFunctionTotal(Function function) {

		// Compares the concept's unsegmented value with the sum of its segmented values, all at
		// the current period-end instant.
		FunctionElement leftParam = function.getLeftParam();

		List<Fact> factList = getFactListByFunctionElement(leftParam);

		BigDecimal left = new BigDecimal(0);
		BigDecimal right = new BigDecimal(0);

		StringBuilder sb = new StringBuilder();

		if (factList != null && factList.size() > 0) {
			boolean b = false;
			for (Fact fact : factList) {
				Context context = fact.getContext();

				// Only facts whose instant equals the current endDate count. A fact without an
				// instant compares unequal and is skipped.
				if (!endDate.equals(context.getPeriod().getInstant())) {
					continue;
				}

				// The fact without a segment is the total; if several exist, the last one wins.
				// For example, total 100 and segments A 60 and B 40 give right = 100, so the check
				// passes.
				if (context.getSegment() == null) {
					left = new BigDecimal(fact.getInnerText());
					continue;
				}

				if (b) {
					sb.append("+");
				} else {
					b = true;
				}

				// Each detail is written as {desc + context id}(value), joined with "+", to form
				// the failure explanation.
				sb.append("{");
				sb.append(leftParam.getDesc());
				sb.append(context.getId());
				sb.append("}");
				sb.append("(" + fact.getInnerText() + ")");

				right = right.add(new BigDecimal(fact.getInnerText()));
			}

		}

		// Uses offset 0 and no left label, so the title gets no earlier-period prefix.
		checkFunctionByResultList(left, right, function, null, sb, null, 0);
	}

	/**
	 * 分级大小关系校验
	 * 
	 * @param function
	 */
	private void checkBigOrSmall(Function function) {
		// Walks the right elements in order and checks each value against the previous one,
		// building a readable chain such as "A(1)<=B(2)".
		List<FunctionElement> rightList = function.getRightParamList();
		List<String> funList = new ArrayList<String>();
		BigDecimal base = null;
		boolean b = true;

		StringBuilder resultSb = new StringBuilder(function.getDesc());

		if (function.getOrder() != null) {
			resultSb.append("（").append(function.getOrder()).append("）");
		}

		StringBuilder rightDesc = new StringBuilder();
		StringBuilder rightFuncDesc = new StringBuilder();
		rightFuncDesc.append("[");
		boolean hasCompared = false;
		int i = 0;
		for (FunctionElement functionElement : rightList) {
			boolean flag = false;
			List<Fact> factList = null;
			// A named element takes its value from the first fact whose context type equals its
			// contextType, which defaults to 0. The value is written onto the element itself, so
			// it stays on the shared config object.
			if (StringUtils.isNotBlank(functionElement.getName())) {
				factList = getFactListByFunctionElement(functionElement);
				if (factList == null || factList.size() == 0) {
					// A missing fact skips the element when it has a description. Without a
					// description the element falls through and uses whatever value it already
					// holds.
					if (StringUtils.isNotBlank(functionElement.getDesc())) {
						continue;
					}
				} else {
					String contextType = functionElement.getContextType();
					if (StringUtils.isBlank(contextType)) {
						contextType = "0";
					}

					for (Fact fact : factList) {
						Context context = fact.getContext();
						Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());
						if (tContext.getContextType() == Integer.parseInt(contextType)) {
							flag = true;
							functionElement.setValue(new BigDecimal(fact.getInnerText()));
							break;
						}
					}

					if (!flag) {
						continue;
					}
				}
			}

			if (base != null) {
				hasCompared = true;

				// Tag "0" requires equality; any other tag requires the previous value to be at
				// most this one. For example, values 1.0, 1.2, 1.5 pass, while 1.3 followed by 1.2
				// fails with ">".
				if (functionElement.getTags() != null && functionElement.getTags().equals("0")) {
					if (base.compareTo(functionElement.getValue()) != 0) {
						b = false;
						rightDesc.append("≠");
					} else {
						rightDesc.append("=");
					}
					rightFuncDesc.append("=");
				} else {
					if (base.compareTo(functionElement.getValue()) > 0) {

						b = false;
						rightDesc.append(">");
					} else {
						rightDesc.append("<=");
					}
					rightFuncDesc.append("<=");
				}
			}

			if (StringUtils.isNotBlank(functionElement.getDesc())) {
				rightDesc.append(functionElement.getDesc() + "(" + functionElement.getValue() + ")");
				rightFuncDesc.append(functionElement.getDesc());
			} else {
				rightDesc.append(functionElement.getValue());
				rightFuncDesc.append(functionElement.getValue());
			}

			// The value just handled becomes the reference for the next element, so comparisons
			// always involve neighbours, never the first element.
			base = functionElement.getValue();
			i++;
		}

		rightFuncDesc.append("]");

		Result result = null;

		funList.add(rightFuncDesc.toString());

		// When fewer than two values were found, nothing was compared and no Result is added.
		if (!hasCompared) {
			return;
		}

		if (b) {
			result = getResult("1", resultSb + "校验通过 ");
			result.setFunctionDescription(funList);
		} else {
			result = getResult("0", resultSb + "不等式不成立！");
			result.setDescription(rightDesc.toString());
			result.setFunctionDescription(funList);
		}
		resultList.add(result);
	}

	/**
	 * Builds the right side for one left fact, with ctx shifting each element's period (0 current,
	 * -1 and -2 earlier). It appends each term to sb and returns null when the sum cannot be
	 * formed or no fact was found at all.
	 */
	private BigDecimal getRightByFunctionElementList(List<FunctionElement> rightList, String index, Map<String, List<Fact>> rightFactListMap,
			Fact leftFact, BigDecimal left, StringBuilder sb, int ctx) {

		BigDecimal right = null;

		// 是否分级
		String sffj = "";
		// Reads the first fact of ShiFouFenJi. Only the text "是" enables the graded aggregation
		// further down.
		ValidateElementBase base = new ValidateElementBase("cfid-fgi", "ShiFouFenJi");
		List<Fact> factList = getFactListByFunctionElement(base);
		if (factList != null && factList.size() > 0) {
			Fact fact = factList.get(0);
			sffj = fact.getInnerText();
		}

		// 是否取到过数据
		boolean hasVal = false;

		// 是否允许 + -
		boolean addMinus = true;
		// addMinus stays true only if every element's weight is null, "+" or "-". Missing values
		// may then count as 0; any other weight makes a missing value void the whole right side.
		for (FunctionElement functionElement : rightList) {
			if (functionElement.getWeight() == null
					|| (functionElement.getWeight() != null && (functionElement.getWeight().equals("+") || functionElement.getWeight().equals("-")))) {
			} else {
				addMinus = false;
			}
		}

		for (FunctionElement functionElement : rightList) {

			String rightContextType = functionElement.getContextType();
			String rightSegment = functionElement.getSegment();
			String rightBg = functionElement.getBg();
			String hzSegment = functionElement.getHzSegment();

			String parent = functionElement.getParent();

			// An element with an index is used only in the run for that index; an element without
			// an index is used in every run.
			if (StringUtils.isNotBlank(functionElement.getIndex())) {
				if (!functionElement.getIndex().equals(index)) {
					continue;
				}
			}

			// Fact lists are cached by prefix plus name in a map shared by all calls for one
			// formula, so repeated left facts and index runs do not look them up again.
			String key = functionElement.getNamespace() + functionElement.getName();

			BigDecimal rightValue = null;

			List<Fact> rightfactList = null;

			// A parent path sums the matching child from every tuple under that path. Blank child
			// text counts as 0. This branch does its own description append and skips the shared
			// one through the continue below.
			if (StringUtils.isNotBlank(parent)) {
				BigDecimal heJiTuple = new BigDecimal("0");

				HashMap map = new HashMap();

				List<Fact> tupleList = getTupleFactListByFunctionElement(new ValidateElementBase("cfid-pt", parent), map);
				if (tupleList == null) {

				} else {
					for (Fact fact : tupleList) {
						rightValue = null;

						List<Fact> children = fact.getFacts();

						String mc = "";
						if (children.size() > 0) {
							mc = children.get(0).getInnerText();
						}

						Fact rightFact = null;
						for (Fact factTemp : children) {

							XbrlConcept xbrlConcept = factTemp.getConcept();
							String prefix = xbrlConcept.getPrefixOfNamespace(xbrlConcept.getQName().getNamespaceURI());
							String nameTemp = xbrlConcept.getName();

							if (StringUtils.isBlank(prefix) || StringUtils.isBlank(nameTemp)) {

							} else if (prefix.equals(functionElement.getNamespace()) && nameTemp.equals(functionElement.getName())) {

								boolean isInstant = PeriodType.Instant.equals(xbrlConcept.getPeriodType());
								Context context = factTemp.getContext();

								Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());

								if (StringUtils.isBlank(rightContextType)) {
									rightContextType = "0";
								}

								// The period searched is the element's contextType plus ctx, so
								// ctx -1 moves every right element one period back. This local
								// endDate hides the field of the same name.
								String endDate = instanceReadProcessor.getEnd(ContextPeriodEnum.parse(Integer.parseInt(rightContextType) + ctx));

								boolean b = isInstant ? context.getPeriod().getInstant().equals(endDate) : context.getEndDate().equals(endDate);
								if (!b) {
									continue;
								}

								// A configured segment must match exactly; without one, only
								// unsegmented contexts match.
								b = StringUtils.isNotBlank(rightSegment) ? tContext.getSegment() != null && tContext.getSegment().equals(rightSegment)
										: tContext.getSegment() == null;
								if (!b) {
									continue;
								}

								hasVal = true;
								rightFact = factTemp;
								String value = rightFact.getInnerText();
								if (StringUtils.isBlank(value)) {
									value = "0";
								}
								rightValue = new BigDecimal(value);
								heJiTuple = heJiTuple.add(rightValue);
								break;
							}
						}
					}

					right = getValueByWeight(right, heJiTuple, functionElement.getWeight(), getPrecision(left));

					if (StringUtils.isNotBlank(functionElement.getWeight())) {
						sb.append(functionElement.getWeight());
					}
					sb.append(functionElement.getDesc());
					sb.append("(" + heJiTuple + ")");
				}

				continue;
			} else {
				String val = "";
				if (rightFactListMap.containsKey(key)) {
					rightfactList = rightFactListMap.get(key);
				} else {
					rightfactList = getFactListByFunctionElement(functionElement);
					rightFactListMap.put(key, rightfactList);
				}

				// 未取到数据时，仅在只含加减运算时按0处理
				if (rightfactList == null || rightfactList.size() == 0) {
					// When no facts exist, the right side is void (null) unless every weight is
					// additive. In that case the element counts as 0.
					if (!addMinus || (functionElement.getWeight() != null
							&& (functionElement.getWeight() == null || !(functionElement.getWeight().equals("+") || functionElement.getWeight().equals("-"))))) {
						return null;
					} else {
						rightValue = new BigDecimal("0");
					}
				}

				// 判断是否含有分级汇总情况
				if (sffj != null && sffj.equals("是") && hzSegment != null && hzSegment.equals("true")) {

					// With grading enabled and hzSegment "true", the element's value comes from
					// hzSegmentVal instead of a single matching fact.
					if (rightfactList == null) {
						continue;
					} else {
						rightValue = hzSegmentVal(rightfactList, rightContextType, ctx);
					}
				} else {

					Fact rightFact = null;
					if (rightfactList != null)
						for (Fact fact : rightfactList) {

							XbrlConcept xbrlConcept = fact.getConcept();
							boolean isInstant = PeriodType.Instant.equals(xbrlConcept.getPeriodType());
							Context context = fact.getContext();
							Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());

							if (StringUtils.isBlank(rightContextType)) {
								rightContextType = "0";
							}

							String endDate = instanceReadProcessor.getEnd(ContextPeriodEnum.parse(Integer.parseInt(rightContextType) + ctx));

							boolean b = isInstant ? context.getPeriod().getInstant().equals(endDate) : context.getEndDate().equals(endDate);
							if (!b) {
								continue;
							}

							b = rightSegment != null ? tContext.getSegment() != null && tContext.getSegment().equals(rightSegment) : tContext.getSegment() == null;

							if (!b) {
								continue;
							}

							// The scenario must equal bg when bg is set; otherwise the context
							// must have no scenario.
							b = rightBg != null ? tContext.getScenario() != null && tContext.getScenario().equals(rightBg) : tContext.getScenario() == null;

							if (!b) {
								continue;
							}

							rightFact = fact;
							break;
						}

					// When no fact matched period, segment and scenario, the same additive rule
					// applies: 0 or a void right side.
					if (rightFact == null) {
						if (!addMinus || (functionElement.getWeight() != null
								&& (functionElement.getWeight() == null || !(functionElement.getWeight().equals("+") || functionElement.getWeight().equals("-"))))) {
							return null;
						} else {
							val = "0";
						}
					}

					if (rightFact != null) {
						hasVal = true;
						val = rightFact.getInnerText();
					}
					rightValue = new BigDecimal(val);
				}
			}

			// The first value is taken as is, so a leading weight does not apply. For example,
			// "+A" = 100 then "-B" = 30 gives 100, then 70.
			right = getValueByWeight(right, rightValue, functionElement.getWeight(), getPrecision(left));

			if (StringUtils.isNotBlank(functionElement.getWeight())) {
				sb.append(functionElement.getWeight());
			}

			// The segment is prefixed as segment + "类" unless the description already contains
			// that text.
			if (functionElement.getSegment() != null && functionElement.getDesc() != null
					&& functionElement.getDesc().indexOf(functionElement.getSegment() + "类") == -1) {
				sb.append(functionElement.getSegment() + "类" + functionElement.getDesc());
			} else {
				sb.append(functionElement.getDesc());
			}
			sb.append("(" + rightValue + ")");
		}

		// When every element fell back to 0 or was skipped, the right side counts as empty, so the
		// caller reports it as unverifiable rather than as 0.
		if (!hasVal) {
			return null;
		}
		return right;
	}

	/**
	 * String variant of the right-side builder. No arithmetic is done: the result is the text of
	 * the last element that matched, and there is no period offset.
	 */
	private String getRightStrByFunctionElementList(List<FunctionElement> rightList, String index, Map<String, List<Fact>> rightFactListMap, Fact leftFact,
			BigDecimal left, StringBuilder sb) {
		String right = null;

		for (FunctionElement functionElement : rightList) {
			String rightContextType = functionElement.getContextType();
			String rightSegment = functionElement.getSegment();
			String rightBg = functionElement.getBg();

			if (StringUtils.isNotBlank(functionElement.getIndex())) {
				if (!functionElement.getIndex().equals(index)) {
					continue;
				}
			}

			String key = functionElement.getNamespace() + functionElement.getName();

			String rightValue = null;

			List<Fact> rightfactList = null;

			if (rightFactListMap.containsKey(key)) {
				rightfactList = rightFactListMap.get(key);
			} else {
				rightfactList = getFactListByFunctionElement(functionElement);
				rightFactListMap.put(key, rightfactList);
			}

			// A missing concept is shown as "(0)" in the description but does not change the
			// result.
			if (rightfactList == null || rightfactList.size() == 0) {
				if (StringUtils.isNotBlank(functionElement.getWeight())) {
					sb.append(functionElement.getWeight());
				}
				sb.append(functionElement.getDesc());
				sb.append("(0)");
				continue;
			}

			Fact rightFact = null;
			for (Fact fact : rightfactList) {

				XbrlConcept xbrlConcept = fact.getConcept();
				boolean isInstant = PeriodType.Instant.equals(xbrlConcept.getPeriodType());
				Context context = fact.getContext();
				Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());

				if (StringUtils.isBlank(rightContextType)) {
					rightContextType = "0";
				}

				// Uses the element's context type alone; string formulas are checked only for the
				// current period.
				String endDate = instanceReadProcessor.getEnd(ContextPeriodEnum.parse(Integer.parseInt(rightContextType)));

				boolean b = isInstant ? context.getPeriod().getInstant().equals(endDate) : context.getEndDate().equals(endDate);
				if (!b) {
					continue;
				}

				b = rightSegment != null ? tContext.getSegment() != null && tContext.getSegment().equals(rightSegment) : tContext.getSegment() == null;
				if (!b) {
					continue;
				}

				b = rightBg != null ? tContext.getScenario() != null && tContext.getScenario().equals(rightBg) : tContext.getScenario() == null;

				if (!b) {
					continue;
				}

				rightFact = fact;
				break;
			}

			if (rightFact == null) {
				continue;
			}

			try {
				rightValue = rightFact.getInnerText();
			} catch (Exception e) {
			}

			if (rightValue == null) {
				continue;
			}

			// A later matching element replaces an earlier one, so the last match is returned.
			right = rightValue;
			sb.append(functionElement.getDesc());
			sb.append("(" + rightValue + ")");
		}

		return right;
	}

	/**
	 * Returns the sum of the unsegmented facts at the element's period end. Only when there are
	 * none does it sum the segmented facts instead. For example, unsegmented 500 returns 500; with
	 * no unsegmented fact, A 300 and B 200 also give 500.
	 */
	private BigDecimal hzSegmentVal(List<Fact> rightfactList, String rightContextType, int ctx) {
		boolean flag = false;

		boolean flag2 = false;

		BigDecimal val = new BigDecimal("0");
		;

		// 先汇总不带分级的值，没有时再汇总各分级的值
		for (Fact fact : rightfactList) {

			XbrlConcept xbrlConcept = fact.getConcept();
			boolean isInstant = PeriodType.Instant.equals(xbrlConcept.getPeriodType());
			Context context = fact.getContext();
			Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());

			if (StringUtils.isBlank(rightContextType)) {
				rightContextType = "0";
			}

			// 符合当前区间的值
			String endDate = instanceReadProcessor.getEnd(ContextPeriodEnum.parse(Integer.parseInt(rightContextType) + ctx));

			boolean b = isInstant ? context.getPeriod().getInstant().equals(endDate) : context.getEndDate().equals(endDate);
			if (!b) {
				continue;
			}

			b = tContext.getSegment() == null;
			if (b) {
				val = val.add(new BigDecimal(fact.getInnerText()));
				flag = true;
			}
		}

		if (!flag) {
			for (Fact fact : rightfactList) {

				XbrlConcept xbrlConcept = fact.getConcept();
				boolean isInstant = PeriodType.Instant.equals(xbrlConcept.getPeriodType());
				Context context = fact.getContext();
				Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());

				if (StringUtils.isBlank(rightContextType)) {
					rightContextType = "0";
				}

				// 符合当前区间的值
				String endDate = instanceReadProcessor.getEnd(ContextPeriodEnum.parse(Integer.parseInt(rightContextType) + ctx));

				boolean b = isInstant ? context.getPeriod().getInstant().equals(endDate) : context.getEndDate().equals(endDate);
				if (!b) {
					continue;
				}

				b = tContext.getSegment() != null;
				if (!b) {

				} else {
					val = val.add(new BigDecimal(fact.getInnerText()));
					flag2 = true;
				}
			}
		}

		// Null means no fact matched the period, which callers treat as a missing value.
		if (!flag && !flag2) {
			return null;
		}

		return val;
	}

	/**
	 * Evaluates the formula for every left fact that matches the period, segment and scenario, for
	 * the current period and up to two earlier ones. It adds a Result for each left fact that
	 * reaches a comparison.
	 */
	private void checkFunctionByContextId(Function function) {
		boolean halfyear = false;
		String period = getPeriod();
		// Under this period literal, the previous-period pass runs only when every right element
		// shares the left's context type.
		if ("2002-2174".equals(period)) {
			halfyear = true;
		}

		String leftContextType = function.getLeftParam().getContextType();
		String leftSegment = function.getLeftParam().getSegment();
		String bg = function.getLeftParam().getBg();
		String type = function.getLeftParam().getType();

		List<Fact> factList = getFactListByFunctionElement(function.getLeftParam());
		if (factList == null || factList.size() == 0) {
			return;
		}
		List<FunctionElement> rightList = function.getRightParamList();
		if (rightList == null || rightList.size() == 0) {
			return;
		}

		Map<String, List<Fact>> rightFactListMap = new HashMap<String, List<Fact>>();

		// Collects the distinct right-side indexes. When there are any, each left fact is
		// evaluated with the first index that yields a right side.
		Set<String> indexSet = null;
		for (FunctionElement functionElement : rightList) {
			if (StringUtils.isNotBlank(functionElement.getIndex())) {
				if (indexSet == null) {
					indexSet = new HashSet<String>();
				}
				indexSet.add(functionElement.getIndex());
			}
		}

		// 依次校验本期、上一周期、上两周期
		for (int i = 0; i > -3; i--) {
			// Quarter processors skip the offset -1 pass but still run offset -2.
			if (this instanceof QuaterValidateProcessor && i == -1) {
				continue;
			}
			// Reset on every pass because the fact loop below replaces a blank type with "0".
			// Without the reset, a blank type would look configured and the earlier-period passes
			// would be skipped.
			leftContextType = function.getLeftParam().getContextType();
			// Earlier periods are checked only when the left has no configured context type and
			// the period is not "2002-2177".
			if (i < 0 && (leftContextType != null || "2002-2177".equals(period))) {
				continue;
			}
			
			// 上一周期时，右端存在与左端不同的上下文类型则跳过
			if (i == -1 && halfyear) {
				// Flags any right element whose context type, blank meaning "0", differs from the
				// left's.
				boolean flag = false;
				for (FunctionElement functionElement : rightList) {
					String rightCtx = functionElement.getContextType();
					if (StringUtils.isBlank(rightCtx)) {
						rightCtx = "0";
					}

					if (!rightCtx.equals(StringUtils.isBlank(leftContextType) ? "0" : leftContextType)) {
						flag = true;
					}
				}

				if (flag) {
					continue;
				}
			}

			for (Fact leftFact : factList) {
				BigDecimal left = null;
				String leftStr = null;
				XbrlConcept xbrlConcept = leftFact.getConcept();
				boolean isInstant = PeriodType.Instant.equals(xbrlConcept.getPeriodType());
				Context context = leftFact.getContext();
				Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());
				if (StringUtils.isBlank(leftContextType)) {
					leftContextType = "0";
				}

				// The left fact must end at the period given by its context type plus the pass
				// offset: for instants the instant date, otherwise the end date.
				String endDate = instanceReadProcessor.getEnd(ContextPeriodEnum.parse(Integer.parseInt(leftContextType) + i));

				boolean b = isInstant ? context.getPeriod().getInstant().equals(endDate) : context.getEndDate().equals(endDate);
				if (!b) {
					continue;
				}

				b = StringUtils.isNotBlank(leftSegment) ? tContext.getSegment() != null && tContext.getSegment().equals(leftSegment) : tContext.getSegment() == null;
				if (!b) {
					continue;
				}

				b = StringUtils.isNotBlank(bg) ? tContext.getScenario() != null && tContext.getScenario().equals(bg) : tContext.getScenario() == null;

				if (!b) {
					continue;
				}

				// A left value that does not parse as a number skips this fact without adding a
				// Result.
				try {
					if (type != null && type.equals("string")) {
						leftStr = leftFact.getInnerText();
					} else {
						left = new BigDecimal(leftFact.getInnerText());
					}
				} catch (Exception e) {
					continue;
				}

				if (type != null && type.equals("string")) {
					// A null string value stops the whole formula, including any remaining passes.
					if (leftStr == null) {
						return;
					}
				} else {
					if (left == null) {
						continue;
					}
				}

				String index = null;
				BigDecimal right = null;
				String rightStr = null;
				StringBuilder sb = new StringBuilder();
				// Without indexes, each left fact is compared once with the full right side.
				if (indexSet == null || indexSet.size() == 0) {
					if (type != null && type.equals("string")) {
						rightStr = getRightStrByFunctionElementList(rightList, null, rightFactListMap, leftFact, left, sb);
						checkFunctionByResultList(leftStr, rightStr, function, null, sb, index);
					} else {
						right = getRightByFunctionElementList(rightList, null, rightFactListMap, leftFact, left, sb, i);
						checkFunctionByResultList(left, right, function, null, sb, index, i);
					}

				} else {

					// Indexes are tried in HashSet order, not config order, and the first one
					// giving a non-null right side is used. sb is cleared before each try so
					// descriptions from failed tries are not kept.
					for (String indexTemp : indexSet) {
						index = indexTemp;
						sb.setLength(0);
						if (type != null && type.equals("string")) {
							rightStr = getRightStrByFunctionElementList(rightList, indexTemp, rightFactListMap, leftFact, left, sb);
							if (rightStr == null) {
								continue;
							}
						} else {
							right = getRightByFunctionElementList(rightList, indexTemp, rightFactListMap, leftFact, left, sb, i);
							if (right == null) {
								continue;
							}
						}
						break;
					}

					// When no index worked, the last one tried is reported with an empty right
					// side.
					if (type != null && type.equals("string")) {
						checkFunctionByResultList(leftStr, rightStr, function, null, sb, index);
					} else {
						checkFunctionByResultList(left, right, function, null, sb, index, i);
					}
				}

			}
		}

	}

	/**
	 * 明细校验
	 * 
	 * @param function
	 */
	private void checkTupleFunction(Function function) {

		// Resolves the parent path to tuple facts and runs the formula within each tuple,
		// optionally once per grade.
		if (StringUtils.isBlank(function.getParent())) {
			return;
		}

		// Filled by the path walk with tuple id → row name, used as a label when a tuple has no
		// naming child of its own.
		HashMap map = new HashMap();

		String parentNamespace = function.getParentNamespace();
		if (parentNamespace == null) {
			parentNamespace = "cfid-pt";
		}

		List<Fact> tupleList = getTupleFactListByFunctionElement(new ValidateElementBase(parentNamespace, function.getParent()), map);
		if (tupleList == null || tupleList.size() == 0) {
			return;
		}

		// Holds null first (no segment), then each FenJiEnum value once, in declaration order.
		Set<String> fjArr = new LinkedHashSet<String>();
		fjArr.add(null);
		for (FenJiEnum fenJiEnum : FenJiEnum.values()) {
			if (!fjArr.contains(fenJiEnum.getValue())) {
				fjArr.add(fenJiEnum.getValue());
			}
		}

		for (Fact fact : tupleList) {
			// Only tuple facts are evaluated; plain items in the list are skipped.
			if (fact.isItem()) {
				continue;
			}
			List<Fact> children = fact.getFacts();

			// 处理是否需要分级计算
			if ("true".equals(function.getCalSeg())) {
				// The segments are set directly on the formula's shared elements, so after this
				// loop they keep the last value, and later uses of this Function see it.
				for (String fjValue : fjArr) {
					FunctionElement lfe = function.getLeftParam();
					lfe.setSegment(fjValue);
					List<FunctionElement> rightList = function.getRightParamList();
					for (FunctionElement fe : rightList) {
						fe.setSegment(fjValue);
					}
					checkTupleFunction(function, children, map.get(fact.getId()));
				}
			} else {
				checkTupleFunction(function, children, map.get(fact.getId()));
			}
		}
	}

	/**
	 * tuple数据校验，特点：同一个tuple下
	 * 
	 * @param function
	 * @param children
	 * @param tupleMingCheng
	 */
	private void checkTupleFunction(Function function, List<Fact> children, Object tupleMingCheng) {
		// Evaluates one tuple: the left value and same-tuple right values are read from children,
		// while nested paths and out-of-tuple elements are resolved across the instance.
		if (children == null || children.size() == 0) {
			return;
		}

		// 临时变量
		BigDecimal left = null;
		String leftContextType = function.getLeftParam().getContextType();
		String leftSegment = function.getLeftParam().getSegment();
		if (StringUtils.isBlank(leftContextType)) {
			leftContextType = "0";
		}

		boolean hasKeyBool = false;

		// 左右公式描述
		StringBuilder tempLeft = new StringBuilder();
		StringBuilder tempRight2 = new StringBuilder();

		// 查询是否分级
		String sffj = "";
		ValidateElementBase base = new ValidateElementBase("cfid-fgi", "ShiFouFenJi");
		List<Fact> factList1 = getFactListByFunctionElement(base);
		if (factList1 != null && factList1.size() > 0) {
			Fact fact = factList1.get(0);
			sffj = fact.getInnerText();
		}

		// The first child whose name passes hasKey and has text becomes the row label, for example
		// "RowName-", placed in front of both sides of the description.
		for (Fact fact : children) {
			XbrlConcept xbrlConcept = fact.getConcept();
			String nameTemp = xbrlConcept.getName();

			if (!hasKey(nameTemp)) {
				continue;
			}

			String tupleName = fact.getInnerText();

			if (StringUtils.isNotBlank(tupleName)) {
				hasKeyBool = true;
				tempLeft.append(fact.getInnerText() + "-");
				tempRight2.append(fact.getInnerText() + "-");
				break;
			}
		}

		String str = "";
		// Falls back to the name recorded by the path walk when the tuple has no naming child.
		if (!hasKeyBool) {
			if (tupleMingCheng != null) {
				str = (String) tupleMingCheng;
				if (StringUtils.isNotBlank(str)) {
					tempLeft.append(str + "-");
					tempRight2.append(str + "-");
				}
			}
		}

		// The left value is the first child with the left's prefix and name, at the left context
		// type's period end (no offset) and with a matching segment.
		for (Fact fact : children) {

			XbrlConcept xbrlConcept = fact.getConcept();
			String prefix = xbrlConcept.getPrefixOfNamespace(xbrlConcept.getQName().getNamespaceURI());
			String name = xbrlConcept.getName();

			// A child with no resolvable prefix or name ends the whole tuple's check, even if it
			// is unrelated to the formula.
			if (StringUtils.isBlank(prefix) || StringUtils.isBlank(name)) {
				return;
			}

			Context context = fact.getContext();
			if (context == null) {
				continue;
			}

			Tcontext tContext = null;
			try {
				tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());
			} catch (ArrayIndexOutOfBoundsException ex) {
				ex.printStackTrace();
			}
			// 符合当前区间的值
			String endDate = instanceReadProcessor.getEnd(ContextPeriodEnum.parse(Integer.parseInt(leftContextType)));

			if (!prefix.equals(function.getLeftParam().getNamespace()) || !name.equals(function.getLeftParam().getName())) {
				continue;
			}

			boolean b = PeriodType.Instant.equals(xbrlConcept.getPeriodType());
			b = b ? context.getPeriod().getInstant().equals(endDate) : context.getEndDate().equals(endDate);
			if (!b) {
				continue;
			}

			b = StringUtils.isNotBlank(leftSegment) ? tContext.getSegment() != null && tContext.getSegment().equals(leftSegment) : tContext.getSegment() == null;

			if (!b) {
				continue;
			}

			// Blank left text leaves left null, and the tuple is then skipped without a Result.
			if (fact != null && StringUtils.isNotBlank(fact.getInnerText())) {
				left = new BigDecimal(fact.getInnerText());
			}
			break;
		}

		if (left == null) {
			return;
		}

		BigDecimal right = null;
		List<FunctionElement> rightElementList = function.getRightParamList();
		StringBuilder reString = new StringBuilder();
		String name = null;

		// 是否支持+ -
		boolean addMinus = true;
		// Same additive rule as the context-based builder: a missing value is ignored only when
		// every weight is null, "+" or "-".
		for (FunctionElement functionElement : rightElementList) {
			if (functionElement.getWeight() == null
					|| (functionElement.getWeight() != null && (functionElement.getWeight().equals("+") || functionElement.getWeight().equals("-")))) {
			} else {
				addMinus = false;
			}
		}

		for (FunctionElement rightElement : rightElementList) {
			String value = null;

			String rightContextType = rightElement.getContextType();
			String rightSegment = rightElement.getSegment();
			String hzSegment = rightElement.getHzSegment();

			String parent = rightElement.getParent();

			// A parent path gives a sum over nested tuples, using the same blank-as-0 and segment
			// rules as the context-based parent branch.
			if (StringUtils.isNotBlank(parent)) {// 二重明细

				HashMap map = new HashMap();
				BigDecimal heJiDec = new BigDecimal("0");

				List<Fact> tupleList = null;

				// A path starting with "." is resolved among this tuple's own children by local
				// name; any other path is resolved from the root concept under "cfid-pt".
				String firstChar = parent.substring(0, 1);

				if (firstChar.equals(".")) {
					String parentStr = parent.substring(1);
					for (Fact fact : children) {
						XbrlConcept xbrlConcept = fact.getConcept();
						String nameTemp = xbrlConcept.getName();
						if (StringUtils.isBlank(nameTemp)) {
							continue;
						} else if (nameTemp.equals(parentStr)) {
							if (tupleList == null) {
								tupleList = new ArrayList<Fact>();
							}
							tupleList.add(fact);
						}
					}

				} else {
					tupleList = getTupleFactListByFunctionElement(new ValidateElementBase("cfid-pt", parent), map);
				}

				if (tupleList != null) {
					for (int i = 0; i < tupleList.size(); i++) {
						Fact fact = tupleList.get(i);
						BigDecimal rightValue = null;

						List<Fact> childrenElement = fact.getFacts();

						String mc = "";

						if (childrenElement.size() > 0) {
							mc = childrenElement.get(0).getInnerText();
						}

						for (Fact factTemp : childrenElement) {

							XbrlConcept xbrlConcept = factTemp.getConcept();
							String prefix = xbrlConcept.getPrefixOfNamespace(xbrlConcept.getQName().getNamespaceURI());
							String nameTemp = xbrlConcept.getName();

							if (StringUtils.isBlank(prefix) || StringUtils.isBlank(nameTemp)) {
							} else if (prefix.equals(rightElement.getNamespace()) && nameTemp.equals(rightElement.getName())) {
								boolean isInstant = PeriodType.Instant.equals(xbrlConcept.getPeriodType());
								Context context = factTemp.getContext();

								Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor()) ;

								if (StringUtils.isBlank(rightContextType)) {
									rightContextType = "0";
								}

								String endDate = instanceReadProcessor.getEnd(ContextPeriodEnum.parse(Integer.parseInt(rightContextType)));

								boolean b = isInstant ? context.getPeriod().getInstant().equals(endDate) : context.getEndDate().equals(endDate);
								if (!b) {
									continue;
								}

								b = StringUtils.isNotBlank(rightSegment) ? tContext.getSegment() != null && tContext.getSegment().equals(rightSegment)
										: tContext.getSegment() == null;
								if (!b) {
									continue;
								}

								String valueTemp = factTemp.getInnerText();
								if (StringUtils.isBlank(valueTemp)) {
									valueTemp = "0";
								}
								rightValue = new BigDecimal(valueTemp);
								heJiDec = heJiDec.add(rightValue);
								break;
							}
						}
					}

					// The nested-tuple sum is combined with the weight here, and the continue
					// skips the shared handling below.
					right = getValueByWeight(right, heJiDec, rightElement.getWeight(), getPrecision(left));

					if (StringUtils.isNotBlank(rightElement.getWeight())) {
						tempRight2.append(rightElement.getWeight());
					}

					if (rightElement.getSegment() != null && rightElement.getDesc() != null
							&& rightElement.getDesc().indexOf(rightElement.getSegment() + "类") == -1) {
						tempRight2.append(rightElement.getSegment() + "类" + rightElement.getDesc());
					} else {
						tempRight2.append(rightElement.getDesc());
					}
					tempRight2.append("(" + heJiDec.toString() + ")");
				}
				continue;
			} else if (rightElement.getNotInTuple() == null || !rightElement.getNotInTuple().equals("true")) {
				// By default the right element is read from the same tuple's children, taking the
				// first child that matches period and segment.
				for (Fact fact : children) {

					XbrlConcept xbrlConcept = fact.getConcept();
					String prefix = xbrlConcept.getPrefixOfNamespace(xbrlConcept.getQName().getNamespaceURI());
					String nameTemp = xbrlConcept.getName();

					if (StringUtils.isBlank(prefix) || StringUtils.isBlank(nameTemp)) {

					} else if (prefix.equals(rightElement.getNamespace()) && nameTemp.equals(rightElement.getName())) {
						boolean isInstant = PeriodType.Instant.equals(xbrlConcept.getPeriodType());
						Context context = fact.getContext();
						Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());

						if (StringUtils.isBlank(rightContextType)) {
							rightContextType = "0";
						}

						String endDate = instanceReadProcessor.getEnd(ContextPeriodEnum.parse(Integer.parseInt(rightContextType)));

						boolean b = isInstant ? context.getPeriod().getInstant().equals(endDate) : context.getEndDate().equals(endDate);
						if (!b) {
							continue;
						}

						b = StringUtils.isNotBlank(rightSegment) ? tContext.getSegment() != null && tContext.getSegment().equals(rightSegment)
								: tContext.getSegment() == null;
						if (!b) {
							continue;
						}

						value = fact.getInnerText();
						break;
					}
				}

			} else {

				// Elements marked notInTuple "true" are read from the whole instance instead.
				List<Fact> factList = getFactListByFunctionElement(rightElement);

				if (sffj == null || !sffj.equals("是") || hzSegment == null || !hzSegment.equals("true")) {

					if (factList == null || factList.size() == 0) {
						continue;
					} else {
						// There is no break, so when several facts match, the last one's text is
						// used.
						for (Fact rightFact : factList) {
							XbrlConcept xbrlConcept = rightFact.getConcept();
							boolean isInstant = PeriodType.Instant.equals(xbrlConcept.getPeriodType());
							Context context = rightFact.getContext();
							Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());

							if (StringUtils.isBlank(rightContextType)) {
								rightContextType = "0";
							}

							String endDate = instanceReadProcessor.getEnd(ContextPeriodEnum.parse(Integer.parseInt(rightContextType)));

							boolean b = isInstant ? context.getPeriod().getInstant().equals(endDate) : context.getEndDate().equals(endDate);
							if (!b) {
								continue;
							}

							b = StringUtils.isNotBlank(rightSegment) ? tContext.getSegment() != null && tContext.getSegment().equals(rightSegment)
									: tContext.getSegment() == null;
							if (!b) {
								continue;
							}

							value = rightFact.getInnerText();

						}
					}
				} else {
					if (factList == null) {
						continue;
					} else {
						// With grading enabled and hzSegment "true", the aggregate at offset 0 is
						// used.
						BigDecimal val = hzSegmentVal(factList, rightContextType, 0);
						value = val != null ? val.toString() : null;
					}
				}
			}

			// An additive missing value adds nothing to right, since getValueByWeight ignores a
			// null increment. Its term still appears in the text as "（null）". Any other missing
			// value voids the right side.
			if (value == null) {
				if (addMinus && (rightElement.getWeight() == null || rightElement.getWeight().equals("+") || rightElement.getWeight().equals("-"))) {
					value = null;
				} else {
					right = null;
					break;
				}
			}

			if (StringUtils.isNotBlank(rightElement.getWeight())) {
				tempRight2.append(rightElement.getWeight());
			}

			if (rightElement.getSegment() != null && rightElement.getDesc() != null && rightElement.getDesc().indexOf(rightElement.getSegment() + "类") == -1) {
				tempRight2.append(rightElement.getSegment() + "类" + rightElement.getDesc());
			} else {
				tempRight2.append(rightElement.getDesc());
			}

			tempRight2.append("（");
			tempRight2.append(value);
			tempRight2.append("）");

			right = getValueByWeight(right, (StringUtils.isNotBlank(value) ? new BigDecimal(value) : null), rightElement.getWeight(), getPrecision(left));
		}

		// ctx 0 gives no period prefix. tempLeft carries the row label in front of the left
		// description.
		checkFunctionByResultList(left, right, function, tempLeft, tempRight2, null, 0);
	}

	/**
	 * Resolves the prefix to a namespace URI and returns the instance's fact list for that
	 * qualified name. It returns null when the prefix or name is blank, the prefix is unknown, or
	 * no facts exist.
	 */
	private List<Fact> getFactListByFunctionElement(ValidateElementBase validateElementBase) {
		if (validateElementBase == null) {
			return null;
		}

		if (StringUtils.isBlank(validateElementBase.getNamespace()) || StringUtils.isBlank(validateElementBase.getName())) {
			return null;
		}

		String namespaceURI = xbrlInstance.getNamespaceOfPrefix(validateElementBase.getNamespace());
		if (StringUtils.isBlank(namespaceURI)) {
			return null;
		}

		IQName name = IQName.get(namespaceURI, validateElementBase.getName());

		if (name == null) {
			return null;
		}

		Map<QName, List<Fact>> factListMap = xbrlInstance.getFacts(true);
		if (factListMap == null || factListMap.size() == 0) {
			return null;
		}

		return factListMap.get(name);
	}

	/**
	 * Resolves a dotted path such as "A.B.C": it starts at the facts of concept A, then descends
	 * into each level's children by local name. Names are recorded into map at the last level.
	 */
	@SuppressWarnings("unchecked")
	private List<Fact> getTupleFactListByFunctionElement(ValidateElementBase validateElementBase, HashMap map) {
		if (validateElementBase == null) {
			return null;
		}

		if (StringUtils.isBlank(validateElementBase.getNamespace()) || StringUtils.isBlank(validateElementBase.getName())) {
			return null;
		}

		String namespaceURI = xbrlInstance.getNamespaceOfPrefix(validateElementBase.getNamespace());
		if (StringUtils.isBlank(namespaceURI)) {
			return null;
		}

		String curName = "";
		String[] nameArr = validateElementBase.getName().split("\\.");

		Map<QName, List<Fact>> factListMap = xbrlInstance.getFacts(true);

		IQName name = IQName.get(namespaceURI, nameArr[0]);
		if (factListMap == null || factListMap.size() == 0) {
			return null;
		}

		List<Fact> rootFacts = factListMap.get(name);

		if (nameArr.length > 1) {
			int type = 0;
			for (int i = 1; i < nameArr.length; i++) {
				curName = nameArr[i];
				if (i < nameArr.length - 1) {
					type = 0;
				} else {
					type = 1;
				}

				rootFacts = getChildElementsByName(rootFacts, curName, map, type);
			}

			return rootFacts;
		} else {
			return rootFacts;
		}
	}

	/**
	 * Returns every child of every given tuple whose local name equals childName. It returns null,
	 * not an empty list, when the input is null or empty.
	 */
	private List<Fact> getChildElementsByName(List<Fact> rootFacts, String childName, HashMap map, int type) {
		List<Fact> list = new LinkedList<Fact>();

		if (rootFacts == null || rootFacts.size() == 0) {
			return null;
		}

		for (int i = 0; i < rootFacts.size(); i++) {
			Fact MingCheng = null;

			Fact rootFact = rootFacts.get(i);
			List<Fact> facts = rootFact.getFacts();

			// At the last level, the tuple's last child whose name passes hasKey is noted as that
			// tuple's name.
			if (type == 1) {
				for (int j = 0; j < facts.size(); j++) {
					Fact fact = facts.get(j);
					XbrlConcept xbrlConcept = fact.getConcept();
					String nameTemp = xbrlConcept.getName();
					if (hasKey(nameTemp)) {
						MingCheng = fact;
					}
				}
			}

			for (int j = 0; j < facts.size(); j++) {
				Fact fact = facts.get(j);

				// Matching uses the local name only; the namespace is not compared.
				if (fact.getConcept().getName().equals(childName)) {

					if (type == 1) {
						List<Fact> factsTuple = fact.getFacts();
						boolean existMingCheng = false;
						for (int k = 0; k < factsTuple.size(); k++) {
							Fact f = factsTuple.get(k);
							XbrlConcept xbrlConcept = f.getConcept();
							String nameTemp = xbrlConcept.getName();
							if (hasKey(nameTemp)) {
								existMingCheng = true;
								break;
							}
						}

						// A child tuple inherits its parent's name only when it has no naming
						// child of its own. The map key is the child's fact id.
						if (!existMingCheng && MingCheng != null) {
							map.put(fact.getId(), MingCheng.getInnerText());
						}
					}
					list.add(fact);
				}
			}
		}

		return list;
	}

	public List<Result> getResultList() {
		return resultList;
	}

	/**
	 * The pass flags used in this class are "0" fail, "1" pass and "2" unverifiable. Every Result
	 * made here has type 4.
	 */
	private Result getResult(String verify, String title) {
		Result result = new Result();
		result.setPassVerify(verify);
		result.setTitle(title);
		result.setType(4);

		return result;
	}

	/**
	 * Turns one numeric comparison into a Result. The pass requires left to equal right; cz only
	 * changes the symbol in the formula text. Offsets -1 and -2 add a period prefix to the title.
	 */
	private void checkFunctionByResultList(BigDecimal left, BigDecimal right, Function function, StringBuilder sbLeft, StringBuilder sb, String index, int ctx) {
		List<String> funList = new ArrayList<String>();
		String cz = function.getLeftParam().getCz();

		funList.add(getFunctionDescription(function, index, cz));
		Result result = null;

		// A null right side gives flag "2" with "公式右端值为空，无法校验" rather than a failure.
		if (right == null) {
			StringBuffer resultSb = new StringBuffer();
			if (ctx == -1) {
				resultSb.append("【上一周期】");
			} else if (ctx == -2) {
				// Offset -2 is labelled as the prior year's comparable period for half-year
				// processors, and as two periods back otherwise.
				if (this instanceof HalfYearValidateProcessor) {
					resultSb.append("【上年度可比期间】");
				} else {
					resultSb.append("【上两周期】");
				}
			}

			resultSb.append(function.getDesc());
			if (function.getOrder() != null) {
				resultSb.append("（").append(function.getOrder()).append("）");
			}

			resultSb.append("公式右端值为空，无法校验");
			result = getResult("2", resultSb.toString());

			result.setFunctionDescription(funList);

			resultList.add(result);

			return;
		}

		// compareTo ignores scale, so 1.0 and 1.00 count as equal.
		if (left.compareTo(right) == 0) {
			StringBuffer resultSb = new StringBuffer();
			if (ctx == -1) {
				resultSb.append("【上一周期】");
			} else if (ctx == -2) {
				if (this instanceof HalfYearValidateProcessor) {
					resultSb.append("【上年度可比期间】");
				} else {
					resultSb.append("【上两周期】");
				}
			}
			resultSb.append(function.getDesc());
			if (function.getOrder() != null) {
				resultSb.append("（").append(function.getOrder()).append("）");
			}
			resultSb.append("校验通过 ");
			result = getResult("1", resultSb.toString());
			result.setFunctionDescription(funList);

			resultList.add(result);
		} else {
			StringBuffer resultTitle = new StringBuffer();
			if (ctx == -1) {
				resultTitle.append("【上一周期】");
			} else if (ctx == -2) {
				if (this instanceof HalfYearValidateProcessor) {
					resultTitle.append("【上年度可比期间】");
				} else {
					resultTitle.append("【上两周期】");
				}
			}
			resultTitle.append(function.getDesc());
			if (function.getOrder() != null) {
				resultTitle.append("（").append(function.getOrder()).append("）");
			}
			resultTitle.append("等式不成立");

			StringBuffer resultSb = new StringBuffer();
			// The failure text reads label, left desc(left value), "≠", then the right terms, "=",
			// and the right total. For example: "合计(100)≠+A(60)+B(30)=90".
			resultSb.append(sbLeft != null && !sbLeft.toString().equals("") ? sbLeft.toString() : "");
			if (function.getLeftParam().getSegment() != null && function.getLeftParam().getDesc() != null
					&& function.getLeftParam().getDesc().indexOf(function.getLeftParam().getSegment() + "类") == -1) {
				resultSb.append(function.getLeftParam().getSegment() + "类" + function.getLeftParam().getDesc());
			} else {
				resultSb.append(function.getLeftParam().getDesc());
			}

			resultSb.append("(" + left + ")≠");

			if (sb.length() == 0) {
				resultSb.append(right);
			} else {
				resultSb.append(sb);
				resultSb.append("=").append(right);
			}
			result = getResult("0", resultTitle.toString());
			result.setDescription(resultSb.toString());
			result.setFunctionDescription(funList);

			resultList.add(result);
		}
	}

	/**
	 * String comparison. Only formulas whose cz is "!=" produce a pass or failure: they pass when
	 * the two strings differ. Other string formulas add a Result only when the right side is null.
	 */
	private void checkFunctionByResultList(String left, String right, Function function, StringBuilder sbLeft, StringBuilder sb, String index) {
		List<String> funList = new ArrayList<String>();
		String cz = function.getLeftParam().getCz();

		funList.add(getFunctionDescription(function, index, cz));

		Result result = null;

		if (right == null) {

			StringBuffer resultSb = new StringBuffer(function.getDesc());

			if (function.getOrder() != null) {
				resultSb.append("（").append(function.getOrder()).append("）");
			}
			resultSb.append("公式右端值为空，无法校验");
			result = getResult("2", resultSb.toString());

			result.setFunctionDescription(funList);

			resultList.add(result);

			return;
		}

		if (cz == null || !cz.equals("!=")) {

		} else {
			if (left.compareTo(right) != 0) {
				StringBuffer resultSb = new StringBuffer(function.getDesc());
				if (function.getOrder() != null) {
					resultSb.append("（").append(function.getOrder()).append("）");
				}

				resultSb.append("校验通过 ");
				result = getResult("1", resultSb.toString());
				result.setFunctionDescription(funList);

				resultList.add(result);
			} else {
				StringBuffer resultTitle = new StringBuffer(function.getDesc());

				if (function.getOrder() != null) {
					resultTitle.append("（").append(function.getOrder()).append("）");
				}
				resultTitle.append("不等式不成立");

				StringBuffer resultSb = new StringBuffer();
				resultSb.append(sbLeft != null && !sbLeft.toString().equals("") ? sbLeft.toString() : "");
				resultSb.append(function.getLeftParam().getDesc());

				resultSb.append("(" + left + ")=");

				if (sb.length() == 0) {
					resultSb.append(right);
				} else {
					resultSb.append(sb);
				}
				result = getResult("0", resultTitle.toString());
				result.setDescription(resultSb.toString());
				result.setFunctionDescription(funList);

				resultList.add(result);
			}
		}
	}

	public String getFunctionDescription(Function function, String cz) {
		return getFunctionDescription(function, null, cz);
	}

	/**
	 * Renders the formula as "[left=terms]", or "[left≠terms]" when cz is "!=". For example, a
	 * left "合计" with rights "A" and "+B" gives "[合计=A+B]".
	 */
	public String getFunctionDescription(Function function, String index, String cz) {
		if (function == null) {
			return null;
		}

		List rightParamList = function.getRightParamList();
		StringBuilder functionDescription = new StringBuilder();
		functionDescription.append("[");

		if (function.getLeftParam().getSegment() != null && function.getLeftParam().getDesc() != null
				&& function.getLeftParam().getDesc().indexOf(function.getLeftParam().getSegment() + "类") == -1) {
			functionDescription.append(function.getLeftParam().getSegment()).append("类").append(function.getLeftParam().getDesc());
		} else {
			functionDescription.append(function.getLeftParam().getDesc());
		}

		if (cz != null && cz.equals("!=")) {
			functionDescription.append("≠");
		} else {
			functionDescription.append("=");
		}

		FunctionElement fe;

		for (Iterator iterator = rightParamList.iterator(); iterator.hasNext();) {
			fe = (FunctionElement) iterator.next();
			// When an index is given, elements without an index are left out of the text, although
			// the numeric builder still uses them in the sum.
			if (index != null && !index.equals(fe.getIndex())) {
				continue;
			}

			if (fe.getWeight() != null && fe.getWeight().length() != 0) {
				functionDescription.append(fe.getWeight());
				if (fe.getSegment() != null && fe.getDesc() != null && fe.getDesc().indexOf(fe.getSegment() + "类") == -1) {
					functionDescription.append(fe.getSegment()).append("类").append(fe.getDesc());
				} else {
					functionDescription.append(fe.getDesc());
				}
			} else {
				if (fe.getSegment() != null && fe.getDesc() != null && fe.getDesc().indexOf(fe.getSegment() + "类") == -1) {
					functionDescription.append(fe.getSegment()).append("类").append(fe.getDesc());
				} else {
					functionDescription.append(fe.getDesc());
				}
			}
		}

		functionDescription.append("]");

		return functionDescription.toString();
	}

	/**
	 * Folds one value into a running result. A null result returns the increment, a null increment
	 * returns the result, and a blank weight returns the increment alone. For example, 10 and 4
	 * give 6 with "-", 14 with "+", 40 with "*", and 2.50 with "/" at precision 2.
	 */
	public static BigDecimal getValueByWeight(BigDecimal result, BigDecimal increment, String weight, int precision) {
		if (result == null) {
			return increment;
		}

		if (increment == null) {
			return result;
		}

		if (weight == null || weight.equals("")) {
			return increment;
		}

		if (weight.equals("-")) {
			return result.subtract(increment);
		} else if (weight.equals("+")) {
			return result.add(increment);
		} else if (weight.equals("/")) {
			// Dividing by zero returns the running result unchanged; division rounds half up to
			// the given number of decimal places.
			if (increment.compareTo(new BigDecimal(0)) == 0) {
				return result;
			} else {
				if (result == null) {
					return result;
				}
				return result.divide(increment, precision, BigDecimal.ROUND_HALF_UP);
			}
		} else if (weight.equals("*")) {
			if (result == null) {
				return result;
			}
			return result.multiply(increment);
		}

		// Any other weight text returns null, which callers treat as a void right side.
		return null;
	}

	/**
	 * Counts digits after the decimal point in toString: 12.345 gives 3 and 100 gives 0. A null
	 * value gives 4.
	 */
	public static int getPrecision(BigDecimal value) {
		if (value == null) {
			return 4;
		}

		String temp = value.toString();
		return temp.indexOf(".") < 0 ? 0 : temp.length() - temp.indexOf(".") - 1;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public Dictionary getDictionary() {
		return dictionary;
	}

	public void setDictionary(Dictionary dictionary) {
		this.dictionary = dictionary;
	}
	/**
	 * Loads the configuration through the loader's shared instance. It must be called before any
	 * check, since every check reads validateConfig.
	 */
	public void setValidateConfig(String filePath) {
		ValidateConfig validateConfig = ValidateConfigLoader.getInstance().load(filePath);
		this.validateConfig = validateConfig;
	}
}
