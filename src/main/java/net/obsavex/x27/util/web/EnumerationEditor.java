/*
 * Binds request text to an Enumeration: null or empty text binds null, and other text goes to the
 * Enumeration constructor.
 */
package net.obsavex.x27.util.web;

import java.beans.PropertyEditorSupport;

import net.obsavex.x27.dict.model.Enumeration;

import org.apache.commons.lang.StringUtils;

public class EnumerationEditor extends PropertyEditorSupport {
	
	public void setAsText(String text){
		if(StringUtils.isEmpty(text))
			super.setValue(null);
		else
			super.setValue(new Enumeration(text));
	}
	
	public String getAsText(){
		// Converting back to text is not supported and always throws.
		throw  new IllegalArgumentException("invalid status");
	}
}
