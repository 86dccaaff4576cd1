/*
 * Describes a six-number game with no bonus, numbers up to 52 and Monday, Thursday and Saturday
 * draws, to the JackpotWinningNumbersSource base. download fetches the history through a
 * LotteryUsaReader for the "illinois" region and the "lotto" game. The address is taken from
 * reader.getURL() rather than from the URL constant.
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

public class IL_LottoSource extends JackpotWinningNumbersSource {

    private static final String URL = "http://www.illinoislottery.com/subsections/History/Win"; //NOI18N

    public IL_LottoSource() {
        super("_usa/IL_lotto", "Lotto", "Illinois, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 52;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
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
        return new DayOfWeek[] { DayOfWeek.Mon, DayOfWeek.Thu, DayOfWeek.Sat };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "illinois", "lotto");
        // The same reader both supplies the address and parses the stream, so the region and game
        // arguments decide what is fetched.
        InputStream input = openURL(reader.getURL());
        List<Draw> res = reader.download(input);
        // The stream is closed after parsing; an exception from download propagates before this
        // line runs.
        input.close();
        return res;
    }
    
}
