package net.obsavex.xbrl.ent.instance;

import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;

/**
 * Reads instance bytes against the DTS their schemaRef names.
 */
public interface InstanceReader {

	XbrlInstance getXbrlInstance();

	/** Standard-role label of a concept; null when it has none. */
	String getStandardLabel(XbrlConcept concept);
}
