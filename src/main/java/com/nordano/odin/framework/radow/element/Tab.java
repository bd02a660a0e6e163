/*
 * Drives a tab panel from the server by queuing JavaScript. addTab calls a global addTab with the
 * title, tab id, URL and refresh flag. activateTab switches the panel found by this element's id
 * to its item with the given id. All strings are escaped with jsString before they are spliced in.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class Tab extends PageElement {

    public Tab(PageModel pm) {
        super(pm);
        super.setType(ElementType.TAB);
    }
    
    public void addTab(String title,String id,String url){
        this.executeSG.addExecuteCode("addTab('"+jsString(title)+"','"+jsString(id)+"','"+jsString(url)+"',false);");
    }
    public void addTab(String title,String id,String url ,boolean reFresh){
        // Only this overload prefixes the page model's contextPath, so /app and page.do give
        // /app/page.do; the three-argument form uses the url unchanged and passes false for
        // refresh.
        this.executeSG.addExecuteCode("addTab('"+jsString(title)+"','"+jsString(id)+"','"+jsString(this.getPm().contextPath+"/"+url)+"',"+reFresh+");");
    } 
    
    public void activateTab(String tabId){
        this.executeSG.addExecuteCode("odin.ext.getCmp('"+this.getId()+"').activate(odin.ext.getCmp('"+this.getId()+"').getItem('"+jsString(tabId)+"'));");
    
    }

    /**
     * Escapes text for the quoted JavaScript arguments above; null input gives null.
     */
    private static String jsString(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
