/*
 * Downloads the Thursday Powerball history as a ZIP archive and parses the results file inside it
 * into draws. The game has five main numbers up to 45 and one Powerball that is also limited to
 * 45, drawn on Thursdays. download opens the archive, positions it on its first entry, and passes
 * the ZipInputStream to a DefaultCalendarDateReader that reads a compact yyyyMMdd date field.
 */
package com.cyleno.wn.update.other.au;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

public class ThursdayPowerballSource extends PowerballWinningNumbersSource {

	private static final String URL = "https://tatts.com/LottoHistoricWinningNumbers/Powerball.zip";
	
	public ThursdayPowerballSource() {
		super("_australia_and_new_zealand/AU_thursdaypowerball", "Thursday Powerball",
				NbBundle.getMessage(ThursdayPowerballSource.class, "AUSTRALIA"));		
	}

	@Override
	protected int getMaxNumber() {
		return 45;
	}

	@Override
	protected int getMainNumberCount() {
		return 5;
	}

	@Override
	protected int getBonusNumberCount() {
		return 1;
	}
	
	@Override
	protected int getMaxBonus() {
		return 45;
	}	
	
	@Override
	protected DateType getDrawDateType() {
		return DateType.YearAndMonthAndDay;
	}
	
	@Override
	protected DayOfWeek[] getDrawDays() {
		return new DayOfWeek[] {DayOfWeek.Thu};
	}
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);		
		reader.setFirstMainNumberFieldIndex(2);
		// Five main numbers at fields 2 to 6 put the Powerball at field 7.
		reader.setFirstBonusNumberFieldIndex(7);
		
		// the archive holds the results file as its first entry
		InputStream input = openURL(URL);
		ZipInputStream zip = new ZipInputStream(input);
		// The returned entry is not examined, and reads from the ZipInputStream then yield only
		// that entry's decompressed bytes, ending at its end.
		zip.getNextEntry();

		// The date parser is set before download is called, which is when parsing takes place. A
		// value such as 20191226 is read as 26 December 2019.
		reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
		return reader.download(zip);		
	}

}
