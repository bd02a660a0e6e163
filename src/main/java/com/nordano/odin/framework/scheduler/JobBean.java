/*
 * Carries what one job run needs from BaseTimingJob.execute to beginJob, run and endJob: the
 * title, the "param" string, and a map of further named values such as "count" and "name". The map
 * is created empty with the bean. Setting an existing name replaces its value, and getOtherParam
 * returns null for a name never set.
 */
package com.nordano.odin.framework.scheduler;

import java.util.HashMap;
import java.util.Map;

/**
 * 定时任务执行时需要参数的封装实体类
 */
public class JobBean {

	/**
	 * 定时任务的标题
	 */
	private String jobTilte;

	/**
	 * 定时任务执行时需要的参数字符串，例如一个Class的名称。
	 */
	private String executeParam;

	/**
	 * 其他参数，定时任务执行时需要的其他参数可存放在本Map中传递给子类进行处理。
	 */
	private Map<String, Object> otherParams = new HashMap<String, Object>();

	public String getJobTilte() {
		return jobTilte;
	}

	public void setJobTilte(String jobTilte) {
		this.jobTilte = jobTilte;
	}

	public String getExecuteParam() {
		return executeParam;
	}

	public void setExecuteParam(String executeParam) {
		this.executeParam = executeParam;
	}

	/**
	 * 设置其他的参数，这些参数可以通过此方法放入 otherParams中。
	 * 
	 * @param paramName
	 *            参数名称
	 * @param paramValue
	 *            参数值
	 */
	public void setOtherParam(String paramName, Object paramValue) {
		otherParams.put(paramName, paramValue);
	}

	/**
	 * 通过参数名称获取参数的值
	 * 
	 * @param paramName
	 *            参数名称
	 * @return 参数的值
	 */
	public Object getOtherParam(String paramName) {
		return otherParams.get(paramName);
	}
}
