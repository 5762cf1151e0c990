/*
 * Sends byte arrays to the browser as attachment downloads and builds or unpacks ZIP archives in
 * memory. Entry names are written and read in GBK, so an archive built by zipFilesCN reads back
 * through deCompress with the same names. deCompress keys each entry by its bare file name after
 * houZhuiFormat, so lookups in its map should pass names through houZhuiFormat as well.
 */
package net.obsavex.report.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * 文件下载与 ZIP 压缩/解压（条目名按 GBK 编码，兼容中文文件名）。
 */
public final class FileTools {

	private static final Logger log = Logger.getLogger(FileTools.class);

	/**
	 * Both directions use this one charset; reading an archive with a different charset would
	 * garble Chinese entry names.
	 */
	private static final Charset CN = Charset.forName("GBK");

	private FileTools() {
	}

	/**
	 * 以附件形式输出文件；无内容时回应 404。
	 */
	public static void fileDownLoad(byte[] bytes, String fileName, HttpServletResponse res) throws IOException {
		if (bytes == null) {
			res.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		String encoded = encode(fileName == null ? "" : fileName);
		res.setContentType("application/octet-stream");
		res.setHeader("Content-Disposition", "attachment; filename=\"" + encoded + "\"; filename*=UTF-8''" + encoded);
		res.setContentLength(bytes.length);
		OutputStream out = res.getOutputStream();
		out.write(bytes);
		out.flush();
	}

	private static String encode(String fileName) throws UnsupportedEncodingException {
		// URLEncoder writes a space as "+", which header parsers do not read as a space, so the
		// replace turns "a b.txt" into "a%20b.txt".
		return URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
	}

	/**
	 * 将 文件名→内容 打成 ZIP；map 为 null 时返回 null，内容为 null 的条目跳过。
	 */
	public static byte[] zipFilesCN(Map<String, byte[]> files) {
		if (files == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bos, CN);
		try {
			for (Map.Entry<String, byte[]> entry : files.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				zos.putNextEntry(new ZipEntry(entry.getKey()));
				zos.write(entry.getValue());
				zos.closeEntry();
			}
			// Closing the stream writes the archive's central directory, and only then does bos
			// hold a complete ZIP.
			zos.close();
		} catch (IOException e) {
			throw new X27Exception("压缩文件失败：" + e.getMessage());
		}
		return bos.toByteArray();
	}

	/**
	 * 解压 ZIP，键为条目文件名（去掉目录，后缀转小写，见 houZhuiFormat）；空内容或非 ZIP 得到空 Map，
	 * 损坏的 ZIP 只返回损坏处之前的条目。
	 */
	public static Map<String, byte[]> deCompress(byte[] zip) {
		Map<String, byte[]> map = new LinkedHashMap<String, byte[]>();
		if (zip == null || zip.length == 0) {
			return map;
		}
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip), CN);
		try {
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				if (!entry.isDirectory()) {
					String name = entry.getName();
					// Keeps only the part after the last '/' or '\\', so "dir\\a.XML" becomes
					// "a.XML". Entries with the same bare name in different folders overwrite each
					// other, and the later one is kept.
					name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
					map.put(houZhuiFormat(name), IOUtils.toByteArray(zis));
				}
				zis.closeEntry();
			}
		} catch (IOException e) {
			log.error("解压文件失败：" + e.getMessage());
		} finally {
			IOUtils.closeQuietly(zis);
		}
		return map;
	}

	/**
	 * 规范文件名后缀（转小写），如 "a.SIGN" → "a.sign"，使之与 deCompress 的键一致。
	 */
	public static String houZhuiFormat(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		if (dot < 0) {
			return fileName;
		}
		// Only the part from the last dot onward is lowered, so "Ab.C.XML" gives "Ab.C.xml".
		return fileName.substring(0, dot) + fileName.substring(dot).toLowerCase();
	}
}
