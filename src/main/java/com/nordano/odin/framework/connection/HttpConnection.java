/*
 * Sends GET, form POST and DELETE requests through one shared Commons HttpClient and keeps the
 * body of the last successful response in a field that getResponseText decodes. Each do* method
 * builds a method object and runs it on the shared client. Any status other than 200 raises
 * AppException carrying the status line. Otherwise the body is stored, and the connection is
 * released in a finally block on every path. getResponseText only has data after a do* call has
 * succeeded; before that the field is still null.
 */
package com.nordano.odin.framework.connection;

import com.nordano.odin.framework.AppException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class HttpConnection {

	/**
	 * One client serves all three methods, so client-level settings, such as the charset set in
	 * doPost, carry over to later requests on the same instance.
	 */
	private HttpClient client = new HttpClient();
	/**
	 * Each 200 response replaces this body; a non-200 status throws before assignment and leaves
	 * the previous body in place.
	 */
	private byte[] responseBody;

	public String getResponseText(String encode)
			throws UnsupportedEncodingException {
		// Decodes the stored bytes with the named charset, e.g. "UTF-8"; an unknown name raises
		// UnsupportedEncodingException.
		return new String(responseBody, encode);
	}

	/**
	 * Get请求
	 * 
	 * @param url
	 *            请求的URL地址
	 * @throws AppException 
	 */
	public void doGet(String url) throws AppException {

		GetMethod getMethod = new GetMethod(url);
		getMethod.setDoAuthentication(true);

		// The library's default retry handler re-sends the request after recoverable I/O failures,
		// using its default retry count.
		getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler());

		try {

			int statusCode = client.executeMethod(getMethod);

			// Only 200 counts as success, so 204 or a redirect also ends in AppException, e.g.
			// with the message "HTTP/1.1 404 Not Found".
			if (statusCode != HttpStatus.SC_OK) {
				throw new AppException(getMethod.getStatusLine().toString()); 
			}
			// The body has to be read here, before releaseConnection in finally hands the
			// connection back.
			responseBody = getMethod.getResponseBody();

		} catch (HttpException e) {
			System.out.println("Please check your provided http address!");
			e.printStackTrace();
			throw new AppException("发生致命的异常，可能是协议不对或者返回的内容有问题", e);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("发生网络异常");
			throw new AppException("发生网络异常", e);
		} finally {
			// Runs on success, on the thrown AppException and on both wrapped I/O failures, so the
			// pooled connection is never left held.
			getMethod.releaseConnection();
		}
	}

	/**
	 * post方法
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            参数
	 * @param charSet
	 *            字符集
	 * @throws AppException 
	 * @throws IOException 
	 */
	public void doPost(String url, Map<String, String> params, String charSet) throws AppException, IOException {

		// The charset is set on the shared client rather than on this request, so it governs how
		// the form body is encoded and stays in effect for later calls.
		client.getParams().setContentCharset(charSet);

		PostMethod postMethod = new PostMethod(url);
		try {
		// Copies the map into NameValuePair entries in keySet order; an empty map sends an empty
		// form, and a null map fails at this line.
		Set<String> keys = params.keySet();
		NameValuePair[] data = new NameValuePair[keys.size()];
		int i = 0;
		for (String key : keys) {
			data[i] = (new NameValuePair(key, params.get(key)));
			i++;
		}
		postMethod.setRequestBody(data);
		// Unlike doGet and doDelete, I/O and protocol errors from here propagate unwrapped, which
		// is why IOException is declared.
		int statusCode = client.executeMethod(postMethod);
		if (statusCode != HttpStatus.SC_OK) {
			System.err.println("Method failed: " + postMethod.getStatusLine());
			throw new AppException(postMethod.getStatusLine().toString());
		}
		responseBody = postMethod.getResponseBody();

		if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY
				|| statusCode == HttpStatus.SC_MOVED_PERMANENTLY) {

			Header locationHeader = postMethod.getResponseHeader("location");
			
			String location = null;

			if (locationHeader != null) {

				location = locationHeader.getValue();
				System.out.println("The page was redirected to:" + location);

			} else {
				System.err.println("Location field value is null.");
			}
			return;
		}
		} finally {
			postMethod.releaseConnection();
		}

	}

	/**
	 * Delete请求
	 * 
	 * @param url
	 * @throws AppException
	 */
	public void doDelete(String url) throws AppException {

		DeleteMethod delMethod = new DeleteMethod(url);
		// Unlike doGet, authentication is not switched on for this request; retries follow the
		// same default handler.
		delMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler());

		try {

			int statusCode = client.executeMethod(delMethod);
			if (statusCode != HttpStatus.SC_OK) {
				System.err.println("Method failed: " + delMethod.getStatusLine());
				throw new AppException(delMethod.getStatusLine().toString());
			}

			responseBody = delMethod.getResponseBody();

			// Echoes the body to standard output decoded as UTF-8, whatever charset the server
			// used.
			System.out.println(new String(responseBody,"UTF-8"));

		} catch (HttpException e) {
			System.out.println("Please check your provided http address!");
			e.printStackTrace();
			throw new AppException("发生致命的异常，可能是协议不对或者返回的内容有问题", e);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("发生网络异常");
			throw new AppException("发生网络异常", e);
		} finally {
			delMethod.releaseConnection();
		}

	}

}
