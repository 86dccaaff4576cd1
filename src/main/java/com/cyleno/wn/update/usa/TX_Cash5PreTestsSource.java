/*
 * Downloads Cash 5 regular results and pretests from two CSV exports and merges them, placing each
 * draw in one of five slots per draw day. A single reader and a single DrawIndexParser are shared
 * by both downloads. The parser's isPretest flag and the reader's first number field change only
 * after the regular file is read, so that order must be kept. The slot comes from the draw date's
 * weekday plus, for pretests, the pretest number on the row.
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

public class TX_Cash5PreTestsSource extends JackpotWinningNumbersSource {
	
	private static final String URL = "https://www.txlottery.org/export/sites/lottery/Games/Cash_Five/Winning_Numbers/cashfive.csv";
	private static final String URL_PRETESTS = "https://www.txlottery.org/export/sites/lottery/Games/Cash_Five/cashfivepretest.csv";

	public TX_Cash5PreTestsSource() {
		super("_usa/TX_cash5pretest", "Cash 5 with pre-tests", "Texas, USA");
	}
	
	@Override
	protected int getMaxNumber() {
		return 35;
	}
	
	@Override
	protected int getMainNumberCount() {
		return 5;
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
		// Five entries per day from Monday to Saturday; within a day, slots 0–3 hold pretests and
		// slot 4 holds the regular draw.
		return new DayOfWeek[] {
				DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon,
				DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue,
				DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed,
				DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu,
				DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri,
				DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat
		};
	}
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {

		List<Draw> res = new ArrayList<Draw>(30000);

		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		reader.setFirstDateFieldIndex(2);
		reader.setFirstMainNumberFieldIndex(5);
		reader.setDateFieldOrder(new int[] { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR });
		
		DrawIndexParser parser = new DrawIndexParser();
		reader.setDrawIndexParser(parser);
	
		InputStream input = openURL(URL);
		res.addAll(reader.download(input));
		
		// Pretest numbers start at field 14, and the shared parser switches to pretest mode only
		// after the regular file has been fully read.
		input = openURL(URL_PRETESTS);
		reader.setFirstMainNumberFieldIndex(14);
		parser.isPretest = true;
		res.addAll(reader.download(input));
	
		return res;
	}
	
	private static class DrawIndexParser implements DefaultCalendarDateReader.DrawIndexParserEx {

		private boolean isPretest = false;
		
		@Override
		public short toDrawIndex(String[] splitLine) {
			// The single-argument form gives -1 for every row; a slot is computed only when the
			// draw date is supplied.
			return -1;
		}

		@Override
		public short toDrawIndex(String[] splitLine, Date calendarDate) {
			
			Calendar c = Calendar.getInstance();
			c.setTime(calendarDate);
			DayOfWeek dayOfWeek = DayOfWeek.fromInt(c.get(Calendar.DAY_OF_WEEK));
			
			// If the weekday is not in DAYS, such as Sunday, base stays 0 and the row falls into
			// Monday's slots.
			int base = 0;
			
			for (int i = 0; i < DAYS.length; ++i) {
				if (dayOfWeek.equals(DAYS[i])) {
					base = i * 5;					
				}
			}
			
			// A regular draw takes its day's last slot; for example, Wednesday gives 2 * 5 + 4 =
			// 14.
			if (!isPretest) {
				return (short)(base + 4);
			}
			
			// A Wednesday pretest numbered 2 maps to 10 + 2 - 1 = 11; any value outside 1–4 gives
			// -1.
			int index = DefaultCalendarDateReader.parseInt(splitLine, 5, 1, 4);
			if (index >= 1 && index <= 4) {
				return (short)(index - 1 + base);
			} else {
				return -1;
			}
		}
	}
	
	/**
	 * The order here fixes each day's block of five slots: the day at position i starts at slot i
	 * * 5.
	 */
	private static final DayOfWeek[] DAYS = new DayOfWeek[] { DayOfWeek.Mon, DayOfWeek.Tue, DayOfWeek.Wed, DayOfWeek.Thu, DayOfWeek.Fri, DayOfWeek.Sat };
}
