/*
 * Wraps AESOperator encryption and decryption of password strings, rejecting blank input first and
 * turning every failure into an X27Exception after logging it.
 */
package net.obsavex.datatrans.utils;

import net.obsavex.common.util.AESOperator;
import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ConstantUtils {
	private static final Logger logger = Logger.getLogger(ConstantUtils.class);
	
	
	/**
	 * AES加密
	 * @param password
	 * @return
	 */
	public static String getAES128Encrypt(String password) {
		try {
			// A blank password makes charIfNotPinter throw inside this try, so callers see the
			// generic encryption-failure message rather than the blank-input one.
			if (charIfNotPinter(password)) {
				AESOperator aesOperator = AESOperator.getInstance();
				// 加密
				password = aesOperator.encrypt(password);
			}
			return password;
		} catch (Exception e) {
			logger.error("密码加密失败:异常" + e.getMessage());
			throw new X27Exception("密码加密失败");
		}
	}

	/**
	 * AES解密
	 * @param password
	 * @return
	 */
	public static String getAES128Decrypt(String password){
		try {
			if (charIfNotPinter(password)) {
				AESOperator aesOperator = AESOperator.getInstance();
				// 解密
				password = aesOperator.decrypt(password);
			}
			return password;
		} catch (Exception e) {
			logger.error("密码解密失败:异常" + e.getMessage());
			throw new X27Exception("密码解密失败");
		}
	}
	
	
	
	
	/**
	 * Returns true for any non-blank text and throws X27Exception for null, empty or
	 * whitespace-only text, so it never returns false.
	 */
	public static boolean charIfNotPinter(String context){
		boolean falg=true;
		if (StringUtils.isBlank(context)) {
			falg=false;
			throw new X27Exception("加密数据不能为空.");
		}
		
		return falg;
	}
	
}
