package com.cyleno.wn;

/**
 * How a lottery dates its draws.
 */
public enum DateType
{
    /** A calendar day. */
    YearAndMonthAndDay,
    /** A day of a numbered week of the year. */
    YearAndWeek

}//end of DateType
