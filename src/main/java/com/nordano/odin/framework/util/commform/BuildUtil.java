/*
 * Builds HList maps of page configuration (windows, tables, grids, columns, toolbars, tabs), keyed
 * by the string constants in the nested classes Item, Grid, Table, ButtonForToolBar,
 * TextForToolBar, Tabs and TabItem. Most overload groups fill in defaults and delegate to one full
 * form. In those defaults, -1 for a size leaves the key out, an empty flag means "D", and unused
 * text and event fields become empty strings or null. colsArrayConfig and gridColsArrayConfig read
 * rows from the sbdv_aa10 code table and clone a template column once per row. The Div and Tab
 * interfaces declare methods that return such HLists.
 */
package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.LoginManager;

/**
 * HList结构生成的辅助类，用于生成常用的HList结构，其它不常用的，自己再单独直接写
 */
public class BuildUtil {

	/**
	 * Implementers supply a complete HList configuration, such as one assembled from the builders
	 * below.
	 */
	public static interface Div {
		public HList config() throws AppException;
	}

    /**
     * Nests colsConfig as its toString text under the key colsConfig, next to divId, instead of as
     * an HList value.
     */
    private static HList divColsConfig(String divId, HList colsConfig) throws AppException {
        HList h = new HList();
        h.set("divId", divId);
        h.set("colsConfig", colsConfig.toString());
        return h;
    }
    
    /**
     * Every argument is stored as given, with no defaults or range checks.
     */
    public static HList windowConfig(String id, String title, String src, int width, int height) throws AppException{
    	HList h = new HList();
        h.set("id", id);
        h.set("title", title);
        h.set("src", src);
        h.set("width", width);
        h.set("height", height);
        return h;
    }
    
    /**
     * Delegates with a null title, which then delegates with colsPerRow -1, so neither a title
     * value nor colsPerRow is supplied.
     */
    public static HList tableConfig(String divId) throws AppException{
    	return tableConfig(divId, null);
    }
    
    public static HList tableConfig(String divId, String title) throws AppException{
    	return tableConfig(divId, title, -1);
    }

	/**
	 * A negative colsPerRow leaves the key out, while 0 is stored. The title key is set even when
	 * title is null.
	 */
	public static HList tableConfig(String divId, String title, int colsPerRow) throws AppException{
    	HList h = new HList();
		h.set(Table.divId, divId);
        h.set(Table.title, title);
        if (colsPerRow >= 0)
        	h.set(Table.colsPerRow, colsPerRow);
    	return h;
	}
	
	/**
	 * Each shortcut overload passes null for topBarId, bbarId, pageSize and title, and false for
	 * both event flags; height -1 leaves height out.
	 */
	public static HList gridConfig(String property) throws AppException{
		return gridConfig(property, -1, null, null, null, null, false, false);
	}
	
	public static HList gridConfig(String property, int height) throws AppException{
    	return gridConfig(property, height, null, null, null, null, false, false);
	}
	
	public static HList gridConfig(String property, int height, boolean needAfterEdit) throws AppException{
    	return gridConfig(property, height, null, null, null, null, needAfterEdit, false);
	}
	
	public static HList gridConfig(String property, int height, String topBarId, String bbarId, boolean needAfterEdit) throws AppException{
    	return gridConfig(property, height, null, topBarId, bbarId, null, needAfterEdit, false);
	}

	/**
	 * 根据参数创建一个HList结构类型的Grid格式配置数据
	 * @param property Grid的property
	 * @param height 高度，如果为-1，则为不设置高度，为100%高度
	 * @param topBarId 顶部工具条区域的div的id
	 * @param bbarId 底部工具条区域的div的id
	 * @param needAfterEdit 是否需要处理afteredit事件，如果用到这个事件，请根据具体业务另外写代码处理
	 * @return
	 * @throws AppException
	 */
	public static HList gridConfig(
			String property, 
			int height, 
			String topBarId, 
			String bbarId, 
			String pageSize, 
			String title, 
			boolean needAfterEdit
	) throws AppException{
		// This seven-argument form always turns off the row double-click handler.
		return gridConfig(property, height, topBarId, bbarId, pageSize, title, needAfterEdit, false);
	}
	
