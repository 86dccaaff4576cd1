/*
 * Downloads the Tatts Lotto history from a plain-text export and parses it into draws with six
 * main numbers up to 45 plus two supplementary numbers, drawn on Saturdays. download sets up a
 * DefaultCalendarDateReader and parses the opened stream directly. Unlike the other sources in
 * this package that use field 1 for the date, this one reads the date year first.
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

public class TattsLottoSource extends JackpotWinningNumbersSource {

	private static final String URL = "https://en.lottolyzer.com/history-export-txt/australia/tattslotto";
	
	public TattsLottoSource() {
		super("_australia_and_new_zealand/AU_tattslotto", "Tatts Lotto", 
			NbBundle.getMessage(TattsLottoSource.class, "AUSTRALIA"));
	}

	@Override
	protected int getMaxNumber() {
		return 45;
	}

	@Override
	protected int getMainNumberCount() {
		return 6;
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
		return new DayOfWeek[] {DayOfWeek.Sat};
	}	

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {	
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);		
		reader.setFirstMainNumberFieldIndex(4);
		// Six main numbers at fields 4 to 9 put the two supplementary numbers from field 10.
		reader.setFirstBonusNumberFieldIndex(10);
		reader.setFirstDateFieldIndex(1);		
		// Year-first order, unlike the day-first order used for the other CSV files here.
		reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
		reader.setStripQuotes(true);		
		return reader.download(openURL(URL));		
	}
	
}
