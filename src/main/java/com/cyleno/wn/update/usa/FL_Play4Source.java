/*
 * Describes a four-digit pick game, each digit up to 9 and drawn on the inherited TWICE_A_DAY
 * schedule, to the PickXWinningNumbersSource base. download opens the fixed page and parses it
 * with Play4FloridaReader instead of the FloridaReader that the lotto-style sources use.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.util.List;

public class FL_Play4Source extends PickXWinningNumbersSource {

    private static final String URL = "http://www.flalottery.com/exptkt/p4.htm"; //NOI18N

    public FL_Play4Source() {
        super("_usa/FL_play4", "Play 4", "Florida, USA"); //NOI18N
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
        // TWICE_A_DAY is a shared constant inherited from PickXWinningNumbersSource.
        return TWICE_A_DAY;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        return new Play4FloridaReader(taskAccessor).download(openURL(URL));
    }
    
}
