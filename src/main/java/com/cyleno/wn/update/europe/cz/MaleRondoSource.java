/*
 * Describes a lottery where 20 numbers up to 21 are drawn twice a day from Monday to Saturday,
 * with no bonus numbers, and downloads its results from an archive web page. download configures
 * the shared calendar reader for this page. Each line gives a dd.MM.yyyy date, numbers starting at
 * field 2, and a draw index taken from field 1.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.openide.util.NbBundle;

public class MaleRondoSource extends JackpotWinningNumbersSource {

	private static final String URL = "https://home.tipsport.cz/losovane-sazky/archiv-losovanych-sazek-male-rondo/";
	
	public MaleRondoSource() {
		super("_europe/_cz/male_rondo", "Malé Rondo", NbBundle.getMessage(MaleRondoSource.class, "CZECH_REPUBLIC"));
	}
	
	@Override
	protected int getMaxNumber() {
		return 21;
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
		// Each day appears twice, matching the two draw indexes (0 and 1) that the draw index
		// parser in download can return.
		return new DayOfWeek[]{
			DayOfWeek.Mon, DayOfWeek.Mon,
			DayOfWeek.Tue, DayOfWeek.Tue,
			DayOfWeek.Wed, DayOfWeek.Wed,
			DayOfWeek.Thu, DayOfWeek.Thu,
			DayOfWeek.Fri, DayOfWeek.Fri,
			DayOfWeek.Sat, DayOfWeek.Sat};
	}

	@Override
	public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
		
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		reader.setDateParser(DefaultCalendarDateReader.createDateParser("dd.MM.yyyy", 0));
		reader.setFirstMainNumberFieldIndex(2);
		reader.setDrawIndexParser(new DefaultCalendarDateReader.DrawIndexParser() {
			@Override
			public short toDrawIndex(String[] splitLine) {
				// A line with fewer than two fields yields -1. Otherwise a second field starting
				// with "81" gives draw index 1 and anything else gives 0, so fields {"01.02.2020",
				// "8134", ...} map to 1.
				if( splitLine.length<2 ) return -1;
				String drawNumber = splitLine[1];
				if( drawNumber.startsWith("81") ) return 1;
				return 0;
			}
		});
		// The stream goes straight to the reader, which splits the lines and builds the draws.
		InputStream input = openURL(URL);
		return reader.download(input);
	}
	
}
