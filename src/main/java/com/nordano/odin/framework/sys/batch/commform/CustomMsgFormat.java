package com.nordano.odin.framework.sys.batch.commform;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件名/Sheet名模板（由ExcelVS.simpleExpGZIPExclFile的调用写出）：模板中的{列名}换成当前行该列的值，
 * 行数据以小写列名为键，如 "{aab001}_{aae001}.xls"；没有该列时为空串。
 */
public class CustomMsgFormat {
	private static final Pattern FIELD = Pattern.compile("\\{([^{}]+)\\}");
	private final String pattern;

	public CustomMsgFormat(String pattern) {
		this.pattern = pattern;
	}

	public String format(Map<String, Object> values) {
		Matcher m = FIELD.matcher(pattern);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Object value = values.get(m.group(1).trim().toLowerCase());
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
