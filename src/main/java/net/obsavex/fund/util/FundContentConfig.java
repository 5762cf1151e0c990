/*
 * Loads the page layout for a fund report period from an XML file in the classes directory and
 * keeps one parsed copy per period in a lazily created singleton. getFundPageItem checks the
 * cache, builds the file name from the period's code, and calls load. load turns the XML into a
 * three-level tree: each fieldSets element becomes a top group, each nested fieldSet a subgroup,
 * and each item an "area" leaf. Half-year requests read the yearly file and cache the result under
 * the year key.
 */
package net.obsavex.fund.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.fund.model.FundPageItem;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class FundContentConfig {

    /**
     * Created on the first getInstance call; the synchronized getter makes concurrent first calls
     * share one instance.
     */
    private static FundContentConfig instance = null;

    public static synchronized FundContentConfig getInstance() {
        if (instance == null) {
            instance = new FundContentConfig();
        }
        return instance;
    }

    /**
     * Parsed layouts by period; a period is added only after a non-empty load, and halfyear is
     * never used as a key.
     */
    private Map<FundContentPeriodEnum, List<FundPageItem>> map = new HashMap<FundContentPeriodEnum, List<FundPageItem>>();

    public List<FundPageItem> getFundPageItem(FundContentPeriodEnum fundContentPeriodEnum) {
        List<FundPageItem> list = map.get(fundContentPeriodEnum);
        if (list == null) {
            String path = FundContentConfig.class.getResource("").getPath();
            // Cuts the resource path just after "classes" plus one separator character, so
            // "/app/WEB-INF/classes/net/obsavex/fund/util/" becomes "/app/WEB-INF/classes/".
            path = path.substring(0, path.indexOf("classes") + 8);
            StringBuffer url = new StringBuffer(path);
            url.append("fund_content_");
            // half-year reports share the yearly configuration
            if (FundContentPeriodEnum.halfyear.equals(fundContentPeriodEnum)) {
                fundContentPeriodEnum = FundContentPeriodEnum.year;
            }
            // For quart this gives ".../classes/fund_content_2018-2410.xml".
            url.append(fundContentPeriodEnum.getValue());
            url.append(".xml");
            list = load(url.toString());
            // An empty result is not cached, so a later call reads the file again instead of
            // keeping a failed or empty load.
            if (list != null && list.size() > 0) {
                map.put(fundContentPeriodEnum, list);
            }
        }
        return list;
    }

    /**
     * Loads the half-year layout once and discards the result.
     */
    public static void main(String[] args) {
        FundContentConfig.getInstance().getFundPageItem(FundContentPeriodEnum.halfyear);
    }

    /**
     * Parses one layout file into group items; on any failure it returns whatever groups were
     * built before the error, possibly none.
     */
    private List<FundPageItem> load(String url) {

        List<FundPageItem> listFieldAll = new ArrayList<FundPageItem>();

        try {
            SAXReader reader = new SAXReader();
            // Stops the parser from reading external general or parameter entities and external
            // DTDs, so only the named file is read.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = reader.read(url);
            Element root = document.getRootElement();
            List<Element> fieldSetsList = root.elements("fieldSets");
            for (Element fieldSetsElement : fieldSetsList) {
                FundPageItem fpfs = new FundPageItem();
                List<FundPageItem> listField = new ArrayList<FundPageItem>();
                fpfs.setLabel(fieldSetsElement.elementText("fieldLabel"));
                fpfs.setItemType("fieldSet");
                List fieldElementList = fieldSetsElement.elements("fieldSet");
                for (Iterator fieldIt = fieldElementList.iterator(); fieldIt.hasNext();) {
                    Element fieldElement = (Element)fieldIt.next();
                    List<FundPageItem> listItem = new ArrayList<FundPageItem>();
                    FundPageItem fpf = new FundPageItem();
                    fpf.setLabel(fieldElement.elementText("labelName"));
                    fpf.setItemType("fieldSet");
                    List itemElementList = fieldElement.elements("item");
                    for (Iterator itemIt = itemElementList.iterator(); itemIt.hasNext();) {
                        Element itemElement = (Element)itemIt.next();
                        FundPageItem fpi = new FundPageItem();
                        fpi.setLinkName(itemElement.elementText("linkName"));
                        fpi.setLabel(itemElement.elementText("label"));
                        fpi.setItemType("area");
                        String notNull = itemElement.elementText("not-null");
                        if ("true".equals(notNull)) {
                            // The required-field message is the item's label followed by a fixed
                            // "cannot be empty" suffix.
                            fpi.setNotNull(itemElement.elementText("label") + "不能为空");
                        }
                        // An item without a linkName is printed to standard output and left out of
                        // its subgroup, even if it was marked not-null.
                        if (StringUtils.isBlank(fpi.getLinkName())) {
                            System.out.println("####" + fpi.getLabel());
                            continue;
                        }
                        listItem.add(fpi);
                    }
                    fpf.setItemList(listItem);
                    listField.add(fpf);

                }
                fpfs.setItemList(listField);
                listFieldAll.add(fpfs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listFieldAll;
    }

}
