package com.nordano.odin.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class StreamUtil {
	public static final int READED_BLOCK_SIZE = 4096;
	
	/**
	 * 从输入流读取指定大小的数据写入文件
	 * @param in 输入流
	 * @param totalSize 要读取的字节大小
	 * @param out 输出文件
	 * @param offset 写入的起始位置
	 * @throws IOException
	 */
	public static void copyReadStream(InputStream in, long totalSize,
			RandomAccessFile out, long offset) throws IOException {
		// Returns without copying when a stream is null, the size is negative, or the offset is
		// negative.
		if (in == null || out == null || totalSize < 0 || offset < 0)
			return;
		int bufferSize = READED_BLOCK_SIZE;
		long totalLen = totalSize;
		out.seek(offset);
		byte[] fs = new byte[READED_BLOCK_SIZE];
		int n = 0;
		// Each read asks for no more than is still owed, so bytes past totalSize stay in the
		// stream. For example, 5000 bytes are read as 4096 and then 904.
		bufferSize = (int) (totalLen > READED_BLOCK_SIZE ? READED_BLOCK_SIZE : totalLen);
		while ((n = in.read(fs, 0, bufferSize)) > 0) {
			out.write(fs, 0, n);
			totalLen -= n;
			// Stops at exactly totalSize. An earlier end of stream also ends the loop and leaves
			// the copy short, with no error.
			if (totalLen == 0)
				break;
			bufferSize = (int) (totalLen > READED_BLOCK_SIZE ? READED_BLOCK_SIZE : totalLen);
		}
	}

	/**
	 * 完全读取输入流，写到输出流。
	 * 
	 * @param in
	 *            输入流
	 * @param out
	 *            输出流
	 * @throws IOException
	 */
	public static void copyReadStream(InputStream in, OutputStream out)
			throws IOException {
		if (in == null || out == null)
			return;
		byte[] fs = new byte[READED_BLOCK_SIZE];
		int n = 0;
		// Copies until read reports end of stream. Neither stream is closed here.
		while ((n = in.read(fs, 0, fs.length)) > 0) {
			out.write(fs, 0, n);
		}
	}

	/**
	 * 读取输入流中指定长度的数据，写到输出流。
	 * 
	 * @param in
	 *            输入流
	 * @param out
	 *            输出流
	 * @param totalSize
	 *            要复制的字节数
	 * @throws IOException
	 */
	public static void copyReadStream(InputStream in, OutputStream out,
			long totalSize) throws IOException {
		// Same bounded copy as the file variant, but here a zero size is also a no-op.
		if (in == null || out == null || totalSize <= 0)
			return;
		int bufferSize = READED_BLOCK_SIZE;
		long totalLen = totalSize;
		byte[] fs = new byte[READED_BLOCK_SIZE];
		int n = 0;
		bufferSize = (int) (totalLen > READED_BLOCK_SIZE ? READED_BLOCK_SIZE : totalLen);
		while ((n = in.read(fs, 0, bufferSize)) > 0) {
			out.write(fs, 0, n);
			totalLen -= n;
			if (totalLen == 0)
				break;
			bufferSize = (int) (totalLen > READED_BLOCK_SIZE ? READED_BLOCK_SIZE : totalLen);
		}
	}

	/**
	 * 指定字节个数去读取。
	 * 
	 * @param in
	 *            输入流
	 * @param totalCount
	 *            要读取的字节个数
	 * @return 读取后的字节数组，如果流提前结束或参数无效则为null。
	 * @throws IOException
	 */
	public static byte[] readStreamToBytes(InputStream in, int totalCount)
			throws IOException {
		if (in == null || totalCount <= 0)
			return null;
		byte[] byteArray = new byte[totalCount];
		int n = 0, offset = 0, totalLength = totalCount;
		while ((n = in.read(byteArray, offset, totalLength)) > 0) {
			offset += n;
			totalLength -= n;
			if (totalLength == 0)
				break;
		}
		// n is negative only when the stream ended before totalCount bytes arrived; the partial
		// array is then discarded.
		if (n < 0) {
			return null;
		} else {
			return byteArray;
		}
	}
}
