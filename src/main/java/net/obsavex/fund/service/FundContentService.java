package net.obsavex.fund.service;

import java.util.List;

import net.obsavex.fund.model.FundContent;
import net.obsavex.fund.model.FundPageItem;
import net.obsavex.fund.util.FundContentPeriodEnum;

/**
 * @Description : 基金内容服务类
 */
public interface FundContentService {
    /**
     * 根据请求取得对应的基金内容
     *
     * @param reqStr
     * @param tableContent
     * @return
     */
    public List<FundContent> findByReq(String reqStr, String tableContent);

    /**
     * 取得页面配置项树，并填入已保存的基金内容值
     *
     * @param fpEnum
     * @param fundId
     * @return
     *
     */
    public List<FundPageItem> find_list(FundContentPeriodEnum fpEnum, String fundId);

    /**
     * 保存基金内容的数据
     *
     * @param fundContentList 基金数据内容
     *
     */
    public void saveList(List<FundContent> fundContentList);
}
