package com.nordano.odin.framework.sys.batch.commform;

import com.nordano.odin.framework.AppException;

import java.util.HashMap;

/**
 * 默认处理类（本包ExcelVS的businessProcess返回boolean，故不能共用excel.DefaultExcelVS）
 */
public class DefaultExcelVS extends ExcelVS {
	@Override
	protected boolean businessProcess() throws AppException {
		for (HashMap<String, Object> map : this.getExcelData(0, 0)) {
			System.out.println("行：" + map.get("rowIndex") + " 列：" + map.get("colIndex") + " 值：" + map.get("value"));
		}
		return true;
	}
}
