/*
 * Converts dom4j documents to and from byte arrays. Writing pretty-prints a document in a chosen
 * encoding, UTF-8 by default, into an in-memory buffer. Reading parses a byte array with a
 * SAXReader from createSAXReader, which turns off external entities and external DTD loading. Null
 * input yields null, and write or parse errors are rethrown as IllegalArgumentException.
 */
package net.obsavex.common.util;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

import system.io.FastByteArrayInputStream;
import system.io.FastByteArrayOutputStream;

public class DocumentUtils
{

	protected static final Logger log = Logger
			.getLogger(DocumentUtils.class);

	public static byte[] copyDocumentToByteArray(Document document)
	{
		return copyDocumentToByteArray(document, "UTF-8");
	}

	public static byte[] copyDocumentToByteArray(Document document,
			String encoding)
	{
		if (document == null)
		{
			return null;
		}

		FastByteArrayOutputStream bos = new FastByteArrayOutputStream();
		// Pretty-print adds indentation and newlines, so the bytes differ from a compact
		// serialization of the same tree; the encoding set here is also written into the XML
		// declaration.
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding(encoding);
		try
		{
			XMLWriter output = new XMLWriter(bos, format);

			output.write(document);
			// Closing flushes the writer's buffered output into bos, so bos must not be read
			// before this call.
			output.close();
		} catch (IOException ex)
		{
			ex.printStackTrace();
			throw new IllegalArgumentException(ex.getMessage());
		}
		return bos.toByteArray();
	}

	public static Document copyByteArrayToDocument(byte[] byteArray)
	{
		// Unlike the factory overload, an empty array also returns null instead of being handed to
		// the parser.
		if (byteArray == null || byteArray.length == 0)
		{
			return null;
		}
		Document document = null;
		SAXReader saxReader = createSAXReader(null);
		try
		{
			FastByteArrayInputStream stream = new FastByteArrayInputStream(
					byteArray, byteArray.length);
			document = saxReader.read(stream);
		} catch (DocumentException ex)
		{
			ex.printStackTrace();
			// The message holds the parser error followed by the whole input, decoded with the
			// platform default charset.
			throw new IllegalArgumentException(ex.getMessage()
					+ new String(byteArray));
		}
		return document;
	}

	public static Document copyByteArrayToDocument(byte[] byteArray,
			DocumentFactory factory)
	{
		if (byteArray == null)
		{
			return null;
		}
		Document document = null;
		SAXReader saxReader = createSAXReader(factory);
		try
		{
			FastByteArrayInputStream stream = new FastByteArrayInputStream(
					byteArray, byteArray.length);
			document = saxReader.read(stream);
		} catch (DocumentException ex)
		{
			ex.printStackTrace();
			throw new IllegalArgumentException(ex.getMessage()
					+ new String(byteArray));
		}
		return document;
	}

	/**
	 * A null factory gives a reader with dom4j's default document factory. If the parser rejects
	 * any of the three features, this method throws IllegalStateException.
	 */
	private static SAXReader createSAXReader(DocumentFactory factory)
	{
		SAXReader saxReader = (factory == null) ? new SAXReader()
				: new SAXReader(factory);
		try
		{
			saxReader.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			saxReader.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			saxReader.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);
		} catch (SAXException ex)
		{
			throw new IllegalStateException(ex.getMessage());
		}
		return saxReader;
	}
}
