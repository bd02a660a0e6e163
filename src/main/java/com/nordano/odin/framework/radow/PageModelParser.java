/*
 * Builds a tree of page elements from the request's rc JSON and finds elements in it by id. parse
 * creates a WebPage root named webpage and walks the JSON recursively with parseObject. A nested
 * object with a string type becomes a new element from PageElementFactory, while one without a
 * type applies its keys to the current element. parseElement parses on first use when no WebPage
 * exists yet, then resolves dotted ids one segment at a time. setPageModel must be called before
 * parse or parseElement.
 */
package com.nordano.odin.framework.radow;

import com.nordano.odin.framework.radow.element.ElementType;
import com.nordano.odin.framework.radow.element.Grid;
import com.nordano.odin.framework.radow.element.PageElement;
import com.nordano.odin.framework.radow.element.WebPage;

import java.util.Iterator;
import java.util.Set;

import net.sf.json.JSONObject;

public class PageModelParser implements IPageModelParser {
    private PageModel pageModel;

    @Override
    public void parse() throws RadowException {
        // Without a model there is nothing to read or fill, so parse returns quietly. parseElement
        // has no such guard.
        if (pageModel == null)
            return;

        WebPage wp = new WebPage(pageModel);
        wp.setName("webpage");
        wp.setId("webpage");

        // Empty or blank rc still installs an empty WebPage, so later parseElement calls do not
        // parse again.
        if (pageModel.getReqJSONContent() != null
                && pageModel.getReqJSONContent().trim().length() > 0) {
            JSONObject jsonObject = JSONObject.fromObject(pageModel
                    .getReqJSONContent());
            parseObject("webpage", jsonObject, wp);
        }
        pageModel.setWebPage(wp);
    }

    private PageElement parseObject(String name, JSONObject jsonObject,
                                    PageElement pe) {
        PageElement xe = null;
        Set set = jsonObject.keySet();
        // The type key decides whether this object becomes a new element. A JSONObject-valued type
        // counts as ElementType.NORMAL except at the webpage root, where it leaves the root in
        // place.
        Object objType = jsonObject.get("type");
        String type = null;
        if (objType instanceof String) {
            type = (String) objType;
        } else if (objType instanceof JSONObject
                && !name.equals("webpage")) {
            type = ElementType.NORMAL;
        }
        if (type != null && type.trim().length() > 0) {
            // For example, key grid1 holding {"type":"grid"} gets a factory element whose name and
            // id are both grid1. LOVCOMBO elements are recorded with type SELECT.
            xe = PageElementFactory.getInstance(type, pe.getPm());
            if(type.equals(ElementType.LOVCOMBO))
                xe.setType(ElementType.SELECT);
            else
                xe.setType(type);

            xe.setName(name);
            xe.setId(name);
        } else {
            xe = pe;
        }
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // Scalar values set only the known properties; type and any unknown scalar key are
            // ignored. cueRowIndex must be a JSON string holding an integer.
            if (jsonObject.get(key).getClass() != JSONObject.class) {
                if (key.equals("type")) {
                    continue;
                } else if (key.equals("data")) {
                    xe.setInitValue(jsonObject.getString("data"));
                } else if (key.equals("datatype")) {
                    xe.setDatatype((String) jsonObject.get("datatype"));
                } else if (key.equals("cueRowIndex")) {
                    xe.setCueRowIndex(Integer.parseInt((String) jsonObject
                            .get("cueRowIndex")));
                } else if (key.equals("label")) {
                    xe.setLabel((String) jsonObject.get("label"));
                } else if (key.equals("REDH")) {
                    xe.setREDH((String) jsonObject.get("REDH"));
                } else if(key.equals("isPageGrid")){
                	boolean isPageGrid =jsonObject.getBoolean("isPageGrid");
                	((Grid)xe).setPageGrid(isPageGrid);
                } else if(key.equals("limit")){
                	((Grid)xe).setLimit(jsonObject.getInt("limit"));
                }else if (key.equals("xh")) {
                    xe.setXh((String) jsonObject.get("xh"));
                }
            } else {
                // Object values: label, REDH and xh are stored as their JSON text, and selectall
                // and colsType only on Grid elements. Any other key is parsed recursively and its
                // result added as a child.
                JSONObject child = (JSONObject) jsonObject.get(key);
                if (key.equals("label"))
                    xe.setLabel(child.toString());
                else if (key.equals("REDH"))
                    xe.setREDH(child.toString());
                else if (key.equals("selectall")) {
                    if (xe instanceof Grid) {
                        ((Grid) xe).setSelectall(jsonObject.get("selectall").toString());
                    }
                } else if (key.equals("colsType")) {
                    if (xe instanceof Grid) {
                        ((Grid) xe).setColsType(jsonObject.get("colsType").toString());
                    }
                } else if (key.equals("xh")) {
                    xe.setXh(child.toString());
                }else {
                    xe.addChildElement(parseObject(key, child, xe));
                }
            }
        }
        return xe;
    }

    @Override
    public PageElement parseElement(String id) throws RadowException {
        PageElement pe = pageModel.getWebPage();
        String jsonContent = pageModel.getReqJSONContent();
        if (pe == null && jsonContent != null && !jsonContent.equals("")) {
            parse();
            pe = pageModel.getWebPage();
        }
        if (pe == null)
            return null;
        // A plain id is matched only among the WebPage's direct children. A dotted id walks one
        // level per segment: div_1.aac001 finds child div_1 and then its child aac001, returning
        // null at the first missing step.
        if (id.indexOf(".") == -1) {
            return pageModel.getWebPage().getChildElementById(id);
        } else {
            String[] paths = id.split("\\.");
            for (int i = 0; i < paths.length; i++) {
                pe = pe.getChildElementById(paths[i]);
                if (pe == null)
                    return null;
            }
            return pe;
        }
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    @Override
    public void setPageModel(PageModel pm) {
        this.pageModel = pm;
    }

    public static void main(String[] args) {
        String id = "div_1.aac001";
        System.out.println(id.indexOf("."));
        String[] paths = id.split("\\.");
        System.out.println(paths[0]);
    }
}
