package net.obsavex.datatrans.algo.model;

/**
 * 功能描述：计算模板priority对象
 */
public class PriorityModel extends ElementModel {

}
