package net.obsavex.fund.service;

/**
 * @Description : 体现基金图形数据的服务类
 */
public interface FundGraphDataService {

}
