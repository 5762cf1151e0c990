/*
 * Helpers for template files: unpacking an uploaded ZIP into id and content pairs, loading a
 * template's menu through MenuCache, and building numbered maps of the menu's image names.
 * pushTmenuImageCount builds on pushTmenu, which returns null when there is no menu file.
 * pushLinkedHashMap numbers image names, and getMapKeyByValue finds the number that goes with a
 * name.
 */
package net.obsavex.common.template.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.report.util.MenuCache;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;

import org.apache.commons.lang.StringUtils;

/**
 * 模板工具类
 */
public class TemplateUtil {
	/**
	 * 
	 * 获取准则年报【中文模板—ZIP】
	 * 
	 * @param bytes
	 * @return List<TemplateMenuModel> 返回ZIP内的ID和文件内容
	 * @throws Exception
	 */
	public static List<TemplateMenuModel> getListDayTemplateCN(byte[] bytes) throws Exception {
		List<TemplateMenuModel> list = new ArrayList<TemplateMenuModel>();
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		// Entry names are decoded as GB2312, and each entry's bytes are copied one byte at a time
		// into a buffer of its own.
		ZipInputStream zip = new ZipInputStream(bis, Charset.forName("GB2312"));

		ZipEntry entry = null;
		while ((entry = zip.getNextEntry()) != null) {
			String entryName = entry.getName();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			int value = 0;
			while ((value = zip.read()) != -1) {
				output.write(value);
			}
			byte[] data = output.toByteArray();
			// Each entry name must contain '[' before ']', or substring throws; the text between
			// the brackets becomes the id.
			String id = getId(entryName);
			TemplateMenuModel templateMenuModel = new TemplateMenuModel();
			templateMenuModel.setId(id);
			templateMenuModel.setContent(data);
			list.add(templateMenuModel);
			output.flush();
			output.close();
		}
		zip.closeEntry();
		zip.close();
		bis.close();
		return list;
	}

	/**
	 * 
	 * 获取模板的菜单
	 * 
	 * @param template
	 * @return Tmenu
	 */
	public static Tmenu pushTmenu(Template template) {
		Tmenu menu = null;
		byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
		if ((menuByte != null) && (menuByte.length > 0)) {
			// A missing or empty menu file yields null without touching MenuCache; otherwise the
			// cache is looked up under the template id with the file bytes.
			menu = MenuCache.get(template.getIdStr(), menuByte);
		}
		return menu;
	}

	/**
	 * 
	 * 获取模板菜单的图文列表长度
	 * 
	 * @param template
	 * @return int
	 */
	public static int pushTmenuImageCount(Template template) {
		// Returns 0 when there is no menu or the image list is null or empty.
		int length = 0;
		Tmenu menu = pushTmenu(template);
		if (menu != null) {
			List imageList = menu.getImageList();
			if ((imageList != null) && (imageList.size() > 0)) {
				length = imageList.size();
			}
		}
		return length;
	}

	/**
	 * 
	 * 获得第一个值匹配的KEY值
	 * 
	 * @param map
	 * @param mapValue
	 * @return Integer
	 */
	public static Integer getMapKeyByValue(LinkedHashMap<Integer, String> map, String mapValue) {
		Integer result = null;
		Set<Map.Entry<Integer, String>> set = map.entrySet();
		if ((set != null) && (set.size() > 0)) {
			Iterator<Map.Entry<Integer, String>> iterator = set.iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// Entries are scanned in insertion order and the first matching key is returned,
				// or null when none matches. mapValue must be non-null.
				if (mapValue.equals(entry.getValue())) {
					return (Integer) entry.getKey();
				}
			}
		}
		return result;
	}

	/**
	 * 
	 * 获取LinkedHashMap图文集合
	 * 
	 * @param map
	 * @param menu
	 * @param count
	 * @param tradeCode
	 *            （行业代码）
	 * @return int 返回图文集合中图文数量
	 */
	public static int pushLinkedHashMap(LinkedHashMap<Integer, String> map, Tmenu menu, int count, String tradeCode) {
		// A blank trade code becomes empty, so image names are stored without a prefix.
		if (StringUtils.isBlank(tradeCode)) {
			tradeCode = "";
		}
		if (menu != null) {
			List imageList = menu.getImageList();
			if ((imageList != null) && (imageList.size() > 0)) {
				for (Object element : imageList) {
					// Only String elements are numbered. Example: count 3, tradeCode A and images
					// x.png, 5, y.png put 4 as Ax.png and 5 as Ay.png, and the method returns 5.
					if (element instanceof String) {
						String imageName = (String) element;
						count++;
						map.put(count, String.valueOf(tradeCode) + imageName);
					}
				}
			}
		}
		return count;
	}

	/**
	 * 截取文件夹名称
	 * 
	 * @param id
	 *            格式如adfas[734]adfads
	 * @return 结果如734
	 */
	private static String getId(String id) {
		// Example: ab[12]cd gives begin 2 and end 5, so substring(3,5) returns 12. Only the first
		// '[' and the first ']' are used.
		int beginIndex = id.indexOf("[");
		int endIndex = id.indexOf("]");
		return id.substring(beginIndex + 1, endIndex);
	}

	public static void main(String[] args) {
		System.out.println(getId("adfas[98]adfads"));
	}
}
