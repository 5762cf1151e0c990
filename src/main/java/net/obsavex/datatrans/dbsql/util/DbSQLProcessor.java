/*
 * Subclasses DBProcessor without adding members, so it behaves identically.
 */
package net.obsavex.datatrans.dbsql.util;

import net.obsavex.datatrans.DBProcessor;

public class DbSQLProcessor extends DBProcessor {

}
