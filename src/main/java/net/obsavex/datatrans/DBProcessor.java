/*
 * Builds string keys for XBRL facts by reading the concept id and the context fields of a fact and
 * passing them to BuildJDBCInfoUtils.getKey. The two methods differ only in which context fields
 * they forward, so they can give different keys for the same fact.
 */
package net.obsavex.datatrans;

import net.obsavex.datatrans.service.impl.BuildJDBCInfoUtils;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;

public abstract class DBProcessor {
    public static String getKey(Tfact fact) {
        String conceptid = fact.getConceptId();
        Tcontext c = fact.getContext();
        String segment = null;
        String scenario = null;
        int contextType = 0;
        // A fact with no context still gets a key: segment and scenario stay null and the context
        // type stays 0.
        if (c != null) {
            segment = c.getSegment();
            scenario = c.getScenario();
            contextType = c.getContextType();
        }
        return BuildJDBCInfoUtils.getKey(conceptid, segment, contextType, scenario);
    }

    // Key built from concept and context type only; segment and scenario are left out
    public static String getZPBGKey(Tfact fact) {
        String conceptid = fact.getConceptId();
        Tcontext c = fact.getContext();
        String segment = null;
        String scenario = null;
        int contextType = 0;
        if (c != null) {
            // Segment and scenario remain null even when a context exists, so facts that differ
            // only in those fields map to the same key.
            contextType = c.getContextType();
        }
        return BuildJDBCInfoUtils.getKey(conceptid, segment, contextType, scenario);
    }

}
