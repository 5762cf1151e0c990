package net.obsavex.common.template.file;

/**
 * 模板文件类型
 *
 */
public enum TemplateFileEnum {
	/**
	 * excelConfig shares the value "excel" with excel, which is declared first, so parse("excel")
	 * always yields excel and never excelConfig.
	 */
	menu("menu", ".xml"), word("word", ".docx"), excel("excel", ".xlsx"), wordZy("wordZy", ".docx"), wordEn("wordEn",
			".docx"), wordEnZy("wordEnZy", ".docx"), excelConfig("excel", ".xml");

	/** The value */
	private String value = null;
	private String suffix = null;

	/**
	 * Instantiates a new template file type.
	 *
	 * @param value
	 *            the value
	 * @param suffix
	 *            the file suffix
	 */
	TemplateFileEnum(String value, String suffix) {
		this.value = value;
		this.suffix = suffix;
	}

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue() {
		return this.value;
	}

	public String getSuffix() {
		return this.suffix;
	}

	/**
	 * Parses the value into the first matching template file type.
	 *
	 * @param value
	 *            the value
	 * @return the template file type, or null if none matches
	 */
	public static TemplateFileEnum parse(String value) {
		TemplateFileEnum[] tfes = values();
		for (TemplateFileEnum tfe : tfes) {
			// Declaration order decides between duplicate values; a null value matches nothing and
			// yields null.
			if (tfe.value.equals(value)) {
				return tfe;
			}
		}
		return null;
	}

	/**
	 * Null gives false; only wordZy and wordEnZy give true.
	 */
	public static boolean isWordZyOrEnZy(TemplateFileEnum t) {
		if (t == null) {
			return false;
		} else {
			switch (t) {
			case wordZy:
				return true;
			case wordEnZy:
				return true;
			}
			return false;
		}
	}
}
