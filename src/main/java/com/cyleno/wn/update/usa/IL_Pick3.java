/*
 * Describes the Illinois Pick 3 game for the shared pick-X source base: three main numbers up to
 * 9, dated by year, month and day, drawn twice a day. download reads two lottery-USA yearly pages,
 * one for each daily draw, and joins their draws into one list.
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

public class IL_Pick3 extends PickXWinningNumbersSource {
    private static final String URL = "http://www.illinoislottery.com/subsections/History/Win";

    public IL_Pick3() {
        super("_usa/IL_pick3", "Pick 3", "Illinois, USA");
    }

    @Override
    protected int getMainNumberCount() {
        return 3;
    }

    @Override
    protected int getMaxNumber() {
        return 9;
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
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "illinois", "daily-3");
        // Draw index 1 tags rows from the daily-3 page. The midday-3 page below uses index 0, so
        // the two draws of the same date stay distinct.
        reader.setDrawIndex((short) 1);
        InputStream input = openURL(reader.getURL());
        // The list returned here later receives the midday draws through addAll, so this method
        // relies on the reader returning a list that can be added to.
        List<Draw> res = reader.download(input);
        input.close();

        reader = new LotteryUsaReader(taskAccessor, "illinois", "midday-3");
        reader.setDrawIndex((short) 0);
        input = openURL(reader.getURL());
        // Midday draws are appended after the daily ones. The result is therefore grouped by draw
        // and not ordered by date.
        res.addAll(reader.download(input));
        input.close();

        return res;
    }
}
