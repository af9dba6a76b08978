package com.zenranix.jiakao.android.utils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Calls the exam-practice API on the host of the setting jiakao__api_server: the method is the
 * path's last part, the parameters go in the query (request) or as a form body (post). Answers
 * are JSON texts {"result":..., "data":..., "message":...}.
 */
public final class ApiClient {

	private ApiClient() {
	}

	private static String encode(Map<String, Object> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return query.toString();
	}

	private static String url(String method) {
		return MyApplication.getInstance().getString(R.string.jiakao__api_server) + "/" + method;
	}

	public static String request(String method, Map<String, Object> params) throws IOException {
		return read((HttpURLConnection) new URL(url(method) + "?" + encode(params)).openConnection());
	}

	public static String post(String method, Map<String, Object> params) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url(method)).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		OutputStream out = connection.getOutputStream();
		out.write(encode(params).getBytes("UTF-8"));
		out.close();
		return read(connection);
	}

	private static String read(HttpURLConnection connection) throws IOException {
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
			connection.disconnect();
		}
	}
}
