package com.nordano.odin.framework.worktable.openapi;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 开放平台（用户中心同步）用到的工具：十六进制转换、从用户中心取数据、执行同步语句、写统筹区
 */
public class util {
	private static final String CHARSET = "GBK";

	/**
	 * 十六进制字符串转为字节
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			d[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
		}
		return d;
	}

	/**
	 * 十六进制字符串转为字符串（GBK）
	 */
	public static String HexToString(String hexString) throws Exception {
		byte[] b = hexStringToBytes(hexString);
		return b == null ? null : new String(b, CHARSET);
	}

	/**
	 * 从用户中心（url + ucenterPath）取数据，保存到 savePath/saveName 后按JSON数组读出
	 */
	public static JSONArray getJsonData(String url, String ucenterPath, String savePath, String saveName) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url + ucenterPath).openConnection();
		byte[] data;
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bout.write(buf, 0, n);
			}
			in.close();
			data = bout.toByteArray();
		} finally {
			conn.disconnect();
		}
		File dir = new File(savePath);
		dir.mkdirs();
		OutputStream out = new FileOutputStream(new File(dir, saveName));
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return JSONArray.fromObject(new String(data, CHARSET));
	}

	/**
	 * 在当前会话的事务中执行同步语句并提交
	 */
	public static void update(List<String> sqls) throws AppException {
		Session session = HBUtil.getHBSession().getSession();
		Transaction tx = session.getTransaction().isActive() ? session.getTransaction() : session.beginTransaction();
		String sql = null;
		try {
			for (int i = 0; i < sqls.size(); i++) {
				sql = sqls.get(i);
				session.createSQLQuery(sql).executeUpdate();
			}
			tx.commit();
		} catch (RuntimeException e) {
			tx.rollback();
			throw new AppException("执行同步语句出错：" + sql, e);
		}
	}

	/**
	 * 把组写入统筹区表aa26：从上级parentId（""为最上级，即上级不在本批数据中的组）起逐级写入，
	 * 同一上级下的序号aaa147从order加一起依次编号
	 */
	public static void saveBaseGroupInfo(JSONArray jsonArray, int order, String parentId) throws AppException {
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < jsonArray.size(); i++) {
			ids.add(jsonArray.getJSONObject(i).get("id").toString());
		}
		List<String> children = new ArrayList<String>();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject jsonObj = jsonArray.getJSONObject(i);
			String parentid = jsonObj.get("parentid").toString();
			boolean isChild = "".equals(parentId) ? !ids.contains(parentid) : parentid.equals(parentId);
			if (!isChild) {
				continue;
			}
			String id = jsonObj.get("id").toString();
			order++;
			HBUtil.getHBSession().createSQLQuery("insert into aa26(aab301,aaa146,aaa147,aaa148,prseno) values(?,?,?,?,SB_PRSENO.Nextval)")
					.setString(0, id).setString(1, jsonObj.get("cn").toString()).setString(2, String.valueOf(order))
					.setString(3, parentid).executeUpdate();
			children.add(id);
		}
		for (int i = 0; i < children.size(); i++) {
			saveBaseGroupInfo(jsonArray, 0, children.get(i));
		}
	}
}
