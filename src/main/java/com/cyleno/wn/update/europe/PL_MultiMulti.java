/*
 * Describes a game of twenty numbers from 1 to 80 drawn twice a day, and builds its history from
 * four published spreadsheet pages. For each page, an HtmlReader flattens the table rows into text
 * lines held in memory. A DefaultCalendarDateReader then parses that text with one DateParser
 * acting as line processor, date parser and draw index parser. DateParser takes the year and month
 * from heading lines as it goes, so it relies on seeing the lines in page order. The results of
 * all pages are appended to one list in the order URL1 to URL4.
 */
package com.cyleno.wn.update.europe;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.HtmlReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PL_MultiMulti extends JackpotWinningNumbersSource {

    private static final String URL1 = "https://docs.google.com/spreadsheet/pub?key=0AhqFNdTrtj6udGU5OEc2dmxCQko5X0Vtamh4RDgzcFE&gid=8";
    private static final String URL2 = "https://docs.google.com/spreadsheet/pub?key=0AhqFNdTrtj6udGU5OEc2dmxCQko5X0Vtamh4RDgzcFE&gid=5";
    private static final String URL3 = "https://docs.google.com/spreadsheet/pub?key=0AhqFNdTrtj6udGU5OEc2dmxCQko5X0Vtamh4RDgzcFE&gid=0";
    private static final String URL4 = "https://docs.google.com/spreadsheet/pub?key=0AhqFNdTrtj6udGU5OEc2dmxCQko5X0Vtamh4RDgzcFE&gid=11";

    public PL_MultiMulti() {
        super("_europe/PL_multimulti", "Multi Multi", "Poland");
    }

    @Override
    protected int getMaxNumber() {
        return 80;
    }

    @Override
    protected int getMainNumberCount() {
        return 20;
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
        // Two entries per weekday, matching the draw indices 0 and 1 that DateParser.toDrawIndex
        // returns.
        return new DayOfWeek[]{DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Wed, DayOfWeek.Wed,
                DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sun,
                DayOfWeek.Sun};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // 5000 is only an initial capacity; the list grows as the pages add draws.
        ArrayList<Draw> res = new ArrayList<Draw>(5000);

        download(URL1, taskAccessor, res);
        download(URL2, taskAccessor, res);
        download(URL3, taskAccessor, res);
        download(URL4, taskAccessor, res);

        return res;
    }

    private void download(String url, TaskAccessor taskAccessor, List<Draw> draws) throws IOException {
        // Once cancellation is requested, the remaining pages are skipped and the caller receives
        // the draws gathered so far.
        if (taskAccessor.isCancelRequested()) {
            return;
        }

        String line;
        StringBuilder buffer = new StringBuilder();
        final HtmlReader htmlReader = new HtmlReader(new BufferedReader(new InputStreamReader(openURL(url))));
        // Row ends become line breaks and cell delimiters become spaces, so each table row turns
        // into one line of text.
        htmlReader.setTranslateTableRows2NewLines(true);
        htmlReader.setTranslateTableDelimiter2SpaceChar(true);
        try {
            // The whole page is buffered before parsing. If cancellation stops the reading early,
            // the partial buffer is still parsed below.
            while ((line = htmlReader.readLine(taskAccessor)) != null && !taskAccessor.isCancelRequested()) {
                buffer.append(line);
                buffer.append("\n");
            }
        } finally {
            htmlReader.close();
        }

        // A fresh DateParser for each page means year, month and the previous id never carry over
        // from the sheet before.
        final DateParser parser = new DateParser();
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // Field 1 holds the day of month, and the twenty numbers start at field 2.
        reader.setFirstMainNumberFieldIndex(2);
        reader.setDrawIndexParser(parser);
        reader.setLineProcessor(parser);
        reader.setDateParser(parser);

        final StringReader sr = new StringReader(buffer.toString());
        draws.addAll(reader.download(new BufferedReader(sr)));
    }

    /**
     * Tracks year and month from the sheet's heading lines and builds draw dates from the day field.
     */
    private static class DateParser implements DefaultCalendarDateReader.DrawIndexParser,
            DefaultCalendarDateReader.DateParser, DefaultCalendarDateReader.LineProcessor {

        /**
         * Holds field 1 of the last row seen, which is how a second draw on the same day is
         * recognised.
         */
        private String previousDrawId;
        /**
         * Stays -1 until a heading with a year is parsed, and the month-advance branch of
         * processLine is skipped until then.
         */
        private int currentYear = -1;
        /**
         * Zero-based Calendar month, reset to 0 at each JANUARY heading.
         */
        private int currentMonth;
        /**
         * Gates toDate. Headings for years from 2011 on set it, and a row of unexpected width
         * clears it.
         */
        private boolean validDate = false;
        private static final String JANUARY = "IANUARIE";

        public short toDrawIndex(String[] splitLine) {
            if (splitLine.length < 2) {
                return -1;
            }
            // The id is the same field 1 that toDate reads as the day of month. Two consecutive
            // rows for day 14 therefore give indices 0 and then 1, and a third such row would also
            // give 1.
            final String id = splitLine[1];
            // a repeated id marks the second draw of the same day
            if (id.equals(previousDrawId)) {
                previousDrawId = id;
                return 1;
            }
            previousDrawId = id;
            return 0;
        }

        public Date toDate(String[] splitLine) {
            if (!validDate) {
                return null;
            }
            // A row with fewer than 3 or more than 50 fields ends the run of dates. Later rows
            // yield no date until a heading sets validDate again.
            if (splitLine.length < 3 || splitLine.length > 50) {
                validDate = false;
                return null;
            }

            final Calendar c = Calendar.getInstance();
            // Clearing removes the current time of day, so the result is midnight of the parsed
            // date in the default time zone.
            c.clear();
            c.set(Calendar.YEAR, currentYear);
            c.set(Calendar.MONTH, currentMonth);
            // A negative day from parseInt drops only this row and leaves validDate set.
            int dayOfMonth = DefaultCalendarDateReader.parseInt(splitLine, 1, 1, 31);
            if (dayOfMonth < 0) {
                return null;
            }
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            return c.getTime();
        }

        public String processLine(String inputLine) {
            // Runs of whitespace shrink to one space, and the collapsed line is what the reader
            // goes on to parse.
            inputLine = inputLine.replaceAll("\\s+", " ");
            if (inputLine.contains(JANUARY)) {
                validDate = false;
                previousDrawId = null;
                currentMonth = 0;
                // Takes the text from the last JANUARY marker onward. For a heading ending in the
                // marker, a dot and 2012, the part after the first dot trims to 2012, which
                // becomes currentYear and, being at least 2011, enables dates.
                String text = inputLine.substring(inputLine.lastIndexOf(JANUARY));
                final int index = text.indexOf(".");
                if (index > 0) {
                    text = text.substring(index + 1);
                    text = text.trim();
                    try {
                        currentYear = Integer.parseInt(text);
                        if (currentYear >= 2011) {
                            validDate = true;
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            } else if (currentYear > 0 && inputLine.contains(String.valueOf(currentYear))) {
                // every further heading containing the year starts the next month
                currentMonth++;
                // Dates resume here at the next month heading, even after an unexpected row width
                // had turned them off.
                validDate = currentYear >= 2011;
            }

            return inputLine;
        }
    }
}
