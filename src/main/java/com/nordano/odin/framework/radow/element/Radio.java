/*
 * Server-side handle for a radio element: setChecked queues radow.setValue with the element id,
 * the type code radio and the given text escaped by jsString, prefixed with parent. for
 * parent-page elements.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class Radio extends PageElement {
    public Radio(PageModel pm) {
        super(pm);
        super.setType(ElementType.RADIO);
    }
    
    public void setChecked(String text){
    	String jsFun = "radow.setValue('"+this.getId()+"','"+this.getType()+"','"+jsString(text)+"');";
        if(this.isParentPageElement()) {
        	jsFun = "parent."+jsFun;
        }        
        this.executeSG.addExecuteCode(jsFun);
    }    

    /**
     * Escapes backslash, both quote kinds, CR, LF and the angle brackets, so a value like it's
     * becomes it\'s inside the single-quoted argument; null input gives null.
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
