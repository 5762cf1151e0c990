/*
 * Loads a license record from the license file under the configured XBRL cache path, validates it,
 * and exposes its dates, SID and config entries. getInstance creates the single instance and
 * reloads the file whenever no license is held or the last validation has been cleared. check then
 * runs the customer, SID and time-window tests and caches success in checked. A timer started in
 * the constructor periodically moves the stored start time forward to now, saves it back to the
 * file and clears checked, so the next getInstance reloads and the next check validates again.
 */
package net.obsavex.x27.core.util;

import com.obsavex.license.model.License;
import com.obsavex.license.model.LicenseCtrl;
import com.obsavex.license.model.SidUtil;
import com.thoughtworks.xstream.io.StreamException;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.x27.util.text.DateTimeUtils;

import org.apache.log4j.Logger;

/**
 * 许可证检验
 */
public final class LicenseCheck {
	public final static Logger log = Logger.getLogger(LicenseCheck.class);
	private final static String cachePath = XbrlReportConfig.getInstance().getxbrlCachePath();
	private final static String uri = "/license";
	/**
	 * Set by load; the timer only touches it after a license has been loaded, so it is not null
	 * there.
	 */
	LicenseCtrl ctrl = null;
	private License license = null;
	/**
	 * Four hours in milliseconds, used as both the first delay and the period of the timer.
	 */
	private long rate =4*60 * 60 * 1000;

	/**
	 * 获取许可证到期日期字符串
	 * */
	public String getEndTime() {
		if (license == null)
			return null;
		Date date = new Date(license.getEndTime());
		return DateTimeUtils.date2StrDateTime(date);
	}

	/**
	 * 获取许可证到期日期毫秒值
	 * */
	public long getEndTimeMillis() {
		// Returns 0 for no license, since a long cannot be null.
		if (license == null)
			return 0;
		return license.getEndTime();
	}

	/**
	 * 获取许可证开始日期字符串
	 * */
	public String getStartTime() {
		if (license == null)
			return null;
		Date date = new Date(license.getStartTime());
		return DateTimeUtils.date2StrDateTime(date);
	}

	/**
	 * 获取许可证生成日期字符串
	 * */
	public String getCreatTime() {
		if (license == null)
			return null;
		Date date = new Date(license.getCreateTime());
		return DateTimeUtils.date2StrDateTime(date);
	}

	/**
	 * 获取SID信息
	 * */
	public String getSid() {
		if (license == null)
			return null;
		return license.getSID();
	}

	private static LicenseCheck instance;
	/**
	 * Set only by a successful check and cleared by load and by the timer; while false,
	 * getInstance reloads the file.
	 */
	private boolean checked=false;
	private LicenseCheck() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Acts only when the stored start time is not in the future. For example, with
				// start 09:00 and the task firing at 13:00, the start becomes 13:00 and is saved,
				// so a later check while the clock reads earlier than 13:00 throws failStartTime.
				if(LicenseCheck.this.license!=null &&LicenseCheck.this.license.getStartTime()<=System.currentTimeMillis()){
					long chk=System.currentTimeMillis();
					LicenseCheck.this.license.setStartTime(chk);
					LicenseCheck.this.ctrl.setLicense(LicenseCheck.this.license);
					try {
						// A failed write is ignored; the in-memory start time has still moved.
						LicenseCheck.this.ctrl.Object2XML();
					} catch (Exception e) {
					}
					LicenseCheck.this.checked=false;
					log.debug("License startTime changed:"+DateTimeUtils.date2StrDateTime(new Date(chk)));
				}
			}
		}, rate, rate);
	}

	private void load(){
		// Cleared first so that even a freshly loaded license must pass check again.
		checked=false;
		try {
			ctrl = new LicenseCtrl(cachePath + uri);
			ctrl.XML2Object();
			license = ctrl.getLicense();

		} catch (StreamException e) {
			// 未找到license信息
			license = null;
		} catch (Exception e) {
			// Any other failure also leaves no license, so check then throws notFound.
			e.printStackTrace();
			license = null;
		}
	}

	/**
	 * 获取许可证管理工具
	 * */
	synchronized public static LicenseCheck getInstance() {
		if (instance == null) {
			instance = new LicenseCheck();
		}
		// Reloading on each call until check succeeds means a license file added or replaced after
		// startup is picked up without a restart.
		if(instance.license ==null || !instance.checked){
			instance.load();
		}
		return instance;
	}

	/**
	 * 许可证检验
	 * */
	public boolean check() {
		// After one success, later calls return at once without reading the clock, until load or
		// the timer clears checked.
		if(checked)return true;
		//未找到license信息
		if (license == null)
			throw new RuntimeException(LicenseMsg.notFound);

		//无客户信息
		String customerInfo = license.getCustomer();
		if (customerInfo == null || "".equals(customerInfo))
			throw new RuntimeException(LicenseMsg.noCustomer);

		//无SID信息
		String sid = license.getSID();
		if (sid == null || "".equals(sid))
			throw new RuntimeException(LicenseMsg.noSid);

		if (!SidUtil.hasIn(sid)) 
		throw new RuntimeException(LicenseMsg.failSid);
		
		//起止时间校验
		long currentTime = System.currentTimeMillis();
		long startTime = license.getStartTime();
		long endTime = license.getEndTime();
		// Both bounds are inclusive: a current time equal to startTime or endTime passes.
		if (currentTime < startTime) {
			throw new RuntimeException(LicenseMsg.failStartTime);
		}
		if (currentTime > endTime) {
			throw new RuntimeException(LicenseMsg.failEndTime);
		}
		checked=true;
		return true;
	}

	/**
	 * 获取配置信息
	 * */
	public String checkAccreditByConfig(String accreditKey) {
		if (license == null)
			return null;
		Map configMap = license.getConfigMap();
		// Null means no license, while an empty string means the license has no entry for the key.
		if (configMap == null || configMap.size() == 0)
			return "";
		if (configMap.get(accreditKey) == null)
			return "";
		return configMap.get(accreditKey).toString();
	}

	/**
	 * Manual run that validates through getInstance, then reads a license file from a fixed path
	 * directly and prints one config entry, the SID and the elapsed milliseconds.
	 */
	public static void main(String[] args) {
		long beginTime = System.currentTimeMillis();
		LicenseCheck lc = LicenseCheck.getInstance();
		lc.check();
		LicenseCtrl ctrl = new LicenseCtrl("D:\\XBRL\\cache\\license");
		try {
			ctrl.XML2Object();
			License le = ctrl.getLicense();
			Map map = le.getConfigMap();
			System.out.println(map.get("config.hideBatchExcelProcess"));
			System.out
					.println(le.getSID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(System.currentTimeMillis() - beginTime);
		System.out.println("aaatest");
	}

}
