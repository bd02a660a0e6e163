/*
 * Sets a date field's value on the client after recording it as the element's initial value, by
 * queuing odin.ext.getCmp(name).setValue(...). The component is looked up by getName, not getId.
 * setValue adds the parent. prefix for parent-page elements, but setDateTime never does; apart
 * from that, the two build the same statement.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class Date extends PageElement {
    public Date(PageModel pm) {
        super(pm);
        super.setType(ElementType.DATE);
    }
    
    /**
     * 设置初始值
     */
    public void setValue(String value){

        super.setInitValue(value);
    	String js = "";
        if(this.isParentPageElement()) {
            js+="parent.";
        }
    	js+="odin.ext.getCmp('"+this.getName()+"').setValue('"+jsString(value)+"');";
        this.executeSG.addExecuteCode(js);
    }

   /**
    * 设置日期时间值
    */
   public void setDateTime(String value){
	   super.setInitValue(value);
	   String js = "";
	   js+="odin.ext.getCmp('"+this.getName()+"').setValue('"+jsString(value)+"');";
	   this.executeSG.addExecuteCode(js);
   }  

    /**
     * Escapes the value for its single-quoted literal; a null value is spliced in as the text
     * null.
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
