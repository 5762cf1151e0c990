package net.obsavex.xbrl.ent.taxonomy;

import net.obsavex.xbrl.core.Label;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlConcept;

/**
 * Label text of the concepts of one DTS.
 */
public class LabelReader {

	private final TaxonomySet dts;

	public LabelReader(TaxonomySet dts) {
		this.dts = dts;
	}

	/** Standard label, or null. */
	public String getLabel(XbrlConcept concept) {
		return getLabel(concept, null);
	}

	/** Label of the given role (null: the standard label), or null. */
	public String getLabel(XbrlConcept concept, String role) {
		if (concept == null) {
			return null;
		}
		for (Label label : concept.getLabels(dts)) {
			if (role == null ? label.isStandard() : role.equals(label.getRole())) {
				return label.getInnerText();
			}
		}
		return null;
	}
}
