/*
 * Abstract base for report readers, holding an InstanceReadProcessor and the taxonomy set taken
 * from that processor's instance. Subclasses use it to look up concepts by id, list a concept's
 * direct children as ids, fetch facts by trimmed key and read a concept's standard label. Every
 * lookup goes through the two fields the constructor sets, so nothing works on an instance built
 * without it.
 */
package net.obsavex.report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.Label;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;

/**
 * 报表读取组件抽象类。
 *
 */
public abstract class ReportReader {

    /**
     * Taken from the processor's instance in the constructor and used for every concept and label
     * lookup.
     */
    protected TaxonomySet taxonomySet;
    protected InstanceReadProcessor instanceReadProcessor;

    public InstanceReadProcessor getInstanceReadProcessor ( ) {
        return instanceReadProcessor;
    }

    /**
     * 传入instance读取处理器，初始化必要数据。
     */
    public ReportReader ( InstanceReadProcessor instanceReadProcessor ) {
        // Walks from the processor to the wrapped instance, then to its XBRL instance and its
        // owner DTS; a null processor throws a NullPointerException here.
        this.taxonomySet = instanceReadProcessor.getWrapXbrlInstance ( ).getXbrlInstance ( ).getOwnerDTS ( );
        this.instanceReadProcessor = instanceReadProcessor;
    }

    /**
     * 根据概念id，从分类标准集中找到概念对象。
     */
    protected XbrlConcept getConceptById ( String conceptId ) {
        return taxonomySet.getConceptById ( conceptId );
    }

    /**
     * 获得概念直接子概念
     */
    public List<String> getChildConceptIdList ( String conceptId ) {
        // Null, empty or blank ids return null rather than an empty list, as do unknown concepts
        // and concepts without children, so callers must null-check.
        if ( conceptId == null || conceptId.trim ( ).length ( ) == 0 ) {
            return null;
        }
        XbrlConcept xbrlConcept = getConceptById ( conceptId );
        if ( xbrlConcept == null ) {
            // 找不到此概念
            return null;
        }
        XbrlConcept[] childConcepts = xbrlConcept.getChildConcepts ( );
        if ( childConcepts == null || childConcepts.length == 0 ) {
            // 没有子概念
            return null;
        }

        List<String> list = new ArrayList<String> ( );
        for ( XbrlConcept childConcept : childConcepts ) {
            // Each child is resolved again by QName through the taxonomy set, so the id added
            // comes from the set's own concept object.
            childConcept = taxonomySet.getConcept ( childConcept.getQName ( ) );
            list.add ( childConcept.getId ( ) );
        }
        return list;
    }

    /**
     * 根据factKey，获取事实变量。
     */
    protected Fact getFact ( String factKey ) {
        if ( factKey == null || factKey.trim ( ).length ( ) == 0 ) {
            return null;
        }

        // The key is trimmed before the lookup, so " k " and "k" find the same fact.
        return instanceReadProcessor.getFactByFactKey ( factKey.trim ( ) );
    }

    /**
     * 根据概念对象获得概念的 standard 标签，没有则返回 null。
     */
    protected String getStandardLabel ( XbrlConcept concept ) {
        if ( concept == null ) {
            return null;
        }
        // Labels are scanned in list order and the text of the first standard one is returned;
        // null when none is standard.
        List<Label> labelList = concept.getLabels ( taxonomySet );
        for ( Label label : labelList ) {
            if ( label.isStandard ( ) ) {
                return label.getInnerText ( );
            }
        }
        return null;
    }
}
