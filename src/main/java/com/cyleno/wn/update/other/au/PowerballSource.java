/*
 * Downloads the Australian Powerball result history from one CSV file and parses it into draws.
 * The game has seven main numbers up to 35 and one Powerball with a separate limit of 20, drawn on
 * Thursdays. download sets up a DefaultCalendarDateReader with day-first dates, quote stripping
 * and the field positions below, and parses the stream returned by openURL.
 */
package com.cyleno.wn.update.other.au;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class PowerballSource extends PowerballWinningNumbersSource {

	private static final String URL = "https://www.lotterywest.wa.gov.au/games/powerball/" +
										"@@download/results_csv_file/";
	public PowerballSource() {
		super("_australia_and_new_zealand/AU_powerball", "Powerball", NbBundle.getMessage(PowerballSource.class, "AUSTRALIA"));		
	}
	
	@Override
	protected int getMaxNumber() {
		return 35;
	}

	@Override
	protected int getMainNumberCount() {
		return 7;
	}

	@Override
	protected int getBonusNumberCount() {
		return 1;
	}
	
	@Override
	protected int getMaxBonus() {
		// This returns 20, which bounds the single bonus ball separately from the main range of
		// 35.
		return 20;
	}	
	
	@Override
	protected DateType getDrawDateType() {
		return DateType.YearAndMonthAndDay;
	}
	
	@Override
	protected DayOfWeek[] getDrawDays() {
		return new DayOfWeek[] {DayOfWeek.Thu};
	}
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {				
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);		
		reader.setFirstMainNumberFieldIndex(4);
		// Seven main numbers at fields 4 to 10 leave field 11 for the Powerball.
		reader.setFirstBonusNumberFieldIndex(11);
		reader.setFirstDateFieldIndex(1);
		reader.setDateFieldOrder(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});		
		reader.setStripQuotes(true);		
		return reader.download(openURL(URL));		
	}
	
}
