/*
 * Moves reports through a signing and packaging workflow and builds the names and archives used
 * for their downloads. updateStateAndGetReportBytes can move reports to state 2009-0010. signBySZT
 * and the ZIP branch of batchSign_zipFile only sign reports in that state, storing the signature
 * bytes and moving them to 2009-0009. chongzhifuhe, baosong, jiedong and guidang then reset,
 * package or re-state reports. Every step loads reports through reportManager and saves the new
 * state there, so state is shared through the store rather than through fields.
 */
package net.obsavex.report.service.impl;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.template.InterimTemplateEnum;
import net.obsavex.common.template.model.Template;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.Product;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.model.AttachmentTypeEnum;
import net.obsavex.report.model.Report;
import net.obsavex.report.service.ReportImageService;
import net.obsavex.report.service.ReportOperateService;
import net.obsavex.report.util.FileTools;
import net.obsavex.socialsecurity.report.manager.WriteSztStateManager;
import net.obsavex.socialsecurity.report.service.OldPensionReportService;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.dict.service.DictionaryFactory;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.StrUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import com.obsavex.szt.SztExchange;

/**
 * Collaborators arrive through setters, and every public method except getGongGaoMingCheng and
 * getSZTByte(Report) first loads reports through reportManager, so setReportManager must have been
 * called before use.
 */
public class ReportOperateServiceImpl implements ReportOperateService {
	private static Logger log = Logger.getLogger(ReportOperateServiceImpl.class);

	private ReportManager reportManager;
	private FundManagerInfoManager fundManagerInfoManager;
	private WriteSztStateManager writeSztStateManager;
	private ReportImageService reportImageService;
	private OldPensionReportService oldPensionReportService;

	/**
	 * Used only by getGongGaoMingCheng, to turn the report's period code into its display name.
	 */
	private DictionaryFactory dictionaryFactoryDB;// 枚举数据对象

	private static final boolean isShenZhenTongReviewJudge = XbrlReportConfig
			.getInstance().isShenZhenTongReviewJudge();

	public void setDictionaryFactoryDB(DictionaryFactory dictionaryFactoryDB) {
		this.dictionaryFactoryDB = dictionaryFactoryDB;
	}

	public void setReportImageService(ReportImageService reportImageService) {
		this.reportImageService = reportImageService;
	}

	public void setOldPensionReportService(OldPensionReportService oldPensionReportService) {
		this.oldPensionReportService = oldPensionReportService;
	}

	public void setFundManagerInfoManager(
			FundManagerInfoManager fundManagerInfoManager) {
		this.fundManagerInfoManager = fundManagerInfoManager;
	}

	public void setWriteSztStateManager(
			WriteSztStateManager writeSztStateManager) {
		this.writeSztStateManager = writeSztStateManager;
	}

	/**
	 * Builds the announcement title used as the prefix of every per-report message below: a name,
	 * then the year, then 年, then the period name. For example, year 2020 with period name 一季报
	 * gives "<name>2020年一季度报告". A null report returns null; a non-null report must have a period.
	 */
	public String getGongGaoMingCheng(Report report) {
		if (report == null)
			return null;

		StringBuffer wordName = new StringBuffer();
		Product product = report.getProduct();

		// 打包名称
		String name = "";
		// The product's full name wins; otherwise the name comes from the interim template enum
		// parsed from the template id. If neither is available, the title starts directly with the
		// year.
		if (product != null)
			name = report.getProduct().getFullName();
		else {
			Template template = report.getTemplate();
			if (template != null) {
				InterimTemplateEnum interimTemplateEnum = InterimTemplateEnum
						.parse(template.getIdStr());
				if (interimTemplateEnum != null)
					name = interimTemplateEnum.getName();
			}
		}
		wordName.append(name);
		wordName.append(report.getYear());
		wordName.append("年");

		String periodName = dictionaryFactoryDB.getEnumerationName(report
				.getPeriod().getCode());
		// A blank period name is left out of the title entirely rather than appended as empty
		// text.
		if (StringUtils.isNotBlank(periodName)) {
			periodName = periodName.replaceAll("季报", "季度报告");// 将季报替换成季度报告
			periodName = periodName.replaceAll("年报", "年度报告");// 将年报替换成年度报告
			wordName.append(periodName);
		}

		return wordName.toString();
	}

