/*
 * Supplies a five-from-49 game whose single bonus is capped by its own maximum of 7, with draws on
 * Monday, Thursday and Saturday, and downloads its history from a zipped CSV file. download opens
 * the archive with openURL and moves to the first entry. It then sets the column positions and
 * quote stripping on a DefaultCalendarDateReader before letting it parse the Draw list.
 */
package com.cyleno.wn.update.canada;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

/**
 * Class implements get winning numbers for British Columbia Daily Grand from a zipped CSV file
 */
public class DailyGrandSource extends PowerballWinningNumbersSource {

    /** URL to get winning numbers data */
    private static final String URL = "https://www.bclc.com/DownloadableNumbers/CSV/DailyGrand.zip";

    public DailyGrandSource() {
        super("_canada/CA_dailygrand", "Daily Grand", NbBundle.getMessage(DailyGrandSource.class, "CANADA"));
    }

    @Override
    protected int getMaxNumber() {
        // Daily Grand picks numbers 1 to 49
        return 49;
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
        return 7;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[] { DayOfWeek.Mon, DayOfWeek.Thu, DayOfWeek.Sat };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);

        InputStream input = openURL(URL);
        ZipInputStream zipInput = new ZipInputStream(input);
        // Without moving to the first entry, the ZipInputStream reports end of stream at once and
        // the reader finds no lines.
        zipInput.getNextEntry();
        reader.setDateFieldOrder(new int[] { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH });
        reader.setFirstDateFieldIndex(2);
        reader.setFirstMainNumberFieldIndex(7);
        // Bonus column 12 follows the five main columns starting at 7 (7 + 5 = 12). Quote
        // stripping is switched on for this file, unlike the BC49Source and Super7Source readers.
        reader.setFirstBonusNumberFieldIndex(12);
        reader.setStripQuotes(true);
        return reader.download(zipInput);
    }
}
