/*
 * Describes a privilege entry for the system log. It signs log entries with the privilege name,
 * supplies a fixed-order map of its key fields and names its log kind through
 * DictEnumCfg.LogInfo.LOG_privilege.
 */
package net.obsavex.x27.core.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.dict.util.DictEnumCfg;

/**
 * 权限. pattern is a protected URL pattern (Ant style, e.g. "/*.user"); for category
 * "可操作的基金" it holds a fund id instead. Roles own the link (roles is the inverse side).
 */
public class Privilege extends BaseLogModel {
	private static final long serialVersionUID = 1L;

	private String idStr;

	private String privilName;

	private String pattern;

	private String type;

	private String category;

	/**
	 * Raw list of roles holding this privilege. RoleServiceImpl.findAllRoles leaves it out when
	 * copying privileges, so serialized copies do not loop back to their roles.
	 */
	private List roles;

	@Override
	public String signLogName() {
		return getPrivilName();
	}

	@Override
	public Map<String, Object> importantToString() {
		// A LinkedHashMap keeps the insertion order, so log entries list id, name, path, type and
		// category in this order on every write.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("权限主键", getIdStr());
		map.put("权限名称", getPrivilName());
		map.put("权限路径", getPattern());
		map.put("权限类型", getType());
		map.put("权限类别", getCategory());
		return map;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return DictEnumCfg.LogInfo.LOG_privilege;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getPrivilName() {
		return privilName;
	}

	public void setPrivilName(String privilName) {
		this.privilName = privilName;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public List getRoles() {
		return roles;
	}

	public void setRoles(List roles) {
		this.roles = roles;
	}
}