	/**
	 * 根据参数创建一个HList结构类型的Grid格式配置数据，可配置行双击事件
	 * @param property
	 * @param height
	 * @param topBarId
	 * @param bbarId
	 * @param pageSize
	 * @param title
	 * @param needAfterEdit
	 * @param rowDbClick 是否配置行双击事件doRowDbClick
	 * @return
	 * @throws AppException
	 */
	public static HList gridConfig(
			String property, 
			int height, 
			String topBarId, 
			String bbarId, 
			String pageSize, 
			String title, 
			boolean needAfterEdit,
			boolean rowDbClick
	) throws AppException{
    	HList h = new HList();
		h.set(Grid.property, property);
		// Height 0 is stored; only negative values, such as the -1 default, omit the key.
		if (height >= 0)
			h.set(Grid.height, height);
		h.set(Grid.topBarId, topBarId);
		h.set(Grid.bbarId, bbarId);
        h.set(Grid.pageSize, pageSize);
        h.set(Grid.title, title);
        // afteredit and rowDbClick are always present. Each holds either the fixed handler name or
        // an empty string, so the consumer receives an empty value rather than a missing key.
        if(needAfterEdit) {
        	h.set(Grid.afteredit, "doAfterEdit");
        } else {
        	h.set(Grid.afteredit, "");
        }
        if(rowDbClick) {
        	h.set(Grid.rowDbClick, "doRowDbClick");
        } else {
        	h.set(Grid.rowDbClick, "");
        }
    	return h;
	}

	/**
	 * Like divColsConfig, but keyed by the grid property; colsConfig is stored as its toString
	 * text.
	 */
	private static HList propertyColsConfig(String property, HList colsConfig) throws AppException {
		HList h = new HList();
		h.set(Grid.property, property);
		h.set("colsConfig", colsConfig.toString());
    	return h;		
	}
	
	/**
	 * Delegates with empty editor, property and label, width -1, no flag and no change handler, so
	 * the result is a disabled column with empty texts.
	 */
	public static HList colsConfig() throws AppException{
    	return colsConfig("", "", "");
	}
	
	public static HList colsConfig(
			String editor, 
			String property, 
			String label
	) throws AppException{
    	return colsConfig(editor, property, label, -1);
	}
	
	public static HList colsConfig(
			String editor, 
			String property, 
			String label,
			int width
	) throws AppException{
    	// This overload and the others that omit a flag pass null; the other omitted arguments
    	// default to width -1 and needOnChange false.
    	return colsConfig(editor, property, label, width, null, false);
	}	
	
	public static HList colsConfig(
			String editor, 
			String property, 
			String label, 
			String flag
	) throws AppException{
    	return colsConfig(editor, property, label, -1, flag, false);
	}
	
	public static HList colsConfig(
			String editor, 
			String property, 
			String label, 
			String flag, 
			boolean needOnChange
	) throws AppException{
    	return colsConfig(editor, property, label, -1, flag, needOnChange);
	}
	
	public static HList colsConfig(
			String editor, 
			String property, 
			String label, 
			int width, 
			String flag
	) throws AppException{
    	return colsConfig(editor, property, label, width, flag, false);
	}
	
	/**
	 * 单列配置
	 * flag: R--必填；E--可编辑；D--禁用，默认；H--隐藏
	 */
    public static HList colsConfig(
    		String editor, 
    		String property, 
    		String label, 
    		int width,
    		String flag, 
    		boolean needOnChange
    ) throws AppException{
        HList h = new HList();
        h.set(Item.editor, editor);
        h.set(Item.property, property);
        h.set(Item.label, label);
        // Only a positive width is stored, so 0 and the -1 default both leave width out; this
        // differs from gridConfig, which also keeps height 0.
        if (width>0){
            h.set(Item.width, width);
        }
        // A flag that ObjectUtil.equals finds equal to "" becomes "D". Any other flag is
        // uppercased, so "r" behaves like "R".
        String f = !ObjectUtil.equals(flag,"") ? flag.toUpperCase() : "D";
        
        // Only for the query editor, the resolved flag letter is also copied under the key "p".
        if (ObjectUtil.equals(editor, "query"))
        	h.set("p", f);

		// R sets required and enabled; E enabled; D disabled; H hidden and disabled. Any other
		// letter falls through to disabled, so flag "x" becomes "X" and yields disabled true with
		// no required or hidden key.
		if (ObjectUtil.equals(f, "R")) {
			h.set(Item.required, true);
			h.set(Item.disabled, false);
		} else if (ObjectUtil.equals(f, "E")) {
			h.set(Item.disabled, false);
		} else if (ObjectUtil.equals(f, "D")) {
			h.set(Item.disabled, true);
		} else if (ObjectUtil.equals(f, "H")) {
			h.set(Item.hidden, true);
			h.set(Item.disabled, true);
		} else {
			h.set(Item.disabled, true);
		}
        
        // onchange is always set, either to doOnChange(this) or to an empty string.
        if (needOnChange)
        	h.set(Item.onchange, "doOnChange(this)");
        else 
        	h.set(Item.onchange, "");
        
        return h;
    }

