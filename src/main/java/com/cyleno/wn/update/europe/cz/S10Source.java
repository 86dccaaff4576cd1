/*
 * Describes a game where 20 numbers up to 80 are drawn twice a day, and loads its complete result
 * history through SazkaSupport.openURL with one form parameter pair. The downloaded lines are
 * reversed in memory and then passed to the shared calendar reader. The reader is set up to read
 * day, month and year from fields 0 onward and numbers from field 6. A line processor strips dots,
 * and a draw index parser remembers the previous date.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class S10Source extends JackpotWinningNumbersSource {

	private static final String URL = "https://www.sazka.cz/loterie/stastnych-10/statistiky";
	private static final String PARAM_KEY = "p$lt$ctl08$wPL$p$lt$ctl04$wP$p$lt$ctl01$wS$csvHistory$btnGetCSV";
	private static final String PARAM_VALUE = "Kompletn\u00ed+historie+ta\u017een\u00fdch+\u010d\u00edsel";
	
	public S10Source() {
		super("_europe/_cz/s10", "Šťastných 10", NbBundle.getMessage(S10Source.class, "CZECH_REPUBLIC"));
	}
	
	@Override
	protected int getMaxNumber() {
		return 80;
	}
	
	@Override
	protected int getMainNumberCount() {
		return 20;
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
		return TWICE_A_DAY;
	}
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		reader.setDateFieldOrder(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});
		reader.setFirstDateFieldIndex(0);
		reader.setFirstMainNumberFieldIndex(6);
		reader.setSplitLineProcessor(new DefaultCalendarDateReader.SplitLineProcessor() {
			@Override
			public String[] processSplitLine(String[] splitLine) {
				for(int i=0; i<splitLine.length; i++) {
					// Turning dots into spaces and trimming makes a field such as "12." read as
					// "12" before dates and numbers are parsed.
					splitLine[i] = splitLine[i].replace('.', ' ').trim();
				}
				return splitLine;
			}
		});

		// Holds the previous line's day, month and year fields between parser calls, so it depends
		// on the reader calling toDrawIndex once per line, in order.
		final String[] prevDate = new String[3];
		reader.setDrawIndexParser(new DefaultCalendarDateReader.DrawIndexParser() {
			@Override
			public short toDrawIndex(String[] splitLine) {
				// A line with fewer than three fields gives -1. Otherwise the result is 1 when all
				// three date fields equal the previous line's and 0 for a new date, so two
				// consecutive lines dated 3 4 2020 get 0 and then 1.
				if( splitLine.length<3 ) return -1;
				
				short res = 0;
				if( null==prevDate[0] ) res = 0;
				else if( splitLine[0].equals(prevDate[0]) && splitLine[1].equals(prevDate[1]) && splitLine[2].equals(prevDate[2]) ) res = 1;
				
				prevDate[0] = splitLine[0];
				prevDate[1] = splitLine[1];
				prevDate[2] = splitLine[2];
				
				return res;
			}
		});
		
		BufferedReader br = new BufferedReader(new InputStreamReader(SazkaSupport.openURL(URL, PARAM_KEY, PARAM_VALUE)));
		StringBuilder sb = new StringBuilder();
		
		// reverse the line order
		String line = null;
		// Inserting at the front reverses the lines, and the 0-then-1 sequence from the draw index
		// parser depends on the order that results.
		while( (line=br.readLine())!=null && !taskAccessor.isCancelRequested() ) {
			sb.insert(0, "\n");
			sb.insert(0, line);
		}
		br.close();
		
		return reader.download(new BufferedReader(new StringReader(sb.toString())));
	}
	
}
