/*
 * Powerball-style source for Florida Cash4Life: five main numbers up to 60 plus one bonus number
 * up to 4, drawn Monday and Thursday and dated by year, month and day. download opens the history
 * page and returns the list a FloridaReader parses from it.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FL_Cash4LifeSource extends PowerballWinningNumbersSource {

    // http://www.flalottery.com/exptkt/c4l.htm
    private static final String URL = "http://www.flalottery.com/exptkt/c4l.htm"; //NOI18N

    public FL_Cash4LifeSource() {
        super("_usa/FL_cash4life", "Cash4Life", "Florida, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 60;
    }

    @Override
    protected int getMainNumberCount() {
        return 5;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[]{DayOfWeek.Mon, DayOfWeek.Thu};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // FloridaReader receives only the TaskAccessor; nothing about this game's layout is passed
        // to it here.
        FloridaReader reader = new FloridaReader(taskAccessor);
        InputStream inputStream = openURL(URL);
        return reader.download(inputStream);
    }

    /**
     * The bonus number has its own upper limit, 4, separate from the main limit of 60.
     */
    @Override
    protected int getMaxBonus() {
        return 4;
    }
}
