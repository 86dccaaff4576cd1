package com.cyleno.wn;

import java.util.Calendar;

/**
 * The days a lottery draws on.
 */
public enum DayOfWeek
{
    Mon(Calendar.MONDAY),
    Tue(Calendar.TUESDAY),
    Wed(Calendar.WEDNESDAY),
    Thu(Calendar.THURSDAY),
    Fri(Calendar.FRIDAY),
    Sat(Calendar.SATURDAY),
    Sun(Calendar.SUNDAY);

    private final int calendarDay;

    private DayOfWeek(int calendarDay)
    {
        this.calendarDay = calendarDay;
    }//end of <<constructor>>

    /** The day of a {@link Calendar#DAY_OF_WEEK} value. */
    public static DayOfWeek fromInt(int calendarDay)
    {
        for (DayOfWeek day : values())
        {
            if (day.calendarDay == calendarDay)
                return day;
        }//end for
        throw new IllegalArgumentException("Not a day of the week: " + calendarDay);//NOI18N
    }//end of fromInt

    /** The seven days of a week beginning with the given day. */
    public static DayOfWeek[] week(DayOfWeek firstDay)
    {
        DayOfWeek[] res = new DayOfWeek[7];
        for (int i = 0; i < res.length; i++)
            res[i] = values()[(firstDay.ordinal() + i) % 7];
        return res;
    }//end of week

}//end of DayOfWeek
