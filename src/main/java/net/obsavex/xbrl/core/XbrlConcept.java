package net.obsavex.xbrl.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import system.qizx.api.QName;

/**
 * An element declaration of a DTS, or (for the members of a tuple's content model) a reference
 * to one carrying minOccurs/maxOccurs; references are resolved with TaxonomySet.getConcept.
 */
public class XbrlConcept {

	private final String id;
	private final QName qname;
	private final Map<String, String> prefixes;
	private PeriodType periodType;
	private boolean abstractConcept;
	private QName schemaTypeName;
	private boolean tuple;
	private boolean numeric;
	private XbrlConcept[] childConcepts = new XbrlConcept[0];
	private long minOccurs = 1;
	private long maxOccurs = 1;

	/**
	 * @param prefixes namespace to prefix, as declared in the schema of the declaration
	 */
	public XbrlConcept(String id, QName qname, Map<String, String> prefixes, PeriodType periodType,
			boolean abstractConcept, QName schemaTypeName) {
		this.id = id;
		this.qname = qname;
		this.prefixes = prefixes;
		this.periodType = periodType;
		this.abstractConcept = abstractConcept;
		this.schemaTypeName = schemaTypeName;
	}

	/** A reference to a concept inside a tuple's content model. */
	public XbrlConcept(QName ref, long minOccurs, long maxOccurs) {
		this(null, ref, Collections.<String, String> emptyMap(), null, false, null);
		this.minOccurs = minOccurs;
		this.maxOccurs = maxOccurs;
	}

	public String getId() {
		return id;
	}

	public QName getQName() {
		return qname;
	}

	public String getName() {
		return qname.getLocalPart();
	}

	public PeriodType getPeriodType() {
		return periodType;
	}

	public boolean isAbstract() {
		return abstractConcept;
	}

	public QName getSchemaTypeName() {
		return schemaTypeName;
	}

	public String getPrefixOfNamespace(String namespaceURI) {
		return prefixes.get(namespaceURI);
	}

	public List<Label> getLabels(TaxonomySet dts) {
		return dts.getLabels(this);
	}

	/** Content model of a tuple in sequence order; empty for items. */
	public XbrlConcept[] getChildConcepts() {
		return childConcepts;
	}

	public long getMinOccurs() {
		return minOccurs;
	}

	/** Long.MAX_VALUE for unbounded. */
	public long getMaxOccurs() {
		return maxOccurs;
	}

	public boolean isTuple() {
		return tuple;
	}

	/** Item whose type derives from a numeric XBRL item type. */
	public boolean isNumeric() {
		return numeric;
	}

	public void setKind(boolean tuple, boolean numeric) {
		this.tuple = tuple;
		this.numeric = numeric;
	}

	public void setChildConcepts(XbrlConcept[] childConcepts) {
		this.childConcepts = childConcepts;
	}

	/** Element name as prefix:localName. */
	public String toString() {
		String prefix = prefixes.get(qname.getNamespaceURI());
		return prefix == null ? qname.getLocalPart() : prefix + ":" + qname.getLocalPart();
	}
}
