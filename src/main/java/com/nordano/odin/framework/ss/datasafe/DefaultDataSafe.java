/*
 * Applies default data-permission rules to three cascading select columns, aab301, aaf015 and
 * aaf030, using the current user's data groups. doSafeInit sorts the groups by the first character
 * of their rate (3, 4, 5) and restricts each column's select to that level's group codes.
 * doSafeChange runs after a column in commParams' current div changes, and narrows the next level
 * to the children of the chosen code. Both build SQL IN lists through joinGroupCodes and disable a
 * select that offers at most one choice.
 */
package com.nordano.odin.framework.ss.datasafe;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.entity.SmtDatagroup;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.local.comm.CommParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultDataSafe implements IDataSafe {

	/**
	 * Limits the aab301, aaf015 and aaf030 selects to the user's data groups, each in the first
	 * non-paged div holding that column. Any exception is printed and passed on to the caller.
	 */
	public void doSafeInit(CommForm commForm) throws AppException {
		try{
			//-----获取当前用户所拥有的SmtDatagroup
			List<SmtDatagroup> smtlist = PrivilegeManager.getInstance().getIDataGroupControl().getCueUserDataGroupInfo();
			// A user with no data groups leaves the form untouched.
			if(smtlist==null || smtlist.size()==0) return;
			List<SmtDatagroup> aab301List = new ArrayList<SmtDatagroup>();
			List<SmtDatagroup> aaf015List = new ArrayList<SmtDatagroup>();
			List<SmtDatagroup> aaf030List = new ArrayList<SmtDatagroup>();
			for(SmtDatagroup smt:smtlist){
				// Groups whose rate starts with any other character are ignored.
				if(smt.getRate().startsWith("3")){
					aab301List.add(smt);
				}
				else if(smt.getRate().startsWith("4")){
					aaf015List.add(smt);
				}
				else if(smt.getRate().startsWith("5")){
					aaf030List.add(smt);
				}
			}
			String divName = commForm.getColumnDivStartWith_WithoutPageGrid("aab301");
			// An empty name means no non-paged div holds such a column, so that level is skipped.
			if(!divName.equals("")){
				HList div = commForm.getDiv(divName);
				String column = div.getColumnStartWith("aab301");
				div.setSelectFilter(column, "AAB301", "select * from v_aa10 where aaa102 in("+joinGroupCodes(aab301List)+")");
				// The first matching group becomes the default value, and the select is locked
				// when it offers one option or none.
				if(aab301List.size()>0){
					div.set(column, aab301List.get(0).getGroupcode());
				}
				if(aab301List.size()<=1){
					div.setOpItem(column, "disabled", "true");
				}
			}
			divName = commForm.getColumnDivStartWith_WithoutPageGrid("aaf015");
			if(!divName.equals("")){
				HList div = commForm.getDiv(divName);
				String column = div.getColumnStartWith("aaf015");
				div.setSelectFilter(column, "AAF015", "select * from v_aa10 where aaa102 in("+joinGroupCodes(aaf015List)+")");
				if(aaf015List.size()>0){
					div.set(column, aaf015List.get(0).getGroupcode());
				}
				if(aaf015List.size()<=1){
					div.setOpItem(column, "disabled", "true");
				}
			}
			divName = commForm.getColumnDivStartWith_WithoutPageGrid("aaf030");
			if(!divName.equals("")){
				HList div = commForm.getDiv(divName);
				String column = div.getColumnStartWith("aaf030");
				div.setSelectFilter(column, "AAF030", "select * from v_aa10 where aaa102 in("+joinGroupCodes(aaf030List)+")");
				if(aaf030List.size()>0){
					div.set(column, aaf030List.get(0).getGroupcode());
				}
				if(aaf030List.size()<=1){
					div.setOpItem(column, "disabled", "true");
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException) throw (AppException)e;
			// Exceptions that are not AppException are rethrown wrapped in an unchecked
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Builds a quoted, comma-separated list, so codes A and B give 'A','B'. An empty list gives
	 * '', which keeps the IN clause well-formed.
	 */
	private static String joinGroupCodes(List<SmtDatagroup> list){
		String joinStr = "";
		for(SmtDatagroup smt:list){
			if("".equals(joinStr)){
				joinStr += "'"+smt.getGroupcode()+"'";
			}
			else{
				joinStr += ",'"+smt.getGroupcode()+"'";
			}
		}
		if(joinStr.equals("")) joinStr = "''";
		return joinStr;
	}

	public void doSafeChange(CommForm form) throws AppException {
		try{
			List<SmtDatagroup> smtlist = PrivilegeManager.getInstance().getIDataGroupControl().getCueUserDataGroupInfo();
			// The changed column and its div come from commParams; only changes to aab301 or
			// aaf015 trigger any work.
			CommParams params = form.getCommParams();
			String columnName = params.getCurrentColumn();
			HList div = form.getDiv(params.getCurrentDiv());
			if("aab301".equals(columnName)){
				String column = div.getColumnStartWith("aaf015");
				// The chosen aab301 value selects the aaf015 options, which are its direct
				// children among the user's groups.
				List<SmtDatagroup> aaf015List = this.filterChildGroups(div.getString("aab301"), smtlist);
				if(column!=null && !"".equals(column)){
					div.setSelectFilter(column, "AAF015", "select * from v_aa10 where aaa102 in("+joinGroupCodes(aaf015List)+")");
				}
				if(aaf015List.size()>0){
					div.set(column, aaf015List.get(0).getGroupcode());
				}
				else{
					div.set(column, "");
				}
				// Unlike doSafeInit, this also re-enables the select when more than one child
				// exists, because an earlier change may have disabled it.
				if(aaf015List.size()<=1){
					div.setOpItem(column, "disabled", "true");
				}
				else if(aaf015List.size()>1){
					div.setOpItem(column, "disabled", "false");
				}
			}
			if("aaf015".equals(columnName)){
				String column = div.getColumnStartWith("aaf030");
				if(column!=null && !"".equals(column)){
					List<SmtDatagroup> aaf030List = this.filterChildGroups(div.getString("aaf015"), smtlist);
					div.setSelectFilter(column, "AAF030", "select * from v_aa10 where aaa102 in("+joinGroupCodes(aaf030List)+")");
					if(aaf030List.size()>0){
						div.set(column, aaf030List.get(0).getGroupcode());
					}
					else{
						div.set(column, "");
					}
					if(aaf030List.size()<=1){
						div.setOpItem(column, "disabled", "true");
					}
					else if(aaf030List.size()>1){
						div.setOpItem(column, "disabled", "false");
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException) throw (AppException)e;
			throw new RuntimeException(e);
		}
	}
	

	/**
	 * Returns the groups whose parent id belongs to a group in allGroups with the given code. Only
	 * direct children are returned, and a group whose parent is not in allGroups is skipped. For
	 * example, a parent with id 7 and code "A" plus a group with parent 7: code "A" returns that
	 * group.
	 */
	private static List<SmtDatagroup> filterChildGroups(String code,List<SmtDatagroup> allGroups){
		List<SmtDatagroup> childGroups = new ArrayList<SmtDatagroup>();
		Map<Object,SmtDatagroup> data = new HashMap<Object,SmtDatagroup>();
		for(SmtDatagroup smt:allGroups){
			data.put(smt.getId(), smt);
		}
		for(SmtDatagroup smt:allGroups){
			if(smt.getParent()==null) continue;
			SmtDatagroup parent = data.get(smt.getParent());
			if(parent==null) continue;
			if(code.equals(parent.getGroupcode())){
				childGroups.add(smt);
			}
		}
		return childGroups;
	}
}
