/*
 * Namespace URI strings, used to build dom4j names in Fact and SchemaRef, together with qizx
 * QNames that are built once from them.
 */
package net.obsavex.xbrl.core;

import system.qizx.api.QName;
import system.qizx.xdm.IQName;

/**
 * Well-known XBRL names.
 */
public class QNameConstants {

	public static final String XBRLI = "http://www.xbrl.org/2003/instance";
	public static final String LINK = "http://www.xbrl.org/2003/linkbase";
	public static final String XLINK = "http://www.w3.org/1999/xlink";
	public static final String ISO4217 = "http://www.xbrl.org/2003/iso4217";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	/** Data type registry numeric types. */
	public static final String NUM = "http://www.xbrl.org/dtr/type/numeric";

	/**
	 * Item types are in the xbrli namespace except percentItemType, which is built from the
	 * registry namespace NUM; pure and shares are xbrli names as well.
	 */
	public static final QName integerItemType = IQName.get(XBRLI, "integerItemType");
	public static final QName decimalItemType = IQName.get(XBRLI, "decimalItemType");
	public static final QName numPercentItemType = IQName.get(NUM, "percentItemType");
	public static final QName pure = IQName.get(XBRLI, "pure");
	public static final QName shares = IQName.get(XBRLI, "shares");
}
