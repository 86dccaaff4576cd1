/*
 * Exercises WinningNumbersImpl against the default lottery and against definitions written by
 * TestLottery. It covers the draw schedule, DrawDate equality, ordering and argument checks, the
 * validator and sorter, and how addDraws and addOrReplaceDraws treat dates that are already
 * visible, hidden or ignored. Switching the definition changes what WinningNumbersImpl.getInstance
 * returns, so each test fetches the instance again after every TestLottery.use. The @After method
 * restores the default lottery, so the tests need no fixed order. A definition that fails to parse
 * leaves both Lottery.getCurrent and the instance null.
 */
package com.cyleno.wn;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TestLottery;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawValidator;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

public class WinningNumbersImplTest
{
    private static DrawDate date(int year, int month, int day, int drawIndex)
    {
        // month is 1-based here and is shifted by one because GregorianCalendar months start at 0.
        // drawIndex picks the draw within that day.
        return DrawDate.create(WinningNumbersImpl.getInstance(),
                new GregorianCalendar(year, month - 1, day).getTime(), (short) drawIndex);
    }//end of date

    private static Draw draw(DrawDate date, int[] main, int... bonus)
    {
        return WinningNumbersImpl.getInstance().getDrawFactory().createDraw(date, main, bonus);
    }//end of draw

    @After
    public void defaultLottery() throws IOException
    {
        // Clearing the definition makes the next getInstance use the default lottery again.
        TestLottery.use(null);
    }//end of defaultLottery

    @Test
    public void scheduleTellsDrawsOffTheLotteryDays() throws IOException
    {
        DrawSchedule lotto = WinningNumbersImpl.getInstance().getDrawSchedule();
        // The default lottery has one draw on Wednesday and one on Saturday, so a Thursday draw or
        // a second Saturday draw is off the schedule.
        assertFalse(lotto.isOutOfSchedule(date(2024, 1, 3, 0)));    //Wednesday
        assertTrue(lotto.isOutOfSchedule(date(2024, 1, 4, 0)));     //Thursday
        assertTrue(lotto.isOutOfSchedule(date(2024, 1, 6, 1)));     //a second draw on Saturday

        TestLottery.use(TestLottery.PICK3);
        DrawSchedule pick3 = WinningNumbersImpl.getInstance().getDrawSchedule();
        // PICK3 lists each weekday twice, which gives each day draw indexes 0 and 1, so index 2 is
        // off the schedule.
        assertArrayEquals(new int[] {0, 1}, pick3.getDrawsFor(DayOfWeek.Sun));
        assertFalse(pick3.isOutOfSchedule(date(2024, 1, 7, 1)));
        assertTrue(pick3.isOutOfSchedule(date(2024, 1, 7, 2)));
    }//end of scheduleTellsDrawsOffTheLotteryDays

    @Test
    public void drawDatesAreKeysAndRefuseWhatTheLotteryCannotHold()
    {
        WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        assertEquals(date(2024, 1, 3, 0), date(2024, 1, 3, 0));
        assertEquals(date(2024, 1, 3, 0).hashCode(), date(2024, 1, 3, 0).hashCode());
        // Dates compare by day first, so the second draw of one day still sorts before the first
        // draw of the next day.
        assertTrue(date(2024, 1, 3, 1).compareTo(date(2024, 1, 4, 0)) < 0);
        //ISO week 1 of 2020 begins on Monday 30 December 2019
        assertEquals(date(2019, 12, 30, 0), DrawDate.create(wn, (short) 2020, (short) 1, (short) Calendar.MONDAY, (short) 0));

        // Each case must throw IllegalArgumentException: a draw index too large, a negative index,
        // a null date, a week past the last ISO week of that year, and weekday 8, which is outside
        // the Calendar day constants.
        for (Runnable bad : Arrays.<Runnable>asList(
                () -> date(2024, 1, 3, 99),
                () -> date(2024, 1, 3, -1),
                () -> DrawDate.create(wn, null, (short) 0),
                () -> DrawDate.create(wn, (short) 2021, (short) 53, (short) Calendar.MONDAY, (short) 0),
                () -> DrawDate.create(wn, (short) 2021, (short) 1, (short) 8, (short) 0)))
        {
            try
            {
                bad.run();
                // fail throws AssertionError, which the catch below does not take, so any case
                // that returns normally fails the test.
                fail("IllegalArgumentException expected");
            }//end of try
            catch (IllegalArgumentException e)
            {
            }//end of catch
        }//end for
    }//end of drawDatesAreKeysAndRefuseWhatTheLotteryCannotHold