    /**
     * 批量单列配置
     */
    public static HList colsArrayConfig(
    		String condPre, 
    		String aaa100, 
    		String sqlWhere,
    		HList colsConfig
    ) throws AppException{
    	HList h = new HList();

    	// Selects code values (aaa102) and their texts (aaa103) for the uppercased aaa100, limited
    	// to the current login's aaa027.
    	String sql = "select aaa102,aaa103 from sbdv_aa10 where aaa100='"+aaa100.toUpperCase()+"' and aaa027='"+LoginManager.getCurrentAaa027()+"'";
    	// A non-empty sqlWhere is ANDed inside parentheses, and rows are ordered by eaa236 and
    	// then aaa102.
    	if (!ObjectUtil.equals(sqlWhere, ""))
    		sql += " and ("+sqlWhere+")";
    	sql += " order by eaa236,aaa102";
    	// A sqlWhere that starts with lowercase "select" after trimming replaces the whole
    	// statement, discarding the built filter and order. That query must then return aaa102 and
    	// aaa103 columns itself.
    	if (!ObjectUtil.equals(sqlWhere, ""))
    		if (sqlWhere.trim().startsWith("select"))
    			sql = sqlWhere;
    	
    	HList hs = new HList(sql);
    	
    	// No matching rows gives an empty HList. Each row gets its own clone, so the template
    	// colsConfig is never modified.
    	for (int i=0; i<hs.getRowCount(); i++) {
    		HList ch = colsConfig.clone();
    		// The property is built from condPre, aaa100 as passed and the code, then lowercased;
    		// condPre "q", aaa100 "AAC004" and code "1" give z_q_aac004_1.
    		String coditem = ("z_"+condPre+"_"+aaa100+"_"+hs.getString("aaa102",i)).toLowerCase();
    		ch.set(Item.property, coditem);
    		// The template label acts as a prefix: label "Type: " plus the code text "Male" gives
    		// "Type: Male".
    		ch.set(Item.label, ch.getString(Item.label)+hs.getString("aaa103",i));
    		
    		h.add(ch);
    	}
    	
    	return h;
    }
    
    /**
     * 批量Grid单列配置，colsConfig中的header作为各列标题的前缀
     */
    public static HList gridColsArrayConfig(
    		String condPre, 
    		String aaa100, 
    		String sqlWhere,
    		HList colsConfig
    ) throws AppException{
    	HList h = new HList();
    	
    	// Same query rules as colsArrayConfig: the aaa100 and aaa027 filter, an optional ANDed
    	// sqlWhere, a full replacement when sqlWhere starts with "select", and ordering by eaa236
    	// and aaa102.
    	String sql = "select aaa102,aaa103 from sbdv_aa10 where aaa100='"+aaa100.toUpperCase()+"' and aaa027='"+LoginManager.getCurrentAaa027()+"'";
    	if (!ObjectUtil.equals(sqlWhere, ""))
    		sql += " and ("+sqlWhere+")";
    	sql += " order by eaa236,aaa102";
    	if (!ObjectUtil.equals(sqlWhere, ""))
    		if (sqlWhere.trim().startsWith("select"))
    			sql = sqlWhere;
    	
    	HList hs = new HList(sql);
    	
    	for (int i=0; i<hs.getRowCount(); i++) {
    		HList ch = colsConfig.clone();
    		// The generated name goes into dataIndex instead of property, and the code text is
    		// appended to header instead of label.
    		String coditem = ("z_"+condPre+"_"+aaa100+"_"+hs.getString("aaa102",i)).toLowerCase();
    		ch.set(Item.dataIndex, coditem);
    		ch.set(Item.header, ch.getString(Item.header)+hs.getString("aaa103",i));
    		
    		h.add(ch);
    	}
    	
    	return h;
    }
    
