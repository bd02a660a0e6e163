/*
 * Server-side model of a data grid. Row data arrives as a JSON array string through setInitValue,
 * is parsed on first read into a cached list of column-to-value maps, and is read back by
 * getValue, getStringValue and setValueToObj, which copies one row into a bean. Writes such as
 * setValue, setValueList, updateRowData, addRow, deleteRow and the selection calls each build a
 * JavaScript statement against the client grid found by id and queue it on executeSG, mostly with
 * a parent. prefix for parent-page grids. setValue(String) and setValueList also replace the
 * cached list, so later reads see the data just sent.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.privilege.util.DateUtil;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class Grid extends PageElement {
    
    //表格初显的行值
    private String jsonValues=null;
    
    //表格行值集合
    private List<HashMap<String, Object>> valueList = null;
    
    //表格返回全选数据集合
    private String selectall=null;
    
    /**
     * JSON text describing column types, defaulting to an empty object; in this class it is only
     * stored and returned.
     */
    private String colsType = "{}";
    
    /**
     * Paging flag, true by default; this class only stores it.
     */
    private boolean pageGrid = true;
    
    /**
     * Page size, 50 rows by default; stored for callers and not read by the methods here.
     */
    private int limit = 50;

    public Grid(PageModel pm) {
        super(pm);
        super.setType(ElementType.GRID);
    }   

    /**
     * 设置初始值，一般是Radow框架调用
     * @param value 表格的行值,json对象形式。
     * 一列两行的例子：
     * 1,2
     * 3,4
     * [{"col1":"1","col2":"2"},{"col1":"3","col2":"4"}]
     */
    public void setInitValue(String value){
        // Only the raw string is kept; parsing waits until a read needs the rows.
        this.jsonValues=value;
    }
    
    /**
     * 返回某一列的值
     * @param colName 列名
     * @return int行的某一列的字符串值
     */
    public Object getValue(String colName) {
        // Shortcut for row 0; it throws IndexOutOfBoundsException when the grid has no rows.
        return getValue(colName,0);
    }    
    
    /**
     * 返回某一列的值
     * @param colName 列名
     * @return String
     */
    public String getStringValue(String colName) {
        // Row 0 must contain the column: a missing column gives null, and toString then throws
        // NullPointerException.
        return getValue(colName,0).toString();
    }    
    
    public List<HashMap<String, Object>> getValueList() {
        // Parses jsonValues once and keeps the result; a null or empty string gives an empty list,
        // not null. Because this overrides PageElement.getValueList, getStringValueList on a Grid
        // converts these parsed rows.
        if(valueList ==null){
            valueList =this.parseJsonToList(jsonValues);
        }
        return valueList ;
    }    

    /**
     * 返回某行某一列的值
     * @param colName 列名
     * @param row 行号(从0开始)
     * @return int行的某一列的值
     */
    public Object getValue(String colName,int row) {
        // Rows are zero-based; a column that is absent from the row returns null.
        if(valueList ==null){
        	valueList =this.parseJsonToList(jsonValues);
        }
        return valueList.get(row).get(colName);
    }
    
    /**
     * 设置表格的某一行的某一列的值
     * @param colName 列名
     * @param cValue 值
     * @param index 行号
     */
    public void setValue(String colName,String cValue,int index){
        // Sets one field of the client store record at index; only the client changes, and the
        // cached valueList is not updated.
        String js = "odin.ext.getCmp('"+this.getId()+"').store.getAt("+index+").set('"+jsString(colName)+"','"+jsString(cValue)+"');";
        if(this.isParentPageElement()) {
            js="parent."+js;
        }
        this.executeSG.addExecuteCode(js);        
    }
    
    /**
     * 返回某行某一列的值
     * @param colName 列名
     * @param row 行号(从0开始)
     * @return String行的某一列的字符串值
     */
    public String getStringValue(String colName,int row) {
        if(valueList ==null){
        	valueList =this.parseJsonToList(jsonValues);
        }
        return valueList.get(row).get(colName).toString();
    }    
    
    
    /** 
     * 把表格的json字符串转换为列表
     * @param jsonString
     * @return List
     */
    private List<HashMap<String, Object>> parseJsonToList(String jsonString){
        // Always returns a list and also stores it in valueList as a side effect.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // Null or empty input yields an empty list.
        if(jsonString!=null&&!jsonString.equals("")){            
        	JSONArray json = JSONArray.fromObject(jsonString);
            for (int i = 0; i < json.size(); i++) {
            	HashMap<String, Object> mapRow = new HashMap<String, Object>();
                String str = json.getString(i);
                // An element whose text starts with a quote is unwrapped: the outer quotes are
                // dropped and each backslash-quote becomes a plain quote, so "{\"a\":\"1\"}"
                // becomes {"a":"1"} for JSONObject.
                if(str.startsWith("\"")) {
                	str = str.substring(1, str.length()-1).replaceAll("\\\\\"","\"");
                	if(str.indexOf("\\\\")>0) {
                		str = str.replaceAll("\\\\\\\\", "\\\\");
                	}
                	
                }
            	JSONObject jb = JSONObject.fromObject(str);
                Set keySet = jb.keySet();
                for (Object key : keySet) {
                    Object value = null;
                	// A value that is a nested JSON object is stored as an empty string; every
                	// other value is stored as the library returns it.
                	if(jb.get(key).getClass() == JSONObject.class ) {
                		value="";
                	} else {
                		value = jb.get(key);
                	}
                	mapRow.put((String)key, value);
                }
                list.add(mapRow);
            }        	
        }
        this.valueList = list;
        return list;        
    }

	
	/**
	 * 向表格中增加一个空行
	 */
    public void addRow(){
    	StringBuffer sb = new StringBuffer();
        sb.append("radow.addGridEmptyRow('");
        // Falls back to the element name when the id is null or empty.
        if(this.getId() ==null || this.getId().equals("")){
            sb.append(this.getName()+"');");
        } else {
            sb.append(this.getId()+"');");
        }
        this.executeSG.addExecuteCode(sb.toString());
    }
    
    /**
     * 删除表格中最后一行
     *
     */
    public void deleteRow(){
        // Passing null makes the overload delete the last row.
        this.deleteRow(null);
    }
    
    
    /**
     *  删除表格中指定行
     * @param deleteExp 行号，类型数字
     */
    public void deleteRow(String deleteExp){
        if(deleteExp ==null){
            // A client-side expression evaluated in the browser, so the last row is chosen from
            // the store's count at run time.
            deleteExp = "odin.ext.getCmp('"+this.getId()+"').store.getCount()-1";
        }
    	StringBuffer sb = new StringBuffer();
    	// deleteExp is spliced in unquoted and unescaped as a JavaScript expression, e.g. 2 or a
    	// computed index.
    	sb.append("odin.ext.getCmp('"+this.getId()+"').store.remove(");
    	sb.append("odin.ext.getCmp('"+this.getId()+"').store.getAt("+deleteExp+"))");
        this.executeSG.addExecuteCode(sb.toString());
    }

	
    /**
     * 把表格的第一行值拷贝到一个对象中!
     * @param o
     */
	public void setValueToObj(Object o) throws RadowException {
		// Shortcut that copies row 0.
		this.setValueToObj(o,0);
	}

	/**
	 * Overrides PageElement.reload, which returns null, to queue a store reload and return the
	 * script.
	 */
	public String reload(){
		 StringBuffer sb = new StringBuffer();
	        if(this.isParentPageElement()) {
	            sb.append("parent.");
	        }
	        sb.append("odin.ext.getCmp('");
	        sb.append(this.getId());
	        sb.append("').store.reload();");	        
	        this.executeSG.addExecuteCode(sb.toString());        
	        return sb.toString();
	}
	
    /**
     * 把表格的某一行值拷贝到一个对象中!
     * @param o
     */
	public void setValueToObj(Object o,int row) throws RadowException {
		BeanInfo beanInfo = null;
		PropertyDescriptor[] props = null;
		Object value =null;
		try {
			// Stopping at Object.class leaves out getClass, so only the bean's own properties are
			// visited.
			beanInfo = Introspector.getBeanInfo(o.getClass(), Object.class);
			props = beanInfo.getPropertyDescriptors();
			for (int i = 0; i < props.length; i++) {
				value = null;
				// Columns are matched to property names exactly; a property with no column in the
				// row, or with a null or whitespace-only value, is skipped and keeps its current
				// value.
				if (this.getValue(props[i].getName(),row) == null) {
					continue;
				}
				if (this.getValue(props[i].getName(),row) != null) {
					value = this.getValue(props[i].getName(),row);
				}
				if (value == null) {
					continue;
				}
				String temp = "";
				if (value instanceof java.lang.String) {
					temp = (String) value;
				} else {
					temp = value.toString();
				}
				if (temp.trim().length() == 0) {
					continue;
				}
				try {
					// The conversion is chosen by property type; properties of any type not
					// handled below are left unset.
					Class theClass = props[i].getPropertyType();
					if (theClass.equals(java.util.Date.class)) {
						// A value of 10 characters or fewer goes to DateUtil.parseDate; a longer
						// one, carrying a time part, goes to parseDateTime.
						if (temp.length() <= 10) {
							props[i].getWriteMethod().invoke(o,
									new Object[] { DateUtil.parseDate(temp) });
						} else {
							props[i].getWriteMethod().invoke(o,
									new Object[] { DateUtil
											.parseDateTime(temp) });
						}
					} else if (theClass.equals(String.class)) {
						props[i].getWriteMethod().invoke(o,
								new Object[] { temp });
					} else if (theClass == Integer.class
							|| theClass == Integer.TYPE) {
						// Parsing is strict: the text 12.0 for an int property throws
						// NumberFormatException, which aborts the copy as a RadowException.
						props[i].getWriteMethod().invoke(o,
								new Object[] { Integer.parseInt(temp) });
					} else if (theClass == Short.class
							|| theClass == Short.TYPE) {
						props[i].getWriteMethod().invoke(o,
								new Object[] { Short.parseShort(temp) });
					} else if (theClass == Long.class || theClass == Long.TYPE) {
						props[i].getWriteMethod().invoke(o,
								new Object[] { Long.parseLong(temp) });
					} else if (theClass == Float.class
							|| theClass == Float.TYPE) {
						props[i].getWriteMethod().invoke(o,
								new Object[] { Float.parseFloat(temp) });
					} else if (theClass == Double.class
							|| theClass == Double.TYPE) {
						props[i].getWriteMethod().invoke(o,
								new Object[] { Double.parseDouble(temp) });
					}
				} catch (Exception ex) {
					// Any parse or setter failure, including a matched property that has no
					// setter, stops the whole copy; properties already set stay set.
					throw new RadowException("值拷贝发生异常", ex);
				}
			}
		} catch (IntrospectionException e) {
			throw new RadowException("值拷贝发生异常", e);
		}
	}

	public String getJsonValues() {
		// Returns the raw string from setInitValue, not the JSON sent by setValue.
		return jsonValues;
	}

	/**
	 * 设置表格的值
	 */
	public void setValue(String jsonValue){
		// Delegates with lastClear set to true.
		this.setValue(jsonValue,true);
	}
	
	/**
	 * 设置表格的值
	 */
	public void setValue(String jsonValue,boolean lastClear){
	    // Parsed before sending, so server-side reads match the new data; malformed JSON throws
	    // from the parser before anything is queued.
	    this.valueList = this.parseJsonToList(jsonValue);
        String js = "odin.setGridData('"+this.getId()+"','"+jsString(jsonValue)+"',"+lastClear+");";
        if(this.isParentPageElement()) {
            js="parent."+js;
        }
        this.executeSG.addExecuteCode(js);
	}
	
    /**
     * 填充表格数据
     * @param valueList
     */
	public void setValueList(List<HashMap<String, Object>> valueList){
		this.setValueList(valueList,true);
	}
	
	
    /**
     * 填充表格数据
     * @param valueList
     * @param lastClear 是否清空列表
     */
    public void setValueList(List<HashMap<String, Object>> valueList,boolean lastClear){
        // The caller's list is kept by reference, so later changes to it show in server-side reads
        // but not on the client.
        this.valueList = valueList;
        String js = "odin.setGridData('"+this.getId()+"','"
        	+jsString(net.sf.json.JSONArray.fromObject(valueList).toString())+"',"+lastClear+");";
        if(this.isParentPageElement()) {
            js="parent."+js;
        }
        this.executeSG.addExecuteCode(js);        
    }
    
    /**
     * 更新某Grid中的某行数据
     * @param index Grid中行的索引
     * @param data 要在Grid中更新的数据数据
     */
    public void updateRowData(int index,Object data) {
        // data is serialized with JSONObject.fromObject, so a bean or a map can be passed; only
        // the client row changes, and valueList stays as it was.
        String js = "odin.updateGridRowData('"+this.getId()+"',"+index+",'"+jsString(JSONObject.fromObject(data).toString())+"');";
        if(this.isParentPageElement()) {
            js="parent."+js;
        }
        this.executeSG.addExecuteCode(js);            
    }
   
    /**
     * 设置某一列是否隐藏
     * @param col 列索引(从0开始)
     * @param hidden 是否隐藏（True or False）
     */    
	public void setGridColumnHidden(int col, boolean hidden){
	    String str = "";
	    if(this.isParentPageElement()) {
	    	str += "parent." ;
	    }
	    str += "odin.ext.getCmp('"+this.getId()+"').getColumnModel().setHidden("+col+","+hidden+");";
	    this.executeSG.addExecuteCode(str);
	}
	
	
    /**
     * 选中某一行
     * @param row 行号(从0开始)
     */   	
	public void selectRow(int row){
		String str = "";
	    if(this.isParentPageElement()) {
	    	str += "parent." ;
	    }
	    //odin.ext.getCmp('grid1').getSelectionModel().selectRow(0)
	    str += "odin.ext.getCmp('"+this.getId()+"').getSelectionModel().selectRow("+row+");";
        this.executeSG.addExecuteCode(str);
	}
	
	
    /**
     * 选中某一行某一列
     * @param row 行号
     * @param col 列号
     */   
	public void select(int row,int col){
		String str = "";
	    if(this.isParentPageElement()) {
	    	str += "parent." ;
	    }
	    //前台实现demo：odin.ext.getCmp('Grid1').getSelectionModel().select(0,3);
	    str += "odin.ext.getCmp('"+this.getId()+"').getSelectionModel().select("+row+","+col+");";
	    this.executeSG.addExecuteCode(str);
	}

	/**
	 * Raw select-all data string; this class only stores and returns it.
	 */
	public String getSelectall() {
		return selectall;
	}

	public void setSelectall(String selectall) {
		this.selectall = selectall;
	}

	public String getColsType() {
		return colsType;
	}

	public void setColsType(String colsType) {
		this.colsType = colsType;
	}

	public boolean isPageGrid() {
		return pageGrid;
	}

	public void setPageGrid(boolean pageGrid) {
		this.pageGrid = pageGrid;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

    /**
     * Escaping shared by the script builders above; null input gives null, which is printed as the
     * text null.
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
