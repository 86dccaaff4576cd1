/*
 * Downloads Texas Pick 3 results from four main CSV files and four pre-test CSV files, then merges
 * them into one list. Each draw gets a slot index within its day. Each time of day has a block of
 * five slots: four pre-test slots followed by the main draw. Main files get a fixed index through
 * setDrawIndex. Pre-test rows get their index from a per-row parser whose shared base field must
 * be changed before each pre-test download. One reader is reused, so the parser and the new number
 * column must be installed only after all main files are read.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.cyleno.wn.DayOfWeek.*;

public class TX_Pick3PreTestsSource extends PickXWinningNumbersSource {

	private static final String URL_MORNING =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/Winning_Numbers/pick3morning.csv";
	
	private static final String URL_DAY =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/Winning_Numbers/pick3day.csv";
	
	private static final String URL_EVENING =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/Winning_Numbers/pick3evening.csv";
	
	private static final String URL_NIGHT =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/Winning_Numbers/pick3night.csv";

	private static final String URL_MORNING_PRETEST =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/pick3morningpretest.csv";
	
	private static final String URL_DAY_PRETEST =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/pick3daypretest.csv";
	
	private static final String URL_EVENING_PRETEST =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/pick3eveningpretest.csv";
	
	private static final String URL_NIGHT_PRETEST =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/pick3nightpretest.csv";
	
	/**
	 * Maps a pre-test row to a slot by adding the pre-test number from the row to a block offset.
	 */
	private static class DrawIndexParserImpl implements DefaultCalendarDateReader.DrawIndexParser {

		/**
		 * Block offset for the current pre-test file: 0 morning, 5 day, 10 evening, 15 night.
		 * download sets it before each pre-test file is read.
		 */
		private short base = 0;
		
		public short toDrawIndex(String[] splitLine) {
			
			// Takes the pre-test number from field 6; the call is given the bounds 1 and 4.
			int index = DefaultCalendarDateReader.parseInt(splitLine, 6, 1, 4);
			// Pre-test n goes to slot base + n - 1. For example, in the day file (base 5),
			// pre-test 3 gives slot 7. Any value outside 1 to 4 gives -1 instead of a slot.
			if (index >= 1 && index <= 4)
				return (short)(base + index - 1);
			return -1;
		}
	}
	
	public TX_Pick3PreTestsSource() {
		
		super("_usa/TX_pick3pretest", "Pick 3 with pre-tests", "Texas, USA");
	}

	@Override
	protected int getMaxNumber() { 
		
		return 9;
	}

	@Override
	protected int getMainNumberCount() { 
		
		return 3;
	}
	

	@Override
	protected DateType getDrawDateType() {
		
		return DateType.YearAndMonthAndDay;
	}
	
	@Override
	protected DayOfWeek[] getDrawDays() {
		
		// Twenty slots for each day from Monday to Saturday, one for each index 0 to 19 that
		// download can assign: four blocks of five per day.
		return new DayOfWeek[] { 
        		
        		Mon, Mon, Mon, Mon, Mon, Mon, Mon, Mon, Mon, Mon, // 1
        		Mon, Mon, Mon, Mon, Mon, Mon, Mon, Mon, Mon, Mon, // 2
        		Tue, Tue, Tue, Tue, Tue, Tue, Tue, Tue, Tue, Tue, // 3
        		Tue, Tue, Tue, Tue, Tue, Tue, Tue, Tue, Tue, Tue, // 4
        		Wed, Wed, Wed, Wed, Wed, Wed, Wed, Wed, Wed, Wed, // 5
        		Wed, Wed, Wed, Wed, Wed, Wed, Wed, Wed, Wed, Wed, // 6
        		Thu, Thu, Thu, Thu, Thu, Thu, Thu, Thu, Thu, Thu, // 7
        		Thu, Thu, Thu, Thu, Thu, Thu, Thu, Thu, Thu, Thu, // 8
        		Fri, Fri, Fri, Fri, Fri, Fri, Fri, Fri, Fri, Fri, // 9
        		Fri, Fri, Fri, Fri, Fri, Fri, Fri, Fri, Fri, Fri, // 10
        		Sat, Sat, Sat, Sat, Sat, Sat, Sat, Sat, Sat, Sat, // 11
        		Sat, Sat, Sat, Sat, Sat, Sat, Sat, Sat, Sat, Sat, // 12
        		};
	}
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		
		// Dates start at field 3 and are read as month, day, year; drawn numbers start at field 6.
		reader.setFirstDateFieldIndex(3);
		reader.setDateFieldOrder(new int[] { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR });
		reader.setFirstMainNumberFieldIndex(6);
		
		// Initial capacity only; the list still grows past 80,000.
		List<Draw> res = new ArrayList<Draw>(80_000);
		InputStream input = null;
		
		// download main draws
		{
			input = openURL(URL_MORNING);
			// The main draw takes the last slot of its block (4, 9, 14, 19), after the four
			// pre-test slots 0 to 3, 5 to 8, and so on.
			reader.setDrawIndex((short)4);
			res.addAll(reader.download(input));
			
			input = openURL(URL_DAY);
			reader.setDrawIndex((short)9);
			res.addAll(reader.download(input));
			
			input = openURL(URL_EVENING);
			reader.setDrawIndex((short)14);
			res.addAll(reader.download(input));
			
			input = openURL(URL_NIGHT);
			reader.setDrawIndex((short)19);
			res.addAll(reader.download(input));
		}
		
		// set parser for the pre-test draws
		DrawIndexParserImpl parser = new DrawIndexParserImpl();
		reader.setDrawIndexParser(parser);
		// From here on, the parser reads field 6 of each row as the pre-test number, and the drawn
		// numbers are taken from field 23 instead.
		reader.setFirstMainNumberFieldIndex(23);
		
		// download pre-test draws
		{
			input = openURL(URL_MORNING_PRETEST);
			// The reader holds this same parser object, so base must be changed before each
			// download call, or rows land in the previous block.
			parser.base = 0;
			res.addAll(reader.download(input));
			
			input = openURL(URL_DAY_PRETEST);
			parser.base = 5;
			res.addAll(reader.download(input));
			
			input = openURL(URL_EVENING_PRETEST);
			parser.base = 10;
			res.addAll(reader.download(input));
			
			input = openURL(URL_NIGHT_PRETEST);
			parser.base = 15;
			res.addAll(reader.download(input));
		}
		
		return res;
	}
}
