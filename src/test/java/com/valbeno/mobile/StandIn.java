/*
 * Sends a GET to a fixed base URL plus the given path and query and returns the response body as
 * UTF-8 text.
 */
package com.valbeno.mobile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Calls the stand-in server's test-only routes. */
public class StandIn {
	public static String call(String pathAndQuery) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://service.example" + pathAndQuery).openConnection();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// Appends only the n bytes each read actually filled and stops once read returns no more
		// bytes.
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