    /**
     * 单列配置
     */
    public static HList gridColsConfig(
    		String editor, 
    		String dataIndex, 
    		String header
    ) throws AppException{
    	// This shortcut and the other short gridColsConfig forms use width -1 and a null flag.
    	return gridColsConfig(editor, dataIndex, header, -1);
    }

    /**
     * 单列配置
     */
    public static HList gridColsConfig(
    		String editor, 
    		String dataIndex, 
    		String header,
    		String flag
    ) throws AppException{
    	return gridColsConfig(editor, dataIndex, header, -1, flag);
    }
    
    /**
     * 单列配置
     */
    public static HList gridColsConfig(
    		String editor, 
    		String dataIndex, 
    		String header,
    		int width
    ) throws AppException{
    	return gridColsConfig(editor, dataIndex, header, width, null);
    }
    
    /**
     * 单列配置
     */
    public static HList gridColsConfig(
    		String editor, 
    		String dataIndex, 
    		String header,
    		int width,
    		String flag
    ) throws AppException{
        HList h = new HList();
        h.set(Item.editor, editor);
        h.set(Item.dataIndex, dataIndex);
        h.set(Item.header, header);

        // The flag rules are the same as in colsConfig, but grid columns never get the query "p"
        // key or an onchange key.
        String f = !ObjectUtil.equals(flag,"") ? flag.toUpperCase() : "D";
        
		if (ObjectUtil.equals(f, "R")) {
			h.set(Item.required, true);
			h.set(Item.disabled, false);
		} else if (ObjectUtil.equals(f, "E")) {
			h.set(Item.disabled, false);
		} else if (ObjectUtil.equals(f, "D")) {
			h.set(Item.disabled, true);
		} else if (ObjectUtil.equals(f, "H")) {
			h.set(Item.hidden, true);
			h.set(Item.disabled, true);
		} else {
			h.set(Item.disabled, true);
		}
		
		// As with form columns, only a positive width is written.
		if (width > 0)
			h.set(Item.width, width);

		return h;
    }

    /**
     * 4 toolbar config use
     */
    private static HList floatToolbarConfig(
    		boolean isFloat, 
    		HList leftConfig, 
    		HList rightConfig
    ){
        // isFloat is stored as a boolean here, whereas the public toolbarConfig stores it as the
        // text "true" or "false". Both side configs are nested as their toString text.
        HList h2 = new HList();
        h2.set("isFloat", isFloat);
        h2.set("leftConfig", leftConfig.toString());
        h2.set("rightConfig", rightConfig.toString());
        return h2;
    }
    /**
     * 4 toolbar config use
     */
    private static HList floatToolbarConfig(
    		boolean isFloat, 
    		String leftTxt, 
    		HList rightConfig
    ) throws AppException{
        // The left side is built as a text item by textForToolBarConfig, and the right side is
        // passed through unchanged.
        return floatToolbarConfig(isFloat, textForToolBarConfig(leftTxt), rightConfig);
    }
    
    public static HList toolbarConfig() throws AppException{
        // The shortcuts default to a floating toolbar with empty left text, color and property.
        return toolbarConfig(true);
    }
    
    /**
     * @param isFloat
     * @return
     * @throws AppException
     */
    public static HList toolbarConfig(boolean isFloat) throws AppException{
    	return toolbarConfig(isFloat, "", "");
    }
    
    /**
     * @param leftTxt
     * @return
     * @throws AppException
     */
    public static HList toolbarConfig(String leftTxt) throws AppException{
    	return toolbarConfig(true, leftTxt, "");
    }
    
    /**
     * @param leftTxt
     * @param leftTxtColor
     * @return
     * @throws AppException
     */
    public static HList toolbarConfig(String leftTxt, String leftTxtColor) throws AppException{
    	return toolbarConfig(true, leftTxt, leftTxtColor);
    }

    /**
     * @param leftTxt
     * @param leftTxtColor
     * @param property
     * @return
     * @throws AppException
     */
    public static HList toolbarConfig(String leftTxt, String leftTxtColor, String property) throws AppException{
    	return toolbarConfig(true, leftTxt, leftTxtColor, property);
    }
    
    /**
     * @param isFloat
     * @param leftTxt
     * @return
     * @throws AppException
     */
    public static HList toolbarConfig(boolean isFloat, String leftTxt) throws AppException{
    	return toolbarConfig(isFloat, leftTxt, "");
    }

