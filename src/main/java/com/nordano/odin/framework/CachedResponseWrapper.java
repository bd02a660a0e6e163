package com.nordano.odin.framework;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * 缓存应答内容的Response包装类：写入的内容留在内存中，由getResponseData取出
 */
public class CachedResponseWrapper extends HttpServletResponseWrapper {
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private ServletOutputStream out;
	private PrintWriter writer;

	public CachedResponseWrapper(HttpServletResponse response) {
		super(response);
	}

	public ServletOutputStream getOutputStream() throws IOException {
		if (out == null) {
			out = new ServletOutputStream() {
				public void write(int b) throws IOException {
					buffer.write(b);
				}
			};
		}
		return out;
	}

	public PrintWriter getWriter() throws IOException {
		if (writer == null) {
			writer = new PrintWriter(new OutputStreamWriter(buffer, getCharacterEncoding()));
		}
		return writer;
	}

	public void flushBuffer() throws IOException {
		if (writer != null) {
			writer.flush();
		}
	}

	/**
	 * 取出缓存的应答内容
	 */
	public byte[] getResponseData() throws IOException {
		flushBuffer();
		return buffer.toByteArray();
	}
}
