/*
 * Describes a five-number game with numbers from 1 to 43, no bonus numbers and a draw every day of
 * the week. It fetches the whole history from the single pennsylvania cash-5 feed through
 * LotteryUsaReader.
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

public class PA_Cash5 extends JackpotWinningNumbersSource {

    public PA_Cash5() {
        super("_usa/PA_cash5", "Cash 5","Pennsylvania, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 43;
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
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "pennsylvania", "cash-5");
        // Only one feed is read, so no draw index is set on the reader, and the stream is closed
        // once the reader has parsed it.
        InputStream input = openURL(reader.getURL());
        List<Draw> res = reader.download(input);
        input.close();
        return res;
    }
}
