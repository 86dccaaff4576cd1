/*
 * Downloads a zipped Supreme Toto 6/58 results file and parses it in one pass into draws of six
 * main numbers up to 58, with no bonus number. download moves to the archive's first entry, sets a
 * yyyyMMdd date parser and the first main-number field, and passes the stream to
 * DefaultCalendarDateReader.
 */
package com.cyleno.wn.update.other;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

public class MY_Toto658Source extends JackpotWinningNumbersSource {
    private static final String URL = "http://www.sportstoto.com.my/upload/Toto658.zip";
    
    public MY_Toto658Source() {
        super("_other/MY_supremetoto", "Supreme Toto 6/58", NbBundle.getMessage(MY_Toto658Source.class, "MALAYSIA"));
    }

    @Override
    protected int getMaxNumber() {
        return 58;
    }
    
    @Override
    protected int getMainNumberCount() {
        return 6;
    }
    
    @Override
    protected int getBonusNumberCount() {
        // No bonus number is read, and download sets no bonus field index to match.
        return 0;
    }
    
    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }
    
    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[] {DayOfWeek.Wed, DayOfWeek.Sat, DayOfWeek.Sun};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        InputStream input = openURL(URL);
        ZipInputStream zip = new ZipInputStream(input);
        // Later archive entries are ignored.
        zip.getNextEntry();
        reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
        // The six main numbers come from fields 2 to 7.
        reader.setFirstMainNumberFieldIndex(2);
        return reader.download(zip);
    }
    
}
