package net.obsavex.datatrans.service;

/**
 * 中英文程序处理
 */
public interface Interface {
}
