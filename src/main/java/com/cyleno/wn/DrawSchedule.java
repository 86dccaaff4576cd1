package com.cyleno.wn;

import com.cyleno.core.api.wn.DrawDate;

import java.util.ArrayList;
import java.util.List;

/**
 * When a lottery draws: the days of the week, with as many draws on a day as the day is listed.
 */
public final class DrawSchedule
{
    private final DateType dateType;

    private final boolean drawNumberUsed;

    private final int[] drawCounts = new int[7];

    public DrawSchedule(DateType dateType, DayOfWeek[] days, boolean drawNumberUsed)
    {
        this.dateType = dateType;
        this.drawNumberUsed = drawNumberUsed;
        for (DayOfWeek day : days)
            drawCounts[day.ordinal()]++;
    }//end of <<constructor>>

    public DateType getDateType()
    {
        return dateType;
    }//end of getDateType

    public boolean isDrawNumberUsed()
    {
        return drawNumberUsed;
    }//end of isDrawNumberUsed

    /** The days with at least one draw, Monday first. */
    public DayOfWeek[] getDaysOfWeek()
    {
        List<DayOfWeek> res = new ArrayList<DayOfWeek>();
        for (DayOfWeek day : DayOfWeek.values())
        {
            if (drawCounts[day.ordinal()] > 0)
                res.add(day);
        }//end for
        return res.toArray(new DayOfWeek[res.size()]);
    }//end of getDaysOfWeek

    /** The indexes of the draws on the given day: 0 for the first draw of the day, 1 for the second, ... */
    public int[] getDrawsFor(DayOfWeek day)
    {
        int[] res = new int[drawCounts[day.ordinal()]];
        for (int i = 0; i < res.length; i++)
            res[i] = i;
        return res;
    }//end of getDrawsFor

    /** True when the lottery does not draw on that day, or not that many times. */
    public boolean isOutOfSchedule(DrawDate date)
    {
        return date.getDrawIndex() >= drawCounts[date.getDayOfWeek().ordinal()];
    }//end of isOutOfSchedule

}//end of DrawSchedule
