/*
 * Describes Florida Fantasy 5: five main numbers up to 36, no bonus numbers, and a draw every day
 * of the week, dated by year, month and day. download opens the history page and returns the draws
 * a FloridaReader parses from that stream.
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

public class FL_Fantasy5Source extends JackpotWinningNumbersSource {

    // http://www.flalottery.com/exptkt/ff.htm
    private static final String URL = "http://www.flalottery.com/exptkt/ff.htm"; //NOI18N

    public FL_Fantasy5Source() {
        super("_usa/FL_fantasy5", "Fantasy 5", "Florida, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 36;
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
        // Cash4Life and Lotto use the same FloridaReader; only the page address differs.
        FloridaReader reader = new FloridaReader(taskAccessor);
        InputStream inputStream = openURL(URL);
        return reader.download(inputStream);
    }
}
