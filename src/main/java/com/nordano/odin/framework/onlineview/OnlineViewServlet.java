package com.nordano.odin.framework.onlineview;

import com.nordano.odin.framework.onlineview.bean.FileUploadDTO;
import com.nordano.odin.framework.onlineview.comm.Business;
import com.nordano.odin.framework.onlineview.comm.CodeCompile;
import com.nordano.odin.framework.onlineview.comm.CommResponseResult;
import com.nordano.odin.framework.onlineview.comm.CommServlet;
import com.nordano.odin.framework.onlineview.comm.CommTool;
import com.nordano.odin.framework.onlineview.comm.CommUtil;
import com.nordano.odin.framework.onlineview.comm.FileUploadAndLook;
import com.nordano.odin.framework.onlineview.entity.WpfAttachment;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OnlineViewServlet extends CommServlet {

	private static final long serialVersionUID = 1L;

	public OnlineViewServlet() {

		super();
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubles every single quote so the value can sit inside a '...' SQL literal, e.g. O'Brien
		// becomes O''Brien; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	// 转义JSON字符串中的反斜杠和双引号
	private static String escapeJson(String value) {
		// Backslashes are doubled first so the ones added before quotes are not doubled again,
		// e.g. a"b\c becomes a\"b\\c; a null value throws.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	// 目录的系统配置：ATTACH_PATH附件存放的根目录，VIEW_FILE_PATH在服务器上查看时解密文件的存放目录
	private static String configPath(String name) {
		return GlobalNames.sysConfig.get(name);
	}

	// 判断文件是否位于指定目录之内
	private static boolean isInside(File base, File f) {
		try {
			// Canonical paths resolve "..", so a name like ATTACH_PATH/../x is judged by where it
			// really points.
			String b = base.getCanonicalPath();
			// The trailing separator stops a sibling from matching by prefix, e.g. base /data/att
			// would otherwise accept /data/attx/f.
			if (!b.endsWith(File.separator)) {
				b = b + File.separator;
			}
			return f.getCanonicalPath().startsWith(b);
		} catch (IOException e) {
			// If either path cannot be resolved, the file is treated as outside, so callers skip
			// the read or the delete.
			return false;
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		super.doPost(request, response);

		String method = request.getParameter("method");

		// The branches are separate if statements, but the method names differ, so at most one of
		// them runs; a request without "method" fails here.
		if (method.equals("toCompuVali")) {
			response.setContentType("text/plain");
			Business b = new Business();
			// 处理请求参数
			HashMap _map = b.jsonToMap(b.getJsonStr(request));
			String fileName = (String) _map.get("fileName");
			fileName = CodeCompile.commDEcryFromJs(fileName);
			System.out.print(fileName);
			PrintWriter out = response.getWriter();
			out.println(fileName);
			out.close();
		}

		// Upload branch: errorType stays empty only if uploadToComp returns true without throwing,
		// and the outcome goes to the JSP as request attribute "CRR" with type "0".
		if (method.equals("toCompu")) {
			String errorType = "";
			try {
				FileUploadAndLook fua = new FileUploadAndLook();
				FileUploadDTO dto = new FileUploadDTO();
				dto.setRequest(request);
				dto.setResponse(response);
				dto.setUptime(HBUtil.getSysdate());
				dto.setRoutePath(configPath("ATTACH_PATH"));
				if (!fua.uploadToComp(dto)) {
					errorType = "upload failed";
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Falls back to toString so that an exception with a null message, e.g. a bare
				// NullPointerException, still counts as a failure.
				errorType = e.getMessage() != null ? e.getMessage() : e.toString();
			}

			CommResponseResult c = new CommResponseResult();
			c.setType("0"); // 1表示查看，0表示上传
			if (errorType != null && !errorType.equals("")) {
				c.setCode(1);// 1表示失败
				c.setMessage("");
			} else {
				c.setCode(0);
				c.setMessage("");
			}
			request.setAttribute("CRR", c);
			request.getRequestDispatcher("/sys/onlineview/fileLookArea.jsp")
					.forward(request, response);
		}

		if (method.equals("toFTP")) {
			response.setContentType("text/plain");
			String fileName = request.getParameter("file");
			fileName = CodeCompile.commDEcryFromJs(fileName);
			String errorType = "";

			PrintWriter out = response.getWriter();
			if (errorType == null || errorType.equals("")) {
				out.write("cg");
			} else {
				out.write(errorType);
			}
			out.close();
		}

		if (method.equals("lookFromServer")) {
			response.setContentType("text/plain");
			// 获取请求JSON字符串内容到Map对象中
			Business b = new Business();
			HashMap _map = b.jsonToMap(b.getJsonStr(request));
			String errorType = "";// 错误类型，如果为空说明看成功
			String fileName = (String) _map.get("fileName");
			fileName = CodeCompile.commDEcryFromJs(fileName);
			String lj = "";
			try {
				// The decoded name is checked against ATTACH_PATH before anything is decrypted; a
				// name outside it gives the reply text "invalid file".
				if (!isInside(new File(configPath("ATTACH_PATH")), new File(fileName))) {
					throw new Exception("invalid file");
				}
				lj = new FileUploadAndLook().decryFile(fileName, configPath("VIEW_FILE_PATH"));
			} catch (Exception e) {
				errorType = e.getMessage();
			}

			PrintWriter out = response.getWriter();
			// An empty errorType means success, and the value returned by decryFile is written as
			// the reply.
			if (errorType.equals("")) {
				out.write(lj);
			} else {
				out.write(errorType);
			}
			out.close();
		}

		if (method.equals("lookFromFTP")) {

			response.setContentType("text/plain");
			// 获取请求JSON字符串内容到Map对象中
			Business b = new Business();
			HashMap _map = b.jsonToMap(b.getJsonStr(request));
			String errorType = "";
			String fileName = (String) _map.get("fileName");
			fileName = CodeCompile.commDEcryFromJs(fileName);
			String lj = "";

			PrintWriter out = response.getWriter();
			if (errorType == null || errorType.equals("")) {
				out.write(lj);
			} else {
				out.write(errorType);
			}
			out.close();
		}

		// The request body is taken as a path and deleted only if it exists and lies inside
		// VIEW_FILE_PATH or the project's tempFile folder; no reply body is written.
		if (method.equals("closeDocOnServer")) {
			String tempName = new Business().getRequestContent(request);
			File f = new File(tempName);
			CommTool tool  = new CommTool();
			File tempDir = new File(tool.getProjectPath() + "tempFile/");
			File serverDir = new File(configPath("VIEW_FILE_PATH"));
			if ((isInside(serverDir, f) || isInside(tempDir, f)) && f.exists()) {
				f.delete();
			}
		}

		// 获取附件列表
		if (method.equals("getAttachments")) {
			response.setContentType("text/plain");
			StringBuffer s = new StringBuffer("{");
			// 获取请求JSON字符串内容到Map对象中
			Business b = new Business();
			HashMap _map = b.jsonToMap(b.getJsonStr(request));

			// 获取各项参数值
			String routePath = ((String) _map.get("routePath")).toString();
			// A missing mid or bid key fails here; only these two values are embedded in SQL,
			// after escapeSql.
			String mid = escapeSql(((String) _map.get("mid")).toString());
			String bid = escapeSql(((String) _map.get("bid")).toString());
			String max_size = ((String) _map.get("max_size")).toString();
			String userName = ((String) _map.get("userName")).toString();
			Vector fj = new Vector();
			Vector vNum = CommUtil.commSqlQuery("select count(1) num "
					+ "from wpf_attachment where mid='" + mid + "' and bid='" + bid + "'");
			// The count comes from the "num" column of the first row and decides whether a
			// "contents" array is added at all.
			int num = new Integer(((Map) vNum.get(0)).get("num").toString());
			s.append("\"num\":" + num);
			if (num >= 1) {
				s.append(",\"contents\":[");
				fj = CommUtil.commSqlQuery("select filename,fid "
						+ "from wpf_attachment where mid='" + mid + "' and bid='" + bid + "'");
				for (Iterator iterator = fj.iterator(); iterator.hasNext();) {
					Map fa = (Map) iterator.next();
					String filename = fa.get("filename").toString();
					String fid = fa.get("fid").toString();
					// The buffer holds no "}" until the first element is appended, so a comma goes
					// before every later element, e.g.
					// {"num":2,"contents":[{"filename":"a.doc","fid":1},{"filename":"b.pdf","fid":2}]}.
					if (s.toString().indexOf("}") > 0) {
						s.append(",{\"filename\":\"" + escapeJson(filename) + "\",\"fid\":" + fid + "}");
					} else {
						s.append("{\"filename\":\"" + escapeJson(filename) + "\",\"fid\":" + fid + "}");
					}
				}
				s.append("]");
			}
			s.append("}");

			PrintWriter out = response.getWriter();
			out.write(s.toString());
			out.close();
		}

		// 获取附件列表
		if (method.equals("getAttachments1")) {
			response.setContentType("text/plain");
			StringBuffer s = new StringBuffer("{");

			// 获取各项参数值
			String routePath = request.getParameter("routePath");
			String mid = escapeSql(request.getParameter("mid"));
			String bid = escapeSql(request.getParameter("bid"));
			String max_size = request.getParameter("max_size");
			String userName = request.getParameter("userName");
			Vector fj = new Vector();
			Vector vNum = CommUtil.commSqlQuery("select count(1) num "
					+ "from wpf_attachment where mid='" + mid + "' and bid='" + bid + "'");
			// fid and fsize are written unquoted as JSON numbers, while username and uptime are
			// written as quoted strings.
			int num = new Integer(((Map) vNum.get(0)).get("num").toString());
			s.append("\"totalCount\":" + num);
			if (num >= 1) {
				s.append(",\"data\":[");
				fj = CommUtil.commSqlQuery("select filename,fid,fsize,uptime,username "
						+ "from wpf_attachment where mid='" + mid + "' and bid='" + bid + "'");
				for (Iterator iterator = fj.iterator(); iterator.hasNext();) {
					Map fa = (Map) iterator.next();
					String filename = fa.get("filename").toString();
					String fid = fa.get("fid").toString();
					String fsize = fa.get("fsize").toString();
					String username = fa.get("username").toString();
					String uptime = fa.get("uptime").toString();
					if (s.toString().indexOf("}") > 0) {
						s.append( ",{\"filename\":\""
								+ escapeJson(filename)
								+ "\",\"fid\":"
								+ fid
								+ ",\"fsize\":"
								+ fsize
								+ ",\"username\":\""
								+ username
								+ "\","
								+"\"uptime\":\""
								+uptime +"\""
								+ "}");
					} else {
						s.append( "{\"filename\":\""
								+ escapeJson(filename)
								+ "\",\"fid\":"
								+ fid
								+ ",\"fsize\":"
								+ fsize
								+ ",\"username\":\""
								+ username
								+ "\","
								+"\"uptime\":\""
								+uptime +"\""
								+ "}");
					}
				}
				s.append("]");
			}
			s.append("}");

			PrintWriter out = response.getWriter();
			out.write(s.toString());
			out.close();
		}

		// 下载附件
		if (method.equals("downloadAtta")) {
			// A missing or non-numeric fid throws NumberFormatException before any lookup; the
			// streaming itself is done by downloadAtta.
			long fid = Long.parseLong(request.getParameter("fid"));
			new FileUploadAndLook().downloadAtta(fid, request, response);
		}

		// 以fid为标记跳转到预览页面
		if (method.equals("yulan")) {
			// 从前台请求内容中获取请求文件的fid值
			Long fid = Long.parseLong(request.getParameter("fid"));
			// Forwards to the same JSP as an upload, but with type "1" and the fid as the message,
			// so the page can request that attachment.
			CommResponseResult c = new CommResponseResult();
			c.setType("1"); // 1表示查看，0表示上传
			c.setCode(0);// 1表示失败
			c.setMessage(fid.toString());
			request.setAttribute("CRR", c);
			request.getRequestDispatcher("/sys/onlineview/fileLookArea.jsp")
					.forward(request, response);
		}

		if (method.equals("ylByFid")) {
			response.setContentType("text/plain");
			Long fid = Long.parseLong(request.getParameter("fid"));
			// fid was parsed as a long, so only a number is placed in the HQL text.
			WpfAttachment wpfAttachment = (WpfAttachment) CommUtil.getSession()
					.createQuery("from WpfAttachment a where a.fid=" + fid).uniqueResult();
			String returnStr = "";
			CommTool tool  = new CommTool();
			String savePath = tool.getProjectPath();
			String path = request.getScheme() + "://" + request.getServerName()
					+ ":" + request.getServerPort() + request.getContextPath() + "/";
			try {
				// Decryption failures are ignored and leave returnStr empty.
				returnStr = new FileUploadAndLook().decryFile(wpfAttachment.getLoca(), savePath + "tempFile/");
			} catch (Exception e) {
			}
			String s = path + "tempFile/" + returnStr;
			String n = path + "/sys/onlineview/OnlineViewServlet?method=downloadAtta&fid=" + fid;
			System.out.println(n);
			PrintWriter out = response.getWriter();
			out.write(n);
			out.close();
		}

		if (method.equals("deleteFile")) {
			String tempName = new Business().getRequestContent(request);
			CommTool tool  = new CommTool();
			String savePath = tool.getProjectPath();
			String path = "";
			try {
				// The request body is mapped through getRealName; if that throws, path stays empty
				// and the containment check decides.
				path = savePath + "tempFile/" + new FileUploadAndLook().getRealName(tempName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			File f = new File(path);
			// Only an existing file inside the project's tempFile folder is deleted.
			if (isInside(new File(savePath + "tempFile/"), f) && f.exists()) {
				f.delete();
			}
		}
	}
}
