/*
 * Serves one page of query results as JSON written directly to the response. For HQL or SQL, a
 * count query fills the total, then the same HList runs the original statement limited to the
 * start and limit window. Failures are written as an odin.error(...) call and rethrown wrapped in
 * AppException. Null is returned because the response is already written.
 */
package com.nordano.odin.framework.comm.commform.query;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.ActionSupport;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.commform.ObjectUtil;

import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 通用分页查询Action类<p/> 
 * <p/>
 * 说明：查询参数可用parameter方式，也可用attribute方式，如果两种都有则用attribute方式的<p/>
 *
 * @param start 开始行数
 * @param limit 每页条数
 * @param querySQL 查询SQL
 * @param sqlType 类型：SQL，HQL
 * 
 */

public class PageQueryAction extends ActionSupport {
	
	/**
	 * Ajax查询<p/> 
	 * <p/>
	 * 使用说明：因为在UI层参数要做很多约定与配合，因此建议在具体业务模块定制该类而尽量不要直接使用该类<p/>
	 * 
	 * @param start 开始行数
	 * @param limit 每页条数
	 * @param querySQL 查询SQL
	 * @param sqlType 类型：SQL，HQL
	 * 
	 */
	public ActionForward query(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {

			String start_str = request.getParameter("start");
			String limit_str = request.getParameter("limit");
			int start_ = 0;
			int limit_ = 0;
			// A missing start means row 0 and a missing limit means GlobalNames.PAGE_SIZE; a
			// non-numeric value makes parseInt throw into the generic error branch.
			if(start_str==null){
				start_ = 0;
			}else{
				start_ = Integer.parseInt(start_str);
			}
			if(limit_str==null){
				limit_ = GlobalNames.PAGE_SIZE;
			}else{
				limit_ = Integer.parseInt(limit_str);
			}
			//查询SQL
			String querySQL = request.getParameter("querySQL");
			String querySQLFromAttribute = (String)request.getAttribute("querySQL");
			if(querySQLFromAttribute!=null && !querySQLFromAttribute.equals("")){
				querySQL = querySQLFromAttribute;
			}
			//类型：SQL，HQL
			String sqlType = request.getParameter("sqlType");

			PageQueryData data = new PageQueryData();
			if(sqlType!=null && querySQL!=null){
				//如果是HQL需先查总记录数
				if(sqlType.equalsIgnoreCase("HQL")){					
					HList hl = new HList();
					hl.setSqlType("HQL");
					// count(*) is prefixed directly, so the HQL must begin at its from clause; the
					// single result is read as column "0".
					hl.setSql("select count(*) "+querySQL);
					hl.retrieve();
					data.setTotalCount(hl.getInt("0"));
					
					hl.setSql(querySQL);
					hl.retrieve(null,null,new Integer(start_),new Integer(limit_));
					data.setData(hl.getJSONArray());
					//如果是SQL需先查总记录数
				}else if(sqlType.equalsIgnoreCase("SQL")){
					HList hl = new HList();
					hl.setSqlType("SQL");
					String innerSQL="";
					//首先明确当前的sql语句中是否包含了order子句,	是否在括号里
					int byIdx = querySQL.indexOf("order")>0 ? querySQL.indexOf("by", querySQL.indexOf("order")) : -1;
					if(byIdx>0)
					{
						String orderSQL = querySQL.substring(byIdx);
						// A select, '(' or where after "by" is taken to mean the order sits in a
						// subquery, so innerSQL stays empty.
						if(orderSQL.indexOf("select")>0 || orderSQL.indexOf("(")>0 || orderSQL.indexOf("where")>0)
						{}
						else if(orderSQL.indexOf(")")>0)
						{
                            // Example: "select * from (select a from t order by a) x" becomes
                            // "select * from (select a from t ) x".
                            innerSQL = querySQL.substring(0,querySQL.indexOf("order"))+orderSQL.substring(orderSQL.indexOf(")"));
                        }
                        else{//order子句不在括号内，直接截去
                            innerSQL = querySQL.substring(0,querySQL.indexOf("order"));
                        }
                    }
                    //可以进入截取order时,则采用摘除order的方法,否则按旧方法处理
                    if(!ObjectUtil.equals(innerSQL, ""))
                    {
                        // The statement, stripped of ordering when possible, is nested twice, and
                        // the total is read from column cnt.
                        hl.setSql("select count(*) cnt from (select 1 from ("+innerSQL+"))");
                    }
                    else
                    {
                        hl.setSql("select count(*) cnt from (select 1 from ("+querySQL+"))");
                    }
					hl.retrieve();
					data.setTotalCount(hl.getInt("cnt"));
					
					hl.setSql(querySQL);
					hl.retrieve(null,null,new Integer(start_),new Integer(limit_));
					data.setData(hl.getJSONArray());
					//其他类型不支持此功能
				}else{
					// Types other than HQL or SQL, in any letter case, yield an empty page.
					data.setTotalCount(0);
					data.setData(new Vector());
				}	
			}else{
				data.setTotalCount(0);
				data.setData(new Vector());
			}	
		  JSONObject json = JSONObject.fromObject(data);
		  response.setContentType("text/plain;charset=GBK");
		  PrintWriter pw = response.getWriter();
		  pw.println(json);
		  pw.flush();
		  pw.close();
		}catch(AppException e){
		  e.printStackTrace();
		  response.setContentType("text/plain;charset=GBK");
		  PrintWriter pw = response.getWriter();
		  String errorInfo="";
		  if(e.getMyException()!=null)
		     errorInfo="分页查询失败！\n详细信息："+e.getMyException().toString();
		  else
			 errorInfo="分页查询失败！\n详细信息："+e.toString();
		  // Newlines and double quotes are escaped so the message fits the quoted argument of
		  // odin.error.
		  errorInfo = errorInfo.replace("\n","\\n");
		  errorInfo = errorInfo.replace("\"","\\\"");
		  pw.println("odin.error(\"" + errorInfo + "\")");
		  pw.flush();
		  pw.close();
		  throw new AppException("分页查询失败",e);
	    }catch(Exception e){
	      e.printStackTrace();
		  response.setContentType("text/plain;charset=GBK");
		  PrintWriter pw = response.getWriter();
		  String errorInfo="";
		  //提取根错误
		  Throwable E = e;
		  while(E.getCause()!=null)
		    E = E.getCause();
		  errorInfo="分页查询失败！\n详细信息："+E.toString();
		  errorInfo = errorInfo.replace("\n","\\n");
		  errorInfo = errorInfo.replace("\"","\\\"");
		  pw.println("odin.error(\"" + errorInfo + "\")");
		  pw.flush();
		  pw.close();
		  throw new AppException("分页查询失败",e);
	    }
	  	return null;
	}
	
}
