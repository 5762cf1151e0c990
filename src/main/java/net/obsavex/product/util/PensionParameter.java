/*
 * Holds a pension product's fields as plain strings and copies them to and from the Pension model.
 * pushPensionParameter reads a Pension into a given parameter object, reducing the pension type,
 * the asset product type and the valuation library to their id strings. pushPension goes the other
 * way: it rebuilds those objects from the codes and returns the Pension it filled. Two getters
 * return formatted percentages instead of the stored text, and pushPension reads through them, so
 * the rates written into a Pension are the formatted values.
 */
package net.obsavex.product.util;

import java.io.Serializable;

import net.obsavex.common.model.ValuationDb;
import net.obsavex.product.model.Pension;
import net.obsavex.product.model.pension.AssetsProductTypeEnum;
import net.obsavex.product.model.pension.PensionType;
import net.obsavex.product.model.pension.PensionTypeEnum;
import net.obsavex.util.NumericUtil;

public class PensionParameter implements Serializable {
	
	/**
	 * Fixed serial version for Serializable; changing it stops previously serialized instances
	 * from being read back.
	 */
	private static final long serialVersionUID = 1L;
	
	//基本信息
	private String fullName;
	private String registrationMark;
	private String confirmation;
	private String investmentManagerCode;
	private String registeredPersonCode;
	//委托人信息
	private String shengXiaoRi;
	/**
	 * Holds the raw text passed to setTubeRate; getTubeRate formats it on each read.
	 */
	private String tubeRate;
	private String tubeRateDescription;
	private String tradeCode;
	private String accountCode;
	
	//生效日
	private String confirmationDate;
	//托管人代码  
	private String custodianCode;
	//发行方式代码  
	private String issueModeCode;
	//清盘日
	private String windUpDate;
	
	//劳务费率
	private String managedRate;
	private String managedRateDescription;
	
	//备注
	private String remark;
	
	//期间信息
	private String isPeriod;
	//年金产品类型代码
	private String pensionTypeCode;
	//期 数
	private String periodNumber;
	//资产产品类别代码  
	private String assetsProductTypeCode;
	
	//估值库  
	private String valuationLibrary;
	
	//产品代码  
	private String code;
	//产品资产类代码  
	private String prefix;
	//年金组合代码  
	private String groupCode;
	//分页组合代码
	private String fportCode;
	
