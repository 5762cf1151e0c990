/*
 * Parses instance bytes once, at construction, against the DTS of an entry-point href and keeps
 * the result read-only. The DTS comes from the shared taxonomy reader using the given cache base,
 * and a label reader over the same DTS answers standard labels.
 */
package net.obsavex.xbrl.ent.instance.impl;

import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.exception.XbrlEntException;
import net.obsavex.xbrl.ent.instance.InstanceReader;
import net.obsavex.xbrl.ent.instance.InstanceResolver;
import net.obsavex.xbrl.ent.taxonomy.LabelReader;
import net.obsavex.xbrl.ent.taxonomy.TaxonomyReader;

/**
 * Reads instance bytes against the DTS of an entry-point href, loaded from the taxonomy cache.
 */
public class InstanceReaderImpl implements InstanceReader {

	private final XbrlInstance xbrlInstance;
	private final LabelReader labelReader;

	public InstanceReaderImpl(byte[] content, String entryPointHref, String cacheBase) {
		TaxonomySet dts = loadDts(entryPointHref, cacheBase);
		XbrlInstance parsed = new InstanceResolver(dts, content, null, cacheBase).getXbrlInstance();
		parsed.getOwnerDocument().setReadOnly(true);
		this.xbrlInstance = parsed;
		this.labelReader = new LabelReader(dts);
	}

	/** The DTS of an entry-point href, read through the shared taxonomy reader. */
	private static TaxonomySet loadDts(String href, String cacheBase) {
		// A null href fails before any loading starts.
		if (href == null) {
			throw new XbrlEntException("没有分类标准入口文件");
		}
		TaxonomyReader reader = TaxonomyReader.getInstance();
		// The reader is shared and its cache base is set per call, so setting the base and loading
		// happen under one lock; without it another thread could switch the base between the two
		// steps.
		synchronized (reader) {
			reader.setCacheBase(cacheBase);
			return reader.getTaxonomySet(href);
		}
	}

	public XbrlInstance getXbrlInstance() {
		return xbrlInstance;
	}

	public String getStandardLabel(XbrlConcept concept) {
		return labelReader.getLabel(concept);
	}
}
