/*
 * Keeps a fund product's properties in an XML document reached through the Product superclass
 * rather than in its own fields: single values are attributes on the root element and grouped
 * values are named child elements of the root. createDocument builds the starting tree, a fund
 * root with empty child sections, passes a byte form of it to setConfig and returns it. Every
 * attribute accessor and every section get/create method fetches the document from
 * super.getDocument() on each call and returns null or does nothing when there is none.
 * importantToString and signLogName add fund-specific labels to the superclass log output.
 */
package net.obsavex.product.model;

import java.util.List;
import java.util.Map;

import net.obsavex.common.util.DocumentUtils;
import net.obsavex.product.model.fund.BuChongLeiXing;
import net.obsavex.product.model.fund.ChuangXinFengBiShi;
import net.obsavex.product.model.fund.JingZhiGongGao;
import net.obsavex.product.model.fund.SanXing;
import net.obsavex.product.model.fund.ShangShiXinXi;
import net.obsavex.product.model.fund.ShenZhengTongMuLu;
import net.obsavex.product.model.fund.WordConfig;
import net.obsavex.product.model.fund.ZhuanXingOrFenJi;
import net.obsavex.x27.util.web.JSONIgnore;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 基金产品模型.
 * 
 */
public class Fund extends Product {

	/**
	 * 保证人.
	 */
	private String baoZhengRen;

	/**
	 * 场内简称.
	 */
	private String changNeiJianChen;

	/**
	 * 场内简称英文.
	 */
	private String changNeiJianChenEn;

	/**
	 * 上市信息.
	 */
	private ShangShiXinXi shangShiXinXi;

	/**
	 * 补充类型.
	 */
	private BuChongLeiXing buChongLeiXing;

	/**
	 * 伞形基金.
	 */
	private SanXing sanXing;

	/**
	 * Word固定项维护.
	 */
	private WordConfig wordConfig;

	/**
	 * 创新封闭式.
	 */
	private ChuangXinFengBiShi chuangXinFengBiShi;

	/**
	 * 净值公告.
	 */
	private JingZhiGongGao jingZhiGongGao;

	/**
	 * 深证通目录.
	 */
	private ShenZhengTongMuLu shenZhengTongMuLu;

	/**
	 * 转型或分级.
	 */
	private ZhuanXingOrFenJi ZhuanXingOrFenJi;

	/**
	 * 合同续存期.
	 */
	private String heTongXuCunQi;

	/**
	 * 合同续存期英文.
	 */
	private String heTongXuCunQiEnglish;

	/**
	 * 封闭期结束日.
	 */
	private String fengBiJieShuRi;

	/**
	 * 证监基金批文.
	 */
	private String zhengJianJiJinPiWen;

	/**
	 * 基金批准日期.
	 */
	private String jiJinPiZhunRiQi;

	/**
	 * 基金募集开始日期.
	 */
	private String jiJinMuJiKaiShiRiQi;

	private String isOnePic;

	/**
	 * 创建基金属性信息文档.
	 */
	@Override
	public Document createDocument() {
		// Nine empty sections are created up front, so the section getters below find them at once
		// and the create methods return them instead of appending new children.
		Element element = DocumentHelper.createElement("fund");
		element.addElement("shangShiXinXi");
		element.addElement("buChongLeiXing");
		element.addElement("sanXing");
		element.addElement("wordConfig");
		element.addElement("chuangXinFengBiShi");
		element.addElement("jingZhiGongGao");
		element.addElement("shenZhengTongMuLu");
		element.addElement("zhuanXingOrFenJi");
		element.addElement("zhuanXing");

		Document document = DocumentHelper.createDocument(element);
		// The tree is serialised only after every section is added, so the bytes handed to
		// setConfig already contain all nine children.
		super.setConfig(DocumentUtils.copyDocumentToByteArray(document));
		return document;
	}

