package net.obsavex.xbrl.ent.instance.context;

/**
 * Relative period of a context: PeriodT1 is the report period (contextType 0), PeriodT2 the one
 * before (-1), PeriodT3 the one before that (-2), and so on.
 */
public enum ContextPeriodEnum {
	PeriodT1(0), PeriodT2(-1), PeriodT3(-2), PeriodT4(-3), PeriodT5(-4);

	private final int contextType;

	private ContextPeriodEnum(int contextType) {
		this.contextType = contextType;
	}

	public int getContextType() {
		return contextType;
	}

	/** The constant of a contextType; null outside 0..-4. */
	public static ContextPeriodEnum parse(int contextType) {
		for (ContextPeriodEnum period : values()) {
			if (period.contextType == contextType) {
				return period;
			}
		}
		return null;
	}
}
