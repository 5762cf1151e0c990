package net.obsavex.fund.service;

import java.util.Collection;
import java.util.List;

import net.obsavex.fund.model.Trustee;
import net.obsavex.fund.model.TrusteeCertificate;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * 基金托管人信息管理类
 */

public interface TrusteeService {
	
	
	/**
	 * @Description :判断是否存在相同的托管人代码信息
	 * @param code 托管人代码
	 * @param trusteeidstr 托管人ID，不为空时一并用于唯一性校验
	 */
	
	public void isUniqueCode(String code, String trusteeidstr);
	
	
	/**
	 * 添加一条新的托管人
	 * 
	 * @param trustee 新托管人
	 * 
	 */
	public void saveTrustee(Trustee trustee);
	
	
	/**
	 * 更新一个托管人
	 * 
	 * @param trustee 新托管人
	 * 
	 */
	public void updateTrustee(Trustee trustee);
	
	
	/**
	 * 通过example的非空属性组合查询托管人
	 * 
	 * @param trustee 简单查询的托管人信息
	 * @return 托管人信息列表
	 * 
	 */
	public List findTrusteeList(Trustee trustee);

	
	
	/**
	 * 查询所有的托管人
	 * 
	 * @return 托管人信息列表
	 * 
	 */
	public List findTrusteeList();
	
	

	/**
	 * 通过托管人ID删除托管人
	 * 
	 * @param trusteeIds 托管人ID
	 * 
	 */
	public void deleteTrusteeByIds(Collection trusteeIds);
	
	
	/**
	 * 查询托管人证书
	 * 
	 * @return 托管人证书列表
	 * 
	 */
	public List findTrusteeCertificate();
	
	
	
	/**
	 * 查询托管人根证书
	 * 
	 * @return 托管人根证书
	 * 
	 */
	public TrusteeCertificate findRootCertificate();
	

	/**
	 * 保存托管人根证书
	 * 
	 * @param trusteeCertificate 托管人根证书
	 * 
	 */
	public void saveRootCertificate(TrusteeCertificate trusteeCertificate);
	
	/**
	 * 根据ID删除证书
	 * @param id 证书ID
	 */
	public void deleteCertificate(String id);
	
	
	/**
	 * example含有分页信息用以进行托管人的查询操作
	 * @param trustee 信息用于查询用托管人
	 * @param pageParam 包含分页信息的对象
	 * @return 查询结果列表以及分页信息
	 */
	public Page findTrusteePageByExample(Trustee trustee, PageParam pageParam);
	
	
	/**
	 * 根据ID查询托管人，ID为空时返回null
	 * @param idStr
	 * @return
	 *
	 */
	public Trustee findTrustee(String idStr);
}
