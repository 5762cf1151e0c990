/*
 * Each call builds a new WrapTaxonomySet; nothing is cached.
 */
package net.obsavex.xbrl.ent.taxonomy;

import net.obsavex.xbrl.core.TaxonomySet;

public class WrapTaxonomySetFactory {

	public static WrapTaxonomySet getWrapTaxonomySet(TaxonomySet dts) {
		return new WrapTaxonomySet(dts);
	}
}
