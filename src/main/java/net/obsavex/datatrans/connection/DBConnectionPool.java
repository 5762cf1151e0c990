/*
 * Hands out JDBC access to databases described by a driver, URL, user and password, through one
 * shared instance. Each caller key maps to a cached JdbcTemplate paired with a failure flag, and
 * each distinct credential set maps to one c3p0 pooled data source that keys may share. A new
 * template is only cached after a test connection is tried; if that fails, the entry is flagged
 * and later calls for the same key get null until cleanJdbcTemplateException clears the flags. All
 * access to the key map goes through synchronized methods of the single instance.
 */
package net.obsavex.datatrans.connection;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import net.obsavex.datatrans.exception.PoolException;
import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;

public class DBConnectionPool {

  /**
   * Created lazily on first call; synchronizing the method keeps two threads from building
   * separate instances.
   */
  public static synchronized DBConnectionPool getInstance() {
    if (instance == null)
      instance = new DBConnectionPool();
    return instance;
  }

  public synchronized JdbcTemplate getJdbcTemplate(String key, String driver, String url,
      String user, String password) throws Exception {
    // A cached entry flagged as failed returns null at once, without trying the database again.
    if (!jdbcTemplateMap.isEmpty() && jdbcTemplateMap.containsKey(key)) {
      JdbcTemplateOPC jopc = jdbcTemplateMap.get(key);
      if (jopc != null) {
        if (jopc.isexception) {
          return null;
        }
        if (jopc.jdbctemplate != null) {
          String jdbcURL = null;
          DataSource tmpDataSource = jopc.getJdbctemplate().getDataSource();
          if (tmpDataSource instanceof ComboPooledDataSource) {
            ComboPooledDataSource com = (ComboPooledDataSource) tmpDataSource;
            jdbcURL = com.getJdbcUrl();

          }
          // Only the URL is compared, so a changed user or password under the same key and URL
          // still gets the cached template; a different URL falls through and replaces the entry.
          if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(jdbcURL)
              && url.equals(jdbcURL)) {
            return jopc.jdbctemplate;
          }

        } else {
          // An entry without a template is dropped so a fresh one is built below.
          jdbcTemplateMap.remove(key);
        }
      }
    }
    DataSource dataSource = newDataSource(driver, url, user, password);
    if (dataSource == null) {
      return null;
    }
    JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
    JdbcTemplateOPC jopc = new JdbcTemplateOPC(jdbcTemplate);
    // The entry is stored before the test so that isConnectionSuccess can flag it; a failed test
    // throws PoolException rather than returning null here.
    jdbcTemplateMap.put(key, jopc);
    if (!isConnectionSuccess(dataSource, key)) {
      return null;
    }
    return jdbcTemplate;

  }

  /**
   * Identifies one pooled data source by all four connection settings.
   */
  static class ConnectionKey {
    final String driver;
    final String url;
    final String user;
    final String password;
    final int _hashCode;

    ConnectionKey(String driver, String url, String user, String password) {
      this.driver = driver;
      this.url = url;
      this.user = user;
      this.password = password;
      // The hash is the sum of the parts' hash codes, so driver, url and user must be non-null or
      // construction throws NullPointerException; only password may be null.
      int hash = 0;
      hash = driver.hashCode();
      hash += url.hashCode();
      hash += user.hashCode();
      if (password != null) {
        hash += password.hashCode();
      }
      this._hashCode = hash;
    }

    public int hashCode() {
      return _hashCode;
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o == null) {
        return false;
      }
      if (o instanceof ConnectionKey) {
        ConnectionKey key = (ConnectionKey) o;
        // StringUtils.equals treats two nulls as equal, matching the null password allowed in the
        // hash.
        if (StringUtils.equals(driver, key.driver)
            && StringUtils.equals(url, key.url)
            && StringUtils.equals(user, key.user)
            && StringUtils.equals(password, key.password)) {
          return true;
        }
        return false;
      } else {
        return false;
      }
    }
  }

  /**
   * Borrows a raw connection from the shared pooled data source for these settings, skipping the
   * template cache and its failure flags; closing it hands it back to the pool.
   */
  public Connection getConnection(String key, String driver, String url,
      String user, String password) throws Exception {
    DataSource dataSource = newDataSource(driver, url, user, password);
    return dataSource.getConnection();
  }

  public synchronized void cleanJdbcTemplateException() {
    // Keys are gathered first and removed afterwards, because removing while iterating the
    // LinkedHashMap key set would throw ConcurrentModificationException.
    List<String> removeList = new ArrayList<String>();
    for (String key : jdbcTemplateMap.keySet()) {
      JdbcTemplateOPC jopc = jdbcTemplateMap.get(key);
      if (jopc.isexception) {
        removeList.add(key);
      }
    }
    for (String key : removeList) {
      jdbcTemplateMap.remove(key);
    }
  }

  /**
   * Tests the data source; on failure marks the cached template for the key
   * as failed and throws a PoolException.
   */
  private boolean isConnectionSuccess(DataSource dataSource, String key) {
    if (dataSource == null) {
      return false;
    }
    // try-with-resources closes the test connection at once, returning it to the pool.
    try (Connection connection = dataSource.getConnection()) {
      return true;
    } catch (Exception e) {
      setJdbcTemplateException(key);
      throw new PoolException("数据库连接失败" + e.getMessage());
    }
  }

  private void setJdbcTemplateException(String key) {
    JdbcTemplateOPC jopc = jdbcTemplateMap.get(key);
    if (jopc != null) {
      jopc.setIsexception(true);
    }
  }

  /**
   * One pooled data source per ConnectionKey; nothing here removes or closes them, so they live as
   * long as the instance.
   */
  private Map<ConnectionKey, DataSource> _dataSource = new ConcurrentHashMap<ConnectionKey, DataSource>();

  private synchronized DataSource newDataSource(String driver, String url, String user,
      String password) throws PropertyVetoException {
    ConnectionKey key = new ConnectionKey(driver, url, user, password);
    DataSource dataSource = _dataSource.get(key);
    if (dataSource == null) {
      ComboPooledDataSource com = new ComboPooledDataSource();
      com.setDriverClass(driver);
      com.setUser(user);
      com.setPassword(password);
      com.setJdbcUrl(url);
      // The pool holds one to three connections, grows two at a time, drops connections idle for
      // 600 seconds, tests idle ones every 1200 seconds, and retries a failed acquire three times
      // 100 ms apart.
      com.setMinPoolSize(1);
      com.setMaxPoolSize(3);
      com.setAcquireIncrement(2);
      com.setMaxIdleTime(600);
      com.setIdleConnectionTestPeriod(1200);
      com.setAcquireRetryDelay(100);// 毫秒
      com.setAcquireRetryAttempts(3);
      dataSource = com;
      _dataSource.put(key, com);
    }
    return dataSource;
  }

  /**
   * Pairs a cached template with a flag marking that its connection test failed.
   */
  private class JdbcTemplateOPC {

    private boolean isexception;
    private JdbcTemplate jdbctemplate;

    JdbcTemplateOPC(JdbcTemplate jdbctemplate) {
      this.jdbctemplate = jdbctemplate;
    }

    public boolean isIsexception() {
      return isexception;
    }

    public void setIsexception(boolean isexception) {
      this.isexception = isexception;
    }

    public JdbcTemplate getJdbctemplate() {
      return jdbctemplate;
    }
  }

  /**
   * 缓存已成功获取的连接;
   */
  private static Map<String, JdbcTemplateOPC> jdbcTemplateMap = new LinkedHashMap<String, JdbcTemplateOPC>();

  private static Map<String, Connection> connectionMap = new LinkedHashMap<String, Connection>();

  private static DBConnectionPool instance = null;

  private DBConnectionPool() {
  }

  /**
   * Manual check that requests one template and prints a different marker depending on which
   * exception type comes back.
   */
  public static void main(String[] args) {
    DBConnectionPool pool = DBConnectionPool.getInstance();
    try {
      pool.getJdbcTemplate("xxx",
          "oracle.jdbc.driver.OracleDriverr",
          "jdbc:oracle:thin:@192.168.18.247:1521:xbrl", "xbrl_report_test1",
          "<password>");
    } catch (X27Exception e) {
      System.out.println("--");
      e.printStackTrace();
    } catch (PoolException ex) {
      System.out.println("==");
      ex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
