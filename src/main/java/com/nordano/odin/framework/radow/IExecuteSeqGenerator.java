package com.nordano.odin.framework.radow;

/**
 * 执行序列生成器：收集事件处理中要在页面上执行的脚本，
 * 事件结束时作为EventResBean.elementsScript返回页面
 */
public interface IExecuteSeqGenerator {

	/**
	 * 追加一段要在页面上执行的脚本
	 * @param code 脚本
	 */
	public void addExecuteCode(String code);

	/**
	 * 取得已收集的全部脚本
	 * @return 脚本
	 */
	public String getExecuteSeq();
}