    /**
     * @param isFloat
     * @param leftTxt
     * @param leftTxtColor
     * @return
     * @throws AppException
     */
    public static HList toolbarConfig(boolean isFloat, String leftTxt, String leftTxtColor) throws AppException{
    	return toolbarConfig(isFloat, leftTxt, leftTxtColor, "");
    }
    
    /**
     * @param isFloat
     * @param leftTxt
     * @param leftTxtColor
     * @param property
     * @return
     * @throws AppException
     */
    public static HList toolbarConfig(boolean isFloat, String leftTxt, String leftTxtColor, String property) throws AppException{
    	// The public form builds only a left text area; none of the toolbarConfig overloads set a
    	// rightConfig key.
    	HList leftConfig = textForToolBarConfig(leftTxt, leftTxtColor, property);
    	
    	HList h2 = new HList();
        // String.valueOf stores isFloat as the text "true" or "false".
        h2.set("isFloat", String.valueOf(isFloat));
        h2.set("leftConfig", leftConfig.toString());
        
        return h2;
        
    }
    
    /**
     * 普通Toolbar左侧文本区域配置
     * @return
     */
    public static HList textForToolBarConfig(String leftTxt) throws AppException{
    	return textForToolBarConfig(leftTxt, "");
    }
    
    /**
     * 普通Toolbar左侧文本区域配置
     * @return
     */
    public static HList textForToolBarConfig(String leftTxt, String leftTxtColor) throws AppException{
    	return textForToolBarConfig(leftTxt, leftTxtColor, "");
    }
    
    /**
     * 普通Toolbar左侧文本区域配置
     * @return
     */
    public static HList textForToolBarConfig(String leftTxt, String leftTxtColor, String property) throws AppException{
    	HList h = new HList();
        // The type key marks this entry as text, while buttonForToolBarConfig marks its entries as
        // button.
        h.set("type", "text");
        h.set(TextForToolBar.text, leftTxt);
        h.set(TextForToolBar.color, leftTxtColor);
        h.set(TextForToolBar.property, property);

        return h;
    }
    
    /**
     * 普通Toolbar按钮配置
     * @param handler 按钮点击事件对应的js方法名
     * @param property 操作按钮的js方法中获取或设置按钮的属性的依据
     * @param text 按钮上显示的文字
     * @param icon 按钮图标请求路径及文件名，如"images/default/grid/add.gif"
     * @return
     * @throws AppException
     */
    public static HList buttonForToolBarConfig(
    		String handler,
    		String text,
    		String icon,
    		String property
    ) throws AppException{
    	HList h = new HList();
        // All four button keys are always written; the shorter overloads pass empty strings for
        // icon, text and property.
        h.set("type", "button");
        h.set(ButtonForToolBar.handler, handler);
        h.set(ButtonForToolBar.text, text);
        h.set(ButtonForToolBar.property, property);
        h.set(ButtonForToolBar.icon, icon);
        return h;
    }
    
    /**
     * 普通Toolbar按钮配置
     * @param handler 按钮点击事件对应的js方法名
     * @param text 按钮上显示的文字
     * @param icon 按钮图标请求路径及文件名，如"images/default/grid/add.gif"
     * @return
     * @throws AppException
     */
    public static HList buttonForToolBarConfig(
    		String handler,
    		String text,
    		String icon
    ) throws AppException{
    	return buttonForToolBarConfig(handler, text, icon, "");
    }
    
    /**
     * 普通Toolbar按钮配置
     * @param handler 按钮点击事件对应的js方法名
     * @param text 按钮上显示的文字
     * @return
     * @throws AppException
     */
    public static HList buttonForToolBarConfig(String handler, String text) throws AppException{
    	return buttonForToolBarConfig(handler, text, "");
    }
    
    /**
     * 普通Toolbar按钮配置
     * @param handler 按钮点击事件对应的js方法名
     * @return
     * @throws AppException
     */
    public static HList buttonForToolBarConfig(String handler) throws AppException{
    	return buttonForToolBarConfig(handler, "");
    }

    public static HList tabsConfig() throws AppException {
        // The tabs id defaults to an empty string, and tabcontConfig likewise defaults the tab id
        // to "".
        return tabsConfig("");
    }
    
    public static HList tabsConfig(String id) throws AppException {
    	HList h = new HList();
    	h.set(Tabs.id, id);
    	return h;
    }
    
