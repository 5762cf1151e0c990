// Stand-in for the outside library class system.io.FastByteArrayInputStream, which no registry
// serves: an unsynchronized input stream over the first count bytes of buf (buf may be null when count is 0).
package system.io;

import java.io.InputStream;

public class FastByteArrayInputStream extends InputStream {

	protected byte[] buf;
	protected int count;
	protected int pos;

	public FastByteArrayInputStream(byte[] buf, int count) {
		this.buf = buf;
		this.count = count;
	}

	@Override
	public int read() {
		return pos < count ? (buf[pos++] & 0xff) : -1;
	}

	@Override
	public int read(byte[] b, int off, int len) {
		if (pos >= count) {
			return -1;
		}
		int n = Math.min(len, count - pos);
		System.arraycopy(buf, pos, b, off, n);
		pos += n;
		return n;
	}

	@Override
	public int available() {
		return count - pos;
	}
}
