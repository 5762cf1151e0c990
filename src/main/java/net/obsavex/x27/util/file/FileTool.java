/*
 * Resolves the root of the class path as a file-system path string.
 */
package net.obsavex.x27.util.file;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FileTool {
	private static final Logger log=Logger.getLogger(FileTool.class);
	/**
	 * Drops the leading slash before a drive letter, e.g. "/C:/app/classes/" becomes "C:/app/classes/".
	 */
	private static String CLASS_PATH=FileTool.class.getClassLoader().getResource("").getPath().replaceFirst("^/(?=[A-Za-z]:)","");
	
	public static void main(String[] args) {
		System.out.println(FileTool.getClassPath());
	}

	public static String getClassPath(){
		if(StringUtils.isNotBlank(CLASS_PATH)){
			// Turns URL-encoded spaces back into spaces, e.g. "C:/my%20app/" becomes "C:/my app/";
			// other escapes are left as they are.
			CLASS_PATH=CLASS_PATH.replaceAll("%20"," ");
		}
		return CLASS_PATH;
	}
}
