/*
 * Describes a game of five numbers from 1 to 42 with no bonus, drawn on any day, and reads its
 * history from a text file with a DefaultCalendarDateReader. A line processor rewrites each line
 * before the date and numbers are taken from fixed field positions.
 */
package com.cyleno.wn.update.europe;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class PL_MiniLotto extends JackpotWinningNumbersSource {

    private static final String URL = "http://www.mbnet.com.pl/el.txt";

    public PL_MiniLotto() {
        super("_europe/PL_minilotto", "Mini Lotto", "Poland");
    }

    @Override
    protected int getMaxNumber() {
        return 42;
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
        // ALL_WEEK comes from the base class and lets any weekday be a draw day.
        return ALL_WEEK;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // Day, month and year are read starting at field 2, and the five numbers from fields 5 to
        // 9.
        reader.setFirstDateFieldIndex(2);
        reader.setDateFieldOrder(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});
        reader.setFirstMainNumberFieldIndex(5);
        reader.setLineProcessor(new DefaultCalendarDateReader.LineProcessor() {

            @Override
            public String processLine(String inputLine) {
                // Every dot becomes a comma before the field positions apply, so dotted date parts
                // can count as separate fields. The pattern is escaped because a bare dot would
                // match any character.
                return inputLine.replaceAll("\\.", ",");
            }
        });
        return reader.download(openURL(URL));
    }
}
