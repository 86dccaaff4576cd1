/*
 * Describes Arizona The Pick: six main numbers up to 44, no bonus numbers, and draws on Wednesday
 * and Saturday, dated by year, month and day. download reads the history through a
 * LotteryUsaReader keyed "arizona" and "the-pick", closes the stream once the reader returns, and
 * hands back its list.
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

public class AZ_ThePickSource extends JackpotWinningNumbersSource {

    // http://locations.arizonalottery.com/controls/Games/ThePick/ViewNumberHistory.aspx
    private static final String URL = "http://locations.arizonalottery.com/controls/Games/ThePick/ViewNumberHistory.aspx"; //NOI18N

    public AZ_ThePickSource() {
        super("_usa/AZ_thepick", "The Pick", "Arizona, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 44;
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
        return new DayOfWeek[]{DayOfWeek.Wed, DayOfWeek.Sat};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // The state and game keys are the only game-specific input the reader gets here.
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "arizona", "the-pick"); //NOI18N
        InputStream input = openURL(reader.getURL());
        List<Draw> res = reader.download(input);
        input.close();
        return res;
    }
}
