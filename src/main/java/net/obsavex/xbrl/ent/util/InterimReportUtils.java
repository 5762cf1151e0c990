package net.obsavex.xbrl.ent.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Interim-report constants.
 */
public class InterimReportUtils {

	/** Fund information concepts answered with 是/否. */
	private static final Set<String> YES_OR_NO_CONCEPT_IDS = Collections.unmodifiableSet(new LinkedHashSet<String>(
			Arrays.asList("cfid-fgi_ShiFouFenJi", "cfid-fgi_GaiJiJinShiFouWeiShangShiJiJin",
					"cfid-fgi_GaiJiJinShiFouWeiETF", "cfid-fgi_GaiJiJinShiFouWeiETFLianJieJiJin",
					"cfid-fgi_GaiJiJinShiFouWeiZhiShuJiJin", "cfid-fgi_GaiJiJinShiFouWeiSanXingJiJin",
					"cfid-fgi_GaiZhiShuJiJinShiFouJianJuJiJiTouZiHeZhiShuTouZi",
					"cfid-fgi_GaiJiJinBaoGaoNeiShiFouZhuanXing")));

	public static Set<String> getYesOrNoConceptIdSet() {
		return YES_OR_NO_CONCEPT_IDS;
	}
}
