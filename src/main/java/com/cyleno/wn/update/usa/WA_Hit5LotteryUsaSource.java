/*
 * Describes a daily game with five main numbers up to 42, no bonus numbers and dates of year,
 * month and day. download fetches its draws through a LotteryUsaReader, which supplies the URL to
 * open and also parses the stream opened from it.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WA_Hit5LotteryUsaSource extends JackpotWinningNumbersSource {
	public WA_Hit5LotteryUsaSource() {
		super("_usa/WA_hit5", "Hit 5", "Washington, USA");
	}

	@Override
	protected int getMaxNumber() {
		return 42;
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
		return ALL_WEEK;
	}
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		// The two strings passed here determine both the URL the reader returns and the data it
		// parses, so both must match the game the source describes.
		LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "washington", "hit-5");

		InputStream input = openURL(reader.getURL());
		return reader.download(input);
	}
	
}
