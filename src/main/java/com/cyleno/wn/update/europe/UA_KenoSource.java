/*
 * Downloads Ukrainian Keno results as a zip archive and parses the text of its first entry with a
 * DefaultCalendarDateReader. Each line gives twenty numbers and no bonus.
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
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

public class UA_KenoSource extends JackpotWinningNumbersSource {

    private static final String URL = "http://lottery.com.ua/mailbox/out/downloading_results/keno_txt.zip";
    
    public UA_KenoSource() {
        super("_europe/UA_keno", "Keno", NbBundle.getMessage(UA_KenoSource.class, "UKRAINA"));
    }

    @Override
    protected int getMaxNumber() {
        return 80;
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
        // Draws are taken to happen on every day of the week.
        return ALL_WEEK;
    }

    @Override
    public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);

        InputStream input = openURL(URL);

        ZipInputStream zip = new ZipInputStream(input);
        // Positions the zip stream at the data of the first entry; later entries are never read.
        zip.getNextEntry();
        reader.setFirstDateFieldIndex(1);
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});        
        // Twenty main numbers starting at field 6 occupy fields 6 to 25; no bonus field is set,
        // matching a bonus count of zero.
        reader.setFirstMainNumberFieldIndex(6);
        // Reading from zip rather than input yields the decompressed bytes of the current entry.
        return reader.download(zip);
    }

}
