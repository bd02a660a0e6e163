/*
 * Single void method over request, response, path and file name, with no checked exception.
 */
package com.nordano.odin.framework.sys.file;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface FileDownLoad {
	public void downLoadFile(HttpServletRequest request, HttpServletResponse response,String path, String fileName); 
}
