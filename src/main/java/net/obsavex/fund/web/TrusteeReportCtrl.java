/*
 * Web controller for the trustee report records. Each action builds or queries reports through
 * TrusteeReportService and writes a JSON reply through CtrlUtils. Save and update link the report
 * to its trustee using the trustee id sent in the request. Failures are printed and returned as a
 * false flag with a message.
 */
package net.obsavex.fund.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.fund.model.Trustee;
import net.obsavex.fund.model.TrusteeReport;
import net.obsavex.fund.service.TrusteeReportService;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.x27.util.web.Page;

/**
 *
 * 该类是基金托管人报告信息配置界面Ctrl
 *
 */
public class TrusteeReportCtrl extends BaseCtrl {

    private TrusteeReportService trusteeReportService;

    public void setTrusteeReportService(TrusteeReportService trusteeReportService) {
        this.trusteeReportService = trusteeReportService;
    }

    /**
     * 保存托管人报告信息
     */
    public void save_do(HttpServletRequest req, HttpServletResponse res) {
        TrusteeReport trusteeReport = new TrusteeReport();
        EditorUtils.convertObj(req, trusteeReport);
        // The trustee parameter carries the owning trustee's id. The report gets a new Trustee
        // holding only that id, set after convertObj, so it replaces whatever trustee convertObj
        // may have set.
        String id = req.getParameter("trustee");
        Trustee trustee = new Trustee();
        trustee.setIdStr(id);
        trusteeReport.setTrustee(trustee);
        boolean isSession = true;
        String msg = null;
        try {
            trusteeReportService.saveTrusteeReport(trusteeReport);
            msg = "保存成功";
        } catch (Exception ex) {
            ex.printStackTrace();
            // The service's exception message is returned as is, so its validation text reaches
            // the user.
            msg = ex.getMessage();
            isSession = false;
        }
        CtrlUtils.putJSONResult(isSession, msg, res);
    }

    /**
     * 修改托管人报告信息
     */
    public void update_do(HttpServletRequest req, HttpServletResponse res) {
        TrusteeReport trusteeReport = new TrusteeReport();
        EditorUtils.convertObj(req, trusteeReport);
        // Same trustee linking as save_do; the report must again carry the owning trustee's id.
        String id = req.getParameter("trustee");
        Trustee trustee = new Trustee();
        trustee.setIdStr(id);
        trusteeReport.setTrustee(trustee);
        boolean isSession = true;
        String msg = null;
        try {
            trusteeReportService.updateTrusteeReport(trusteeReport);
            msg = "保存成功";
        } catch (Exception ex) {
            ex.printStackTrace();
            msg = ex.getMessage();
            isSession = false;
        }
        CtrlUtils.putJSONResult(isSession, msg, res);
    }

    /**
     * 列出所有托管人报告信息
     */
    public void list_do(HttpServletRequest req, HttpServletResponse res) {
        CtrlUtils.putJSONList(jsonConvert, trusteeReportService.findList(), null, res);
    }

    /**
     * 托管人报告信息分页查询
     *
     * @param example 托管人报告信息过滤条件
     */
    public void listDo(HttpServletRequest req, HttpServletResponse res, TrusteeReport example) {
        // The paging parameters come from the request, and the example's non-empty fields act as
        // filters.
        Page page = trusteeReportService.findTrusteeReportPageByExample(example, CtrlUtils.getPageParam(req));
        CtrlUtils.putJSONPage(jsonConvert, page, null, res);
    }

    /**
     * 删除托管报告信息
     */
    public void delete_do(HttpServletRequest req, HttpServletResponse res) {
        boolean isSuccess = true;
        String msg = null;
        try {
            // Unlike trustee deletion, every exception here, including service messages, is
            // reduced to one fixed failure text.
            trusteeReportService.deleteTrusteeReportByIds(StrUtils.str2List(req.getParameter("ids")));
            msg = "删除成功";
        } catch (Exception ex) {
            ex.printStackTrace();
            msg = "删除失败";
            isSuccess = false;
        }
        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }

}
