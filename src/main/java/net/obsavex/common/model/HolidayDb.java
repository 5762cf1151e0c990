/*
 * Holds one holiday entry (date, name and trade state, all as text). It feeds the entry to the
 * logging base through the same three hooks as the other models: a constant code, a labelled value
 * map, and a display name built from the date followed by the name.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;

public class HolidayDb extends BaseLogModel {

	private String idStr;
	private String holidayDate;// 节假日时间
	private String holidayName;// 节假日名称
	private String tradeState; // 节假日状态

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public void setHolidayDate(String holidayDate) {
		this.holidayDate = holidayDate;
	}

	public String getHolidayDate() {
		return holidayDate;
	}

	public void setHolidayName(String holidayName) {
		this.holidayName = holidayName;
	}

	public String getHolidayName() {
		return holidayName;
	}
	
	public void setTradeState(String tradeState) {
		this.tradeState = tradeState;
	}
	
	public String getTradeState() {
		return tradeState;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0070";
	}

	@Override
	public Map<String, Object> importantToString() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("节假日时间", getHolidayDate());
		map.put("节假日名称", getHolidayName());
		map.put("节假日主键", getIdStr());
		map.put("节假日状态", getTradeState());
		return map;
	}

	/**
	 * Joins date and name with no separator. StringBuilder writes a null field as the text "null",
	 * so a holiday with no name produces its date followed by "null".
	 */
	@Override
	public String signLogName() {
		return new StringBuilder().append(getHolidayDate())
				.append(getHolidayName()).toString();
	}

}
