/*
 * Drives a drop-down list from the server by queuing JavaScript that replaces or reloads its
 * options. setDataToSelect runs the SQL stored by setSql on the Hibernate session's JDBC
 * connection and sends each row as a key/value pair, so setSql must be called first.
 * setValueListForSelect sends the entries of a map instead. loadDataForSelectStore leaves the
 * query to the client-side odin.loadDataForSelectStore. The option lists go through
 * odin.reSetSelectData, with the array written inside a double-quoted string that odin.ext.decode
 * parses.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.PageModel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class Combo extends PageElement {
    
    /**
     * Query read by setDataToSelect; it stays null until setSql is called.
     */
    private String sql;

    public Combo(PageModel pm) {
        super(pm);
        super.setType(ElementType.SELECT);
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * 通过Hibernate Session对sql语句进行处理，并输出到下拉框中
     * @param key
     * @param value
     */
    public  void setDataToSelect(String key,String value) {
        Session s = HBUtil.getHBSession().getSession();
        
        StringBuffer jsonObjects = new StringBuffer();
        jsonObjects.append("odin.reSetSelectData('"+this.getId()+"',odin.ext.decode(\"[");
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
            p = s.connection().prepareStatement(sql);
            rs = p.executeQuery();
            while (rs.next()) {
                String k = "";
                String v = rs.getString(value);
                // A null or blank key name makes each option use its value column as its key as
                // well.
                if(key == null || key.trim().length()<=0){
                    k = v;
                } else {
                    k = rs.getString(key);
                }
                jsonObjects.append("{"); 
                // Escaped twice because each value passes two parsers, first the double-quoted
                // JavaScript literal and then odin.ext.decode; e.g. O'Neil becomes O\'Neil, then
                // O\\\'Neil, which the literal turns back into O\'Neil for decode.
                jsonObjects.append("'key':'"+jsString(jsString(k))+"',");
                jsonObjects.append("'value':'"+jsString(jsString(v))+"'");
                jsonObjects.append("},"); 
            }
            // 去掉最后一个逗号
            if (jsonObjects.charAt(jsonObjects.length() - 1) == ',') {
                jsonObjects.deleteCharAt(jsonObjects.length() - 1);
            }
            jsonObjects.append("]\"));");
            System.out.println(jsonObjects.toString());
            
            this.executeSG.addExecuteCode(jsonObjects.toString());
            
        } catch (HibernateException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, and releases the result set before
            // its statement.
            closeQuietly(rs, p);
        }
    }

    /**
     * Each close has its own try, so a failure closing rs still lets p be closed; null arguments
     * are skipped.
     */
    private static void closeQuietly(ResultSet rs, PreparedStatement p) {
        try {
            if (rs != null) rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            if (p != null) p.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 传递Map参数
     * @param valueMap
     */    
    public void setValueListForSelect(Map valueMap) {
    	// A null map queues nothing at all.
    	if(valueMap != null) {
	        Set keys = valueMap.keySet();
	        
	        StringBuffer jsonObjects = new StringBuffer();
	        jsonObjects.append("odin.reSetSelectData('"+this.getId()+"',odin.ext.decode(\"[");
	        
	        StringBuffer bfStr = new StringBuffer();
	        
	        // Option order follows the map's key iteration order; a null value in the map makes
	        // toString throw NullPointerException.
	        for (Object obj : keys) {
	        	 String k = obj.toString();
	             String v = valueMap.get(obj).toString();
		        
	        	 // The comma goes before every entry except the first, so no trailing comma needs
	        	 // removing; an empty map yields an empty array.
	        	 if(!bfStr.toString().equals("") ){
	        		 bfStr.append(","); 
		        }
		        
		        bfStr.append("{"); 
		        bfStr.append("'key':'"+jsString(jsString(k))+"',");
		        bfStr.append("'value':'"+jsString(jsString(v))+"'");
		        bfStr.append("}"); 
	        }

            jsonObjects.append( bfStr.toString() );
            jsonObjects.append("]\"));");
            //执行JS语句
            this.executeSG.addExecuteCode(jsonObjects.toString());
    	}
        
    }

	/**
	 * 为下拉列表加载数据
	 * @param keyPropertyName Sql语句查询结果值属性名
	 * @param valuePropertyName Sql语句查询结果描述属性名
	 * @param Sql 该Sql语句只能查询两个属性:keyPropertyName和valuePropertyName
	 */
	public void loadDataForSelectStore(String keyPropertyName, String valuePropertyName, String sql) {
		// Delegates with lastClear set to true.
		this.loadDataForSelectStore(keyPropertyName, valuePropertyName, sql, true);
	}    
	
	/**
	 * 为下拉列表加载数据
	 * @param keyPropertyName Sql语句查询结果值属性名
	 * @param valuePropertyName Sql语句查询结果描述属性名
	 * @param Sql 该Sql语句只能查询两个属性:keyPropertyName和valuePropertyName
	 * @param lastClear 是否清空下拉列表。true:清空; false:不清空
	 */
	public void loadDataForSelectStore(String keyPropertyName, String valuePropertyName, String sql, boolean lastClear) {
		//转义sql语句里的'
		sql = jsString(sql);
		//odin.loadDataForSelectStore('Combo1','id','name','select DIC_CODE,DIC_NAME from s00 where aaz103=\'1\'',true);
		this.executeSG.addExecuteCode("odin.loadDataForSelectStore('"+this.getId()+"','"+jsString(keyPropertyName)+"','"+jsString(valuePropertyName)+"','"+sql+"',"+lastClear+");");		
	}    	

    /**
     * Same escaping for quoted JavaScript literals as the other element classes use; null input
     * gives null.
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
	
    /**
     * 获取焦点到控件上
     */
	public String focus(){
        // Targets the element whose id is this id plus _combo, unlike PageElement.focus, which
        // uses the bare id; the script is also returned to the caller.
        String js = "radow.$('"+this.getId()+"_combo').focus();";
        this.executeSG.addExecuteCode(js);
        return js;
    }
    
    /**
     * 设置下来框显示宽度
     */
	public void setWidth(int width){
        String js = "radow.setTriggerEleWidth('"+this.getId()+"_combo');";
        this.executeSG.addExecuteCode(js);
    }
        
}
