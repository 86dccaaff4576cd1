/*
 * Describes a five-number game with no bonus, numbers up to 35, full-date precision and draws
 * Monday through Saturday, to the JackpotWinningNumbersSource base. download reads one fixed text
 * file with a DefaultCalendarDateReader that is told where the date and the numbers sit in each
 * record.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class IA_Cash5Source extends JackpotWinningNumbersSource {

    private static final String URL = "http://www.ialottery.com/Results/daily.txt"; //NOI18N

    public IA_Cash5Source() {
        super("_usa/IA_cash5", "$100,000 Cash Game", "Iowa, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 35;
    }

    @Override
    protected int getMainNumberCount() {
        return 5;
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
        // Sunday is left out of the draw days.
        return new DayOfWeek[] {DayOfWeek.Mon, DayOfWeek.Tue, DayOfWeek.Wed, DayOfWeek.Thu, DayOfWeek.Fri, DayOfWeek.Sat};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // The first date field is index 0 and the first main number is index 3. These positions
        // must match the file's column layout, or the reader parses the wrong fields.
        reader.setFirstDateFieldIndex(0);
        reader.setFirstMainNumberFieldIndex(3);
        InputStream input = openURL(URL);
        // The parsed draws come straight from the reader, with no further merging.
        return reader.download(input);
    }
    
}
