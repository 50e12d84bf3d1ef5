package com.ralrenix;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with HTTP GET and parses the body as one JSON object.
 */
public class JSONParser {

	/** The parsed body, or null when the request fails or the body is not a JSON object. */
	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Throws for 4xx and 5xx statuses, so those responses end in the catch and return
				// null.
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					body.write(buffer, 0, n);
				}
				// Decoded as UTF-8 whatever the response declares; anything but one JSON object
				// throws and gives null.
				return new JSONObject(body.toString("UTF-8"));
			} finally {
				// Runs whether reading and parsing succeed or throw.
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e("JSONParser", "No JSON from " + url, e);
			return null;
		}
	}
}
