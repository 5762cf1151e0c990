/*
 * Maps attachment file types to a numeric-string id, a dotted file extension and an upper-case
 * label, with linear lookups by id or by extension.
 */
package net.obsavex.report.model;

public enum AttachmentTypeEnum { 
	JPG("1", ".jpg", "JPG"),
	PDF("2", ".pdf", "PDF"),
	XLS("3", ".xls", "XLS"),
	XLSX("4", ".xlsx", "XLSX"),
	DOC("5", ".doc", "DOC"),
	DOCX("6", ".docx", "DOCX");
	
	/**
	 * Returns the constant whose id matches, e.g. "2" gives PDF; unknown ids give null.
	 */
	public static AttachmentTypeEnum parse(String id) {
		AttachmentTypeEnum[] ates = values();
		for (AttachmentTypeEnum ate : ates) {
			if(id.equals(ate.getId())) {
				return ate;
			}
		}

		return null;
	}
	
	/**
	 * Matches the dotted extension exactly and case-sensitively: ".pdf" gives PDF, "pdf" or ".PDF"
	 * give null.
	 */
	public static AttachmentTypeEnum parseHouZhui(String value) {
		AttachmentTypeEnum[] ates = values();
		for (AttachmentTypeEnum ate : ates) {
			if(value.equals(ate.getValue())) {
				return ate;
			}
		}

		return null;
	}
	
	private String id;
	
	private String value;
	
	private String name;
 
    private AttachmentTypeEnum(String id, String value, String name) {  
        this.id = id;
        this.value = value;
        this.name = name;
    }

	public String getId() {
		return id;
	}

	/**
	 * Each constant is one shared instance, so these setters change what every caller and later
	 * lookup sees.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
    
    
}
