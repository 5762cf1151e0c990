package net.obsavex.xbrl.ent.instance;

/**
 * Repairs an instance in place before it is saved.
 */
public interface InstanceAfterWriteProcessor {

	void repair();
}
