/*
 * Saves the files of a multipart request under {base}{upload path}{year}/{month}/. In one overload
 * names are made unique with a timestamp and UUID; in the other they are taken from a
 * caller-supplied array. Both upload methods follow the same order: parse with Commons FileUpload,
 * scan the form fields for fileSavePath, build the dated directory, check it stays inside the base
 * directory, then write each non-empty file and collect its path and name. Form field values go
 * into the result map next to result, filePath and fileName. isInside is package-visible and is
 * also used by the batch upload class.
 */
package com.nordano.odin.framework.sys.batch.file;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.IDUtil;
import com.nordano.odin.framework.util.commform.DateUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * 上传一般文件到指定路径
 * <p>
 * 描述：实现文件的上传操作，注意上传文件存储路径为 上传目录/{当前年份}/{当前月份}/
 * </p>
 */
public class CommonsFileUploadImp implements FileUpload {
	private static final Logger logger = Logger.getLogger(CommonsFileUploadImp.class);
	/**
	 * 设置上传文件保存的路径；
	 */
	private String uploadFilePath = GlobalNames.UPLOAD_FILE_PATH;

	/**
	 * 解析请求使用的缓存目录；
	 */
	private String tempFilePath = GlobalNames.TEMP_FILE_PATH;
	/**
	 * 所允许的文件最大尺寸；
	 */
	private int sizeMax = 1000 * 1000 * 1000;
	/**
	 * 所允许的缓存尺寸；
	 */
	private int sizeThreshold = 4 * 1024;

