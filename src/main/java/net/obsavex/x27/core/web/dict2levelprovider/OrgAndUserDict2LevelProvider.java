/*
 * Supplies the two-level dictionary collection by delegating to the injected OrgService's combined
 * employee-and-department list, so setOrgService must be called before provideDictCollect.
 */
package net.obsavex.x27.core.web.dict2levelprovider;

import java.util.Collection;

import net.obsavex.x27.core.service.OrgService;
import net.obsavex.x27.dict.service.Dict2LevelProvider;

/**
 * 部门及员工数据字典 (2层）
 */
public class OrgAndUserDict2LevelProvider implements Dict2LevelProvider {
	OrgService orgService;
	
	public Collection provideDictCollect() {
		return orgService.findList2LevelEmployeeAndDepart();
	}
	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}
}
