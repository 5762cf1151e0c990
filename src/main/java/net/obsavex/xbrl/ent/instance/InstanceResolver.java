package net.obsavex.xbrl.ent.instance;

import java.io.ByteArrayInputStream;
import java.util.List;

import net.obsavex.xbrl.core.QNameConstants;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.core.XbrlMessage;
import net.obsavex.xbrl.ent.exception.XbrlEntException;
import net.obsavex.xbrl.ent.taxonomy.TaxonomyReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;

/**
 * Parses instance bytes against a DTS. Without a DTS, the one the schemaRef names is read from
 * the taxonomy cache under cacheBase.
 */
public class InstanceResolver {

	private final XbrlInstance xbrlInstance;

	public InstanceResolver(TaxonomySet dts, byte[] content, String id, String cacheBase) {
		Document document = parse(content);
		if (dts == null) {
			dts = loadDts(schemaRefHref(document), cacheBase);
		}
		this.xbrlInstance = new XbrlInstance(id, dts, document, false);
	}

	public XbrlInstance getXbrlInstance() {
		return xbrlInstance;
	}

	public static Document parse(byte[] content) {
		if (content == null || content.length == 0) {
			throw new XbrlEntException("实例文档内容为空");
		}
		try {
			return new SAXReader().read(new ByteArrayInputStream(content));
		} catch (DocumentException e) {
			throw new XbrlEntException("实例文档解析失败: " + e.getMessage(), e);
		}
	}

	/** The DTS of an entry-point href, read through the shared taxonomy reader. */
	public static TaxonomySet loadDts(String href, String cacheBase) {
		if (href == null) {
			throw new XbrlEntException("实例文档没有分类标准入口(schemaRef)");
		}
		TaxonomyReader reader = TaxonomyReader.getInstance();
		synchronized (reader) {
			reader.setCacheBase(cacheBase);
			return reader.getTaxonomySet(href);
		}
	}

	private static String schemaRefHref(Document document) {
		Element schemaRef = document.getRootElement().element(
				new QName("schemaRef", Namespace.get(QNameConstants.LINK)));
		return schemaRef == null ? null
				: schemaRef.attributeValue(new QName("href", Namespace.get(QNameConstants.XLINK)));
	}

	// ===== validateInstance: the taxonomy side's validation (InstanceValidator) =====

	/** XBRL 2.1 checks of the instance, and calculation checks when calculation is true. */
	public static List<XbrlMessage> validateInstance(XbrlInstance instance, boolean calculation) {
		return InstanceValidator.validateInstance(instance, calculation);
	}
}
