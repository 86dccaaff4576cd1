package com.cyleno.wn.update.api;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.openide.util.Parameters;

/**
 * Describes a source of winning numbers for lotteries
 */
public abstract class WinningNumbersSource {

	/**
	 * Short name of the source
	 */
	private final String displayName;

	/**
	 * Long name of the source providing origin.
	 */
	private final String origin;

	/**
	 * Creates a source with given short name and long name (origin).
	 * 
	 * @param displayName source short name, not empty string
	 * @param origin source long name providing origin, not empty string
	 * @throws NullPointerException if displayName or origin are null
	 * @throws IllegalArgumentException if displayName or origin are empty strings
	 * 
	 */
	protected WinningNumbersSource(String displayName, String origin) {
		// Both names are checked before either field is set. A null argument fails with
		// NullPointerException and an empty one with IllegalArgumentException, as the constructor
		// contract states.
		Parameters.notEmpty("displayName", displayName);
		Parameters.notEmpty("origin", origin);
		
		this.displayName = displayName;
		this.origin = origin;
	}

	/**
	 * Short display name of the source
	 */
	public final String getDisplayName() {
		return displayName;
	}
	
	/**
	 * Source origin - provider name.
	 */
	public final String getOrigin() {
		return origin;
	}

	/**
	 * Checks if the updater is valid and ready for download.
	 * This is just a hint of validity; a downloader can still fail if the structure of the source data has changed.
	 * 
	 * @param strict whether the validation is strict
	 */
	public abstract boolean isValid(boolean strict);

	/**
	 * Downloads winning numbers. The method must observe the taskAccessor for run-time process controls
	 * such as cancel and progress.
	 * 
	 * @param taskAccessor task controller which may be used to
	 * display messages to user, as well as issuing different
	 * task commands
	 * @return winning numbers downloaded from a source
	 * @throws IOException in case of an I/O error, such as a missing file or connection failure.
	 */
	public abstract List<Draw> download(TaskAccessor taskAccessor) throws IOException;

	/** 
	 * Yields displayName (origin) {@inheritDoc}
	 */
	@Override
	public String toString() {
		// With the name and origin used by NewLottoMaxSource, this yields "Lotto Max (Canada)".
		return getDisplayName() + " (" + getOrigin() + ")";
	}

	/**
	 * Opens the address for a subclass and returns the response body stream, which the caller owns
	 * and must close. A connection or HTTP failure surfaces as IOException.
	 */
	protected final InputStream openURL(String urlAddress) throws IOException {
		Parameters.notEmpty("url", urlAddress);

		final URL url = new URL(urlAddress);
		URLConnection conn = url.openConnection();
		conn.setUseCaches(true);

		// 200000 ms is 200 seconds, applied separately to connecting and to each blocking read.
		conn.setConnectTimeout(200000);
		conn.setReadTimeout(200000);

		// This replaces the JVM-wide default cookie handler, so every later connection in the
		// process uses it and accepts all cookies.
		final CookieManager cm = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(cm);

		conn.setAllowUserInteraction(true);
		conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.10; rv:38.0) "
				+ "Gecko/20100101 Firefox/38.0");

		// Timeouts, caching and request headers must all be set before this call, because
		// URLConnection rejects those changes once connected.
		conn.connect();
		return conn.getInputStream();
	}

}
