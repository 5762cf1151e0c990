/*
 * Holds a template context: an int relative-period code plus optional segment and scenario text.
 * It is built either from raw values, as the menu reader does, or from an instance context whose
 * period a PeriodProcessor turns into the code. clone returns a shallow copy, which fully
 * separates the two objects because the fields are an int and immutable strings.
 */
package net.obsavex.xbrl.ent.instance.template.impl;

import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.XbrlElement;
import net.obsavex.xbrl.ent.instance.context.PeriodProcessor;
import net.obsavex.xbrl.ent.instance.template.Tcontext;

import org.apache.commons.lang.StringUtils;

/**
 * Value object for Tcontext.
 */
public class TcontextImpl implements Tcontext, Cloneable {

	private int contextType;
	private String segment;
	private String scenario;

	public TcontextImpl(int contextType) {
		this(contextType, null, null);
	}

	public TcontextImpl(int contextType, String segment, String scenario) {
		this.contextType = contextType;
		this.segment = segment;
		this.scenario = scenario;
	}

	/** The template context of an instance context: its relative period, segment and scenario text. */
	public TcontextImpl(Context context, PeriodProcessor periods) {
		// Segment and scenario become their trimmed inner text; blank text and a missing element
		// both give null.
		this(periods.getContextType(context), text(context.getSegment()), text(context.getScenario()));
	}

	private static String text(XbrlElement e) {
		return e == null ? null : StringUtils.trimToNull(e.getInnerText());
	}

	public int getContextType() {
		return contextType;
	}

	public void setContextType(int contextType) {
		this.contextType = contextType;
	}

	public String getSegment() {
		return segment;
	}

	public void setSegment(String segment) {
		this.segment = segment;
	}

	public String getScenario() {
		return scenario;
	}

	public Tcontext clone() {
		try {
			return (Tcontext) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
