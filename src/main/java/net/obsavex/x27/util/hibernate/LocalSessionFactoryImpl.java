/*
 * Decrypts the password of a c3p0 pool with AES-128 before handing the data source to the
 * Hibernate session factory bean, but only when the class-path properties file
 * JdbcPropertiesInof.filename sets update=true. Any failure is rethrown as IllegalStateException.
 */
package net.obsavex.x27.util.hibernate;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.sql.DataSource;

import net.obsavex.datatrans.model.JdbcPropertiesInof;
import net.obsavex.datatrans.utils.ConstantUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

public class LocalSessionFactoryImpl extends LocalSessionFactoryBean {

	@Override
	public void setDataSource(DataSource dataSource) {
		try {
			if (dataSource instanceof ComboPooledDataSource) {// 解密
				if (this.readProperties(JdbcPropertiesInof.filename)) {
					ComboPooledDataSource cp = (ComboPooledDataSource) dataSource;
					String passwordDes = ConstantUtils.getAES128Decrypt(cp.getPassword());
					cp.setPassword(passwordDes);
				}
			} else {
				System.out.println("数据源转化异常");
			}
			// Sources that are not c3p0 pools are still set, only unchanged.
			super.setDataSource(dataSource);
		} catch (Exception e) {
			// Rethrown, so the session factory is never built without its data source.
			throw new IllegalStateException("数据源连接--->失败！" + e.getMessage(), e);
		}
	}

	public boolean readProperties(final String path) {
		// The file is looked up on the class path; if it is absent, toFile yields null and the
		// resulting exception escapes this method.
		final String pathClass = FileUtils.toFile(this.getClass().getClassLoader().getResource(path)).getPath();
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(pathClass);
			props.load(in);
			Enumeration<?> en = props.propertyNames();
			while (en.hasMoreElements()) {
				String key = (String) en.nextElement();
				String Property = props.getProperty(key);
				// Key and value are matched case-insensitively; the first update=true entry
				// returns true, while a load error or an absent flag ends in false.
				if ("update".equalsIgnoreCase(key)) {
					if ("true".equalsIgnoreCase(Property)) {
						return true;
					}
				}
			}
		} catch (FileNotFoundException ex) {
			System.out.println("读取属性文件--->失败！- 原因：文件路径错误或者文件不存在");
			ex.printStackTrace();
		} catch (Exception e) {
			System.out.println("装载文件--->失败!");
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(in);
		}
		return false;
	}
}
