/*
 * Base class of the page element types. Each element keeps its id, name, type and state flags, and
 * holds the execute-code generator taken from its PageModel. Setters such as setValue, setDisplay,
 * setDisabled and setReadonly both update the field and queue a PubJSUtil script on that
 * generator, while the setInit variants only update the field. Child elements are registered by
 * id, and dotted ids are resolved through the page model's parser. The grid- and combo-specific
 * methods here are no-op or null-returning defaults that Grid and Combo override, so callers can
 * use them through a PageElement reference.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.IExecuteSeqGenerator;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.util.PubJSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class PageElement {
    
    /**
     * Row list used only by the base getValueList and setValueList; Grid keeps its own.
     */
    private List<HashMap<String, Object>> valueList =null;
    
    private String name;

    private String type;

    private String id;

    private boolean display = true;

    private boolean disabled = false;

    private boolean readonly = false;

    private String value;
    
    /**
     * When true, subclasses prefix their scripts with parent. so the scripts run against the
     * parent window's page.
     */
    private boolean parentPageElement;
    
    private String datatype;
    
    private String label = "";
    
    private String redh = "";
    
    private int cueRowIndex;
    
    private String xh = "";
    
    /**
     * Children keyed by id; an id added twice keeps only the later element.
     */
    private HashMap<String, PageElement> childElements = new HashMap<String, PageElement>();
    
    /**
     * Public so that subclasses append scripts directly; elements built from the same PageModel
     * use whatever generator that model returns.
     */
    public IExecuteSeqGenerator executeSG = null; 

    private PageModel pm = null;

    public PageElement(PageModel pm) {
        this.pm = pm;
        // pm must not be null, because the generator is fetched from it here.
        this.executeSG = pm.getExecuteSG();
    }
    
    public void addChildElement(PageElement child) {
    	// The child's id must be set before it is added, otherwise it is stored under the null
    	// key.
    	this.childElements.put(child.getId(), child);
    }
    
    public HashMap<String,PageElement> getChildElements() {
        return childElements;
    }
    
    public String reload(){
    	// Queues nothing and returns null; Grid overrides this.
    	return null;
    }
    
    //获取子Element，支持形如parentId1\childId1\childId2
    public PageElement getChildElementById(String id) throws RadowException {
    	// An id without a dot is looked up only among the direct children and gives null if
    	// absent; any dotted id goes to the page model's parser instead.
    	if(id.indexOf(".") == -1) {
    		return this.childElements.get(id);
    	} else {
    		return this.pm.getPageModelParser().parseElement(id);
    	}
    }
    
    
    public Object getValue(String name){
        // Returns null by default; Grid overrides the column-value readers.
        return null;
    }
    
    public String getStringValue(String name){
        return null;
    }
    
    public PageModel getPm() {
        return pm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
        // Updates the field and the client together; setInitDisplay changes only the field.
        this.executeSG.addExecuteCode(PubJSUtil.getDisplayScript(this,display));
    }
    
    public boolean isParentPageElement() {
        return parentPageElement;
    }

    public void setParentPageElement(boolean parentPageElement) {
        this.parentPageElement = parentPageElement;
    }   

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        // Updates the field and the client together; setInitDisabled changes only the field.
        this.executeSG.addExecuteCode(PubJSUtil.getDisableScript(this,disabled));
    }

    public boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
        // Updates the field and the client together; setInitReadonly changes only the field.
        this.executeSG.addExecuteCode(PubJSUtil.getReadOnlyScript(this,readonly));
    }
   
    //如果字符包含专用符号\和',则改变其特殊含义，变为字符串形式输出.如sql语句中有"".与表达式的部分另外区分开
    public String getValue() {
    	if(this.value!=null) {
    		this.value = this.value.replaceAll("\\\"","\"");
    		this.value = this.value.replaceAll("[\\']","'");
    	}
    	return value;
    }
    
    //将sql语句中 ',or,and 等关键字解析掉
    public String getSQLValue() {
    	if(this.value!=null) {
    		this.value = this.value.replaceAll("\\\"","\"");
    		this.value = this.value.replaceAll("[\\']","'");
    		// The returned text drops every single quote and each lowercase standalone or/and,
    		// e.g. x' or 1=1 gives x  1=1. Matching is case-sensitive, so OR stays, and this
    		// removal is not stored back into value.
    		return this.value.replaceAll("'|\\bor\\b|\\band\\b","");
    	}
    	return value;
    }
    
    
    public Object getValue(String colName,int row) {
        return null;
    }
    
    public String getStringValue(String colName,int row){
        return null;
    }

    public void setValue(String value) {
        this.value = value;
        // Also queues PubJSUtil's value script; setInitValue stores the value without queuing
        // anything.
        this.executeSG.addExecuteCode(PubJSUtil.getValueScript(this,value));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    /**
     * 用于在后台设置初始化值
     * @param value
     */
    public void setInitValue(String value) {
       // Grid overrides this to keep JSON rows separately, and Number strips commas before calling
       // it.
       this.value = value;
    }
    public void setInitDisabled(boolean disabled){
        this.disabled = disabled;
    }
    public void setInitDisplay(boolean display){
        this.display = display;
    }
    public void setInitReadonly(boolean readonly){
        this.readonly = readonly;
    }
    public int getCueRowIndex(){
        return cueRowIndex;
    }
    public void setCueRowIndex(int cueRowIndex){
        this.cueRowIndex = cueRowIndex;
    }    
    public List<HashMap<String, Object>> getValueList() {
        // Overridden by Grid; getStringValueList goes through this method, so on a Grid it
        // converts the parsed rows.
        return this.valueList;
    }    
    
    /**
     * 返回字符串形式的值列表
     */
    public List<HashMap<String, String>> getStringValueList() {
    	List<HashMap<String, String>> stringValueList = new ArrayList<HashMap<String, String>>();
    	// Returns null when there is no row list; otherwise each value becomes its toString, and
    	// null values stay null.
    	if(this.getValueList() == null) return null;
    	for(HashMap<String, Object> hr : this.getValueList()) {
    		Set keys = hr.keySet();
    		HashMap<String, String> hrstr = new HashMap<String, String>();
    		for(String key : (Set<String>)keys) {
    			hrstr.put(key, hr.get(key) == null ? null : hr.get(key).toString());
    		}
    		stringValueList.add(hrstr);
    	}
    	return stringValueList;
    }       
    
    public void setValueList(List<HashMap<String, Object>> valueList) {
        this.valueList = valueList;
    }
    
    /**
     * Does nothing here; Grid overrides it.
     */
    public void setGridColumnHidden(int col,boolean hidden){
        
    }    
    
    /**
     * 为下拉列表加载数据
     * @param keyPropertyName Sql语句查询结果值属性名
     * @param valuePropertyName Sql语句查询结果描述属性名
     * @param Sql 该Sql语句只能查询两个属性:keyPropertyName和valuePropertyName
     */
    public void loadDataForSelectStore(String keyPropertyName,String valuePropertyName,String sql){
        
    }
    
    /**
     * 为下拉列表加载数据
     * @param keyPropertyName Sql语句查询结果值属性名
     * @param valuePropertyName Sql语句查询结果描述属性名
     * @param Sql 该Sql语句只能查询两个属性:keyPropertyName和valuePropertyName
     * @param lastClear 是否清空下拉列表。true:清空; false:不清空
     */
    public void loadDataForSelectStore(String keyPropertyName,String valuePropertyName,String sql,boolean lastClear){
        
    }    
    
    /**
     *  获取某元素焦点
     */
    public String focus(){
        // Targets the bare id and returns the queued script; Combo overrides it to focus id_combo.
        String js = "radow.$('"+this.getId()+"').focus();";
        this.executeSG.addExecuteCode(js);
        return js;
    }

    /**
     *  Get 元素标签 
     */
	public String getLabel() {
		return label;
	}

	/**
     *  Set 元素标签 
     */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
     *  Get 是否查询区块  
     */
	public String getREDH() {
		return redh;
	}

	/**
     *  Set 是否查询区块 
     */
	public void setREDH(String redh) {
		this.redh = redh;
	}
	
    /**
     *  Get 序号  
     */
	public String getXh() {
		return xh;
	}

	/**
     *  Set 序号  
     */
	public void setXh(String xh) {
		this.xh = xh;
	}
}
