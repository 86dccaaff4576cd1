/*
 * Downloads Lotto Texas draws together with pre-test draws. It reads the regular results file and
 * then the pre-test file with one reader and one stateful DrawIndexParser. Each draw is mapped to
 * one of 14 slots, seven per draw day. Between the two downloads, the parser's isPretest flag and
 * the first number column are switched, so the two reads must run in this order.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TX_LottoPreTestsSource extends JackpotWinningNumbersSource {
    private static final String URL="https://www.txlottery.org/export/sites/lottery/Games/Lotto_Texas/Winning_Numbers/lottotexas.csv";
    private static final String URL_PRETESTS="https://www.txlottery.org/export/sites/lottery/Games/Lotto_Texas/lottotexaspretest.csv";

    public TX_LottoPreTestsSource() {
        super("_usa/TX_lottopretests", "Loto Texas with pre-tests", "Texas, USA");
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
        // Indices 0 to 6 belong to Wednesday and 7 to 13 to Saturday. In each group the first six
        // are pre-tests and the last is the actual draw.
        return new DayOfWeek[] {
            DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed,
            DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat
        };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        ArrayList<Draw> res=new ArrayList<>(10000);
        DefaultCalendarDateReader reader=new DefaultCalendarDateReader(taskAccessor);
        reader.setFirstDateFieldIndex(2);
        reader.setFirstMainNumberFieldIndex(5);
        reader.setDateFieldOrder(new int[] {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR});
        DrawIndexParser parser=new DrawIndexParser();
        reader.setDrawIndexParser(parser);

        InputStream input=openURL(URL);
        res.addAll(reader.download(input));
        // The parser and number column are changed only after the regular file is fully read. From
        // here on, draws are numbered as pre-tests and their numbers are taken from column 14.
        taskAccessor.progress("Pre-test draws...");
        parser.isPretest=true;
        reader.setFirstMainNumberFieldIndex(14);
        res.addAll(reader.download(openURL(URL_PRETESTS)));

        return res;
    }

    /**
     * Holds the isPretest flag, which download flips between files, so one instance must not be
     * shared by two downloads running at once.
     */
    private static class DrawIndexParser implements DefaultCalendarDateReader.DrawIndexParserEx {
        private boolean isPretest=false;

        @Override
        public short toDrawIndex(String[] splitLine) {
            // This overload does not use the row and always returns -1.
            return -1;
        }

        @Override
        public short toDrawIndex(String[] splitLine, Date calendarDate) {
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(calendarDate);
            // Any date that is not a Wednesday is treated as Saturday. An actual draw gets slot 6
            // on Wednesday and 13 otherwise.
            short base=(short)((calendar.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY) ? 6 : 13);
            if (!isPretest) return base;
            base-=6;
            // In pre-test rows, column 5 holds the pre-test number, accepted only from 1 to 6. A
            // Saturday pre-test numbered 3 gives base 13-6=7 and returns 3-1+7=9. A 7 in that
            // column returns -1.
            int index=DefaultCalendarDateReader.parseInt(splitLine, 5, 1, 6);
            if ((index<1) || (index>6)) return -1;
            return (short)(index-1+base);
        }
    }
}
