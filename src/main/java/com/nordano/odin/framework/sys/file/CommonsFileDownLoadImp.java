/*
 * Streams a file from a server path to the HTTP response as an attachment download. The content
 * type is copied from the request, falling back to application/octet-stream, with a GBK charset
 * appended, and the file is copied one byte at a time. Any failure is logged and rethrown as a
 * RuntimeException.
 */
package com.nordano.odin.framework.sys.file;

import com.nordano.odin.framework.util.StringUtil;

import java.io.FileInputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class CommonsFileDownLoadImp implements FileDownLoad {
	
	private static final Logger LOG =Logger.getLogger(CommonsFileDownLoadImp.class);

	public void downLoadFile(HttpServletRequest request, HttpServletResponse response, String path, String fileName) {
		FileInputStream in=null;
		ServletOutputStream out=null;
		try {
			String contentType = request.getContentType();
			response.setContentType((contentType == null ? "application/octet-stream" : contentType)+"; charset=GBK");
			// The attachment header carries the name passed through StringUtil.toUtf8String, not
			// the name of the file on disk.
			response.setHeader("Content-disposition", "attachment; filename="	+ StringUtil.toUtf8String(fileName));
			in=new FileInputStream(path);
			out= response.getOutputStream();
			out.flush();
			int aRead = 0;
			// read() returns -1 at end of file, which ends the copy.
			while ((aRead = in.read()) != -1 & in != null) {
				out.write(aRead);
			}
			out.flush(); 
		} catch (Throwable e) {
			LOG.error("FileDownload doGet() IO error!", e);
			throw new RuntimeException("FileDownload doGet() IO error!", e);
		}finally{
			// Close errors are only logged, so they do not replace an exception already thrown
			// from the try block.
			try {
			    in.close();
				out.close();
			} catch (Throwable e) {
				LOG.error("FileDownload doGet() IO close error!", e);
			} 
		}
	}

}
