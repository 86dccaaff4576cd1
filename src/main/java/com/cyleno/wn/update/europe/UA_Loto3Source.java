/*
 * Downloads Ukrainian Loto 3 results as a zip archive, parses every entry with one
 * DefaultCalendarDateReader and appends the draws to a single list. Each line yields a date from
 * field 1 on, three numbers up to 9 from field 6, and a draw number from field 0. isDrawNumberUsed
 * reports that draw numbers are in use. The reader keeps the stream open between entries, and the
 * network stream is closed once at the end.
 */
package com.cyleno.wn.update.europe;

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
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

public class UA_Loto3Source extends PickXWinningNumbersSource {

    private static final String URL = "http://lottery.com.ua/mailbox/out/downloading_results/loto_three_txt.zip";

    public UA_Loto3Source() {
        super("_europe/UA_loto3", "Loto 3", NbBundle.getMessage(UA_Loto3Source.class, "UKRAINA"));
    }

    @Override
    protected int getMaxNumber() {
        return 9;
    }

    @Override
    protected int getMainNumberCount() {
        return 3;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return DayOfWeek.week(DayOfWeek.Sun);
    }

    @Override
    public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setFirstDateFieldIndex(1);
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        reader.setFirstMainNumberFieldIndex(6);
        // Stops the reader from closing zip after an entry, so the loop below can move on to the
        // next entry.
        reader.setKeepInputStreamOpened(true);
        reader.setDrawNumberParser(new DefaultCalendarDateReader.DrawNumberParser() {
            @Override
            public int toDrawNumber(String[] splitLine) {
                // An empty line gets draw number 1 instead of failing on a missing field.
                if (splitLine.length < 1) {
                    return 1;
                }
                // Field 0 is parsed as the draw number within 1 to Integer.MAX_VALUE.
                return DefaultCalendarDateReader.parseInt(splitLine, 0, 1, Integer.MAX_VALUE);
            }
        });

        // The capacity only presizes the list; more draws still fit.
        List<Draw> result = new ArrayList<Draw>(15000);
        InputStream input = openURL(URL);
        ZipInputStream zip = new ZipInputStream(input);
        // each entry of the archive holds a part of the results
        try {
            while (null != zip.getNextEntry()) {
                result.addAll(reader.download(zip));
            }
        } finally {
            // Closing the underlying stream in finally releases the connection even when parsing
            // an entry throws.
            input.close();
        }
        return result;
    }

    @Override
    protected boolean isDrawNumberUsed() {
        return true;
    }
}
