/*
 * Parses a multipart request with Commons FileUpload, keeps its form fields, and saves each
 * non-empty uploaded file as {save dir}/{year}/{month}/{batchId}{extension}, where batchId must
 * come in as a form field. The parsed items are walked twice: the first pass reads the fields,
 * including an optional fileSavePath that replaces the save directory, so the target directory is
 * known before the second pass writes any file. Each saved file is stored in the session under the
 * batch id as a BatchBean and listed in the returned map's filePath, fileName and oldFileName
 * lists. Any failure is rethrown as AppException.
 */
package com.nordano.odin.framework.sys.batch.file;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.batchaccess.BatchBean;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * 批量上传文件到指定路径的实现类
 * <p>描述：需要将上传文件放入到{上传路径}/{当前年份}/{当前月份}/{文件名}</p>
 * <p>其中文件名为批量主键加原文件的扩展名</p>
 */
public class CommonsFileUploadForBatchImp implements FileUpload {
	private static final Logger logger = Logger
			.getLogger(CommonsFileUploadForBatchImp.class);
	/**
	 * 设置上传文件保存的路径；
	 */
	private String uploadFilePath = GlobalNames.UPLOAD_FILE_PATH;

	/**
	 * 解析请求使用的缓存目录
	 */
	private String tempFilePath = GlobalNames.TEMP_FILE_PATH;
	/**
	 * 所允许的文件最大尺寸
	 */
	private int sizeMax = 1000 * 1000 * 1000;
	/**
	 * 所允许的缓存尺寸
	 */
	private int sizeThreshold = 400 * 1024;

