/*
 * Parses multipart requests with Commons FileUpload and saves each non-empty file under a
 * year/month folder, beneath the upload root or a client-given subfolder. Both upload methods make
 * one pass to settle the save folder from the fileSavePath field and a second pass to collect form
 * fields and write files. Both return a map of form values plus the lists filePath, fileName and
 * oldFileName in file order. The first method makes each name unique with a UUID; the second takes
 * names from a caller's array. checkInside keeps every chosen folder and file under its base, and
 * the batch uploader shares it.
 */
package com.nordano.odin.framework.sys.file;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.IDUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.Logger;

public class CommonsFileUploadImp implements FileUpload {
	private static final Logger LOG =Logger.getLogger(CommonsFileUploadImp.class);

	private String uploadFilePath =GlobalNames.UPLOAD_FILE_PATH;
	private String tempFilePath =GlobalNames.TEMP_FILE_PATH;
	/**
	 * Size cap in bytes for the whole request. A non-zero maxSizeOfServlet replaces it, and the
	 * new value stays for later calls on this instance.
	 */
	private int maxSize = 1000000000;
	private int sizeThreshold=1024*400;

	public Map<String, Object> upload(HttpServletRequest request, HttpServletResponse response, ServletConfig config, int maxSizeOfServlet, String absolutePath) throws AppException{
		boolean result = true;
		Map<String, Object> map = new HashMap<String, Object>();
		List<String> filePaths = new ArrayList<String>();
		List<String> fileNames = new ArrayList<String>();
		List<String> oldFileNames = new ArrayList<String>();		
		
		try {
			request.setCharacterEncoding("GBK");
			maxSize = maxSizeOfServlet == 0 ? maxSize : maxSizeOfServlet;		
			if (absolutePath == null || absolutePath.equals(""))
				absolutePath = config.getServletContext().getRealPath("/");
			String serverPath = absolutePath + uploadFilePath;
			DiskFileItemFactory factory = new DiskFileItemFactory();
			factory.setSizeThreshold(sizeThreshold);
			// The temp folder is built from absolutePath and created when absent, so the factory
			// has somewhere to spool items larger than sizeThreshold.
			String tempPath = absolutePath+tempFilePath;
			File tempFile = new File(tempPath);
			if(!tempFile.exists()){
				tempFile.mkdirs();
			}
			factory.setRepository(tempFile);			
			
			ServletFileUpload upload = new ServletFileUpload(factory);
			upload.setHeaderEncoding("GBK");
			upload.setSizeMax(maxSize);
			List<FileItem> list = upload.parseRequest(request);			
			// This pass only looks for fileSavePath; form fields are collected in the second pass.
			for (Iterator<FileItem> it = list.iterator(); it.hasNext();){
				FileItem item = it.next();
				if (item.isFormField()){					
					if (item.getFieldName().equals("fileSavePath"))
					{
						// The ISO-8859-1 round trip recovers the raw bytes of the value so they
						// can be decoded as GBK.
						String savePath = absolutePath + new String(item.getString("iso8859-1").getBytes("iso8859-1"),"GBK");
						// Rejects a folder that resolves outside absolutePath, such as one
						// climbing out with "..". An accepted folder replaces serverPath without
						// uploadFilePath.
						checkInside(absolutePath, savePath);
						absolutePath = savePath;
						serverPath = absolutePath ;
						LOG.info("realPath:" + serverPath);
					}
				}
			}	
			// files are stored under <serverPath>/<year>/<month>/
			Calendar calendar = Calendar.getInstance();
			String realPath = serverPath + System.getProperty("file.separator") + calendar.get(Calendar.YEAR)
        			+ System.getProperty("file.separator");
     		realPath = realPath + (calendar.get(Calendar.MONTH) + 1)
        			+ System.getProperty("file.separator");
        	for (Iterator<FileItem> it = list.iterator(); it.hasNext();){
				FileItem item = it.next();
				if (item.isFormField()){	
					String tempField = item.getFieldName();
					String tempValue = new String(item.getString("iso8859-1").getBytes("iso8859-1"),"GBK");
					map.put(tempField, tempValue);
					LOG.info("表单名为：" + tempField);
					LOG.info("表单值为：" + tempValue);
				}
				else{
					if (item.getName() != null && item.getSize() > 0){									
						String fileName = item.getName();
						// The item name may be a full client path. Only the part after the last
						// backslash, or failing that the last slash, is kept, e.g. C:\docs\a.txt
						// gives a.txt.
						if (fileName.lastIndexOf("\\") >= 0)
							fileName = fileName
									.substring(fileName.lastIndexOf("\\") + 1);
						else {
							if (fileName.lastIndexOf("/") >= 0)
								fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
						}					
						File dirFile = new File(realPath);
						if (!dirFile.exists())
							dirFile.mkdirs();			
						oldFileNames.add(fileName);
						int dot = fileName.lastIndexOf(".");
						// The UUID goes before the extension so the extension is kept, e.g. a.txt
						// becomes a_<uuid>.txt and README becomes README_<uuid>.
						fileName = dot >= 0 ? fileName.substring(0,dot)+"_"+IDUtil.generateUUID()+ fileName.substring(dot) : fileName+"_"+IDUtil.generateUUID();
						// Runs on the final name, whose extension is still the client's.
						checkExtension(fileName);
						// Rejects a name that would resolve outside the month folder.
						checkInside(realPath, new File(realPath, fileName).getPath());
						item.write(new File(realPath, fileName));
						filePaths.add(realPath + fileName);
						fileNames.add(fileName);
						LOG.info("上传了一个文件名为" + fileName + "的文件......");
					}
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
		// result is true on every path that returns; errors leave as AppException.
		map.put("result", new Boolean(result));
		map.put("filePath", filePaths);
		map.put("fileName", fileNames);
		map.put("oldFileName", oldFileNames);
		return map;
	}
	
	/**
	 * Same flow as the method above, with three differences. The header and form fields are read
	 * as UTF-8, the year folder is joined to serverPath with no separator, and each file is named
	 * from newFileName instead of with a UUID.
	 */
	public Map<String, Object> upload(HttpServletRequest request, HttpServletResponse response, ServletConfig config, int maxSizeOfServlet, String absolutePath, String newFileName[])throws AppException 
	{
		Map<String, Object> map = new HashMap<String, Object>();
		boolean result = true;
		List<String> filePaths = new ArrayList<String>();
		List<String> fileNames = new ArrayList<String>();
		List<String> oldFileNames = new ArrayList<String>();
		try {
			request.setCharacterEncoding("GBK");
			maxSize = maxSizeOfServlet == 0 ? maxSize : maxSizeOfServlet;			
			if (absolutePath == null || absolutePath.equals(""))
				absolutePath = config.getServletContext().getRealPath("/");
			String serverPath = absolutePath + uploadFilePath;
			DiskFileItemFactory factory = new DiskFileItemFactory();
			factory.setSizeThreshold(sizeThreshold);
			String tempPath = absolutePath+tempFilePath;
			File tempFile = new File(tempPath);
			if(!tempFile.exists()){
				tempFile.mkdirs();
			}
			factory.setRepository(tempFile);			
			
			ServletFileUpload upload = new ServletFileUpload(factory);
			upload.setHeaderEncoding("UTF-8");
			upload.setSizeMax(maxSize);
			List<FileItem> list = upload.parseRequest(request);			
			for (Iterator<FileItem> it = list.iterator(); it.hasNext();){
				FileItem item = it.next();
				if (item.isFormField()){					
					if (item.getFieldName().equals("fileSavePath"))
					{
						String savePath = absolutePath + item.getString();
						checkInside(absolutePath, savePath);
						absolutePath = savePath;
						serverPath = absolutePath ;
						LOG.info("realPath:" + serverPath);
					}
				}
			}	
			Calendar calendar = Calendar.getInstance();
			// The year is added straight after serverPath. For the year to become its own folder,
			// serverPath must already end with a separator.
			String realPath = serverPath + calendar.get(Calendar.YEAR)
        			+ System.getProperty("file.separator");
     		realPath = realPath + (calendar.get(Calendar.MONTH) + 1)
        			+ System.getProperty("file.separator");
        	
			// index into newFileName for each uploaded file, in request order
			int count = 0;
        	for (Iterator<FileItem> it = list.iterator(); it.hasNext();){
				FileItem item = it.next();
				if (item.isFormField()){	
					String tempField = item.getFieldName();
					String tempValue = item.getString("UTF-8");
					map.put(tempField, tempValue);
					LOG.info("表单名为：" + tempField);
					LOG.info("表单值为：" + tempValue);
				}
				else{
					if (item.getName() != null && item.getSize() > 0){									
						String fileName = item.getName();
						if (fileName.indexOf("\\") >= 0)
							fileName = fileName.substring(fileName.lastIndexOf("\\") + 1);
						else {
							if (fileName.indexOf("/") >= 0)
								fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
						}					
						File dirFile = new File(realPath);
						if (!dirFile.exists())
							dirFile.mkdirs();			
						oldFileNames.add(fileName);
						String oldName = fileName;
						int dot = fileName.lastIndexOf(".");
						// newFileName must hold an entry for each non-empty file, in request
						// order. The client's extension is kept, e.g. entry doc1 and a.pdf give
						// doc1.pdf.
						fileName = newFileName[count] + (dot >= 0 ? fileName.substring(dot) : "");
						checkInside(realPath, new File(realPath, fileName).getPath());
						item.write(new File(realPath, fileName));
						filePaths.add(realPath + fileName);
						fileNames.add(fileName);
						LOG.info("上传了一个文件名为" + oldName + "的文件......");
						LOG.info("该文件被重命名为" + fileName + "......");
						// count moves on only for files that were written, so skipped empty items
						// use no entry.
						count++;
					}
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
		map.put("result", new Boolean(result));
		map.put("filePath", filePaths);
		map.put("fileName", fileNames);
		map.put("oldFileName", oldFileNames);
		return map;
	}

	private static void checkExtension(String name) throws IOException {
		// Lower-cases the name and drops trailing dots and spaces before the test, so names like
		// a.JSP. and "a.jspx " are both rejected.
		String lower = name.toLowerCase(Locale.ROOT).replaceAll("[. ]+$", "");
		if (lower.endsWith(".jsp") || lower.endsWith(".jspx") || lower.endsWith(".jspf")) {
			throw new IOException("不允许上传的文件类型：" + name);
		}
	}

	/**
	 * Throws unless path resolves to base itself or to something under it. Both paths are made
	 * canonical, which resolves ".." and symbolic links. The base gets a trailing separator before
	 * the prefix test, so /data/up does not accept /data/upload.
	 */
	static void checkInside(String base, String path) throws IOException {
		String baseDir = new File(String.valueOf(base)).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
		if (!target.equals(baseDir) && !target.startsWith(prefix)) {
			throw new IOException("路径超出允许的目录范围：" + path);
		}
	}
}
