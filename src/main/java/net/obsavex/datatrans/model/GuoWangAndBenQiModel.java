/*
 * Holds an int count and two string identifiers, all set through the constructor; the class has no
 * setters.
 */
package net.obsavex.datatrans.model;

/**
 * 国网调数与季报的model
 *
 */
public class GuoWangAndBenQiModel {

	/**
	 * 国网调数
	 */
	int guoWangTiaoShu;
	/**
	 *季报tuitemId
	 */
	String titemid;
	
	/**
	 * 季报ttupleId
	 */
	String ttupleid;
	
	
	/**
	 * Stores the arguments as given, without null checks.
	 */
	public GuoWangAndBenQiModel(int guoWangTiaoShu,String titemid,String ttupleid){
		this.guoWangTiaoShu = guoWangTiaoShu;
		this.titemid = titemid;
		this.ttupleid = ttupleid;
	}


	public int getGuoWangTiaoShu() {
		return guoWangTiaoShu;
	}


	public String getTitemid() {
		return titemid;
	}


	public String getTtupleid() {
		return ttupleid;
	}

	
	
	
}