    public static HList tabcontConfig(String title) throws AppException {
    	return tabcontConfig(title, ""); 
    }

    public static HList tabcontConfig(String title, String id) throws AppException {
    	HList h = new HList();
    	h.set(TabItem.title, title);
    	h.set(TabItem.id, id);
    	return h;
    }    

    /**
     * @param grid grid的property
     * @param colsCsv 判断条件需要引用的那些列，比如 col01,col02
     * @param condExpJs 判断条件，比如 1<2 或者 "'1'<'2'"
     * @return
     * @throws AppException
     */
    public static HList gridEditedColJSConfig(String grid, String colsCsv, String condExpJs) throws AppException {
    	return gridEditedColJSConfig(grid, colsCsv, condExpJs, "");
    }
    
    /**
     * @param grid grid的property
     * @param colsCsv 判断条件需要引用的那些列，比如 col01,col02
     * @param condExpJs 判断条件，比如 1<2 或者 "'1'<'2'"
     * @param altMsg 不符合condExpJs判断条件时，提出的警告
     * @return
     * @throws AppException
     */
    public static HList gridEditedColJSConfig(
    		String grid, 
    		String colsCsv, 
    		String condExpJs,
    		String altMsg
    ) throws AppException {
    	// The four values are stored as given under the literal keys grid, cols, editedExp and
    	// altMsg; condExpJs is not checked here.
    	HList h = new HList();
    	h.set("grid", grid);
    	h.set("cols", colsCsv);
    	h.set("editedExp", condExpJs);
    	h.set("altMsg", altMsg);
    	return h;
    }
    
    /**
     * 单项属性名
     */
    public class Item {
    	/**
    	 * Each constant is an HList key; every value matches its field name except
    	 * maxlength_notgrid. Keys are case-sensitive, so maxlength and maxLength are different
    	 * keys.
    	 */
    	public static final String property = "property";
		public static final String label = "label";
		public static final String required = "required";
		public static final String disabled = "disabled";
		public static final String hidden = "hidden";
		public static final String width = "width";
		public static final String height = "height";
		public static final String colspan = "colspan";
		
        public static final String editor = "editor";
        public static final String value = "value";
        public static final String codeType = "codeType";
        public static final String maxlength_notgrid = "maxlength";// grid中改为 maxLength
        public static final String filter = "filter";
        public static final String validator = "validator";//e.g. notEmpty:aaa;maxLength:3 这种形式
        
        public static final String selectOnFocus = "selectOnFocus";
        
        public static final String allAsItem = "allAsItem";
        public static final String allAsItemAndSetDefault = "allAsItemAndSetDefault";

        public static final String multiSelect = "multiSelect";
        public static final String multiSelectWithAll = "multiSelectWithAll";
        public static final String multiSelectWithAllAndSetDefault = "multiSelectWithAllAndSetDefault";
        public static final String canOutSelectList = "canOutSelectList";
        public static final String selectDefault = "selectDefault";
        
        public static final String isMoney = "isMoney";
        public static final String isPercent = "isPercent";
        public static final String isPercentOrNot = "isPercentOrNot";
        public static final String decimalPrecision = "decimalPrecision";
        public static final String align = "align";
        
        public static final String isQuery = "isQuery";
        public static final String checkRate = "checkRate";
        public static final String checkDraft = "checkDraft";
        public static final String inputType = "inputType";
        public static final String onchange = "onchange";

        public static final String header = "header";
        public static final String sortable = "sortable";
        public static final String dataIndex = "dataIndex";
        public static final String countType = "countType";
        public static final String renderer = "renderer";

        /**
         * These grid-side length keys use a capital L, unlike maxlength_notgrid.
         */
        public static final String maxLength = "maxLength";
        public static final String minLength = "minLength";
        
        public static final String maxValue = "maxValue";
        public static final String minValue = "minValue";
        
        public static final String mask = "mask";
        
        public static final String tooltip = "tooltip";
        
        public static final String data = "data";
        
        public static final String isDateTime = "isDateTime";
        
        public static final String isPageSelect = "isPageSelect";
        public static final String colorExp = "colorExp";
        
        public static final String displayField = "displayField";
        public static final String tpl = "tpl";
        
    }
    
