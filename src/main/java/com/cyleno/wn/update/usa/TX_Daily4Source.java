/*
 * Downloads the Daily 4 results by reading four CSV exports, one per daily draw, with a single
 * shared reader. The reader's column layout is set once. Its draw index is then changed before
 * each file is read, so each parsed draw carries its slot. The four lists are concatenated in
 * morning, day, evening, night order.
 */
package com.cyleno.wn.update.usa;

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

public class TX_Daily4Source extends PickXWinningNumbersSource {
    private static final String URL_MORNING="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/Winning_Numbers/daily4morning.csv";
    private static final String URL_DAY="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/Winning_Numbers/daily4day.csv";
    private static final String URL_EVENING="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/Winning_Numbers/daily4evening.csv";
    private static final String URL_NIGHT="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/Winning_Numbers/daily4night.csv";

    public TX_Daily4Source() {
        super("_usa/TX_daily4", "Daily 4", "Texas, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 9;
    }

    @Override
    protected int getMainNumberCount() {
        return 4;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    /**
     * Twenty-four entries, four consecutive ones for each day from Monday to Saturday, matching
     * the four draw indices 0 to 3 used in download.
     */
    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[] {
            DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue,
            DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu,
            DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat
        };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader=new DefaultCalendarDateReader(taskAccessor);
        // The same column layout applies to all four files: the date starts at column 3 as month,
        // day, year, and the four digits start at column 6.
        reader.setFirstDateFieldIndex(3);
        reader.setDateFieldOrder(new int[] {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR});
        reader.setFirstMainNumberFieldIndex(6);

        // The draw index has to be set before each reader.download call, because every draw parsed
        // in that call is tagged with it. Morning is 0, day 1, evening 2 and night 3.
        reader.setDrawIndex((short)0);
        // The value is only an initial capacity for the combined list. Collecting more draws than
        // that still works.
        List<Draw> res=new ArrayList<>(12000);
        InputStream input=openURL(URL_MORNING);
        res.addAll(reader.download(input));

        input=openURL(URL_DAY);
        reader.setDrawIndex((short)1);
        res.addAll(reader.download(input));

        input=openURL(URL_EVENING);
        reader.setDrawIndex((short)2);
        res.addAll(reader.download(input));

        input=openURL(URL_NIGHT);
        reader.setDrawIndex((short)3);
        res.addAll(reader.download(input));

        return res;
    }
}
