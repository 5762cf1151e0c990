/*
 * Template subtype that only puts a fixed label in front of the inherited log name.
 */
package net.obsavex.common.template.model;

public class MonthTemplate extends Template {

	private static final long serialVersionUID = 1L;
	@Override
	public String signLogName(){
		return new StringBuilder("月报模板").append(super.signLogName()).toString();
	}
}
