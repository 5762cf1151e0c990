package net.obsavex.common.template.model;

/**
 * 养老保险类型模板
 * 
 */
public class PensionTemplate extends Template {

}
