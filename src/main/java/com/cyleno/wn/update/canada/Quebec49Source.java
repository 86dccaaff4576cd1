/*
 * Downloads a six-from-49 game with one bonus number by reading an HTML results page instead of a
 * CSV file. A line that parses as a year, month and day starts a draw, and each following line
 * holds one main number. The bonus appears in parentheses on a number line. Ranges and counts come
 * from the shared WinningNumbersImpl ticket configuration, and each assembled draw is sorted and
 * validated before it is kept.
 */
package com.cyleno.wn.update.canada;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawFactory;
import com.cyleno.core.api.wn.DrawSorter;
import com.cyleno.core.api.wn.DrawValidator;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.HtmlReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

/**
 * Imports data from quebec 49 site
 */
public class Quebec49Source extends JackpotWinningNumbersSource {

    private static final String URL = "http://diffusion.loto-quebec.com/sw3/res/asp/hr_5_AN.asp";

    public Quebec49Source() {
        super("_canada/CA_quebec49", "Quebec 49", NbBundle.getMessage(Quebec49Source.class, "CANADA"));
    }

    @Override
    protected int getMaxNumber() {
        return 49;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[] { DayOfWeek.Wed, DayOfWeek.Sat };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // Factory, sorter, validator and config all come from the same WinningNumbersImpl
        // instance, so parsing follows that configuration rather than this class's getMaxNumber or
        // getMainNumberCount.
        WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        DrawSorter sorter = wn.getDrawSorter();
        DrawValidator validator = wn.getDrawValidator();
        DrawFactory factory = wn.getDrawFactory();
        TicketConfig config = wn.getDrawConfig();

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        final int minNumber = config.getMinNumber();
        final int maxNumber = config.getMaxNumber();

        ArrayList<Draw> res = new ArrayList<>(6000);
        HtmlReader reader = new HtmlReader(new BufferedReader(new InputStreamReader(openURL(URL))));

        String line;
        try {
            // Stops at end of input or once cancellation is requested, and the draws collected so
            // far are still returned.
            while (null != (line = reader.readLine(taskAccessor)) && !taskAccessor.isCancelRequested()) {
                // parse the line and build the draw
                String[] split = line.split("/|;|\\s+|-");
                // Date lines split on slash, semicolon, whitespace or dash into year, month and
                // day fields. Lines with fewer than three fields are skipped.
                if (null == split || split.length < 3)
                    continue;

                // parse the year
                final int year = parseInt(split, 0, 1900, currentYear);
                // The year must lie between 1900 and the current year, which filters out most
                // non-date lines. Month and day are left for the non-lenient calendar below to
                // reject.
                if (year < 0)
                    continue;
                // parse the month
                final int month = parseInt(split, 1, 1, 12);
                // parse the day
                final int day = parseInt(split, 2, 1, 31);
                // create date
                DrawDate date = null;
                try {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    // In non-lenient mode getTime throws IllegalArgumentException for an
                    // impossible date, such as day 31 in a 30-day month or a month that parseInt
                    // returned as -1. The catch turns that into skipping the line, and clear()
                    // beforehand zeroes the time fields.
                    c.setLenient(false);
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.DAY_OF_MONTH, day);
                    c.set(Calendar.MONTH, month - 1);
                    date = DrawDate.create(wn, c.getTime(), (short) 0);
                } catch (IllegalArgumentException ex) {
                    // bad date
                    continue;
                }

                int bonus = -1;
                // now parse each and every line with number
                int[] mainNumbers = new int[config.getMainNumberCount()];
                for (int i = 0; i < mainNumbers.length; ++i) {
                    // reading a next line is mandatory
                    line = reader.readLine(taskAccessor);
                    if (null == line)
                        break;
                    // take a line and parse main number, remember that bonus in last row only
                    // 35 (35)
                    split = line.split("\\(|\\)|\\s+");
                    // For "35 (35)" the split gives ["35", "", "35"]: field 0 is the main number,
                    // and with three fields field 2 is the bonus. A missing line or bad number
                    // ends the loop early, leaving the remaining entries 0 for the validator to
                    // judge.
                    final int num = parseInt(split, 0, minNumber, maxNumber);
                    if (num < 0)
                        break;
                    mainNumbers[i] = num;
                    if (split.length == 3) {
                        bonus = parseInt(split, 2, minNumber, maxNumber);
                    }
                }

                // skip lines parsed already
                for (int i = 0; i < 6 - mainNumbers.length; ++i) {
                    // reading a next line is mandatory
                    line = reader.readLine(taskAccessor);
                    // The enclosing loop consumes whatever is left of six number lines when the
                    // configuration has fewer main numbers. With six it runs zero times.
                    if (null == line)
                        break;
                    // take a line and parse main number, remember that bonus
                    // in last row only
                    if (i == 5) {
                        // 35 (35)
                        split = line.split("\\(|\\)|\\s+");
                        if (split.length == 3) {
                            bonus = parseInt(split, 2, minNumber, maxNumber);
                        }
                    }
                }
                int[] bonusNumbers = new int[config.getBonusNumberCount()];
                // When a bonus is expected, a draw whose bonus was missing or out of range is
                // dropped. Only the first bonus slot is filled.
                if (bonusNumbers.length > 0) {
                    if (bonus < 0)
                        continue;
                    bonusNumbers[0] = bonus;
                }

                // finally create draw
                Draw d = factory.createDraw(date, mainNumbers, bonusNumbers);
                // sort numbers in draw
                d = sorter.sort(d);
                // check that the incoming entry is valid
                if (validator.isValid(d)) {
                    // register draw
                    res.add(d);
                    taskAccessor.progress(NbBundle.getMessage(Quebec49Source.class, "Progress_DOWNLOADING", res.size()));
                }
            }
        } finally {
            reader.close();
        }
        return res;
    }

    /**
     * Returns fields[pos] as an int within [min, max], or -1 when pos is outside the array, the
     * text is not a number or the value is out of range. For example, a month field "13" checked
     * against 1 to 12 gives -1.
     */
    private int parseInt(String[] fields, int pos, int min, int max) {
        if (pos >= fields.length || pos < 0)
            return -1;
        final String value = fields[pos];
        int res = -1;
        try {
            res = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // bad value
        }
        if (res < min || res > max) {
            res = -1;
        }
        return res;
    }
}
