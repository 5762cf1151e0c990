/*
 * Reads interfaceSqlData.xml from the configured cache directory once per process and keeps, for
 * each product type, the non-blank trimmed text of its child elements. The singleton parses the
 * file in its constructor, so the map is filled before getInterfacesUtils first returns and is not
 * reread later. Any exception during loading is printed and swallowed, which leaves the map empty
 * or only partly filled.
 */
package net.obsavex.datatrans.interfaceSqlData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.util.ProductEnum;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 存放接口数据的文件中得到文件，在处理时只读取文件中的内容
 */
public class InterfaceSqlDataUtils {
	//配置文件的名字
	private static final String fileName = "/config/interfaceSqlData.xml";
	/**
	 * Created lazily by the synchronized getInterfacesUtils, so concurrent first calls still
	 * produce only one instance.
	 */
	private static InterfaceSqlDataUtils instance = null;
	//存放从配置文件中得到的不同产品的sql语句的map
	private Map<ProductEnum, List<String>> interfacesMap = new HashMap<ProductEnum, List<String>>();
	/**
	 * Static directory prefixed to fileName; it is fetched from XbrlReportConfig only while it is
	 * null or empty.
	 */
	private static String xbrlCachePath;
	
	private InterfaceSqlDataUtils(){
		//在第一次初始化时从配置文件里读取数据
		load();
	}
	
	//单例，保证只有一个实例存在
	public synchronized static InterfaceSqlDataUtils getInterfacesUtils(){
		if(instance == null){
			instance = new InterfaceSqlDataUtils();
		}
		return instance;
	}
	
	/**
	 * 
	 * 功能描述：从配置文件中读取所有的sql语句
	 */
	@SuppressWarnings("unchecked")
	private void load(){
		try {
			if (xbrlCachePath == null || xbrlCachePath.length() == 0) {
				xbrlCachePath = XbrlReportConfig.getInstance().getxbrlCachePath();
			}
			SAXReader reader = new SAXReader(); 
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = reader.read( xbrlCachePath + fileName);
			List<Element> rootNextElements = document.getRootElement().elements();
			if(rootNextElements != null && !rootNextElements.isEmpty()){
				for(Element element : rootNextElements){
					// Each top-level element name is matched against ProductEnum, and elements
					// with unknown names are skipped.
					ProductEnum enums = ProductEnum.parse(element.getName());
					if(enums != null){
						List<String> list = new LinkedList<String>();
						List<Element> childElements = element.elements();
						if(childElements!=null && !childElements.isEmpty()){
								for(Element element2 : childElements){
									// Blank children are dropped, so a product whose children are
									// all blank gets no map entry, and getInterfaces then returns
									// null for it.
									if(element2.getText()!=null && element2.getText().trim().length()>0){
										list.add(element2.getText().trim());
									}
								}
						}
						if(!list.isEmpty()){
							// If the same product element appears twice, put replaces the earlier
							// list, so the last occurrence wins.
							interfacesMap.put(enums, list);
						}
					}
				}
			}
		} catch(Exception e){  
            e.printStackTrace();  
        }
	}
	
	
	/**
	 * 
	 * 功能描述：得到某一个特定类型的产品的sql语句
	 *
	 * @return
	 * 
	 */
	public List<String> getInterfaces(ProductEnum productEnum){
		// Returns the stored list itself, not a copy, so changes made by a caller are seen by
		// later callers; the result is null for a product with no entry.
		return interfacesMap.get(productEnum);
	}

	/**
	 * 
	 * 功能描述：得到所有的产品代码的map和其对应的sql语句
	 *
	 * @return
	 * 
	 */
	public Map<ProductEnum, List<String>> getInterfacesMap() {
		// Returns the live internal map, not a copy.
		return interfacesMap;
	}
	/**
	 * Only triggers the one-time load; nothing is printed unless loading throws.
	 */
	public static void main(String[] args) {
		InterfaceSqlDataUtils.getInterfacesUtils();
	}
}
