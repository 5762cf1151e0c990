package net.obsavex.xbrl.ent.instance;

import net.obsavex.xbrl.core.XbrlInstance;

/**
 * Holder of one parsed instance, as kept in the instance cache.
 */
public class WrapXbrlInstance {

	private final XbrlInstance xbrlInstance;

	public WrapXbrlInstance(XbrlInstance xbrlInstance) {
		this.xbrlInstance = xbrlInstance;
	}

	public XbrlInstance getXbrlInstance() {
		return xbrlInstance;
	}
}
