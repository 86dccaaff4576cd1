/*
 * Describes a five-number game with no bonus, numbers up to 39 and draws on every day of the week,
 * to the JackpotWinningNumbersSource base. download fetches the history through a LotteryUsaReader
 * for the "illinois" region and the "lucky-day-lotto-evening" game, opening the address that the
 * reader reports.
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

public class IL_LuckyDayLottoSource extends JackpotWinningNumbersSource {

    private static final String URL = "http://www.illinoislottery.com/subsections/History/Win"; //NOI18N

    public IL_LuckyDayLottoSource() {
        super("_usa/IL_luckydaylotto", "Lucky Day Lotto", "Illinois, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 39;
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
        // ALL_WEEK is a shared constant inherited from the base class.
        return ALL_WEEK;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // Only the feed named "lucky-day-lotto-evening" is read, and the address comes from
        // reader.getURL() rather than from the URL constant.
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "illinois", "lucky-day-lotto-evening");
        InputStream input = openURL(reader.getURL());
        List<Draw> res = reader.download(input);
        input.close();
        return res;
    }

}
