/*
 * Defines New Jersey's three-digit game (digits capped at 9) on the twice-a-day schedule and
 * merges two feeds into one history. The midday-pick-3 feed is read first with draw index 0, then
 * the pick-3 feed with index 1, each through its own LotteryUsaReader. The combined list is
 * returned with the midday draws ahead of the others.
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

public class NJ_Pick3Source extends PickXWinningNumbersSource {
    private static final String URL="http://www.state.nj.us/lottery/data/pick6.dat";

    public NJ_Pick3Source() {
        super("_usa/NJ_pick3","Pick 3","New Jersey, USA");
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
        LotteryUsaReader reader=new LotteryUsaReader(taskAccessor,"new-jersey","midday-pick-3");
        reader.setDrawIndex((short)0);
        // This is an initial capacity only. The merged list is never sorted here, so draws keep
        // feed order.
        List<Draw> res=new ArrayList<Draw>(12000);

        InputStream input=openURL(reader.getURL());
        res.addAll(reader.download(input));
        input.close();

        // Replacing the reader is what changes slug and draw index. If this feed fails, the
        // IOException throws away the midday draws already added.
        reader=new LotteryUsaReader(taskAccessor,"new-jersey","pick-3");
        reader.setDrawIndex((short)1);
        input=openURL(reader.getURL());
        res.addAll(reader.download(input));
        input.close();

        return res;
	}
}
