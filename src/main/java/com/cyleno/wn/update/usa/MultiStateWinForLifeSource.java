/*
 * Describes the multi-state Win For Life game: six main numbers up to 42 plus one bonus number,
 * drawn Wednesdays and Saturdays. download parses a text download with a calendar-date reader
 * whose main numbers start at field 6 and whose bonus starts at field 16. The date settings stay
 * at the reader's defaults.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MultiStateWinForLifeSource extends JackpotWinningNumbersSource {
    private static final String URL = "http://www.valottery.com/winforlife/ascii_download_execute.asp?game=1000";

    public MultiStateWinForLifeSource() {
        super("_usa/MULTISTATE_winforlife", "Win For Life", "multi-state, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 42;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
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
        // A new array is returned on every call, so callers cannot change the days seen by another
        // caller.
        DayOfWeek[] days = new DayOfWeek[2];
        days[0] = DayOfWeek.Wed;
        days[1] = DayOfWeek.Sat;
        return days;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // Six main numbers starting at field 6 fill fields 6 to 11. Fields 12 to 15 lie between
        // them and the bonus and are not named by any setting here.
        reader.setFirstBonusNumberFieldIndex(16);
        reader.setFirstMainNumberFieldIndex(6);

        // The whole file comes from this one request.
        InputStream input = openURL(URL);
        return reader.download(input);
    }
}
