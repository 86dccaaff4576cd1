package com.cyleno.wn.update;

import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.api.WinningNumbersSource;

import org.openide.util.Parameters;

/**
 * Base of the sources of winning numbers: the draw days they share.
 */
public abstract class AbstractWinningNumbersSource extends WinningNumbersSource
{
    /** Every day once. */
    public static final DayOfWeek[] ALL_WEEK = DayOfWeek.week(DayOfWeek.Mon);

    /** Every day twice: the first (midday) draw has index 0, the second (evening) draw 1. */
    public static final DayOfWeek[] TWICE_A_DAY = times(ALL_WEEK, 2);

    /** Every day three times. */
    public static final DayOfWeek[] THRICE_A_DAY = times(ALL_WEEK, 3);

    /** Monday to Saturday twice, Sunday once. */
    public static final DayOfWeek[] TWICE_A_DAY_ONCE_ON_SUNDAY = times(DayOfWeek.week(DayOfWeek.Sun), 2, 1);

    protected AbstractWinningNumbersSource(String id, String displayName, String origin)
    {
        super(displayName, origin);
        Parameters.notEmpty("id", id);//NOI18N
    }//end of <<constructor>>

    /** Whether the source's draws carry a draw number. */
    protected boolean isDrawNumberUsed()
    {
        return false;
    }//end of isDrawNumberUsed

    //the days repeated the given number of times, the first days 'skip' times less
    private static DayOfWeek[] times(DayOfWeek[] days, int count, int skip)
    {
        DayOfWeek[] res = new DayOfWeek[days.length * count - skip];
        for (int i = 0; i < res.length; i++)
            res[i] = days[(i + skip) % days.length];
        return res;
    }//end of times

    private static DayOfWeek[] times(DayOfWeek[] days, int count)
    {
        return times(days, count, 0);
    }//end of times

}//end of AbstractWinningNumbersSource
