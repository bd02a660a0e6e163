package com.nordano.odin.framework.radow;

/**
 * 默认的执行序列生成器：按加入顺序拼接脚本，每段脚本以分号结束
 */
public class ExecuteSeqGenerator implements IExecuteSeqGenerator {

	private StringBuffer seq = new StringBuffer();

	public void addExecuteCode(String code) {
		if (code == null || code.trim().length() == 0) {
			return;
		}
		seq.append(code);
		//调用方有时不写结尾的分号，如"init()"
		if (!code.trim().endsWith(";")) {
			seq.append(";");
		}
	}

	public String getExecuteSeq() {
		return seq.toString();
	}
}