	/**
	 * 无参数设置的调用入口，可以通过全局常量修改的 文件上传功能的实现方法；
	 * 
	 */
	public Map<String, Object> upload(HttpServletRequest request,
			HttpServletResponse response, ServletConfig servletConfig,
			int maxSize, String realPath) throws AppException {
		boolean result = true;
		Map<String, Object> resultMap = new HashMap<String, Object>();// 用于存放结果参数的对象
		List<String> filePath = new ArrayList<String>();// 文件绝对的路径
		List<String> fileName = new ArrayList<String>();// 文件传到服务器端的名称，一般为时间戳
		// 解析请求并开始处理上传文件
		try {
			request.setCharacterEncoding("GBK");
			// fix comes through getParameter, not from the multipart items parsed below.
			String fix = request.getParameter("fix");
			// 1、如果没有最大限制大小，手动设置，如果有配置文件设置值，则调用配置文件值
			sizeMax = maxSize == 0 ? sizeMax : maxSize;
			if (realPath == null || realPath.equals("")) {
				realPath = servletConfig.getServletContext().getRealPath("/");
			}
			// A null realPath becomes new File(""), so the containment base is the working
			// directory.
			File baseDir = new File(realPath == null ? "" : realPath);
			String saveDir = realPath + uploadFilePath;
			// 2、创建磁盘工厂对象
			DiskFileItemFactory factory = new DiskFileItemFactory();
			factory.setSizeThreshold(sizeThreshold);
			String temp = tempFilePath;
			logger.info("测试1:::tempFilePath:" + temp);
			// Backslashes are turned into slashes and the result is prefixed with realPath. The
			// batch class resolves its temp path through getRealPath instead.
			temp = temp.replace("\\", "/");
			temp = realPath + temp;
			logger.info("测试2:::tempPath:" + temp);
			File tempDir = new File(temp);
			if (!tempDir.exists()) {
				// 创建文件目录
				tempDir.mkdirs();
			}
			factory.setRepository(tempDir);
			// 3、创建文件上传对象ServletFileUpload
			ServletFileUpload upload = new ServletFileUpload(factory);
			upload.setSizeMax(sizeMax);
			
			logger.info("测试3:::tempPath:" + request);
			// Reads the whole body. If it is larger than sizeMax, this throws FileUploadException
			// before any file is saved.
			List items = upload.parseRequest(request);
			
			logger.info("测试4:::tempPath:" + items);
			
			Iterator it = items.iterator();

			// 首先检索表单信息；
			while (it.hasNext()) {
				FileItem item = (FileItem) it.next();
				if (item.isFormField()) {
					if (item.getFieldName().equals("fileSavePath")) { // 判断是否有文件保存路径的特殊约束
						// The raw field value is appended to realPath and replaces saveDir, so
						// uploadFilePath is no longer used.
						realPath = realPath + item.getString();
						saveDir = realPath;
						logger.info("realPath:" + saveDir);
					}
				}
			}

			Calendar now = Calendar.getInstance();
			// No separator is added between saveDir and the year. With saveDir ".../upload/" the
			// month directory is ".../upload/{year}/3/" in March.
			String realDir = saveDir + now.get(Calendar.YEAR) + System.getProperty("file.separator");
			realDir = realDir + (now.get(Calendar.MONTH) + 1) + System.getProperty("file.separator");
			if (!isInside(baseDir, new File(realDir))) {
				throw new AppException("文件保存路径不正确！");
			}

			it = items.iterator();
			// 依次处理每个上传的文件
			while (it.hasNext()) {
				FileItem item = (FileItem) it.next();
				if (!item.isFormField()) {
					// 只上传存在的文件
					if (item.getName() != null && item.getSize() > 0) {
						// 取出原来的文件名
						// 注意：不同的浏览器提交的文件名是不一样的，有些浏览器提交上来的文件名是带有路径的
						// 如： c:\a\b\1.txt，而有些只是单纯的文件名如：1.txt
						String fullName = new String(item.getName());
						// start becomes the largest index among the platform separator, backslash
						// and slash, so whichever comes last wins. "c:\a\b/1.txt" becomes "1.txt".
						// With no separator, start is -1 and substring(0) keeps the whole name.
						int start = fullName
								.lastIndexOf(System.getProperty("file.separator"));
						start = start < fullName.lastIndexOf("\\") ? fullName
								.lastIndexOf("\\") : start;
						start = start < fullName.lastIndexOf("/") ? fullName
								.lastIndexOf("/") : start;
						fullName = fullName.substring(start + 1);

						/** 文件目录不存在时创建 */
						File fTempDir = new File(realDir);
						if (!fTempDir.exists()) {
							fTempDir.mkdirs();// 创建文件目录
						}

						// 重名处理设置：fix为true时在完整文件名后追加时间戳和随机码，
						// 否则将时间戳和随机码插入到扩展名之前
						String timeStampFullName = "";
						// With fix "true", "report.pdf" becomes
						// "report.pdf_{yyyyMMddHHmmss}_{uuid}". Otherwise it becomes
						// "report_{yyyyMMddHHmmss}_{uuid}.pdf", and a name with no dot gets no
						// extension.
						if (ObjectUtil.equals(fix, "true")) {
							timeStampFullName = fullName
									+ "_"
									+ DateUtil.toString(new Date(),
											"yyyyMMddHHmmss") + "_"
									+ IDUtil.generateUUID();
						} else {
							int dot = fullName.lastIndexOf(".");
							timeStampFullName = (dot >= 0 ? fullName.substring(0, dot) : fullName)
									+ "_"
									+ DateUtil.toString(new Date(),
											"yyyyMMddHHmmss") + "_"
									+ IDUtil.generateUUID()
									+ (dot >= 0 ? fullName.substring(dot) : "");

						}

						// 生成附件路径
						if (isServerPage(timeStampFullName)) {
							throw new AppException("文件类型不允许上传！");
						}
						// The check runs on the final name, because isInside resolves the joined
						// path canonically.
						if (!isInside(baseDir, new File(realDir, timeStampFullName))) {
							throw new AppException("文件保存路径不正确！");
						}
						item.write(new File(realDir, timeStampFullName));
						// realDir already ends with a separator, so the recorded string has a
						// doubled separator before the name.
						filePath.add(realDir
								+ System.getProperty("file.separator")
								+ timeStampFullName);
						fileName.add(timeStampFullName);
						logger.info("上传了一个文件：" + realDir + timeStampFullName
								+ "");
					}
				} else {
					// Form fields are collected only in this second pass, decoded as GBK. The log
					// line uses the default charset.
					resultMap.put(item.getFieldName(), item.getString("GBK"));
					logger.info("表单名为：" + item.getFieldName());
					logger.info("表单值为：" + item.getString());
				}
			}

		} catch (IOException e) {
			// Every catch rethrows, so a returned map always carries result true.
			result = false;
			logger.info("文件处理出现异常！", e);
			throw new AppException("文件处理出现异常！", e);
		} catch (FileUploadException e) {
			result = false;
			logger.info("文件处理出现异常！", e);
			throw new AppException("文件处理出现异常！", e);
		} catch (Exception e) {
			result = false;
			logger.info("文件处理出现异常！", e);
			throw new AppException("文件处理出现异常！", e);
		}
		// 将处理结果封装到resultMap集合中
		resultMap.put("result", new Boolean(result));
		resultMap.put("filePath", filePath);
		resultMap.put("fileName", fileName);

		return resultMap;
	}

	/**
	 * 判断文件名是否为服务器可执行的页面
	 */
	private static boolean isServerPage(String name) {
		// Strips trailing dots and spaces before checking the suffix. "A.JSP. " becomes "a.jsp"
		// and is matched. The list covers only jsp, jspx and jspf.
		String n = name.toLowerCase(Locale.ROOT).replaceAll("[. ]+$", "");
		return n.endsWith(".jsp") || n.endsWith(".jspx") || n.endsWith(".jspf");
	}

