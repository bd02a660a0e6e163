package com.nordano.odin.framework.sys.batch.file;

import com.nordano.odin.framework.AppException;

import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 描述：文件上传实现的接口
 * </p>
 */
public interface FileUpload {
	/**
	 * 
	 * <p>
	 * 描述：实现文件的上传操作，标准使用，服务器容器启动后可以在属性中自定义上传文件的保存路径
	 * </p>
	 * @param request
	 *            请求对象
	 * @param response
	 *            响应对象
	 * @param servletConfig
	 *            容器的配置对象
	 * @param maxSize
	 *            最大尺寸
	 * @param realPath
	 *            实际路径
	 * @return Map 返回封装的处理结果的Map集合
	 * @throws AppException
	 *             程序处理异常
	 */
	public Map<?, ?> upload(HttpServletRequest request,
			HttpServletResponse response, ServletConfig servletConfig,
			int maxSize, String realPath) throws AppException;

	/**
	 * 
	 * <p>
	 * 描述：根据传递过来的参数来重命名文件
	 * </p>
	 * @param request
	 *            请求对象
	 * @param response
	 *            响应对象
	 * @param servletConfig
	 *            容器的配置对象
	 * @param maxSize
	 *            最大尺寸
	 * @param realPath
	 *            实际路径
	 * @param names
	 *            文件名称数组
	 * @return Map 返回封装的处理结果的Map集合
	 * @throws AppException
	 *             程序处理异常
	 */
	public Map<?, ?> upload(HttpServletRequest request,
			HttpServletResponse response, ServletConfig servletConfig,
			int maxSize, String realPath, String[] names) throws AppException;
}
