package com.cyleno.wn.update;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Test helper standing in for the lottery web sites: http and https URLs are answered with
 * the pages given to {@link #serve}, else with src/test/resources/sites/&lt;host&gt;/&lt;path&gt;
 * (URLs without a query only), and every answer sets a session cookie.
 */
final class Sites extends URLStreamHandler
{
    /**
     * Shared by every test and never emptied, so a served page stays for the rest of the run.
     */
    private static final Map<String, byte[]> PAGES = new HashMap<String, byte[]>();

    static
    {
        // The factory can be set only once per JVM, which is why this is a static initializer.
        // Null keeps the default handlers for other protocols. "http" also matches https.
        URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new Sites() : null);//NOI18N
    }//end of static

    /** @param key the URL, or "POST " + the URL for the answer to a form post */
    static void serve(String key, byte[] page)
    {
        PAGES.put(key, page);
    }//end of serve

    /** The test file sites/&lt;path&gt;. */
    static byte[] file(String path) throws IOException
    {
        // The leading slash resolves the path from the classpath root, not from this package.
        try (InputStream in = Sites.class.getResourceAsStream("/sites/" + path))//NOI18N
        {
            if (null == in)
                throw new FileNotFoundException(path);
            return in.readAllBytes();
        }//end of try
    }//end of file

    /** A zip with one entry for each text. */
    static byte[] zip(String... entries) throws IOException
    {
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        // Closing writes the zip's end records, so the bytes are taken only after the try.
        try (ZipOutputStream zip = new ZipOutputStream(res))
        {
            for (int i = 0; i < entries.length; i++)
            {
                // Entries are named 0.csv, 1.csv and so on, in the order of the texts.
                zip.putNextEntry(new ZipEntry(i + ".csv"));//NOI18N
                zip.write(entries[i].getBytes(StandardCharsets.UTF_8));
            }//end of for
        }//end of try
        return res.toByteArray();
    }//end of zip

    @Override
    protected URLConnection openConnection(URL u)
    {
        return new HttpURLConnection(u)
        {
            // No network is used; answers come from page().
            @Override
            public void connect()
            {
            }//end of connect

            @Override
            public void disconnect()
            {
            }//end of disconnect

            @Override
            public boolean usingProxy()
            {
                return false;
            }//end of usingProxy

            @Override
            public Map<String, List<String>> getHeaderFields()
            {
                // Every answer sets the same session cookie.
                return Collections.singletonMap("Set-Cookie", Collections.singletonList("SESSION=1; path=/"));//NOI18N
            }//end of getHeaderFields

            @Override
            public int getResponseCode()
            {
                // 404 when neither a served page nor a file exists.
                return null == page() ? HTTP_NOT_FOUND : HTTP_OK;
            }//end of getResponseCode

            @Override
            public OutputStream getOutputStream()
            {
                // Posted form data is discarded; only the method and URL select the answer.
                return new ByteArrayOutputStream();
            }//end of getOutputStream

            @Override
            public InputStream getInputStream() throws IOException
            {
                byte[] page = page();
                // Like a real HttpURLConnection on a 404.
                if (null == page)
                    throw new FileNotFoundException(url.toString());
                return new ByteArrayInputStream(page);
            }//end of getInputStream

            private byte[] page()
            {
                // method is HttpURLConnection's field, "GET" unless set. A post is looked up as
                // "POST " plus the URL.
                byte[] res = PAGES.get(("POST".equals(method) ? "POST " : "") + url);//NOI18N
                // Only URLs without a query fall back to files, since a query cannot name a file.
                if (null == res && null == url.getQuery())
                {
                    try
                    {
                        // getPath starts with '/', so a URL with host "h" and path "/a/b.csv"
                        // reads sites/h/a/b.csv.
                        res = file(url.getHost() + url.getPath());
                    }//end of try
                    catch (IOException e)
                    {
                        //not found
                    }//end of catch
                }//end of if
                return res;
            }//end of page
        };
    }//end of openConnection

}//end of Sites