	/**
	 * 获取深证通签名数据
	 */
	public byte[] getSZTByte(Report report) throws Exception {
		// Looks up the signature under the report's sign name (attachment name plus .sign). A null
		// result means no signature was found, and signBySZT reports that without failing.
		return SztExchange.receive(getSignName(report.getIdStr()));
	}

	private byte[] getSZTByte(String reportId) throws Exception {
		Report report = reportManager.findById(reportId);
		return getSZTByte(report);
	}

	/**
	 * Returns null for blank or empty input, otherwise one message per non-blank id, in input
	 * order. Each message is the title followed by the outcome, so callers can show results for
	 * the whole batch.
	 */
	public List<String> signBySZT(String reportIds) {
		if (StringUtils.isBlank(reportIds)) {
			return null;
		}
		List<String> msgList = new ArrayList<String>();
		List<String> reportIdArray = StrUtils.str2List(reportIds);
		if (reportIdArray == null || reportIdArray.size() == 0) {
			return null;
		}
		for (String reportId : reportIdArray) {
			if (StringUtils.isBlank(reportId)) {
				continue;
			}
			Report report = reportManager.findById(reportId);
			StringBuffer sb = new StringBuffer(getGongGaoMingCheng(report));
			try {
				// Only reports in state 2009-0010 are signed; any other state yields a message and
				// the report is not saved.
				if ("2009-0010".equals(report.getState().getCode())) {// 状态是托管行复核
					byte[] signByte = getSZTByte(report);
					if (signByte != null) {
						// An empty signature is thrown as X27Exception so the catch below appends
						// its message; nothing is saved for that report.
						if (signByte.length > 0) {
							report.setSignFile(signByte);
							report.setState(new Enumeration("2009-0009"));// 托管行签名
							reportManager.updateByParam(report);
							sb.append("签名成功");
						} else {
							throw new X27Exception("签名文件内容为空");
						}
					} else {// 深证通签名数据未找到
						sb.append("未找到签名文件");
					}
				} else {
					sb.append("报告状态不是托管行复核中");
				}
			} catch (FileNotFoundException e) {
				log.info(e.getMessage());
				sb.append("未找到签名文件");
			} catch (X27Exception e) {
				sb.append(e.getMessage());
			} catch (Exception e) {
				sb.append(e.getMessage());
				e.printStackTrace();
			}
			msgList.add(sb.toString());
		}
		return msgList;
	}

