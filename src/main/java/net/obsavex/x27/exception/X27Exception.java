package net.obsavex.x27.exception;

/**
 * Unchecked business exception of the framework; the message is shown to the user.
 */
public class X27Exception extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public X27Exception(String message) {
		super(message);
	}

	public static X27Exception enum_code_exist() {
		return new X27Exception("枚举代码已存在");
	}

	public static X27Exception enum_value_exist() {
		return new X27Exception("枚举值已存在");
	}

	public static X27Exception privil_name_has_exist() {
		return new X27Exception("权限名称已存在");
	}

	public static X27Exception privil_pattern_has_exist() {
		return new X27Exception("权限路径已存在");
	}
}
