package com.nordano.odin.framework.safe.util;

import com.nordano.odin.framework.safe.SysSafeException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取工具
 */
public class FileUtil {

	/**
	 * 读出流的全部内容并关闭流
	 */
	public static byte[] read(InputStream is) throws SysSafeException {
		if (is == null) {
			throw new SysSafeException("文件不存在！");
		}
		try {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = is.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				return out.toByteArray();
			} finally {
				is.close();
			}
		} catch (IOException e) {
			throw new SysSafeException("读取文件时发生异常！", e);
		}
	}

	/**
	 * 读出文件的全部内容
	 */
	public static byte[] read(String path) throws SysSafeException {
		try {
			return read(new FileInputStream(path));
		} catch (IOException e) {
			throw new SysSafeException("文件" + path + "不存在！", e);
		}
	}
}