	/**
	 * With isZip, each id's signature is taken from the decompressed archive. Otherwise reportIds
	 * must be a single id, and the upload's file name, with its last extension removed, must equal
	 * the report's sign name with .sign removed. For example, an upload named X.zip matches a
	 * report whose attachment name is X. That single-file branch does not check the report state.
	 */
	public List<String> batchSign_zipFile(String reportIds, byte[] bytes,
			boolean isZip, String signByteName) {
		if (StringUtils.isBlank(reportIds) || bytes == null)// 任意一个为空直接返回空
			return null;
		List<String> msgList = new ArrayList<String>();
		if (bytes != null && bytes.length > 0) {
			if (isZip) {// 是ZIP包
				Map<String, byte[]> map = new HashMap<String, byte[]>();
				map = FileTools.deCompress(bytes);
				// A null or empty entry map throws before any report is loaded, so no state
				// changes.
				if (map == null || map.size() <= 0)
					throw new X27Exception("ZIP中无sign签名文件");
				List<String> reportIdArray = StrUtils.str2List(reportIds);
				if (reportIdArray == null || reportIdArray.size() == 0) {
					return null;
				}
				for (String reportId : reportIdArray) {
					if (StringUtils.isBlank(reportId)) {
						continue;
					}
					Report report = reportManager.findById(reportId);
					String gongGaoMingCheng = getGongGaoMingCheng(report);
					StringBuffer sb = new StringBuffer(gongGaoMingCheng);
					if ("2009-0010".equals(report.getState().getCode())) {// 状态是托管行复核
						// The entry key is the sign name passed through FileTools.houZhuiFormat,
						// so archive entry names must match that form exactly. A missing or
						// zero-length entry only adds a message and leaves the report unchanged.
						String signName = FileTools
								.houZhuiFormat(getSignName(reportId));
						byte[] signByte = map.get(signName);
						if (signByte == null) {
							sb.append("未找到签名文件");
						} else if (signByte.length <= 0) {
							sb.append("文件为空");
						} else {
							report.setSignFile(signByte);
							report.setState(new Enumeration("2009-0009"));// 托管行签名
							reportManager.updateByParam(report);
							sb.append("签名成功");
						}
					} else {
						sb.append("报告状态不是托管行复核中");
					}
					msgList.add(sb.toString());
				}
			} else {// 单个的sign签名文件
				StringBuffer sb = new StringBuffer();
				Report report = reportManager.findById(reportIds);
				String signName = getSignName(reportIds);// tzsjz_3.zip,.sign
				signName = signName.substring(0, signName.lastIndexOf("."));
				signByteName = signByteName.substring(0, signByteName
						.lastIndexOf("."));
				// A name mismatch throws rather than returning a message, so the caller gets no
				// list at all.
				if (signByteName.equals(signName)) {// 如果上传文件名与报告一致
					report.setSignFile(bytes);
					report.setState(new Enumeration("2009-0009"));// 托管行签名
					reportManager.updateByParam(report);
					sb.append("签名成功");
				} else {
					throw new X27Exception("上传文件名与报告不一致");
				}
				msgList.add(sb.toString());
			}
			return msgList;
		} else {
			throw new X27Exception("上传文件为空");
		}
	}

	/**
	 * With fuHeSign, each report is moved to 2009-0010, the state the signing methods require. One
	 * id returns that report's own ZIP. Several ids return an outer ZIP holding one "<attachment
	 * name>.zip" entry per report; reports sharing an attachment name overwrite each other in the
	 * HashMap, so only the last remains.
	 */
	public byte[] updateStateAndGetReportBytes(String reportIds, boolean fuHeSign) {
		// 单个报告时，返回该报告的ZIP
		// 多个报告时，返回所有报告ZIP组成的ZIP
		Map<String, byte[]> mapAll = new HashMap<String, byte[]>();

		if (reportIds == null)
			return null;
		List<String> reportIdArray = StrUtils.str2List(reportIds);

		if (reportIdArray == null || reportIdArray.size() == 0) {
			return null;
		}
		for (String reportId : reportIdArray) {
			Map<String, byte[]> map = new HashMap<String, byte[]>();
			Report report = reportManager.findById(reportId);

			String reportFileName = reportManager.getAttachmentName(report);// 文件名
			byte[] bytes = getReportZip(report);

			if (fuHeSign) {
				report.setState(new Enumeration("2009-0010"));// 托管行复核中
				reportManager.updateByParam(report);
			}

			// The single-report return happens after the state update above, so the report is
			// still moved to 2009-0010.
			if (reportIdArray.size() == 1) {
				return bytes;
			}

			mapAll.put(reportFileName + ".zip", bytes);
		}

		byte[] bytesAll = FileTools.zipFilesCN(mapAll);

		return bytesAll;
	}

