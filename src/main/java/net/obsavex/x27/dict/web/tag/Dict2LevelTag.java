/*
 * JSP tag that writes a two-level dictionary as the JSON array built by
 * JSONTool.assembleArray2Level4Dict. doStartTag resolves the OSCache administrator bean
 * dictTagCache and the provider bean named by providerName, and fills in a default period.
 * doEndTag reads the cache under the key providerName, asks the provider on a miss, stores the
 * result and writes it to the page.
 */
package net.obsavex.x27.dict.web.tag;

import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.util.Collection;

import net.obsavex.x27.dict.service.Dict2LevelProvider;
import net.obsavex.x27.util.web.BaseTag;
import net.obsavex.x27.util.web.JSONTool;
import net.obsavex.x27.util.web.TagUtils;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class Dict2LevelTag extends BaseTag {
    private String providerName;

    private Dict2LevelProvider dict2LevelProvider;

    private GeneralCacheAdministrator dictTagCache;

    /**
     * Cache refresh period in seconds, held as text; null or empty becomes "-1", which turns
     * caching off.
     */
    private String period;

    @Override
    public int doStartTag() {
        // A blank or null providerName fails here with IllegalArgumentException before any bean
        // lookup.
        Assert.hasText(providerName);

        dictTagCache = (GeneralCacheAdministrator) this
                .getWebApplicationContext().getBean("dictTagCache");
        period = StringUtils.defaultIfEmpty(period, "-1");
        dict2LevelProvider = (Dict2LevelProvider) this
                .getWebApplicationContext().getBean(providerName);
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() {
        Collection dictList = null;
        boolean needPutInCache = true;
        // A non-numeric period throws NumberFormatException at this point.
        int periodNum = Integer.parseInt(period);

        // "0" means the cached entry never expires; a negative period disables caching
        if (periodNum == 0) {
            periodNum = Integer.MAX_VALUE;
        }

        if (periodNum > 0) {
            try {
                dictList = (Collection) dictTagCache.getFromCache(providerName,
                        periodNum);
                // A non-null hit avoids a second store; a miss or a stale entry raises
                // NeedsRefreshException and leaves dictList null.
                if (dictList != null) {
                    needPutInCache = false;
                }
            } catch (NeedsRefreshException e) {
            }
        }

        // After NeedsRefreshException, OSCache expects this thread to either put a value or cancel
        // the update for the key; the finally block cancels when the provider throws or returns
        // null.
        if (dictList == null) {
            try {
                dictList = dict2LevelProvider.provideDictCollect();
            } finally {
                if (dictList == null && periodNum > 0) {
                    dictTagCache.cancelUpdate(providerName);
                }
            }
        }
        // A null result from the provider stops here, after the pending cache update has been
        // cancelled.
        Assert.notNull(dictList);

        if (periodNum > 0 && needPutInCache) {
            dictTagCache.putInCache(providerName, dictList);
        }

        TagUtils.pageContextWrite(this.pageContext, JSONTool
                .assembleArray2Level4Dict(dictList));
        return EVAL_PAGE;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
