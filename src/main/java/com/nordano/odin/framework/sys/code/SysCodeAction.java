/*
 * Struts action that answers ajax requests for code lists. Each handler reads the code type
 * aaa100, an optional aaa105 and an optional filter, joins them into one condition and asks
 * CodeManager for the entries. querySelectCodeValues returns one whole list,
 * querySelectCodeValuesByPage adds a search text and paging, and querySelectCodeValuesBatch
 * fetches several lists in one call, keyed by control id. Results go to doSuccess, exceptions go
 * to doError, and the response is then written by ajaxResponse.
 */
package com.nordano.odin.framework.sys.code;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.comm.CodeManager;
import com.nordano.odin.framework.comm.entity.VAa10;
import com.nordano.odin.framework.comm.entity.VAa10Key;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.util.GlobalNames;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SysCodeAction extends ActionSupport {

	/**
	 * <p>GET\POST方式均可，参数如下：</p>
	 * <p>aaa100 (必须)代码类型 如XB代表性别码值</p>
	 * <p>aaa105 (可选)参照父母级别UL信息类别 用于检索某一部分数据</p> 
	 * <p>filter 可选 附加的sql语句 如 code='1' </p>
	 * <p>返回的为json格式List集合 ${codes} </p>
	 */
	public ActionForward querySelectCodeValues(ActionMapping mapping, ActionForm actionform,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try{
			
			
			String aaa100 = request.getParameter("aaa100");
			String aaa105 = request.getParameter("aaa105");
			String filter = request.getParameter("filter");
			String cond="";
			boolean hasAaa105 = false;
			// aaa105 counts only when it is non-blank and not the literal "null"; it becomes the
			// condition aaa105='x' with its quotes doubled.
			if(aaa105!=null&&!aaa105.trim().equals("")&&!aaa105.equals("null")){
				hasAaa105 = true;
				cond=" aaa105='"+aaa105.replace("'", "''")+"' ";
			}
			// A filter after an aaa105 condition needs a leading and, e.g. aaa105=A and filter
			// code='1' give " aaa105='A' and code='1'"; without aaa105 the filter stands alone,
			// and a blank or "null" filter becomes empty.
			if(filter!=null&&!filter.trim().equals("")&&!filter.equals("null")){
				if(hasAaa105){
					filter = "and "+filter;
				}
			}
			else{
				filter = "";
			}
			
			
			List codes = CodeManager.getCodeList(aaa100,cond+filter);
			if (codes.size() > 0){
				VAa10 code = (VAa10)codes.get(0);
				
				// When allAsItem is "true" and the list has entries, an extra entry with code all
				// and label 全部 is put first, taking its code type from the first real entry.
				if("true".equals(request.getParameter("allAsItem"))){
					VAa10 codeAll = new VAa10();
					VAa10Key key = new VAa10Key();
					key.setAaa100(code.getId().getAaa100());
					key.setAaa102("all");
					key.setAaa103("全部");
					codeAll.setId(key);
					codes.add(0, codeAll);
				}
			}

			doSuccess(request,codes);	
		}catch(Exception e){
			// Any exception while building the list is passed to doError instead of thrown, and
			// ajaxResponse runs in both cases.
			doError(request,e);
		}
		return ajaxResponse(request,response);
	}
	
	/**
	 * <p>GET\POST方式均可，参数如下：</p>
	 * <p>aaa100 (必须)代码类型 如XB代表性别码值</p>
	 * <p>aaa105 (可选)参照父母级别UL信息类别 用于检索某一部分数据</p> 
	 * <p>filter 可选 附加的sql语句 如 code='1' </p>
	 * <p>返回的为json格式List集合 ${codes} </p>
	 */
	public ActionForward querySelectCodeValuesByPage(ActionMapping mapping, ActionForm actionform,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		PageQueryData page = new PageQueryData();
		try{
			
			String query = request.getParameter("query");
			if(query != null){
				// Spaces become % wildcards, so 'ab cd' matches a code or label containing ab
				// followed later by cd.
				query = query.replaceAll(" ", "%");
			}
			
			String aaa100 = request.getParameter("aaa100");
			String aaa105 = request.getParameter("aaa105");
			String filter = request.getParameter("filter");
			String cond="";
			boolean hasAaa105 = false;
			if(aaa105!=null&&!aaa105.trim().equals("")&&!aaa105.equals("null")){
				hasAaa105 = true;
				cond=" aaa105='"+aaa105.replace("'", "''")+"' ";
			}
			if(filter!=null&&!filter.trim().equals("")&&!filter.equals("null")){
				if(hasAaa105){
					filter = " and "+filter;
				}
			}
			else{
				// 无附加条件时保证后续的 and 子句语法正确
				filter = hasAaa105?"":" 1=1";
			}
			// The search clause always begins with and, so the text before it is never empty: the
			// aaa105 condition, the caller's filter, or 1=1; e.g. no aaa105, no filter and query x
			// gives " 1=1 and (a.id.aaa102 like '%x%' or a.id.aaa103 like '%x%') ".
			if(query != null && !"".equals(query)){
				String escapedQuery = query.replace("'", "''");
				filter = filter + " and (a.id.aaa102 like '%"+escapedQuery+"%' or a.id.aaa103 like '%"+escapedQuery+"%') ";
			}
			String _start=request.getParameter("start");
			String _limit=request.getParameter("limit");
			// A missing start defaults to 0 and a missing limit to GlobalNames.PAGE_SIZE; a
			// non-numeric value throws NumberFormatException, which reaches doError.
			int start = _start==null?0:Integer.parseInt(_start);
			int limit = _limit==null?GlobalNames.PAGE_SIZE:Integer.parseInt(_limit);
			page = CodeManager.getCodeList(aaa100,cond+filter,start,limit);
			List codes = (List) page.getData();
			if (codes.size() > 0){
				VAa10 code = (VAa10)codes.get(0);
				
				if("true".equals(request.getParameter("allAsItem"))){
					VAa10 codeAll = new VAa10();
					VAa10Key key = new VAa10Key();
					key.setAaa100(code.getId().getAaa100());
					key.setAaa102("all");
					key.setAaa103("全部");
					codeAll.setId(key);
					codes.add(0, codeAll);
				}
			}

			// The page data is replaced by the key/value form, and that page is what ajaxResponse
			// sends, while doSuccess receives the original entries.
			List newcodes = CodeManager.transListToKeyValueList(codes);
			page.setData(newcodes);
			doSuccess(request,codes);	
		}catch(Exception e){
			doError(request,e);
		}
		return ajaxResponse(response,page);
	}
	
	/**
	 * <p>GET\POST方式均可，参数如下：</p>
	 * <p>aaa100 (必须)代码类型 如XB代表性别码值</p>
	 * <p>aaa105 (可选)参照父母级别UL信息类别 用于检索某一部分数据</p> 
	 * <p>filter 可选 附加的sql语句 如 code='1' </p>
	 * <p>id 代码唯一识别标识 可以是页面上用来放代码的控件的id</p> 
	 * <p>返回的为json格式List集合 ${aa10s} [{'exts',[...]}...]</p>
	 */
	public ActionForward querySelectCodeValuesBatch(ActionMapping mapping, ActionForm actionform,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try{
			
			// codeInfo is a JSON array of objects; aaa100 and id are read with getString, which
			// throws when the key is missing, while aaa105 and filter are optional.
			JSONArray codeInfos = JSONArray.fromObject(request.getParameter("codeInfo"));
			
			HashMap map = new HashMap();
			Iterator it = codeInfos.iterator();
			while(it.hasNext()){
				JSONObject jsons=(JSONObject)it.next();
				String aaa100 = jsons.getString("aaa100");
				String aaa105 = jsons.optString("aaa105");
				String filter = jsons.optString("filter");
				String cond="";
				boolean hasAaa105 = false;
				if(aaa105!=null&&!aaa105.trim().equals("")&&!aaa105.equals("null")){
					hasAaa105 = true;
					cond=" aaa105='"+aaa105.replace("'", "''")+"' ";
				}
				if(filter!=null&&!filter.trim().equals("")&&!filter.equals("null")){
					if(hasAaa105){
						filter = "and "+filter;
					}
				}
				else{
					filter = "";
				}
				
				List codes = CodeManager.getCodeList(aaa100,cond+filter);
				// Lists are stored by each object's id, so a repeated id keeps only the later
				// list.
				map.put(jsons.getString("id"), codes);
			}
			

			doSuccess(request,map);	
		}catch(Exception e){
			doError(request,e);
		}
		return ajaxResponse(request,response);
	}

}
