/*
 * Describes the same New Jersey five-number game (up to 45, no bonus, ALL_WEEK) but loads its
 * history from a fixed data file rather than a LotteryUsaReader feed. download configures a
 * DefaultCalendarDateReader for year-month-day dates with main numbers starting at field 4. It
 * then parses the opened stream.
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

public class NJ_Cash5Source extends JackpotWinningNumbersSource {
    /**
     * Fixed address of the data file that download opens.
     */
    private static final String URL="http://www.state.nj.us/lottery/data/cash5.dat";

    public NJ_Cash5Source() {
        super("_usa/NJ_cash5","Cash 5","New Jersey, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 45;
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
        DefaultCalendarDateReader reader=new DefaultCalendarDateReader(taskAccessor);
        // The array order tells the reader which date part each leading field holds: first year,
        // then month, then day.
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        // Main numbers are read from field 4 onward. Fields before it are not taken as numbers.
        reader.setFirstMainNumberFieldIndex(4);

        InputStream input=openURL(URL);

        return reader.download(input);
    }
}
