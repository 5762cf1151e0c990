package net.obsavex.xbrl.ent.instance.log;

/**
 * Kind of change a write processor made to a fact.
 */
public enum InstanceLogTypeEnum {
	add, update, delete
}
