/*
 * Downloads Ukrainian Super Loto results as a zip archive and collects the draws of every entry
 * into one list. One DefaultCalendarDateReader holds the column layout for all entries. Because it
 * keeps the stream open, each getNextEntry call moves the same zip stream on to the next entry.
 * The underlying network stream is closed once the loop ends or fails.
 */
package com.cyleno.wn.update.europe;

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
import java.util.List;
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

public class UA_SuperLotoSource extends JackpotWinningNumbersSource {

    private static final String URL = "http://lottery.com.ua/mailbox/out/downloading_results/super_loto_txt.zip";

    public UA_SuperLotoSource() {
        super("_europe/UA_superloto", "Super Loto", NbBundle.getMessage(UA_SuperLotoSource.class, "UKRAINA"));
    }

    @Override
    protected int getMaxNumber() {
        return 52;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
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
        // Two draws a week, on Wednesday and Saturday.
        return new DayOfWeek[]{
            DayOfWeek.Wed,
            DayOfWeek.Sat,
            };
    }

    @Override
    public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setFirstDateFieldIndex(1);
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        // Six main numbers up to 52 starting at field 6 fill fields 6 to 11; there is no bonus.
        reader.setFirstMainNumberFieldIndex(6);
        reader.setKeepInputStreamOpened(true);

        List<Draw> result = new ArrayList<Draw>(15000);
        InputStream input = openURL(URL);
        ZipInputStream zip = new ZipInputStream(input);
        try {
            // The loop ends when getNextEntry returns null, once the archive has no further
            // entries.
            while (null != zip.getNextEntry()) {
                result.addAll(reader.download(zip));
            }
        } finally {
            // Closing input in finally releases the connection even if an entry fails to parse.
            input.close();
        }
        return result;
    }
}
