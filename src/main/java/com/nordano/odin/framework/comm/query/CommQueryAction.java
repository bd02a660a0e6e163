/*
 * Runs a caller-supplied HQL or SQL query and returns every matching row, unpaged, through the
 * shared ActionSupport success/error handling. The query text comes from the request, and a
 * non-empty request attribute takes precedence over the request parameter. For SQL, a count query
 * runs first on the same Statement, followed by the full query. The rows and the total are packed
 * into a PageQueryData, handed to doSuccess, and rendered by ajaxResponse.
 */
package com.nordano.odin.framework.comm.query;

import com.nordano.odin.framework.commform.ActionSupport;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.hibernate.Query;

public class CommQueryAction extends ActionSupport {
	private static final Logger log = Logger
			.getLogger(CommQueryAction.class);
	

	/**
	 * 通用查询（不分页，返回全部结果）
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward query(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		try {
			
			//默认值设置
			String querySql=request.getParameter("querySQL");
			// An attribute set by earlier server-side code replaces the querySQL request
			// parameter, but only when it is non-null and non-empty.
			String querySqlFromAttribute=(String) request.getAttribute("querySQL");
			if(querySqlFromAttribute!=null&&!querySqlFromAttribute.equals(""))
			{
				querySql=querySqlFromAttribute;
			}
			String sqlType=request.getParameter("sqlType");

			PageQueryData pageQueryData=new PageQueryData();
			// A missing sqlType or query text yields an empty result with a total of 0 instead of
			// an error.
			if(sqlType==null||querySql==null)
			{
				pageQueryData.setTotalCount(0);
				pageQueryData.setData(new ArrayList());
			}
			else
			{
				HBSession hbsession = HBUtil.getHBSession();
				// For HQL, the whole result is loaded into memory, so the total is simply the size
				// of the list.
				if (sqlType.equalsIgnoreCase("HQL")) {
					
					Query query = hbsession.createQuery(querySql);
					List queryList = query.list();
					pageQueryData.setTotalCount(queryList.size());
					pageQueryData.setData(queryList);
					
				} else if (sqlType.equalsIgnoreCase("SQL")) {
					log.info("本次查询sql为：" + querySql);

					ResultSet rs = null;
					ResultSetMetaData rsm = null;
					String columnName = null;
					List retList = new ArrayList();

					Statement statement = hbsession.connection()
							.createStatement();
					try {
					//获取总记录数
					ResultSet rsCount=statement.executeQuery("select count(*) from ("+querySql+")");
					rsCount.next();
					int totalCount=rsCount.getInt(1);
					rsCount.close();
					
					
					//获取查询结果
					rs = statement.executeQuery(querySql);

					rsm = rs.getMetaData();
					int columnCount = rsm.getColumnCount();
					while (rs.next()) {
						Map rowData = new HashMap();
						for (int i = 1; i <= columnCount; i++) {
							// Any NUMROW column is dropped, keys are lower-cased column names, and
							// null values become empty strings.
							if (!rsm.getColumnName(i).equalsIgnoreCase(
									"NUMROW")) {
								rowData.put(rsm.getColumnName(i).toLowerCase(), rs.getString(i)==null?"":rs.getString(i));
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
						statement.close();
					}
					
				} else {
					// A sqlType other than HQL or SQL (case-insensitive) gives an empty result.
					pageQueryData.setTotalCount(0);
					pageQueryData.setData(new ArrayList());
				}
				
			}
			

			//数据处理和返回
			super.doSuccess(request, "通用查询成功！", pageQueryData);
		} catch (Exception e) {
			// Failures are reported through doError instead of being thrown, so the ajaxResponse
			// below is returned in both cases.
			super.doError(request, e);
			
		}
		
		return super.ajaxResponse(request, response);
	}

	

	

	}
