package com.nordano.odin.framework.sys.batch.file;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 文件下载接口
 */
public interface FileDownLoad {

	/**
	 * 文件下载
	 * @param req 请求
	 * @param res 返回
	 * @param filePath 文件绝对的路径+文件名称
	 * @param fileName 最终给用户展现的下载文件名称
	 */
	public void downLoadFile(HttpServletRequest req,HttpServletResponse res,String filePath,String fileName);
}
