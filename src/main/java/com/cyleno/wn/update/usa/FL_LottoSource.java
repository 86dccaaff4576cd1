/*
 * Describes Florida Lotto: six main numbers up to 53, no bonus numbers, and draws on Wednesday and
 * Saturday, dated by year, month and day. download opens the history page and hands the stream to
 * a FloridaReader, which is also used by the Fantasy 5 and Cash4Life sources.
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

public class FL_LottoSource extends JackpotWinningNumbersSource {

    // http://www.flalottery.com/exptkt/l6.htm
    private static final String URL = "http://www.flalottery.com/exptkt/l6.htm"; //NOI18N

    public FL_LottoSource() {
        super("_usa/FL_lottery", "Lotto", "Florida, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 53;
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
        // The reader gets only the TaskAccessor; the history page address is this class's URL
        // field.
        FloridaReader reader = new FloridaReader(taskAccessor);
        InputStream inputStream = openURL(URL);
        return reader.download(inputStream);
    }
}
