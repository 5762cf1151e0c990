/*
 * Builds pension-product report data on top of the shared report service. Most methods first
 * resolve a Pension, either from the report's product or, when the report has no product, the
 * first entry of pensionManager.findList(). The pension's investment manager code then opens the
 * report's wrapped XBRL view. getTfacts produces the core dei facts: refreshReportXbrl writes them
 * into the stored instance, and getReportItemList reads their stored values back as labelled
 * items. extractDataChild prepares the view, decimals and check state before handing off to the
 * inherited extractData. The attachment-name method builds export file names from pension codes
 * and the report's period end.
 */
package net.obsavex.socialsecurity.report.service.impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.template.model.Template;
import net.obsavex.fund.model.FundPrecision;
import net.obsavex.product.manager.PensionManager;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Pension;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.ProductHoliday;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportItem;
import net.obsavex.report.service.impl.ReportServiceImpl;
import net.obsavex.report.txt.NetValueTextFenJiModel;
import net.obsavex.report.util.MenuCache;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.socialsecurity.report.service.OldPensionReportService;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.adapter.ReportPeriodEnum;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.InstanceWriteProcessor;
import net.obsavex.xbrl.ent.instance.context.PeriodProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Ttuple;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnumericImpl;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;
import net.obsavex.xbrl.ent.taxonomy.LabelReader;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;
import org.xml.sax.InputSource;

public class OldPensionReportServiceImpl extends ReportServiceImpl implements OldPensionReportService {

	public void setPensionManager(PensionManager pensionManager) {
		this.pensionManager = pensionManager;
	}

	/**
	 * Injected through the setter above; every pension lookup in this class goes through it, so it
	 * must be set before any method is called.
	 */
	private PensionManager pensionManager;

	/**
	 * For type "Y03", emits a single fact: the manager code of the first listed pension, or no
	 * fact when the list is empty. Any other type needs the report's product to resolve to a
	 * pension with a non-null manager code, and then gets the full product fact set from initLsbg.
	 * The end and start arguments are not read here.
	 */
	@Override
	protected List<Tfact> getTfacts(Report report, String end, String start) {
		// 产生核心dei参数
		List<Tfact> facts = new ArrayList<Tfact>();
		if ("Y03".equals(report.getType())) {
			// All dei facts share one context built with 0, unlike the -1 and -2 context types
			// that getReportItemList labels as earlier periods.
			Tcontext tcontext = new TcontextImpl(0);
			List<Pension> pensionList = pensionManager.findList();
			if (pensionList != null && pensionList.size() > 0) {
				// 产品投资管理人代码
				facts.add(new TnonNumericImpl("psn_CodeOfInvestmentInstitution", null, tcontext, pensionList.get(0)
						.getInvestmentManagerCode(), null));
			}
		} else {
			
			// Spring's Assert throws IllegalArgumentException with the given message, so a missing
			// pension or manager code stops fact generation before any fact is added.
			Pension pension = (Pension) pensionManager.findById(report.getProduct().getIdStr());
			Assert.notNull(pension, "产品不能为空");
			Assert.notNull(pension.getInvestmentManagerCode(), "投资管理人不能为空");
			initLsbg(report, pension, facts);
		}
		return facts;
	}

