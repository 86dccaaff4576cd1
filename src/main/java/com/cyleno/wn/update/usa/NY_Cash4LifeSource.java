/*
 * Configures a New York game for its base class: five main numbers capped at 60 and one bonus
 * capped at 4, on the ALL_WEEK schedule. download hands the new-york/cash4life feed to a
 * LotteryUsaReader and returns the parsed draws directly.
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

public class NY_Cash4LifeSource extends PowerballWinningNumbersSource {
    public NY_Cash4LifeSource() {
        super("_usa/NY_cash4life","Cash 4 Life","New York, USA");
    }

    @Override
	protected int getMaxNumber() {
		return 60;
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
        return 4;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return ALL_WEEK;
    }

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		LotteryUsaReader reader=new LotteryUsaReader(taskAccessor,"new-york","cash4life");
		// The bonus is read from field 9, matching the New Jersey cash4life source.
		reader.setFirstBonusNumberFieldIndex(9);

		InputStream input=openURL(reader.getURL());

		return reader.download(input);
	}
}
