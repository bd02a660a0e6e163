/*
 * Runs after a file upload: stores the file as an image record and returns a map whose "id" entry
 * is the new record's id.
 */
package com.nordano.odin.framework.sys.img;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.batch.file.FileUploadAccess;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImgUploadAccess implements FileUploadAccess {
	public Object accessAfterFileUpload(String fileName, String filePath, Map<?, ?> params) throws AppException {
		Map<String, String> resMap = new HashMap<String, String>();
		String id = ImgManager.saveImgDataToTab(fileName, filePath);
		resMap.put("id", id);
		
		// 删除服务器上产生的上载文件
		File file = new File(filePath);
		// The temporary file is deleted only after saving, because saving reads it from this path;
		// if saving throws, the file stays.
		if (file.exists())
			file.delete();
		
		return resMap;
	}
}
