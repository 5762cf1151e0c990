/*
 * Data access for YearTemplate rows; every operation is inherited from BaseManager, aimed here by
 * getModelClass.
 */
package net.obsavex.common.template.manager;

import net.obsavex.common.template.model.YearTemplate;
import net.obsavex.x27.util.hibernate.BaseManager;

public class YearTemplateManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return YearTemplate.class;
	}
}
