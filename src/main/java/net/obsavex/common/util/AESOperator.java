/*
 * Encrypts and decrypts UTF-8 text with one AES key read from configuration, through a single
 * shared instance. encrypt puts a fresh random IV in front of each ciphertext and Base64-encodes
 * the pair. decrypt splits that IV back off, so it accepts only output in that layout.
 */
package net.obsavex.common.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.obsavex.common.XbrlReportConfig;

/**
 * AES-128 加解密（CBC/PKCS5Padding）。密文 = Base64(随机IV + 密文)，明文按 UTF-8。
 */
public class AESOperator {

	// 16 字节 = AES-128，取自 xbrlreport.properties 的 config.aesKey
	private static final byte[] KEY = XbrlReportConfig.getInstance().getValue("config.aesKey")
			.getBytes(StandardCharsets.US_ASCII);

	/**
	 * The key is read once, when the class is first initialised, so a changed property takes
	 * effect only after a restart.
	 */
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final int IV_LENGTH = 16;

	private static final AESOperator instance = new AESOperator();

	private final SecureRandom random = new SecureRandom();

	private AESOperator() {
	}

	public static AESOperator getInstance() {
		return instance;
	}

	public String encrypt(String text) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A new IV on each call makes equal plaintexts encrypt to different strings.
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		// For example, "abc" pads to one 16-byte block, so out holds 32 bytes and the Base64 text
		// is 44 characters.
		byte[] out = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
		return Base64.getEncoder().encodeToString(out);
	}

	public String decrypt(String text) throws Exception {
		byte[] in = Base64.getDecoder().decode(text.trim());
		// Cipher objects keep state between calls, so each call builds its own instead of sharing
		// one.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
				new IvParameterSpec(Arrays.copyOf(in, IV_LENGTH)));
		byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
		return new String(plain, StandardCharsets.UTF_8);
	}
}
