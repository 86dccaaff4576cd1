/*
 * Downloads Texas Two Step results and pre-test draws into one list of four main numbers and one
 * bonus. Each row's slot depends on its weekday. Mondays use slots 0 to 4 and Thursdays use 5 to
 * 9, with the main draw last in each block. A shared parser works out the slot from the row's date
 * and, for pre-tests, from its pre-test number. download turns on the parser's pre-test flag and
 * moves both number columns before reading the pre-test file.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.cyleno.wn.DayOfWeek.*;

public class TX_TwoStepPreTestsSource extends PowerballWinningNumbersSource {

	private static final String URL =
            	"https://www.txlottery.org/export/sites/lottery/Games/Texas_Two_Step" +
            	"/Winning_Numbers/texastwostep.csv";

	private static final String URL_PRETEST =
		        "https://www.txlottery.org/export/sites/lottery/Games/Texas_Two_Step" +
		        "/texastwosteppretest.csv";
	
	public TX_TwoStepPreTestsSource() {
		
		super("_usa/TX_twosteppretest", "Texas Two Step with pretests", "Texas, USA");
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
		
		// Five slots for Monday and five for Thursday, matching the two blocks 0 to 4 and 5 to 9
		// that the parser assigns.
		return new DayOfWeek[] { 
								
				Mon, Mon, Mon, Mon, Mon, // 1
				Thu, Thu, Thu, Thu, Thu, // 2
				};
	}
	
	private static class DrawIndexParserImpl implements DefaultCalendarDateReader.DrawIndexParserEx {

		private boolean isPretest = false;
		
		@Override
		public short toDrawIndex(String[] splitLine, Date calendarDate) {
			
			// Takes the weekday from the parsed draw date, using the default time zone of
			// Calendar.getInstance.
			Calendar c = Calendar.getInstance();
			c.setTime(calendarDate);
			
			// Monday gives base 4 and every other weekday gives base 9, which is also the main
			// draw's slot.
			short base = (short)(c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? 4 : 9);
			if (isPretest == false)
				return base;

			// Moves back to the first slot of the block: 0 for Monday, 5 otherwise.
			base -= 4;
			
			int index = DefaultCalendarDateReader.parseInt(splitLine, 6, 1, 4);
			// Pre-test n, read from field 6, goes to slot base + n - 1. For example, pre-test 2 on
			// a Thursday gives 5 + 2 - 1 = 6; values outside 1 to 4 give -1.
			if (index >= 1 && index <= 4)
				return (short)(base + index - 1);
			return -1;
		}

		@Override
		public short toDrawIndex(String[] splitLine) {
			
			// Always gives -1; the dated form above is the one that computes slots.
			return -1;
		}
	}
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		
		DrawIndexParserImpl parser = new DrawIndexParserImpl();
		reader.setDrawIndexParser(parser);
		
		reader.setDateFieldOrder(new int[] { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR });
		reader.setFirstDateFieldIndex(3);

		reader.setFirstMainNumberFieldIndex(6);
		// Main file layout: four numbers from field 6, then the bonus at field 10.
		reader.setFirstBonusNumberFieldIndex(10);
		
		InputStream input = openURL(URL);
		ArrayList<Draw> res = new ArrayList<Draw>(10_000);
		res.addAll(reader.download(input));
		
		// pre-tests
		parser.isPretest = true;
		input = openURL(URL_PRETEST);
		// Field 6 holds the pre-test number here, so the numbers start at field 15 and the bonus
		// is at field 19.
		reader.setFirstMainNumberFieldIndex(15);
		reader.setFirstBonusNumberFieldIndex(19);
		res.addAll(reader.download(input));

		return res;
	}
}
