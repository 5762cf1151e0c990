/*
 * Plain data holder for a calculation template entry, keeping concept id, segment, scenario,
 * context type, namespace, description, identifier and an open flag. Subclasses add weights, tuple
 * ids and nested maps.
 */
package net.obsavex.datatrans.algo.model;

/**
 * 功能描述：计算模板基础对象
 */
public class AlgoModel {
    String conceptid;// concept_id
    String segment;
    String scenario;
    int contextType;
    /**
     * Stays null until setNamespace is called, since only the setter applies the default.
     */
    String namespace;
    String desc;
    String identif;
    boolean isopen;

    public String getConceptid() {
        return conceptid;
    }

    public void setConceptid(String conceptid) {
        this.conceptid = conceptid;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public int getContextType() {
        return contextType;
    }

    public void setContextType(int contextType) {
        this.contextType = contextType;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        // A null or blank value falls back to "cfid-pt"; for example setNamespace("  ") stores
        // "cfid-pt", while a non-blank value is stored as given, without trimming.
        if ((namespace == null) || "".equals(namespace.trim()))
            namespace = "cfid-pt";
        this.namespace = namespace;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIdentif() {
        return identif;
    }

    public void setIdentif(String identif) {
        this.identif = identif;
    }

    public boolean isIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }
}
