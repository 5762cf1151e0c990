package net.obsavex.xbrl.ent.instance.utils;

import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.exception.XbrlEntException;

/**
 * Edits of instance facts outside a write processor.
 */
public class InstanceProcessUtils {

	/** Detaches the fact from its instance. */
	public static void removeFact(Fact fact) {
		XbrlInstance instance = fact.getOwnerInstance();
		checkWritable(instance);
		synchronized (instance) {
			fact.getElement().detach();
			instance.factRemoved(fact);
		}
	}

	/** Throws when the instance is read-only. */
	public static void checkWritable(XbrlInstance instance) {
		if (instance.getOwnerDocument().isReadOnly()) {
			throw new XbrlEntException("实例文档只读，不能修改");
		}
	}
}
