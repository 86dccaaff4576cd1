/*
 * Downloads the Lotto Texas results from a single CSV export. Each row is read as a month/day/year
 * date starting at column 2, followed by six main numbers from 1 to 54 starting at column 5. The
 * draw schedule is Wednesday and Saturday, with no bonus numbers. No draw index is set, unlike the
 * pre-test variant, which reads the same file.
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
import java.util.Calendar;
import java.util.List;

public class TX_LottoSource extends JackpotWinningNumbersSource {
    private static final String URL="https://www.txlottery.org/export/sites/lottery/Games/Lotto_Texas/Winning_Numbers/lottotexas.csv";

    public TX_LottoSource() {
        super("_usa/TX_lotto", "Loto Texas", "Texas, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 54;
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
        return new DayOfWeek[] {
            DayOfWeek.Wed, DayOfWeek.Sat
        };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader=new DefaultCalendarDateReader(taskAccessor);
        reader.setFirstDateFieldIndex(2);
        reader.setDateFieldOrder(new int[] {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR});
        reader.setFirstMainNumberFieldIndex(5);

        InputStream input=openURL(URL);
        // The reader's list is returned directly, with no merging. All configuration has to happen
        // before this call.
        return reader.download(input);
    }
}
