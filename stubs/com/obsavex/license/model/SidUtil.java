// Stand-in for the vendor's licence library (com.obsavex.license), which no registry serves:
// the machine-SID check. This stand-in knows no machine, so every SID is refused.
package com.obsavex.license.model;

public class SidUtil {

	public static boolean hasIn(String sid) {
		return false;
	}
}
