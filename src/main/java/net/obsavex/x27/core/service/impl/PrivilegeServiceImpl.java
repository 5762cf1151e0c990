package net.obsavex.x27.core.service.impl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.x27.core.manager.PrivilegeManager;
import net.obsavex.x27.core.model.Privilege;
import net.obsavex.x27.core.service.PrivilegeService;

import org.apache.log4j.Logger;

/**
 * Every method delegates to privilegeManager, so setPrivilegeManager must be called before any
 * other method.
 */
public class PrivilegeServiceImpl implements PrivilegeService {
    private static final Logger log = Logger.getLogger(PrivilegeServiceImpl.class);

    /**
     * This stays null until the setter injects it, and it is the only state this service holds.
     */
    private PrivilegeManager privilegeManager;

    /**
     * 按主键id删除Privilege.
     * 
     * @param id
     *            Privilege主键id
     */
    public void deleteById(String id) {
        privilegeManager.deleteById(id);
    }

    /**
     * 根据id，查询Privilege.
     * 
     * @param id
     *            Privilege主键id
     * @return 指定id的Privilege.
     */
    public Privilege findById(String id) {
        return privilegeManager.findById(id);
    }

    /**
     * 根据权限id，查找所有权限绑定的角色.
     * 
     * @param privilegeId
     *            :权限id
     * @return 指定权限id的角色列表
     */
    public List findRolesByPrivilegeId(String privilegeId) {
        // There is no null check, so the id must name an existing privilege whose role list is
        // set.
        return privilegeManager.findById(privilegeId).getRoles();
    }

    /**
     * 根据条件查询所有的privilege.
     * 
     * @param param
     *            Privilege对象
     * @return privilege列表
     */
    public List findListByExample(Privilege param) {
        return privilegeManager.findList(param);

    }

    /**
     * 判断指定权限名或模式的权限是否已存在.
     * 
     * @param privilName
     *            权限名
     * @param pattern
     *            模式
     * @return true or false
     */
    public boolean isExsitsByPrivilNameOrPattern(String privilName, String pattern) {
        return privilegeManager.isExsitsByPrivilNameOrPattern(privilName, pattern);
    }

    /**
     * 存储Privilege.
     * 
     * @param privilege
     *            privilege对象
     */
    public void save(Privilege privilege) {
        // 保存privilege
        privilegeManager.save(privilege);
    }

    /**
     * 修改权限.
     * 
     * @param param
     *            Privilege
     */
    public void update(Privilege param) {
        privilegeManager.updatePrivilege(param);
    }

    /**
     * 查找所有权限并按类别分组.
     * 
     * @return 按类别分组的map
     */
    public Map findAllSortByCategory() {
        return privilegeManager.findAllSortByCategory();
    }

    /**
     * set privilegeManager.
     * 
     * @param privilegeManager
     *            privilegeManager
     */
    public void setPrivilegeManager(PrivilegeManager privilegeManager) {
        this.privilegeManager = privilegeManager;
    }

    /**
     * 根据主键id批量删除对象.
     */
    public void deleteByIdList(Collection ids) {
        privilegeManager.deleteByIdList(ids);
    }

    /**
     * 判断指定权限是否绑定了角色.
     * 
     * @param id
     *            :权限id
     * @return :true:有绑定角色 false：没有绑定角色
     */
    public boolean findBindRoleListByPrivilegeId(String id) {
        List bindList = findRolesByPrivilegeId(id);
        // Any single bound role is enough to report the privilege as bound.
        if (bindList.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * 判断一批权限中是否有绑定了角色的权限，此方法用于批量删除前判断.
     * 
     * @param list
     *            :权限id列表
     */
    public boolean hasRoleByIdList(Collection list) {
        // Stops at the first id with a bound role, so later ids are never looked up. An empty
        // collection returns false. Every element must be a String id of an existing privilege, or
        // the cast or lookup fails.
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            if (findBindRoleListByPrivilegeId((String) iterator.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询所有权限.
     * 
     * @return {@link Privilege}列表
     */
    public List findAll() {
        return privilegeManager.findList();
    }

    /**
     * 查询基金权限.
     * 
     * @return {@link Privilege}列表
     */
    public List findFundPrivlege() {
        return privilegeManager.findFundPrivlege();
    }
}
