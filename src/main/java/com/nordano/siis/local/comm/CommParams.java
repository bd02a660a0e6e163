package com.nordano.siis.local.comm;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;

import java.util.Collection;

import net.sf.json.JSONNull;

/**
 * 当前事件参数，读写CommForm的"commParams"数据岛。
 * 数据岛内容为页面提交的事件数据（currentEvent、currentDiv、currentColumn、currentRow、
 * currentValue、currentOriginalValue、clickParams、currentOpseno、isCpflag等）
 * 及请求参数initParams（按逗号拆分）。
 */
public class CommParams {

	private HList params;

	public CommParams(HList params) {
		this.params = params;
	}

	/**
	 * 请求参数initParams按逗号拆分后的数组，未传入时为null
	 */
	public String[] getInitParams() throws AppException {
		return toStringArray(params.get("initParams"));
	}

	/**
	 * 点击单元格或按钮时带的参数，如单元格值"规则条件,1,ruleid1,12"中事件名之后的"12"；
	 * 没有参数时为空数组
	 */
	public String[] getClickParams() throws AppException {
		String[] clickParams = toStringArray(params.get("clickParams"));
		if (clickParams == null) {
			return new String[0];
		}
		return clickParams;
	}

	/** 触发事件的元素的当前值（按钮、单元格为事件名） */
	public Object getCurrentValue() throws AppException {
		return params.get("currentValue");
	}

	/** 触发事件的元素修改前的值 */
	public Object getCurrentOriginalValue() throws AppException {
		return params.get("currentOriginalValue");
	}

	/** 表格当前行号，从0开始 */
	public Integer getCurrentRow() throws AppException {
		return params.getInt("currentRow");
	}

	public String getCurrentDiv() throws AppException {
		return params.getString("currentDiv");
	}

	public void setCurrentDiv(String currentDiv) throws AppException {
		params.set("currentDiv", currentDiv);
	}

	public String getCurrentColumn() throws AppException {
		return params.getString("currentColumn");
	}

	public String getCurrentEvent() throws AppException {
		return params.getString("currentEvent");
	}

	/** 是否共享查询（人员、单位查询弹出页） */
	public String getIsCpflag() throws AppException {
		return params.getString("isCpflag");
	}

	/**
	 * 当前事件是否为保存类事件：保存(save)，及审核通过后执行的保存(audit)
	 */
	public boolean isEventOfSaves() throws AppException {
		String event = getCurrentEvent();
		return "save".equals(event) || "audit".equals(event);
	}

	/**
	 * 数组、JSON数组、集合或逗号分隔的串转成字符串数组，null时返回null
	 */
	private static String[] toStringArray(Object value) {
		if (value == null || value instanceof JSONNull) {
			return null;
		}
		if (value instanceof String[]) {
			return (String[]) value;
		}
		Object[] values;
		if (value instanceof Collection) {
			values = ((Collection) value).toArray();
		} else if (value instanceof Object[]) {
			values = (Object[]) value;
		} else {
			values = value.toString().split(",");
		}
		String[] rtn = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			rtn[i] = (values[i] == null || values[i] instanceof JSONNull) ? null : values[i].toString();
		}
		return rtn;
	}
}
