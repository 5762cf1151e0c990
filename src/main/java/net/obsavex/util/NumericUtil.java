/*
 * String-level number helpers for display, and for normalising values that carry a percent or
 * per-mille sign. isNumeric gates the two display formatters, which build a DecimalFormat pattern
 * from the input's own digit count and return non-numeric input unchanged. processNumValue strips
 * the sign, shifts the decimal point with changeValueByMoveMeasure by moving characters rather
 * than doing arithmetic, trims leading zeros with dropStartZero, and then puts the sign back.
 */
package net.obsavex.util;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class NumericUtil {

	public static boolean isNumeric(String str) {
		// Accepts an optional minus, an integer part without leading zeros and an optional
		// fraction: "-0.5" and "12" match, while "007", "1." and ".5" don't.
		Pattern pattern = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?");
		return pattern.matcher(str).matches();
	}

	public static boolean isNumericSix(String value) {
		if(StringUtils.isBlank(value)) {
			return false;
		}
		// Exactly six ASCII digits: "012345" passes, while "12345" and "1234567" fail.
		Pattern pattern = Pattern.compile("\\d{6}");
		return pattern.matcher(value).matches();
	}
	
	
	public static String fmtMicrometer(String value) { 
		DecimalFormat df = null;
		if(StringUtils.isBlank(value)){
			return value;
		}
		if(NumericUtil.isNumeric(value)){	//如果是数字，表格上面展示按照千分位处理
			String decimalFormatStr = "###,##0";
			int pointIndex = value.indexOf(".");	//小数点位置
			int length = value.length();		//数字长度
			if(pointIndex > 0){		//需要保留小数点
				decimalFormatStr += ".";
				// One zero per fraction digit keeps the input's precision: "1234.50" gives the
				// pattern "###,##0.00" and the output "1,234.50". Integers get no fraction, so
				// "1234567" becomes "1,234,567".
				for(;length > pointIndex+1;length--){
					decimalFormatStr += "0";
				}
			}
			df = new DecimalFormat(decimalFormatStr);
			double doubleValue = 0;
			try {
				doubleValue = Double.parseDouble(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return value;
			}
			return df.format(doubleValue);
		}else{		
			return value;
		}
	}
		
	public static String fmtPercentage(String value) { 
		DecimalFormat df = null;
		if(StringUtils.isBlank(value)){
			return value;
		}
		if(NumericUtil.isNumeric(value)){	//如果是数字，表格上面展示按照百分比%处理
			String decimalFormatStr = "##0";
			int pointIndex = value.indexOf(".");	//小数点位置
			int length = value.length();		//数字长度
			if(pointIndex > 0 && length > pointIndex+3){		//需要保留小数点
				decimalFormatStr += ".";
				// The percent suffix multiplies by 100, so two fraction digits are absorbed:
				// "0.1234" gives "##0.00%" and "12.34%", "0.123" gives "12.3%", and "0.5" gives
				// "50%".
				for(;length > pointIndex+3;length--){
					decimalFormatStr += "0";
				}
			}
			decimalFormatStr += "%";
			df = new DecimalFormat(decimalFormatStr);
			double doubleValue = 0;
			try {
				doubleValue = Double.parseDouble(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return value;
			}
			return df.format(doubleValue);
		}else{		
			return value;
		}
	}
		
		
	/**
	 * 处理xbrl中存在的百分号和千分号
	 * @param value
	 * @return
	 */
	public static String processNumValue(String value) {
		if (StringUtils.isBlank(value))
			return null;
		value = value.trim();
		if (StringUtils.isBlank(value))
			return null;
		boolean fuShu = false;
		if (value.charAt(0) == '-') {
			value = value.substring(1);
			fuShu = true;
		}
		if (StringUtils.isBlank(value))
			return null;
		if (value.endsWith("%")) {
			value = value.replace("%", "");
			// Example: "-12.5%" is stripped to "12.5", shifted two places left to "0.125" and
			// returned as "-0.125".
			value = changeValueByMoveMeasure(value, -2);
		} else if (value.endsWith("‰")) {
			value = value.replace("‰", "");
			value = changeValueByMoveMeasure(value, -3);
		}
		value = dropStartZero(value);
		if (fuShu) {
			return "-" + value;
		}

		return value;
	}

	/**
	 * 通过移动dw个小数位升降数值
	 * 
	 * @param value
	 * @param dw
	 * @return
	 */
	public static String changeValueByMoveMeasure(String value, int dw) {
		if (StringUtils.isBlank(value))
			return null;
		if (value.equals("0"))
			return "0";
		if (dw == 0)
			return value;

		int xshcd = 0;// 小数点长度
		if (value.indexOf(".") >= 0) {
			xshcd = value.length() - value.indexOf(".") - 1;
		}
		value = value.replace(".", "");
		// xshxz is the fraction length left after the shift. For "1.2345" with dw 2 it is 4 - 2 =
		// 2, so "12345" is cut to "123.45". For "1.5" with dw 2 it is -1, so one zero is appended,
		// giving "150".
		int xshxz = xshcd - dw;// 小数点下移则dw为负数
		if (dw > 0) {// 升
			if (xshxz <= 0) {// 升成整数则在值末尾补0
				for (int i = 0; i < 0 - xshxz; i++) {
					value += "0";
				}
			} else {
				int start = value.length() - xshxz;
				value = value.substring(0, start) + "."
						+ value.substring(start, value.length());
			}
		} else if (dw < 0) {// 降
			if (value.length() <= xshxz) {// 如果要降成小数
				if (value.length() != xshxz) {
					String temp = "0.";
					for (int i = 0; i < xshxz - value.length(); i++) {
						temp += "0";
					}
					temp += value;
					// Returned without passing through dropStartZero: "5" with dw -3 becomes
					// "0.005".
					return temp;
				} else
					value = "0." + value;
			} else {
				int start = value.length() - xshxz;
				value = value.substring(0, start) + "."
						+ value.substring(start, value.length());
			}
		}
		value = dropStartZero(value);
		return value;
	}

	/**
	 * 把前面字符串的0去掉
	 * 
	 * @param value
	 * @return
	 */
	public static String dropStartZero(String value) {
		if (StringUtils.isBlank(value))
			return null;
		value = value.trim();
		if (StringUtils.isBlank(value))
			return null;
		boolean fuShu = false;
		if (value.charAt(0) == '-') {
			value = value.substring(1);
			fuShu = true;
		}
		// "-007.5" becomes "-7.5" and "00.5" becomes "0.5"; an all-zero value returns "0" without
		// its minus sign.
		value = value.replaceFirst("^[0]+", "");
		if (StringUtils.isBlank(value))
			return "0";
		if (value.charAt(0) == '.')
			value = "0" + value;
		if (fuShu)
			return "-" + value;
		else
			return value;
	}
    
	public static void main(String[] args) {
		System.out.println(NumericUtil.isNumeric("0.89"));
	}
}