	/**
	 * Returns null both when there is no document and when the fundType attribute is absent (dom4j
	 * attributeValue gives null for a missing attribute); isMonetary builds on this value.
	 */
	public String getFundType() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("fundType");
	}

	/**
	 * With no document the value is dropped silently; otherwise dom4j adds the attribute or
	 * replaces an existing one of the same name, and a null value removes it, so the setters below
	 * share these rules.
	 */
	public void setFundType(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("fundType", value);
	}

	/**
	 * The getter and setter must use the same attribute name, here runMode; renaming one side
	 * alone would leave stored values unreadable.
	 */
	public String getRunMode() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("runMode");
	}

	public void setRunMode(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("runMode", value);
	}

	/**
	 * The English run mode is a separate root attribute, so setting runMode does not change
	 * runModeEnglish or the reverse.
	 */
	public String getRunModeEnglish() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("runModeEnglish");
	}

	public void setRunModeEnglish(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("runModeEnglish", value);
	}

	public String getChangNeiJianChen() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		// Reads the same changNeiJianChen attribute that setChangNeiJianChen writes; the
		// parameter's capital letter there has no effect on the attribute key.
		return document.getRootElement().attributeValue("changNeiJianChen");
	}

	public void setChangNeiJianChen(String ChangNeiJianChen) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("changNeiJianChen", ChangNeiJianChen);
	}

	public String getChangNeiJianChenEn() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		// Kept in its own attribute, changNeiJianChenEn, beside the Chinese short name.
		return document.getRootElement().attributeValue("changNeiJianChenEn");
	}

	public void setChangNeiJianChenEn(String ChangNeiJianChenEn) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("changNeiJianChenEn", ChangNeiJianChenEn);
	}

	/**
	 * The guarantor value lives in the document, so this result reflects whatever the current
	 * document holds, not a field of this object.
	 */
	public String getBaoZhengRen() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("baoZhengRen");
	}

	public void setBaoZhengRen(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("baoZhengRen", value);
	}

	/**
	 * Stored separately from baoZhengRen; each language version must be set on its own.
	 */
	public String getBaoZhengRenEnglish() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("baoZhengRenEnglish");
	}

	public void setBaoZhengRenEnglish(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("baoZhengRenEnglish", value);
	}

	/**
	 * This getter reads a root element attribute, as most getters in this class do.
	 */
	public String getBeginTradeCode() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		// beginTradeCode and endTradeCode are independent attributes; importantToString logs them
		// under the labels for front-end and back-end trade code.
		return document.getRootElement().attributeValue("beginTradeCode");
	}

	public void setBeginTradeCode(String beginTradeCode) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("beginTradeCode", beginTradeCode);
	}

	public String getEndTradeCode() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("endTradeCode");
	}

	public void setEndTradeCode(String endTradeCode) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("endTradeCode", endTradeCode);
	}

	/**
	 * Jackson's JsonIgnore keeps this section out of Jackson JSON output; the lookup walks only
	 * the direct children of the root in document order and wraps the first one named
	 * shangShiXinXi, so an element of that name deeper in the tree is not found.
	 */
	@JSONIgnore
	@JsonIgnore
	public ShangShiXinXi getShangShiXinXi() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		// dom4j returns a raw list here, hence the wildcard type and the cast of each entry to
		// Element.
		List<?> elements = document.getRootElement().elements();
		for (Object el : elements) {
			Element e = (Element) el;
			if ("shangShiXinXi".equals(e.getName())) {
				// A new wrapper object is built on each call around the matched element, so two
				// calls return different wrapper instances.
				return new ShangShiXinXi(e);
			}
		}
		return null;
	}

	/**
	 * Get-or-create: when the section exists it is returned as is, so repeated calls never append
	 * a second shangShiXinXi child; only a missing section causes a new empty child to be appended
	 * at the end of the root.
	 */
	public ShangShiXinXi createShangShiXinXi() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		ShangShiXinXi temp = getShangShiXinXi();
		if (temp != null) {
			return temp;
		}
		Element newElement = document.getRootElement().addElement("shangShiXinXi");
		return new ShangShiXinXi(newElement);
	}

	public void setShangShiXinXi(ShangShiXinXi shangShiXinXi) {
		this.shangShiXinXi = shangShiXinXi;
	}

	@JSONIgnore
	@JsonIgnore
	public BuChongLeiXing getBuChongLeiXing() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		List<?> elements = document.getRootElement().elements();
		for (Object el : elements) {
			Element e = (Element) el;
			if ("buChongLeiXing".equals(e.getName())) {
				return new BuChongLeiXing(e);
			}
		}
		return null;
	}

	/**
	 * Returns null with no document; otherwise the existing buChongLeiXing section or a newly
	 * appended one.
	 */
	public BuChongLeiXing createBuChongLeiXing() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		BuChongLeiXing temp = getBuChongLeiXing();
		if (temp != null) {
			return temp;
		}
		Element newElement = document.getRootElement().addElement("buChongLeiXing");
		return new BuChongLeiXing(newElement);
	}

	public void setBuChongLeiXing(BuChongLeiXing buChongLeiXing) {
		this.buChongLeiXing = buChongLeiXing;
	}

	@JSONIgnore
	@JsonIgnore
	public SanXing getSanXing() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		List<?> elements = document.getRootElement().elements();
		for (Object el : elements) {
			Element e = (Element) el;
			if ("sanXing".equals(e.getName())) {
				return new SanXing(e);
			}
		}
		return null;
	}

	/**
	 * Because createDocument already adds sanXing, this usually returns the existing section; the
	 * append branch runs only for documents lacking it.
	 */
	public SanXing createSanXing() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		SanXing temp = getSanXing();
		if (temp != null) {
			return temp;
		}
		Element newElement = document.getRootElement().addElement("sanXing");
		return new SanXing(newElement);
	}

	public void setSanXing(SanXing sanXing) {
		this.sanXing = sanXing;
	}

	@JSONIgnore
	@JsonIgnore
	public WordConfig getWordConfig() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		List<?> elements = document.getRootElement().elements();
		for (Object el : elements) {
			Element e = (Element) el;
			if ("wordConfig".equals(e.getName())) {
				return new WordConfig(e);
			}
		}
		return null;
	}

	/**
	 * Reuses getWordConfig so the name checked and the name appended stay the same.
	 */
	public WordConfig createWordConfig() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		WordConfig temp = getWordConfig();
		if (temp != null) {
			return temp;
		}
		Element newElement = document.getRootElement().addElement("wordConfig");
		return new WordConfig(newElement);
	}

	public void setWordConfig(WordConfig wordConfig) {
		this.wordConfig = wordConfig;
	}

	@JSONIgnore
	@JsonIgnore
	public ChuangXinFengBiShi getChuangXinFengBiShi() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		List<?> elements = document.getRootElement().elements();
		for (Object el : elements) {
			Element e = (Element) el;
			if ("chuangXinFengBiShi".equals(e.getName())) {
				return new ChuangXinFengBiShi(e);
			}
		}
		return null;
	}

	/**
	 * Same get-or-create rule, for the chuangXinFengBiShi section.
	 */
	public ChuangXinFengBiShi createChuangXinFengBiShi() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		ChuangXinFengBiShi temp = getChuangXinFengBiShi();
		if (temp != null) {
			return temp;
		}
		Element newElement = document.getRootElement().addElement("chuangXinFengBiShi");
		return new ChuangXinFengBiShi(newElement);
	}

	public void setChuangXinFengBiShi(ChuangXinFengBiShi chuangXinFengBiShi) {
		this.chuangXinFengBiShi = chuangXinFengBiShi;
	}

	@JSONIgnore
	@JsonIgnore
	public JingZhiGongGao getJingZhiGongGao() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		List<?> elements = document.getRootElement().elements();
		for (Object el : elements) {
			Element e = (Element) el;
			if ("jingZhiGongGao".equals(e.getName())) {
				return new JingZhiGongGao(e);
			}
		}
		return null;
	}

	/**
	 * Same get-or-create rule, for the jingZhiGongGao section.
	 */
	public JingZhiGongGao createJingZhiGongGao() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		JingZhiGongGao temp = getJingZhiGongGao();
		if (temp != null) {
			return temp;
		}
		Element newElement = document.getRootElement().addElement("jingZhiGongGao");
		return new JingZhiGongGao(newElement);
	}

	public void setJingZhiGongGao(JingZhiGongGao jingZhiGongGao) {
		this.jingZhiGongGao = jingZhiGongGao;
	}

	@JSONIgnore
	@JsonIgnore
	public ShenZhengTongMuLu getShenZhengTongMuLu() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		List<?> elements = document.getRootElement().elements();
		for (Object el : elements) {
			Element e = (Element) el;
			if ("shenZhengTongMuLu".equals(e.getName())) {
				return new ShenZhengTongMuLu(e);
			}
		}
		return null;
	}

	/**
	 * Same get-or-create rule, for the shenZhengTongMuLu section.
	 */
	public ShenZhengTongMuLu createShenZhengTongMuLu() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		ShenZhengTongMuLu temp = getShenZhengTongMuLu();
		if (temp != null) {
			return temp;
		}
		Element newElement = document.getRootElement().addElement("shenZhengTongMuLu");
		return new ShenZhengTongMuLu(newElement);
	}

	public void setShenZhengTongMuLu(ShenZhengTongMuLu shenZhengTongMuLu) {
		this.shenZhengTongMuLu = shenZhengTongMuLu;
	}

	/**
	 * True only when fundType equals this literal exactly; calling equals on the literal means a
	 * missing document or attribute yields false instead of an exception.
	 */
	public boolean isMonetary() {
		return "2017-2440".equals(getFundType());
	}

	/**
	 * Contract period values are plain root attributes in Chinese and English forms, each read and
	 * written independently.
	 */
	public String getHeTongXuCunQi() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("heTongXuCunQi");
	}

	public void setHeTongXuCunQi(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("heTongXuCunQi", value);
	}

	public String getHeTongXuCunQiEnglish() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("heTongXuCunQiEnglish");
	}

	public void setHeTongXuCunQiEnglish(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("heTongXuCunQiEnglish", value);
	}

	/**
	 * The closing end date is kept as raw text; no date parsing or format check happens here.
	 */
	public String getFengBiJieShuRi() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("fengBiJieShuRi");
	}

	public void setFengBiJieShuRi(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("fengBiJieShuRi", value);
	}

	/**
	 * Returned exactly as stored in the zhengJianJiJinPiWen attribute.
	 */
	public String getZhengJianJiJinPiWen() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("zhengJianJiJinPiWen");
	}

	public void setZhengJianJiJinPiWen(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("zhengJianJiJinPiWen", value);
	}

	/**
	 * Approval date and fundraising start date are also stored as unparsed strings.
	 */
	public String getJiJinPiZhunRiQi() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("jiJinPiZhunRiQi");
	}

	public void setJiJinPiZhunRiQi(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("jiJinPiZhunRiQi", value);
	}

	public String getJiJinMuJiKaiShiRiQi() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("jiJinMuJiKaiShiRiQi");
	}

	public void setJiJinMuJiKaiShiRiQi(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("jiJinMuJiKaiShiRiQi", value);
	}

	/**
	 * Returned as the raw attribute string, with no conversion to a boolean.
	 */
	public String getIsOnePic() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		return document.getRootElement().attributeValue("isOnePic");
	}

	public void setIsOnePic(String value) {
		Document document = super.getDocument();
		if (document == null) {
			return;
		}
		document.getRootElement().addAttribute("isOnePic", value);
	}

	/**
	 * Same get-or-create rule; createDocument also adds a separate zhuanXing child, which this
	 * lookup never matches because names are compared exactly.
	 */
	public ZhuanXingOrFenJi createZhuanXingOrFenJi() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		ZhuanXingOrFenJi temp = getZhuanXingOrFenJi();
		if (temp != null) {
			return temp;
		}
		Element newElement = document.getRootElement().addElement("zhuanXingOrFenJi");
		return new ZhuanXingOrFenJi(newElement);
	}

	@JSONIgnore
	@JsonIgnore
	public ZhuanXingOrFenJi getZhuanXingOrFenJi() {
		Document document = super.getDocument();
		if (document == null) {
			return null;
		}
		List<?> elements = document.getRootElement().elements();
		for (Object el : elements) {
			Element e = (Element) el;
			if ("zhuanXingOrFenJi".equals(e.getName())) {
				return new ZhuanXingOrFenJi(e);
			}
		}
		return null;
	}

	public void setZhuanXingOrFenJi(ZhuanXingOrFenJi zhuanXingOrFenJi) {
		ZhuanXingOrFenJi = zhuanXingOrFenJi;
	}

	/**
	 * Returns the superclass text unchanged; Fund adds nothing of its own here.
	 */
	@Override
	public String dictEnumCfgLogInfo() {
		return super.dictEnumCfgLogInfo();
	}

	@Override
	public Map<String, Object> importantToString() {
		// Starts from the superclass map and adds fund entries keyed by Chinese labels; section
		// entries hold the wrapper objects themselves, or null when a section or the document is
		// missing, so how they print depends on those classes, and a key equal to one the
		// superclass already added would be overwritten.
		Map<String, Object> chs = super.importantToString();
		chs.put("保证人", getBaoZhengRen());
		chs.put("场内简称", getChangNeiJianChen());
		chs.put("场内英文简称", getChangNeiJianChenEn());
		chs.put("前端交易代码", getBeginTradeCode());
		chs.put("后端交易代码", getEndTradeCode());
		chs.put("补充类型", getBuChongLeiXing());
		chs.put("伞型基金", getSanXing());
		chs.put("WORD固定项维护", getWordConfig());
		chs.put("创新封闭式", getChuangXinFengBiShi());
		chs.put("净值公告", getJingZhiGongGao());
		chs.put("深证通目录", getShenZhengTongMuLu());
		chs.put("转型或分级", getZhuanXingOrFenJi());
		chs.put("合同续存期", getHeTongXuCunQi());
		chs.put("合同续存期英文", getHeTongXuCunQiEnglish());
		chs.put("封闭期结束日", getFengBiJieShuRi());
		chs.put("证监基金批文", getZhengJianJiJinPiWen());
		chs.put("基金批准日期", getJiJinPiZhunRiQi());
		chs.put("基金募集开始日期", getJiJinMuJiKaiShiRiQi());
		return chs;
	}

	@Override
	public String signLogName() {
		// Prefixes the superclass name with the fund label; for example a superclass result of X
		// gives 基金产品X.
		return new StringBuilder("基金产品").append(super.signLogName()).toString();
	}
}
