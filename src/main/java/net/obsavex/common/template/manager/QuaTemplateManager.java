/*
 * Data access for QuaTemplate rows; every operation is inherited from BaseManager, aimed here by
 * getModelClass.
 */
package net.obsavex.common.template.manager;

import net.obsavex.common.template.model.QuaTemplate;
import net.obsavex.x27.util.hibernate.BaseManager;

public class QuaTemplateManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return QuaTemplate.class;
	}
}
