/*
 * Presents a byte array as a read-only random-access file, with each read delegated to a
 * ByteArrayInputStream.
 */
package net.obsavex.x27.util.file;

import de.schlichtherle.io.rof.AbstractReadOnlyFile;
import de.schlichtherle.io.rof.ReadOnlyFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ByteReadOnly extends AbstractReadOnlyFile implements ReadOnlyFile {

    private final ByteArrayInputStream bais;
	private int length;

	public ByteReadOnly(byte []datas){
    	bais = new ByteArrayInputStream(datas);
    	this.length=datas.length;
    }

	@Override
	public void close() throws IOException {
		bais.close();
	}

	@Override
	public long getFilePointer() throws IOException {
		// The pointer is the count of bytes already consumed: with 10 bytes and 3 still available
		// it is 7.
		return length-bais.available();
	}

	@Override
	public long length() throws IOException {
		return length;
	}

	@Override
	public int read() throws IOException {
		System.out.println("read1()");
		return bais.read();
	}

	@Override
	public int read(byte[] buf, int off, int len) throws IOException {
		return bais.read(buf, off, len);
	}

	@Override
	public void seek(long pos) throws IOException {
		// With no mark set, reset returns to offset 0, so skip then moves to the absolute position
		// pos.
		bais.reset();
		bais.skip(pos);
	}
	
}
