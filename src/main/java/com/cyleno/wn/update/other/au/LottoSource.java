/*
 * Gathers Australian Lotto draws from three separate CSV result files, one each for the Saturday,
 * Monday and Wednesday games, and merges them into a single list. The game is modelled as six main
 * numbers up to 45 plus two supplementary numbers. download configures one
 * DefaultCalendarDateReader with day-first dates and quote stripping, then reuses it for all three
 * downloads in turn. It reports progress before each file, and the results are concatenated in
 * Saturday, Monday, Wednesday order.
 */
package com.cyleno.wn.update.other.au;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class LottoSource extends JackpotWinningNumbersSource {

	private static final String URL_SAT = "https://www.lotterywest.wa.gov.au/games/saturday-lotto/@@download/results_csv_file/";
	private static final String URL_MON = "https://www.lotterywest.wa.gov.au/games/monday-lotto/@@download/results_csv_file/";
	private static final String URL_WED = "https://www.lotterywest.wa.gov.au/games/wednesday-lotto/@@download/results_csv_file/";
	
	public LottoSource() {
		super("_australia_and_new_zealand/AU_lotto", "Lotto", NbBundle.getMessage(LottoSource.class, "AUSTRALIA"));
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
		// The three draw days match the three files fetched in download.
		return new DayOfWeek[] {DayOfWeek.Mon, DayOfWeek.Wed, DayOfWeek.Sat};
	}
	
	private static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {		
		taskAccessor.progress("Downloading Sat draws...");
		
		// One reader serves all three files, so every file must share the same column layout and
		// date order.
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);		
		reader.setFirstMainNumberFieldIndex(4);
		reader.setFirstBonusNumberFieldIndex(10);
		reader.setFirstDateFieldIndex(1);
		reader.setDateFieldOrder(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});
		reader.setStripQuotes(true);		
		
		InputStream input = openURL(URL_SAT);
		// Copying the first result into a new ArrayList gives a list that addAll can grow with the
		// Monday and Wednesday draws.
		ArrayList<Draw> res = new ArrayList<Draw>(reader.download(input));
				
		taskAccessor.progress("Downloading Mon draws...");
		input = openURL(URL_MON);
		// An IOException on a later file escapes the method, and the draws already read are
		// discarded with it.
		res.addAll(reader.download(input));
		
		taskAccessor.progress("Downloading Wed draws...");
		input = openURL(URL_WED);
		res.addAll(reader.download(input));
		
		return res;
	}
}
