/*
 * Element model that also carries a ttupleid string.
 */
package net.obsavex.datatrans.algo.model;

/**
 * 功能描述：计算模板concept对象
 */
public class ElementTitemModel extends ElementModel {

    String ttupleid;

    public String getTtupleid() {
        return ttupleid;
    }

    public void setTtupleid(String ttupleid) {
        this.ttupleid = ttupleid;
    }

}
