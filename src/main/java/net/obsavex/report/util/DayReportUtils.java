/*
 * Prunes a fund's income facts so that each share class keeps only the income concept its
 * JingZhiGongGao selects. processInterfaceDate gathers the facts that carry any of three income
 * concepts. It resolves each fact's share class by matching its context segment against the fund's
 * class list through getFenJiNum, then reads that class's setting. A fact is removed from the
 * caller's list when its concept differs from the selected one; the list is changed in place and
 * all other facts are left untouched.
 */
package net.obsavex.report.util;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.fund.JingZhiGongGao;
import net.obsavex.xbrl.ent.instance.template.Tfact;

import org.apache.commons.lang.StringUtils;

public class DayReportUtils {

	/**
	 * 处理收益类事实：按基金分级的已实现收益设置确定应保留的概念，
	 * 从列表中移除与之不符的收益类事实
	 */
	public static void processInterfaceDate(Fund fund, List<Tfact> tfactList) {
		if (fund == null || tfactList == null || tfactList.size() == 0) {
			return;
		}
		// Matching facts are copied out first so that the later removals from tfactList do not
		// happen inside a loop over it, which would throw ConcurrentModificationException.
		List<Tfact> needProcessTfactList = new ArrayList<Tfact>();
		for (Tfact tfact : tfactList) {
			String conceptId = tfact.getConceptId();
			if ("cfid-ie_MeiBaiFenJiJinYiShiXianShouYi".equals(conceptId) || "cfid-ie_MeiWanFenJingShouYi".equals(conceptId) 
					|| "cfid-ie_MeiBaiWanFenJiJinYiShiXianShouYi".equals(conceptId)) {
				needProcessTfactList.add(tfact);
				continue;
			}
		}
		String yiShiXianShouYi = "";
		if (needProcessTfactList.size() == 0) {
			return;
		}
		for (Tfact needProcessTfact : needProcessTfactList) {
			String segment = needProcessTfact.getContext().getSegment();
			String fenJiNum = getFenJiNum(segment, fund);
			if (fenJiNum == null) {
				// A segment that matches no class, or a null segment or class list, falls back to
				// class 1. A non-numeric class string makes Integer.valueOf throw
				// NumberFormatException.
				fenJiNum = "1";
			}
			JingZhiGongGao jingZhiGongGao = fund.getJingZhiGongGao();
			if (jingZhiGongGao != null) {
				yiShiXianShouYi = jingZhiGongGao.getJingZhiYiShiXianShouYiByFenJi(Integer.valueOf(fenJiNum));
			}
			String currentConceptId = null;
			// "2090-0001" keeps cfid-ie_MeiBaiFenJiJinYiShiXianShouYi, "2090-0003" keeps
			// cfid-ie_MeiBaiWanFenJiJinYiShiXianShouYi, and any other value keeps
			// cfid-ie_MeiWanFenJingShouYi. For example, under "2090-0003" a fact with
			// cfid-ie_MeiWanFenJingShouYi is removed.
			if ("2090-0001".equals(yiShiXianShouYi)) {
				currentConceptId = "cfid-ie_MeiBaiFenJiJinYiShiXianShouYi";
			} else if ("2090-0003".equals(yiShiXianShouYi)) {
				currentConceptId = "cfid-ie_MeiBaiWanFenJiJinYiShiXianShouYi";
			} else {
				currentConceptId = "cfid-ie_MeiWanFenJingShouYi";
			}
			if (StringUtils.isBlank(currentConceptId) || currentConceptId.equals(needProcessTfact.getConceptId())) {
				continue;
			}
			if (tfactList.contains(needProcessTfact)) {
				tfactList.remove(needProcessTfact);
			}
		}
	}

	/**
	 * Returns the getFundClass of the first class whose getIdentifierByCode equals the segment.
	 * Returns null when either argument or the class list is null, or when no class matches.
	 */
	private static String getFenJiNum(String segment, Fund fund) {
		if (segment == null || fund == null) {
			return null;
		}
		List<FenJi> fenJiList = fund.getFenJiList();
		if (fenJiList == null) {
			return null;
		}
		String result = null;
		for (FenJi fenJi : fenJiList) {
			if (segment.equals(fenJi.getIdentifierByCode())) {
				result = fenJi.getFundClass();
				break;
			}
		}
		return result;
	}
}
