package net.obsavex.fund.service.impl;

import net.obsavex.fund.service.FundGraphDataService;

/**
 * @Description : 基金图形数据服务实现类
 */
public class FundGraphDataServiceImpl implements FundGraphDataService {

}
