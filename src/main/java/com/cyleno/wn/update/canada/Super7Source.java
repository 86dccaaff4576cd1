/*
 * Supplies a seven-from-47 game with one bonus number, drawn on Friday, and downloads its history
 * from a zipped CSV file. download opens the archive with openURL and moves to its first entry. It
 * then gives a DefaultCalendarDateReader the date order and the starting columns for the date,
 * main and bonus fields, leaving quote stripping off.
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
 * Class implements get winning numbers for British Columbia Super 7 from a zipped CSV file
 */
public class Super7Source extends JackpotWinningNumbersSource {

    /** URL to get winning numbers data */
    private static final String URL = "http://www.bclc.com/documents/DownloadableNumbers/CSV/Super7.zip";

    public Super7Source() {
        super("_canada/CA_super7", "Super 7", NbBundle.getMessage(Super7Source.class, "CANADA"));
    }

    @Override
    protected int getMaxNumber() {
        // Super 7 picks numbers 1 to 47
        return 47;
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
        return new DayOfWeek[] { DayOfWeek.Fri };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);

        InputStream input = openURL(URL);
        ZipInputStream zipInput = new ZipInputStream(input);
        // Needed so the stream yields the first archive entry's bytes; otherwise the
        // ZipInputStream reports end of stream.
        zipInput.getNextEntry();
        reader.setDateFieldOrder(new int[] { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH });
        reader.setFirstDateFieldIndex(5);
        reader.setFirstMainNumberFieldIndex(9);
        // Seven main columns starting at 9 put the bonus at 9 + 7 = 16.
        reader.setFirstBonusNumberFieldIndex(16);
        return reader.download(zipInput);
    }

}
