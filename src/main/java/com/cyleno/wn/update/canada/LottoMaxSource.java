/*
 * Supplies a seven-from-50 game with one bonus number, drawn Tuesday and Friday, and downloads its
 * history from a zipped CSV file. download opens the archive with openURL and moves to its first
 * entry. It then enables quote stripping and sets the date, main and bonus column positions on a
 * DefaultCalendarDateReader, which parses the entry into Draws.
 */
package com.cyleno.wn.update.canada;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

/**
 * Class implements get winning number for British Columbia Lotto Max from a zipped CSV file
 */
public class LottoMaxSource extends JackpotWinningNumbersSource {

    /** URL to get winning numbers data */
    private static final String URL = "https://www.bclc.com/DownloadableNumbers/CSV/LOTTOMAX.zip";

    public LottoMaxSource() {
        super("_canada/CA_lottomax", "Lotto Max", NbBundle.getMessage(LottoMaxSource.class, "CANADA"));
    }

    @Override
    protected int getMaxNumber() {
        // Lotto Max picks 7 Numbers From 1 - 50 with one Bonus Number from 1 - 50
        return 50;
    }

    @Override
    protected int getMainNumberCount() {
        return 7;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[] { DayOfWeek.Tue, DayOfWeek.Fri };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);

        InputStream input = openURL(URL);
        ZipInputStream zipInput = new ZipInputStream(input);
        // Moving to the first entry is required: a ZipInputStream with no current entry yields end
        // of stream, so the reader would find no lines.
        zipInput.getNextEntry();
        reader.setStripQuotes(true);
        reader.setDateFieldOrder(new int[] { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH });
        reader.setFirstDateFieldIndex(4);
        reader.setFirstMainNumberFieldIndex(7);
        // Seven main columns starting at 7 end at 13, so the bonus is read from column 7 + 7 = 14.
        reader.setFirstBonusNumberFieldIndex(14);
        return reader.download(zipInput);
    }

}
