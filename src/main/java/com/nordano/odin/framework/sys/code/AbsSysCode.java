/*
 * Builds HTML option lists and JavaScript-style array text from code entries (VAa10 objects whose
 * key holds aaa102 as the code and aaa103 as the label). Entries come either from parsing
 * bracketed text in arrayToList or from the subclass's getCodeList. getSelectOption and
 * getArrayCode therefore depend on the subclass, while arrayToSelectOption and getSelectOption
 * both pass their list to listToSelectOption.
 */
package com.nordano.odin.framework.sys.code;

import com.nordano.odin.framework.comm.entity.VAa10;
import com.nordano.odin.framework.comm.entity.VAa10Key;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsSysCode implements SysCode { 

	/**
	 * @see com.nordano.odin.framework.sys.code.SysCode#arrayToList(java.lang.String)
	 */
	public List arrayToList(String array){
		List polist = new ArrayList();

		String temp = array;

		List cstr = new ArrayList();

		int s = temp.indexOf('[');
		int e = temp.indexOf(']');

		// Collects the text between each [ and the next ]; after each piece the string is cut past
		// that ], and the loop stops when either bracket is missing or a ] comes before the next
		// [.
		while (s != -1 && e != -1 && e > s) {
			cstr.add(temp.substring(s + 1, e));
			temp = temp.substring(e + 1);
			s = temp.indexOf('[');
			e = temp.indexOf(']');
		}

		for (int i = 0; i < cstr.size(); i++) {
			String cstrarr[] = ((String) cstr.get(i)).split(",");
			String code = null;
			String value = null;
			// The code is taken between the first and last single quote of the first
			// comma-separated part, and the label the same way from the second part; e.g.
			// '1','Male' gives code 1 and label Male.
			int ss = cstrarr[0].indexOf('\'');
			int ee = cstrarr[0].lastIndexOf('\'');
			code = cstrarr[0].substring(ss + 1, ee);
			
			 ss = cstrarr[1].indexOf('\'');
			 ee = cstrarr[1].lastIndexOf('\'');
			value = cstrarr[1].substring(ss + 1, ee);
			VAa10 vaa10 = new VAa10();
			VAa10Key id = new VAa10Key();
			id.setAaa102(code);
			id.setAaa103(value);
			vaa10.setId(id);

			polist.add(vaa10);
		}
		return polist;
	}

	public String listToSelectOption(List list,String defaultValue){
		StringBuffer str = new StringBuffer();
		
		// A null default becomes an empty string so equals can run; only entries whose code equals
		// the default are marked selected.
		if(defaultValue==null){
			defaultValue="";
		}
		
		for (int i = 0; i < list.size(); i++) {
			VAa10 vaa10 = (VAa10) list.get(i);
			str.append("<option value=\"" + vaa10.getId().getAaa102() + "\"");
			if(defaultValue.equals(vaa10.getId().getAaa102())){
				str.append(" selected"); // 选中该项
			}
			str.append(">" + vaa10.getId().getAaa103() + "</option>");
		}
		
		return str.toString();
	}
	
	public String arrayToSelectOption(String array,String defaultValue){
		return listToSelectOption(arrayToList(array),defaultValue);
	}

	// 获得码值列表的抽象方法 各实现类实现不同逻辑
	public abstract List getCodeList(String aaa100, String filter) ;
	
	// 根据代码类型 代码值获得代码名称的抽象方法 各实现类实现不同逻辑;
	public abstract String getValueByCode(String aaa100,String aaa102);
	
	public String getSelectOption(String aaa100,String filter,String defaultValue){
		return listToSelectOption(getCodeList(aaa100,filter),defaultValue);
	}
	
	public String getArrayCode(String aaa100,String filter){
		List polist = getCodeList(aaa100,filter);
		
		StringBuffer sb = new StringBuffer();
		for(int i =0;i<polist.size();i++){
			VAa10 vaa10 = (VAa10)polist.get(i);
			if(vaa10!=null){
				// Single quotes in the label are escaped with a backslash and CR/LF are removed so
				// each item stays a one-line quoted string; a null eaa101 becomes empty.
				String aaa103 = vaa10.getId().getAaa103().replaceAll("'","\\\\'").replaceAll("\r","").replaceAll("\n","");
				String eaa101 = vaa10.getEaa101()==null?"":vaa10.getEaa101();
				// A comma goes before every item after index 0, e.g.
				// ['1','Male',''],['2','Female',''].
				if(i==0){
				  sb.append("['" + vaa10.getId().getAaa102() + "'"+",'"+aaa103+"'"+",'"+eaa101+"'"+"]");
				}
				else{
					 sb.append(",['" + vaa10.getId().getAaa102() + "'"+",'"+aaa103+"'"+",'"+eaa101+"'"+"]");
				}
			}
		}
		return sb.toString();
	}

}
