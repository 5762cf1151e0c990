/*
 * Reads and writes fund content values through an injected FundContentManager, and merges saved
 * values into the page item tree supplied by FundContentConfig. saveList turns each item into a
 * delete, insert or update, while find_list walks the configured tree with pushValue, matching
 * each node's link name against the saved contents.
 */
package net.obsavex.fund.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsavex.fund.manager.FundContentManager;
import net.obsavex.fund.model.FundContent;
import net.obsavex.fund.model.FundPageItem;
import net.obsavex.fund.service.FundContentService;
import net.obsavex.fund.util.FundContentConfig;
import net.obsavex.fund.util.FundContentPeriodEnum;

import org.apache.commons.lang.StringUtils;

/**
 * @Description : 基金内容服务实现类
 */
public class FundContentServiceImpl implements FundContentService {
	/**
	 * Set through the setter and dereferenced by every method, so calls made before injection
	 * throw NullPointerException.
	 */
	private FundContentManager fundContentManager;


	public void setFundContentManager(FundContentManager fundContentManager) {
		this.fundContentManager = fundContentManager;
	}


	public FundContentManager getFundContentManager() {
		return fundContentManager;
	}

	public List<FundContent> findByReq(String idStr, String type){

		return fundContentManager.findByReq(idStr, type);
	}



    /* (non-Javadoc)
     * @see net.obsavex.fund.service.FundContentService#saveList(java.util.List)
     */
    @Override
    public void saveList(List<FundContent> fundContentList) {
        // A null or empty list is a no-op rather than an error.
        if (fundContentList == null || fundContentList.size() == 0) {
            return;// 列表为空，不保存
        }
        for (FundContent fundContent : fundContentList) {
            // 空值时，删除
            if (StringUtils.isBlank(fundContent.getValue())) {
                // A blank value means clearing: a row that already has an id is deleted, and one
                // without an id is skipped, so value "" with id "7" deletes row 7, while value ""
                // with id "" writes nothing.
                if(!StringUtils.isBlank(fundContent.getIdStr())){
                    fundContentManager.deleteById(fundContent.getIdStr());
                }
                continue;
            }
            // 新增
            if (StringUtils.isBlank(fundContent.getIdStr())) {
                // A non-blank value with no id becomes a new row; otherwise the existing row is
                // updated.
                fundContentManager.save(fundContent);
                continue;
            }
            // 更新
            fundContentManager.update(fundContent);
        }
    }

    /**
    *
    * @Description :
    * 取得页面配置项树，并填入已保存的基金内容值
    * @param fpEnum
    * @param fundId
    * @return
    */
    @Override
    public List<FundPageItem> find_list(FundContentPeriodEnum fpEnum,
            String fundId) {
        // Returns null, not an empty list, when either argument is missing.
        if (fpEnum == null || fundId == null) {
            return null;
        }
        // 加载配置
        FundContentConfig config = FundContentConfig.getInstance();
        Map<String, FundContent> fundContentMap = fundContentManager.findAllItems(fpEnum.getValue(), fundId);
        List<FundPageItem> fundPageItemList = config.getFundPageItem(fpEnum);
        List<FundPageItem> newList = new ArrayList<FundPageItem>();
        for (FundPageItem fundPageItem : fundPageItemList) {
            // Top-level results are added as returned, so a null entry from the configuration
            // stays in the list, unlike children inside pushValue.
            fundPageItem = pushValue(fundPageItem, fundContentMap);
            newList.add(fundPageItem);
        }
        return newList;
    }

    private FundPageItem pushValue(FundPageItem fpi, Map<String, FundContent> fundContentMap) {
        if (fpi == null || fundContentMap == null) {
            return fpi;
        }
        List<FundPageItem> children = fpi.getItemList();
        String conceptId = fpi.getLinkName();
        if (StringUtils.isNotBlank(conceptId)) {
            FundContent fundContent = fundContentMap.get(conceptId);
            if (fundContent != null) {
                // The value and id go onto a clone, so the node held by the configuration is not
                // changed.
                fpi = fpi.clone();
                fpi.setValue(fundContent.getValue());
                fpi.setId(fundContent.getIdStr());
            }
        }
        // Children are read before any clone and rebuilt recursively, with null results dropped;
        // the node is cloned again so the new child list is set only on the copy.
        if (children != null && children.size() > 0) {
            List<FundPageItem> newChildren = new ArrayList<FundPageItem>();
            for (FundPageItem fundPageItem : children) {
                fundPageItem = pushValue(fundPageItem, fundContentMap);
                if (fundPageItem != null) {
                    newChildren.add(fundPageItem);
                }
            }
            fpi = fpi.clone();
            fpi.setItemList(newChildren);
            return fpi;
        }
        return fpi;
    }
}
