/*
 * Pick-style source for California Daily 3: three numbers from 0 to 9, dated by year, month and
 * day, using the twice-a-day draw-day set. download reads through a LotteryUsaReader for
 * "california" and "daily-3", after setting a draw index on it.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

public class CA_Daily3Source extends PickXWinningNumbersSource {

    private static final String URL = "http://www.calottery.com/sitecore/content/Miscellaneous/download-numbers/?GameName=daily-3&Order=No"; //NOI18N

    public CA_Daily3Source() {
        super("_usa/CA_daily3", "Daily 3", "California, USA"); //NOI18N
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
        return TWICE_A_DAY; //which are supported ?
    }
    private static final Date FIRST_MIDDAY_DRAW_DATE = new Date(102, 10, 4);

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "california", "daily-3"); //NOI18N

        // Sets draw index 1 on the reader before download; in Cash3FloridaReader, index 1 is given
        // to draws marked E and index 0 to those marked M.
        reader.setDrawIndex((short) 1);

        InputStream input = openURL(reader.getURL());
        return reader.download(input);
    }
}
