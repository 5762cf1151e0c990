package net.obsavex.x27.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.obsavex.x27.core.model.PasswordComplexty;
import net.obsavex.x27.exception.X27Exception;

import org.acegisecurity.providers.encoding.ShaPasswordEncoder;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Password hashing and the complexity rules. The rules live in the classpath file
 * password-complexity.txt: one "name=regex" line per option and a "current=name" line naming the
 * rule in force (empty: no rule).
 */
public class PasswordUtils {

	private static final String FILE = "password-complexity.txt";

	private static final String CURRENT = "current";

	/** The Acegi password encoder must be this one: ShaPasswordEncoder(256) without salt. */
	private static final ShaPasswordEncoder ENCODER = new ShaPasswordEncoder(256);

	/**
	 * Lower-case hex SHA-256 of the plain password.
	 */
	public static String hash(String plain) {
		return ENCODER.encodePassword(plain, null);
	}

	/**
	 * The rule in force as a one-element list, or an empty list when none is set.
	 */
	public static List<PasswordComplexty> getProperteisPasswordCom() {
		List<PasswordComplexty> list = new ArrayList<PasswordComplexty>();
		String current = null;
		List<String> lines = readLines();
		for (String line : lines) {
			if (CURRENT.equals(nameOf(line))) {
				current = valueOf(line);
			}
		}
		for (PasswordComplexty pc : toOptions(lines)) {
			if (pc.getNamee().equals(current)) {
				list.add(pc);
			}
		}
		return list;
	}

	/**
	 * Every rule that can be chosen.
	 */
	public static List<PasswordComplexty> passwordComplexity() {
		return toOptions(readLines());
	}

	/**
	 * Makes the rule named complexity the one in force and writes it to the file.
	 */
	public static synchronized void writasswordComplexity(String complexity) {
		List<String> lines = readLines();
		boolean known = false;
		for (PasswordComplexty pc : toOptions(lines)) {
			known |= pc.getNamee().equals(complexity);
		}
		if (!known) {
			throw new X27Exception("没有此密码复杂度:" + complexity);
		}
		List<String> out = new ArrayList<String>();
		for (String line : lines) {
			if (!CURRENT.equals(nameOf(line))) {
				out.add(line);
			}
		}
		out.add(CURRENT + "=" + complexity);
		URL url = PasswordUtils.class.getClassLoader().getResource(FILE);
		try {
			FileUtils.writeLines(new File(url.toURI()), "UTF-8", out);
		} catch (Exception e) {
			throw new X27Exception("密码复杂度保存失败:" + e.getMessage());
		}
	}

	private static List<PasswordComplexty> toOptions(List<String> lines) {
		List<PasswordComplexty> list = new ArrayList<PasswordComplexty>();
		for (String line : lines) {
			String name = nameOf(line);
			if (name != null && !CURRENT.equals(name)) {
				PasswordComplexty pc = new PasswordComplexty();
				pc.setNamee(name);
				pc.setValue(valueOf(line));
				list.add(pc);
			}
		}
		return list;
	}

	/** The part before the first "=", or null for comments, blank and malformed lines. */
	private static String nameOf(String line) {
		String text = line.trim();
		int eq = text.indexOf('=');
		if (text.startsWith("#") || eq <= 0) {
			return null;
		}
		return text.substring(0, eq).trim();
	}

	private static String valueOf(String line) {
		String text = line.trim();
		return text.substring(text.indexOf('=') + 1).trim();
	}

	private static synchronized List<String> readLines() {
		InputStream in = PasswordUtils.class.getClassLoader().getResourceAsStream(FILE);
		if (in == null) {
			throw new X27Exception("密码复杂度文件不存在:" + FILE);
		}
		try {
			return IOUtils.readLines(in, "UTF-8");
		} catch (IOException e) {
			throw new X27Exception("密码复杂度文件读取失败:" + e.getMessage());
		} finally {
			IOUtils.closeQuietly(in);
		}
	}
}
