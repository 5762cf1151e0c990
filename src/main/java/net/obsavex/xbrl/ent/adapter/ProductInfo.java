package net.obsavex.xbrl.ent.adapter;

/**
 * Product data used when contexts are written: entity identifier, share classes (level "1".."4"
 * ↔ segment identifier "A".."D"), transition data and decimals.
 */
public interface ProductInfo {

	String getIdentifierValue();

	/** Identifier of the product before its transition; null when it has none. */
	String getIdentifierValueZXQ();

	/** Transition date "yyyy-MM-dd"; null when the product has none. */
	String getTransitionDate();

	/** A product with both a pre-transition identifier and a transition date. */
	boolean isTransitionProduct();

	void addClassInfo(String level, String identifier, String shortName, String code);

	void addClassInfo_zxq(String level, String identifier, String shortName, String code);

	/** Share-class code of a level; scenario "ZXQ" reads the pre-transition classes. */
	String getCodeByLevel(String level, String scenario);

	/** Level of the share class with the given identifier (segment). */
	String getClassInfoLevelByLevel(String identifier, String scenario);

	/** Identifier (segment) of the share class of a level. */
	String getClassInfoIdentifierByLevel(String level, String scenario);

	DecimalsParam getDecimalsParam();
}
