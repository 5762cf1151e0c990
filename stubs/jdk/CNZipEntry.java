// Stand-in for the outside class jdk.CNZipEntry, which no registry serves: a zip entry whose name
// was decoded with the stream's charset (see CNZipInputStream).
package jdk;

import java.util.zip.ZipEntry;

public class CNZipEntry extends ZipEntry {

	public CNZipEntry(String name) {
		super(name);
	}
}