	/**
	 * One id gives that report's attachment name. Several ids give a combined name built only from
	 * the first report, which must have fund manager info and a send date. The hyphens are
	 * stripped from the send date, so a yyyy-MM-dd value becomes yyyyMMdd.
	 */
	public String getFuHeReportFileName(String reportIds) {
		List<String> reportIdArray = StrUtils.str2List(reportIds);

		if (reportIdArray == null || reportIdArray.size() == 0) {
			return null;
		}

		if (reportIdArray.size() == 1) {
			return getAttachmentName(reportIdArray.get(0));

		} else {// 多个动态包, 返回CN_公司代码_000000_xxxxxxxx(发布码)_yyyyMMdd(日期)。
			StringBuilder stringBuilder = new StringBuilder();

			Report report = reportManager.findById(reportIdArray.get(0));
			if (report == null) {
				return null;
			}

			stringBuilder.append("CN");// CN

			FundManagerInfo fundManagerInfo = fundManagerInfoManager
					.findFundManagerInfoByReport(report);
			stringBuilder.append("_" + fundManagerInfo.getPilouManCode());// 公司代码

			stringBuilder.append("_000000");

			// 公告相关信息分类编码
			String gongGaoType = FundUtil.getGongGaoXinXiFenLeiBianMa(
					"2002-2176",// 动态
					null);
			stringBuilder.append("_" + gongGaoType);

			String sendDate = report.getSendDate();
			stringBuilder.append("_" + sendDate.replace("-", ""));

			return stringBuilder.toString();
		}
	}

	public byte[] getReportZip(Report report) {
		return FileTools.zipFilesCN(getZipItems(report));
	}

	/**
	 * The instance as "<attachment name>.xml" and, once signed, the signature as "<attachment name>.sign"; an old
	 * pension report's attachment name is that of its XML download.
	 */
	private Map<String, byte[]> getZipItems(Report report) {
		// The insertion-ordered map hands the XML entry to zipFilesCN before the signature.
		Map<String, byte[]> items = new LinkedHashMap<String, byte[]>();
		String reportFileName = report.isOldPensionReport() ? oldPensionReportService.getOldPensionReportAttachmentName(
				report, "xml") : reportManager.getAttachmentName(report);
		items.put(reportFileName + ".xml", report.getContentByte());
		if (report.getSignFile() != null && report.getSignFile().length > 0) {
			items.put(reportFileName + ".sign", report.getSignFile());
		}
		return items;
	}

	public byte[] getReportZip_SocialReport(Report report,
			String institutionCode) {
		return FileTools
				.zipFilesCN(getZipItems_SocialReport(report, institutionCode));
	}

	private Map<String, byte[]> getZipItems_SocialReport(Report report,
			String institutionCode) {
		return null;
	}

	public List<String> writeBatchToSZT(String reportIds) {
		return null;
	}

	private String splitJointAttachmentName(String position,
			String reportFileName, AttachmentTypeEnum enums) {
		int beginIndex = position.indexOf("e") + 1;
		StringBuilder fileName = new StringBuilder();
		fileName.append(reportFileName);
		fileName.append("_");
		fileName.append(position.substring(beginIndex));
		fileName.append(enums.getValue());
		return fileName.toString();
	}

	/**
	 * 获取报告对应的签名文件名
	 */
	public String getSignName(String reportId) {
		// getSZTByte and batchSign_zipFile both locate signatures by this name, so changing it
		// changes which files they accept.
		String reportFileName = getAttachmentName(reportId);// 文件名
		String signName = reportFileName + ".sign";
		return signName;
	}

	private String getAttachmentName(String reportId) {
		Report report = reportManager.findById(reportId);

		return reportManager.getAttachmentName(report);
	}

