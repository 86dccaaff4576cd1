package com.cyleno.core.api.wn;

import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.DrawSchedule;
import com.cyleno.wn.WinningNumbersImpl;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoField;
import java.time.temporal.IsoFields;
import java.util.Date;

/**
 * The date of a draw: its day and the index of the draw on that day.
 * Equal dates are equal keys; dates sort by day, then by draw index.
 */
public final class DrawDate implements Comparable<DrawDate>
{
    private final LocalDate day;

    private final short drawIndex;

    private DrawDate(WinningNumbersImpl wn, LocalDate day, short drawIndex)
    {
        //a day holds at most the draws the lottery has in a week
        DrawSchedule schedule = wn.getDrawSchedule();
        int drawsPerWeek = 0;
        for (DayOfWeek d : schedule.getDaysOfWeek())
            drawsPerWeek += schedule.getDrawsFor(d).length;
        if (drawIndex < 0 || drawIndex >= drawsPerWeek)
            throw new IllegalArgumentException("Bad draw index: " + drawIndex);//NOI18N

        this.day = day;
        this.drawIndex = drawIndex;
    }//end of <<constructor>>

    /**
     * @throws IllegalArgumentException when the lottery cannot hold such a draw
     */
    public static DrawDate create(WinningNumbersImpl wn, Date date, short drawIndex)
    {
        if (null == date)
            throw new IllegalArgumentException("No date");//NOI18N
        return new DrawDate(wn, date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), drawIndex);
    }//end of create

    /**
     * @param week the ISO week of the year
     * @param dayOfWeek a {@link java.util.Calendar#DAY_OF_WEEK} value
     * @throws IllegalArgumentException when there is no such day or the lottery cannot hold such a draw
     */
    public static DrawDate create(WinningNumbersImpl wn, short year, short week, short dayOfWeek, short drawIndex)
    {
        try
        {
            LocalDate day = LocalDate.of(year, 6, 1);
            IsoFields.WEEK_OF_WEEK_BASED_YEAR.rangeRefinedBy(day).checkValidValue(week, IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            day = day.with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, week)
                .with(ChronoField.DAY_OF_WEEK, DayOfWeek.fromInt(dayOfWeek).ordinal() + 1);
            return new DrawDate(wn, day, drawIndex);
        }//end of try
        catch (DateTimeException e)
        {
            throw new IllegalArgumentException(e.getMessage(), e);
        }//end of catch
    }//end of create

    public DayOfWeek getDayOfWeek()
    {
        return DayOfWeek.values()[day.getDayOfWeek().ordinal()];
    }//end of getDayOfWeek

    public short getDrawIndex()
    {
        return drawIndex;
    }//end of getDrawIndex

    @Override
    public int compareTo(DrawDate other)
    {
        int res = day.compareTo(other.day);
        return 0 != res ? res : drawIndex - other.drawIndex;
    }//end of compareTo

    @Override
    public boolean equals(Object o)
    {
        return o instanceof DrawDate && 0 == compareTo((DrawDate) o);
    }//end of equals

    @Override
    public int hashCode()
    {
        return day.hashCode() * 31 + drawIndex;
    }//end of hashCode

    /** The day, with the draw's number on that day from the second draw on. */
    @Override
    public String toString()
    {
        return 0 == drawIndex ? day.toString() : day + " (" + (drawIndex + 1) + ")";//NOI18N
    }//end of toString

}//end of DrawDate
