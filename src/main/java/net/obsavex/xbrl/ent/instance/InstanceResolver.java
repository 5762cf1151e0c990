/*
 * Parses raw instance bytes into an XbrlInstance against a given TaxonomySet, once, at
 * construction, and hands that instance out unchanged. Validation is passed straight to
 * InstanceValidator.
 */
package net.obsavex.xbrl.ent.instance;

import java.util.List;

import net.obsavex.common.util.DocumentUtils;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.core.XbrlMessage;
import net.obsavex.xbrl.ent.exception.XbrlEntException;

import org.dom4j.Document;

/**
 * Parses instance bytes against a DTS.
 */
public class InstanceResolver {

	private final XbrlInstance xbrlInstance;

	/**
	 * Parsing happens here, so empty content fails in the constructor with XbrlEntException rather
	 * than later on first use.
	 */
	public InstanceResolver(TaxonomySet dts, byte[] content, String id, String cacheBase) {
		this.xbrlInstance = new XbrlInstance(id, dts, parse(content), false);
	}

	public XbrlInstance getXbrlInstance() {
		return xbrlInstance;
	}

	/**
	 * A null Document from DocumentUtils becomes an XbrlEntException, so the XbrlInstance
	 * constructor is never given null.
	 */
	private static Document parse(byte[] content) {
		Document document = DocumentUtils.copyByteArrayToDocument(content);
		if (document == null) {
			throw new XbrlEntException("实例文档内容为空");
		}
		return document;
	}

	/** XBRL 2.1 checks of the instance, and calculation checks when calculation is true. */
	public static List<XbrlMessage> validateInstance(XbrlInstance instance, boolean calculation) {
		return InstanceValidator.validateInstance(instance, calculation);
	}
}
