/*
 * Supplies a six-from-49 game with one bonus number, drawn Wednesday and Saturday, and downloads
 * its history from a zipped CSV file. download opens the archive through the inherited openURL and
 * moves to its first entry. It then tells a DefaultCalendarDateReader where the date, main and
 * bonus columns begin and lets that reader build the Draw list.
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
 * Class implements get winning numbers for British Columbia BC 49 from a zipped CSV file
 */
public class BC49Source extends JackpotWinningNumbersSource {

    /** URL to get winning numbers data */
    private static final String URL = "https://www.bclc.com/DownloadableNumbers/CSV/BC49.zip";

    public BC49Source() {
        super("_canada/CA_bc49", "BC 49", NbBundle.getMessage(BC49Source.class, "CANADA"));
    }

    @Override
    protected int getMaxNumber() {
        // BC 49 picks numbers from 1 to 49
        return 49;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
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
        return new DayOfWeek[] { DayOfWeek.Wed, DayOfWeek.Sat };
    }

    /**
     * Download winning numbers from source
     */
    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);

        InputStream input = openURL(URL);
        ZipInputStream zipInput = new ZipInputStream(input);
        // This positions the stream at the first entry of the archive. A ZipInputStream with no
        // current entry reports end of stream, so without this call the reader would get empty
        // input.
        zipInput.getNextEntry();
        reader.setDateFieldOrder(new int[] { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH });
        reader.setFirstDateFieldIndex(5);
        reader.setFirstMainNumberFieldIndex(9);
        // Bonus column 15 sits right after the six main columns that start at 9 (9 + 6 = 15), so
        // these indexes must change together if the file layout moves.
        reader.setFirstBonusNumberFieldIndex(15);
        return reader.download(zipInput);
    }
}
