/*
 * Fetches result pages from a lottery website and extracts draws from their text. The static
 * helpers perform a two-step form postback: a GET collects cookies and the hidden __VIEWSTATE
 * fields, then a POST sends them back with an event target. An instance instead calls download to
 * load one week of results into vyherka, which holds the tag-stripped, non-empty lines of the
 * page. parse or parseDraws then read draws from those lines using the number ranges of the
 * current lottery. download must be called first; after a failed request vyherka stays null and
 * both parsers return nothing.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawFactory;
import com.cyleno.core.api.wn.DrawSorter;
import com.cyleno.core.api.wn.DrawValidator;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.DefaultCalendarDateReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SazkaSupportPerWeek {

	/**
	 * Not final, so other classes in this package can read or change it.
	 */
	static int COUNT_OF_WEEKS_TO_DOWNLOAD = 52;
	
	private static final String VYHERKA_URL = "https://www.sazka.cz/system/vyherka?";
	
	/**
	 * Returns the response stream of the POST, which the caller must close. Both requests use
	 * 200-second connect and read timeouts.
	 */
	public static InputStream openURL(String strUrl, String eventTarget) throws IOException {
		URL url = new URL(strUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setUseCaches(false);
		conn.setConnectTimeout(200000);
		conn.setReadTimeout(200000);
		conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.10; rv:38.0) Gecko/20100101 Firefox/38.0");
		conn.connect();

		// Cookies are taken from the GET response headers so that the POST is sent in the same
		// session.
		String cookiesValue = getCookies(conn);
		InputStream input = conn.getInputStream();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		StringBuilder htmlContent = new StringBuilder();
		String line;
			
		while ((line = reader.readLine()) != null) {
			htmlContent.append(line);
			htmlContent.append("\n");
		}
		input.close();
		String html = htmlContent.toString();
		
		// Either value is null if its id is missing from the page, and String.valueOf then sends
		// the text "null".
		String vs = getFormField(html, "__VIEWSTATE");
		String vsg = getFormField(html, "__VIEWSTATEGENERATOR");

		// LinkedHashMap keeps insertion order, so the body always lists the generator, then the
		// target, then the view state.
		Map<String,Object> params = new LinkedHashMap<String,Object>();
		params.put("__VIEWSTATEGENERATOR", vsg);
		params.put("__EVENTTARGET", eventTarget);
		params.put("__VIEWSTATE", vs);
		
		StringBuilder postData = new StringBuilder();
		for (Map.Entry<String,Object> param : params.entrySet()) {
		    if (postData.length() != 0) postData.append('&');
		    postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
		    postData.append('=');
		    postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		// Content-Length must be the UTF-8 byte count, not the character count.
		byte[] postDataBytes = postData.toString().getBytes("UTF-8");
		
		conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
		conn.setRequestProperty("Cookie", cookiesValue);
		conn.setUseCaches(true);
		conn.setConnectTimeout(200000);
		conn.setReadTimeout(200000);
		conn.setAllowUserInteraction(true);
		conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.10; rv:38.0) Gecko/20100101 Firefox/38.0");
		conn.setRequestProperty("Host", "www.sazka.cz");
		conn.setRequestProperty("Referer", "https://www.sazka.cz/loterie/sportka/statistiky");

		// setDoOutput must be called before getOutputStream; writing the body sends the POST
		// before the response is read.
		conn.setDoOutput(true);
		conn.getOutputStream().write(postDataBytes);
		
		return conn.getInputStream();
	}

	/**
	 * Joins the name=value part of each Set-Cookie header, keeping its ';', into one Cookie header
	 * value, so "id=abc; path=/" becomes "id=abc; ". A cookie without ';' adds an empty string.
	 */
	static String getCookies(HttpURLConnection conn) {
		Map<String,List<String>> headers = conn.getHeaderFields();
		List<String> cookies = headers.get("Set-Cookie");
		StringBuilder res = new StringBuilder();
		for (String cookie : cookies) {
			String s = cookie.substring(0, cookie.indexOf(';')+1);
			res.append(s).append(' ');
		}
		return res.toString();
	}

	/**
	 * Finds the element with the given id, then the first value=" after it, and returns the text
	 * up to the closing quote. Returns null if the id does not occur.
	 */
	static String getFormField(String html, String fieldName) {
		int index = html.indexOf("id=\"" + fieldName + "\"");
		if (index < 0) return null;
		String valueWithQuote = "value=\"";
		index = html.indexOf(valueWithQuote, index);
		final int endIndex = html.indexOf('"', index + valueWithQuote.length());
		return html.substring(index + valueWithQuote.length(), endIndex);
	}	
	
	private final WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
	
	private String[] vyherka;
	private DrawSorter sorter = wn.getDrawSorter();
	private DrawValidator validator = wn.getDrawValidator();
	private DrawFactory factory = wn.getDrawFactory();
	/**
	 * Lottery.getCurrent() is read once when the instance is created, so parsing uses the counts
	 * and ranges of the lottery that was current at that time.
	 */
	private TicketConfig config = Lottery.getCurrent().getDrawConfig();	
	
	Draw parse(String token, int lineOffset, int week, int year, int dayOfWeek, int drawIndex) {
		if( null==vyherka ) return null;
		
		for(int i=0; i<vyherka.length; i++) {
			if( token.equals(vyherka[i]) ) {
				DrawDate date = DrawDate.create(wn, (short) year, (short) week, (short) dayOfWeek, (short) drawIndex);
				int minNumber = config.getMinNumber();
				int maxNumber = config.getMaxNumber();
				int minBonus = config.getBonusNumberCount() > 0 ? config.getMinBonus(0) : 0;
				int maxBonus = config.getBonusNumberCount() > 0 ? config.getMaxBonus(0) : 0;
				
				int[] mainNumbers = new int[config.getMainNumberCount()];
				for(int j=0; j<mainNumbers.length; j++) {
					int num = DefaultCalendarDateReader.parseInt(vyherka, i+lineOffset+j, minNumber, maxNumber);
					// An unparsable or out-of-range line stops filling, the remaining slots stay
					// 0, and the validator decides.
					if( num<0 ) break;
					mainNumbers[j] = num;
				}
				
				int[] bonusNumbers = new int[config.getBonusNumberCount()];
				for(int j=0; j<bonusNumbers.length; j++) {
					int num = DefaultCalendarDateReader.parseInt(vyherka, i+lineOffset+mainNumbers.length+j, minBonus, maxBonus);
					if( num<0 ) break;
					bonusNumbers[j] = num;
				}
				
				Draw d = factory.createDraw(date, mainNumbers, bonusNumbers);
				d = sorter.sort(d);
				if( validator.isValid(d) ) return d;
			}
		}
		return null;
	}
	
	/**
	 * Fetched from the home page on the first download and reused for later weeks by this
	 * instance.
	 */
	private String cookieValue;
	
	/**
	 * Returns true only for HTTP 200. vyherka is reset first, so a failed call never leaves the
	 * previous week's lines in place.
	 */
	boolean download(int week, int year, String gameName) throws IOException {
		vyherka = null;
		
		if( null==cookieValue ) {
			URL url = new URL("https://www.sazka.cz");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setUseCaches(false);
			conn.setConnectTimeout(200000);
			conn.setReadTimeout(200000);
			conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.10; rv:38.0) Gecko/20100101 Firefox/38.0");
			conn.connect();

			cookieValue = getCookies(conn);
			conn.disconnect();
		}

		String strUrl = VYHERKA_URL+"week="+week+"&year="+year+"&game="+gameName;
		URL url = new URL(strUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setUseCaches(true);
		conn.setConnectTimeout(200000);
		conn.setReadTimeout(200000);
		conn.setAllowUserInteraction(true);
		conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.10; rv:38.0) Gecko/20100101 Firefox/38.0");
		conn.setRequestProperty("Cookie", cookieValue);
		conn.setRequestProperty("DNT", "1");
		conn.setRequestProperty("TE", "Trailers");
		conn.setDoOutput(true);
		
		if( conn.getResponseCode()==200 ) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), Charset.forName("UTF-8")));
			StringBuffer sb = new StringBuffer();
			String line;
			while( (line=reader.readLine())!=null ) {
				sb.append(line);
				sb.append("\n");
			}
			reader.close();
			
			// strip HTML tags and keep the non-empty lines
			String strVyherka = sb.toString().replaceAll("<[^>]*>", "");
			ArrayList<String> lines = new ArrayList<String>();
			reader = new BufferedReader(new StringReader(strVyherka));
			while( (line=reader.readLine())!=null ) {
				line = line.trim();
				if( line.isEmpty() ) continue;
				
				lines.add(line);
			}
			reader.close();
			
			// Each entry is one trimmed text line, so the offsets used by the parsers count text
			// lines, not HTML lines.
			vyherka = new String[lines.size()];
			for(int i=0; i<lines.size(); i++) vyherka[i] = lines.get(i);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Starts at the first line exactly equal to startMarker and treats each later line containing
	 * drawMarker as a date header, with the main numbers starting drawOffset lines below it. Every
	 * draw gets the same drawIndex and zero-filled bonus numbers.
	 */
	void parseDraws(List<Draw> drawList, String startMarker, String drawMarker, int drawIndex, int drawOffset) {
		if( null==vyherka ) return;
		
		int startLine = -1;
		for(int i=0; i<vyherka.length; i++) {
			if( startMarker.equals(vyherka[i]) ) {
				startLine = i;
				break;
			}
		}
		if( startLine<0 ) return;
		
		for(int i=startLine; i<vyherka.length; i++) {
			if( vyherka[i].contains(drawMarker) ) {
				String dateLine = vyherka[i];
				dateLine = dateLine.replace(drawMarker, "");
				dateLine = dateLine.trim();
				// Removing the marker and the dots turns a header such as "M 12. 3. 2021" (with
				// marker "M") into "12 3 2021" for parseDate.
				dateLine = dateLine.replaceAll("\\.", "");
				
				Date date = parseDate(dateLine);
				if( date==null ) continue;
				
				DrawDate drawDate = DrawDate.create(wn, date, (short) drawIndex);
				int minNumber = config.getMinNumber();
				int maxNumber = config.getMaxNumber();
				int minBonus = config.getBonusNumberCount() > 0 ? config.getMinBonus(0) : 0;
				int maxBonus = config.getBonusNumberCount() > 0 ? config.getMaxBonus(0) : 0;
				
				int lineOffset = drawOffset;
				int[] mainNumbers = new int[config.getMainNumberCount()];
				for(int j=0; j<mainNumbers.length; j++) {
					int num = DefaultCalendarDateReader.parseInt(vyherka, i+lineOffset+j, minNumber, maxNumber);
					if( num<0 ) break;
					mainNumbers[j] = num;
				}

				int[] bonusNumbers = new int[config.getBonusNumberCount()];

				Draw d = factory.createDraw(drawDate, mainNumbers, bonusNumbers);
				d = sorter.sort(d);
				if( validator.isValid(d) ) drawList.add(d);
				
				// Jumps past the number lines just read. For example, with i=20, drawOffset 1 and
				// six numbers, i becomes 27, and the loop's i++ resumes scanning at 28.
				i = (i+lineOffset+mainNumbers.length);
			}
		}
	}

	/**
	 * Needs exactly three whitespace-separated parts with day 1 to 31, month 1 to 12 and year 1900
	 * to the current year, otherwise returns null. The result is midnight of that date.
	 */
	private static Date parseDate(String line) {
		String[] split = line.split("\\s+");
		if( split.length!=3 ) return null;
		
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		
		int year = DefaultCalendarDateReader.parseInt(split, 2, 1900, currentYear);
		int month = DefaultCalendarDateReader.parseInt(split, 1, 1, 12);
		int day = DefaultCalendarDateReader.parseInt(split, 0, 1, 31);
		if( day<0 || year<0 || month<0 ) return null;
		
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.MONTH, month-1);
		
		return c.getTime();
	}
	
}
