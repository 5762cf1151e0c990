/*
 * Builds system log records and generates their short numbers from the current month, day and a
 * random suffix.
 */
package net.obsavex.log.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.obsavex.log.model.SystemLog;
import net.obsavex.log.model.SystemLogCLOB;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.sf.json.JSONArray;

public class LogUtil {

	/**
	 * Returns an unsaved SystemLog whose result and operation wrap logType and code as dictionary
	 * Enumerations, stamped with the current time and a fresh getNumber value, with the JSON array
	 * stored as text in an attached CLOB record.
	 */
	public static SystemLog getSystemLog(String logType,String code,String signName,String username, JSONArray jsonArray){
		SystemLog systemLog = new SystemLog();
		systemLog.setResult(new Enumeration(logType));
		systemLog.setOperation(new Enumeration(code));
		systemLog.setCreateTime(DateTimeUtils.now2StrDateTime());
		systemLog.setSignName(signName);
		systemLog.setUserName(username);
		systemLog.setBianHao(getNumber());

		SystemLogCLOB systemLogCLOB = new SystemLogCLOB();
		systemLogCLOB.setRemark(jsonArray.toString());
		systemLog.setSystemLogCLOB(systemLogCLOB);
		return systemLog;

	}

	public static String getNumber(){
		//利用月日和随机数进行生成，随机数不足三位时前补零。
		SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
		Date date = new Date();
		// The rounded random value runs from 0 to 10000, so the suffix has 1 to 5 digits before
		// padding.
		String numberS = new StringBuilder(String.valueOf(Math.round(Math.random()*10000))).toString();
		for(int i = numberS.length(); i< 3;i++){
			numberS = "0"+numberS;
		}
		// For example, 5 March with random 42 gives "0305" plus "042", which is "0305042"; a
		// four-digit suffix is kept whole, so results run from 7 to 9 characters.
		String number = sdf.format(date)+ numberS;
		return number;
	}
}
