/*
 * Service logic for valuation-library records (ValuationDb). Paged and example queries pass
 * straight to ValuationLibraryManager, while writes do extra work first. Saving and updating run
 * modelableTrim to trim the library name and user name. Registration and the non-logging update
 * store the password AES-encrypted through ConstantUtils, and connection_whether_available
 * decrypts it to open a test JDBC connection. Deletion checks FinanceDtYearManager and
 * ProductManager and refuses any library that is still linked to indicators or products. Managers
 * are injected through setters and must be set before these methods run.
 */
package net.obsavex.common.service.impl;

import java.sql.DriverManager;
import java.util.List;

import net.obsavex.common.manager.FinanceDtYearManager;
import net.obsavex.common.manager.ValuationLibraryManager;
import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.model.ValuationDb;
import net.obsavex.common.service.ValuationLibraryService;
import net.obsavex.datatrans.utils.ConstantUtils;
import net.obsavex.log.serviceLog.LogService;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.Product;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseService;
import net.obsavex.x27.util.hibernate.Modelable;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

public class ValuationLibraryServiceImpl extends BaseService implements
		ValuationLibraryService {

	private ValuationLibraryManager valuationLibraryManager;
	
	private FinanceDtYearManager financeDtYearManager;
	
	private ProductManager productManager;
	
	private LogService logService;
	
	private AuthenticationUtil authenticationUtil;
	
	 public void setLogService(LogService logService) {
	        this.logService = logService;
	    }
	 public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
	        this.authenticationUtil = authenticationUtil;
	    }
	public void setValuationLibraryManager(
			ValuationLibraryManager valuationLibraryManager) {
		this.valuationLibraryManager = valuationLibraryManager;
	}

	public Page findValuationLibraryPageByExample(ValuationDb example,
			PageParam pageParam) {
		return this.valuationLibraryManager.findValuationLibraryPageByExample(example, pageParam);
	}

	public List<ValuationDb> findValuationLibraryByExample(ValuationDb example) {
		return this.valuationLibraryManager.findValuationLibraryByExample(example);
	}

	/**
	 * Takes a delimited id string, and an empty list returns without doing anything. Every id is
	 * checked before any is deleted, so if the second id still has linked FinanceDtYear rows, the
	 * first id is left in place too. The X27Exception then names the library and lists the linked
	 * keys, each followed by <br/>.
	 */
	public void delValuationLibraryByids(String ids){
		List<String>idList = StrUtils.str2List(ids);
		if(idList ==null || idList.size()==0){
			return;
		}
		for(String id:idList){
			List<FinanceDtYear> list = this.financeDtYearManager.findListByValuationLibraryId(id);
			if(list != null && list.size() >0){
				ValuationDb v = (ValuationDb)valuationLibraryManager.findById(id);
				StringBuffer values = new StringBuffer();
				for (FinanceDtYear financeDtYear : list) {
					values.append(financeDtYear.getKeyy()).append("<br/>");
				}
				throw new X27Exception(v.getLibname() + "已关联指标：" + values.toString() + "不能删除.");
			}
			// Product links are checked only after the indicator check passes for the same id, so
			// when both kinds of link exist the message reports the indicators.
			List<Product> plist = this.productManager.findListByValuationLibraryId(id);
			if(plist != null && plist.size() >0){
				ValuationDb v = (ValuationDb)valuationLibraryManager.findById(id);
				StringBuffer values = new StringBuffer();
				for (Product product : plist) {
					values.append(product.getShortName()).append("<br/>");
				}
				throw new X27Exception(v.getLibname() + "已关联产品：" + values.toString() + "不能删除.");
			}
		}
		// Reached only when no id in the list has links.
		for(String id:idList){
			this.valuationLibraryManager.deleteById(id);
		}
	}

	/**
	 * Trimming runs before encryption and the uniqueness lookup, so the lookup sees the trimmed
	 * name. The password is stored encrypted, so callers pass it in plain text.
	 */
	public void registValuationLibrary(ValuationDb valuationlibrary) {
		modelableTrim(valuationlibrary);
		valuationlibrary.setUserpwd(ConstantUtils.getAES128Encrypt(valuationlibrary.getUserpwd()));
		this.valuationLibraryManager.findByUniqueLib(valuationlibrary);
		valuationLibraryManager.save(valuationlibrary);
	}

	public void updateValuationLibraryByParam(ValuationDb valuationlibrary) {
		modelableTrim(valuationlibrary);
		this.valuationLibraryManager.findByUniqueLib(valuationlibrary);
		valuationLibraryManager.updateByParam(valuationlibrary);
	}

	/**
	 * Encrypts the password passed in and writes through the manager's update that skips system
	 * log records. No trimming is done on this path.
	 */
	public void updateByParamNotSystemLogRecords(ValuationDb model,
			String operUser) {
		model.setUserpwd(ConstantUtils.getAES128Encrypt(model.getUserpwd()));
		this.valuationLibraryManager.updateNotSystemLogRecords(model);
	}

	public ValuationDb getQueryForObject(String id) {
		ValuationDb model = (ValuationDb)valuationLibraryManager.findById(id);
		return model;
	}
	
	

	public void setFinanceDtYearManager(FinanceDtYearManager financeDtYearManager) {
		this.financeDtYearManager = financeDtYearManager;
	}
	public void setProductManager(ProductManager productManager) {
		this.productManager = productManager;
	}
	/**
	 * Loads the driver class named in the record, decrypts the stored password, then opens and
	 * immediately closes a connection. Success returns true. Every failure, including a missing
	 * driver class or bad credentials, is rethrown as an X27Exception carrying the cause's
	 * message, so false is never returned.
	 */
	public boolean connection_whether_available(ValuationDb val){
		try{
			//驱动程序名
			Class.forName(val.getDriver());
			String url = val.getURL();
			String username = val.getUsername();
			String password = ConstantUtils.getAES128Decrypt(val.getUserpwd());
			DriverManager.getConnection(url, username, password).close();
			return true;
		}catch (Exception ex) {
			throw new X27Exception(ex.getMessage());
		}
	}
	@Override
	public Modelable modelableTrim(Modelable model) {
		if(model == null){
			throw new X27Exception("估值库信息为空");
		}
		if(model instanceof ValuationDb){
			ValuationDb va = (ValuationDb)model;
			va.setLibname(trimIsTrueToException(va.getLibname(), new X27Exception(
					"估值库名称不能为空或者空格组成")));
			va.setUsername(trimIsTrueToException(va.getUsername(), new X27Exception(
					"估值库用户名称不能为空或者空格组成")));
		}
		return model;
	}
	public static void main(String[] args) {
		new ValuationLibraryServiceImpl().connection_whether_available( null);
	}
	

}
