/*
 * Describes a game that picks 12 numbers up to 24, drawn four times a day from Monday to Saturday,
 * and downloads its history from four CSV exports, one per draw time. A single
 * DefaultCalendarDateReader is configured once and reused, and only its draw index changes between
 * feeds. Results for one date are therefore told apart by index 0 to 3.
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
import java.util.List;

public class TX_AllOrNothing extends JackpotWinningNumbersSource {

    /**
     * Each export holds one draw time, and its position in this list matches the draw index set in
     * download.
     */
    private static final String URL_MORNING = "https://www.txlottery.org/export/sites/lottery/Games/All_or_Nothing/Winning_Numbers/allornothingmorning.csv";
    private static final String URL_DAY = "https://www.txlottery.org/export/sites/lottery/Games/All_or_Nothing/Winning_Numbers/allornothingday.csv";
    private static final String URL_EVENING = "https://www.txlottery.org/export/sites/lottery/Games/All_or_Nothing/Winning_Numbers/allornothingevening.csv";
    private static final String URL_NIGHT = "https://www.txlottery.org/export/sites/lottery/Games/All_or_Nothing/Winning_Numbers/allornothingnight.csv";

    public TX_AllOrNothing() {
        super("_usa/TX_allornothing", "All or Nothing","Texas, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 24;
    }

    @Override
    protected int getMainNumberCount() {
        return 12;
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
        // Each weekday from Monday to Saturday appears four times, one entry per daily draw, which
        // gives 24 entries with no Sunday.
        return new DayOfWeek[] {
                DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon,
                DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue,
                DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed,
                DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu,
                DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri,
                DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat
        };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // In each CSV row the date begins at field 4 in the order month, day, year, and the main
        // numbers begin at field 7.
        reader.setFirstDateFieldIndex(4);
        reader.setDateFieldOrder(new int[] { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR });
        reader.setFirstMainNumberFieldIndex(7);
        reader.setDrawIndex((short)0);
        List<Draw> res = new ArrayList<Draw>(12000);
        // The morning feed is always fetched, and each later feed is skipped once cancellation is
        // requested, so whatever was gathered is returned.
        taskAccessor.progress("Morning draws...");
        InputStream input = openURL(URL_MORNING);
        res.addAll(reader.download(input));

        if(!taskAccessor.isCancelRequested()) {
            taskAccessor.progress("Day draws...");
            input = openURL(URL_DAY);
            // The index is set before download so that the day draws are not tagged 0 like the
            // morning ones.
            reader.setDrawIndex((short)1);
            res.addAll(reader.download(input));
        }

        if(!taskAccessor.isCancelRequested()) {
            taskAccessor.progress("Evening draws...");
            input = openURL(URL_EVENING);
            reader.setDrawIndex((short)2);
            res.addAll(reader.download(input));
        }

        if(!taskAccessor.isCancelRequested()) {
            taskAccessor.progress("Night draws...");
            input = openURL(URL_NIGHT);
            reader.setDrawIndex((short)3);
            res.addAll(reader.download(input));
        }
        return res;
    }
}
