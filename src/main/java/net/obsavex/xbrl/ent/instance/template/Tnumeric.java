package net.obsavex.xbrl.ent.instance.template;

/**
 * A numeric item.
 */
public interface Tnumeric extends Titem {

	/** Decimals as text ("2", "INF"); null when not set. */
	String getDecimals();
}
