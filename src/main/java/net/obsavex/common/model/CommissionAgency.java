/*
 * Holds a commission agency's contact and registration details and its list of participating
 * products. It supplies the three log overrides: a fixed code string, a map of labelled fields and
 * a display name. The getters and setters do nothing beyond storing and returning values.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;

public class CommissionAgency extends BaseLogModel {

    private String idStr;
    private String name;// 代销机构名称
    private String registeredAddress;// 注册地址
    private String workAddress;// 办公地址
    private String legalPerson;// 法定代表人
    private String contactPerson;// 联系人
    private String serviceTel;// 客服电话
    private String companySite;// 公司网站
    private String fax;//传真
    private String agencyTel;//机构电话
    private List<JoinAgencyProduct> joinProductList; // 参与发售的产品列表

    @Override
    public String dictEnumCfgLogInfo() {
        // A fixed string returned for every instance; it never depends on field values.
        return "2014-0060";
    }

    @Override
    public Map<String, Object> importantToString() {
        // A HashMap gives the labelled entries no fixed order. idStr and joinProductList are left
        // out, so changes to them never show in this map.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("代销机构名称",this.getName());
        map.put("注册地址",this.getRegisteredAddress());
        map.put("办公地址",this.getWorkAddress());
        map.put("法定代表人",this.getLegalPerson());
        map.put("联系人",this.getContactPerson());
        map.put("客服电话",this.getServiceTel());
        map.put("公司网站",this.getCompanySite());
        map.put("传真",this.getFax());
        map.put("机构电话",this.getAgencyTel());
        return map;
    }

    @Override
    public String signLogName() {
        // The agency name serves as the log display name, and a null name gives null.
        return this.getName();
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getCompanySite() {
        return companySite;
    }

    public void setCompanySite(String companySite) {
        this.companySite = companySite;
    }

    public List<JoinAgencyProduct> getJoinProductList() {
        return joinProductList;
    }

    public void setJoinProductList(List<JoinAgencyProduct> joinProductList) {
        this.joinProductList = joinProductList;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAgencyTel() {
        return agencyTel;
    }

    public void setAgencyTel(String agencyTel) {
        this.agencyTel = agencyTel;
    }
}
