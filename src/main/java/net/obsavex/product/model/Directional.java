/*
 * Models a directional product that keeps all of Product's data and reporting behaviour, changing
 * only signLogName, which prefixes 定向 to Product's name.
 */
package net.obsavex.product.model;

import java.util.Map;

/**
 * 定向
 *
 */
public class Directional extends Product {

	@Override
	public String dictEnumCfgLogInfo() {
		return super.dictEnumCfgLogInfo();
	}

	@Override
	public Map<String, Object> importantToString() {
		Map<String, Object> map = super.importantToString();
		return map;
	}
	@Override
	public String signLogName() {
		return new StringBuilder("定向").append(super.signLogName()).toString();
	}

}
