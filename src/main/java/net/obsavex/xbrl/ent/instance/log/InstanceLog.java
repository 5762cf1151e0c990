package net.obsavex.xbrl.ent.instance.log;

import net.obsavex.xbrl.core.Fact;

/**
 * One change made by a write processor: the fact, the kind of change and the value before it.
 */
public class InstanceLog {

	private final Fact fact;
	private final InstanceLogTypeEnum logdataTypeEnum;
	private final String oldValue;

	public InstanceLog(Fact fact, InstanceLogTypeEnum logdataTypeEnum, String oldValue) {
		this.fact = fact;
		this.logdataTypeEnum = logdataTypeEnum;
		this.oldValue = oldValue;
	}

	public Fact getFact() {
		return fact;
	}

	public InstanceLogTypeEnum getLogdataTypeEnum() {
		return logdataTypeEnum;
	}

	/** Null for an added fact. */
	public String getOldValue() {
		return oldValue;
	}
}
