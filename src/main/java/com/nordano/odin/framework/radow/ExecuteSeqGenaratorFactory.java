package com.nordano.odin.framework.radow;

/**
 * 执行序列生成器工厂：页面模型没有@PageExecuteSeqGenarator标注时使用，
 * 每次返回一个新的生成器（每个请求的脚本各自收集）
 */
public class ExecuteSeqGenaratorFactory {

	private static ExecuteSeqGenaratorFactory instance = null;

	private ExecuteSeqGenaratorFactory() {
	}

	public static ExecuteSeqGenaratorFactory getInstance() {
		if (instance == null) {
			instance = new ExecuteSeqGenaratorFactory();
		}
		return instance;
	}

	public IExecuteSeqGenerator getIExecuteSeqGenerator() {
		return new ExecuteSeqGenerator();
	}
}
