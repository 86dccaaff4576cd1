/*
 * Describes a six-number game with no bonus, numbers up to 46, full-date precision and Tuesday and
 * Friday draws, to the JackpotWinningNumbersSource base. download opens the fixed page and hands
 * the stream to FloridaReader.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.List;

public class FL_TriplePlaySource extends JackpotWinningNumbersSource {

    private static final String URL = "http://www.flalottery.com/exptkt/jtp.htm"; //NOI18N

    public FL_TriplePlaySource() {
        super("_usa/FL_tripleplay", "Jackpot Triple Play", "Florida, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 46;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
    }

    @Override
    protected int getBonusNumberCount() {
        // With a count of zero, FloridaReader builds an empty bonus array and its bonus loop reads
        // no lines.
        return 0;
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
        // FloridaReader reads counts and ranges from the application-wide draw config, not from
        // these overrides.
        return new FloridaReader(taskAccessor).download(openURL(URL));
    }
    
}
