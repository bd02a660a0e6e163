/*
 * Translates codes into their descriptions, one code type at a time. Callers first register a type
 * with addCodetype, which loads its VAa10 list once and caches it. convertCodeValue then scans
 * that list, and falls back to the input code whenever no translation applies.
 */
package com.nordano.odin.framework.comm;

import com.nordano.odin.framework.comm.entity.VAa10;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据code类型，获取该类型对应的list，
 * 再从此list中找到code值对应的description值，进行code值的转换
 */
public class CodeTypeConvert {
	
	/**
	 * Holds only non-empty lists, so a type with no codes is fetched again on every addCodetype
	 * call and containsKey stays false for it.
	 */
	private Map<String,List> codeListMap = null;
	
	public CodeTypeConvert(){
		//用来存放不同类型的codeType
		codeListMap = new HashMap<String,List>();
	}
	
	/**
	 * 根据codeType，获取对应的VAa10list并缓存
	 * @param codeType
	 */
	public void addCodetype(String codeType){
		if(!codeListMap.containsKey(codeType)){
			List codeList = CodeManager.getCodeList(codeType,"");
			if(codeList != null && !codeList.isEmpty()){
				codeListMap.put(codeType,codeList);
			}
		}
	}

	public boolean containsKey(String codeType){
		return codeListMap.containsKey(codeType);
	}
	
	/**
	 * 根据code，返回codeType代替的codeName
	 * @param codeType
	 * @param code
	 * @return 如果未找到codeName 则返回原code值
	 */
	public String convertCodeValue(String codeType,String code){
		// Unregistered types give null here and the code comes back unchanged.
		List codeList = codeListMap.get(codeType);
		if(codeType == null || code == null){
			return code;
		}
		if(codeList == null || codeList.isEmpty()){
			return code;
		}
		// Linear scan on aaa102; the first matching row wins.
		for(int i=0;i<codeList.size();i++){
			VAa10 va = (VAa10)codeList.get(i);
			if(code.equals(va.getId().getAaa102())){
				return va.getId().getAaa103();
			}
		}
		return code;
	}
}
