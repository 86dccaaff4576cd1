/*
 * Describes a six-number game with no bonus, numbers up to 47 and Monday, Thursday and Saturday
 * draws, to the JackpotWinningNumbersSource base. download fetches the history through a
 * LotteryUsaReader for the "georgia" region and the "jumbo-bucks-lotto" game, which reports its
 * own address and then parses the opened stream.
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

public class GA_JumboBucksSource extends JackpotWinningNumbersSource {

    public GA_JumboBucksSource() {
        super("_usa/GA_jumbobucks", "Jumbo Bucks", "Georgia, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 47;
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
        return new DayOfWeek[] {DayOfWeek.Mon, DayOfWeek.Thu, DayOfWeek.Sat};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "georgia", "jumbo-bucks-lotto");
        InputStream input = openURL(reader.getURL());
        List<Draw> res = reader.download(input);
        // The stream is closed only after download returns; an exception in download propagates
        // without reaching this line.
        input.close();
        return res;
    }
    
}