	/**
	 * Appends twelve product facts unconditionally, in a fixed order, each read directly from the
	 * pension; two of them (the fee rates) are numeric. A thirteenth fact is added only under the
	 * condition below.
	 */
	private void initLsbg(Report report, Pension pension, List<Tfact> facts) {
		// 产品名称
		Tcontext tcontext = new TcontextImpl(0);
		facts.add(new TnonNumericImpl("psn_NameOfProduct", null, tcontext, pension.getFullName(), null));
		// 产品代码
		facts.add(new TnonNumericImpl("psn_CodeOfProduct", null, tcontext, pension.getTradeCode(), null));
		// 产品核准文号
		facts.add(new TnonNumericImpl("psn_NumberOfProductConfirmation", null, tcontext, pension.getConfirmation(),
				null));
		// 产品核准日期
		facts.add(new TnonNumericImpl("psn_DateOfProductConfirmation", null, tcontext, pension.getConfirmationDate(),
				null));
		// 产品投资管理人代码
		facts.add(new TnonNumericImpl("psn_CodeOfInvestmentInstitution", null, tcontext,
				pension.getInvestmentManagerCode(), null));
		// 托管人代码
		facts.add(new TnonNumericImpl("psn_CodeOfCustodian", null, tcontext, pension.getCustodianCode(), null));
		// 注册登记机构代码
		facts.add(new TnonNumericImpl("psn_CodeOfRegisteredInstitution", null, tcontext,
				pension.getRegisteredPersonCode(), null));
		// 发行方式代码
		facts.add(new TnonNumericImpl("psn_CodeOfIssuingWay", null, tcontext, pension.getIssueModeCode(), null));
		// 投资管理费率
		facts.add(new TnumericImpl("psn_InvestmentManagementFeeRate", null, tcontext, pension.getManagedRate(), null,
				null, null));
		// 托管人费率
		facts.add(new TnumericImpl("psn_CustodianFeeRate", null, tcontext, pension.getTubeRate(), null, null, null));
		// 产品存续生效日期
		facts.add(new TnonNumericImpl("psn_BeginDateOfInvestments", null, tcontext, pension.getShengXiaoRi(), null));
		// 产品估值类型代码
		facts.add(new TnonNumericImpl("psn_CodeOfNetValueAccountingType", null, tcontext, pension.getAccountCode(),
				null));
		// 养老金产品类别代码
		if (pension.getPensionType() != null && pension.getPensionType().getAssetsProductTypeEnum() != null) {
			// Added only when both the pension type and its enum are present, so getCode is never
			// reached on a null.
			facts.add(new TnonNumericImpl("psn_CodeOfProductType", null, tcontext, pension.getPensionType()
					.getAssetsProductTypeEnum().getCode(), null));
		}

	}

	/**
	 * Resolves the pension, loads the cached menu and the report's note numbers, and builds the
	 * wrapped view keyed by the manager code. It then applies product decimals, initializes the
	 * check state for the listed report kinds, and finally delegates to extractData with the
	 * report's end date.
	 */
	@Override
	protected void extractDataChild(Report report, Template baseTemplate, InputSource excelSource, boolean isExractData,
			byte[] menuByte, boolean isEngUpdate, List<NetValueTextFenJiModel> netTxtList) throws IOException {
		// With a product, its pension is looked up by id; without one, the first listed pension is
		// used. A null product with an empty list leaves pension null, which is rejected below.
		Pension pension = null;
		if (report.getProduct() != null) {
			pension = (Pension) pensionManager.findById(report.getProduct().getIdStr());
		} else {
			List<Pension> pensionList = pensionManager.findList();
			if (pensionList != null && pensionList.size() > 0) {
				pension = pensionList.get(0);
			}
		}
		Tmenu menu = MenuCache.get(baseTemplate.getIdStr(), menuByte);
		// store加载
		Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());

