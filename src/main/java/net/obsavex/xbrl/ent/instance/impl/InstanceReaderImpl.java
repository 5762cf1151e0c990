package net.obsavex.xbrl.ent.instance.impl;

import net.obsavex.xbrl.core.Label;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.instance.InstanceReader;
import net.obsavex.xbrl.ent.instance.InstanceResolver;

/**
 * Reads instance bytes against the DTS of an entry-point href, loaded from the taxonomy cache.
 */
public class InstanceReaderImpl implements InstanceReader {

	private final XbrlInstance xbrlInstance;

	public InstanceReaderImpl(byte[] content, String entryPointHref, String cacheBase) {
		XbrlInstance parsed = new InstanceResolver(InstanceResolver.loadDts(entryPointHref, cacheBase), content,
				null, cacheBase).getXbrlInstance();
		parsed.getOwnerDocument().setReadOnly(true);
		this.xbrlInstance = parsed;
	}

	public XbrlInstance getXbrlInstance() {
		return xbrlInstance;
	}

	public String getStandardLabel(XbrlConcept concept) {
		if (concept == null) {
			return null;
		}
		for (Label label : concept.getLabels(xbrlInstance.getOwnerDTS())) {
			if (label.isStandard()) {
				return label.getInnerText();
			}
		}
		return null;
	}
}
