/*
 * Downloads the Oz Lotto result history from one CSV file and parses it into draws with seven main
 * numbers up to 45 and two supplementary numbers. The draw day is Tuesday. download only
 * configures a DefaultCalendarDateReader, with day-first dates starting at field 1 and quote
 * stripping, and then parses the opened stream.
 */
package com.cyleno.wn.update.other.au;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class Oz7LottoSource extends JackpotWinningNumbersSource {

	private static final String URL = "https://www.lotterywest.wa.gov.au/games/oz-lotto/@@download/results_csv_file/";
	
	public Oz7LottoSource() {
		super("_australia_and_new_zealand/AU_ozlotto", "Oz 7 Lotto", NbBundle.getMessage(Oz7LottoSource.class, "AUSTRALIA"));
	}

	@Override
	protected int getMaxNumber() {
		return 45;
	}

	@Override
	protected int getMainNumberCount() {
		return 7;
	}

	@Override
	protected int getBonusNumberCount() {
		return 2;
	}
	
	@Override
	protected DateType getDrawDateType() {
		return DateType.YearAndMonthAndDay;
	}
	
	@Override
	protected DayOfWeek[] getDrawDays() {
		return new DayOfWeek[] {DayOfWeek.Tue};
	}		

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {	
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);		
		reader.setFirstMainNumberFieldIndex(4);
		// Seven main numbers at fields 4 to 10 place the two supplementary numbers from field 11.
		reader.setFirstBonusNumberFieldIndex(11);
		reader.setFirstDateFieldIndex(1);
		reader.setDateFieldOrder(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});
		// Quote stripping removes the quotes around CSV fields before they are read as numbers or
		// dates.
		reader.setStripQuotes(true);		
		return reader.download(openURL(URL));		
	}
	
}
