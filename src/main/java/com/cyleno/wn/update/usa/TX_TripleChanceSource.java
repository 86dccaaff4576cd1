/*
 * Downloads Texas Triple Chance results, ten numbers from 1 to 55 with no bonus, from one CSV
 * file. The reader is given the column layout, and its parsed draws are returned directly. No draw
 * index or index parser is set here.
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

public class TX_TripleChanceSource extends JackpotWinningNumbersSource {

	// Pick 10 numbers from 1-55.
	
	private static final String URL =
            	"https://www.txlottery.org/export/sites/lottery/Games/Texas_Triple_Chance" +
            	"/Winning_Numbers/texastriplechance.csv";
	
	public TX_TripleChanceSource() {
		
		super("_usa/TX_triplechance", "Triple Chance", "Texas, USA");
	}
	
	@Override
	protected int getMaxNumber() { 
		
		return 55;
	}
	
	@Override
	protected int getMainNumberCount() { 
		
		return 10;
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
		
		// Draws are accepted on every day of the week.
		return ALL_WEEK;
	}

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		
		// Dates start at field 3 and are read as month, day, year; the ten numbers start at field
		// 6.
		reader.setFirstDateFieldIndex(3);
		reader.setDateFieldOrder(new int[] { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR });
		reader.setFirstMainNumberFieldIndex(6);
		
		InputStream input = openURL(URL);
		// Returns the reader's list as it is, with no merging or copying.
		return reader.download(input);
	}
}
