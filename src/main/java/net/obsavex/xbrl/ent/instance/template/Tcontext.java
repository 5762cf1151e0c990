package net.obsavex.xbrl.ent.instance.template;

/**
 * Context of a template fact: relative period (0 = report period, -1 the one before, ...),
 * segment (share class "A".., or another member string) and scenario ("ZXQ"/"ZXH").
 */
public interface Tcontext {

	int getContextType();

	void setContextType(int contextType);

	String getSegment();

	void setSegment(String segment);

	String getScenario();

	Tcontext clone();
}
