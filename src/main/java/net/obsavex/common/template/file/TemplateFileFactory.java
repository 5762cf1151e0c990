/*
 * Builds paths into a cache directory tree laid out as root/product/period/file-kind, then reads,
 * writes, backs up and renames template files there. The product and period are derived from codes
 * on the template's taxonomy configuration. getFilePath gives the directory. getFileName picks the
 * file name inside it, and for fund templates it folds many report codes into a few shared
 * template files. Each read, write or rename keyed on a template first checks with
 * isWithinDirectory that the joined name stays under that directory, and setFileContent copies any
 * existing file to a timestamped backup before overwriting it.
 */
package net.obsavex.common.template.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.template.model.Template;
import net.obsavex.util.PeriodEnum;
import net.obsavex.util.ProductEnum;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class TemplateFileFactory {
    public static final Logger log = Logger.getLogger(TemplateFileFactory.class);

    /**
     * Read once when the class is initialised, so every path built here starts from the value seen
     * at that moment; later changes to the configuration are not picked up.
     */
    private static String xbrlCachePath = XbrlReportConfig.getInstance().getxbrlCachePath();

    /**
     * Unrecognised or null codes fall through every branch and return null, so anything that goes
     * on to build a path needs a template whose product code is one of these nine.
     */
    public static ProductEnum getProductEnum(String productCode){
        ProductEnum productEnum = null;
        if ("3010-0002".equals(productCode)) {
            productEnum = ProductEnum.Annuity;
        }else if ("3010-0007".equals(productCode)) {
            productEnum = ProductEnum.Directional;
        }else if ("3010-0001".equals(productCode)) {
            productEnum = ProductEnum.Fund;
        }else if ("3010-0004".equals(productCode)) {
            productEnum = ProductEnum.FinancialManagement;
        }else if ("3010-0003".equals(productCode)) {
            productEnum = ProductEnum.SocialSecurity;
        }else if ("3010-0005".equals(productCode)) {
            productEnum = ProductEnum.Account;
        }else if ("3010-0006".equals(productCode)) {
            productEnum = ProductEnum.AccountMore;
        }else if ("3010-0000".equals(productCode)) {
            productEnum = ProductEnum.DynamicProject;
        }else if ("3010-0008".equals(productCode)) {
            productEnum = ProductEnum.Pension;
        }
        return productEnum;
    }


    /**
     * Returns a directory path that always ends in a slash, so callers append a bare file name;
     * for example, root "/data/xbrl" with enum values P, Q and F gives "/data/xbrl/P/Q/F/". A
     * slash is added after the root only when it lacks one, and all three enums must be non-null
     * because getValue is called on each.
     */
    public static String getFilePath(ProductEnum productEnum , PeriodEnum periodEnum, TemplateFileEnum fileName){

        StringBuffer path = new StringBuffer(xbrlCachePath);
        if (!xbrlCachePath.endsWith("/")) {
            path.append("/");
        }
        path.append(productEnum.getValue());
        path.append("/");
        path.append(periodEnum.getValue());
        path.append("/");
        path.append(fileName.getValue());
        path.append("/");

        return path.toString();
    }

    /**
     * A null template yields a null path rather than an exception; otherwise the product and the
     * period come from the template's taxonomy configuration and feed the enum-based overload.
     */
    public static String getFilePath(Template template, TemplateFileEnum fileEnum){
        if (template == null) {
            return null;
        }
        String productCode = template.getTaxonomyConf().getProductType().getCode();
        ProductEnum productEnum = getProductEnum(productCode);
        PeriodEnum periodEnum = getPeriodEnum(template);
        return getFilePath(productEnum, periodEnum, fileEnum);
    }

    /**
     * Unknown or null period codes return null, and two distinct codes both map to recruit.
     */
    private static PeriodEnum getPeriodEnum(Template template) {
        String periodCode = template.getTaxonomyConf().getMenuPeriod().getCode();
        PeriodEnum periodEnum = null;
        if ("2018-2440".equals(periodCode)) {// 日报
            periodEnum =  PeriodEnum.day;

        } else if ("2018-2410".equals(periodCode)) {// 季度
            periodEnum =  PeriodEnum.quater;
        } else if ("2018-2420".equals(periodCode)) {// 半年度
            periodEnum =  PeriodEnum.halfyear;
        } else if ("2018-2430".equals(periodCode)) {// 年度
            periodEnum =  PeriodEnum.year;
        } else if ("2018-2460".equals(periodCode)) { // 月度
            periodEnum =  PeriodEnum.monthly;
        } else if ("2018-2450".equals(periodCode)) { // 临时频率
            periodEnum =  PeriodEnum.interim;
        }else if("2018-0121".equals(periodCode)){//自定义
            periodEnum =  PeriodEnum.selfreports;
        }else if ("2018-2470".equals(periodCode)) { // 招聘
            periodEnum =  PeriodEnum.recruit;
        }else if ("2018-2471".equals(periodCode)) { // 招聘
            periodEnum =  PeriodEnum.recruit;
        }else if ("2018-2480".equals(periodCode)) {// 周报
            periodEnum =  PeriodEnum.weekreport;
        }
        return periodEnum;
    }

    /**
     * Social-security self-reports are named by template id plus suffix, and keyWord is ignored;
     * fund templates have keyWord remapped by period and file kind; every other product uses
     * keyWord plus suffix. productEnum is dereferenced in the first test, so it must be non-null,
     * and a fund template needs a non-null periodEnum because switching on a null enum throws
     * NullPointerException.
     */
    private static String getFileName(String keyWord, TemplateFileEnum fileEnum, PeriodEnum periodEnum, ProductEnum productEnum, Template template) {
        if (productEnum.equals(ProductEnum.SocialSecurity) && periodEnum.equals(PeriodEnum.selfreports)){
            return String.valueOf(template.getIdStr())+fileEnum.getSuffix();
        }else{
            if(productEnum!=null && productEnum.equals(ProductEnum.Fund)){
                /**
                 * 基金模板的模板名称即报文代码，按报告期和文件类型映射到实际使用的模板文件名
                 */
                if(keyWord==null){
                    return null;
                }
                // For excel kinds, each yearly name in the listed family collapses to "year_open",
                // other names starting with "year_monetary" collapse to "year_monetary", and the
                // rest are kept; for example, "year_etf" becomes "year_open" and "year_monetaryAB"
                // becomes "year_monetary".
                if (TemplateFileEnum.excel.equals(fileEnum) || TemplateFileEnum.excelConfig.equals(fileEnum)) {
                    // Periods without a case here (daily, monthly, interim and so on) leave
                    // keyWord unchanged.
                    switch (periodEnum) {
                        case year:
                            if (!"half_year_abc".equals(keyWord) && !"year_qdiietf".equals(keyWord) && !"year_abcetf".equals(keyWord)
                                    && !"year_abc".equals(keyWord)
                                    && !"year_close".equals(keyWord) && !"year_closeindex".equals(keyWord) &&
                                    !"year_closeinnovate".equals(keyWord) && !"year_etf".equals(keyWord) &&
                                    !"year_index".equals(keyWord) && !"year_indexabc".equals(keyWord)
                                    && !"year_indexqdii".equals(keyWord) && !"year_innovateopen".equals(keyWord)
                                    && !"year_open".equals(keyWord) && !"year_bondabcd".equals(keyWord)&& !"year_qdii".equals(keyWord)) {
                                if(keyWord.startsWith("year_monetary")){
                                    keyWord="year_monetary";
                                }
                            }else{
                                keyWord="year_open";
                            }
                            break;
                        case halfyear:
                            if (!"half_year_abc".equals(keyWord) && !"half_year_qdiietf".equals(keyWord) && !"half_year_abcetf".equals(keyWord)
                                    && !"half_year_close".equals(keyWord) && !"half_year_closeindex".equals(keyWord) &&
                                    !"half_year_closeinnovate".equals(keyWord) && !"half_year_etf".equals(keyWord) &&
                                    !"half_year_index".equals(keyWord) && !"half_year_indexabc".equals(keyWord)
                                    && !"half_year_indexqdii".equals(keyWord) && !"half_year_innovateopen".equals(keyWord)
                                    && !"half_year_open".equals(keyWord) && !"half_year_bondabcd".equals(keyWord)&& !"half_year_bondabc".equals(keyWord)&& !"half_year_qdii".equals(keyWord)) {
                                if(keyWord.startsWith("half_year_monetary")){
                                    keyWord="half_year_monetary";
                                }
                            }else{
                                keyWord="half_year_open";
                            }
                            break;
                        // Quarterly names map onto "season_" files rather than "qtr_" ones:
                        // "qtr_close" becomes "season_open", "qtr_monetaryA" becomes
                        // "season_monetary", and an unlisted name such as "qtr_other" is kept.
                        case quater:
                            if (!"qtr_abc".equals(keyWord) && !"qtr_qdiietf".equals(keyWord) && !"qtr_abcetf".equals(keyWord)
                                    && !"qtr_close".equals(keyWord) && !"qtr_closeindex".equals(keyWord) &&
                                    !"qtr_closeinnovate".equals(keyWord) && !"qtr_etf".equals(keyWord) &&
                                    !"qtr_index".equals(keyWord) && !"qtr_indexabc".equals(keyWord)
                                    && !"qtr_indexqdii".equals(keyWord) && !"qtr_innovateopen".equals(keyWord)
                                    && !"qtr_open".equals(keyWord) && !"qtr_qdii".equals(keyWord) && !"qtr_bondabcd".equals(keyWord)&& !"qtr_bondabc".equals(keyWord)) {
                                if(keyWord.startsWith("qtr_monetary")){
                                    keyWord="season_monetary";
                                }
                            }else{
                                keyWord="season_open";
                            }
                            break;
                    }
                }else if(TemplateFileEnum.word.equals(fileEnum)||TemplateFileEnum.wordZy.equals(fileEnum)
                        ||TemplateFileEnum.wordEn.equals(fileEnum)||TemplateFileEnum.wordEnZy.equals(fileEnum)){
                    // For word kinds, names in the abc and monetary families are kept as they are;
                    // indexabc and innovateopen go to fj3, the qdii family goes to qdii, abcetf
                    // goes to abc, and the close, index, etf and open family goes to fhb. For
                    // example, "year_closeindex" becomes "year_fhb".
                    switch (periodEnum) {
                        case year:
                            if (!"year_abc".equals(keyWord) && !"year_monetary".equals(keyWord) && !"year_monetaryAB".equals(keyWord)
                                    && !"year_monetaryABC".equals(keyWord)) {
                                if("year_indexabc".equals(keyWord)||"year_innovateopen".equals(keyWord)){
                                    keyWord="year_fj3";
                                }else if("year_qdii".equals(keyWord)||"year_indexqdii".equals(keyWord)||"year_qdiietf".equals(keyWord)){
                                    keyWord="year_qdii";
                                }else if ("year_abcetf".equals(keyWord)) {
                                    keyWord="year_abc";
                                }else if("year_close".equals(keyWord) ||"year_closeindex".equals(keyWord) ||
                                        "year_index".equals(keyWord) ||"year_etf".equals(keyWord) ||
                                        "year_open".equals(keyWord) ||"year_closeinnovate".equals(keyWord)) {
                                    keyWord="year_fhb";
                                }
                            }
                            break;
                        case halfyear:
                            if (!"half_year_abc".equals(keyWord) && !"half_year_monetary".equals(keyWord) && !"half_year_monetaryAB".equals(keyWord)
                                    && !"half_year_monetaryABC".equals(keyWord)) {
                                if("half_year_indexabc".equals(keyWord)||"half_year_innovateopen".equals(keyWord)){
                                    keyWord="half_year_fj3";
                                }else if("half_year_qdii".equals(keyWord)||"half_year_indexqdii".equals(keyWord)||"half_year_qdiietf".equals(keyWord)){
                                    keyWord="half_year_qdii";
                                }else if ("half_year_abcetf".equals(keyWord)) {
                                    keyWord="half_year_abc";
                                }else if("half_year_close".equals(keyWord) ||"half_year_closeindex".equals(keyWord) ||
                                        "half_year_index".equals(keyWord) ||"half_year_etf".equals(keyWord) ||
                                        "half_year_open".equals(keyWord) ||"half_year_closeinnovate".equals(keyWord)) {
                                    keyWord="half_year_fhb";
                                }
                            }
                            break;
                        case quater:
                            // 季度报告只对英文版做名称映射
                            if (TemplateFileEnum.wordEn.equals(fileEnum) && !"qtr_abc".equals(keyWord) && !"qtr_monetary".equals(keyWord) && !"qtr_monetaryAB".equals(keyWord)
                                    && !"qtr_monetaryABC".equals(keyWord)) {
                                if("qtr_indexabc".equals(keyWord)||"qtr_innovateopen".equals(keyWord)){
                                    keyWord="qtr_fj3";
                                }else if("qtr_qdii".equals(keyWord)||"qtr_indexqdii".equals(keyWord)) {
                                    keyWord="qtr_qdii";
                                }else if("qtr_abcetf".equals(keyWord)) {
                                    keyWord="qtr_abc";
                                }else if("qtr_close".equals(keyWord) ||"qtr_closeindex".equals(keyWord) ||
                                        "qtr_index".equals(keyWord) ||"qtr_etf".equals(keyWord) ||
                                        "qtr_open".equals(keyWord) ||"qtr_closeinnovate".equals(keyWord)) {
                                    keyWord="qtr_fhb";
                                }
                            }
                            break;
                    }
                }
                // A fund name gets "_Abstract" for wordZy and "_En" for wordEn before the suffix,
                // while wordEnZy and every other kind get the suffix alone; for example,
                // "year_fhb" with wordEn gives "year_fhb_En" followed by that kind's suffix.
                if(TemplateFileEnum.wordZy.equals(fileEnum)){
                    return keyWord + "_Abstract" + fileEnum.getSuffix();
                }else if(TemplateFileEnum.wordEn.equals(fileEnum)){
                    return keyWord + "_En" + fileEnum.getSuffix();
                }else{
                    return keyWord + fileEnum.getSuffix();
                }
            }
            // String concatenation turns a null keyWord into the text "null" followed by the
            // suffix, so for these products a missing name still produces a file name.
            return keyWord + fileEnum.getSuffix();

        }
    }
    /**
     * Returns true only when the content can be read and is non-empty. Because getFileContent
     * turns every failure into null, an empty file, a missing file and a read error all report
     * false.
     */
    public static boolean fileExist(Template template, TemplateFileEnum fileEnum){
        byte[] bytes = getFileContent(template,fileEnum);
        if(bytes!=null && bytes.length>0){
            return true;
        }
        return false;
    }

    /**
     * Returns the full path without checking that the file exists, and throws X27Exception when
     * the computed name would leave the template's directory.
     */
    public static String getExcelConfigPath(Template template, TemplateFileEnum fileEnum) {
        String path = getFilePath(template, fileEnum);
        String productCode = template.getTaxonomyConf().getProductType().getCode();
        ProductEnum productEnum = TemplateFileFactory.getProductEnum(productCode);
        String fileName = getFileName(template.getName(), fileEnum, getPeriodEnum(template), productEnum, template);
        if (!isWithinDirectory(path, fileName)) {
            throw new X27Exception("文件名无效");
        }
        return path + fileName;
    }

    /**
     * Both sides are made canonical, so ".." segments and symbolic links are resolved before
     * comparing. A name that resolves to the directory itself, such as an empty name, is rejected,
     * and so is anything outside it; for example, directory "/c/p/q/f/" with name "../x.xls"
     * resolves to "/c/p/q/x.xls", which is not under the base, so the result is false. An
     * IOException also gives false, so callers treat an unresolvable name as invalid.
     */
    private static boolean isWithinDirectory(String directory, String fileName) {
        try {
            File base = new File(directory).getCanonicalFile();
            File target = new File(directory + fileName).getCanonicalFile();
            // Path.startsWith compares whole name elements, so "/c/f2/x" is not counted as inside
            // "/c/f".
            return !target.equals(base) && target.toPath().startsWith(base.toPath());
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Reads one fixed workbook under fund/daily/excelTemplate in the cache root, whatever the
     * template. It returns null when the file is missing (logged at debug level) or cannot be read
     * (stack trace printed).
     */
    public static byte[] getExcelTemplate() {
        StringBuffer path = new StringBuffer(xbrlCachePath);
        if (!xbrlCachePath.endsWith("/")) {
            path.append("/");
        }
        path.append("fund");
        path.append("/");
        path.append("daily");
        path.append("/");
        path.append("excelTemplate");
        path.append("/");
        path.append("test.xlsx");
        InputStream in = null;
        try {
            in = new FileInputStream(path.toString());
            byte[] buff = IOUtils.toByteArray(in);
            return buff;
        } catch (FileNotFoundException ex) {
            log.debug(ex.getMessage());
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Failures while closing are ignored, because the bytes have already been returned or
            // the method is already returning null.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {}
        }
    }

    /**
     * A null template, a missing directory, a name outside the directory, a missing file and any
     * read error all end in null; the X27Exception thrown for a null template is caught by the
     * handlers below, so callers never see it.
     */
    public static byte[] getFileContent(Template template, TemplateFileEnum fileEnum){
        InputStream in = null;
        try {
            if (template == null) {
                throw new X27Exception("未找到模版");
            }
            String path = getFilePath(template, fileEnum);
            File file = new File(path);
            // This checks the directory, not the file; a missing file inside an existing directory
            // surfaces as FileNotFoundException and is turned into null.
            if(!file.exists()){
                return null;
            }
            String productCode = template.getTaxonomyConf().getProductType().getCode();
            ProductEnum productEnum = TemplateFileFactory.getProductEnum(productCode);
            String keyWord = template.getName();
            String fileName = getFileName(keyWord, fileEnum, getPeriodEnum(template), productEnum, template);
            // Returns null instead of throwing, unlike getExcelConfigPath and setFileContent, so
            // an invalid name looks the same as a missing file to callers.
            if (!isWithinDirectory(path, fileName)) {
                return null;
            }
            in = new FileInputStream(path+ fileName);
            byte[] buff = IOUtils.toByteArray(in);
            return buff;
        } catch (FileNotFoundException ex) {
            log.debug(ex.getMessage());
            return null;
        } catch (X27Exception e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {}
        }

    }

    /**
     * Synchronised on the class, and backupFile takes the same lock again, which is allowed
     * because Java monitors are reentrant; concurrent saves therefore never interleave their
     * backup and overwrite steps. It creates the directory tree if needed, backs up any existing
     * file, overwrites it and returns the full written path. Every failure reaches the caller as
     * an X27Exception carrying the original message.
     */
    public static synchronized String setFileContent(Template template, TemplateFileEnum fileEnum, byte[] content){
        String path = getFilePath(template, fileEnum);
        FileOutputStream fos = null;
        try {
            File directory = new File(path);
            if (!directory.exists()) {
                // The result of mkdirs is not used; the check below catches both a failed creation
                // and a path that exists as a plain file.
                directory.mkdirs();
            }
            if(!directory.exists() || !directory.isDirectory()){
                throw new X27Exception("创建目录异常");
            }
            String productCode = template.getTaxonomyConf().getProductType().getCode();
            ProductEnum productEnum = TemplateFileFactory.getProductEnum(productCode);

            String fileName = getFileName(template.getName(), fileEnum, getPeriodEnum(template), productEnum, template);
            if (!isWithinDirectory(path, fileName)) {
                throw new X27Exception("文件名无效");
            }

            File file = new File(path+fileName);
            // The backup has to come first because opening the FileOutputStream below truncates
            // the existing file. backupFile reports its own errors only by printing them, so the
            // write goes ahead even when no backup was made.
            if (file!=null && file.exists()) {    //文件存在则先备份
                //备份文件
                backupFile(file, template);
            }

            fos = new FileOutputStream(path+ fileName);
            fos.write(content);
            fos.flush();
            return path+fileName;
        } catch (FileNotFoundException ex) {
            // Here this means the target file could not be opened for writing, for example because
            // the path names a directory.
            throw new X27Exception(ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new X27Exception(ex.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {}
        }
    }

    /**
     * Tries every file kind, so each stored file named after the old template name is moved to the
     * name derived from the current one; kinds with no old file are skipped.
     */
    public static void  renameFile(Template template,String oldFileName){
        for (TemplateFileEnum templateFileEnum : TemplateFileEnum.values()) {
            renameFile(template,templateFileEnum,oldFileName);
        }
    }

    /**
     * Old and new names go through the same getFileName rules in the same directory, so fund
     * remapping applies to both; if either name escapes the directory, nothing happens. renameTo
     * signals failure only through its return value, which is not read, so the method returns
     * normally either way.
     */
    private static void renameFile(Template template, TemplateFileEnum fileEnum,String oldFileName) {
        String path = getFilePath(template, fileEnum);
        String productCode = template.getTaxonomyConf().getProductType().getCode();
        ProductEnum productEnum = TemplateFileFactory.getProductEnum(productCode);

        String fileName = getFileName(template.getName(), fileEnum, getPeriodEnum(template), productEnum, template);
        String oldFileNameTemp = getFileName(oldFileName, fileEnum, getPeriodEnum(template), productEnum, template);
        if (!isWithinDirectory(path, fileName) || !isWithinDirectory(path, oldFileNameTemp)) {
            return;
        }
        try {
            File file = new File(path+oldFileNameTemp);
            if (file==null || !file.exists()) {    //旧文件不存在则不处理
                return;
            }
            file.renameTo(new File(path+ fileName));
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the file to a sibling whose name has a compact timestamp inserted just before the
     * extension, leaving the original in place for the overwrite that follows.
     */
    private static synchronized void backupFile(File file , Template template){
        String dateStr = DateTimeUtils.now2StrDateTime();
        // Inside the brackets "|" is a literal character, so this strips hyphens, vertical bars,
        // colons and spaces from the stamp, leaving only the other characters of the date-time
        // text.
        dateStr = dateStr.replaceAll("[-|:| ]*", "");
        String fileName = file.getPath();
        // Only the last dot of the file name itself is used, so dots in directory names or
        // earlier in the file name are kept as they are.
        int dot = fileName.lastIndexOf('.');



        // Templates of type "6010-0011", and file names without a dot, keep the original path as
        // the target name.
        if(!template.getType().equals("6010-0011") && dot > fileName.lastIndexOf(File.separatorChar)){//6010-0011 类型的模板不生成带时间的备份文件
            // With stamp S, "/c/f/a.b/name.xls" becomes "/c/f/a.b/nameS.xls", and the dot in
            // directory "a.b" is not touched.
            fileName = fileName.substring(0, dot)+ dateStr +fileName.substring(dot);
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(file);// 读取
            fos = new FileOutputStream(fileName);// 复制

            // Copies in 1 KB chunks and writes only the i bytes actually read, since the last read
            // is usually shorter than the buffer.
            byte[] buf = new byte[1024];
            int i = 0;
            while ((i = fis.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
        } catch (Exception ex) {
            // Errors are printed and not rethrown, so setFileContent carries on with its write
            // even when this copy failed.
            ex.printStackTrace();
        } finally {
            // Each stream is closed in its own try so that a failure closing the input still lets
            // the output be closed.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ex) {}
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {}
        }
    }
}
