/*
 * Describes a user role with an id, name, description and node id, plus lists of its users and
 * privileges that callers can read and replace directly. Privileges are added without duplicates
 * and looked up by id; removing a user takes this role off the user's role list and the user off
 * this role's list. As a BaseLogModel subclass it names itself by role name and gives a map of its
 * scalar fields for logging.
 */
package net.obsavex.x27.core.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;

/*******************************************************************************
 * 系统用户角色
 * 一个用户可以有两个或者多个角色 
 * 一个角色可以具有某一些特权
 */
public class Role extends BaseLogModel {
  /**
   * 主键
   */
  private  String idStr;
  /**
   * 角色名称
   */
  private   String roleName;
  /**
   * 描述
   */
  private   String description;
  /**
   * 拥有此角色的用户
   */
  private List users = new LinkedList();   
  /**
   * 此角色具有的权限
   */
  private List privileges = new LinkedList(); 
  /**
   * 节点ID
   */
  private String nodeId;
  /**
   * 得到节点
   */
  public String getNodeId() {
    return nodeId;
  }
  /**
   * 设置节点
   */
  public void setNodeId(String nodeId) {
    this.nodeId = nodeId;
  }
  
  /**
   * 添加特权
   */
  public void addPrivilege(Privilege privilege)
  {
     // A null privilege is ignored rather than stored.
     if (privilege == null)
       return;
     // contains relies on Privilege.equals, so an equal privilege already in the list is not added
     // a second time.
     if (!getPrivileges().contains(privilege))
       getPrivileges().add(privilege);
  }
  
  /**
   * 删除特权
   */
  public void removePrivilege(Privilege privilege)
  {
    if (privilege == null)
      return;
    getPrivileges().remove(privilege);
  }
   
  /**
   * 添加用户
   */
  public void addUser(User user)
  {
    if (user == null)
      return;
    if (!user.getRoles().contains(this)&& !getUsers().contains(user))
      user.getRoles().add(this);
    return;
  }
  /**
   * 删除用户
   */
  public void removeUser(User user)
  {
    if (user == null)
      return;
    // Both sides of the link are cleared; List.remove just returns false when the element is
    // absent, so either side may already lack it.
    user.getRoles().remove(this);
    getUsers().remove(user);
  }
  
  /**
   * 判断是否有拥有权限
   */
  public boolean hasPrivilege(String privilId){
  	Privilege privilege;
  	// Linear scan comparing ids with equals; the first match returns true, and an empty list gives
  	// false.
  	for (Iterator iterator = privileges.iterator(); iterator.hasNext();) {
			privilege = (Privilege)iterator.next();
			if(privilege.getIdStr().equals(privilId))
				return true;
		}
  	return false ;
  }
  /**
   * 是否有此用户
   */
  public boolean hasUser(String userId){
    User user;
    // Same id scan as hasPrivilege, over the users list.
    for (Iterator iterator = users.iterator(); iterator.hasNext();) {
      user = (User)iterator.next();
      if(user.getIdStr().equals(userId))
        return true;
    }
    return false ;
  }
  /**
   * 得到角色特权
   */
  public List getPrivileges() {
    return privileges;
  }
  /**
   * 设置角色特权
   */
  public void setPrivileges(List privileges) {
    // Replaces the list itself, so later add and remove calls act on the list passed in.
    this.privileges = privileges;
  }
  /**
   * 得到id
   */
  public String getIdStr() {
    return idStr;
  }
  /**
   * 设置id
   */
  public void setIdStr(String idStr) {
    this.idStr = idStr;
  }
  /**
   * 得到角色名字
   */
  public String getRoleName() {
    return roleName;
  }
  /**
   * 设置角色名字
   */
  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }
  /**
   * 得到用户
   */
  public List getUsers() {
    return users;
  }
  /**
   * 设置用户
   */
  public void setUsers(List users) {
    this.users = users;
  }
  /**
   * 得到描述
   */
  public String getDescription() {
    return description;
  }
  /**
   * 设置描述
   */
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public String dictEnumCfgLogInfo() {
    return "2014-0120";
  }
  @Override
  public String signLogName() {
    // The role name serves as this record's label in logs.
    return getRoleName();
  }

  @Override
  public Map<String, Object> importantToString() {
    // Only the four scalar fields are mapped; the user and privilege lists are left out.
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("备注", getDescription());
    map.put("主键", getIdStr());
    map.put("节点", getNodeId());
    map.put("角色名称", getRoleName());
    return map;
  }
}
