package net.obsavex.xbrl.ent.adapter;

/**
 * Footnote number of a concept.
 */
public interface NoteNumberInterface {

	String getNoteNO();
}
