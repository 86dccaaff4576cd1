/*
 * Describes a game of five numbers from 1 to 35 with no bonus, drawn on Wednesdays and Sundays.
 * Its history is read from a CSV file by a DefaultCalendarDateReader with year-month-day dates
 * starting at field 1 and numbers starting at field 5.
 */
package com.cyleno.wn.update.europe;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class SK_Loto535Source extends JackpotWinningNumbersSource {

    private static final String URL = "https://www.tipos.sk/Documents/Csv/loto5z35.csv";

    public SK_Loto535Source() {
        super("_europe/SK_loto535", "Loto 5/35", NbBundle.getMessage(SK_Loto535Source.class, "SLOVAKIA"));
    }

    @Override
    protected int getMaxNumber() {
        return 35;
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
        // Only Wednesday and Sunday are draw days, each with a single slot.
        return new DayOfWeek[]{DayOfWeek.Wed, DayOfWeek.Sun};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        reader.setFirstDateFieldIndex(1);
        // The five numbers fill fields 5 to 9, after the date in fields 1 to 3.
        reader.setFirstMainNumberFieldIndex(5);
        InputStream input = openURL(URL);
        return reader.download(input);
    }
}
