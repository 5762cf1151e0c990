/*
 * Manages fund custodians and their certificates on top of four injected managers. Saves and
 * updates pass through modelableTrim, which trims and checks required fields and runs the
 * custodian code uniqueness check before anything is stored. Deletion first refuses custodians
 * still linked to products, then removes each custodian's reports, and finally removes the
 * custodians themselves.
 */
package net.obsavex.fund.service.impl;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.obsavex.fund.manager.TrusteeCertificateManager;
import net.obsavex.fund.manager.TrusteeManager;
import net.obsavex.fund.manager.TrusteeReportManager;
import net.obsavex.fund.model.Trustee;
import net.obsavex.fund.model.TrusteeCertificate;
import net.obsavex.fund.model.TrusteeReport;
import net.obsavex.fund.service.TrusteeService;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.Product;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseService;
import net.obsavex.x27.util.hibernate.Modelable;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;

public class TrusteeServiceImpl extends BaseService implements TrusteeService {
	private TrusteeManager trusteeManager;
	private TrusteeReportManager trusteeReportManager;
	private TrusteeCertificateManager trusteeCertificateManager;
	/**
	 * Used only by deleteTrusteeByIds to find products linked to a custodian.
	 */
	private ProductManager productManager;

	public void setProductManager(ProductManager productManager) {
		this.productManager = productManager;
	}

	public void setTrusteeManager(TrusteeManager trusteeManager) {
		this.trusteeManager = trusteeManager;
	}

	public void setTrusteeReportManager(TrusteeReportManager trusteeReportManager) {
		this.trusteeReportManager = trusteeReportManager;
	}

	public void setTrusteeCertificateManager(
			TrusteeCertificateManager trusteeCertificateManager) {
		this.trusteeCertificateManager = trusteeCertificateManager;
	}

	public void isUniqueCode(String code, String trusteeidstr) {
		List list = new LinkedList();
		Trustee trustee = new Trustee();
		try {
		// The id goes onto the probe only when non-blank; in both branches the probe carries the
		// code, and tuoGuanRenCode is the only property named for the check.
		if (StringUtils.isBlank(trusteeidstr) || StringUtils.isEmpty(trusteeidstr)) {
			trustee.setTuoGuanRenCode(code);
			list.add("tuoGuanRenCode");
			trusteeManager.isUnique(true, trustee,
					list, new X27Exception("基金托管人代码已经存在"));

		} else {
			trustee.setIdStr(trusteeidstr);
			trustee.setTuoGuanRenCode(code);
			list.add("tuoGuanRenCode");
			trusteeManager.isUnique(true, trustee,
					list, new X27Exception("基金托管人代码已经存在"));
		}
		}catch(X27Exception xe){
			// The X27Exception from the check is rethrown unchanged to the caller.
			throw xe;
		}
	}

	public void saveTrustee(Trustee trustee) {
		// Validation runs first, so a trustee failing a field or code check never reaches the
		// manager.
		modelableTrim(trustee);
		trusteeManager.save(trustee);
	}

	public void updateTrustee(Trustee trustee) {
		modelableTrim(trustee);
		trusteeManager.update(trustee);
	}

	public List findTrusteeList(Trustee trustee) {
		return trusteeManager.findList(trustee);
	}

	public List findTrusteeList() {
		return trusteeManager.findList();
	}

	@SuppressWarnings("rawtypes")
	public void deleteTrusteeByIds(Collection trusteeIds) {
		TrusteeReport tReport = new TrusteeReport();
		Iterator iter = trusteeIds.iterator();

		
		while (iter.hasNext()) {
			// Each element must be a String id, or the cast throws ClassCastException.
			String idStr = (String) iter.next();
			//验证是否有产品
			List<Product> proList = productManager.findListByTrusteeId(idStr);
			// Any linked product stops the whole deletion with an exception naming the custodian
			// and listing each product's short name, each followed by <br/>, before the closing
			// text.
			if (proList != null && proList.size() > 0) {
				Trustee trustee = (Trustee) trusteeManager.findById(idStr);
				StringBuffer msg = new StringBuffer();
				msg.append(trustee.getTrusteeName());
				msg.append("已被以下产品关联：<br/>");
				for (Product product : proList) {
					msg.append(product.getShortName());
					msg.append("<br/>");
				}
				msg.append("无法删除");
				throw new X27Exception(msg.toString());
			}
			// 遍历要删除的托管人，依次删除其所有托管表
			trusteeReportManager.deleteByTrusteeId(idStr);
		}
		
		// 批量删除托管人
		trusteeManager.deleteByIdList(trusteeIds);
	}

	public List findTrusteeCertificate() {
		return trusteeCertificateManager.findList();
	}

	public TrusteeCertificate findRootCertificate() {
		return trusteeCertificateManager.findRootCertificate();
	}
	
	public Trustee findTrusteeByCode(String code) {
		Trustee trustee = new Trustee();
		trustee.setTuoGuanRenCode(code);
		List list = trusteeManager.findList(trustee);
		// Only an exact single match counts; zero or several trustees with the code both give
		// null.
		if (list != null && list.size() == 1) {
			return (Trustee)list.get(0);
		}
		return null;
	}

	public void saveRootCertificate(TrusteeCertificate trusteeCertificate) {
		trusteeCertificateManager.save(trusteeCertificate);
	}

	public void deleteCertificate(String id) {
		// The manager's delete takes the entity, so it is looked up by id first.
		TrusteeCertificate trusteeCertificate = trusteeCertificateManager
				.findById(id);
		trusteeCertificateManager.delete(trusteeCertificate);
	}

	@Override
	public Modelable modelableTrim(Modelable model) {
		// Overrides BaseService; a null model is rejected with an exception rather than returned.
		if (model == null) {
			throw new X27Exception("托管人为空");
		}
		// Only Trustee instances are checked, and any other Modelable comes back unchanged. Each
		// required text field goes through trimIsTrueToException with its own message, and the
		// returned value replaces the field.
		if (model instanceof Trustee) {
			Trustee trus = (Trustee) model;
			trus.setTrusteeName(trimIsTrueToException(trus.getTrusteeName(),
					new X27Exception("托管人名称不能为空或者空格组成")));
			trus.setRegistAddress(trimIsTrueToException(trus.getRegistAddress(),
					new X27Exception("注册地址不能为空或者空格组成")));
			trus.setWorkAddress(trimIsTrueToException(trus.getWorkAddress(),
					new X27Exception("办公地址不能为空或者空格组成")));
			trus.setRightMember(trimIsTrueToException(trus.getRightMember(),
					new X27Exception("法定代表人名称不能为空或者空格组成")));
			trus.setInfoPrincipal(trimIsTrueToException(trus
					.getInfoPrincipal(), new X27Exception("信息披露负责人名称不能为空或者空格组成")));
			List list = new LinkedList();
			list.add("tuoGuanRenCode");
			// The same code uniqueness check as isUniqueCode, run on the trustee being saved
			// rather than on a new probe.
			trusteeManager.isUnique(true, trus,
					list, new X27Exception("基金托管人代码已经存在"));
		}

		return model;
	}

    public Page findTrusteePageByExample(Trustee example, PageParam pageParam) {
        return trusteeManager.findListPage(example, pageParam);
    }

    public Trustee findTrustee(String idStr) {
        // Blank ids return null without a lookup; otherwise the result of the manager's
        // findByIdAllowNull is cast to Trustee and returned.
        if (StringUtils.isBlank(idStr)) {
            return null;
        }
        return (Trustee) trusteeManager.findByIdAllowNull(idStr);
    }
}