		// 得到模板wrappedXbrl
		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(baseTemplate, noteMap);
		// This check comes after the menu and note lookups, so those still run when the call then
		// fails with X27Exception.
		if (pension == null) {
			throw new X27Exception("基金管理人信息不能为空");
		}
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, pension.getInvestmentManagerCode());
		// Decimal precision is applied only when the product exists and has a non-blank id.
		if (report.getProduct() != null && StringUtils.isNotBlank(report.getProduct().getIdStr())) {
			Collection<FundPrecision> precisionList = fundPrecisionManager.findListByProduct(report.getProduct());
			wrappedXbrlUtil.initDecimals(packingView, report, precisionList);
		}
		// Check state is initialized for quarterly, yearly or half-yearly, monthly, recruit,
		// recruit abstract and weekly reports. Daily reports qualify only when the product exists
		// and isAccountOrAccountMore() holds.
		if (report.isQuarterlyReport() || report.isYearOrHalfYearReport() || report.isMonthlyReport()
				|| (report.getProduct() != null && report.getProduct().isAccountOrAccountMore() && report.isDayReport())
				|| report.isRecruitReport() || report.isRecruitAbstractReport() || report.isWeekReport()) {
			// 初始化核查状态
			reportStateService.initializationReportState(report, baseTemplate, authenticationUtil.getCurrentUserName());
		}

		// The end date here comes from the report itself via ReportUtil, whereas getReportItemList
		// and refreshReportXbrl read their dates from the stored instance.
		String endDateStr = ReportUtil.getReportEndDateStr(report);

		extractData(report, excelSource, packingView, menu, netTxtList, endDateStr, report.getProduct(),
				pension.getInvestmentManagerCode(), isExractData, isEngUpdate);
	}

	/**
	 * Loads the report, requires its template and resolves the pension as elsewhere, then opens a
	 * read processor on the stored instance. It regenerates the dei facts with getTfacts and pairs
	 * each one with its stored value and taxonomy label. The result is a list of (concept id,
	 * label, value) items, which is empty when getTfacts yields nothing.
	 */
	@Override
	public List<ReportItem> getReportItemList(String reportId) {
		Report report = findById(reportId);
		Template template = report.getTemplate();
		Assert.notNull(template, "未找到对应模板");

		Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
		// 得到模板wrappedXbrl
		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);

		Pension pension = null;
		if (report.getProduct() != null) {
			pension = (Pension) pensionManager.findById(report.getProduct().getIdStr());
		} else {
			List<Pension> pensionList = pensionManager.findList();
			if (pensionList != null && pensionList.size() > 0) {
				pension = pensionList.get(0);
			}
		}
		if (pension == null) {
			throw new X27Exception("基金管理人信息不能为空");
		}
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, pension.getInvestmentManagerCode());

		// Start and end are read from the stored instance and passed to getTfacts.
		InstanceReadProcessor instanceReadProcessor = InstanceProcessorFactory.getReadProcessor(packingView);
		String endDateStr = instanceReadProcessor.getEnd();
		String startDateStr = instanceReadProcessor.getStart();
		List<Tfact> factList = getTfacts(report, endDateStr, startDateStr);
		List<ReportItem> reportItemList = new ArrayList<ReportItem>();
		if (factList != null && factList.size() > 0) {
			ReportItem reportItem;
			// Holds the concept id of the last tuple handled. A following tuple with the same
			// concept is skipped, because the first pass already reads every stored tuple of that
			// concept; only adjacent repeats are caught this way.
			String tupleId = "";
			for (Tfact tfact : factList) {
				// 处理tuple开始
				if (tfact instanceof Ttuple) {
					if (tupleId.equals(tfact.getConceptId())) {
						continue;
					} else {
						tupleId = tfact.getConceptId();
					}
					// 获取父节点下的数据（获取同期数据）
					Ttuple tTuple = (Ttuple) tfact;
					List<Tfact> tFactChildList = tTuple.getFacts();
					XbrlInstance xbrlInstance = instanceReadProcessor.getWrapXbrlInstance().getXbrlInstance();
					List<Fact> factList1 = getFactListByFactId(tfact.getConceptId(), xbrlInstance);
					if (factList1 != null && factList1.size() > 0) {
						for (Fact fact : factList1) {
							List<Fact> factList2 = fact.getFacts();
							// Stored children are matched to template children by position: the
							// i-th child of each stored tuple takes the concept and label of the
							// i-th template child. The loop therefore relies on the template tuple
							// having at least as many children as each stored tuple.
							for (int i = 0; i < factList2.size(); i++) {
								XbrlConcept xbrlConcept = packingView.getTaxonomySet().getConceptById(
										tFactChildList.get(i).getConceptId());
								String value = factList2.get(i).getInnerText();
								LabelReader labelReader = packingView.getWrapTaxonomySet().getLabelReader();
								String label = labelReader.getLabel(xbrlConcept, null);
								reportItem = new ReportItem(tFactChildList.get(i).getConceptId(), label, value);
								reportItemList.add(reportItem);
							}
						}
					}
				} else {
					// The first concept id is always left out. The second is left out only when
					// the product is a Fund whose getBuChongLeiXing() check returns false.
					if (("cfid-gcd_ZhongYaoTiShi".equals(tfact.getConceptId()))
							|| ("cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi".equals(tfact.getConceptId())
									&& report.getProduct() instanceof Fund && !((Fund) report.getProduct())
									.getBuChongLeiXing().isJianJuJiJinTouZiHeZhiShuTouZi())) {
						continue;
					}
					// 获取同期数据
					Tcontext tcontext = tfact.getContext();
					XbrlConcept xbrlConcept;
					xbrlConcept = packingView.getTaxonomySet().getConceptById(tfact.getConceptId());

					// Concepts missing from the taxonomy are skipped without producing an item.
					if (xbrlConcept == null) {
						continue;
					}
					Fact fact = instanceReadProcessor.getFact(tfact);
					// A missing stored fact still yields an item, with a null value.
					String value = fact == null ? null : fact.getInnerText();
					LabelReader labelReader = packingView.getWrapTaxonomySet().getLabelReader();
					// Builds the label prefix. Scenario "ZXQ" gives 转型前, and any other non-blank
					// scenario gives 转型后. Context type -1 gives 上期 and -2 gives 上上期. A non-blank
					// segment appends the segment plus 级. Example: scenario "ZXQ", type -1, label
					// L and segment "A" produce "上期转型前LA级".
					String zhuanXing = "";
					if (StringUtils.isNotBlank(tcontext.getScenario())) {
						if (tcontext.getScenario().equals("ZXQ")) {
							zhuanXing = "转型前";
						} else {
							zhuanXing = "转型后";
						}
					}

					String qiJian = "";
					if (tcontext.getContextType() == -1) {
						qiJian = "上期";
					}

					if (tcontext.getContextType() == -2) {
						qiJian = "上上期";
					}

					String label = labelReader.getLabel(xbrlConcept, null);
					if (StringUtils.isNotBlank(tcontext.getSegment())) {
						label += tcontext.getSegment() + "级";
					}

					reportItem = new ReportItem(tfact.getConceptId(), qiJian + zhuanXing + label, value);
					reportItemList.add(reportItem);
				}
			}
			return reportItemList;
		}
		return reportItemList;
	}

	/**
	 * Resolves the pension, opens a write processor over the stored instance and regenerates the
	 * dei facts. The first concept excluded in getReportItemList is dropped, the rest are saved,
	 * and the instance is serialized. The report is persisted only when the bytes are non-empty,
	 * while the change log is written in every case with the current user.
	 */
	@Override
	public void refreshReportXbrl(Report report) throws Exception {
		Template template = report.getTemplate();

		// store加载
		Map<String, NoteNumberInterface> noteMap = noteNumberManager.findNoteNumberMapByInstance(report.getIdStr());
		// 得到模板wrappedXbrl
		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template, noteMap);
		Pension pension = null;
		if (report.getProduct() != null) {
			pension = (Pension) pensionManager.findById(report.getProduct().getIdStr());
		} else {
			List<Pension> pensionList = pensionManager.findList();
			if (pensionList != null && pensionList.size() > 0) {
				pension = pensionList.get(0);
			}
		}
		if (pension == null) {
			throw new X27Exception("基金管理人信息不能为空");
		}
		WrappedXbrl packingView = wrappedXbrlUtil.getWrappedXbrl(report, pension.getInvestmentManagerCode());
		InstanceWriteProcessor instanceWriteProcessor = InstanceProcessorFactory.getWriteProcessor(packingView);
		InstanceReadProcessor instanceReadProcessor = instanceWriteProcessor.getInstanceReaderProcessor();
		String endDateStr = instanceReadProcessor.getEnd();
		String startDateStr = instanceReadProcessor.getStart();
		List<Tfact> tFactList = getTfacts(report, endDateStr, startDateStr);
		if (tFactList != null && tFactList.size() > 0) {
			for (Tfact tfact : tFactList) {
				// Removing inside the for-each is followed immediately by break, so the iterator
				// is never advanced after the change and no ConcurrentModificationException can
				// occur. Only the first match is removed.
				if ("cfid-gcd_ZhongYaoTiShi".equals(tfact.getConceptId())) {
					tFactList.remove(tfact);
					break;
				}
			}
		}
		// 保存事实
		instanceWriteProcessor.saveTfacts(tFactList);

		// 保存数据
		byte[] content = instanceWriteProcessor.save();

		// Null or empty content leaves the stored report unchanged, but the log below is still
		// written.
		if (content != null && content.length > 0) {
			report.setContentByte(content);
			reportManager.updateNotSystemLogRecords(report);
		}

		reportLogManager.writeLog(instanceWriteProcessor.getInstanceLogList(), packingView.getWrapTaxonomySet()
				.getLabelReader(), report, authenticationUtil.getCurrentUserName());
	}

	/**
	 * Collects the holiday entries of every product returned by productService.findList for the
	 * fixed key, without consulting the productids argument. No products, or products without
	 * holidays, give an empty list.
	 */
	@Override
	protected List<ProductHoliday> getPorHolidayList(String... productids) {
		// 汇总ID为3010-0008的产品的休市安排
		List<Product> products = productService.findList("3010-0008");
		List<ProductHoliday> lisProductHoliday = new LinkedList<ProductHoliday>();
		if (products != null && !products.isEmpty()) {
			for (Product pro : products) {
				List<ProductHoliday> list = productHolidayManager.findPorductItem(pro.getIdStr());
				if (list != null && !list.isEmpty()) {
					lisProductHoliday.addAll(list);
				}
			}
		} else {
			return lisProductHoliday;
		}
		return lisProductHoliday;
	}

	/**
	 * Returns "true" when at least one join record matches the user, product and post type;
	 * otherwise it returns an empty string rather than "false".
	 */
	@Override
	public String postIsExist(String userId, String productId, String postType) {
		String PostExist = "";
		List<JoinUserProPost> juppList = joinUserProPostManager.findByUserIdAndProIdAndPostType(userId, productId,
				postType);
		if (juppList != null && juppList.size() > 0) {
			PostExist = "true";
		}

		return PostExist;
	}

	/**
	 * 获取养老金产品导出文件名
	 * @param exportType xml / zip
	 */
	public String getOldPensionReportAttachmentName(Report report, String exportType) {
		// The pension is resolved here without an immediate null check. Only the branches that
		// read it throw X27Exception. An export type other than "xml" or "zip", or an xml export
		// of an unlisted or blank report type, returns an empty string.
		String type = report.getType();
		Pension pension = null;
		if (report.getProduct() != null) {
			pension = (Pension) pensionManager.findById(report.getProduct().getIdStr());
		} else {
			List<Pension> pensionList = pensionManager.findList();
			if (pensionList != null && pensionList.size() > 0) {
				pension = pensionList.get(0);
			}
		}
		StringBuffer attachmentName = new StringBuffer();
		if ("xml".equals(exportType)) {
			if (StringUtils.isNotBlank(type)) {
				// Example: type "Y01-Y02", manager code M, registration mark R, a non-null period
				// number, trade code T and a period end E with hyphens stripped give
				// "1-M-R+T-1-E". Types "Y05-Y13" and "Y06-Y07" use 2 in the fourth segment
				// instead.
				if ("Y01-Y02".equals(type) || "Y05-Y13".equals(type) || "Y06-Y07".equals(type)) {
					if (pension == null) {
						throw new X27Exception("基金管理人信息不能为空");
					}
					attachmentName.append("1");
					attachmentName.append("-");
					attachmentName.append(pension.getInvestmentManagerCode());
					attachmentName.append("-");
					attachmentName.append(pension.getRegistrationMark());
					// The "+" and trade code are inserted only when the pension has a period
					// number.
					if (pension.getPeriodNumber() != null) {
						attachmentName.append("+");
						attachmentName.append(pension.getTradeCode());
					}
					attachmentName.append("-");
					if ("Y01-Y02".equals(type)) {
						attachmentName.append("1");
					} else {
						attachmentName.append("2");
					}
					attachmentName.append("-");
					// Requires a non-null report year and period. The end date comes from
					// PeriodProcessor for that year and parsed period, and its hyphens are
					// removed.
					attachmentName.append(PeriodProcessor.getEnd(report.getYear().intValue(),
							ReportPeriodEnum.parse(report.getPeriod().getCode())).replace("-", ""));
				} else if ("Y03".equals(type)){
					if (pension == null) {
						throw new X27Exception("基金管理人信息不能为空");
					}
					attachmentName.append("2");
					attachmentName.append("-");
					attachmentName.append(pension.getInvestmentManagerCode());
					attachmentName.append("-");
					attachmentName.append("2");
					attachmentName.append("-");
					attachmentName.append(PeriodProcessor.getEnd(report.getYear().intValue(),
							ReportPeriodEnum.parse(report.getPeriod().getCode())).replace("-", ""));
				}
			}

		} else if ("zip".equals(exportType)) {
			// A zip export ignores the report type and, once a pension exists, always yields
			// "2-M-2-E".
			if (pension == null) {
				throw new X27Exception("基金管理人信息不能为空");
			}
			attachmentName.append("2");
			attachmentName.append("-");
			attachmentName.append(pension.getInvestmentManagerCode());
			attachmentName.append("-");
			attachmentName.append("2");
			attachmentName.append("-");
			attachmentName.append(PeriodProcessor.getEnd(report.getYear().intValue(),
					ReportPeriodEnum.parse(report.getPeriod().getCode())).replace("-", ""));
		}

		return attachmentName.toString();
	}
}
