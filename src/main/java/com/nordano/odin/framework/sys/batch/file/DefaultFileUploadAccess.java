/*
 * Supplies a post-upload hook that does nothing, ignoring the file name, path and form values.
 */
package com.nordano.odin.framework.sys.batch.file;

import com.nordano.odin.framework.AppException;

import java.util.Map;

/**
 * 默认对上传文档进行处理的接口执行类
 * 
 */
public class DefaultFileUploadAccess implements FileUploadAccess {
	/**
	 * 默认什么都不做，返回null
	 */
	public Object accessAfterFileUpload(String filename, String filepath,
			Map<?, ?> values) throws AppException {

		// Returns null for every input, even null arguments, since none of them are read.
		return null;
	}
}
