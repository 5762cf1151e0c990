/*
 * Exposes one fixed, unmodifiable set of concept ids taken from ConceptIdConstants, kept in
 * declaration order by the LinkedHashSet.
 */
package net.obsavex.xbrl.ent.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.obsavex.report.util.ConceptIdConstants;

/**
 * Interim-report constants.
 */
public class InterimReportUtils {

	/** Fund information concepts answered with 是/否. */
	private static final Set<String> YES_OR_NO_CONCEPT_IDS = Collections.unmodifiableSet(new LinkedHashSet<String>(
			Arrays.asList(ConceptIdConstants.shiFouFenJi, ConceptIdConstants.GaiJiJinShiFouWeiShangShiJiJin,
					ConceptIdConstants.GaiJiJinShiFouWeiETF, ConceptIdConstants.GaiJiJinShiFouWeiETFLianJieJiJin,
					ConceptIdConstants.GaiJiJinShiFouWeiZhiShuJiJin, ConceptIdConstants.GaiJiJinShiFouWeiSanXingJiJin,
					ConceptIdConstants.GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi,
					ConceptIdConstants.GaiJiJinBaoGaoNeiShiFouZhuanXing)));

	/**
	 * Returns the shared set itself. Because it is unmodifiable, any add or remove throws
	 * UnsupportedOperationException.
	 */
	public static Set<String> getYesOrNoConceptIdSet() {
		return YES_OR_NO_CONCEPT_IDS;
	}
}
