/*
 * Parses a validation configuration XML file with dom4j into a ValidateConfig. It walks the root's
 * direct children and dispatches on each element name to fill entrance files, rule date, type
 * lists, integrality, rule, custom and RuleFour entries. Callers get the one shared loader through
 * getInstance and call load with a file path. load first consults ValidateCache and, after a
 * complete parse, stores the result there under the same path string. A missing file raises
 * X27Exception, while any other failure during parsing is printed and becomes a null result that
 * is not cached.
 */
package net.obsavex.report.validate.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.report.validate.model.CustomElement;
import net.obsavex.report.validate.model.Function;
import net.obsavex.report.validate.model.FunctionElement;
import net.obsavex.report.validate.model.IntegralityElement;
import net.obsavex.report.validate.model.rulefour.DataRange;
import net.obsavex.report.validate.model.rulefour.DataSource;
import net.obsavex.x27.exception.X27Exception;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 
 * xml读取配置文件调用类
 */
public class ValidateConfigLoader {

    // 构造函数私有保证单实例
    private ValidateConfigLoader() {
    }

    /**
     * 配置文件读取方法
     * 
     * @param fileName
     * @return
     */
    public ValidateConfig load(String fileName) {
        // 从缓存获取ValidateConfig
        ValidateConfig validateConfig = ValidateCache.get(fileName);
        // A hit returns the cached instance without touching the file. Edits to the XML are
        // therefore not seen until the entry is removed or idles out of the cache.
        if (validateConfig != null) {
            return validateConfig;
        }

        InputStream in = null;

        // The name is used as a plain path, with relative names resolved against the process
        // working directory. The bare file-name constants below only load when the files sit
        // there.
        File file = new File(fileName);
        if (!file.exists()) {
            throw new X27Exception("获取校验文件配置文件不存在,请检查" + fileName);
        }
        // The existence check can pass while opening still fails, for example for a directory or
        // an unreadable file, so that failure gets its own message.
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e1) {
            throw new X27Exception("获取校验文件配置文件失败,请检查：" + fileName);
        }

