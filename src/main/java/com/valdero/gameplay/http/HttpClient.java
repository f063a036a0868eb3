/*
 * Sends form-encoded parameters as a POST and returns the response body as text. Each call makes
 * its own client with 15-second timeouts and shuts it down when done.
 */
package com.valdero.gameplay.http;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 统计数据的网络请求: 以表单方式POST参数
 */
public class HttpClient {

	/**
	 * Milliseconds, used for both the connection timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * POSTs the parameters form-encoded (UTF-8) and returns the answer's body. A connection error
	 * or an answer other than 200 throws HttpException.
	 */
	public String post(String url, ArrayList<BasicNameValuePair> params) throws HttpException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			client.getParams().setParameter("http.connection.timeout", TIMEOUT);
			client.getParams().setParameter("http.socket.timeout", TIMEOUT);
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			// The body is read before the status is checked, so it is fetched even when the status
			// is not 200 and is then dropped.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			int code = response.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK) {
				// HttpException does not extend IOException, so the catch below does not wrap it
				// again.
				throw new HttpException("HTTP " + code + " " + url);
			}
			return body;
		} catch (IOException e) {
			throw new HttpException(e);
		} finally {
			// Runs on success and on failure alike, so the client's connections are always
			// released.
			client.getConnectionManager().shutdown();
		}
	}
}
