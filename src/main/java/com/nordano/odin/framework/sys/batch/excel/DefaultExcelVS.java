/*
 * Reads the cell data returned by getExcelData(0, 0), treats each outer element as a list of cell
 * maps, and prints each map's rowIndex, colIndex and value to standard output. It then returns
 * true.
 */
package com.nordano.odin.framework.sys.batch.excel;

import com.nordano.odin.framework.AppException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DefaultExcelVS extends ExcelVS{
	/**
	 * @throws AppException 
	 * 业务操作类
	 */
	@Override
	protected Object businessProcess() throws AppException {
		Iterator it =  this.getExcelData(0, 0).iterator();
		
		while(it.hasNext()) {
			List<HashMap> dataList = (List<HashMap>)it.next();
			Iterator reit = dataList.iterator();
			while(reit.hasNext()) {
				HashMap map = (HashMap)reit.next();
				System.out.println("行："+map.get("rowIndex") + " 列："+ map.get("colIndex") + " 值："+map.get("value"));
			}
		}
		return true;
	}

}
