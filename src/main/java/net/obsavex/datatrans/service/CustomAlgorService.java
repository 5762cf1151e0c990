package net.obsavex.datatrans.service;

/**
 * 定制算法接口
 *
 */
public interface CustomAlgorService {

}
