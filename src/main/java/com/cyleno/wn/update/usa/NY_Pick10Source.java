/*
 * Supplies New York's ten-pick game to the jackpot base: twenty numbers drawn from up to 80, with
 * no bonus, on the ALL_WEEK schedule. download parses the new-york/pick-10 feed through a
 * LotteryUsaReader, with no field or draw index set, and returns the draws as parsed.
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

public class NY_Pick10Source extends JackpotWinningNumbersSource {
    public NY_Pick10Source() {
        super("_usa/NY_pick10","Pick 10","New York, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 80;
    }

    @Override
    protected int getMainNumberCount() {
        // Each draw holds twenty values, the largest main count among these sources.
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
        return ALL_WEEK;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        LotteryUsaReader reader=new LotteryUsaReader(taskAccessor,"new-york","pick-10");

        InputStream input=openURL(reader.getURL());

        return reader.download(input);
    }
}
