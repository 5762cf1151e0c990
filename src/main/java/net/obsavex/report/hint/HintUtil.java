/*
 * Lazily creates one shared instance that reads hint.xml once into a two-level map. Each child of
 * the root whose name parses as a product holds children whose names parse as periods, and the
 * text of each period element becomes that hint. getHint looks up that map, and getUpdateHint
 * swaps a date inside a hint string.
 */
package net.obsavex.report.hint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.util.PeriodEnum;
import net.obsavex.util.ProductEnum;
import net.obsavex.x27.util.text.DateTimeUtils;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class HintUtil {
    
    private static String fileName = "hint.xml";
    /**
     * The hint file is read from this directory, the class's own package location, with the file
     * name appended.
     */
    private static String path =  HintUtil.class.getResource("").getPath();
    
    private static HintUtil instance;
    
    private HintUtil() {
       load();
    }
    
    private Map<ProductEnum,Map<PeriodEnum, String>> hintMap = new HashMap<ProductEnum,Map<PeriodEnum, String>>();
    
    /**
     * Synchronized so that concurrent first calls create only one instance and parse the file only
     * once.
     */
    public static synchronized HintUtil getHintUtil(){
        if(instance == null){
            instance = new HintUtil();            
        }
        
        return instance;
    }
    
    
    /**
     * Element names that parse to null are skipped. A repeated period name under one product keeps
     * the last text. Any read error is printed and leaves the map partly or wholly empty, so
     * lookups then return null.
     */
    private void load(){
        try{
            SAXReader reader = new SAXReader();
            // External entities and external DTD loading are turned off before the file is read.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = reader.read(path + fileName);
            Element root = document.getRootElement();
            List<Element> elements = root.elements();
            for(Element element : elements){
                ProductEnum productEnum = ProductEnum.parse(element.getName());
                if(productEnum != null){
                    List<Element> hintElements = element.elements();
                    Map<PeriodEnum, String> hintMapTemp = new HashMap<PeriodEnum, String>();
                    for(Element element2 : hintElements){
                        PeriodEnum periodEnum = PeriodEnum.parse(element2.getName());
                        if(periodEnum != null){
                            hintMapTemp.put(periodEnum, element2.getText());
                        }
                    }
                    
                    // Products with no recognized period children are left out of the map
                    // entirely.
                    if(hintMapTemp != null && hintMapTemp.size()>0)
                        hintMap.put(productEnum, hintMapTemp);
                }
            }
            
        }catch(Exception e){
            e.printStackTrace();
        }
     
    }
    
    /**
     * Returns null when either the product or the period has no entry.
     */
    public String getHint(ProductEnum productEnum,PeriodEnum periodEnum){
       Map<PeriodEnum, String> hintMapTemp = hintMap.get(productEnum);
       if(hintMapTemp != null)
           return hintMapTemp.get(periodEnum);
       return null;
    }
    
    /**
     * Blank or null values are returned unchanged. Otherwise both dates are reformatted and the
     * first match of the old one is replaced. For example, with old "2019-12-31" and new
     * "2020-06-30", "截至2019年12月31日" becomes "截至2020年6月30日".
     */
    public String getUpdateHint(String value,String dateStrNew,String dateStrOld){
        if (StringUtils.isNotBlank(value)) {
            dateStrNew = DateTimeUtils.date2StrDate(
                    DateTimeUtils.str2Date(dateStrNew, "yyyy-MM-dd"), "yyyy年M月d日");
            dateStrOld = DateTimeUtils.date2StrDate(
                    DateTimeUtils.str2Date(dateStrOld, "yyyy-MM-dd"), "yyyy年M月d日");
            
            //用新日期替换value中首次出现的旧日期
            value = value.replaceFirst(dateStrOld, dateStrNew);
        }
        return value;
    }
    
    public static void main(String[] args){
        HintUtil.getHintUtil();
       
    }
    
    
}
