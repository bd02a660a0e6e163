/*
 * Represents a page button on the server side: setText builds a JavaScript statement that finds
 * the button by id and changes its caption, then queues it on the page model's execute-code
 * generator for the client to run. The text is escaped by jsString before it is spliced in, and
 * the statement gets a parent. prefix when the element belongs to the parent page.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class Button extends PageElement {

    public Button(PageModel pm) {
        super(pm);
        super.setType(ElementType.BUTTON);

    }
    
    /**
     * 设置Button显示的文字
     * 调用以下语句
     *<script>
     * var button = odin.ext.getCmp("button1");
     * button.setText("text2");
     *</script>
     * @param text 文字
     */
    public void setText(String text) {
    	StringBuffer sb = new StringBuffer();
        if(this.isParentPageElement()) {
            sb.append("parent.");
        }         
        //odin.ext.getCmp('button1').setText('text1');
        sb.append("odin.ext.getCmp('"+this.getId()+"').setText('"+jsString(text)+"');");
        this.executeSG.addExecuteCode(sb.toString());  
    }

    /**
     * Escapes text for a single- or double-quoted JavaScript literal: backslash, both quote kinds,
     * CR and LF get backslash escapes, and the angle brackets become unicode escapes so the text
     * cannot close a script tag; e.g. it's becomes it\'s. Null input returns null, which string
     * concatenation prints as the text null.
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
