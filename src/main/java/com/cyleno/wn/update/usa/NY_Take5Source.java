/*
 * Supplies New York's five-number game to the jackpot base (numbers up to 39, no bonus) on the
 * ALL_WEEK schedule. download reads the new-york/take-5 feed through a LotteryUsaReader whose
 * field and draw indexes keep their defaults, and returns the parsed draws.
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

public class NY_Take5Source extends JackpotWinningNumbersSource {
    public NY_Take5Source() {
        // The identifier "_usa/NY_takefive" differs from the take-5 slug used in download, so the
        // two strings are not interchangeable.
        super("_usa/NY_takefive","Take Five","New York, USA");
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
        LotteryUsaReader reader=new LotteryUsaReader(taskAccessor,"new-york","take-5");

        InputStream input=openURL(reader.getURL());

        return reader.download(input);
    }
}
