/*
 * Pairs each product constant with a camel-case code; parse matches the code exactly, case
 * included, and returns null when nothing matches.
 */
package net.obsavex.util;

public enum ProductEnum {
	Account("account"),
	AccountMore("accountMore"),
	Annuity("annuity"),
	Directional("directional"),
	Fund("fund"),
	FinancialManagement("financialManagement"),
	SocialSecurity("socialSecurity"),
	Pension("pension"),
	DynamicProject("dynamicProject");
	
	private String value;

	ProductEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	public static ProductEnum parse(String value) {
		for (ProductEnum pe : ProductEnum.values()) {
			if (pe.value.equals(value))
				return pe;
		}
		return null;
	}
}
