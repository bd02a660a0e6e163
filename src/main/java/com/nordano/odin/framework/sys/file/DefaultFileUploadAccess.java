/*
 * No-op FileUploadAccess: the hook ignores all its arguments.
 */
package com.nordano.odin.framework.sys.file;

import com.nordano.odin.framework.AppException;

import java.util.Map;

public class DefaultFileUploadAccess implements FileUploadAccess{

	public Object accessAfterFileUpload(String fileName, String filePath,Map<?, ?> params)throws AppException {
		// Always null; nothing is thrown.
		return null;
	}

}
