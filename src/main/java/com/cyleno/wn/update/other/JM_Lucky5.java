/*
 * Downloads Jamaican Lucky 5 results from a fixed start date up to today and parses them with a
 * DefaultCalendarDateReader; each draw has five numbers from 1 to 26 and no bonus, drawn every
 * day.
 */
package com.cyleno.wn.update.other;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Game: JAMAICA Lucky 5
 * Main Numbers: 1-26
 * Bonus Numbers: none
 * Draws: daily
 */
public class JM_Lucky5 extends JackpotWinningNumbersSource {

    private static final String BASE_URL = "http://supremeventures.com/game-results/?action=lucky5&mode=download&date_from=1994-01-01&date_to=";

    public JM_Lucky5() {
        super("_other/JM_lucky5", "Lucky 5", "Jamaica");
    }

    @Override
    protected int getMaxNumber() {
        return 26;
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
        return ALL_WEEK;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // Today's date, formatted yyyy-MM-dd in the default time zone, completes the date_to
        // parameter of the query, so every call fetches the full range again.
        Calendar c = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String url = BASE_URL + dateFormat.format(c.getTime());

        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // Fields 0 to 2 hold year, month and day. The five main numbers follow directly at fields
        // 3 to 7, and no field is skipped.
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        reader.setFirstDateFieldIndex(0);
        reader.setFirstMainNumberFieldIndex(3);
        return reader.download(openURL(url));
    }
}
