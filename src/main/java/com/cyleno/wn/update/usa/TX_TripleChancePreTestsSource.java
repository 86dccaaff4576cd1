/*
 * Downloads Texas Triple Chance results plus their pre-test draws into one list. A row's slot
 * comes from a parser that is given the row and its date. Main rows get slot 5. Pre-test rows get
 * slots 0 to 4, taken from their pre-test number. The reader and parser are shared, so download
 * flips the parser's flag and moves the number column before reading the pre-test file.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.cyleno.wn.DayOfWeek.*;

public class TX_TripleChancePreTestsSource extends JackpotWinningNumbersSource {

	private static final String URL =
            	"https://www.txlottery.org/export/sites/lottery/Games/Texas_Triple_Chance" +
            	"/Winning_Numbers/texastriplechance.csv";
	
	private static final String URL_PRETESTS = 
				"https://www.txlottery.org/export/sites/lottery/Games/Texas_Triple_Chance" +
				"/texastriplechancepretest.csv";
	
	/**
	 * Uses isPretest to choose between a fixed main slot and a slot taken from the pre-test
	 * number.
	 */
	private static class DrawIndexParser implements DefaultCalendarDateReader.DrawIndexParserEx {

		private boolean isPretest = false;
		
		public DrawIndexParser() {
		}
		
		@Override
		public short toDrawIndex(String[] splitLine) {
			
			// The one-argument form gives -1 for every row.
			return -1;
		}

		@Override
		public short toDrawIndex(String[] splitLine, Date calendarDate) {
			
			// Main draws take slot 5, the last of the six slots each day has.
			if (isPretest == false) {
				
				return 5;
			}
			
			// Pre-test n, read from field 6, goes to slot n - 1. For example, pre-test 3 gives
			// slot 2; values outside 1 to 5 give -1.
			int index = DefaultCalendarDateReader.parseInt(splitLine, 6, 1, 5);
			if (index >= 1 && index <= 5)
				return (short)(index - 1);
			return -1;
		}
	}
	
	public TX_TripleChancePreTestsSource() {
		
		super("_usa/TX_triplechancepretest", "Triple Chance with pre-tests", "Texas, USA");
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
		
		// Six slots for each day of the week from Sunday to Saturday: five pre-test slots and the
		// main draw.
		return new DayOfWeek[] { 
				
				Sun, Sun, Sun, Sun, Sun, Sun, // 1
				Mon, Mon, Mon, Mon, Mon, Mon, // 2
				Tue, Tue, Tue, Tue, Tue, Tue, // 3
				Wed, Wed, Wed, Wed, Wed, Wed, // 4
				Thu, Thu, Thu, Thu, Thu, Thu, // 5
				Fri, Fri, Fri, Fri, Fri, Fri, // 6
				Sat, Sat, Sat, Sat, Sat, Sat  // 7
				};
	}

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		
		ArrayList<Draw> res = new ArrayList<Draw>(10_000);
		
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		
		reader.setFirstDateFieldIndex(3);
		reader.setDateFieldOrder(new int[] { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR });
		reader.setFirstMainNumberFieldIndex(6);
		
		DrawIndexParser parser = new DrawIndexParser();
		reader.setDrawIndexParser(parser);
		
		InputStream input = openURL(URL);
		res.addAll(reader.download(input));
		
		// reading pre-tests
		taskAccessor.progress("Pre-test draws...");
		
		// Must be set before the pre-test download, or every pre-test row would be given the main
		// slot 5.
		parser.isPretest = true;
		// In the pre-test file, field 6 holds the pre-test number, so the ten drawn numbers are
		// read from field 15.
		reader.setFirstMainNumberFieldIndex(15);
		
		input = openURL(URL_PRETESTS);
		res.addAll(reader.download(input));
		
		return res;
	}
}