    @Test
    public void validatorRejectsNumbersTheLotteryCannotDraw() throws IOException
    {
        DrawValidator lotto = WinningNumbersImpl.getInstance().getDrawValidator();
        DrawDate d = date(2024, 1, 3, 0);
        assertTrue(lotto.isValid(draw(d, new int[] {1, 2, 3, 4, 5, 49}, 6)));
        // The trailing zeros lie below the main pool's range, which is what a parse that stopped
        // early would leave.
        assertFalse("parsing stopped early", lotto.isValid(draw(d, new int[] {1, 2, 3, 0, 0, 0}, 6)));
        assertFalse("out of range", lotto.isValid(draw(d, new int[] {1, 2, 3, 4, 5, 50}, 6)));
        assertFalse("repeated", lotto.isValid(draw(d, new int[] {1, 2, 3, 4, 5, 5}, 6)));
        // The bonus 6 equals a main number, and here that counts as a repeat.
        assertFalse("bonus of the main pool repeated", lotto.isValid(draw(d, new int[] {1, 2, 3, 4, 5, 6}, 6)));
        assertFalse("no bonus", lotto.isValid(draw(d, new int[] {1, 2, 3, 4, 5, 6})));
        // The sorter puts the main numbers in ascending order.
        assertArrayEquals(new int[] {3, 7, 12, 20, 33, 41}, WinningNumbersImpl.getInstance().getDrawSorter()
                .sort(draw(d, new int[] {41, 3, 33, 12, 7, 20}, 1)).getMainNumbers());

        TestLottery.use(TestLottery.PICK3);
        WinningNumbersImpl pick3 = WinningNumbersImpl.getInstance();
        // PICK3 sets main.singlePool=false, so the repeated 7 is valid, and the sorter keeps the
        // numbers in drawn order.
        Draw digits = draw(date(2024, 1, 3, 1), new int[] {7, 0, 7});
        assertTrue(pick3.getDrawValidator().isValid(digits));
        assertArrayEquals(new int[] {7, 0, 7}, pick3.getDrawSorter().sort(digits).getMainNumbers());
    }//end of validatorRejectsNumbersTheLotteryCannotDraw

    @Test
    public void addDrawsKeepsHeldDatesWhileAddOrReplaceReplacesThem() throws IOException
    {
        // A fresh PICK3 lottery holds no draws, so the counts below come only from the three puts
        // that follow.
        TestLottery.use(TestLottery.PICK3);  //a lottery of its own, empty
        WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        DrawDate visible = date(2024, 1, 1, 0);
        DrawDate hidden = date(2024, 1, 2, 0);
        DrawDate ignored = date(2024, 1, 3, 0);
        wn.getVisibleDraws().put(visible, draw(visible, new int[] {1, 1, 1}));
        wn.getHiddenDraws().put(hidden, draw(hidden, new int[] {2, 2, 2}));
        wn.getIgnoredDates().add(ignored);
        List<Draw> downloaded = Arrays.asList(draw(visible, new int[] {4, 4, 4}), draw(hidden, new int[] {5, 5, 5}),
                draw(ignored, new int[] {6, 6, 6}), draw(date(2024, 1, 4, 1), new int[] {7, 7, 7}));

        // Only the draw on the fourth date is new. The visible, hidden and ignored dates keep what
        // they hold, so one draw is added.
        assertEquals(1, wn.addDraws(downloaded));
        assertArrayEquals(new int[] {1, 1, 1}, wn.getVisibleDraws().get(visible).getMainNumbers());

        // All four draws are written. Visible and hidden draws are replaced in their own maps, and
        // the ignored date leaves the ignored set and becomes visible. That leaves three visible
        // draws: the visible date, the formerly ignored date and the new one.
        assertEquals(4, wn.addOrReplaceDraws(downloaded));
        assertArrayEquals(new int[] {4, 4, 4}, wn.getVisibleDraws().get(visible).getMainNumbers());
        assertArrayEquals(new int[] {5, 5, 5}, wn.getHiddenDraws().get(hidden).getMainNumbers());
        assertTrue(wn.getVisibleDraws().containsKey(ignored));
        assertFalse(wn.getIgnoredDates().contains(ignored));
        assertEquals(3, wn.getVisibleDraws().size());
    }//end of addDrawsKeepsHeldDatesWhileAddOrReplaceReplacesThem

    @Test
    public void badDefinitionLeavesNoCurrentLottery() throws IOException
    {
        // A non-numeric main.max and a full day name in drawDays each make the definition fail.
        TestLottery.use(TestLottery.PICK3.replace("main.max=9", "main.max=nine"));
        assertNull(Lottery.getCurrent());
        assertNull(WinningNumbersImpl.getInstance());
        TestLottery.use(TestLottery.PICK3.replace("drawDays=Mon,", "drawDays=Monday,"));
        assertNull(Lottery.getCurrent());
    }//end of badDefinitionLeavesNoCurrentLottery

}//end of WinningNumbersImplTest
