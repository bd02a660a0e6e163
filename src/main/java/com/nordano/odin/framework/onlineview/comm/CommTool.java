package com.nordano.odin.framework.onlineview.comm;

import java.io.File;

/**
 * 在线查看的路径工具。
 */
public class CommTool {
	/** 应用的根目录，由CommServlet启动时记下 */
	static String projectPath;

	/**
	 * 应用的根目录，以分隔符结尾（其下tempFile/、downTemp/存放解密后的文件）
	 */
	public String getProjectPath() {
		String path = projectPath == null ? new File("").getAbsolutePath() : projectPath;
		return path.endsWith("/") || path.endsWith(File.separator) ? path : path + File.separator;
	}
}
