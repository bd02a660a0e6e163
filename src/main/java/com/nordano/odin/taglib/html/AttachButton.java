/*
 * Renders an attachment button: doStartTag writes an empty placeholder div and a script that, once
 * Ext is ready, builds an Ext.Button inside it whose click opens the online-view page in an odin
 * window. The page URL carries the configured ATTACH_PATH, maxSize, the session user's login name
 * and the optional mid and bid, each passed through encodeParam. Text and property come from
 * ButtonTag; the inherited handler attribute is not read here.
 */
package com.nordano.odin.taglib.html;

import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.taglib.util.TagUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;

import org.apache.struts.util.ResponseUtils;

public class AttachButton extends ButtonTag {


    private String mid;//附件关联主键id
    private String bid;//附件附属信息id
    private String maxSize;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getMax_size() {
        return maxSize;
    }

    public void setMax_size(String maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public int doEndTag() throws JspException {
        return super.doEndTag();
    }

    @Override
    public int doStartTag() throws JspException {
        String attachPath = GlobalNames.sysConfig.get("ATTACH_PATH");
        // Requires a CurrentUser in the session under GlobalNames.CURRENT_USER; its login name is
        // sent as userName.
        CurrentUser currentUser = (CurrentUser) pageContext.getSession().getAttribute(GlobalNames.CURRENT_USER);
        String userName = currentUser.getLoginname();
        StringBuffer sb = new StringBuffer();
        String strRandom = TagUtil.getId(10);
        sb.append("<div id=\"btn_" + strRandom + "\"></div>");
        sb.append("<script  type=\"text/javascript\">");
        sb.append("Ext.onReady(function(){");
        sb.append("new Ext.Button({");
        sb.append("text: '" + getText() + "',");
        // The button id falls back to the same generated id as the placeholder div when no
        // property is given.
        sb.append("id:'" + (getProperty() == null ? strRandom : getProperty()) + "',");
        sb.append("handler: function(){");
        sb.append("odin.openWindow('','附件',");
        sb.append("contextPath+'/sys/onlineview/ow.jsp?routePath=" + encodeParam(attachPath) + "&max_size=" + encodeParam(maxSize) + "&userName=" + encodeParam(userName));

        // mid and bid are added only when non-empty, so the page sees them absent rather than
        // blank.
        if (mid != null && !mid.equals("")) {
            sb.append("&mid=" + encodeParam(mid));
        }
        if (bid != null && !bid.equals("")) {
            sb.append("&bid=" + encodeParam(bid));
        }

        sb.append("'").append(",0.6,0.5)");
        sb.append("},");
        sb.append("renderTo:Ext.get('btn_" + strRandom + "')");

        sb.append("});");
        sb.append("});");
        sb.append("</script>");
        ResponseUtils.write(pageContext, sb.toString());
        return SKIP_BODY;
    }

    private static String encodeParam(String value) throws JspException {
        try {
            // String.valueOf turns null into the text "null", so an unset maxSize is sent as
            // max_size=null; the checked encoding exception is rethrown as a JspException carrying
            // only its message.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new JspException(e.getMessage());
        }
    }
}
