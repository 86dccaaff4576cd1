/*
 * Downloads Jamaican Pick 3 results and parses them with a DefaultCalendarDateReader; each draw
 * has three digits from 0 to 9, with five draws a day. Each row carries a draw name, and a
 * callback maps it to a draw index from 0 to 4. This gives the five draws of one date distinct
 * indices.
 */
package com.cyleno.wn.update.other;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Game: JAMAICA Pick3
 * Main Numbers: 0-9, 3 numbers
 * Bonus Numbers: none
 * Draws: daily; 5 draws per day
 */
public class JM_Pick3 extends PickXWinningNumbersSource {

    private static final String BASE_URL = "http://supremeventures.com/game-results/?action=pick3&mode=download&date_from=1994-01-01&date_to=";

    public JM_Pick3() {
        super("_other/JM_pick3", "Pick 3", "Jamaica");
    }

    @Override
    protected int getMaxNumber() {
        return 9;
    }

    @Override
    protected int getMainNumberCount() {
        return 3;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        // Five entries for each weekday, one for each of the draw indices 0 to 4 returned by the
        // parser below; 35 entries in all.
        return new DayOfWeek[]{
                    DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Mon,
                    DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Tue,
                    DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed,
                    DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Thu,
                    DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Fri,
                    DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat,
                    DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun
                };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // The query covers the fixed start date in BASE_URL up to today's date, formatted
        // yyyy-MM-dd in the default time zone.
        Calendar c = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String url = BASE_URL + dateFormat.format(c.getTime());

        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // The date is at fields 0 to 2 and the three digits at fields 3 to 5, which leaves the
        // draw name at field 6.
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        reader.setFirstDateFieldIndex(0);
        reader.setFirstMainNumberFieldIndex(3);

        reader.setDrawIndexParser(new DefaultCalendarDateReader.DrawIndexParser() {

            @Override
            public short toDrawIndex(String[] splitLine) {
                // Rows too short to carry a draw name get index -1.
                if (splitLine.length < 7) {
                    return -1;
                }
                String draw = splitLine[6];
                // Names are matched exactly and case-sensitively: EARLYBIRD gives 0, MORNING 1,
                // MIDDAY 2, DRIVETIME 3 and EVENING 4. Any other name gives -1.
                if ("EARLYBIRD".compareTo(draw) == 0) {
                    return 0;
                }
                if ("MORNING".compareTo(draw) == 0) {
                    return 1;
                }
                if ("MIDDAY".compareTo(draw) == 0) {
                    return 2;
                }
                if ("DRIVETIME".compareTo(draw) == 0) {
                    return 3;
                }
                if ("EVENING".compareTo(draw) == 0) {
                    return 4;
                }
                return -1;
            }
        });

        return reader.download(openURL(url));
    }
}
