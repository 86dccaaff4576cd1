/*
 * Describes a game that draws ten main numbers from 1 to 20 plus one bonus from 1 to 20, up to
 * seventeen times a day, and downloads its history as text lines. The getters give the base class
 * the shape of the game. download configures a DefaultCalendarDateReader with fixed field
 * positions for the date, the main numbers and the bonus. An anonymous parser turns the per-day
 * draw number in field 4 into a zero-based draw index.
 */
package com.cyleno.wn.update.europe;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class IT_WinForLifeSource extends PowerballWinningNumbersSource {

    private static final String URL = "http://sys.sistemiwinforlife.it/estrazioniwinforlife3rbzoag.txt";

    public IT_WinForLifeSource() {
        super("_europe/IT_winforlife", "Win For Life", NbBundle.getMessage(IT_WinForLifeSource.class, "ITALY"));
    }

    @Override
    protected int getMaxNumber() {
        return 20;
    }

    @Override
    protected int getMainNumberCount() {
        return 10;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    @Override
    protected int getMinBonus() {
        return 1;
    }

    @Override
    protected int getMaxBonus() {
        return 20;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    /**
     * Seventeen entries per weekday, one for each draw slot of the day, matching the draw indices
     * 0 to 16 that toDrawIndex produces.
     */
    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[]{
                    DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon,
                    DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue,
                    DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed,
                    DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu,
                    DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri,
                    DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat,
                    DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun
                };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // The date parts sit in fields 1, 2 and 3 as day, month and year, which leaves field 4 for
        // the draw number read by the parser below.
        reader.setFirstDateFieldIndex(1);
        reader.setDateFieldOrder(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});
        // The ten main numbers occupy fields 5 to 14, so the single bonus at field 15 directly
        // follows them. Changing getMainNumberCount means moving this bonus index as well.
        reader.setFirstMainNumberFieldIndex(5);
        reader.setFirstBonusNumberFieldIndex(15);
        reader.setDrawIndexParser(new DefaultCalendarDateReader.DrawIndexParser() {

            @Override
            public short toDrawIndex(String[] splitLine) {
                // Lines with fewer than four fields get index -1 without any parsing.
                if (splitLine.length < 4) {
                    return -1;
                }
                // field 4 holds the draw number within the day, starting at 7
                int drawNumber = DefaultCalendarDateReader.parseInt(splitLine, 4, 7, 23);
                // A negative result from parseInt, called with the bounds 7 and 23, is passed on
                // as index -1.
                if (drawNumber < 0) {
                    return -1;
                }
                // Shifts the draw number to a zero-based index: 7 gives 0, 10 gives 3, and 23
                // gives 16, the last of the seventeen daily slots.
                return (short) (drawNumber - 7);
            }
        });
        return reader.download(openURL(URL));
    }
}
