/*
 * Describes New Jersey's six-number game (up to 49, no bonus, Monday and Thursday) and loads its
 * history from a fixed data file. download sets up a DefaultCalendarDateReader with year, month
 * and day date fields and main numbers from field 4. It then parses the stream opened from that
 * address.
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
import java.util.Calendar;
import java.util.List;

public class NJ_Pick6Source extends JackpotWinningNumbersSource {
    /**
     * Fixed address of the data file that download opens.
     */
    private static final String URL="http://www.state.nj.us/lottery/data/pick6.dat";

    public NJ_Pick6Source() {
        super("_usa/NJ_pick6","Pick 6","New Jersey, USA");
    }

	@Override
	protected int getMaxNumber() {
		return 49;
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
        return new DayOfWeek[]{DayOfWeek.Mon,DayOfWeek.Thu};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader=new DefaultCalendarDateReader(taskAccessor);
        // The order here means the first date field fills the year, the second the month and the
        // third the day.
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        // Main numbers start at field 4, the same layout NJ_Cash5Source uses.
        reader.setFirstMainNumberFieldIndex(4);

        InputStream input=openURL(URL);

        return reader.download(input);
    }
}
