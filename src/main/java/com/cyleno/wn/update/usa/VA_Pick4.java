/*
 * Describes a twice-daily pick game with four main numbers up to 9 and dates of year, month and
 * day, and downloads its draws from one text export URL. download reads that export twice with a
 * single DefaultCalendarDateReader. The first pass uses draw index 0 and numbers from field 6. The
 * second uses draw index 1 and numbers from field 13, and the result joins both passes' draws in
 * that order.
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

public class VA_Pick4 extends PickXWinningNumbersSource {
	private static final String URL = "http://www.virginialottery.com/pick4/ascii_download_execute.asp?game=1040";

	public VA_Pick4() {
		super("_usa/VA_pick4", "Pick 4", "Virginia, USA");
	}

	@Override
	protected int getMaxNumber() {
		return 9;
	}

	@Override
	protected int getMainNumberCount() {
		return 4;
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
		
		reader.setFirstDateFieldIndex(0);
		reader.setDateFieldOrder(new int[]{Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR});
		reader.setFirstMainNumberFieldIndex(6);
		reader.setDrawIndex((short) 0);
		reader.setRequiredLineToken("Day");
		
		// The capacity of 12000 is just a sizing hint, and the list grows if both passes together
		// return more.
		List<Draw> res = new ArrayList<Draw>(12000);
		
		InputStream input = openURL(URL);
		res.addAll(reader.download(input));
		
		// Second draw of the day
		reader.setDrawIndex((short) 1);
		// For the second draw, the first number moves from field 6 to field 13, while the date
		// fields, their order and the "Day" token stay as set above.
		reader.setFirstMainNumberFieldIndex(13);
		
		// The URL is opened again, so the second pass starts from the beginning of a new stream.
		input = openURL(URL);
		res.addAll(reader.download(input));
		
		return res;
	}
}
