/*
 * Handles admin requests for dictionaries and the enumerations inside them. Methods with the _new
 * suffix answer AJAX calls by writing JSON through CtrlUtils. The camelCase methods return
 * ModelAndView pages under PATH and, when an X27Exception occurs, show the form again with a
 * message map. Both sets rely on dictService and enumService, which are set through setters and
 * must be present before any handler runs. Every enum code is stored with the owning dictionary's
 * code and a hyphen in front of it.
 */
package net.obsavex.x27.dict.web;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.x27.dict.model.Dict;
import net.obsavex.x27.dict.model.Enums;
import net.obsavex.x27.dict.service.DictService;
import net.obsavex.x27.dict.service.EnumService;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

public class DictCtrl extends BaseCtrl {
    public static final Logger log = Logger.getLogger(DictCtrl.class);
    
    /**
     * Directory prefix for every view name this controller returns, JSON and page handlers alike.
     */
    private final static String PATH = "pages_broker/dict";
    
    
    //字典列表View
    public ModelAndView list_view_new(HttpServletRequest req,
            HttpServletResponse res) {
        // Renders only the list page shell; its rows are fetched by a separate call to
        // list_do_new.
        return CtrlUtils.getModelAndView(PATH, "dict_list_new");
    }
    
    /**
     * Both code and name come straight from the request and may be null; dictService.findList
     * decides how an absent filter is treated.
     */
    public void list_do_new(HttpServletRequest req, HttpServletResponse res) {
        String code = req.getParameter("code");
        String name = req.getParameter("name");
        
        List dictList = dictService.findList(code, name);
        
        // Each returned Dict has its enum list set to null before serialisation, so the JSON
        // carries only dictionary fields and no nested enums.
        Iterator iter = dictList.iterator();
        while (iter.hasNext()) {
            Dict element = (Dict)iter.next();
            //不查询出枚举的详细值
            element.setEnumList(null);
        }
        CtrlUtils.putJSONList(jsonConvert, dictList, null, res);
    }

