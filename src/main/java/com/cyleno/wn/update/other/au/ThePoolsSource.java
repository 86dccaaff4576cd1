/*
 * Downloads The Pools result history and parses it into draws of six main numbers up to 38 plus
 * one bonus, drawn on Saturdays. download sets up a DefaultCalendarDateReader whose date comes
 * from a single compact field parsed with the pattern yyyyMMdd, rather than from separate day,
 * month and year fields. It then parses the opened stream with quote stripping on.
 */
package com.cyleno.wn.update.other.au;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.List;

import org.openide.util.NbBundle;

public class ThePoolsSource extends JackpotWinningNumbersSource {

	private static final String URL = "https://tatts.com/DownloadFile.ashx?product=ThePools";
	
	public ThePoolsSource() {
		super("_australia_and_new_zealand/AU_thepools", "The Pools", NbBundle.getMessage(ThePoolsSource.class, "AUSTRALIA"));		
	}

	@Override
	protected int getMaxNumber() {
		return 38;
	}

	@Override
	protected int getMainNumberCount() {
		return 6;
	}

	@Override
	protected int getBonusNumberCount() {
		return 1;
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
		// Main numbers start at field 2, so six of them cover fields 2 to 7, just before the bonus
		// at field 8.
		reader.setFirstMainNumberFieldIndex(2);
		reader.setFirstBonusNumberFieldIndex(8);		
		// With a date parser in place, no date field order is set. The pattern reads a value such
		// as 20200104 as 4 January 2020.
		reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
		reader.setStripQuotes(true);		
		return reader.download(openURL(URL));		
	}

}
