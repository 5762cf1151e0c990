/*
 * Holds one fund's net-value figures as plain strings, all null until they are set.
 * NetValueTxtUtils reads the seven figures named after ConceptIdEnum constants and writes them as
 * fact values. A field left null is written as a null value, not skipped.
 */
package net.obsavex.report.txt;

import net.obsavex.x27.util.hibernate.BaseObject;

public class NetValueTxtModel extends BaseObject {

    //id
    private String fid = null;

    //业务日期
    private String fdate = null;

    //基金名称
    private String fundName = null;

    //代码
    private String fundCode = null;

    //期末基金份额净值
    private String fundNav = null;

    //基金份额累计净值
    private String ljFundNav = null;

    //每万份基金净收益
    private String fmwfsy = null;

    //七日年化收益率
    private String fqrsyl = null;

    //每万份基金净收益(节假日)
    private String fmwfsy1 = null;

    //七日年化收益率(节假日)
    private String fqrsyl1 = null;

    private String fhb = null;

    //价值增长线
    private String jzzzx = null;

    private String hyhljdwjz = null;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Stored as given, with no format check.
     */
    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    /**
     * Also the source for fenECanKao facts, so one value fills both concepts.
     */
    public String getFundNav() {
        return fundNav;
    }

    public void setFundNav(String fundNav) {
        this.fundNav = fundNav;
    }

    /**
     * Also the source for leiJiCanKao facts.
     */
    public String getLjFundNav() {
        return ljFundNav;
    }

    public void setLjFundNav(String ljFundNav) {
        this.ljFundNav = ljFundNav;
    }

    /**
     * Read only for the non-holiday concept; when the holiday flag is true, the same concept id is
     * filled from fmwfsy1 instead.
     */
    public String getFmwfsy() {
        return fmwfsy;
    }

    public void setFmwfsy(String fmwfsy) {
        this.fmwfsy = fmwfsy;
    }

    /**
     * Read only for the non-holiday concept; when the holiday flag is true, fqrsyl1 is used
     * instead.
     */
    public String getFqrsyl() {
        return fqrsyl;
    }

    public void setFqrsyl(String fqrsyl) {
        this.fqrsyl = fqrsyl;
    }

    /**
     * Read only when the caller passes a holiday flag of true.
     */
    public String getFmwfsy1() {
        return fmwfsy1;
    }

    public void setFmwfsy1(String fmwfsy1) {
        this.fmwfsy1 = fmwfsy1;
    }

    /**
     * Read only when the caller passes a holiday flag of true.
     */
    public String getFqrsyl1() {
        return fqrsyl1;
    }

    public void setFqrsyl1(String fqrsyl1) {
        this.fqrsyl1 = fqrsyl1;
    }

    public String getFhb() {
        return fhb;
    }

    public void setFhb(String fhb) {
        this.fhb = fhb;
    }

    /**
     * Read for its concept whatever the holiday flag, because that constant has no flag.
     */
    public String getJzzzx() {
        return jzzzx;
    }

    public void setJzzzx(String jzzzx) {
        this.jzzzx = jzzzx;
    }

    public String getHyhljdwjz() {
        return hyhljdwjz;
    }

    public void setHyhljdwjz(String hyhljdwjz) {
        this.hyhljdwjz = hyhljdwjz;
    }

}
