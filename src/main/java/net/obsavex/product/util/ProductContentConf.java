/*
 * Reads XML resources from the classpath into dom4j documents and turns the root's child elements
 * into a list of key and description items. getConfList calls getDocument, which loads the
 * resource bytes and parses them through DocumentUtils. Both are reached through one lazily
 * created shared instance.
 */
package net.obsavex.product.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.common.util.DocumentUtils;

import org.apache.commons.io.IOUtils;
import org.dom4j.Document;
import org.dom4j.Element;

public class ProductContentConf
{
	private static ProductContentConf instance = null;
	
	private ProductContentConf()
	{
		
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ProductContentConf getInstance()
	{
		if (instance == null)
		{
			instance = new ProductContentConf();
		}
		return instance;
	}
	
	
	private Map<String, Document> documentMap = new HashMap<String, Document>();
	
	public Document getDocument(String filePath) 
	{
		
		if (documentMap.containsKey(filePath))
		{
			return documentMap.get(filePath);
		} 
		
    	// Class.getResourceAsStream resolves a path without a leading slash relative to this
    	// class's package. Any exception from reading or parsing is swallowed, and the method then
    	// returns null.
    	InputStream in = ProductContentConf.class.getResourceAsStream(filePath);
        try
        {
			byte[] byteArray = IOUtils.toByteArray(in);
			return DocumentUtils.copyByteArrayToDocument(byteArray);
		} 
        catch (Exception e)
		{
        	// missing or unreadable resource: fall through to null
		} 
        finally
        {
        	IOUtils.closeQuietly(in);
        }
        
        return null;
    }
	
	public List<ProductContentItemConf> getConfList(String filePath) 
	{
		Document document = getDocument(filePath);
        
        if (document == null)
        {
        	return null;
        }
        
        Element rootElement = document.getRootElement();
        
        if (rootElement == null)
        {
        	return null;
        }
        
        List<Element> elements = rootElement.elements();
        
        // Returns null, not an empty list, when the root has no child elements, so callers must
        // check for null.
        if (null == elements || 0  == elements.size())
        {
        	return null;
        }
        
        List<ProductContentItemConf> list = new ArrayList<ProductContentItemConf>();
        
        for (Element element : elements)
        {
        	// dom4j returns null for a missing attribute, so an item can carry a null key or desc.
        	// Items follow the order of the child elements in the document.
        	String key = element.attributeValue("key");
        	String desc = element.attributeValue("desc");
        	list.add(new ProductContentItemConf(key, desc));
        }
        
        return list;
    }
	
}
