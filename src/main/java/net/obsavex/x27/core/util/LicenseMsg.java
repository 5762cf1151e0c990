/*
 * Holds the message texts that LicenseCheck.check puts into the RuntimeException it throws for
 * each failed test; as interface fields they are implicitly static and final.
 */
package net.obsavex.x27.core.util;

interface LicenseMsg {

	/**
	 * 未找到许可证，请先联系厂商获取许可证
	 */
	public String notFound = "未找到许可证，请先联系厂商获取许可证";
	/**
	 * 许可证中无SID信息，请联系厂商重新获取正确的许可证
	 */
	public String noSid = "许可证中无SID信息，请联系厂商重新获取正确的许可证";
	/**
	 * 许可证中SID信息校验失败，请联系厂商重新获取正确的许可证
	 */
	public String failSid = "许可证中SID信息校验失败，请联系厂商重新获取正确的许可证";
	/**
	 * 许可证开始时间校验失败
	 */
	public String failStartTime = "许可证开始时间校验失败";
	/**
	 * 许可证已失效，请尽快联系厂商续期，以免对日常业务产生影响
	 */
	public String failEndTime = "许可证已失效，请尽快联系厂商续期，以免对日常业务产生影响";
	/**
	 * 许可证信息验证失败，请联系厂商重新获取正确的许可证
	 */
	public String noCustomer = "许可证信息验证失败，请联系厂商重新获取正确的许可证";

}
