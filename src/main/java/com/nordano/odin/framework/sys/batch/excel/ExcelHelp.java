package com.nordano.odin.framework.sys.batch.excel;

import java.util.HashMap;

public interface ExcelHelp {
	/**
	 * 初始化对象信息
	 * @param bean
	 * @param vs
	 * @param params 请求参数列表
	 * @return
	 */
	public ExcelBean initExcelBeanInfo(ExcelBean bean,ExcelVS vs,HashMap<?, ?> params);
}
