/*
 * Streams a file from the server's disk into the HTTP response as an attachment, copying it one
 * byte at a time after the content type and download filename header are set. Any failure,
 * including a missing file, is logged and not thrown, so the caller gets no signal that the
 * download failed.
 */
package com.nordano.odin.framework.sys.batch.file;

import com.nordano.odin.framework.util.StringUtil;

import java.io.FileInputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 进行文件下载的实现类，可以继承此自己的类
 */
public class CommonsFileDownLoadImp implements FileDownLoad{
	private static final Logger logger = Logger.getLogger(CommonsFileDownLoadImp.class);
	
	/**
	 * 文件下载
	 */
	public void downLoadFile(HttpServletRequest request, HttpServletResponse response , String filePath,String fileName){
		int bytesRead = 0;
		FileInputStream fis = null;
		ServletOutputStream fos = null;
		// Both headers are set before the output stream is taken and written, because headers must
		// come before any body bytes.
		try {
			// 设置下载类型
			response.setContentType((request.getContentType() != null ? request.getContentType() : "application/octet-stream") + "; charset=GBK");
			// 指示下载文件名
			response.setHeader("Content-disposition",
			"attachment; filename=" + StringUtil.toUtf8String(fileName));
			//实例化文件输入流
			fis = new FileInputStream(filePath);
			//获取输出流
			fos = response.getOutputStream();
			fos.flush();
			// read() returns a single byte as 0 to 255, or -1 at end of file, so the loop copies
			// byte by byte until -1.
			while (((bytesRead = fis.read()) != -1) & (fis != null)) {
				fos.write(bytesRead);
			}
			fos.flush();
		}catch (Throwable e) {
			logger.error("FileDownload doGet() IO error!", e);
		}finally {
			try {
				fis.close();
				fos.close();
			}catch (Throwable e) {
				logger.error("FileDownload doGet() IO close error!", e);
			}
		}
	}
}
