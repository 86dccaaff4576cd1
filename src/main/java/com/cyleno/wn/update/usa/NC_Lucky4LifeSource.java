/*
 * Describes a North Carolina game to its base class: five main numbers capped at 48 and one bonus
 * capped at 18, drawn Mondays and Thursdays with full year-month-day dates. download parses the
 * single feed that a LotteryUsaReader selects from the state and game slugs.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NC_Lucky4LifeSource extends PowerballWinningNumbersSource {
    public NC_Lucky4LifeSource() {
        super("_usa/NC_lucky4life","Lucky 4 Life","North Carolina, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 48;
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
        return 18;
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
		LotteryUsaReader reader=new LotteryUsaReader(taskAccessor,"north-carolina","lucky-4-life");
		// Field 11 is where the reader starts taking the bonus number; moving it shifts which
		// field becomes the bonus.
		reader.setFirstBonusNumberFieldIndex(11);

		InputStream input=openURL(reader.getURL());

		// The reader's parsed list is returned as is. No check against the limits declared above
		// happens in this method, and any IOException from opening or reading reaches the caller.
		return reader.download(input);
	}
}
