/*
 * Lays out checkboxes in a table: data becomes a list of maps through TagUtil.arrayToList, and
 * each map's "value" is the label and its "name" the submitted value of a CheckBoxTag this tag
 * builds and drives by hand. Rows hold countFRow cells, or TagConst.CHECKBOXGROUP_COUNTFROW when
 * unset, and a short last row is padded with one spanning empty cell.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.taglib.util.TagConst;
import com.nordano.odin.taglib.util.TagUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

public class CheckBoxGroupTag extends BodyTagSupport {

    private String data;
    private String countFRow;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCountFRow() {
        return countFRow;
    }

    public void setCountFRow(String countFRow) {
        this.countFRow = countFRow;
    }

    @Override
    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    @Override
    public int doStartTag() throws JspException {
        StringBuffer sb = new StringBuffer();
        // 转成list
        List list = TagUtil.arrayToList(data);
        // 计算出一行有多少列
        int intFtrCount = Integer.parseInt(countFRow == null ? TagConst.CHECKBOXGROUP_COUNTFROW : countFRow);
        // 已输出的单元格数
        int intTdCount = 0;
        sb.append("<table width='100%'>");
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            if (intTdCount == 0) {
                sb.append("<tr>");
            } else {
                // A new row starts whenever the cells already written are a multiple of the column
                // count; with 3 columns, cells 3 and 6 open rows.
                if (intTdCount % intFtrCount == 0) {
                    sb.append("</tr><tr>");
                }
            }
            // Integer division sets the cell width, so 3 columns give 33%; countFRow must be
            // positive integer text.
            sb.append("<td width='" + 100 / intFtrCount + "%'>");
            // The buffer is flushed before the nested checkbox writes straight to the page,
            // keeping output in order.
            ResponseUtils.write(pageContext, sb.toString());
            sb.delete(0, sb.length());
            Map map = (Map) iter.next();
            CheckBoxTag checkBox = new CheckBoxTag();
            checkBox.setPageContext(pageContext);
            checkBox.setLabel((String) map.get("value"));
            checkBox.setProperty(property);
            // each box has its own id, so each Ext Checkbox applies to its own input
            checkBox.setStyleId(property + "_" + intTdCount);
            checkBox.setValue((String) map.get("name"));
            // The nested tag never receives a bodyContent, so doAfterBody leaves its text unset
            // and the label comes from the map.
            checkBox.doStartTag();
            checkBox.doAfterBody();
            checkBox.doEndTag();

            sb.append("</td>");
            intTdCount++;
        }
        // 处理动态列情况
        if (list != null && list.size() > 0) {
            // With 5 boxes in 3 columns, 5 % 3 = 2 cells fill the last row, so one empty cell with
            // colspan 1 pads it.
            if ((list.size()) % intFtrCount > 0) {
                sb.append("<td colspan='" + (intFtrCount - list.size() % intFtrCount) + "'></td>");
            }
            sb.append("</tr>");
        }
        sb.append("</table>");
        ResponseUtils.write(pageContext, sb.toString());
        return SKIP_BODY;
    }


    private String property;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
