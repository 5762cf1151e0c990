// Stand-in for the vendor's licence library (com.obsavex.license), which no registry serves.
// It always refuses: no licence file is ever found, so LicenseCheck keeps failing with "not found".
package com.obsavex.license.model;

import java.io.FileNotFoundException;

import com.thoughtworks.xstream.io.StreamException;

public class LicenseCtrl {

	private final String filePath;
	private License license;

	public LicenseCtrl(String filePath) {
		this.filePath = filePath;
	}

	/** Reads the licence file; this stand-in never finds one and fails as a missing file does. */
	public void XML2Object() throws Exception {
		throw new StreamException(new FileNotFoundException(filePath + " (no licence available)"));
	}

	/** Writes the licence back; there is never one to write. */
	public void Object2XML() throws Exception {
		throw new FileNotFoundException(filePath + " (no licence available)");
	}

	public License getLicense() {
		return license;
	}

	public void setLicense(License license) {
		this.license = license;
	}
}
