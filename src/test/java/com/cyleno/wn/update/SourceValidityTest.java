/*
 * Checks which winning-numbers sources fit the current test lottery. Each test first makes a
 * lottery current with TestLottery.use, usually the stock PICK3 or POWERBALL text or a copy with
 * one property replaced, and only then asks sources for isValid(true) or isValid(false). The
 * current lottery is shared between tests, so the @After method puts the default back.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.TestLottery;
import com.cyleno.wn.update.canada.Lotto649Source;
import com.cyleno.wn.update.usa.MultiStatePowerballSource;
import com.cyleno.wn.update.usa.NJ_Pick3Source;
import com.cyleno.wn.update.usa.NJ_Pick4Source;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Which sources fit the current lottery: exactly, or in the extended list. */
public class SourceValidityTest
{
    @After
    public void defaultLottery() throws IOException
    {
        // Passing null brings back the default lottery, so a lottery set by one test does not stay
        // current for the next.
        TestLottery.use(null);
    }//end of defaultLottery

    @Test
    public void jackpotSourceFitsLottoOnly()
    {
        // No lottery is set here, so the default one applies: Lotto 6/49 passes the exact check,
        // while Powerball and Pick 3 fail even the extended check.
        assertTrue(new Lotto649Source().isValid(true));
        assertFalse(new MultiStatePowerballSource().isValid(false));
        assertFalse(new NJ_Pick3Source().isValid(false));
    }//end of jackpotSourceFitsLottoOnly

    @Test
    public void pickXSourceWithMoreDigitsOrDrawsFitsOnlyTheExtendedList() throws IOException
    {
        // Replacing the list of days, each given twice, with the days given once leaves one draw a
        // day, so the NJ Pick 3 source passes only the extended check.
        TestLottery.use(TestLottery.PICK3.replace("Mon,Mon,Tue,Tue,Wed,Wed,Thu,Thu,Fri,Fri,Sat,Sat,Sun,Sun",
                "Mon,Tue,Wed,Thu,Fri,Sat,Sun"));
        assertFalse(new NJ_Pick3Source().isValid(true));
        assertTrue(new NJ_Pick3Source().isValid(false));

        // With the stock PICK3, NJ Pick 3 fits exactly, Pick 4 fits only the extended list, and
        // Lotto 6/49 fits neither.
        TestLottery.use(TestLottery.PICK3);
        assertTrue(new NJ_Pick3Source().isValid(true));
        assertFalse(new NJ_Pick4Source().isValid(true));
        assertTrue(new NJ_Pick4Source().isValid(false));
        assertFalse(new Lotto649Source().isValid(false));
    }//end of pickXSourceWithMoreDigitsOrDrawsFitsOnlyTheExtendedList

    @Test
    public void powerballSourceNeedsItsBonusPool() throws IOException
    {
        TestLottery.use(TestLottery.POWERBALL);
        assertTrue(new MultiStatePowerballSource().isValid(true));

        // A bonus pool up to 30 instead of 26 fails the exact check but passes the extended one.
        TestLottery.use(TestLottery.POWERBALL.replace("bonus.max=26", "bonus.max=30"));
        assertFalse(new MultiStatePowerballSource().isValid(true));
        assertTrue(new MultiStatePowerballSource().isValid(false));

        // A smaller bonus pool, up to 20, fails both checks.
        TestLottery.use(TestLottery.POWERBALL.replace("bonus.max=26", "bonus.max=20"));
        assertFalse(new MultiStatePowerballSource().isValid(false));

        // Bonus numbers drawn from the main pool fail both checks.
        TestLottery.use(TestLottery.POWERBALL.replace("bonus.pool=bonus-a", "bonus.pool=main"));
        assertFalse(new MultiStatePowerballSource().isValid(false));
    }//end of powerballSourceNeedsItsBonusPool

}//end of SourceValidityTest
