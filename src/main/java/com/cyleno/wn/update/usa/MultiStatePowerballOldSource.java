/*
 * Describes the older Powerball format named in the constructor: five main numbers up to 59 and
 * one bonus up to 39, drawn Wednesdays and Saturdays. download parses a plain-text results file
 * with a calendar-date reader in which only the bonus position, field 8, is set. Dates and main
 * numbers keep the reader's default positions.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MultiStatePowerballOldSource extends PowerballWinningNumbersSource {
    private static final String URL = "http://www.powerball.com/powerball/winnums-text.txt";

    public MultiStatePowerballOldSource() {
        super("_usa/MULTISTATE_powerball_old", "Powerball 5/59+1/39", "multi-state, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 59;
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
    protected int getMaxBonus() {
        return 39;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        // The array is created anew on every call, so callers may modify it freely.
        DayOfWeek[] days = new DayOfWeek[2];
        days[0] = DayOfWeek.Wed;
        days[1] = DayOfWeek.Sat;
        return days;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setFirstBonusNumberFieldIndex(8);

        // One request returns the full text file, which is handed directly to the reader.
        InputStream input = openURL(URL);
        return reader.download(input);
    }
}
