/*
 * Downloads Slovak Loto results from two CSV files, one for each daily draw, and merges them into
 * one list. A single DefaultCalendarDateReader is set up once for the column layout the files
 * share. It reads the first file as draw index 0, then only its draw index is switched to 1 before
 * it reads the second file.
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

import org.openide.util.NbBundle;

public class SK_LotoSource extends JackpotWinningNumbersSource {

    private static final String URL1 = "https://www.tipos.sk/Documents/Csv/loto1.csv";
    private static final String URL2 = "https://www.tipos.sk/Documents/Csv/loto2.csv";
    
    public SK_LotoSource() {
        super("_europe/SK_loto", "Loto", NbBundle.getMessage(SK_LotoSource.class, "SLOVAKIA"));
    }

    @Override
    protected int getMaxNumber() {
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
        // Wednesday and Sunday each appear twice, in step with the two draw indexes that download
        // assigns to the two files.
        return new DayOfWeek[]{
            DayOfWeek.Wed, 
            DayOfWeek.Wed, 
            DayOfWeek.Sun, 
            DayOfWeek.Sun,
        };
    }

    @Override
    public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);

        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        reader.setFirstDateFieldIndex(1);
        // Six main numbers starting at field 5 fill fields 5 to 10, so the single bonus number
        // sits at field 11.
        reader.setFirstMainNumberFieldIndex(5);
        reader.setFirstBonusNumberFieldIndex(11);
        reader.setDrawIndex((short) 0);
        InputStream input = openURL(URL1);
        List<Draw> res = reader.download(input);
        
        input = openURL(URL2);
        // Only the draw index changes here; the date and number columns set above carry over to
        // the second file.
        reader.setDrawIndex((short) 1);
        res.addAll(reader.download(input));
        
        return res;
    }

}
