/*
 * Turns a string into a zip archive in memory and back. compress encodes the text as GBK and
 * writes it as the single entry named "0", returning the archive bytes; decompress opens the first
 * entry whatever its name, reads it to its end and decodes it as GBK. Both methods return null for
 * null input or when an IOException occurs.
 */
package com.nordano.odin.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 字符串压缩和解压
 * 
 */
public class StringCompress {

	/**
	 * 压缩一个字符串,注意这里,其实是把String转换到byte[]
	 * 
	 * @param srcString
	 *            源字符串
	 * @return
	 */
	public static final byte[] compress(String srcString) {
		if (srcString == null)
			return null;

		byte[] data = null;
		ByteArrayOutputStream baos = null;
		ZipOutputStream zos = null;
		try {
			baos = new ByteArrayOutputStream();
			zos = new ZipOutputStream(baos);
			// 写入到名为"0"的ZipEntry
			ZipEntry zn = new ZipEntry("0");
			zos.putNextEntry(zn);
			// The same charset is used on both sides; characters GBK cannot encode are replaced by
			// getBytes, so they do not survive the round trip.
			zos.write(srcString.getBytes("GBK"));
			zos.closeEntry();
			data = baos.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
		}
		return data;
	}

	/**
	 * 解压一个字符串,注意其实这里是从byte[]转换为String
	 * 
	 * @param srcByteArray
	 *            该参数必须是压缩的
	 * @return
	 */
	public static final String decompress(byte[] srcByteArray) {
		if (srcByteArray == null)
			return null;
		String resultString = null;
		ByteArrayOutputStream baos = null;
		ByteArrayInputStream bais = null;
		ZipInputStream zis = null;
		try {
			baos = new ByteArrayOutputStream();
			bais = new ByteArrayInputStream(srcByteArray);

			zis = new ZipInputStream(bais);
			// 如果一个字符串是被压缩的,那么这里的条目名为"0"
			zis.getNextEntry();

			byte[] buffers = new byte[1024];
			int length = -1;
			// Reads stop at the end of the current entry, so any later entries in the archive are
			// ignored.
			while ((length = zis.read(buffers)) != -1) {
				baos.write(buffers, 0, length);
			}
			resultString = baos.toString("GBK");
		} catch (IOException e) {
			return null;
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
				}
			}
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
		}
		return resultString;
	}
}
