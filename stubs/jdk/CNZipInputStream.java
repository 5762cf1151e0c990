// Stand-in for the outside class jdk.CNZipInputStream, which no registry serves: a zip input stream
// that decodes entry names with a given charset (e.g. GB2312), over java.util.zip.ZipInputStream.
package jdk;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CNZipInputStream extends ZipInputStream {

	public CNZipInputStream(InputStream in, String encoding) {
		super(in, Charset.forName(encoding));
	}

	@Override
	public CNZipEntry getNextEntry() throws IOException {
		return (CNZipEntry) super.getNextEntry();
	}

	@Override
	protected ZipEntry createZipEntry(String name) {
		return new CNZipEntry(name);
	}
}
