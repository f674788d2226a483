/*
 * Fetches a URL over HTTP and returns the whole body as text, with bounded waits and the
 * connection released in all cases.
 */
package com.melremex.salonapps.joeljacobsonocsola.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls to the salon's web services.
 */
public class HttpNetServices {
	/**
	 * Milliseconds, used for both the connect and the read limit, so a stalled server fails after
	 * about 15 s at each stage.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * GETs the URL and returns the response body as UTF-8 text. A status other than 200 or a
	 * network failure throws.
	 */
	public static String executeHttpGet(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			// getResponseCode() sends the request and waits for the status; any non-200, even 204
			// or a redirect code, is turned into an IOException.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			// Reads in 4096-byte chunks until read() returns -1 at end of stream, so bodies of any
			// length are collected whole.
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			// Decodes as UTF-8 whatever charset the response declares.
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on every thrown exception, so the connection is always released.
			connection.disconnect();
		}
	}
}
