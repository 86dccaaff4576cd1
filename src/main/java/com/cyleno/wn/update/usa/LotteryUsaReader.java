/*
 * Reads one year of results from a lottery-USA web page. The constructor builds the page address
 * from a state name and a game name and records where the date and the numbers sit in each row.
 * download flattens the HTML so that each table row becomes one line of space-separated fields,
 * then passes that text to the inherited line parser. Callers open getURL() themselves and pass
 * the resulting stream in.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.update.DefaultCalendarDateReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

public class LotteryUsaReader extends DefaultCalendarDateReader {

    private final String URL;

    public LotteryUsaReader(TaskAccessor accessor, String state, String lotteryName) {
        super(accessor);

        // The address is the site root, then the state and lottery name as path segments, then a
        // final year segment.
        URL = "https://www.lotteryusa.com/" + state + "/" + lotteryName + "/year";

        // Rows give the date as month, day, year, starting at field 1. The main numbers start at
        // field 4, which matches the row text that download produces.
        setDateFieldOrder(new int[]{Calendar.MONTH, Calendar.DATE, Calendar.YEAR});
        setFirstDateFieldIndex(1);
        setFirstMainNumberFieldIndex(4);
    }

    public String getURL() {
        return URL;
    }

    @Override
    public List<Draw> download(InputStream input) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        String line;
        try {
            // A cancel request ends the loop early, and the partial page read so far is still
            // parsed. Lines are appended with no separator between them.
            while ((line = reader.readLine()) != null && !taskAccessor.isCancelRequested()) {
                sb.append(line);
            }
        } finally {
            reader.close();
        }

        String html = sb.toString();

        html = html.replaceAll("\n", " ");
        // The order of these passes matters. Row and cell tags must become line breaks and spaces
        // before the catch-all tag removal below deletes them.
        html = html.replaceAll("<tr[^>]*>", "\n");
        html = html.replaceAll("<TR[^>]*>", "\n");
        html = html.replaceAll("<td[^>]*>", " ");
        html = html.replaceAll("<TD[^>]*>", " ");
        html = html.replaceAll("<[^>]*>", "");
        html = html.replaceAll("&nbsp;?", " ");
        html = html.replaceAll(",", " ");
        // Non-breaking-space entities, with or without their semicolon, and commas become spaces.
        // This last pass replaces each pair of spaces in one sweep, so a run of three spaces
        // becomes two.
        html = html.replaceAll("  ", " ");

        input = new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8));
        return super.download(input);
    }
}
