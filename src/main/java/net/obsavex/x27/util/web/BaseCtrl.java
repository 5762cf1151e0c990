/*
 * Base for Spring multi-action controllers; subclasses get a logger named after their concrete
 * class and an injected JSONConvert.
 */
package net.obsavex.x27.util.web;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class BaseCtrl extends MultiActionController {	
	protected final Logger log = Logger.getLogger(getClass());
	protected JSONConvert jsonConvert;
	
	public void setJsonConvert(JSONConvert jsonConvert) {
		this.jsonConvert = jsonConvert;
	}
}
