/*
 * Downloads Texas Pick 3 results from four CSV files, one per time of day, and joins them into one
 * list. A single reader is set up once for the date and number columns. Before each file is read,
 * the slot index is changed to 0 (morning), 1 (day), 2 (evening) and 3 (night).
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

public class TX_Pick3Source extends PickXWinningNumbersSource {

	private static final String URL_MORNING =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/Winning_Numbers/pick3morning.csv";
	
	private static final String URL_DAY =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/Winning_Numbers/pick3day.csv";
	
	private static final String URL_EVENING =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/Winning_Numbers/pick3evening.csv";
	
	private static final String URL_NIGHT =
            	"https://www.txlottery.org/export/sites/lottery/Games/Pick_3/Winning_Numbers/pick3night.csv";

	public TX_Pick3Source() {
		
		super("_usa/TX_pick3", "Pick 3", "Texas, USA");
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
		
		// Four slots for each day from Monday to Saturday, matching draw indices 0 to 3 set in
		// download.
		return new DayOfWeek[] { 
        		
				Mon, Mon, Mon, Mon, // 1
				Tue, Tue, Tue, Tue, // 2
				Wed, Wed, Wed, Wed, // 3
				Thu, Thu, Thu, Thu, // 4
				Fri, Fri, Fri, Fri, // 5
				Sat, Sat, Sat, Sat  // 6
        		};
	}
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		
		// Dates start at field 3 in month, day, year order; the three numbers start at field 6.
		reader.setFirstDateFieldIndex(3);
		reader.setDateFieldOrder(new int[] { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR });
		reader.setFirstMainNumberFieldIndex(6);
		
		// Used only as the list's initial capacity; the list can still grow beyond it.
		final int MAX_SIZE = 12_000;
		List<Draw> res = new ArrayList<Draw>(MAX_SIZE);

		InputStream input = openURL(URL_MORNING);
		// The index set here applies to every row of the next download, so it must be changed
		// before each file is read.
		reader.setDrawIndex((short)0);
		res.addAll(reader.download(input));
		
		input = openURL(URL_DAY);
		reader.setDrawIndex((short)1);
		res.addAll(reader.download(input));
		
		input = openURL(URL_EVENING);
		reader.setDrawIndex((short)2);
		res.addAll(reader.download(input));
		
		input = openURL(URL_NIGHT);
		reader.setDrawIndex((short)3);
		res.addAll(reader.download(input));
		
		return res;
	}
}
