/*
 * Fetches a page with a GET request, copies two hidden form fields and the session cookies from
 * it, then posts the form back to the same URL with one extra parameter and returns the response
 * body as a stream, which the caller must read and close.
 */
package com.cyleno.wn.update.europe.cz;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Downloads the draw history CSV of a Sazka statistics page: the page is read for its
 * ASP.NET form state, then the form is posted back with the CSV button's parameter.
 */
final class SazkaSupport {

	private static final String USER_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.10; rv:38.0) Gecko/20100101 Firefox/38.0";

	private SazkaSupport() {
	}

	/**
	 * @param paramValue the button's form value, spaces written as '+'
	 */
	static InputStream openURL(String strUrl, String paramKey, String paramValue) throws IOException {
		URL url = new URL(strUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.addRequestProperty("User-Agent", USER_AGENT);
		// The value read from the GET connection is later sent as the POST's Cookie header, so
		// both requests share one session.
		String cookies = SazkaSupportPerWeek.getCookies(conn);
		StringBuilder html = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while( (line=reader.readLine())!=null ) html.append(line).append('\n');
		}

		StringBuilder postData = new StringBuilder();
		// A field missing from the page is left out of the posted form.
		for (String field : new String[] { "__VIEWSTATEGENERATOR", "__VIEWSTATE" }) {
			String value = SazkaSupportPerWeek.getFormField(html.toString(), field);
			if( null==value ) continue;
			postData.append(URLEncoder.encode(field, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
		}
		postData.append(URLEncoder.encode(paramKey, "UTF-8")).append('=')
				.append(URLEncoder.encode(paramValue, "UTF-8").replace("%2B", "+"));
		byte[] postDataBytes = postData.toString().getBytes(StandardCharsets.UTF_8);

		// A new connection is needed because each HttpURLConnection carries one request.
		conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.setRequestProperty("Cookie", cookies);
		conn.addRequestProperty("User-Agent", USER_AGENT);
		conn.setDoOutput(true);
		conn.getOutputStream().write(postDataBytes);
		return conn.getInputStream();
	}

}
