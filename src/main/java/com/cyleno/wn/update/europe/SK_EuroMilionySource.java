/*
 * Describes a game of seven numbers from 1 to 33 plus one bonus of at most 6, drawn on Tuesdays
 * and Fridays, and reads its history from a CSV file with a DefaultCalendarDateReader. The minimum
 * bonus is left to the base class, and download sets only the field positions and the date order.
 */
package com.cyleno.wn.update.europe;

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

import org.openide.util.NbBundle;

public class SK_EuroMilionySource extends PowerballWinningNumbersSource {

    private static final String URL = "https://www.tipos.sk/Documents/Csv/euromillions.csv";

    public SK_EuroMilionySource() {
        super("_europe/SK_euromiliony", "Euro Miliony", NbBundle.getMessage(SK_EuroMilionySource.class, "SLOVAKIA"));
    }

    @Override
    protected int getMaxNumber() {
        return 33;
    }

    @Override
    protected int getMainNumberCount() {
        return 7;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    /**
     * Sets the upper bound of the single bonus number; the lower bound is inherited.
     */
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
		return new DayOfWeek[]{ DayOfWeek.Tue, DayOfWeek.Fri };
	}

	@Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // Year, month and day are read from fields 1, 2 and 3.
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        reader.setFirstDateFieldIndex(1);
        // The seven main numbers sit at fields 8 to 14, so the bonus at field 15 directly follows
        // them. Both indices must move together if the count changes.
        reader.setFirstMainNumberFieldIndex(8);
        reader.setFirstBonusNumberFieldIndex(15);
        InputStream input = openURL(URL);
        return reader.download(input);
    }
}
