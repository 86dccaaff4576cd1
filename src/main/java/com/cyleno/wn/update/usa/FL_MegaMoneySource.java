/*
 * Describes a four-plus-one draw game to the PowerballWinningNumbersSource machinery and fetches
 * its history. The overrides set main numbers up to 44, a bonus up to 22, full-date precision and
 * Tuesday and Friday draws. download opens the fixed page and passes the stream to the shared
 * FloridaReader, the same parser the other Florida lotto-style sources in this package use.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.util.List;

public class FL_MegaMoneySource extends PowerballWinningNumbersSource {

    private static final String URL = "http://www.flalottery.com/exptkt/mm.htm"; //NOI18N

    public FL_MegaMoneySource() {
        super("_usa/FL_megamoney", "Mega Money", "Florida, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 44;
    }

    @Override
    protected int getMaxBonus() {
        // The bonus ceiling of 22 is separate from the main ceiling of 44.
        return 22;
    }

    @Override
    protected int getMainNumberCount() {
        return 4;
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
        return new DayOfWeek[] {DayOfWeek.Tue, DayOfWeek.Fri};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // FloridaReader reads counts and ranges from the application-wide draw config rather than
        // from these overrides.
        return new FloridaReader(taskAccessor).download(openURL(URL));
    }
    
}
