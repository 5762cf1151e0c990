/*
 * Social security product that keeps all Product data and logging, and only prefixes 社保 to the log
 * name.
 */
package net.obsavex.product.model;

import java.util.Map;

/**
 * 社保产品的概述
 * 
 */
public class SocialSecurity extends Product {

	@Override
	public String dictEnumCfgLogInfo() {
		return super.dictEnumCfgLogInfo();
	}

	@Override
	public Map<String, Object> importantToString() {
		return super.importantToString();
	}

	@Override
	public String signLogName() {
		// A null shortName yields "社保null".
		return new StringBuilder("社保").append(super.signLogName()).toString();
	}
	
}
