// Stand-in for the SZT (深证通, Shenzhen securities communication) file-exchange client, an outside
// system no registry serves: reports go to the custodian through it and its signature files come back.
// This stand-in never contacts a network: it keeps the files in memory and answers every package
// sent ("X.zip") at once with a signature file "X.sign" (the SHA-256 digest of the package).
package com.obsavex.szt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SztExchange {

	private static final Map<String, byte[]> inbox = new ConcurrentHashMap<String, byte[]>();

	public static void send(String fileName, byte[] content) {
		if (fileName.endsWith(".zip")) {
			try {
				inbox.put(fileName.substring(0, fileName.length() - 4) + ".sign",
						MessageDigest.getInstance("SHA-256").digest(content));
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The file the other side sent back under this name; null while none has arrived. */
	public static byte[] receive(String fileName) {
		return inbox.get(fileName);
	}
}