    // 新增字典
    public void save_dict_do_new(HttpServletRequest req, HttpServletResponse res) {
        Dict param = new Dict();
        // Copies matching request parameters onto the new Dict through EditorUtils.
        EditorUtils.convertObj(req, param);
        
        boolean isSuccess = true;
        String msg = "";
        // Only X27Exception is turned into a failure result with its message; any other exception
        // leaves this method without writing a JSON result.
        try {
            dictService.save(param);
            msg = "新增成功";
        } catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        }

        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }
    
    //修改字典View
    public ModelAndView update_dict_view_new(HttpServletRequest req,
            HttpServletResponse res, Dict param) {
        Map map = new HashMap();
        // When the request carries little more than an id, the bound Dict has no code or enum
        // list, so the full record is loaded by getIdStr(); a fully populated param is shown
        // unchanged.
        if (param.getCode() == null || param.getEnumList() == null) {
            param = dictService.findById(param.getIdStr());
        }
        map.put("dict", param);
        return CtrlUtils.getModelAndView(PATH, "dict_update_new", map);
    }
    
    //修改字典
    public void update_dict_do_new(HttpServletRequest req,
            HttpServletResponse res) {
        
        Dict param = new Dict();
        // Same binding as on save; updateByParam receives only the fields present in the request.
        EditorUtils.convertObj(req, param);
        
        boolean isSuccess = true;
        String msg = "";
        
        try {
            dictService.updateByParam(param);
            msg = "修改成功";
        } catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        }
        
        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }
    
    //删除字典
    public void delete_dict_new(HttpServletRequest req, HttpServletResponse res) {
        // ids is a delimited string turned into a list by StrUtils.str2List; success is reported
        // unconditionally because nothing here catches a failure.
        dictService.deleteByIds(StrUtils.str2List(req.getParameter("ids")));
        
        CtrlUtils.putJSONResult(true, "删除成功", res);
    }
    
    //新增枚举
    public void save_enum_do_new(HttpServletRequest req, HttpServletResponse res) {
        // groupId names the parent dictionary and code1 carries the enum's own suffix, so a
        // dictionary coded SEX and code1 M give the stored code SEX-M.
        Dict dict = dictService.findById(req.getParameter("groupId"));
        Enums param = new Enums();
        EditorUtils.convertObj(req, param);
        param.setCode(dict.getCode() + "-" + req.getParameter("code1"));

        boolean isSuccess = true;
        String msg = "";
        try {
            // The parent id is passed separately so that the service can attach the new enum to
            // its dictionary.
            dictService.saveEnum(param, dict.getIdStr());
            msg = "新增成功";
        } catch (X27Exception ex) {
            isSuccess = false;
            msg = ex.getMessage();
        }

        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }

    //修改枚举View
    public ModelAndView update_enum_view_new(HttpServletRequest req,
            HttpServletResponse res, Enums param) {
        Map map = new HashMap();
        // A bound Enums without a code means only enumId was sent, so the stored enum is loaded;
        // its parent dictionary then comes from the enum itself.
        if (param.getCode() == null) {
            param = enumService.findById(req.getParameter("enumId"));
        }
        map.put("dict", param.getDict());
        map.put("dictEnum", param);
        return CtrlUtils.getModelAndView(PATH, "enum_update", map);
    }
    
    //字典下的枚举列表JSON
    public void update_viewJSON_new(HttpServletRequest req, HttpServletResponse res) {
        String groupId = req.getParameter("groupId");
        Dict param = dictService.findById(groupId);
        // Writes only the enum list of the dictionary named by groupId, not the dictionary's own
        // fields.
        CtrlUtils.putJSONList(jsonConvert, param.getEnumList(), null, res);
    }
    
    //字典信息JSON
    public void update_dictViewJSON_new(HttpServletRequest req, HttpServletResponse res) {
        String groupId = req.getParameter("groupId");
        Dict param = dictService.findById(groupId);
        // Writes the dictionary object itself through putJSONListByModel, which lets the edit form
        // load the dictionary fields.
        CtrlUtils.putJSONListByModel(jsonConvert, param, null, res);
    }
    
    //修改枚举
    public void update_enum_do_new(HttpServletRequest req,
            HttpServletResponse res) {
        Enums param = new Enums();
        EditorUtils.convertObj(req, param);
        // The parent is looked up again from groupId, and the code is rebuilt from the dictionary
        // code plus code1, just as on save.
        Dict dict = dictService.findById(req.getParameter("groupId"));

        param.setCode(dict.getCode() + "-" + req.getParameter("code1"));
        // The parent is set explicitly rather than taken from request binding, so updateEnum
        // always sees the dictionary named by groupId.
        param.setDict(dict);
        boolean isSuccess = true;
        String msg = "";
        
        try {
            dictService.updateEnum(param);
            msg = "修改成功";
        } catch (X27Exception e) {
            isSuccess = false;
            msg = e.getMessage();
        }
        CtrlUtils.putJSONResult(isSuccess, msg, res);
    }
    
    //删除枚举
    public void delete_enum_new(HttpServletRequest req, HttpServletResponse res) {
        // Enums are removed through enumService by id list, while dictionaries are removed through
        // dictService.
        enumService.deleteByIdList(StrUtils.str2List(req.getParameter("ids")));
        
        CtrlUtils.putJSONResult(true, "删除成功", res);
    }

    /**
     * Injected through setDictService; every handler dereferences it without a null check.
     */
    private DictService dictService;

    /**
     * Injected through setEnumService; used only for enum lookups and for deleting lists of enums.
     */
    private EnumService enumService;

    public void setDictService(DictService dictService) {
        this.dictService = dictService;
    }

    public void setEnumService(EnumService enumService) {
        this.enumService = enumService;
    }
    
    public ModelAndView listView(HttpServletRequest req,
            HttpServletResponse res) {
        // Page version of the list; its data is filled by listDo.
        return CtrlUtils.getModelAndView(PATH, "dict_list");
    }
    /**
     * 查询字典列表(不含枚举值)
     */
    public void listDo(HttpServletRequest req, HttpServletResponse res) {
        String code = req.getParameter("code");
        String name = req.getParameter("name");
        // Same filtering and enum stripping as list_do_new; both paths must be changed together.
        List dictList = dictService.findList(code, name);
        
        Iterator iter = dictList.iterator();
        while (iter.hasNext()) {
            Dict element = (Dict)iter.next();
            //不查询出枚举的详细值
            element.setEnumList(null);
        }
        CtrlUtils.putJSONList(jsonConvert, dictList, null, res);
    }
    
    public ModelAndView saveDictView(HttpServletRequest req,
            HttpServletResponse res, Dict param) {

        Map map = new HashMap();
        // Exposes the given Dict as "dict" so that a form shown after a failed save keeps the
        // values the user submitted.
        map.put("dict", param);
        return CtrlUtils.getModelAndView(PATH, "dict_save", map);
    }
    
    
    public ModelAndView saveDictDo(HttpServletRequest req,
            HttpServletResponse res) {
        
        Dict param = new Dict();
        EditorUtils.convertObj(req, param);

        try {
            dictService.save(param);
        } catch (X27Exception ex) {
            // On failure the save form is shown again with the submitted Dict and the message map
            // from CtrlUtils.getMsgMap.
            return this.saveDictView(req, res, param).addAllObjects(CtrlUtils.getMsgMap(ex.getMessage()));
        }

        // On success the edit page is shown; updateDictView loads the record by param's id if code
        // or enum list is still null.
        return this.updateDictView(req, res, param);
    }
    
    
    public ModelAndView updateDictView(HttpServletRequest req,
            HttpServletResponse res, Dict param) {
        Map map = new HashMap();
        // Same reload rule as update_dict_view_new, but the page rendered is dict_update.
        if (param.getCode() == null || param.getEnumList() == null) {
            param = dictService.findById(param.getIdStr());
        }
        map.put("dict", param);
        return CtrlUtils.getModelAndView(PATH, "dict_update", map);
    }
    
    
    
    public ModelAndView updateDictDo(HttpServletRequest req,
            HttpServletResponse res) {
        
        Dict param = new Dict();
        EditorUtils.convertObj(req, param);
        
        try {
            dictService.updateByParam(param);
        } catch (X27Exception ex) {
            // Success and failure both end on the edit page; only a failure adds the message map.
            return this.updateDictView(req, res, param).addAllObjects(CtrlUtils.getMsgMap(ex.getMessage()));
        }
        return this.updateDictView(req, res, param);
    }
    
    public ModelAndView detail(HttpServletRequest req,
            HttpServletResponse res) {
        Map map = new HashMap();

        // dictId names the record shown read-only on the detail page.
        Dict dict = dictService.findById(req.getParameter("dictId"));
        
        map.put("dict", dict);
        return CtrlUtils.getModelAndView(PATH, "dict_detail", map);
    }
    
    public ModelAndView deleteDict(HttpServletRequest req,
            HttpServletResponse res) {
        dictService.deleteDictById(req.getParameter("dictId"));
        // After the delete the list page shell is returned, and its rows are loaded afresh by
        // listDo.
        return listView(req, res);
    }
    
    public ModelAndView saveEnumView(HttpServletRequest req,
            HttpServletResponse res, Enums param) {
        Map map = new HashMap();
        // The parent is loaded from dictId so that the enum form can show which dictionary it
        // belongs to.
        Dict dict = dictService.findById(req.getParameter("dictId"));
        map.put("dict", dict);
        map.put("dictEnum", param);
        return CtrlUtils.getModelAndView(PATH, "enum_save", map);
    }
    
    public ModelAndView saveEnumDo(HttpServletRequest req,
            HttpServletResponse res) {
        Dict dict = dictService.findById(req.getParameter("dictId"));
        Enums param = new Enums();
        EditorUtils.convertObj(req, param);
        // Unlike save_enum_do_new, the suffix here comes from the bound code field, which is then
        // replaced by dict code, hyphen, suffix.
        param.setCode(dict.getCode() + "-" + param.getCode());
        try {
            dictService.saveEnum(param, dict.getIdStr());
        } catch (X27Exception ex) {
            return this.saveEnumView(req, res, param).addAllObjects(CtrlUtils.getMsgMap(ex.getMessage()));
        }
       
        // Returns the parent's edit page using dict as it was loaded before the save;
        // updateDictView reloads only when its code or enum list is null.
        return this.updateDictView(req, res, dict);
    }
    
    
    public ModelAndView updateEnumView(HttpServletRequest req,
            HttpServletResponse res, Enums param) {
        Map map = new HashMap();
        // Same reload rule as update_enum_view_new: a missing code means the enum is fetched by
        // enumId.
        if (param.getCode() == null) {
            param = enumService.findById(req.getParameter("enumId"));
        }
        map.put("dict", param.getDict());
        map.put("dictEnum", param);
        return CtrlUtils.getModelAndView(PATH, "enum_update", map);
    }
    
    public ModelAndView updateEnumDo(HttpServletRequest req,
            HttpServletResponse res) {
        Enums param = new Enums();
        EditorUtils.convertObj(req, param);
        Dict dict = dictService.findById(req.getParameter("dictId"));

        // Prefixes the bound code with the parent's code, as saveEnumDo does.
        param.setCode(dict.getCode() + "-" + param.getCode());
        param.setDict(dict);
        try {
            dictService.updateEnum(param);
        } catch (X27Exception e) {
            // param already has a code here, so updateEnumView shows it without reloading,
            // together with the dictionary set just above.
            return this.updateEnumView(req, res, param).addAllObjects(CtrlUtils.getMsgMap(e.getMessage()));
        }
        return this.updateDictView(req, res, dict);
    }
    
    public ModelAndView deleteEnum(HttpServletRequest req,
            HttpServletResponse res) {
        // The enum is loaded before deletion so its parent dictionary is known for the page shown
        // afterwards.
        Enums entity = enumService.findById(req.getParameter("enumId"));
        Dict dict = entity.getDict();
        dictService.deleteEnumById(entity.getIdStr());
        return updateDictView(req, res, dict);
    }
}
