package net.obsavex.x27.core.acegi.service;

import java.util.List;

/**
 * 安全数据获取接口
 */
public interface AuthenticationService {
	/**
	 * 读取系统全部用户资源容器
	 */
	public List getUsers();
	/**
	 * 读取系统全部资源容器
	 */
	public List getResources();
}