    /**
     * 下拉列表显示模板
     */
    public class ItemValue {
		/**
		 * Each template value includes its own single quotes, so it is inserted into script as a
		 * ready-made string literal. The placeholders {key}, {value} and {params} are filled from
		 * each list entry.
		 */
		public static final String tpl_Key   = "'<tpl for=\".\"><div class=\"x-combo-list-item\">{key}</div></tpl>'";
        public static final String tpl_Value = "'<tpl for=\".\"><div class=\"x-combo-list-item\">{value}</div></tpl>'"; 
        public static final String tpl_KeyValue = "'<tpl for=\".\"><div class=\"x-combo-list-item\">{key} - {value}</div></tpl>'";
        public static final String tpl_KeyValueParams = "'<tpl for=\".\"><div class=\"x-combo-list-item\">{key} - {value}{params}</div></tpl>'";
	}
    
    /**
     * Grid属性名
     */
    public class Grid {

		/**
		 * These keys are written by gridConfig and propertyColsConfig; the remaining ones are set
		 * by callers directly.
		 */
		public static final String property = "property";
		public static final String height = "height";
		public static final String width = "width";
		public static final String title = "title";
	
		public static final String topBarId = "topBarId";// div id
		public static final String bbarId = "bbarId";
		public static final String pageSize = "pageSize";

		/**
		 * gridConfig fills afteredit with doAfterEdit and rowDbClick with doRowDbClick, or with
		 * empty strings.
		 */
		public static final String afteredit = "afteredit";
		public static final String rowDbClick = "rowDbClick"; 
		public static final String grouping = "grouping";
		public static final String groupCol = "groupCol";
		public static final String counting = "counting";
		public static final String sm = "sm";
		public static final String aftereditCols = "aftereditCols";
		public static final String cellDbClick = "cellDbClick";

		public static final String beforeload = "beforeload";
		public static final String load = "load";
		public static final String beforeedit = "beforeedit";
		
		public static final String isAlertSaveAfterPageChanging = "isAlertSaveAfterPageChanging";
		public static final String saveAfterPageChangingMsg = "saveAfterPageChangingMsg";
		
		public static final String isAlertMsgAfterPageLoadNoResult = "isAlertMsgAfterPageLoadNoResult";
		
		public static final String hasRightMenu = "hasRightMenu";
		public static final String hasAllRightMenu = "hasAllRightMenu";
		
	}
    
    /**
     * Table属性名
     */
    public class Table {
    	/**
    	 * tableConfig writes divId, title and colsPerRow; rowHeight, width and style are left to
    	 * callers.
    	 */
    	public static final String divId = "divId";
		public static final String title = "title";
		public static final String colsPerRow = "colsPerRow";
		public static final String rowHeight = "rowHeight";
		public static final String width = "width";
        public static final String style = "style";
    }
    
    /**
     * Toolbar按钮属性名
     */
    public class ButtonForToolBar {
		/**
		 * buttonForToolBarConfig sets property, handler, text and icon; cls, tooltip and hidden
		 * are left to callers.
		 */
		public static final String property = "property";
		public static final String handler = "handler";
		public static final String text = "text";
		public static final String icon = "icon";
        public static final String cls = "cls";
		public static final String tooltip = "tooltip";
		public static final String hidden = "hidden";
	}
    
    /**
     * Toolbar文本属性名
     */
    public class TextForToolBar {
		/**
		 * textForToolBarConfig writes all three keys, even when a value is empty.
		 */
		public static final String property = "property";
		public static final String color = "color";
		public static final String text = "text";
	}
    
    /**
     * Toolbar属性名
     */
    public class ToolBar {
		/**
		 * No builder in this class writes these toolbar keys.
		 */
		public static final String property = "property";
		public static final String applyTo = "applyTo";
	}
    
    /**
     * Tab页属性名
     */
    public class TabItem {
		/**
		 * tabcontConfig sets both keys, with id defaulting to "".
		 */
		public static final String id = "id";
		public static final String title = "title";
	}

    /**
     * Tabs属性名
     */
    public class Tabs {
		/**
		 * tabsConfig sets only id; width, height and tabchange are left to callers.
		 */
		public static final String id = "id";
		public static final String width = "width";
		public static final String height = "height";
		public static final String tabchange = "tabchange";
	}
    
	/**
	 * Splits a tab's configuration into its container settings and its items, each returned as an
	 * HList.
	 */
	public static interface Tab {
		public HList divConfig() throws AppException;
		public HList itemsConfig() throws AppException;
	}
}
