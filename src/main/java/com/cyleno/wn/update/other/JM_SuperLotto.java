/*
 * Downloads Jamaican Super Lotto results from a fixed start date up to today and parses them with
 * a DefaultCalendarDateReader; each draw has five main numbers from 1 to 36 and one bonus from 1
 * to 10, drawn Tuesday and Friday.
 */
package com.cyleno.wn.update.other;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Game: JAMAICA Super Lotto
 * Main Numbers: 1-36
 * Bonus Numbers: 1-10
 * Draws: Tue; Fri 
 */
public class JM_SuperLotto extends PowerballWinningNumbersSource {

    private static final String BASE_URL = "http://supremeventures.com/game-results/?action=superlotto&mode=download&date_from=1994-01-01&date_to=";

    public JM_SuperLotto() {
        super("_other/JM_superlotto", "Super Lotto", "Jamaica");
    }

    @Override
    protected int getMaxNumber() {
        return 36;
    }

    @Override
    protected int getMainNumberCount() {
        return 5;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    @Override
    protected int getMaxBonus() {
        return 10;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[]{DayOfWeek.Tue, DayOfWeek.Fri};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // The query range starts at the fixed date in BASE_URL and ends at today's date, formatted
        // yyyy-MM-dd in the default time zone.
        Calendar c = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String url = BASE_URL + dateFormat.format(c.getTime());

        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // Fields 0 to 2 are year, month and day, and field 3 is skipped. The five main numbers
        // fill fields 4 to 8, and the bonus sits at field 9 right after them.
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        reader.setFirstDateFieldIndex(0);
        reader.setFirstMainNumberFieldIndex(4);
        reader.setFirstBonusNumberFieldIndex(9);
        return reader.download(openURL(url));
    }
}