	/**
	 * 判断目标文件是否位于基础目录之内
	 */
	static boolean isInside(File base, File target) throws IOException {
		// Canonical paths resolve ".." and symbolic links. The appended separator keeps "/app"
		// from matching "/app2/x", and it makes a target equal to the base itself return false.
		// This throws IOException if a path cannot be made canonical.
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * 有参数的业务处理方法调用入口
	 */
	public Map<String, Object> upload(HttpServletRequest request,
			HttpServletResponse response, ServletConfig servletConfig,
			int maxSize, String realPath, String[] names) throws AppException {
		// Same flow as the other upload, but each non-empty file is renamed from names in order
		// and keeps its own extension.
		Map<String, Object> resultMap = new HashMap<String, Object>();// 用于存放结果参数的对象
		boolean result = true;
		List<String> filePath = new ArrayList<String>();// 文件绝对的路径
		List<String> fileName = new ArrayList<String>();// 文件传到服务器端的名称
		// 解析请求并开始处理上传文件
		try {
			request.setCharacterEncoding("GBK");
			// 1、如果没有最大限制大小，手动设置，如果有配置文件设置值，则调用配置文件值
			sizeMax = maxSize == 0 ? sizeMax : maxSize;
			if (realPath == null || realPath.equals("")) {
				realPath = servletConfig.getServletContext().getRealPath("/");
			}
			File baseDir = new File(realPath == null ? "" : realPath);
			String saveDir = realPath + uploadFilePath;
			// 2、创建磁盘工厂对象
			DiskFileItemFactory factory = new DiskFileItemFactory();
			factory.setSizeThreshold(sizeThreshold);
			// Same temp-dir rule as the other overload: slashes are normalized and the path is
			// prefixed with realPath.
			String temp = realPath + tempFilePath.replace("\\", "/");
			File tempDir = new File(temp);
			if (!tempDir.exists()) {
				// 创建文件目录
				tempDir.mkdirs();
			}
			factory.setRepository(tempDir);
			// 3、创建文件上传对象ServletFileUpload
			ServletFileUpload upload = new ServletFileUpload(factory);
			upload.setSizeMax(sizeMax);
			List items = upload.parseRequest(request);
			Iterator it = items.iterator();

			// 首先检索表单信息；
			while (it.hasNext()) {
				FileItem item = (FileItem) it.next();
				if (item.isFormField()) {
					if (item.getFieldName().equals("fileSavePath")) { // 判断是否有文件保存路径的特殊约束
						realPath = realPath + item.getString();
						saveDir = realPath;
						logger.info("realPath:" + saveDir);
					}
				}
			}

			Calendar now = Calendar.getInstance();
			String realDir = saveDir + now.get(Calendar.YEAR)
					+ System.getProperty("file.separator");
			realDir = realDir + (now.get(Calendar.MONTH) + 1)
					+ System.getProperty("file.separator");
			if (!isInside(baseDir, new File(realDir))) {
				throw new AppException("文件保存路径不正确！");
			}

			it = items.iterator();
			// 依次处理每个上传的文件
			int i = 0;
			while (it.hasNext()) {
				FileItem item = (FileItem) it.next();
				if (!item.isFormField()) {
					// 确保文件存在
					if (item.getName() != null && item.getSize() > 0) {
						// 取出原来的文件名
						// 注意：不同的浏览器提交的文件名是不一样的，有些浏览器提交上来的文件名是带有路径的
						// 如： c:\a\b\1.txt，而有些只是单纯的文件名如：1.txt
						String fullName = new String(item.getName());
						int start = fullName
								.lastIndexOf(System.getProperty("file.separator"));
						start = start < fullName.lastIndexOf("\\") ? fullName
								.lastIndexOf("\\") : start;
						start = start < fullName.lastIndexOf("/") ? fullName
								.lastIndexOf("/") : start;
						fullName = fullName.substring(start + 1);

						/** 判断文件目录是否存在,进行相应的处理 */
						File fTempDir = new File(realDir);
						if (!fTempDir.exists()) {
							fTempDir.mkdirs();// 创建文件目录
						}

						// 注意，此处采用传入的新文件名替换原文件名，保留原扩展名
						int dot = fullName.lastIndexOf(".");
						// With names {"a"} and files "x.txt" then "y.doc", the saved names are
						// "a.txt" then "y.doc", since files past the array end keep their base
						// name.
						String newName = (i < names.length ? names[i]
								: (dot >= 0 ? fullName.substring(0, dot) : fullName))
								+ (dot >= 0 ? fullName.substring(dot) : "");

						// 生成附件路径
						if (isServerPage(newName)) {
							throw new AppException("文件类型不允许上传！");
						}
						if (!isInside(baseDir, new File(realDir, newName))) {
							throw new AppException("文件保存路径不正确！");
						}
						item.write(new File(realDir, newName));
						filePath.add(realDir
								+ System.getProperty("file.separator")
								+ newName);
						fileName.add(newName);
						logger.info("上传了一个文件名为" + fullName + "的文件......");
						logger.info("该文件被重命名为" + newName + "......");

						i++;
					}
				} else {
					// Here field values use the default charset, not GBK as in the other overload.
					resultMap.put(item.getFieldName(), item.getString());
					logger.info("表单名为：" + item.getFieldName());
					logger.info("表单值为：" + item.getString());
				}
			}
		} catch (IOException e) {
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
		// 将处理结果封装到resultMap集合中
		resultMap.put("result", new Boolean(result));
		resultMap.put("filePath", filePath);
		resultMap.put("fileName", fileName);

		return resultMap;
	}
}