	/**
	 * Clears the signature and sends each report back for rework: state 2009-0003 when the period
	 * code is 2002-2176, otherwise 2009-0005. A missing report throws and stops the loop; reports
	 * earlier in the list have already been passed to update.
	 */
	public void chongzhifuhe(String reportIds) {
		List<String> reportIdArray = StrUtils.str2List(reportIds);

		if (reportIdArray == null || reportIdArray.size() == 0) {
			return;
		}
		for (String reportId : reportIdArray) {
			Report report = reportManager.findById(reportId);
			if (report == null || StringUtils.isBlank(report.getIdStr())) {
				throw new X27Exception("数据不存在");
			}
			// 清空签名文件
			report.setSignFile(null);

			if ("2002-2176".equals(report.getPeriod().getCode()))
				report.setState(new Enumeration("2009-0003"));// 基金复核中
			else
				report.setState(new Enumeration("2009-0005"));// 基金处理中
			report.setSignFile(null);
			reportManager.update(report);
		}
	}

	/**
	 * Returns true for an interim report that has a product, or for any report holding a non-empty
	 * signature; null gives false. baosong sets state 2009-0002 only when this is true.
	 */
	private boolean isDongJie(Report report) {
		boolean boo = false;
		if (report == null)
			return false;
		if (report.isInterimReport() && report.getProduct() != null)// 动态报告,不受冻结影响
			boo = true;
		else if (report.getSignFile() != null && report.getSignFile().length > 0)// 不是动态包未点复核时还是冻结状态，而不能打包
			boo = true;

		return boo;
	}

	/**
	 * The state change happens before packaging, so the archive holds the report's current content
	 * and signature. One id returns that report's own ZIP. Several ids merge every report's .xml
	 * and .sign entries into one flat archive, where reports with the same attachment name
	 * overwrite each other's entries.
	 */
	public byte[] baosong(String reportIds) {
		List<String> reportIdArray = StrUtils.str2List(reportIds);

		if (reportIdArray == null || reportIdArray.size() == 0) {
			return null;
		}

		Map<String, byte[]> mapAll = new HashMap<String, byte[]>();

		if (reportIdArray.size() == 1) {
			Report report = reportManager.findById(reportIdArray.get(0));
			if (isDongJie(report)) {
				report.setState(new Enumeration("2009-0002"));// 冻结管理员状态
				reportManager.updateByParam(report);
			}

			return getReportZip(report);
		}
		for (String reportId : reportIdArray) {
			Report report = reportManager.findById(reportId);
			if (isDongJie(report)) {
				report.setState(new Enumeration("2009-0002"));// 冻结管理员状态
				reportManager.updateByParam(report);
			}

			Map<String, byte[]> map = getZipItems(report);
			if (map != null)
				mapAll.putAll(map);
		}
		byte[] bytesAll = FileTools.zipFilesCN(mapAll);

		return bytesAll;
	}

	/**
	 * Period 2002-2178 goes to 2009-0005 without looking at the product. Otherwise the report must
	 * have a product: interim reports of product type 3010-0003 go to 2009-0005, and everything
	 * else returns to 2009-0009.
	 */
	public void jiedong(String reportIds) {
		List<String> reportIdArray = StrUtils.str2List(reportIds);

		if (reportIdArray == null || reportIdArray.size() == 0) {
			return;
		}
		for (String reportId : reportIdArray) {
			Report report = reportManager.findById(reportId);
			if ("2002-2178".equals(report.getPeriod().getCode())
					|| (report.getProduct().getType().getCode().equals("3010-0003")
							&& report.isInterimReport())) {
				report.setState(new Enumeration("2009-0005"));// 基金处理中
			} else {
				report.setState(new Enumeration("2009-0009"));// 托管行签名
			}
			reportManager.updateByParam(report);
		}
	}

	/**
	 * Sets every listed report to 2009-0001 whatever its current state, with no check that it
	 * exists.
	 */
	public void guidang(String reportIds) {
		List<String> reportIdArray = StrUtils.str2List(reportIds);

		if (reportIdArray == null || reportIdArray.size() == 0) {
			return;
		}
		for (String reportId : reportIdArray) {
			Report report = reportManager.findById(reportId);
			report.setState(new Enumeration("2009-0001"));// 基金解除状态
			reportManager.updateByParam(report);
		}
	}

	public void setReportManager(ReportManager reportManager) {
		this.reportManager = reportManager;
	}

}
