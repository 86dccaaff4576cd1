/*
 * Supplies a seven-from-49 game with one bonus number and draw numbers, drawn on Friday, and
 * downloads its history from a zipped CSV file. Unlike the other readers here, download installs a
 * draw number parser that ignores the line content and numbers draws in the order the reader asks
 * for them. It then opens the archive with openURL, moves to its first entry and sets the column
 * positions before the reader builds the Draw list.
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

/**
 * Class implements get winning numbers for British Columbia Lotto Max from a zipped CSV file
 */
public class NewLottoMaxSource extends JackpotWinningNumbersSource {

    /** URL to get winning numbers data */
    private final static String URL = "http://www.bclc.com/documents/DownloadableNumbers/CSV/LottoMAX.zip";

    public NewLottoMaxSource() {
        super("_canada/CA_lottomax", "Lotto Max", "Canada");
    }

    @Override
    protected int getMaxNumber() {
        // numbers from 1 to 49
        return 49;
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
    protected boolean isDrawNumberUsed() {
        return true;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[] { DayOfWeek.Fri };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // draw numbers are assigned sequentially in reading order
        reader.setDrawNumberParser(new DefaultCalendarDateReader.DrawNumberParser() {
            // The counter belongs to the parser instance created in this call, so each download
            // starts again at 1. Each call to toDrawNumber gets the next value (1, 2, 3 and so
            // on), whatever the line holds.
            private int counter = 1;

            @Override
            public int toDrawNumber(String[] splitLine) {
                return counter++;
            }
        });

        InputStream input = openURL(URL);
        ZipInputStream zipInput = new ZipInputStream(input);
        // Without this the ZipInputStream has no current entry and reports end of stream.
        zipInput.getNextEntry();
        reader.setDateFieldOrder(new int[] { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH });
        reader.setFirstDateFieldIndex(7);
        reader.setFirstMainNumberFieldIndex(11);
        // Bonus column 18 follows the seven main columns starting at 11 (11 + 7 = 18).
        reader.setFirstBonusNumberFieldIndex(18);
        return reader.download(zipInput);
    }

}
