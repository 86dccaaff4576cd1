/*
 * Describes the multi-state MegaBucks Plus game: five main numbers up to 41 and one bonus up to 6,
 * drawn Wednesdays and Saturdays. download parses one file from the source address with a
 * calendar-date reader that keeps its default date order and date position.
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

public class MultiStateMegaBucksSource extends PowerballWinningNumbersSource {
    private static final String URL = "http://www.vtlottery.com/winners/start-download.aspx?gameID=10";

    public MultiStateMegaBucksSource() {
        super("_usa/MULTISTATE_megabucks", "MegaBucks Plus", "multi-state, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 41;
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
        return 6;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        // A fresh array is returned each time, so changes made by a caller stay local to that
        // caller.
        DayOfWeek[] days = new DayOfWeek[2];
        days[0] = DayOfWeek.Wed;
        days[1] = DayOfWeek.Sat;
        return days;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // Main numbers start at field 4 and the bonus at field 9, so fields 4 to 8 hold exactly
        // the five main numbers.
        reader.setFirstMainNumberFieldIndex(4);
        reader.setFirstBonusNumberFieldIndex(9);

        // The full draw history comes from this single request.
        InputStream input = openURL(URL);
        return reader.download(input);
    }
}