        // Both external-entity features are switched off before read, so external general and
        // parameter entities are not included while parsing. A SAXException from setFeature falls
        // to the outer catch.
        SAXReader saxReader = new SAXReader();
        try {
            // 不解析外部实体
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = saxReader.read(in);
            Element rootElement = document.getRootElement();

            // Built fresh and cached only after the whole walk finishes, so a failure midway
            // leaves no partial config in the cache.
            validateConfig = new ValidateConfig();

            // Only direct children of the root are visited, and element names matching no branch
            // are ignored. Repeated sections of a list-building kind append to the same lists.
            Iterator sections = rootElement.elements().iterator();
            while (sections.hasNext()) {
                Element section = (Element) sections.next();

                // 读取入口文件
                if ("entranceFile".equals(section.getName())) {

                    // Each child adds its value attribute in document order; a child without that
                    // attribute adds null.
                    List itemList = section.elements();
                    if (itemList == null || itemList.size() == 0) {
                        continue;
                    }

                    Iterator itItemList = itemList.iterator();
                    while (itItemList.hasNext()) {
                        Element itItemTrajectory = (Element) itItemList.next();
                        // 获取需要校验的入口文件
                        String fName = itItemTrajectory.attributeValue("value");

                        validateConfig.getEntranceFileList().add(fName);

                    }
                }// 读取校验配置文件版本
                else if ("validateruledate".equals(section.getName())) {
                    // Only the first child is read and any further children are ignored. A later
                    // validateruledate section overwrites the date.
                    List itemList = section.elements();
                    Iterator itItemList = itemList.iterator();
                    if (itItemList.hasNext()) {
                        Element itItemTrajectory = (Element) itItemList.next();
                        validateConfig.setValidateRuleDate(itItemTrajectory.attributeValue("value"));
                    }

                } // 读取类型管理
                else if ("type".equals(section.getName())) {
                    // The list is keyed by the section's id attribute. A section without children
                    // stores an empty list under that id.
                    String id = section.attributeValue("id");

                    List list = section.elements();

                    // 判空
                    if (list == null) {
                        continue;
                    }

                    List<String> valueList = new ArrayList<String>();
                    Iterator itItemList = list.iterator();
                    while (itItemList.hasNext()) {
                        Element itItemTrajectory = (Element) itItemList.next();
                        String value = itItemTrajectory.attributeValue("value");

                        valueList.add(value);

                    }

                    validateConfig.getTypeMap().put(id, valueList);
                } // 读取完整性校验
                else if ("integrality".equals(section.getName())) {
                    List list = section.elements();

                    // 判空
                    if (list == null) {
                        continue;
                    }

                    Iterator itItemList = list.iterator();
                    while (itItemList.hasNext()) {

                        Element itItemTrajectory = (Element) itItemList.next();
                        // One IntegralityElement is made per child. Type, length, nullAble, value
                        // and isCheckGrade are passed as raw attribute strings, leaving any
                        // parsing to its setters.
                        IntegralityElement ie = new IntegralityElement();
                        ie.setDesc(itItemTrajectory.attributeValue("desc"));
                        ie.setName(itItemTrajectory.attributeValue("name"));
                        // 命名空间，缺省为cfid-pt
                        String nameSpace = itItemTrajectory.attributeValue("namespace");
                        // Both null and "" trigger the fallback, so namespace="" behaves exactly
                        // like a missing attribute.
                        if (nameSpace == null || nameSpace.length() == 0) {
                            nameSpace = "cfid-pt";
                        }
                        ie.setNamespace(nameSpace);
                        ie.setType(itItemTrajectory.attributeValue("type"));
                        ie.setLength(itItemTrajectory.attributeValue("length"));
                        ie.setNullAble(itItemTrajectory.attributeValue("nullAble"));
                        ie.setValue(itItemTrajectory.attributeValue("value"));
                        // 是否校验端域
                        ie.setCheckGrade(itItemTrajectory.attributeValue("isCheckGrade"));
                        // These three come from the enclosing integrality section, not the child.
                        // Every element of one section therefore shares the same namespace
                        // condition, condition and value.
                        ie.setNamespaceCondition(section.attributeValue("namespace"));
                        ie.setCondition(section.attributeValue("condition"));
                        ie.setValueFu(section.attributeValue("value"));
                        validateConfig.getIntegralityList().add(ie);

                    }

                } // 读取功能校验
                else if ("rule".equals(section.getName())) {
                    // Each child of a rule section becomes one Function. Its left operand is built
                    // from the child's own attributes and its right operands from the child's
                    // nested elements.
                    List funList = section.elements();
                    if (funList == null || funList.size() == 0) {
                        continue;
                    }

                    Iterator itFunList = funList.iterator();
                    while (itFunList.hasNext()) {

                        Element itItemTrajectory = (Element) itFunList.next();
                        FunctionElement fe = new FunctionElement();

                        fe.setDesc(itItemTrajectory.attributeValue("desc"));
                        fe.setName(itItemTrajectory.attributeValue("name"));
                        // 命名空间，缺省为cfid-pt
                        String nameSpace = itItemTrajectory.attributeValue("namespace");
                        if (nameSpace == null || nameSpace.length() == 0) {
                            nameSpace = "cfid-pt";
                        }
                        fe.setNamespace(nameSpace);

                        fe.setWeight(itItemTrajectory.attributeValue("weight"));
                        // Attributes read from section belong to the enclosing rule section, so
                        // every Function built in this loop gets the same values for them.
                        fe.setQudiaofuhao(section.attributeValue("qudiaofuhao"));
                        fe.setContextType(itItemTrajectory.attributeValue("contextType"));
                        fe.setPeriodType(itItemTrajectory.attributeValue("periodType"));
                        fe.setSegment(itItemTrajectory.attributeValue("segment"));
                        fe.setType(itItemTrajectory.attributeValue("type"));
                        // issum, reverse and index for the left operand come from the section,
                        // like qudiaofuhao. The right operands below instead read issum and index
                        // from their own elements.
                        fe.setIsSum(section.attributeValue("issum"));
                        fe.setReverse(section.attributeValue("reverse"));
                        fe.setIndex(section.attributeValue("index"));
                        fe.setCz(itItemTrajectory.attributeValue("cz"));
                        fe.setBg(itItemTrajectory.attributeValue("bg"));

                        // 创建校验规则对象
                        Function function = new Function();
                        // order, precision, parent, shengxiaori, calSeg and parentNamespace are
                        // per child. condition, description, value, notvalue, rightparent, isin
                        // and namespace come from the section and repeat on every Function in it.
                        // The Function namespace gets no cfid-pt fallback.
                        function.setOrder(itItemTrajectory.attributeValue("order"));
                        function.setPrecision(itItemTrajectory.attributeValue("precision"));
                        function.setCondition(section.attributeValue("condition"));
                        function.setDesc(section.attributeValue("desc"));
                        function.setValue(section.attributeValue("value"));
                        function.setNotValue(section.attributeValue("notvalue"));
                        // 父科目
                        function.setParent(itItemTrajectory.attributeValue("parent"));
                        // 权重判定相关
                        function.setRightParent(section.attributeValue("rightparent"));
                        function.setIsin(section.attributeValue("isin"));
                        function.setShengxiaori(itItemTrajectory.attributeValue("shengxiaori"));
                        // 命名空间
                        function.setNamespace(section.attributeValue("namespace"));
                        // 隐性维度
                        function.setCalSeg(itItemTrajectory.attributeValue("calSeg"));
                        // lefparam
                        function.setLeftParam(fe);

                        // 父科目命名空间
                        function.setParentNamespace(itItemTrajectory.attributeValue("parentNamespace"));
                        // rightparam
                        List rightList = itItemTrajectory.elements();

                        // A child with no nested elements adds no right operands, leaving the
                        // Function with only its left operand.
                        if (rightList != null && rightList.size() > 0) {
                            Iterator itRightList = rightList.iterator();
                            while (itRightList.hasNext()) {
                                Element itItemRight = (Element) itRightList.next();
                                FunctionElement fre = new FunctionElement();
                                fre.setDesc(itItemRight.attributeValue("desc"));
                                fre.setName(itItemRight.attributeValue("name"));

                                fre.setNotInTuple(itItemRight.attributeValue("notInTuple"));
                                fre.setIsSum(itItemRight.attributeValue("issum"));
                                String nameSpaceRight = itItemRight.attributeValue("namespace");
                                // Right operands get the same cfid-pt fallback as the left
                                // operand.
                                if (nameSpaceRight == null || nameSpaceRight.length() == 0) {
                                    nameSpaceRight = "cfid-pt";
                                }
                                // 父科目
                                fre.setParent(itItemRight.attributeValue("parent"));
                                fre.setIndex(itItemRight.attributeValue("index"));
                                fre.setNamespace(nameSpaceRight);
                                fre.setWeight(itItemRight.attributeValue("weight"));
                                fre.setTags(itItemRight.attributeValue("tags"));
                                fre.setContextType(itItemRight.attributeValue("contextType"));
                                fre.setPeriodType(itItemRight.attributeValue("periodType"));
                                fre.setSegment(itItemRight.attributeValue("segment"));
                                fre.setParent(itItemRight.attributeValue("parent"));
                                fre.setHzSegment(itItemRight.attributeValue("hzSegment"));

                                fre.setBg(itItemRight.attributeValue("bg"));
                                // A missing or non-numeric value makes the BigDecimal constructor
                                // throw (NullPointerException for null, NumberFormatException
                                // otherwise). The exception is swallowed and setValue is skipped.
                                // For example, value="1.5" is stored while value="abc" leaves the
                                // operand without a value.
                                String v = itItemRight.attributeValue("value");
                                try {
                                    BigDecimal value = new BigDecimal(v);
                                    fre.setValue(value);
                                } catch (Exception e) {
                                }

                                function.getRightParamList().add(fre);

                            }
                        }

                        // Appended in document order, so the function list follows the children
                        // across all rule sections.
                        validateConfig.getFunctionList().add(function);

                    }

                } // 读取自定义校验
                else if ("custom".equals(section.getName())) {
                    List customList = section.elements();
                    if (customList == null) {
                        continue;
                    }

                    Iterator itCustomList = customList.iterator();
                    while (itCustomList.hasNext()) {
                        // A fresh CustomElement is made per child. If any setter throws
                        // X27Exception, only that child is skipped; other exceptions abort the
                        // whole load.
                        CustomElement custom = new CustomElement();
                        try {
                            Element itItemCustom = (Element) itCustomList.next();
                            custom.setName(itItemCustom.attributeValue("name"));
                            custom.setDesc(itItemCustom.attributeValue("desc"));
                            // Unlike integrality and rule entries, no cfid-pt fallback is applied
                            // here, so a missing namespace stays null.
                            String namespace = itItemCustom.attributeValue("namespace");

                            custom.setNamespace(namespace);
                            custom.setType(itItemCustom.attributeValue("type"));
                            // 枚举范围
                            custom.setRange(itItemCustom.attributeValue("range"));
                            // 是否校验端域
                            custom.setCheckGrade(itItemCustom.attributeValue("isCheckGrade"));
                            // 显示维度
                            custom.setSegment(itItemCustom.attributeValue("segment"));
                            // 权重值是否可以为空
                            custom.setNullAble(itItemCustom.attributeValue("nullAble"));

                        } catch (X27Exception ee) {
                            continue;
                        }
                        validateConfig.getCustomList().add(custom);
                    }
                }// 读取业务规则第四条自定义校验
                else if ("RuleFour".equals(section.getName())) {
                    // Each child becomes a DataSource with one DataRange per grandchild. An
                    // X27Exception from any setter, such as an unsupported type or weight, drops
                    // that whole DataSource together with the ranges already built for it.
                    List dataSourceList = section.elements();
                    if (dataSourceList == null) {
                        continue;
                    }

                    Iterator itDataSourceList = dataSourceList.iterator();
                    while (itDataSourceList.hasNext()) {

                        DataSource dataSource = new DataSource();
                        try {

                            Element itItemData = (Element) itDataSourceList.next();

                            // 指标名称
                            dataSource.setName(itItemData.attributeValue("name"));
                            // 指标说明
                            dataSource.setDesc(itItemData.attributeValue("desc"));
                            // 命名空间
                            String namespace = itItemData.attributeValue("namespace");
                            dataSource.setNamespace(namespace);
                            // 权重值类型
                            dataSource.setType(itItemData.attributeValue("type"));
                            // 父科目
                            dataSource.setParent(itItemData.attributeValue("parent"));
                            // 是否校验端域
                            dataSource.setCheckGrade(itItemData.attributeValue("isCheckGrade"));
                            // 权重值是否可以为空
                            dataSource.setNullAble(itItemData.attributeValue("nullAble"));
                            List dataRangeList = itItemData.elements();
                            // 判空
                            if (dataRangeList == null) {
                                // Continuing here bypasses the add at the end of the loop body, so
                                // such a DataSource is not kept.
                                continue;
                            }

                            Iterator itDataRangeList = dataRangeList.iterator();
                            while (itDataRangeList.hasNext()) {

                                // Only name, description, namespace and weight are read for a
                                // range. Its parent stays unset and its namespace has no fallback.
                                DataRange dataRange = new DataRange();
                                Element itItemDataRange = (Element) itDataRangeList.next();
                                dataRange.setName(itItemDataRange.attributeValue("name"));
                                dataRange.setDesc(itItemDataRange.attributeValue("desc"));
                                String nameSpaceDataRange = itItemDataRange.attributeValue("namespace");

                                dataRange.setNamespace(nameSpaceDataRange);
                                dataRange.setWeight(itItemDataRange.attributeValue("weight"));
                                dataSource.getDataRangeList().add(dataRange);

                            }
                        } catch (X27Exception ee) {
                            continue;
                        }
                        validateConfig.getDataSource().add(dataSource);
                    }
                }
            }
            // Stored only after every section has been parsed, keyed by the exact fileName string
            // passed in.
            ValidateCache.put(fileName, validateConfig);
            return validateConfig;

        } catch (Exception e) {
            // Any exception from reading, or from setters outside the custom and RuleFour
            // handlers, ends up here. The trace is printed, nothing is cached and load returns
            // null, so callers must check for null as main does.
            e.printStackTrace();
        } finally {
            // Runs on every path once the stream was opened, including the successful return. A
            // failure while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
        }

