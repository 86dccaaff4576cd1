/*
 * Describes the multi-state Pick 3 game, three numbers up to 9 drawn twice a day, and fetches its
 * history from one download address. download reads that address twice, each time with a
 * separately configured reader. The first reader gets required line token "Day" and draw index 0.
 * The second gets "Evening" and draw index 1. Both results go into one list, with the day draws
 * first.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MultiStatePick3Source extends PickXWinningNumbersSource {

    private static final String URL = "http://www.vtlottery.com/winners/start-download.aspx?gameID=3";

    public MultiStatePick3Source() {
        super("_usa/MULTISTATE_pick3", "Pick 3", "multi-state, USA");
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
        ArrayList<Draw> res = new ArrayList<>();

        // first draw (day)
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // Main numbers start at field 5 in both passes. The date keeps the reader's default
        // position and order.
        reader.setFirstMainNumberFieldIndex(5);
        reader.setDrawIndex((short) 0);
        reader.setRequiredLineToken("Day");
        // The same file is requested again for the second pass because each reader consumes its
        // own stream.
        InputStream input = openURL(URL);
        res.addAll(reader.download(input));
        input.close();

        // second draw (evening)
        reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setFirstMainNumberFieldIndex(5);
        reader.setDrawIndex((short) 1);
        reader.setRequiredLineToken("Evening");
        input = openURL(URL);
        res.addAll(reader.download(input));
        input.close();

        return res;
    }
}
