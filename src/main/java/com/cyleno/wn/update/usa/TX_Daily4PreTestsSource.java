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

/**
 * Daily 4 with the up to four pre-test draws held before each regular draw, giving 20 draw slots
 * per draw day instead of 4.
 */
public class TX_Daily4PreTestsSource extends PickXWinningNumbersSource {
    private static final String URL_MORNING="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/Winning_Numbers/daily4morning.csv";
    private static final String URL_MORNING_PRETEST="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/daily4morningpretest.csv";
    private static final String URL_DAY="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/Winning_Numbers/daily4day.csv";
    private static final String URL_DAY_PRETEST="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/daily4daypretest.csv";
    private static final String URL_EVENING="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/Winning_Numbers/daily4evening.csv";
    private static final String URL_EVENING_PRETEST="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/daily4eveningpretest.csv";
    private static final String URL_NIGHT="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/Winning_Numbers/daily4night.csv";
    private static final String URL_NIGHT_PRETEST="https://www.txlottery.org/export/sites/lottery/Games/Daily_4/daily4nightpretest.csv";

    public TX_Daily4PreTestsSource() {
        super("_usa/TX_daily4pretest", "Daily 4 with pre-tests", "Texas, USA");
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

    @Override
    protected DayOfWeek[] getDrawDays() {
        // Five slots per draw time: pre-tests 1..4 first, the regular draw last. Morning uses
        // 0..4, day 5..9, evening 10..14 and night 15..19.
        return new DayOfWeek[] {
            DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon,
            DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon,
            DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue,
            DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue,
            DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed,
            DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed,
            DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu,
            DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu,
            DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri,
            DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri,
            DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat,
            DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat
        };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader=new DefaultCalendarDateReader(taskAccessor);
        // Regular and pre-test files both carry the date as month, day, year from field 3.
        reader.setFirstDateFieldIndex(3);
        reader.setDateFieldOrder(new int[] {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR});
        reader.setFirstMainNumberFieldIndex(6);

        List<Draw> res=new ArrayList<>(50000);
        InputStream input=null;

        input=openURL(URL_MORNING);
        // The regular draw takes the last slot of its draw time: 4, 9, 14 or 19.
        reader.setDrawIndex((short)4);
        res.addAll(reader.download(input));

        input=openURL(URL_DAY);
        reader.setDrawIndex((short)9);
        res.addAll(reader.download(input));

        input=openURL(URL_EVENING);
        reader.setDrawIndex((short)14);
        res.addAll(reader.download(input));

        input=openURL(URL_NIGHT);
        reader.setDrawIndex((short)19);
        res.addAll(reader.download(input));

        // The parser is installed only after the four regular files, so they keep the fixed
        // indexes set above.
        DrawIndexParserImpl parser=new DrawIndexParserImpl();
        reader.setDrawIndexParser(parser);

        // In pre-test files the drawn digits start at field 27, not 6.
        reader.setFirstMainNumberFieldIndex(27);

        input=openURL(URL_MORNING_PRETEST);
        // One parser serves all four pre-test files, so base must be set before each download. It
        // is the first slot of that draw time.
        parser.base=0;
        res.addAll(reader.download(input));

        input=openURL(URL_DAY_PRETEST);
        parser.base=5;
        res.addAll(reader.download(input));

        input=openURL(URL_EVENING_PRETEST);
        parser.base=10;
        res.addAll(reader.download(input));

        input=openURL(URL_NIGHT_PRETEST);
        parser.base=15;
        res.addAll(reader.download(input));

        return res;
    }

    /**
     * Maps a pre-test row to its slot from its pre-test number. For example, pre-test 3 of the day
     * draw gives 5+3-1=7.
     */
    private static class DrawIndexParserImpl implements DefaultCalendarDateReader.DrawIndexParser {
        private short base=0;

        @Override
        public short toDrawIndex(String[] splitLine) {
            int index=DefaultCalendarDateReader.parseInt(splitLine, 6, 1, 4);
            // Numbers outside 1..4 would spill into a neighbouring draw time's slots, so they get
            // -1 instead.
            if ((index<1) || (index>4)) return -1;
            return (short)(base+index-1);
        }
    }
}
