/*
 * Builds and trims dictionaries from the privileges held through the current user's roles, as
 * reported by the injected AuthenticationUtil. filterDictionary removes the user's own privilege
 * ids from a dictionary. buildDictionaryByFundId creates a fresh id-to-pattern dictionary from the
 * roles tied to one fund id. filterDictionaryOld checks access for each entry name instead.
 */
package net.obsavex.x27.core.web.enumfilter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.Privilege;
import net.obsavex.x27.core.model.Role;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.dict.service.DictionaryFactory;
import net.obsavex.x27.dict.service.EnumFilter;

import org.apache.log4j.Logger;

/**
 * 根据组织按角色授权的资源建立一个临时的过滤字典
 */
public class PrivilegePatternsEnumFilter implements EnumFilter {
	private static final Logger log = Logger.getLogger(PrivilegePatternsEnumFilter.class);
	private AuthenticationUtil authenticationUtil;
	private DictionaryFactory dictionaryFactoryDB;
	
	/**
	 * Walks every role, then every privilege of that role, and passes each privilege id string to
	 * dict.remove whether or not dict holds it, so only ids the user lacks remain.
	 */
	public void filterDictionary(Dictionary dict) {
		Iterator roleIterator;
		roleIterator = authenticationUtil.getCurrentUserPO().getRoles().iterator();
		while (roleIterator.hasNext()) {
			Role role = (Role) roleIterator.next();
			Iterator privilegeIterator;
			privilegeIterator = role.getPrivileges().iterator();
			while (privilegeIterator.hasNext()) {
				Privilege privilege = (Privilege) privilegeIterator.next();
				dict.remove(privilege.getIdStr());
			}
		}
		return;
	}
	
	/**
	 * A matching role contributes all of its privileges, not just the matching one: a role with
	 * patterns F1 and /a.do adds both entries when fundId is F1, while a role without F1 adds
	 * nothing.
	 */
	public static Dictionary buildDictionaryByFundId(AuthenticationUtil authenticationUtil,String fundId) {
		Dictionary dict = new Dictionary();
		Iterator roleIterator;
		roleIterator = authenticationUtil.getCurrentUserPO().getRoles().iterator();
		while (roleIterator.hasNext()) {
			Role role = (Role) roleIterator.next();
			List privilesges = role.getPrivileges();
			if(haveFundOperPrivilege(privilesges,fundId)){
				Iterator privilegeIterator = privilesges.iterator();
				while (privilegeIterator.hasNext()) {
					Privilege privilege = (Privilege) privilegeIterator.next();
					dict.addEnum(privilege.getIdStr(), privilege.getPattern());
				}
			}
		}
		return dict;
	}
	
	/**
	 * Returns true at the first privilege whose pattern equals fundId, a case-sensitive
	 * comparison; an empty list gives false.
	 */
	private static boolean haveFundOperPrivilege(List privilesges,String fundId) {
		Iterator iterator = privilesges.iterator();
		while (iterator.hasNext()) {
			Privilege p = (Privilege)iterator.next();
			if(p.getPattern().equals(fundId)){
				return true;
			}
		}
		return false;
	}

	/**
	 * @param dict 待过滤的字典，要求字典内容必须已经加载
	 *             过滤方式为字典内容精确匹配
	 */
	public void filterDictionaryOld(Dictionary dict) {
		Map enumMap = dict.getEnumMap();
		Map newEnumMap = new HashMap();

		Iterator iterator = enumMap.entrySet().iterator();
		String url;

		while (iterator.hasNext()) {

			Map.Entry entry=(Map.Entry)iterator.next();
			url = ((Enumeration) entry.getValue()).getName();
			// Only names the user cannot access are kept, re-keyed by name with the name passed
			// for both Enumeration arguments, and then written back into the same map object that
			// was read.
			if (!authenticationUtil.isAccessableTo(url)) {
				newEnumMap.put(url, new Enumeration(url, url));
			}
		}
		enumMap.clear();
		enumMap.putAll(newEnumMap);
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public void setDictionaryFactoryDB(DictionaryFactory dictionaryFactoryDB) {
		this.dictionaryFactoryDB = dictionaryFactoryDB;
	}
}