        return null;
    }

    /**
     * Created lazily by getInstance. The loader keeps no instance state, so sharing it only shares
     * the cache behind load.
     */
    private static ValidateConfigLoader validateConfigLoader;

    /**
     * Synchronized so that concurrent first calls create only one loader.
     */
    public static synchronized ValidateConfigLoader getInstance() {
        if (validateConfigLoader == null) {
            validateConfigLoader = new ValidateConfigLoader();
        }
        return validateConfigLoader;
    }

    /** QR:季度校验 **/
    public static final String QRVALIDATE_CONFIG_file = "qr_validate.xml";

    /** YEAR:年度校验 **/
    public static final String YEAR_CONFIG_file = "year_validate.xml";

    /** HALFYEAR:半年度校验 **/
    public static final String HALFYEAR_CONFIG_file = "halfyear_validate.xml";

    /** LSGG:临时公告校验 **/
    public static final String LSGG_CONFIG_file = "lsgg_validate.xml";

    /**
     * Loads the quarterly file relative to the working directory and prints every type id with
     * each of its values as "id====value". It then prints each function's description and value,
     * or an error line if loading returned null.
     */
    public static void main(String[] args) {
        String path = null;
        path = QRVALIDATE_CONFIG_file;

        ValidateConfigLoader vf = ValidateConfigLoader.getInstance();
        ValidateConfig validateConfig = vf.load(path);
        if (validateConfig == null) {
            System.err.println("校验配置文件读取失败：" + path);
            return;
        }

        Map map = validateConfig.getTypeMap();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            List list = (List) map.get(key);
            Iterator i = list.iterator();

            while (i.hasNext()) {
                String value = (String) i.next();
                System.out.println(key + "====" + value);
            }
        }

        List list = validateConfig.getFunctionList();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            Function fe = (Function) i.next();
            System.out.println(fe.getDesc() + "  " + fe.getValue());
        }

    }
}
