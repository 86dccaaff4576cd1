/*
 * Describes the current Powerball game: five main numbers up to 69 and one bonus up to 26, drawn
 * Wednesdays and Saturdays. download reads one CSV file in which each row's date is month, day,
 * year starting at field 1, with the main numbers at fields 4 to 8 and the bonus at field 9.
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
import java.util.Calendar;
import java.util.List;

public class MultiStatePowerballSource extends PowerballWinningNumbersSource {
    private static final String URL = "https://www.txlottery.org/export/sites/lottery/Games/Powerball/Winning_Numbers/powerball.csv";

    public MultiStatePowerballSource() {
        super("_usa/MULTISTATE_powerball", "Powerball", "multi-state, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 69;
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
        return 26;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        // Each call returns a newly built array, so a caller's changes do not affect other
        // callers.
        DayOfWeek[] days = new DayOfWeek[2];
        days[0] = DayOfWeek.Wed;
        days[1] = DayOfWeek.Sat;
        return days;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // Three date parts at fields 1 to 3 place the first main number at field 4. Five main
        // numbers then end at field 8, which is why the bonus index is 9.
        reader.setDateFieldOrder(new int[]{Calendar.MONTH, Calendar.DATE, Calendar.YEAR});
        reader.setFirstDateFieldIndex(1);
        reader.setFirstMainNumberFieldIndex(4);
        reader.setFirstBonusNumberFieldIndex(9);

        // A single request fetches the complete history.
        InputStream input = openURL(URL);
        return reader.download(input);
    }
}
