package com.nordano.odin.framework.sys.batch.file;

import com.nordano.odin.framework.AppException;

import java.util.Map;

/**
 *  描述：文件上传并保存成功后，系统根据此接口中的方法回应前台业务页面的处理方法
 */
public interface FileUploadAccess {
	
	/**
	 * 描述： 文件上传完成后进行的业务处理，返回一个对象给前台界面进行处理。
	 * @param fileName 上传文件的名称
	 * @param filePath 上传文件的路径
	 * @param values 表单中的其他参数值的Map集合
	 * @return Object 返回的处理对象
	 * @throws AppException 程序处理异常
	 */
	public Object accessAfterFileUpload(String fileName,String filePath,Map<?,?> values)throws AppException;
}
