package net.obsavex.xbrl.ent.adapter;

import java.util.HashMap;
import java.util.Map;

import system.qizx.api.QName;

/**
 * Decimals used when numeric facts are written: per concept id first, then per item type, then
 * the default. With none of them set, a value keeps its own scale.
 */
public class DecimalsParam {

	private Integer defaultNumDecimals;
	private final Map<QName, Integer> typedDecimals = new HashMap<QName, Integer>();
	private final Map<String, Integer> userDefinedDecimals = new HashMap<String, Integer>();

	public void setDefaultNumDecimals(int decimals) {
		this.defaultNumDecimals = decimals;
	}

	/** Live map: item type → decimals. */
	public Map<QName, Integer> getTypedDecimals() {
		return typedDecimals;
	}

	/** Live map: concept id → decimals. */
	public Map<String, Integer> getUserDefinedDecimals() {
		return userDefinedDecimals;
	}

	/** Decimals for a concept of the given item type, or null when nothing applies. */
	public Integer getDecimals(String conceptId, QName itemType) {
		Integer decimals = userDefinedDecimals.get(conceptId);
		if (decimals == null && itemType != null) {
			decimals = typedDecimals.get(itemType);
		}
		return decimals != null ? decimals : defaultNumDecimals;
	}
}
