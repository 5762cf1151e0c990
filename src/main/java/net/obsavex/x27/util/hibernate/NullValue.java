/*
 * Pairs each of four constants with a Hibernate Type singleton, which is fixed at construction and
 * returned by getType.
 */
package net.obsavex.x27.util.hibernate;

import org.hibernate.type.BinaryType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.hibernate.type.TimestampType;
import org.hibernate.type.Type;

public enum NullValue {
	Long(LongType.INSTANCE), Binary(BinaryType.INSTANCE), Timestamp(
			TimestampType.INSTANCE), String(StringType.INSTANCE);

	private Type type;

	private NullValue(Type t) {
		this.type = t;
	}

	public Type getType() {
		return this.type;
	}
}
