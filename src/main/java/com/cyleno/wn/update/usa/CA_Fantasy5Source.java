/*
 * Describes California Fantasy 5: five main numbers up to 39, no bonus numbers, and a draw every
 * day, dated by year, month and day. Downloading opens the address reported by a LotteryUsaReader
 * keyed "california" and "fantasy-5" and returns the list that reader parses from it.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CA_Fantasy5Source extends JackpotWinningNumbersSource {

    private static final String URL = "http://www.calottery.com/sitecore/content/Miscellaneous/download-numbers/?GameName=fantasy-5&Order=No"; //NOI18N

    public CA_Fantasy5Source() {
        super("_usa/CA_fantasy5", "Fantasy 5", "California, USA"); //NOI18N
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
        // The address opened next comes from this reader's getURL for the two keys given here.
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "california", "fantasy-5"); //NOI18N
        InputStream input = openURL(reader.getURL());
        return reader.download(input);
    }
}
