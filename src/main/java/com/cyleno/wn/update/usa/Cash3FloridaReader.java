/*
 * Turns the line-oriented HTML stream of Florida Cash 3 results into sorted, validated Draw
 * objects. Each record is a month/day/year line, then a line with M or E, then one line per main
 * number, with one skipped line between numbers. The number range and the counts come from the
 * configuration returned by WinningNumbersImpl when download starts. Reading ends at end of input
 * or on a cancel request, and each accepted draw sends a progress message.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawFactory;
import com.cyleno.core.api.wn.DrawSorter;
import com.cyleno.core.api.wn.DrawValidator;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.HtmlReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

final class Cash3FloridaReader {

    private final TaskAccessor taskAccessor;

    public Cash3FloridaReader(TaskAccessor taskAccessor) {
        this.taskAccessor = taskAccessor;
    }

    public List<Draw> download(InputStream input) throws IOException {
        WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        DrawSorter sorter = wn.getDrawSorter();
        DrawValidator validator = wn.getDrawValidator();
        DrawFactory factory = wn.getDrawFactory();
        TicketConfig config = wn.getDrawConfig();
        int minNumber = config.getMinNumber();
        int maxNumber = config.getMaxNumber();
        ArrayList<Draw> res = new ArrayList<Draw>(6000);
        HtmlReader reader = new HtmlReader(new BufferedReader(new InputStreamReader(input)));

        String line;
        try {
            while ((line = reader.readLine(taskAccessor)) != null && !taskAccessor.isCancelRequested()) {
                // Splitting on slash, semicolon or whitespace turns "03/15/09;" into 03, 15, 09;
                // lines with fewer than three fields are not dates and are skipped.
                String[] split = line.split("/|;|\\s+"); //NOI18N
                if (null == split || split.length < 3) {
                    continue;
                }
                // parse date
                int year = parseInt(split, 2, 0, 99);
                // Year text that is not a number from 0 to 99 comes back as -1, and the line is
                // skipped.
                if (year < 0) {
                    continue;
                }
                // Two-digit years pivot at 50: 09 becomes 2009, 49 becomes 2049, 50 becomes 1950.
                if (year < 50) {
                    year = year + 2000;
                } else {
                    year = year + 1900;
                }
                int month = parseInt(split, 0, 1, 12);
                if (month < 0) {
                    continue;
                }
                int day = parseInt(split, 1, 1, 31);
                if (day < 0) {
                    continue;
                }

                // The index stays 99 when the marker line is neither M nor E.
                short drawIndex = 99;
                {
                    String eveningOrMidday = reader.readLine(taskAccessor);
                    if (null == eveningOrMidday) {
                        continue;
                    }
                    // Semicolons are stripped so that "M;" matches; M maps to index 0 and E to
                    // index 1.
                    eveningOrMidday = eveningOrMidday.replaceAll(";", ""); // NOI18N
                    if ("M".equals(eveningOrMidday)) { // NOI18N
                        drawIndex = 0;
                    } else if ("E".equals(eveningOrMidday)) { // NOI18N
                        drawIndex = 1;
                    }
                }
                DrawDate date = null;
                try {
                    // clear resets the time fields to zero, so only the date remains; month-1
                    // converts to Calendar's zero-based months.
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.DAY_OF_MONTH, day);
                    c.set(Calendar.MONTH, month-1);
                    date = DrawDate.create(wn, c.getTime(), drawIndex);
                } catch (IllegalArgumentException ex) {
                    // An IllegalArgumentException while building the date drops this record.
                    continue;
                }
                int[] mainNumbers = new int[config.getMainNumberCount()];
                Arrays.fill(mainNumbers, -1); // a number not read leaves the draw invalid
                // Reading stops early at end of input or at a value outside minNumber..maxNumber,
                // which leaves the remaining slots at -1.
                for (int i = 0; i < mainNumbers.length; i++) {
                    line = reader.readLine(taskAccessor);
                    if (null == line) {
                        break;
                    }
                    // Only the text before the first comma is parsed, so "7," yields 7.
                    split = line.split(","); //NOI18N
                    int num = parseInt(split, 0, minNumber, maxNumber);
                    if (num < 0) {
                        break;
                    }
                    mainNumbers[i] = num;
                    // A separator line follows every number but the last, so three numbers take
                    // five lines.
                    if (i < mainNumbers.length - 1) {
                        reader.readLine(taskAccessor); // ignore ...
                    }
                }
                // bonus numbers
                int[] bonusNumbers = new int[config.getBonusNumberCount()];
                // The bonus array holds zeros of the configured length; the draw is sorted first,
                // and only draws that pass validation are kept.
                Draw d = factory.createDraw(date, mainNumbers, bonusNumbers);
                d = sorter.sort(d);
                if (validator.isValid(d)) {
                    res.add(d);
                    taskAccessor.progress(NbBundle.getMessage(FloridaReader.class, "Lbl_DOWNLOADING", res.size())); //NOI18N
                }
            }
        } finally {
            reader.close();
        }
        return res;
    }

    /**
     * Returns -1 for a position outside the array, non-numeric text, or a value outside min..max;
     * -1 stays distinct only while min is not negative.
     */
    private int parseInt(String[] fields, int pos, int min, int max) {
        if (pos >= fields.length || pos < 0) {
            return -1;
        }
        String value = fields[pos];
        int res = -1;
        try {
            res = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
        if (res < min || res > max) {
            res = -1;
        }
        return res;
    }
}
