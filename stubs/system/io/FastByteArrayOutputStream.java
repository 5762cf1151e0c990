// Stand-in for the outside library class system.io.FastByteArrayOutputStream, which no registry
// serves: an unsynchronized, growing byte-array output stream.
package system.io;

import java.io.OutputStream;
import java.util.Arrays;

public class FastByteArrayOutputStream extends OutputStream {

	protected byte[] buf = new byte[1024];
	protected int count;

	private void ensure(int size) {
		if (size > buf.length) {
			buf = Arrays.copyOf(buf, Math.max(size, buf.length * 2));
		}
	}

	@Override
	public void write(int b) {
		ensure(count + 1);
		buf[count++] = (byte) b;
	}

	@Override
	public void write(byte[] b, int off, int len) {
		ensure(count + len);
		System.arraycopy(b, off, buf, count, len);
		count += len;
	}

	public byte[] toByteArray() {
		return Arrays.copyOf(buf, count);
	}
}
