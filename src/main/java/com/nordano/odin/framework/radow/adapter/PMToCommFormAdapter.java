/*
 * Flattens a page model's element tree into a CommForm. Each top-level child whose key starts with
 * "div_" becomes an HList of values, with companion HLists prefixed types_, labels_, REDH_ and
 * xh_. Grids fill these from JSON of their values, labels and column types, while other divs are
 * walked element by element. A divpagetypes HList records each div's kind: "1" for a paged grid
 * (plus its _limit), "0" for another grid, "2" otherwise. Calculator request parameters go into a
 * btn_calc div, and oldForm's currentDiv may be filled in as a side effect.
 */
package com.nordano.odin.framework.radow.adapter;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.radow.element.Date;
import com.nordano.odin.framework.radow.element.Grid;
import com.nordano.odin.framework.radow.element.PageElement;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.siis.comm.CommForm;

import java.util.HashMap;
import java.util.Iterator;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/****
 *	div_名称(HList)
 *	types_div_名称(HList)  --只保存列的数据类型名称
 *	labels_div_名称(HList)
 *	REDH_div_名称(HList)
 */
public class PMToCommFormAdapter {
	
	@SuppressWarnings("unchecked")
	public static CommForm pmToCommformTrans(CmPageModel pm,HList oldForm) throws AppException{ 
		CommForm form = new CommForm();
		PageElement page = pm.getWebPage();
		String initParams = pm.request.getParameter("initParams");
		// Everything after the first "btn_calc=" is read as semicolon-separated name:value pairs,
		// so "btn_calc=x:1;y:2" gives x="1" and y="2". Each pair needs a colon, because indexOf
		// returns -1 otherwise and substring(0,-1) throws.
		if(!ObjectUtil.equals(initParams, "") && initParams.indexOf("btn_calc=")>=0){//-----如果是计算器专用
			initParams = initParams.substring(initParams.indexOf("btn_calc=")+"btn_calc=".length());
			
			HList btn_calc = new HList();
			String[] pstr = initParams.split(";");
			for(int i=0;i<pstr.length;i++){
				btn_calc.set(pstr[i].substring(0,pstr[i].indexOf(":")), pstr[i].substring(pstr[i].indexOf(":")+1));
			}
			form.setDiv("btn_calc", btn_calc);
		}
		HashMap<String, PageElement> pageElements = page.getChildElements();	//----获取page中所有子元素
		Iterator<String> itorpage = pageElements.keySet().iterator();
		// Used below to find which non-grid div owns the column the request is focused on.
		String currentColumn = oldForm.getString("currentColumn");
		HList divTypes = new HList();
		while(itorpage.hasNext()){	//div循环结构
			String divname = itorpage.next();
			if(divname.indexOf("div_")==0){
				HList divChildList = new HList();
				HList divChildTypeList = new HList();
				divChildTypeList.setId("types_"+divname);
				HList divLabelList = new HList();
				divLabelList.setId("labels_"+divname);
				HList divREDHList = new HList();
				divREDHList.setId("REDH_"+divname);
				divChildList.setId(divname);
				HList divIdxList = new HList();
				divIdxList.setId("xh_"+divname);
				PageElement divElement = pageElements.get(divname);	//取得每个div 
				if(divElement instanceof Grid){	//如果是grid 
					Grid grid = (Grid)divElement;
					JSONArray value = JSONArray.fromObject(grid.getValueList()); //取得grid 的数据值
					divChildList.fromObject(value);
					//如果是pagegrid div类型为1
					if(grid.isPageGrid()){
						divChildList.setDivType("1");
						divTypes.set(divname+"_limit", grid.getLimit());
					}
					else{
						divChildList.setDivType("0");
					}
					divTypes.set(divname, grid.isPageGrid()?"1":"0");
					divLabelList.fromObject(divElement.getLabel());	//label
					divREDHList.fromObject(divElement.getREDH());		//REDH
					if(grid.getSelectall()!=null){
						// Each key of the selectall JSON object becomes a boolean entry in a
						// separate selectall_ HList on the form.
						JSONObject jobject = JSONObject.fromObject(grid.getSelectall());
						HList selectallHlist = new HList();
						selectallHlist.setId("selectall_"+divname);
						Iterator<String> columns = jobject.keys();
						while(columns.hasNext()){
							String column = columns.next();
							selectallHlist.set(column, jobject.getBoolean(column));
						}
						form.setDiv(selectallHlist.getId(), selectallHlist);
					}
					if(grid.getColsType()!=null){
						divChildTypeList.fromObject(grid.getColsType());
					}
				}
				else{//如果不是grid
					divChildList.setDivType("2");
					// Non-grid divs named div_...Data are skipped entirely. The continue bypasses
					// the setDiv calls below, so neither the div nor its companions reach the form
					// or divpagetypes.
					if(divname.endsWith("Data") && divname.startsWith("div_")) continue;
					divTypes.set(divname,"2");
					HashMap<String,PageElement> divChildElements = divElement.getChildElements();	//获取div中所有元素
					Iterator<String> ite = divChildElements.keySet().iterator();
					while(ite.hasNext()){
						String key = ite.next();
						PageElement childele = divChildElements.get(key);
						divChildList.set(key, childele.getValue()==null?"":childele.getValue());
						// currentDiv is filled only while it is empty, so the first div found
						// holding currentColumn wins. When several divs match, HashMap iteration
						// order decides which one that is.
						if(key.equals(currentColumn) && (oldForm.get("currentDiv")==null || oldForm.get("currentDiv").equals(""))){
							oldForm.set("currentDiv", divname);
						}
						// Only Date and Number elements get a specific type; every other element
						// is typed "string".
						if(childele instanceof Date){
							divChildTypeList.set(key, "date");
						}
						else if(childele instanceof com.nordano.odin.framework.radow.element.Number){
							divChildTypeList.set(key, "number");
						}
						else{
							divChildTypeList.set(key, "string");
						}
						// Columns ending in _combo get a blank label.
						if(key.endsWith("_combo")){
							divLabelList.set(key, "");
						}
						else{
							divLabelList.set(key, childele.getLabel());
						}
						divREDHList.set(key, childele.getREDH());
						divIdxList.set(key, childele.getXh());
					}
				}
				form.setDiv(divname, divChildList);
				if(divChildTypeList.getId()!=null && !divChildTypeList.getId().equals(""))
				form.setDiv(divChildTypeList.getId(), divChildTypeList);
				form.setDiv(divLabelList.getId(), divLabelList);
				form.setDiv(divREDHList.getId(), divREDHList);
				form.setDiv(divIdxList.getId(), divIdxList);
			}
		}
		form.setDiv("divpagetypes", divTypes);
		return form;
	}

}
