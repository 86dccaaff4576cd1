/*
 * Pick-style source for Arizona Pick 3: three numbers from 0 to 9, drawn every day and dated by
 * year, month and day. download builds a LotteryUsaReader for "arizona" and "pick-3", opens the
 * address that reader reports, reads the draws, and closes the stream before returning them.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.AbstractWinningNumbersSource;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AZ_Pick3Source extends PickXWinningNumbersSource {

    private static final String URL = "http://locations.arizonalottery.com/Controls/Games/Pick3/ViewNumberHistory.aspx"; // NOI18N

    public AZ_Pick3Source() {

        super("_usa/AZ_pick3", "Pick 3", "Arizona, USA"); // NOI18N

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
        // The every-day constant is taken straight from AbstractWinningNumbersSource.
        return AbstractWinningNumbersSource.ALL_WEEK;

    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "arizona", "pick-3"); // NOI18N
        InputStream input = openURL(reader.getURL());
        List<Draw> res = reader.download(input);
        input.close();
        return res;

    }
}
