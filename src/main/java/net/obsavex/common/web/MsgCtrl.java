/*
 * Answers a page poll with a JSON object that always has success true and, when the license ends
 * within 15 days, a "msg" warning. view builds the map and asks getLicenseMsg for the text.
 * getLicenseMsg turns the milliseconds left into days, hours or minutes.
 * getLicenseResidualMaturity gets those milliseconds by taking the end time from LicenseCheck and
 * subtracting the current clock.
 */
package net.obsavex.common.web;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.x27.core.util.LicenseCheck;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * MsgCtrl:提供产品的特殊信息，如即将到期的提示等
 *
 */
public class MsgCtrl extends BaseCtrl {
    public static final Logger log = Logger.getLogger(MsgCtrl.class);

    /**
     * 查看产品的特殊信息
     *
     * @param req
     * @param res
     */
    public void view(HttpServletRequest req, HttpServletResponse res) {
        Map<String, Object> msgMap = new HashMap<String, Object>();
        msgMap.put("success", true);

        //获取即将到期的提示信息
        String licenseMsg = getLicenseMsg();
        // The "msg" key is added only when a warning exists, so the client must treat a missing
        // key as no warning.
        if (StringUtils.isNotBlank(licenseMsg)) {
            msgMap.put("msg", licenseMsg);
        }
        CtrlUtils.putJSON(msgMap, res);
    }

    /**
     * 运行15天内提示，格式为：产品许可证将在XX后到期，请尽快联系厂商以免影响日常业务。
     *
     * @return
     */
    private String getLicenseMsg() {
        //剩余时间(毫秒)
        long licenseResidualMaturity = getLicenseResidualMaturity();
        // Zero means LicenseCheck reported no end time, so no warning is built.
        if (licenseResidualMaturity != 0) {
            //获取有效天数
            long day = licenseResidualMaturity / 1000 / 60 / 60 / 24;
            if (day <= 15) {
                StringBuffer licenseMsg = new StringBuffer();
                licenseMsg.append("产品许可证将在");
                //大于1天显示天，否则显示小时或分钟
                if (day > 1) {
                    //转换为Int类型
                    licenseMsg.append(new Long(day).intValue());
                    licenseMsg.append("天");
                } else {
                    long hours = licenseResidualMaturity / 1000 / 60 / 60;
                    if (hours > 1) {
                        //转换为Int类型
                        licenseMsg.append(new Long(hours).intValue());
                        licenseMsg.append("小时");
                    } else {
                        // Reached when under two hours remain. For example, 90 minutes gives hours
                        // = 1 and prints 90 minutes.
                        long minutes = licenseResidualMaturity / 1000 / 60;
                        licenseMsg.append(new Long(minutes).intValue());
                        licenseMsg.append("分钟");
                    }
                }
                licenseMsg.append("后到期，请尽快联系厂商以免影响日常业务。");
                return licenseMsg.toString();
            }
        }
        return null;
    }

    /**
     * 获取有效期到期的剩余时间
     *
     * @return
     */
    private long getLicenseResidualMaturity() {
        long endTimeMillis = LicenseCheck.getInstance().getEndTimeMillis();
        // An end time of 0 is passed on as 0 rather than subtracted from now, which keeps the "no
        // end time" meaning for getLicenseMsg.
        if (endTimeMillis == 0) {
            return 0;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            return endTimeMillis - currentTimeMillis;
        }
    }
}
