/*
 * Downloads the Israeli 777 results and parses them with a DefaultCalendarDateReader; each draw
 * has 17 numbers from 1 to 70 and no bonus. The whole response is buffered, its rows are reversed
 * and then rejoined into one string, so the reader sees the last downloaded row first. One
 * callback expands two-digit years. Another gives a row draw index 1 when it repeats the date of
 * the row parsed just before it, and 0 otherwise.
 */
package com.cyleno.wn.update.other;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.openide.util.NbBundle;

/**
 * URL: https://www.pais.co.il/777/777_resultsDownload.aspx
 * Main numbers - 1 to 70
 */
public class IL_777 extends JackpotWinningNumbersSource {

    private static final String URL = "https://www.pais.co.il/777/777_resultsDownload.aspx";

    public IL_777() {
        super("_other/IL_777", "777", NbBundle.getMessage(IL_777.class, "ISRAEL"));
    }

    @Override
    protected int getMaxNumber() {
        return 70;
    }

    @Override
    protected int getMainNumberCount() {
        return 17;
    }

    @Override
    protected int getBonusNumberCount() {
        return 0;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return TWICE_A_DAY;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // Every row must be read before the rows can be reversed; 9000 is only the initial
        // capacity.
        ArrayList<String> lines = new ArrayList<String>(9000);
        BufferedReader contentReader = new BufferedReader(new InputStreamReader(openURL(URL)));
        String newLine = System.getProperty("line.separator");
        String line;
        try {
            // A cancellation request ends reading early, and the rows read so far are still
            // parsed.
            while (null != (line = contentReader.readLine()) && !taskAccessor.isCancelRequested()) {
                lines.add(line);
            }
        } finally {
            contentReader.close();
        }

        // Reverse the line order before parsing.
        Collections.reverse(lines);
        // Sized at a guessed 200 characters per row.
        StringBuffer content = new StringBuffer(200 * lines.size());
        for (String reversedLine : lines) {
            content.append(reversedLine);
            content.append(newLine);
        }

        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setSplitLineProcessor(new DefaultCalendarDateReader.SplitLineProcessor() {

            @Override
            public String[] processSplitLine(String[] splitInputLine) {
                // Rows with fewer than three fields have no year and are answered with null.
                if (splitInputLine.length < 3) {
                    return null;
                }
                try {
                    // The year is field 2 because the date starts at field 0. A year below 50,
                    // such as "23", becomes "2023", and a year that is not a number is left as it
                    // is.
                    int year = Integer.parseInt(splitInputLine[2]);
                    // Amend year.
                    if (year < 50) {
                        splitInputLine[2] = "20" + splitInputLine[2];
                    }
                } catch (NumberFormatException e) {
                }
                return splitInputLine;
            }
        });

        reader.setDrawIndexParser(new DefaultCalendarDateReader.DrawIndexParser() {

            // Date of the previously parsed row, null before the first row; a new parser is
            // created on each download call.
            private String prevDay;
            private String prevMonth;
            private String prevYear;

            @Override
            public short toDrawIndex(String[] splitLine) {
                short res = -1;
                if (splitLine.length < 3) {
                    return res;
                }
                if (null == prevDay) {
                    prevDay = splitLine[0];
                    prevMonth = splitLine[1];
                    prevYear = splitLine[2];
                    return 0;
                }
                // All three fields must match exactly as strings. Rows dated 12,5,2023 then
                // 12,5,2023 then 13,5,2023 get 0, 1, 0.
                if (prevDay.equals(splitLine[0]) && prevMonth.equals(splitLine[1]) && prevYear.equals(splitLine[2])) {
                    res = 1;
                } else {
                    res = 0;
                }

                prevDay = splitLine[0];
                prevMonth = splitLine[1];
                prevYear = splitLine[2];

                return res;
            }
        });

        // Main numbers start at field 4, so the 17 numbers occupy fields 4 to 20.
        reader.setFirstDateFieldIndex(0);
        reader.setDateFieldOrder(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});
        reader.setFirstMainNumberFieldIndex(4);
        reader.setStripQuotes(true);
        return reader.download(new BufferedReader(new StringReader(content.toString())));
    }
}
