/*
 * Holds string constants naming concept identifiers; five share the obsavex_ prefix and one uses a
 * different prefix.
 */
package net.obsavex.other.util;

/**
 * 开放式基金日报信息概念id
 */
public interface ConceptIdConstants {
    String bianZhiDanWei= "obsavex_BianZhiDanWei";
    String jiJinDaiMa = "obsavex_JiJinDaiMa";
    String jiJinMingCheng = "cfid-fgi_JiJinMingCheng";
    String jieZhiRi = "obsavex_JieZhiRi";
    String jiJinGongSiMingCheng = "obsavex_JiJinGongSiMingCheng";
    String jiJinMeiRiJiaoYiBaoGaoRiQi = "obsavex_JiJinMeiRiJiaoYiBaoGaoRiQi";
}