	/**
	 * Returns the form fields under their own names plus result, filePath, fileName and
	 * oldFileName. Keys with those names overwrite form fields of the same name.
	 */
	public Map<String, Object> upload(HttpServletRequest request,
			HttpServletResponse response, ServletConfig servletConfig,
			int maxSize, String realPath) throws AppException {
		boolean result = true;
		Map resultMap = new HashMap();// 用于存放结果参数的对象
		List filePath = new ArrayList();// 文件绝对的路径
		List filename = new ArrayList();// 文件传到服务器端的名称
		List oldname = new ArrayList();// 文件的原名称
		
		String batchId = "";//批量主键
		// 解析请求并开始处理上传文件
		try {
			// The encoding must be set before parseRequest reads the body, or GBK text is decoded
			// wrongly.
			request.setCharacterEncoding("GBK");
			// 1、如果没有最大限制大小，手动设置，如果有配置文件设置值，则调用配置文件值
			sizeMax = maxSize == 0 ? sizeMax : maxSize;
			// A null or empty realPath falls back to the web application root. If getRealPath also
			// gives null, the base becomes new File(""), which resolves to the working directory.
			if (realPath == null || realPath.equals("")) {
				realPath = servletConfig.getServletContext().getRealPath("/");
				if (realPath == null) {
					realPath = "";
				}
			}
			// baseDir is fixed before fileSavePath is read, so the containment checks below
			// compare against the original root and not the changed path.
			File baseDir = new File(realPath);
			String saveDir = realPath + uploadFilePath;
			// 2、创建磁盘工厂对象
			DiskFileItemFactory factory = new DiskFileItemFactory();
			// Items up to 400 KB stay in memory; larger ones are spilled to tempDir while parsing.
			factory.setSizeThreshold(sizeThreshold);
			String temp = servletConfig.getServletContext().getRealPath(
					tempFilePath);
			File tempDir = new File(temp);
			if (!tempDir.exists()) {
				// 创建文件目录
				tempDir.mkdirs();
			}
			factory.setRepository(tempDir);
			// 3、创建文件上传对象ServletFileUpload
			ServletFileUpload upload = new ServletFileUpload(factory);
			upload
					.setHeaderEncoding("GBK");
			// sizeMax is an instance field overwritten on each call. A maxSize of 0 keeps the
			// 1,000,000,000 byte default, and a larger request makes parseRequest throw
			// FileUploadException.
			upload.setSizeMax(sizeMax);
			
			List items = upload.parseRequest(request);
			Iterator it = items.iterator();

			// 首先检索表单信息；
			while (it.hasNext()) {
				FileItem item = (FileItem) it.next();
				if (item.isFormField()) {
					// The value is read as ISO-8859-1 bytes and re-decoded as GBK, then appended
					// to realPath with no separator added. saveDir then drops uploadFilePath
					// entirely.
					if (item.getFieldName().equals("fileSavePath")) { // 判断是否有文件保存路径的特殊约束
						realPath = realPath
								+ new String(item
										.getString("iso8859-1")
										.getBytes("iso8859-1"),
										"GBK");
						saveDir = realPath;
						logger.info("realPath:" + saveDir);
					}
					// batchId is read with the default charset, not re-decoded as GBK like the
					// other fields.
					if (item.getFieldName().equals("batchId")){ // 确认是否得到了批量主键
						batchId = item.getString();
					}
					String fieldName = item.getFieldName();
					String stringValue = new String(item.getString(
							"iso8859-1").getBytes(
							"iso8859-1"), "GBK");
					resultMap.put(fieldName, stringValue);
					logger.info("表单名为：" + fieldName);
					logger.info("表单值为：" + stringValue);
				}
			}
			
			// Checked after all fields are read, so a request without batchId fails before any
			// file is written.
			if (batchId.equals(""))
				throw new AppException("没有正确取到批量业务的批次号！");
			
			Calendar now = Calendar.getInstance();
			// Calendar.MONTH is zero-based and not padded, so in March the path ends in
			// .../{year}/3/.
			String realDir = saveDir
					+ System.getProperty("file.separator") + now.get(Calendar.YEAR)
					+ System.getProperty("file.separator");
			realDir = realDir
					+ (now.get(Calendar.MONTH) + 1)
					+ System.getProperty("file.separator");
			// isInside compares canonical paths, so ".." segments that come from fileSavePath are
			// resolved before the comparison.
			if (!CommonsFileUploadImp.isInside(baseDir, new File(realDir)))
				throw new AppException("文件保存路径不正确！");

			it = items.iterator();
			// 依次处理每个上传的文件
			while (it.hasNext()) {
				FileItem item = (FileItem) it.next();
				if (!item.isFormField()) {
					// Skips file inputs that were left empty, meaning no name or zero bytes.
					if (item.getName() != null && item.getSize() > 0) {
						
						BatchBean batchBeanTemp = new BatchBean();
						batchBeanTemp.setTatchId(batchId);//将批量的主键放入上传文件的Bean属性中
						batchBeanTemp.setTatch_fileName(batchId);
						batchBeanTemp.setTatch_fileSize(item.getSize());
						
						// 注意：不同的浏览器提交的文件名是不一样的，有些浏览器提交上来的文件名是带有路径的
						// 如： c:\a\b\1.txt，而有些只是单纯的文件名如：1.txt
						String fileName = item.getName();
						// A backslash is looked for first, and the slash only if there is none.
						// "c:\a\b\1.txt" becomes "1.txt".
						if (fileName.lastIndexOf("\\") >= 0) {
							fileName = fileName.substring(fileName.lastIndexOf("\\") + 1);
						} else if (fileName.lastIndexOf("/") >= 0) {
							fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
						}
						
						/** 文件目录不存在时创建 */
						File fTempDir = new File(realDir);
						if (!fTempDir.exists()) {
							fTempDir.mkdirs();// 创建文件目录
						}

						String oldFileName = fileName;
						oldname.add(oldFileName);
						int dotIndex = fileName.lastIndexOf(".");
						// Only the extension after the last dot is kept. With batchId "B01",
						// "data.tar.gz" becomes "B01.gz", and "data" with no dot becomes "B01".
						String timeStampFullName = batchId + (dotIndex >= 0 ? fileName.substring(dotIndex) : "");
						if (isServerExecutable(timeStampFullName))
							throw new AppException("文件类型不允许上传！");
						if (!CommonsFileUploadImp.isInside(baseDir, new File(realDir, timeStampFullName)))
							throw new AppException("文件保存路径不正确！");
						/**
						 * 生成附件路径
						 */
						batchBeanTemp.setTatch_filePath(realDir + timeStampFullName);
						// The bean is stored before the write, and uploadSuccess is set only after
						// item.write returns. If the write throws, the session keeps a bean
						// without that flag.
						request.getSession().setAttribute(batchId, batchBeanTemp);
						item.write(new File(realDir, timeStampFullName));
						filePath.add(realDir + timeStampFullName);
						filename.add(timeStampFullName);
						
						BatchBean bean = (BatchBean)request.getSession().getAttribute(batchId);
						bean.setUploadSuccess(true);
						request.getSession().setAttribute(batchId, bean);
						logger.info("上传了一个批次名为" + timeStampFullName + "的文件......");
					}
				}
			}

		} catch (IOException e) {
			// Every catch rethrows, so when the method returns normally the map's result is true.
			result = false;
			logger.info("文件处理出现异常！");
			throw new AppException("文件处理出现异常！", e);
		} catch (FileUploadException e) {
			result = false;
			logger.info("文件处理出现异常！");
			throw new AppException("文件处理出现异常！", e);
		} catch (Exception e) {
			result = false;
			logger.info("文件处理出现异常！");
			throw new AppException("文件处理出现异常！", e);
		}
		// 将处理结果封装到Map集合中
		resultMap.put("result", new Boolean(result));
		resultMap.put("filePath", filePath);
		resultMap.put("fileName", filename);
		resultMap.put("oldFileName", oldname);

		return resultMap;
	}

	/**
	 * 判断文件名的扩展名是否可被服务器执行
	 */
	private static boolean isServerExecutable(String name) {
		// Lowercases the name, cuts it at the first colon, strips trailing whitespace and dots,
		// then takes the text after the last dot. "B01.JSP. " gives "jsp" and returns true; a name
		// with no dot is compared whole.
		String n = name.toLowerCase(Locale.ENGLISH);
		if (n.indexOf(':') >= 0) {
			n = n.substring(0, n.indexOf(':'));
		}
		n = n.replaceAll("[\\s.]+$", "");
		String ext = n.substring(n.lastIndexOf('.') + 1);
		return Arrays.asList("jsp", "jspx", "jspf", "jsw", "jsv", "jhtml", "war", "jar", "class").contains(ext);
	}

	/**
	 * 此实现不支持按指定名称重命名，总是返回null
	 */
	public Map<?, ?> upload(HttpServletRequest request,
			HttpServletResponse response, ServletConfig servletConfig,
			int maxSize, String realPath, String[] names) throws AppException {
		// Callers that need renaming must use CommonsFileUploadImp, because this overload writes
		// nothing.
		return null;
	}
}
