/*
 * String codes naming each kind of page element. Constructors pass one of them to setType, and
 * CheckBox and Radio send getType() to the client in radow.setValue, so these strings reach
 * JavaScript unchanged.
 */
package com.nordano.odin.framework.radow.element;

public class ElementType { 

    public static String BUTTON = "button";

    public static String TEXT = "textfield";

    public static String TEXTWITHICON= "trigger";

    public static String TEXTAREA = "textarea";

    public static String SELECT = "combo";

    public static String DATE = "datefield";

    public static String NUMBER = "numberfield";

    public static String GRID = "grid";

    public static String EDITORGRID = "editorgrid";

    public static String HIDDEN = "hidden";

    public static String RADIO = "radio";

    public static String CHECKBOX = "checkbox";

    public static String WEBPAGE = "page";

    public static String NORMAL = "normal";

    public static String TAB ="tab";
    
    public static String LOVCOMBO ="lovcombo"; //下拉多选框类型
    
    /**
     * The private constructor prevents instances; the class only holds the codes.
     */
    private ElementType() {

    }

}
