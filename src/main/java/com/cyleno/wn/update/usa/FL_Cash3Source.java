/*
 * Pick-style source for Florida Cash 3: three numbers from 0 to 9, dated by year, month and day,
 * using the twice-a-day draw-day set. download passes the opened stream to a Cash3FloridaReader,
 * which reads the date, the midday or evening marker and the numbers of each record.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FL_Cash3Source extends PickXWinningNumbersSource {

    // http://www.flalottery.com/exptkt/p3.htm
    private static final String URL = "http://www.flalottery.com/exptkt/p3.htm"; //NOI18N

    public FL_Cash3Source() {
        super("_usa/FL_cash3", "Cash 3", "Florida, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 9;
    }

    @Override
    protected int getMainNumberCount() {
        return 3;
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
        // This reader takes its number range and count from the shared draw configuration, not
        // from this class.
        Cash3FloridaReader reader = new Cash3FloridaReader(taskAccessor);
        InputStream inputStream = openURL(URL);
        return reader.download(inputStream);
    }
}
