/*
 * Data access for MonthTemplate rows; every operation is inherited from BaseManager, aimed here by
 * getModelClass.
 */
package net.obsavex.common.template.manager;

import net.obsavex.common.template.model.MonthTemplate;
import net.obsavex.x27.util.hibernate.BaseManager;

public class MonthTemplateManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return MonthTemplate.class;
	}


}
