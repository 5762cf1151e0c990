package net.obsavex.xbrl.ent.instance;

import java.util.List;

import net.obsavex.xbrl.ent.instance.log.InstanceLog;
import net.obsavex.xbrl.ent.instance.template.Tfact;

import org.codehaus.jackson.JsonNode;

/**
 * Writes template facts into an instance, in place.
 */
public interface InstanceWriteProcessor {

	InstanceReadProcessor getInstanceReaderProcessor();

	/**
	 * Upserts the facts: an item with an empty value removes its fact; tuples are written by fact
	 * id or order, or removed when marked so (before any other fact is written). Contexts and units
	 * are created as needed.
	 */
	void saveTfacts(List<Tfact> facts);

	/** saveTfacts for template facts posted as JSON (see InstanceWriteProcessorImpl). */
	void saveFactsByJson(JsonNode[] facts);

	/** Strips the id attribute of every item. */
	void removeFactId();

	/** Sets the instant of every instant context. */
	void updateContextInstantDate(String date);

	/** The changes made through this processor. */
	List<InstanceLog> getInstanceLogList();

	/** The instance as UTF-8 XML. */
	byte[] save();
}
