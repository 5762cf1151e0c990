/*
 * Records one item copied by a PriCopyTask: either a role, or a product-and-post pairing. The type
 * field selects which kind it is, and logging writes only the fields that belong to that kind.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.product.model.Product;
import net.obsavex.x27.core.model.Role;

/**
 * 权限复制任务和用户的关系
 *
 */
public class PriCopySubTask extends BaseLogModel {
	
	private String idStr;
	/** 角色**/
	private Role role;
	/** 产品**/
	private Product product;
	/** 岗位**/
	private PostManagement postManagement;
	/** 类型，0用户角色 1用户权限**/
	private Integer type;
	/** 用户权限复制任务**/
	private PriCopyTask priCopyTask;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public PostManagement getPostManagement() {
		return postManagement;
	}

	public void setPostManagement(PostManagement postManagement) {
		this.postManagement = postManagement;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public PriCopyTask getPriCopyTask() {
		return priCopyTask;
	}

	public void setPriCopyTask(PriCopyTask priCopyTask) {
		this.priCopyTask = priCopyTask;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return  "2014-0401";
	}

	@Override
	public Map<String, Object> importantToString() {
		Map<String, Object> map = new HashMap<String, Object>();
		// type must be set, because it is unboxed here. Only 0 takes the role branch. Any other
		// value, such as 1 or 2, logs product and post as a user-product-post relation.
		if(type.intValue() == 0){
			map.put("角色", this.getRole());
			map.put("类型", "用户角色关系");
		}else{
			map.put("产品", this.getProduct());
			map.put("岗位", this.getPostManagement());
			map.put("类型", "用户产品岗位关系");
		}
		
		return map;
	}

	@Override
	public String signLogName() {
		// The log name is fixed and does not identify the individual subtask.
		return "权限复制子任务";
	}

}
