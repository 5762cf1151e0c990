package net.obsavex.xbrl.ent.adapter.impl;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.xbrl.ent.adapter.DecimalsParam;
import net.obsavex.xbrl.ent.adapter.ProductInfo;

/**
 * Product data: identifier, share classes, transition data, decimals.
 */
public class ProductInfoImpl implements ProductInfo {

	private static final String ZXQ = "ZXQ";

	private final String identifierValue;
	private final String identifierValueZXQ;
	private final String transitionDate;
	private final boolean transition;
	private final DecimalsParam decimalsParam;
	private final List<String[]> classInfos = new ArrayList<String[]>();
	private final List<String[]> classInfosZXQ = new ArrayList<String[]>();

	/** A product that is not a transition product. */
	public ProductInfoImpl(String identifierValue, String contractEffectiveDate, String transitionDate) {
		this(identifierValue, null, transitionDate, false, false);
	}

	/**
	 * A report without a product: the identifier is the fund manager's code; such a report has no
	 * product decimals when withoutProduct is true.
	 */
	public ProductInfoImpl(String identifierValue, String contractEffectiveDate, boolean withoutProduct) {
		this(identifierValue, null, null, false, withoutProduct);
	}

	/** A transition product and the product it was before. */
	public ProductInfoImpl(String identifierValue, String identifierValueZXQ, String contractEffectiveDate,
			String contractEffectiveDateZXQ, String transitionDate, String operatingModeBefore,
			String operatingModeAfter) {
		this(identifierValue, identifierValueZXQ, transitionDate, true, false);
	}

	private ProductInfoImpl(String identifierValue, String identifierValueZXQ, String transitionDate,
			boolean transition, boolean withoutProduct) {
		this.identifierValue = identifierValue;
		this.identifierValueZXQ = identifierValueZXQ;
		this.transitionDate = transitionDate;
		this.transition = transition;
		this.decimalsParam = withoutProduct ? null : new DecimalsParam();
	}

	public String getIdentifierValue() {
		return identifierValue;
	}

	public String getIdentifierValueZXQ() {
		return identifierValueZXQ;
	}

	public String getTransitionDate() {
		return transitionDate;
	}

	public boolean isTransitionProduct() {
		return transition && transitionDate != null && transitionDate.trim().length() > 0;
	}

	public DecimalsParam getDecimalsParam() {
		return decimalsParam;
	}

	public void addClassInfo(String level, String identifier, String shortName, String code) {
		classInfos.add(new String[] { level, identifier, shortName, code });
	}

	public void addClassInfo_zxq(String level, String identifier, String shortName, String code) {
		classInfosZXQ.add(new String[] { level, identifier, shortName, code });
	}

	public String getCodeByLevel(String level, String scenario) {
		return find(scenario, 0, level, 3);
	}

	public String getClassInfoLevelByLevel(String identifier, String scenario) {
		return find(scenario, 1, identifier, 0);
	}

	public String getClassInfoIdentifierByLevel(String level, String scenario) {
		return find(scenario, 0, level, 1);
	}

	/** Field out of the first class whose field key equals value; null when none. */
	private String find(String scenario, int key, String value, int out) {
		for (String[] info : ZXQ.equals(scenario) ? classInfosZXQ : classInfos) {
			if (info[key] != null && info[key].equals(value)) {
				return info[out];
			}
		}
		return null;
	}
}
