package com.nordano.odin.framework.radow.util;

import com.nordano.odin.framework.radow.element.PageElement;

/**
 * 页面元素公共脚本：生成设置元素显示、禁用、只读、取值的页面脚本。
 * 脚本按元素id和类型调用radow的同名函数，父页面的元素前加"parent."
 */
public class PubJSUtil {

	private PubJSUtil() {
	}

	/**
	 * 设置元素是否显示
	 */
	public static String getDisplayScript(PageElement pe, boolean display) {
		return prefix(pe) + "radow.setDisplay('" + jsString(pe.getId()) + "','"
				+ jsString(pe.getType()) + "'," + display + ");";
	}

	/**
	 * 设置元素是否禁用
	 */
	public static String getDisableScript(PageElement pe, boolean disabled) {
		return prefix(pe) + "radow.setDisabled('" + jsString(pe.getId()) + "','"
				+ jsString(pe.getType()) + "'," + disabled + ");";
	}

	/**
	 * 设置元素是否只读
	 */
	public static String getReadOnlyScript(PageElement pe, boolean readonly) {
		return prefix(pe) + "radow.setReadOnly('" + jsString(pe.getId()) + "','"
				+ jsString(pe.getType()) + "'," + readonly + ");";
	}

	/**
	 * 设置元素的值
	 */
	public static String getValueScript(PageElement pe, String value) {
		return prefix(pe) + "radow.setValue('" + jsString(pe.getId()) + "','"
				+ jsString(pe.getType()) + "','" + (value == null ? "" : jsString(value)) + "');";
	}

	private static String prefix(PageElement pe) {
		return pe.isParentPageElement() ? "parent." : "";
	}

	private static String jsString(String s) {
		if (s == null) return "";
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003C"); break;
				case '>': sb.append("\\u003E"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
