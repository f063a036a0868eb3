/*
 * Checked exception from HttpClient.post that carries either a status-and-URL message or the
 * IOException cause.
 */
package com.valdero.gameplay.http;

/**
 * 网络请求失败: 连接出错或服务器没有回答200
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
