package com.nordano.siis.global.comm.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;

/**
 * 码表A表(sbdv_aa10)的实例：各码表按 码表类别(大写)|地区代码 存放码值(aaa102,aaa103,eaa101)，
 * 首次使用时一次读入。
 */
public class CodeEntityDefine {

	private static Map<String, HList> aa10Entity = null;

	private static String entityCols = null;

	/**
	 * A表中定义的码表类别，形如 ["AAB301","AAC004"]
	 */
	public static String getEntityCols() throws AppException {
		load();
		return entityCols;
	}

	/**
	 * 码表实例，键为 码表类别(大写)|地区代码，值为该码表的码值HList
	 */
	public static Map<String, HList> getAa10Entity() throws AppException {
		load();
		return aa10Entity;
	}

	private static synchronized void load() throws AppException {
		if (aa10Entity != null) {
			return;
		}
		HList all = new HList("select aaa100,aaa027,aaa102,aaa103,eaa101 from sbdv_aa10 order by aaa100,aaa027,eaa236,aaa102");
		Map<String, HList> entity = new HashMap<String, HList>();
		JSONArray cols = new JSONArray();
		for (int i = 0; i < all.getRowCount(); i++) {
			String aaa100 = all.getString("aaa100", i).toUpperCase();
			String key = aaa100 + "|" + all.getString("aaa027", i);
			HList codes = entity.get(key);
			if (codes == null) {
				codes = new HList();
				entity.put(key, codes);
			}
			HList code = new HList();
			code.set("aaa102", all.getString("aaa102", i));
			code.set("aaa103", all.getString("aaa103", i));
			code.set("eaa101", all.getString("eaa101", i));
			codes.add(code);
			if (!cols.contains(aaa100)) {
				cols.add(aaa100);
			}
		}
		entityCols = cols.toString();
		aa10Entity = entity;
	}
}
