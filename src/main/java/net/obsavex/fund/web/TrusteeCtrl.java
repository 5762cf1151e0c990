/*
 * Web controller for the trustee records and their certificates. Each action reads request
 * parameters, calls TrusteeService, and either returns a page under PATH or writes a JSON reply
 * through CtrlUtils. Failures are caught, printed, and sent back as a false success flag with a
 * message. The service and the authentication helper are set through setters and must be set
 * before any action runs.
 */
package net.obsavex.fund.web;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.util.ImportUtils;
import net.obsavex.fund.model.Trustee;
import net.obsavex.fund.model.TrusteeCertificate;
import net.obsavex.fund.service.TrusteeService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.x27.util.web.Page;

import org.apache.commons.lang.StringEscapeUtils;
import org.springframework.web.servlet.ModelAndView;

/**
 *
 * 该类是基金托管人信息录入界面Ctrl
 *
 */
public class TrusteeCtrl extends BaseCtrl {

    /**
     * View folder shared by the trustee grid page and the certificate page.
     */
    private static final String PATH = "pages/fund/manage";

    private TrusteeService trusteeService;

    public void setTrusteeService(TrusteeService trusteeService) {
        this.trusteeService = trusteeService;
    }

    private AuthenticationUtil authenticationUtil;

    public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
        this.authenticationUtil = authenticationUtil;
    }

    /**
     * 托管人信息grid页面
     */
    public ModelAndView list_view(HttpServletRequest req, HttpServletResponse res) {
        return CtrlUtils.getModelAndView(PATH, "trustee");
    }

    /***
     * 验证/修改的时候验证唯一性
     */
    public void isSingalTrusteeCode(HttpServletRequest req, HttpServletResponse res) {
        Map map = new HashMap();
        try {
            String code = req.getParameter("tuoGuanRenCode");
            String idstr = req.getParameter("idstr");
            // isUniqueCode reports a taken code by throwing. A normal return means the code is
            // free, and the reply is success false with data "0".
            trusteeService.isUniqueCode(code, idstr);
            map.put("success", new Boolean(false));
            map.put("data", "0");
        } catch (Exception e) {
            e.printStackTrace();
            // Only this exact message means the code is already taken, which gives success true
            // and data "1". Any other exception gives the same reply as a free code.
            if ("基金托管人代码已经存在".equals(e.getMessage())) {
                map.put("success", new Boolean(true));
                map.put("data", "1");
            } else {
                map.put("success", new Boolean(false));
                map.put("data", "0");
            }
        }
        CtrlUtils.putJSON(map, res);
    }

    /**
     * 保存托管人信息
     */
    public void save_do(HttpServletRequest req, HttpServletResponse res) {
        Trustee trustee = new Trustee();
        // The trustee sent to the service is whatever EditorUtils.convertObj writes into this new
        // instance from the request.
        EditorUtils.convertObj(req, trustee);
        boolean isSession = true;
        String msg = null;
        try {
            trusteeService.saveTrustee(trustee);
            msg = "保存成功";
        } catch (Exception ex) {
            ex.printStackTrace();
            // The exception's own message is shown to the user, so the service's validation text
            // reaches the page unchanged.
            msg = ex.getMessage();
            isSession = false;
        }
        CtrlUtils.putJSONResult(isSession, msg, res);
    }

    /**
     * 修改托管人信息
     */
    public void update_do(HttpServletRequest req, HttpServletResponse res) {
        Trustee trustee = new Trustee();
        // Builds the record the same way as save_do, so the request must carry the fields that
        // updateTrustee needs to identify the existing record.
        EditorUtils.convertObj(req, trustee);
        boolean isSession = true;
        String msg = null;
        try {
            trusteeService.updateTrustee(trustee);
            msg = "保存成功";
        } catch (Exception ex) {
            ex.printStackTrace();
            msg = ex.getMessage();
            isSession = false;
        }
        CtrlUtils.putJSONResult(isSession, msg, res);
    }

    /**
     * 列出所有托管人信息
     */
    public void list_do(HttpServletRequest req, HttpServletResponse res) {
        CtrlUtils.putJSONList(jsonConvert, trusteeService.findTrusteeList(), null, res);
    }

    /**
     * 托管人信息分页查询
     *
     * @param example 托管人信息过滤条件
     */
    public void listDo(HttpServletRequest req, HttpServletResponse res, Trustee example) {
        Page page = trusteeService.findTrusteePageByExample(example, CtrlUtils.getPageParam(req));
        CtrlUtils.putJSONPage(jsonConvert, page, null, res);
    }

    /**
     * 删除托管信息
     */
    public void delete_do(HttpServletRequest req, HttpServletResponse res) {
        boolean isSuccess = true;
        String msg = null;
        try {
            // The ids parameter is turned into a list by StrUtils.str2List before the batch
            // delete.
            trusteeService.deleteTrusteeByIds(StrUtils.str2List(req.getParameter("ids")));
            msg = "删除成功";
        } catch (X27Exception ex) {
            msg = ex.getMessage();
            isSuccess = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            msg = "删除失败";
            isSuccess = false;
        }
        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }

    /**
     * 证书维护页面
     */
    public ModelAndView list_view_certificate(HttpServletRequest req, HttpServletResponse res) {
        // The certificate page gets an empty model; its data is fetched later through
        // list_do_certificate.
        Map map = new HashMap();
        return CtrlUtils.getModelAndView(PATH, "certificate_keep", map);
    }

    public void list_do_certificate(HttpServletRequest req, HttpServletResponse res) {
        List list = trusteeService.findTrusteeCertificate();
        CtrlUtils.putJSONList(jsonConvert, list, null, res);
    }

    /**
     * 上传根证书
     */
    public void upload_rootcer_do(HttpServletRequest req, HttpServletResponse res) {
        String msg = "";
        boolean flag = false;
        // ImportUtils returns the uploaded file's bytes under "byte" and its original name under
        // "bytefileName".
        Map map = ImportUtils.uploadFieldProperties(req);
        byte[] uploadedStream = (byte[])map.get("byte");
        if (uploadedStream.length == 0) {
            msg = "请上传根证书文件!";
        } else {
            String fileName = (String)map.get("bytefileName");
            // The text after the last dot must be exactly lowercase "cer". "root.CER" is rejected,
            // and a name without a dot is compared as a whole.
            if (!"cer".equals(fileName.substring(fileName.lastIndexOf(".") + 1))) {
                msg = "上传的文件不是cer证书文件!";
            } else {
                String userName = authenticationUtil.getUserRealName();
                TrusteeCertificate trusteeCertificate = new TrusteeCertificate();
                // The stored name is display markup. The HTML-escaped file name and a
                // root-certificate tag are wrapped in a red font element.
                trusteeCertificate.setCertificateName("<font color='red'>" + StringEscapeUtils.escapeHtml(fileName) + "（根证书）" + "</font>");
                trusteeCertificate.setUploadUser(userName);
                trusteeCertificate.setUploadTime(getCurrTime());
                trusteeCertificate.setCertificateFile(uploadedStream);
                try {
                    trusteeService.saveRootCertificate(trusteeCertificate);
                    msg = "导入成功!";
                    flag = true;
                } catch (Exception e) {
                    msg = e.getMessage();
                    e.printStackTrace();
                }
            }
        }
        // flag becomes true only when saveRootCertificate returns without throwing. Both
        // validation failures keep it false and send their own message.
        CtrlUtils.putJSONResult(flag, msg, res);
    }

    public void delete_certificate_do(HttpServletRequest req, HttpServletResponse res) {
        boolean isSuccess = true;
        // idStr holds the id of the one certificate to delete.
        String certificateId = req.getParameter("idStr");
        String msg = "";
        try {
            trusteeService.deleteCertificate(certificateId);
            msg = "删除成功";
        } catch (Exception ex) {
            ex.printStackTrace();
            msg = "删除失败";
            isSuccess = false;
        }
        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }

    /**
     * 获取当前时间
     */
    private String getCurrTime() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // result is local time to the second, as yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }
}
