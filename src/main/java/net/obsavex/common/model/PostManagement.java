/*
 * Holds one post record with its type enumerations, linked templates and user assignments. It
 * supplies the logging hooks that BaseLogModel requires: a numeric-coded config key, a map of key
 * fields and a display name. The is* predicates classify the post by comparing enumeration codes
 * with fixed strings.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.dict.model.Enumeration;

import org.apache.commons.lang.StringUtils;

public class PostManagement extends BaseLogModel {
	private String idStr;

	private String postName;

	/**
	 * Its code drives isShenHePost and isBianJiPost, and its name is the prefix in signLogName.
	 */
	private Enumeration postType;
	
	/**
	 * Read by isTongYongType, which returns false when this is null.
	 */
	private Enumeration type;	//类型
	
	private List<PostTemplate> postTemplate;
	
	private List<JoinUserProPost> joinUserProPost;
	
	private String flag;

	private int orderNumber;

	public int getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public List<JoinUserProPost> getJoinUserProPost() {
		return joinUserProPost;
	}

	public void setJoinUserProPost(List<JoinUserProPost> joinUserProPost) {
		this.joinUserProPost = joinUserProPost;
	}

	public List<PostTemplate> getPostTemplate() {
		return postTemplate;
	}

	public Enumeration getType() {
		return type;
	}

	public void setType(Enumeration type) {
		this.type = type;
	}

	public PostManagement() {}
	
	public PostManagement(String idStr) {
		this.idStr = idStr;
	}

	public void setPostTemplate(List<PostTemplate> postTemplate) {
		this.postTemplate = postTemplate;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public Enumeration getPostType() {
		return postType;
	}

	public void setPostType(Enumeration postType) {
		this.postType = postType;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0130";
	}

	@Override
	public Map<String, Object> importantToString() {
		// This is a HashMap, so the three entries carry no order. The post type is stored as the
		// Enumeration object itself, not as its code.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("岗位主键", this.getIdStr());
		map.put("岗位名称", this.getPostName());
		map.put("岗位类型", this.getPostType());

		return map;
	}
	
	public boolean isShenHePost(){
		// postType must be set before calling this method or isBianJiPost. A null code inside
		// postType simply gives false, because the constant sits on the left of equals.
		if("3030-1030".equals(postType.getCode())){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isBianJiPost(){
		if("3030-1020".equals(postType.getCode())){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public String signLogName() {
		StringBuilder sb = new StringBuilder();
		// The type name is prepended only when it is non-blank: type name "X" and post name "Y"
		// give "XY". A null postName is appended as the text "null" by StringBuilder.
		if(this.getPostType() != null && StringUtils.isNotBlank(this.getPostType().getName())){
			sb.append(this.getPostType().getName());
		}
		sb.append(this.getPostName());
		return sb.toString();
	}
	
	/**
	 * 通用类型
	 * @return
	 */
	public boolean isTongYongType() {
		Enumeration type = this.getType();
		if(type == null){
			return false;
		}
		if("8080-0000".equals(type.getCode())){
			return true;
		}else{
			return false;
		}
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
