/*
 * Serves one page of a caller-supplied HQL or SQL query and writes the page and the total row
 * count directly to the response as JSON. The query comes from the querySQL parameter, unless
 * SQLManager rewrites the querySQL attribute with the sortStr/filterStr parameters, in which case
 * the rewrite replaces it. For HQL, paging is done by Hibernate's first/max results. For SQL, the
 * count comes from the query with a trailing order by stripped, and the page is cut with a rownum
 * window. Every failure is rethrown as AppException.
 */
package com.nordano.odin.framework.comm.query;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.SQLManager;
import com.nordano.odin.framework.commform.ActionSupport;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.commform.ObjectUtil;

import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.hibernate.Query;

public class PageQueryAction extends ActionSupport {
	private static final Logger log = Logger
			.getLogger(PageQueryAction.class);
	

	/**
	 * 一般分页查询 （所有分页查询的基本流程）
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward query(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		try 
		{

			String start_=request.getParameter("start");
			String limit_=request.getParameter("limit");
			
			int start=0;
			int limit=0;
			
			// start defaults to 0 and limit to GlobalNames.PAGE_SIZE; a non-numeric value throws
			// NumberFormatException, which the outer catch wraps.
			if(start_==null)
			{
				start=0;
			}
			else
			{
				start=Integer.parseInt(start_);
			}
			if(limit_==null)
			{
				limit=GlobalNames.PAGE_SIZE;
			}
			else
			{
				limit=Integer.parseInt(limit_);
			}
			
			
			//默认值设置
			String querySql=request.getParameter("querySQL");
			String querySqlFromAttribute=(String) request.getAttribute("querySQL");
			
			
				//排序和过滤条件单独处理，过滤出新的querySql
				String tempQuerySql="";
				try 
				{
					String sortStr=request.getParameter("sortStr");
					String filterStr=request.getParameter("filterStr");
					
					HashMap<String,String> params=new HashMap<String,String>();
					params.put("sortStr", sortStr);
					params.put("filterStr", filterStr);
					// The attribute SQL is passed as both query arguments; a null or empty rewrite
					// keeps the querySQL request parameter as the query.
					tempQuerySql=SQLManager.getNewQuerySqlByOrdOrFilterStr(querySqlFromAttribute, querySqlFromAttribute, params);
				} 
				catch (Exception e) {
					System.out.println(e);
					throw new AppException("分页查询失败",e);
				}
				if(tempQuerySql==null||tempQuerySql.equals(""))
				{
					
				}
				else
				{
					querySql=tempQuerySql;
				}
				
			
			
			String sqlType=request.getParameter("sqlType");
			//(每次分页查询的基本流程)

			PageQueryData pageQueryData=new PageQueryData();
			if(sqlType==null||querySql==null)
			{
				pageQueryData.setTotalCount(0);
				pageQueryData.setData(new Vector());
			}
			else
			{
				HBSession hbsession = HBUtil.getHBSession();
				if (sqlType.equalsIgnoreCase("HQL")) {
					
					// count(*) is prefixed directly, so HQL here must begin at its from clause
					// with no select clause of its own.
					Query query = hbsession.createQuery("select count(*) "+querySql);
					int totalCount=((Long)query.iterate().next()).intValue();
					
					 query = hbsession.createQuery(querySql);
					 // Hibernate applies start as the zero-based offset and limit as the page
					 // size.
					 query.setFirstResult(start);
					 query.setMaxResults(limit);
					List queryList = query.list();
					pageQueryData.setTotalCount(totalCount);
					pageQueryData.setData(queryList);
					
				} else if (sqlType.equalsIgnoreCase("SQL")) {
					log.info("本次查询sql为：" + querySql);

					ResultSet rs = null;
					ResultSetMetaData rsm = null;
					String columnName = null;
					Vector retList = new Vector();

					Statement statement = hbsession.connection()
							.createStatement();
					try {
					//获取总记录数
					
					//去掉sql语句中的order by语句
					String sqlTemp="";
					// Matching is case-sensitive and searches for "by" only after the first
					// "order", e.g. "select * from t order by name" leaves sqlTemp as "select *
					// from t ".
					int orderIdx=querySql.indexOf("order");
					int byIdx=orderIdx>0?querySql.indexOf("by",orderIdx):-1;
					if(byIdx>0)
					{
						String tempstr=querySql.substring(byIdx);
						// If select, "(" or where follows the "by", the order by is not the last
						// clause, so nothing is stripped and the full query is counted.
						if(tempstr.indexOf("select")>0||tempstr.indexOf("(")>0||tempstr.indexOf("where")>0){} 
						else if(tempstr.indexOf(")")>0)
						{
							// Keeps what follows the first ")", e.g. "select * from (select a from
							// t order by a) x" becomes "select * from (select a from t ) x".
							sqlTemp=querySql.substring(0,querySql.indexOf("order"))+tempstr.substring(tempstr.indexOf(")"));
						}
						else
						{
							sqlTemp=querySql.substring(0,querySql.indexOf("order"));
						}
					}	
					
					ResultSet rsCount =null;
					// An empty sqlTemp means no order by was stripped, so the original query is
					// counted.
					if(!ObjectUtil.equals(sqlTemp, "")){
						rsCount=statement.executeQuery("select count(*) from ("+sqlTemp+")");
					}
					else
					{
						rsCount=statement.executeQuery("select count(*) from ("+querySql+")");
					}
					
					rsCount.next();
					int totalCount=rsCount.getInt(1);
					rsCount.close();

					//获取分页信息
					rs = statement.executeQuery("select * from (select rownum as numrow,c.* from ("+querySql+") c) where numrow>="+(start+1)+" and numrow<="+(start+limit));

					rsm = rs.getMetaData();
					int columnCount = rsm.getColumnCount();
					while (rs.next()) {
						Map rowData = new HashMap();
						for (int i = 1; i <= columnCount; i++) {
							if (!rsm.getColumnName(i).equalsIgnoreCase(
									"NUMROW")) {
								// Null column values stay null here; the unpaged CommQueryAction
								// replaces them with empty strings.
								rowData.put(rsm.getColumnName(i).toLowerCase(), rs.getString(i));
							}
						}
						retList.add(rowData);
					}
					if (rs != null)
						rs.close();
					if (statement != null)
						statement.close();
					pageQueryData.setTotalCount(totalCount);
					pageQueryData.setData(retList);
					} finally {
						if (rs != null)
							rs.close();
						statement.close();
					}
					
				} else {
					pageQueryData.setTotalCount(0);
					pageQueryData.setData(new Vector());
				}
				
			}
			

			//数据处理和返回
			JSONObject json = JSONObject.fromObject(pageQueryData);
			// The JSON is written straight to the response as GBK text, and returning null tells
			// Struts not to forward anywhere.
			response.setContentType("text/plain;charset=GBK");
			PrintWriter out = response.getWriter();
			out.println(json);
			out.flush();
			out.close();
			
			
		} 
		catch (Exception e) 
		{
			System.out.println(e);
			// Any failure, including one from the sort/filter rewrite, reaches the caller as
			// AppException with the cause attached.
			throw new AppException("分页查询失败",e);
		}
		
		return null;
	}

	

	

	}
