/*
 * Serves code tables through whichever SysCode implementation GlobalNames.SYS_CODE_CLASS names,
 * falling back to DefaultSysCode when it cannot be created. Each static lookup builds a fresh
 * instance through getSysCodeClass and delegates to it, so no instance or state is shared between
 * calls. The two list helpers turn VAa10 code rows into string maps for the front end.
 */
package com.nordano.odin.framework.comm;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.entity.VAa10;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.sys.code.DefaultSysCode;
import com.nordano.odin.framework.sys.code.SysCode;
import com.nordano.odin.framework.util.GlobalNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * CodeManager管理Code代码相关信息获取的代码类
 */

public class CodeManager {
	
	public static SysCode getSysCodeClass() {
		SysCode sysCode = null;
		try {
			// Needs a public no-argument constructor; a missing class, a failed constructor or a
			// class that is not a SysCode all fall back to the default.
			sysCode = (SysCode) Class.forName(GlobalNames.SYS_CODE_CLASS).newInstance();
		} catch (Exception ex) {
			sysCode = new DefaultSysCode();
		}
		return sysCode;
	}

	public static List arrayToList(String array) {
	
		return getSysCodeClass().arrayToList(array);
	}

	public static String listToSelectOption(List list, String value) {
	
		
		return getSysCodeClass().listToSelectOption(list, value);
	}

	public static String arrayToSelectOption(String array, String value) {

		return getSysCodeClass().arrayToSelectOption(array, value);
	}

	/**
	 * An empty parent_code is how CodeTypeConvert asks for a whole code type.
	 */
	public static List getCodeList(String code_type, String parent_code) {
	
		return getSysCodeClass().getCodeList(code_type, parent_code);
	}


	public static PageQueryData getCodeList(String codeType, String parent_code, int start, int limit) throws AppException {
	
		return getSysCodeClass().getCodeList(codeType, parent_code, start, limit);
	}

	public static String getValueByCode(String codeType, String code) {
	
		return getSysCodeClass().getValueByCode(codeType, code);
	}

	public static String getSelectOption(String codeType, String codeName, String codevalue) {
	
		
		return getSysCodeClass().getSelectOption(codeType, codeName, codevalue);
	}

	public static String getArrayCode(String codeType, String arrayValue) {
	
		
		return getSysCodeClass().getArrayCode(codeType, arrayValue);
	}
	/**
	 * 根据码表List信息，转化成前台使用码表List信息（通过HashMap处理）
	 * @param codeList
	 * @return List<HashMap<String, String>>
	 */
	public static List<HashMap<String, String>> transListToKeyValueList(List codeList){
		// A null codeList throws here, and an element that is not a VAa10 throws at the cast; list
		// order is kept.
		List<HashMap<String, String>> backList = new ArrayList<HashMap<String, String>>();
		Iterator iterator = codeList.iterator();
		while(iterator.hasNext())
		{
			HashMap<String, String> tmpMap = new HashMap<String, String>();
			VAa10 vaa10 = (VAa10)iterator.next();
			// A row with aaa102 "1" and aaa103 "Male" becomes {key=1, value=Male, params=eaa101 of
			// that row}.
			tmpMap.put("key", vaa10.getId().getAaa102());
			tmpMap.put("value", vaa10.getId().getAaa103());
			tmpMap.put("params", vaa10.getEaa101());
			backList.add(tmpMap);
		}
		return backList;
	}
	/**
	 * Same conversion as above, but the map keys are the field names aaa102, aaa103 and eaa101.
	 */
	public static List<HashMap<String, String>> transListToKeyValueList2(List codeList){
		List<HashMap<String, String>> backList = new ArrayList<HashMap<String, String>>();
		Iterator iterator = codeList.iterator();
		while(iterator.hasNext())
		{
			HashMap<String, String> tmpMap = new HashMap<String, String>();
			VAa10 vaa10 = (VAa10)iterator.next();
			tmpMap.put("aaa102", vaa10.getId().getAaa102());
			tmpMap.put("aaa103", vaa10.getId().getAaa103());
			tmpMap.put("eaa101", vaa10.getEaa101());
			backList.add(tmpMap);
		}
		return backList;
	}
}
