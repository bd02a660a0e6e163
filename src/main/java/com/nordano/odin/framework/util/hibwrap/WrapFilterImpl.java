package com.nordano.odin.framework.util.hibwrap;

import com.nordano.odin.framework.util.DiagnoseHelper;

import org.hibernate.Session;

/**
 * 分析诊断用的过滤器：beforeExecute记下开始时间，afertExecute把SQL和耗时记入DiagnoseHelper。
 */
public class WrapFilterImpl implements WrapFilter {
	private Session session = null;
	private long startTime = 0;

	public WrapFilterImpl(Session session) {
		this.session = session;
	}

	public void beforeExecute() {
		startTime = System.currentTimeMillis();
	}

	public void afertExecute(int type, String sql, Object parameter) {
		afertExecute(sql, parameter);
	}

	public void afertExecute(String sql, Object parameter) {
		afertExecute(sql);
	}

	public void afertExecute(String sql) {
		DiagnoseHelper.addQueryMsg(sql, System.currentTimeMillis() - startTime);
	}
}
