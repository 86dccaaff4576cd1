/*
 * Describes a four-digit game whose digits go up to 9, drawn on the inherited TWICE_A_DAY
 * schedule. It downloads the history by reading the midday-pick-4 and pick-4 feeds in turn through
 * LotteryUsaReader.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PA_Pick4 extends PickXWinningNumbersSource {

    public PA_Pick4() {
        super("_usa/PA_big4", "Pick 4","Pennsylvania, USA");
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
        return TWICE_A_DAY;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // Draw index 0 tags the results from the midday feed, and the second reader sets 1, which
        // keeps the two draws of a single date apart.
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "pennsylvania", "midday-pick-4");
        reader.setDrawIndex((short)0);
        // 12000 is only a starting capacity for the combined list of both feeds.
        List<Draw> res = new ArrayList<Draw>(12000);
        InputStream input = openURL(reader.getURL());
        res.addAll(reader.download(input));
        input.close();

        reader = new LotteryUsaReader(taskAccessor, "pennsylvania", "pick-4");
        reader.setDrawIndex((short)1);
        input = openURL(reader.getURL());
        res.addAll(reader.download(input));
        input.close();
        return res;
    }

}
