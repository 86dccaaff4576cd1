/*
 * Describes a single-number game with results from 0 to 36 and turns each usable line of its
 * archive page into up to three one-number draws. download works in two passes. The first keeps
 * only lines with at least four whitespace-separated fields and reverses their order. The second
 * walks them again, using the weekday and whether the date repeats the previous line to choose a
 * base draw index. parseDate and isSaturday support that second pass, while prevDate and the draw
 * counter carry state from one line to the next.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawFactory;
import com.cyleno.core.api.wn.DrawSorter;
import com.cyleno.core.api.wn.DrawValidator;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.openide.util.NbBundle;

public class RuletaSource extends JackpotWinningNumbersSource {

	private static final String URL = "https://home.tipsport.cz/losovane-sazky/archiv-losovanych-sazek-ruleta/";
	
	public RuletaSource() {
		super("_europe/_cz/ruleta", "Ruleta", NbBundle.getMessage(RuletaSource.class, "CZECH_REPUBLIC"));
	}
	
	@Override
	protected int getMaxNumber() {
		return 36;
	}
	
	@Override
	protected int getMinNumber() {
		return 0;
	}
	
	@Override
	protected int getMainNumberCount() {
		return 1;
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
		// Six slots per weekday and three for Saturday; download creates up to three draws from
		// each archive line.
		return new DayOfWeek[]{
				DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, 
				DayOfWeek.Mon, DayOfWeek.Mon, 
				DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, 
				DayOfWeek.Tue, DayOfWeek.Tue,
				DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, 
				DayOfWeek.Wed, DayOfWeek.Wed,
				DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, 
				DayOfWeek.Thu, DayOfWeek.Thu,
				DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, 
				DayOfWeek.Fri, DayOfWeek.Fri,
				DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat,
		};
	}

	@Override
	public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
		
		WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
		final DrawSorter sorter = wn.getDrawSorter();
		final DrawValidator validator = wn.getDrawValidator();
		final DrawFactory factory = wn.getDrawFactory();
		int drawCounter = 0;
		Date prevDate = null;
		
		InputStream input = openURL(URL);
		ArrayList<Draw> res = new ArrayList<Draw>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		String line = null;
	
		// collect the usable lines in reverse order
		StringBuilder sb = new StringBuilder();
		while( (line=reader.readLine())!=null && !taskAccessor.isCancelRequested() ) {
			line = line.trim();
			String[] split = line.split("\\s+");
			if( split.length<4 ) continue;
			// Inserting the line and then a newline at position 0 reverses the order: after
			// reading lines A then B, the buffer holds "B\nA\n".
			sb.insert(0, "\n");
			sb.insert(0, line);
		}
		reader.close();
		
		reader = new BufferedReader(new StringReader(sb.toString()));
		
		while( (line=reader.readLine())!=null && !taskAccessor.isCancelRequested() ) {
			line = line.trim();
			String[] split = line.split("\\s+");
			if( split.length<4 ) continue;
			Date calendarDate = parseDate(split[0]);
			if( null==calendarDate ) continue;
			
			// The base index is 6 on Saturday. On other days it is 3 when the date equals the
			// previous line's date and 0 otherwise, so two lines with the same Tuesday date
			// produce draws 0, 1, 2 and then 3, 4, 5.
			int drawIndex = 0;
			if( isSaturday(calendarDate) ) drawIndex = 6;
			else if( null!=prevDate && prevDate.getTime()==calendarDate.getTime() ) drawIndex = 3;

			// prevDate is updated only after the comparison, so the next line is compared against
			// this one.
			prevDate = calendarDate;
				
			for(int i=0; i<3; i++) {
				int mainNumberIndex = i+1;
				
				// Fields 1 to 3 hold the three results. An unparsable or out-of-range field gives
				// a negative value and ends this line's draws.
				int num = DefaultCalendarDateReader.parseInt(split, mainNumberIndex, getMinNumber(), getMaxNumber());
				if( num<0 ) break;
				
				DrawDate date = null;
				// If DrawDate rejects a draw index, this line's draws stop but the download
				// carries on.
				try {
					date = DrawDate.create(wn, calendarDate, (short) (i+drawIndex));
				} catch (IllegalArgumentException ex) {
					break;
				}
				
				int[] mainNumbers = new int[]{num};
				Draw d = factory.createDraw(date, mainNumbers, new int[0]);
				d = sorter.sort(d);
				// Invalid draws are dropped; only accepted ones advance the progress counter.
				if( validator.isValid(d) ) {
					res.add(d);
					taskAccessor.progress(NbBundle.getMessage(DefaultCalendarDateReader.class, "Progress_DOWNLOADING_DRAWS", ++drawCounter));
				}
			}
		}
		reader.close();
		
		return res;
	}
	
	/**
	 * Splits "dd.MM.yyyy" on dots and returns null unless there are exactly three parts with day 1
	 * to 31, month 1 to 12 and year 1900 to the current year. Calendar months are zero-based,
	 * hence month-1. clear() leaves the time at midnight, so equal dates compare equal through
	 * getTime in download.
	 */
	private Date parseDate(String strDate) {
		String[] split = strDate.split("\\.");
		if( split.length!=3 ) return null;
		
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		
		int year = DefaultCalendarDateReader.parseInt(split, 2, 1900, currentYear);
		int month = DefaultCalendarDateReader.parseInt(split, 1, 1, 12);
		int day = DefaultCalendarDateReader.parseInt(split, 0, 1, 31);
		if( day<0 || year<0 || month<0 ) return null;
		
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.MONTH, month-1);
		
		return c.getTime();
	}
	
	private boolean isSaturday(Date calendarDate) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.setTime(calendarDate);
		return c.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY;
	}

}
