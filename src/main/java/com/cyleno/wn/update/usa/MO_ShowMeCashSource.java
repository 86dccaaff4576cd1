/*
 * Describes Missouri's Show Me Cash game: five numbers up to 39, no bonus, drawn every day.
 * download fetches its history from one printout page using a calendar-date reader. The reader
 * reads day, month, year fields starting at field 0 and main numbers from field 4. A hook rewrites
 * the year field of each split line before that line is parsed.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

public class MO_ShowMeCashSource extends JackpotWinningNumbersSource {
    private static final String URL = "http://www.molottery.com/gameHistory.do?method=s5Printout&order=asc";

    public MO_ShowMeCashSource() {
        super("_usa/MO_showmecash", "Show Me Cash", "Missouri, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 39;
    }

    @Override
    protected int getMainNumberCount() {
        return 5;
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
        return ALL_WEEK;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setFirstDateFieldIndex(0);
        reader.setDateFieldOrder(new int[]{Calendar.DATE, Calendar.MONTH, Calendar.YEAR});
        reader.setFirstMainNumberFieldIndex(4);

        // expands two-digit years to four digits
        reader.setSplitLineProcessor(new DefaultCalendarDateReader.SplitLineProcessor() {
            @Override
            public String[] processSplitLine(String[] splitLine) {
                // Lines with fewer than three fields come back unchanged. With the date at field 0
                // in day, month, year order, field 2 is the year.
                if (splitLine.length > 2) {
                    // If the year field is not numeric, the NumberFormatException is swallowed and
                    // the field is left as it was.
                    try {
                        int year = Integer.parseInt(splitLine[2]);
                        // Worked numbers: 15 is below 90 and becomes 2015, while 97 becomes 1997.
                        if (year < 90)
                            year += 2000;
                        else
                            year += 1900;
                        splitLine[2] = String.valueOf(year);
                    } catch (NumberFormatException ex) {
                    }
                }
                return splitLine;
            }
        });

        InputStream input = openURL(URL);
        return reader.download(input);
    }
}
