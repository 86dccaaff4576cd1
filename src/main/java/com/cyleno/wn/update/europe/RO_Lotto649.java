/*
 * Describes a 6/49 game drawn on Thursdays and Sundays with no bonus, and reads its history from a
 * CSV download through a DefaultCalendarDateReader. Only the date order, the first main number
 * field and quote stripping are set here; the first date field follows the reader's own setting.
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

public class RO_Lotto649 extends JackpotWinningNumbersSource {

    private static final String URL = "http://www.schemeloto.ro/loto649.csv";

    public RO_Lotto649() {
        super("_europe/RO_649", "6/49", NbBundle.getMessage(RO_Lotto649.class, "ROMANIA"));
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
        return new DayOfWeek[]{DayOfWeek.Thu, DayOfWeek.Sun};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        final InputStream input = openURL(URL);
        // Dates are taken in year, month, day order, starting at whatever first date field the
        // reader uses by default.
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        // The six main numbers fill fields 3 to 8.
        reader.setFirstMainNumberFieldIndex(3);
        // Quotes around the CSV values are removed so that the fields parse as plain numbers.
        reader.setStripQuotes(true);
        return reader.download(input);
    }
}