	//授权信息
	private String shouQuan;
	
	
	/**
	 * 转换到参数对象
	 * @param pension
	 * @param parameter
	 */
	public static void pushPensionParameter(Pension pension, PensionParameter parameter) {
		if(parameter==null){
			parameter=new PensionParameter();
		}
		
		// Values are copied exactly as the Pension getters return them, null included; no defaults
		// are filled in on this path.
		parameter.setFullName(pension.getFullName());
		parameter.setRegistrationMark(pension.getRegistrationMark());
		parameter.setConfirmation(pension.getConfirmation());
		parameter.setInvestmentManagerCode(pension.getInvestmentManagerCode());
		parameter.setRegisteredPersonCode(pension.getRegisteredPersonCode());
		
		parameter.setShengXiaoRi(pension.getShengXiaoRi());
		parameter.setTubeRate(pension.getTubeRate());
		parameter.setTubeRateDescription(pension.getTubeRateDescription());
		parameter.setTradeCode(pension.getTradeCode());
		parameter.setAccountCode(pension.getAccountCode());
		
		
		parameter.setConfirmation(pension.getConfirmation());
		parameter.setCustodianCode(pension.getCustodianCode());
		parameter.setIssueModeCode(pension.getIssueModeCode());
		parameter.setWindUpDate(pension.getWindUpDate());
		parameter.setManagedRate(pension.getManagedRate());
		parameter.setManagedRateDescription(pension.getManagedRateDescription());
		parameter.setConfirmationDate(pension.getConfirmationDate());
		
			
		parameter.setRemark(pension.getRemark());
		// Which setPeriodNumber overload runs depends on the static type returned by
		// Pension.getPeriodNumber; the Integer overload ignores null.
		parameter.setPeriodNumber(pension.getPeriodNumber());
		parameter.setIsPeriod(pension.getIsPeriod());
		

		// When the pension has no type, both type codes keep whatever the parameter already held.
		// Each enum is reduced to its id separately, so one code can be set while the other is
		// left unchanged.
		PensionType pensionType=pension.getPensionType();
		if(pensionType!=null){
			PensionTypeEnum pensionTypeEnum=pensionType.getPensionTypeEnum();
			if(pensionTypeEnum!=null){
				parameter.setPensionTypeCode(pensionTypeEnum.getId());
			}
			AssetsProductTypeEnum assetsProductTypeEnum=pensionType.getAssetsProductTypeEnum();
			if(assetsProductTypeEnum!=null){
				parameter.setAssetsProductTypeCode(assetsProductTypeEnum.getId());
			}
		}
		
		// Only the id string of the valuation library is kept. A null library leaves the
		// parameter's field as it was.
		ValuationDb valuationLibrary=pension.getValuationLibrary();
		if(valuationLibrary!=null){
			parameter.setValuationLibrary(valuationLibrary.getIdStr());
		}
		
		parameter.setCode(pension.getCode());
		parameter.setPrefix(pension.getPrefix());
		
		parameter.setGroupCode(pension.getGroupCode());
		parameter.setFportCode(pension.getFportCode());
	
		
	}
	
	
	/**
	 * 转换到年金对象
	 * @param parameter
	 * @param pension
	 */
	public static Pension pushPension(PensionParameter parameter,Pension pension) {
		// A null pension is replaced by a new one, and createDocument is called whenever
		// getDocument returns null, before any field is copied.
		if(pension==null){
			pension=new Pension();
		}
		if(pension.getDocument()==null){
			pension.createDocument();
		}
		
		pension.setFullName(parameter.getFullName());
		// The short name is overwritten with a single space on every call, because the parameter
		// object carries no short name.
		pension.setShortName(" ");
		pension.setRegistrationMark(parameter.getRegistrationMark());
		pension.setConfirmation(parameter.getConfirmation());
		pension.setInvestmentManagerCode(parameter.getInvestmentManagerCode());
		pension.setRegisteredPersonCode(parameter.getRegisteredPersonCode());
		pension.setShengXiaoRi(parameter.getShengXiaoRi());
		// getTubeRate returns the formatted percentage, so the Pension receives
		// NumericUtil.fmtPercentage of the stored rate rather than the raw text.
		pension.setTubeRate(parameter.getTubeRate());
		pension.setTubeRateDescription(parameter.getTubeRateDescription());
		pension.setTradeCode(parameter.getTradeCode());
		pension.setAccountCode(parameter.getAccountCode());
		
		pension.setConfirmationDate(parameter.getConfirmationDate());
		pension.setCustodianCode(parameter.getCustodianCode());
		pension.setIssueModeCode(parameter.getIssueModeCode());
		pension.setWindUpDate(parameter.getWindUpDate());
		// As with the tube rate, this copies the formatted value returned by getManagedRate.
		pension.setManagedRate(parameter.getManagedRate());
		pension.setManagedRateDescription(parameter.getManagedRateDescription());
		
		
		pension.setRemark(parameter.getRemark());
		pension.setIsPeriod(parameter.getIsPeriod());
		pension.setPeriodNumber(parameter.getPeriodNumber());
		
		// An existing PensionType is updated in place; a new one is created only when the pension
		// has none.
		PensionType pensionType=pension.getPensionType();
		if(pension.getPensionType()==null){
			pensionType=pension.createPensionType();
		}
		// When prase yields null, the enum already on the type is left as it was instead of being
		// cleared.
		PensionTypeEnum pensionTypeEnum= PensionTypeEnum.prase(parameter.getPensionTypeCode());
		if(pensionTypeEnum!=null){
			pensionType.setPensionTypeEnum(pensionTypeEnum);
		}
		AssetsProductTypeEnum assetsProductTypeEnum=AssetsProductTypeEnum.prase(parameter.getAssetsProductTypeCode());
		if(assetsProductTypeEnum!=null){
			pensionType.setAssetsProductTypeEnum(assetsProductTypeEnum);
		}
		pension.setPensionType(pensionType);
		
		// A new ValuationDb is built on every call and replaces any existing library. Only its id
		// string is set, even when that string is null.
		ValuationDb valuationDb=new ValuationDb();
		valuationDb.setIdStr(parameter.getValuationLibrary());
		pension.setValuationLibrary(valuationDb);
		
		pension.setCode(parameter.getCode());
		pension.setPrefix(parameter.getPrefix());
		
		pension.setGroupCode(parameter.getGroupCode());
		pension.setFportCode(parameter.getFportCode());
		
		

		pension.setDocument(pension.getDocument());

		
		
		// The Pension is returned so that a caller who passed null receives the instance created
		// above.
		return pension;
		
	}
	
	
	
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getRegistrationMark() {
		return registrationMark;
	}
	public void setRegistrationMark(String registrationMark) {
		this.registrationMark = registrationMark;
	}
	public String getConfirmation() {
		return confirmation;
	}
	public void setConfirmation(String confirmation) {
		this.confirmation = confirmation;
	}
	public String getInvestmentManagerCode() {
		return investmentManagerCode;
	}
	public void setInvestmentManagerCode(String investmentManagerCode) {
		this.investmentManagerCode = investmentManagerCode;
	}
	public String getRegisteredPersonCode() {
		return registeredPersonCode;
	}
	public void setRegisteredPersonCode(String registeredPersonCode) {
		this.registeredPersonCode = registeredPersonCode;
	}
	public String getShengXiaoRi() {
		return shengXiaoRi;
	}
	public void setShengXiaoRi(String shengXiaoRi) {
		this.shengXiaoRi = shengXiaoRi;
	}
	public String getTubeRate() {
		// Formats on every read; the field itself keeps whatever text was given to setTubeRate.
		return NumericUtil.fmtPercentage(tubeRate);
	}
	public void setTubeRate(String tubeRate) {
		this.tubeRate = tubeRate;
	}
	public String getTubeRateDescription() {
		return tubeRateDescription;
	}
	public void setTubeRateDescription(String tubeRateDescription) {
		this.tubeRateDescription = tubeRateDescription;
	}
	public String getTradeCode() {
		return tradeCode;
	}
	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}
	public String getAccountCode() {
		return accountCode;
	}
	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}
	public String getConfirmationDate() {
		return confirmationDate;
	}
	public void setConfirmationDate(String confirmationDate) {
		this.confirmationDate = confirmationDate;
	}
	public String getCustodianCode() {
		return custodianCode;
	}
	public void setCustodianCode(String custodianCode) {
		this.custodianCode = custodianCode;
	}
	public String getIssueModeCode() {
		return issueModeCode;
	}
	public void setIssueModeCode(String issueModeCode) {
		this.issueModeCode = issueModeCode;
	}
	public String getWindUpDate() {
		return windUpDate;
	}
	public void setWindUpDate(String windUpDate) {
		this.windUpDate = windUpDate;
	}
	public String getManagedRate() {
		// Like getTubeRate, this returns NumericUtil.fmtPercentage of the stored text rather than
		// the text itself.
		return NumericUtil.fmtPercentage(managedRate);
	}
	public void setManagedRate(String managedRate) {
		this.managedRate = managedRate;
	}
	public String getManagedRateDescription() {
		return managedRateDescription;
	}
	public void setManagedRateDescription(String managedRateDescription) {
		this.managedRateDescription = managedRateDescription;
	}
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getIsPeriod() {
		return isPeriod;
	}
	public void setIsPeriod(String isPeriod) {
		this.isPeriod = isPeriod;
	}
	
	public String getPensionTypeCode() {
		return pensionTypeCode;
	}
	public void setPensionTypeCode(String pensionTypeCode) {
		this.pensionTypeCode = pensionTypeCode;
	}
	public String getPeriodNumber() {
		return periodNumber;
	}
	public void setPeriodNumber(String periodNumber) {
		this.periodNumber = periodNumber;
	}
	/**
	 * A null Integer leaves the current value in place, whereas the String overload stores null.
	 */
	public void setPeriodNumber(Integer periodNumber) {
		if(periodNumber!=null){
			this.periodNumber = periodNumber.toString();
		}
	}
	public String getAssetsProductTypeCode() {
		return assetsProductTypeCode;
	}
	public void setAssetsProductTypeCode(String assetsProductTypeCode) {
		this.assetsProductTypeCode = assetsProductTypeCode;
	}
	public String getValuationLibrary() {
		return valuationLibrary;
	}
	public void setValuationLibrary(String valuationLibrary) {
		this.valuationLibrary = valuationLibrary;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	public String getFportCode() {
		return fportCode;
	}
	public void setFportCode(String fportCode) {
		this.fportCode = fportCode;
	}


	/**
	 * Neither conversion method reads or writes shouQuan, so it survives only through these
	 * accessors.
	 */
	public String getShouQuan() {
		return shouQuan;
	}


	public void setShouQuan(String shouQuan) {
		this.shouQuan = shouQuan;
	}


	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	
}
