/*
 * Computes fingerprints of database tables. Each method runs SQL through a new CommQueryBS, turns
 * the returned rows into a JSON array string, logs it and hashes it with
 * HashCodeUtil.getObjectHashCode. The structure hash uses column definitions from
 * user_tab_columns, or stored source lines from user_source when no columns match. The data hash
 * lists the table's columns, drops PRSENO and selects every row.
 */
package com.nordano.odin.framework.safe.validate.helper;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.privilege.util.HashCodeUtil;
import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.sys.comm.CommQueryBS;

import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;

import org.apache.log4j.Logger;

/**
 * 跟数据相关的验证工具类
 */
public class DatabaseHelper {
    private static Logger logger = Logger.getLogger(DatabaseHelper.class);
    
    /**
     * 私有构造函数，以便其他类不创建本类的对象
     */
    private DatabaseHelper() {
        
    }

    /**
     * 根据表名获取表结构的hashcode
     * @param tableName
     * @return
     */
    @SuppressWarnings("unchecked")
    public static String getTableStructHashCode(String tableName) {
        String hashCode=null;
        try {
            // Dictionary views keep unquoted names in upper case, so the name is upper-cased to
            // match; doubled single quotes keep it inside one SQL literal.
            tableName=tableName.toUpperCase();
            CommQueryBS commQueryBS = new CommQueryBS();
            PageQueryData pageQueryData=commQueryBS.query("select table_name,column_name,data_type,data_length,"
                    + "data_precision,data_scale,nullable,char_length from user_tab_columns "
                    + "where table_name='"+tableName.replace("'", "''")+"'","SQL", -1, 10);
            // A name with no column rows is looked up as stored program source instead.
            if(pageQueryData.getTotalCount()==0){
                //如果在列中没找到相应的表，则到user_source中查找
                pageQueryData=commQueryBS.query("select name,type,line,text from user_source s "
                        + "where s.name='"+tableName.replace("'", "''")+"'","SQL", -1, 10);
            }
            // The hash covers the exact JSON text, so a changed value or a different order of
            // returned rows changes it.
            hashCode = JSONArray.fromObject(pageQueryData.getData()).toString();
            logger.info(hashCode);
          
            //得到表结构的Hashcode
            hashCode=HashCodeUtil.getObjectHashCode(hashCode);
            logger.info(hashCode);
        } catch (AppException e) {
            // A failed query is only printed; the method then returns whatever hashCode held,
            // which is null when the first query failed.
            e.printStackTrace();
            new SysSafeException("验证表结构安全时发生了异常！", e);
        }
        return hashCode;
    }
    
    
    /**
     * 根据表名获取表中的数据的HashCode
     * @param tableName
     * @return
     */
    @SuppressWarnings("unchecked")
    public static String getTableDataHashCode(String tableName) {
        String hashCode=null;
        try {
            CommQueryBS commQueryBS = new CommQueryBS();
            //得到表的所有字段
            PageQueryData pageData = commQueryBS.query("select column_name from user_tab_columns where"
                                                            + " table_name='"+tableName.toUpperCase().replace("'", "''")+"'", "SQL", -1, 10);
            List<HashMap> columns=(List<HashMap>)pageData.getData();
            String strColumns="";
            for(HashMap column:columns){
                String columnName=(String) column.get("column_name");
                // PRSENO is dropped in any letter case, so changes to that column alone leave the
                // data hash unchanged.
                if(columnName.toLowerCase().equals("prseno")){
                    //忽略PRSENO字段
                    continue;
                }
                // Builds the select list without a leading comma; columns ID, PRSENO and NAME give
                // "ID,NAME".
                if(strColumns==null || strColumns.equals("")){
                    strColumns=columnName;
                }else{
                    strColumns=strColumns+","+columnName;
                }
            }
            logger.info(strColumns);
            //得到表的全部数据
            pageData = commQueryBS.query("select "+strColumns+" from "+tableName, "SQL", -1, 10);
          
            hashCode = JSONArray.fromObject(pageData.getData()).toString();
            logger.info(hashCode);
            
            hashCode=HashCodeUtil.getObjectHashCode(hashCode);
            logger.info(hashCode);
          
        } catch (AppException e) {
            e.printStackTrace();
            new SysSafeException("验证表数据安全时发生了异常！", e);
        }
        
        return hashCode;
    }
    
  
}
