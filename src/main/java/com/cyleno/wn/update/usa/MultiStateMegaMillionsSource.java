/*
 * Describes the multi-state Mega Millions game: five main numbers up to 70 plus one bonus up to
 * 25, drawn Tuesdays and Fridays. download reads one CSV file with a calendar-date reader that
 * keeps its default date order but starts the date at field 2.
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

public class MultiStateMegaMillionsSource extends PowerballWinningNumbersSource {
    private static final String URL = "https://www.txlottery.org/export/sites/lottery/Games/Mega_Millions/Winning_Numbers/megamillions.csv";

    public MultiStateMegaMillionsSource() {
        super("_usa/MULTISTATE_megamillions", "Mega Millions", "multi-state, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 70;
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
        return 25;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        // A new array is returned on each call, so callers cannot change another caller's copy.
        DayOfWeek[] days = new DayOfWeek[2];
        days[0] = DayOfWeek.Tue;
        days[1] = DayOfWeek.Fri;
        return days;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // The date begins at field 2, the main numbers at field 5 and the bonus at field 10. That
        // leaves fields 2 to 4 for the three date parts and fields 5 to 9 for the five main
        // numbers.
        reader.setFirstBonusNumberFieldIndex(10);
        reader.setFirstMainNumberFieldIndex(5);
        reader.setFirstDateFieldIndex(2);

        // One request fetches the whole file for the reader.
        InputStream input = openURL(URL);
        return reader.download(input);
    }
}
