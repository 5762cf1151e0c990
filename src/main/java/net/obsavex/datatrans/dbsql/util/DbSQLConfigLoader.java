/*
 * Builds one shared loader that reads /dbsqlInterface.xml from the classpath with dom4j and turns
 * it into a DbSQLConfig. The parse is a single pass over the root's children: "element" nodes
 * store named SQL text in a local map, and "function" nodes become SqlFunctionModel entries keyed
 * by BuildJDBCInfoUtils.getKey, each collecting the elements it references by name. Because
 * references are resolved during that same pass, an element must come before any function that
 * refers to it. Any failure to read or parse leaves config null.
 */
package net.obsavex.datatrans.dbsql.util;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.datatrans.dbsql.model.SqlElementModel;
import net.obsavex.datatrans.dbsql.model.SqlFunctionModel;
import net.obsavex.datatrans.service.impl.BuildJDBCInfoUtils;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DbSQLConfigLoader {

	private static DbSQLConfigLoader instance;

	public DbSQLConfig config;

	/**
	 * Synchronized so concurrent first callers get a single instance; the file is read only once,
	 * in the constructor.
	 */
	public static synchronized DbSQLConfigLoader getInterfacesUtils() {
		if (instance == null) {
			instance = new DbSQLConfigLoader();
		}
		return instance;
	}

	private DbSQLConfigLoader() {
		// May store null, so callers must check config before using sqlList.
		this.config = load();
	}

	private final Logger logger = Logger.getLogger(DbSQLConfigLoader.class);
	private static final String fileName = "/dbsqlInterface.xml";

	@SuppressWarnings("unchecked")
	private DbSQLConfig load() {
		// 根据配置文件生成实体对象
		InputStream in = DbSQLConfigLoader.class.getResourceAsStream(fileName);
		if (in == null)
			return null;
		SAXReader reader = new SAXReader();
		try {
			Document document = reader.read(in);
			Element rootElement = document.getRootElement();
			if (rootElement == null)
				return null;
			String isrootopen = rootElement.attributeValue("isopen");
			// The whole file is ignored unless the root's isopen is "true" in any letter case.
			if (!"true".equalsIgnoreCase(isrootopen))
				return null;

			List rootList = rootElement.elements();
			if (rootList == null || rootList.isEmpty())
				return null;
			// 1 遍历SQL配置节点
			DbSQLConfig config = new DbSQLConfig();
			// Only open elements with a non-blank name land here; a later element with the same
			// sqlname replaces the earlier one.
			Map<String, SqlElementModel> sqlElementMap = new HashMap<String, SqlElementModel>();
			for (Iterator iterator = rootList.iterator(); iterator.hasNext();) {
				Element function = (Element) iterator.next();
				if (function == null)
					continue;
				if ("element".equals(function.getName())) {
					String sqlName = function.attributeValue("sqlname");
					String isopen = function.attributeValue("isopen");
					if (StringUtils.isBlank(sqlName) || !"true".equalsIgnoreCase(isopen))
						continue;
					SqlElementModel sqlModel = new SqlElementModel();
					String sql = function.getTextTrim();

					sqlModel.setIsopen(true);
					sqlModel.setSqlname(sqlName);
					sqlModel.setSql(sql);
					sqlElementMap.put(sqlModel.getSqlname(), sqlModel);
				} else if ("function".equals(function.getName())) {
					String isopen = function.attributeValue("isopen");
					if (!"true".equalsIgnoreCase(isopen))
						continue;
					SqlFunctionModel func = new SqlFunctionModel();
					func.setIsopen(true);
					String name = function.attributeValue("name");
					func.setConceptid(name);
					String contexttype = function.attributeValue("contexttype");
					try {
						// A missing or non-numeric contexttype becomes 0, and that value then goes
						// into the map key.
						func.setContextType(Integer.parseInt(contexttype));
					} catch (Exception e) {
						func.setContextType(0);
					}
					try {
						String scale = function.attributeValue("scale");
						// A bad or missing scale leaves the model's own default untouched.
						func.setScale(Integer.parseInt(scale));
					} catch (Exception e) {
						;
					}
					String segment = function.attributeValue("segment");
					func.setSegment(segment);
					String scenario = function.attributeValue("scenario");
					func.setScenario(scenario);
					String desc = function.attributeValue("desc");
					func.setDesc(desc);
					String identif = function.attributeValue("identif");
					func.setIdentif(identif);

					// 添加到列表
					String key = BuildJDBCInfoUtils.getKey(name, segment, func.getContextType(), scenario);
					// A later function that builds the same key replaces the earlier entry.
					config.sqlList.put(key, func);

					// 添加SQL子对象
					List list2 = function.elements();
					// A function with no child nodes stays registered with no SQL attached.
					if (list2 == null || list2.isEmpty())
						continue;
					// 查找关联的sql元素
					for (Iterator iterator2 = list2.iterator(); iterator2.hasNext();) {
						Element sqlelem = (Element) iterator2.next();
						String sqlRefName = sqlelem.attributeValue("ref");
						// A ref naming an unknown, closed or not-yet-seen element is skipped
						// silently.
						SqlElementModel sqlModel = sqlElementMap.get(sqlRefName);
						if (sqlModel == null || !sqlModel.isIsopen())
							continue;
						// 加入到函数对象
						func.sqleleList.add(sqlModel);
					}
				}
			}

			return config;

		} catch (DocumentException e) {
			logger.error("解析配置文件/dbsqlInterface.xml失败;" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on every failure, so the stream is always closed.
			IOUtils.closeQuietly(in);
		}
		return null;
	}
	
	//业绩比较相关参数
	public static void main(String[] args) {
		DbSQLConfigLoader loader = DbSQLConfigLoader.getInterfacesUtils();

		DbSQLConfig config = loader.config;
		// Assumes the file loaded and both keys exist; otherwise the later field reads fail.
		SqlFunctionModel leiJiZZL = config.sqlList.get("sa_JiHeJiHuaLeiJiFenEJingZhiZengChangLvYuYeJiBiJiaoJiZhunShouYiLvDeLiShiZouShiDuiBiTuShuJuLeiJiFenEJinZhiZengZhangLv_0");
		SqlFunctionModel zZL = config.sqlList.get("cfid-pt_JingZhiZengZhangLv_0");
		List<SqlElementModel> sqlModels = leiJiZZL.sqleleList;
		if(sqlModels != null && sqlModels.size() > 0) {
			for (SqlElementModel sqlElementModel : sqlModels) {
				System.out.println(sqlElementModel.getSqlname() + ": " + sqlElementModel.getSql());
			}
		}
		
		System.out.println("====================================");
		
		List<SqlElementModel> sqlModels2 = zZL.sqleleList;
		if(sqlModels2 != null && sqlModels2.size() > 0) {
			for (SqlElementModel sqlElementModel : sqlModels2) {
				System.out.println(sqlElementModel.getSqlname() + ": " + sqlElementModel.getSql());
			}
		}

	}

}
