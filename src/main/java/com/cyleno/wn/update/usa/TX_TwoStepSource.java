/*
 * Downloads Texas Two Step results, four numbers from 1 to 35 plus one bonus from 1 to 35, from
 * one CSV file on a Monday and Thursday schedule. The reader is given the date and number columns,
 * and its parsed draws are returned directly.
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

import static com.cyleno.wn.DayOfWeek.*;

public class TX_TwoStepSource extends PowerballWinningNumbersSource {

	private static final String URL =
            	"https://www.txlottery.org/export/sites/lottery/Games/Texas_Two_Step" +
            	"/Winning_Numbers/texastwostep.csv";

	public TX_TwoStepSource() {
		
		super("_usa/TX_twostep", "Texas Two Step", "Texas, USA");
	}

	@Override
	protected int getMaxNumber() { 
		
		return 35;
	}

	@Override
	protected int getMainNumberCount() { 
		
		return 4;
	}

	@Override
	protected int getBonusNumberCount() {
		
		return 1;
	}

	@Override
	protected int getMaxBonus() {
		
		return 35;
	}
	
	@Override
	protected DateType getDrawDateType() {
		
		return DateType.YearAndMonthAndDay;
	}

	@Override
	protected DayOfWeek[] getDrawDays() {
		
		// Draws are accepted only on Mondays and Thursdays, one slot each.
		return new DayOfWeek[] { 
								
				Mon, Thu
				};
	}
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		
		// Dates start at field 3. No date field order is set here, so the reader's own default
		// order is used.
		reader.setFirstDateFieldIndex(3);

		reader.setFirstMainNumberFieldIndex(6);
		// The four main numbers take fields 6 to 9, so the bonus follows at field 10.
		reader.setFirstBonusNumberFieldIndex(10);
		
		InputStream input = openURL(URL);
		// Returns the reader's list directly, with no draw index or parser set.
		return reader.download(input);
	}
}
