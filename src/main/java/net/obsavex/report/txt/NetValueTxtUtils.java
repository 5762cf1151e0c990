/*
 * Copies net-value figures into facts. findValueByTfact pairs every model with every fact and
 * filters the pairs by context segment. Each surviving pair goes to fitValueByTfact, which looks
 * up the fact's concept through ConceptIdEnum.parse and sets the matching model field as the
 * item's value. formatFloatNumber is a separate helper that scales numeric strings.
 */
package net.obsavex.report.txt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.obsavex.x27.util.text.BigDecimalUtils;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;

import org.apache.commons.lang.StringUtils;

public class NetValueTxtUtils {

    protected static String formatFloatNumber(String floatStr, int scale) {
        if (StringUtils.isBlank(floatStr)) {
            return floatStr;
        }

        BigDecimal number = BigDecimalUtils.valueOf(floatStr);
        // Zero at any scale, such as "0.00", compares equal and gives null rather than "0".
        if (number.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        // Divides by ten to the power of scale without rounding, so "12345" with scale 4 gives
        // "1.2345".
        number = number.movePointLeft(scale);
        return number.toString();
    }

    /**
     * 按分级模型为匹配的事实赋值，返回已赋值的事实
     * 
     * @param tfactList
     * @param netTxtList
     * @param isJieJiaRi
     * @return
     */
    public static List<Tfact> findValueByTfact(List<Tfact> tfactList, List<NetValueTextFenJiModel> netTxtList,
            boolean isJieJiaRi) {

        // Only the fact list is checked; a null netTxtList with a non-null fact list throws.
        if (tfactList == null)
            return null;

        List<Tfact> list = new ArrayList<Tfact>();

        // Models form the outer loop, so a fact matched by several models is set once per model,
        // keeps the last model's value, and appears in the result once per such model.
        for (NetValueTextFenJiModel ntfm : netTxtList) {

            for (Tfact tfact : tfactList) {
                //上下文判断
                Tcontext tcontext = tfact.getContext();
                boolean isFenJiTfact = false;
                // A fact with no context or no segment can only be set by a model whose isfenji is
                // false.
                if (tcontext != null && tcontext.getSegment() != null) {
                    if (tcontext.getSegment().equals(ntfm.getFenjiname())) {
                        isFenJiTfact = true;
                    } else if (ntfm.isAB()) {
                        if ("A".equals(tcontext.getSegment())) {
                            isFenJiTfact = true;
                        } else if ("B".equals(tcontext.getSegment())) {
                            isFenJiTfact = true;
                        }
                    }
                }

                // 分级基金 ， 普通上下文不设置
                if (!isFenJiTfact && ntfm.isIsfenji()) {
                    continue;
                }

                // fitting Value
                if (fitValueByTfact(ntfm, tfact, isJieJiaRi)) {
                    list.add(tfact);
                }
            }
        }
        return list;
    }

    /**
     * 按概念为事实设置对应的值
     * 
     * @param ntfm
     * @param tfact
     * @param isJieJiaRi
     * @return
     */
    private static boolean fitValueByTfact(NetValueTextFenJiModel ntfm, Tfact tfact, boolean isJieJiaRi) {

        if (tfact == null)
            return false;

        if (!(tfact instanceof Titem))
            return false;
        Titem titem = (Titem) tfact;
        // Facts with an unknown concept, or whose holiday variant does not match isJieJiaRi, are
        // left untouched.
        ConceptIdEnum conceptIdEnum = ConceptIdEnum.parse(tfact.getConceptId(), isJieJiaRi);
        if (conceptIdEnum == null)
            return false;
        //取值
        String value = null;

        NetValueTxtModel model = ntfm.getNetValueTxtModel();
        switch (conceptIdEnum) {
        case fundNav:
            value = model.getFundNav();
            break;
        case ljFundNav:
            value = model.getLjFundNav();
            break;
        case fmwfsy:
            value = model.getFmwfsy();
            break;
        case fqrsyl:
            value = model.getFqrsyl();
            break;
        case fmwfsy1:
            value = model.getFmwfsy1();
            break;
        case fqrsyl1:
            value = model.getFqrsyl1();
            break;
        case jzzzx:
            value = model.getJzzzx();
            break;
        // fenECanKao and leiJiCanKao reuse the fundNav and ljFundNav values.
        case fenECanKao:
            value = model.getFundNav();
            break;
        case leiJiCanKao:
            value = model.getLjFundNav();
            break;
        default:
            return false;
        }
        // A null field is still written and counted as assigned, so that fact ends up in the
        // result with a null value.
        titem.setValue(value);
        return true;
    }

}
