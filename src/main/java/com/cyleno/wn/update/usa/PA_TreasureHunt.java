/*
 * Describes a five-number game drawn from 1 to 30 every day, without bonus numbers. It downloads
 * the full history from the single pennsylvania treasure-hunt feed.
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

public class PA_TreasureHunt extends JackpotWinningNumbersSource {

    public PA_TreasureHunt() {
        super("_usa/PA_treasurehunt", "Treasure Hunt","Pennsylvania, USA");
    }

    @Override
    protected int getMaxNumber() {
        // Together with getMinNumber, this bounds each main number to the range 1 through 30.
        return 30;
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
    protected int getMinNumber() {
        return 1;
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
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "pennsylvania", "treasure-hunt");
        // Only one feed is read, so unlike the twice-a-day sources no draw index is set.
        InputStream input = openURL(reader.getURL());
        List<Draw> res = reader.download(input);
        input.close();
        return res;
    }
}
