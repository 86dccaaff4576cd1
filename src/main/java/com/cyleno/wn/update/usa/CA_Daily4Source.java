/*
 * Pick-style source for California Daily 4: four numbers from 0 to 9, drawn every day and dated by
 * year, month and day. download uses a LotteryUsaReader for "california" and "daily-4", with a
 * bonus column set, and returns the draws it reads from the reader's address.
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

public class CA_Daily4Source extends PickXWinningNumbersSource {

    private static final String URL = "http://www.calottery.com/sitecore/content/Miscellaneous/download-numbers/?GameName=daily-4&Order=No"; //NOI18N

    public CA_Daily4Source() {
        super("_usa/CA_daily4", "Daily 4", "California, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 9;
    }

    @Override
    protected int getMainNumberCount() {
        return 4;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return ALL_WEEK; //which are supported ?
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "california", "daily-4"); //NOI18N
        // Tells the reader that bonus numbers start at field index 9 of each record.
        reader.setFirstBonusNumberFieldIndex(9);
        InputStream input = openURL(reader.getURL());
        return reader.download(input);
    }
}
