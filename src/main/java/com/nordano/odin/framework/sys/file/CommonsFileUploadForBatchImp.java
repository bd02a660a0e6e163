/*
 * Parses a multipart upload for a batch job, saves each non-empty file under a year/month folder
 * and records it in the HTTP session under the batch number. A first pass over the parsed items
 * reads the form fields, including the optional save folder and the required batchId. A second
 * pass writes the files, so the target folder is settled before any file is written, whatever
 * order the fields arrive in. Form values, written paths, stored names and client names come back
 * in one map.
 */
package com.nordano.odin.framework.sys.file;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.batchaccess.BatchBean;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.Logger;

public class CommonsFileUploadForBatchImp implements FileUpload {
	private static final Logger LOG =Logger.getLogger(CommonsFileUploadForBatchImp.class);
	private String uploadFilePath =GlobalNames.UPLOAD_FILE_PATH;
	private String tempFilePath =GlobalNames.TEMP_FILE_PATH;
	/**
	 * Size cap in bytes for the whole request. A non-zero maxSizeOfServlet overwrites it, and that
	 * value stays in force for later calls on the same instance that pass 0.
	 */
	private int maxSize = 1000000000;
	/**
	 * Items up to this many bytes (400 KB) stay in memory, and larger ones are spooled to the temp
	 * folder.
	 */
	private int sizeThreshold=1024*400;

	public Map<String, Object> upload(HttpServletRequest request, HttpServletResponse response, ServletConfig config, int maxSizeOfServlet, String absolutePath) throws AppException{
		boolean result = true;
		Map<String, Object> map = new HashMap<String, Object>();
		List<String> filePaths = new ArrayList<String>();
		List<String> fileNames = new ArrayList<String>();
		List<String> oldFileNames = new ArrayList<String>();		
		String batchId="";
		try {
			request.setCharacterEncoding("GBK");
			maxSize = maxSizeOfServlet == 0 ? maxSize : maxSizeOfServlet;		
			if (absolutePath == null || absolutePath.equals(""))
				absolutePath = config.getServletContext().getRealPath("/");
			if (absolutePath == null)
				absolutePath = "";
			String serverPath = absolutePath + uploadFilePath;
			DiskFileItemFactory factory = new DiskFileItemFactory();
			factory.setSizeThreshold(sizeThreshold);
			String tempPath = config.getServletContext().getRealPath(tempFilePath);
			factory.setRepository(new File(tempPath));			
			
			ServletFileUpload upload = new ServletFileUpload(factory);
			upload.setHeaderEncoding("GBK");
			upload.setSizeMax(maxSize);
			List<FileItem> list = upload.parseRequest(request);			
			for (Iterator<FileItem> it = list.iterator(); it.hasNext();){
				FileItem item = it.next();
				if (item.isFormField()){					
					if (item.getFieldName().equals("fileSavePath"))
					{
						// Decoding as ISO-8859-1 maps each byte to one char, so getBytes recovers
						// the raw bytes, which are then read as GBK.
						String savePath = absolutePath + new String(item.getString("iso8859-1").getBytes("iso8859-1"),"GBK");
						// The client's folder must resolve inside absolutePath. When it does, it
						// replaces serverPath outright, so uploadFilePath is no longer added.
						CommonsFileUploadImp.checkInside(absolutePath, savePath);
						absolutePath = savePath;
						serverPath = absolutePath ;
						LOG.info("realPath:" + serverPath);
					}
					if (item.getFieldName().equals("batchId"))
					{
						batchId= item.getString();
					}
					String tempField = item.getFieldName();
					String tempValue = new String(item.getString("iso8859-1").getBytes("iso8859-1"),"GBK");
					map.put(tempField, tempValue);
					LOG.info("表单名为：" + tempField);
					LOG.info("表单值为：" + tempValue);
				}
			}	
			// A missing or empty batchId stops the upload before any file is written.
			if(batchId.equals("")){
				throw new AppException("没有正确取到批量业务的批次号！");
			}
			// files are stored under <serverPath>/<year>/<month>/
			Calendar calendar = Calendar.getInstance();
			String realPath = serverPath + System.getProperty("file.separator") + calendar.get(Calendar.YEAR)
        			+ System.getProperty("file.separator");
     	    // Calendar months start at 0, hence the +1. The month is not zero-padded, so March
     	    // gives folder 3.
     	    realPath = realPath + (calendar.get(Calendar.MONTH) + 1)
        			+ System.getProperty("file.separator");
        	for (Iterator<FileItem> it = list.iterator(); it.hasNext();){
				FileItem item = it.next();
				if (!item.isFormField() && null != item.getName()&& item.getSize() > 0){	
					BatchBean pb = new BatchBean();
					pb.setTatchId(batchId);
					pb.setTatch_fileName(batchId);
					pb.setTatch_fileSize(item.getSize());
					
					String fileName = item.getName();
					if (fileName.lastIndexOf("\\") >= 0)
						fileName = fileName
								.substring(fileName.lastIndexOf("\\") + 1);
					else {
						if (fileName.lastIndexOf("/") >= 0)
							fileName = fileName.substring(fileName
									.lastIndexOf("/") + 1);
					}					
					File dirFile = new File(realPath);
					if (!dirFile.exists())
						dirFile.mkdirs();			
					oldFileNames.add(fileName);
					// The stored name is the batch number plus the client's extension, e.g.
					// batchId B7 and report.xls give B7.xls.
					fileName = batchId + (fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "");
					CommonsFileUploadImp.checkInside(realPath, new File(realPath, fileName).getPath());
					pb.setTatch_filePath(realPath+fileName);
					// The bean goes into the session before the write and is flagged uploadSuccess
					// only after item.write returns, so a failed write leaves it in the session
					// without that flag set here.
					request.getSession().setAttribute(batchId, pb);
					item.write(new File(realPath, fileName));
					filePaths.add(realPath + fileName);
					fileNames.add(fileName);
					BatchBean pb2 =(BatchBean)request.getSession().getAttribute(batchId);
					pb2.setUploadSuccess(true);
					request.getSession().setAttribute(batchId,pb2 );
					LOG.info("上传了一个批次名为" + fileName + "的文件......");
				}
        	}	
		}catch (IOException e) {
			LOG.info("文件处理出现异常！");
			throw new AppException("文件处理出现异常！", e);
		}catch (FileUploadException e) {
			LOG.info("文件处理出现异常！");
			throw new AppException("文件处理出现异常！", e);
		}catch(Exception e){
			LOG.info("文件处理出现异常！");
			throw new AppException("文件处理出现异常！", e);
		}
		// result is true on every path that returns; failures leave as AppException instead.
		map.put("result", new Boolean(result));
		map.put("filePath", filePaths);
		map.put("fileName", fileNames);
		map.put("oldFileName", oldFileNames);
		return map;
	}
	
	/**
	 * This overload does no work and returns null.
	 */
	public Map<?, ?> upload(HttpServletRequest request, HttpServletResponse response, ServletConfig config, int maxSizeOfServlet, String absolutePath, String newFileName[]) throws AppException {
		return null;
	}
}
