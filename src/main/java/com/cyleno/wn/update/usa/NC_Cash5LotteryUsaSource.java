/*
 * Describes North Carolina's Cash 5 game, five numbers up to 43 with no bonus, drawn every day,
 * and downloads it from the lottery-USA yearly page. The shared LotteryUsaReader supplies both the
 * address and the HTML-to-line parsing, so this class only chooses the state and game names.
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

public class NC_Cash5LotteryUsaSource extends JackpotWinningNumbersSource {

    public NC_Cash5LotteryUsaSource() {
        super("_usa/NC_cash5", "Carolina Cash 5", "North Carolina, USA");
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
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return ALL_WEEK;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // No draw index is set here. The Illinois sources set one because they merge two draws per
        // day into one list.
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "north-carolina", "cash-5");
        InputStream input = openURL(reader.getURL());
        return reader.download(input);
    }
}
