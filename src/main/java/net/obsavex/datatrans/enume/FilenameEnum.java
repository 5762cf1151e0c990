/*
 * Holds one resource path, /config/CustomAlgorithm.xml, which getkey returns.
 */
package net.obsavex.datatrans.enume;

public enum FilenameEnum {
	CUSTOMALGORITHM("/config/CustomAlgorithm.xml");
	private String key;
	private FilenameEnum(String key){
		this.key = key;
	}
	public String getkey(){
		return key;
	}
}
