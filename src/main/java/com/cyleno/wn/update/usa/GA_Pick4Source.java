/*
 * Describes a four-digit pick game, digits up to 9 and drawn on the inherited THRICE_A_DAY
 * schedule, to the PickXWinningNumbersSource base. download fetches three feeds one after another,
 * each through a new LotteryUsaReader set to its own draw index, and appends their draws to a
 * single list in fetch order.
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

public class GA_Pick4Source extends PickXWinningNumbersSource {

    public GA_Pick4Source() {
        super("_usa/GA_cash4", "Cash 4", "Georgia, USA"); //NOI18N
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
        return THRICE_A_DAY;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "georgia", "midday-4");
        // The indices given in fetch order are 0, 2 and 1, so the evening feed, fetched last, gets
        // index 1.
        reader.setDrawIndex((short)0);
        List<Draw> res = new ArrayList<Draw>();
        InputStream input = openURL(reader.getURL());
        res.addAll(reader.download(input));
        input.close();
        // Each feed has its own reader, so the game name and draw index of one feed never apply to
        // another.
        reader = new LotteryUsaReader(taskAccessor, "georgia", "cash-4");
        reader.setDrawIndex((short)2);
        input = openURL(reader.getURL());
        res.addAll(reader.download(input));
        input.close();
        reader = new LotteryUsaReader(taskAccessor, "georgia", "cash-4-evening");
        reader.setDrawIndex((short)1);
        input = openURL(reader.getURL());
        res.addAll(reader.download(input));
        input.close();
        // The list is not sorted or merged by date, and a failure in a later feed propagates and
        // drops the earlier results.
        return res;
    }
    
}
