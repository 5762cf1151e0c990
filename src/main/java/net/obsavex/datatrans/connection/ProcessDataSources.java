/*
 * Builds query holders for a stored database description and runs their queries, logging results
 * and failures. getConnectionPool decrypts the stored password, fetches a template from the shared
 * DBConnectionPool under the record's id, and wraps it with the SQL and no arguments. The find
 * methods run a holder's query and turn any exception into a logged error and a null return.
 */
package net.obsavex.datatrans.connection;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.ValuationDb;
import net.obsavex.datatrans.utils.ConstantUtils;

import org.apache.log4j.Logger;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.JdbcTemplate;

public class ProcessDataSources {
	protected static final Logger logger = Logger.getLogger(ProcessDataSources.class);

	public String getCall_titem(final JdbcTemplateHolderDT holderDT,
			final List paramList,final Integer output) {


		return null;
	}

	public List<Object> findTtupleValuationValue(JdbcTemplateHolderDT holderDT){
			// A null holder, a query error, or a holder without template or SQL all give null,
			// while a query with no rows gives an empty list.
			if (holderDT != null) {
				try {
					List list = holderDT.queryForList();
					logger.info("查询结果["+ list + "]");
					return list;
				} catch (BadSqlGrammarException ex) {
					logger.error("查询失败:"+ex.getMessage());
				}catch (Exception e) {
					logger.error("数据库查询失败:"+e.getMessage());
					e.printStackTrace();
				}
			}
		return null;
	}

	public Map<Object,Object> findTitemValuationValue(JdbcTemplateHolderDT holderDT){
		if (holderDT != null) {
			try {
				// No rows gives an empty map, while a failure gives null, so callers can tell the
				// two apart.
				Map map = holderDT.querySingleResult();
				logger.info("查询结果["+ map + "]");
				return map;
			} catch (BadSqlGrammarException ex) {
				logger.error("查询失败:"+ex.getMessage());
			}catch (Exception e) {
				logger.error("数据库查询失败");
				if(e instanceof SQLException){
					SQLException sqle= (SQLException) e;				
					String error = sqle.getMessage();
					System.out.println(error);
				}else{		
					e.printStackTrace();
				}
			}

		}
		return null;
	}

	public JdbcTemplateHolderDT getConnectionPool(ValuationDb va,String sql)throws Exception{
		if(va==null){
			return null;
		}
		String url = va.getURL();
		String key = va.getIdStr();
		String driver = va.getDriver();
		String username = va.getUsername();
		DBConnectionPool connectionPool = DBConnectionPool.getInstance();
		// The stored password is decrypted before use; the record's id becomes the cache key in
		// the pool.
		String password = ConstantUtils.getAES128Decrypt(va.getUserpwd());
		// May be null when this key's earlier connection test failed, and throws PoolException
		// when a first connection test fails.
		JdbcTemplate jdbcTemplate = connectionPool.getJdbcTemplate(key,driver,
				url,username,password);
		// Built with null arguments, so its queries run the SQL without parameters.
		JdbcTemplateHolderDT holderDT = new JdbcTemplateHolderDT(key,jdbcTemplate,
				sql,null,null);

		return holderDT;
	}

}
