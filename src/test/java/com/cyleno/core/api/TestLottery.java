package com.cyleno.core.api;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Test helper: makes a lottery definition the current lottery.
 */
public final class TestLottery
{
    /**
     * Digits 0 to 9 from separate pools, so repeats such as 7,0,7 are valid. Each day is listed
     * twice, giving draw indices 0 and 1 every day.
     */
    public static final String PICK3 = "name=Pick 3\ncountry=New Jersey, USA\nmain.count=3\nmain.min=0\nmain.max=9\n"
            + "main.singlePool=false\nbonus.count=0\ndateType=YearAndMonthAndDay\n"
            + "drawDays=Mon,Mon,Tue,Tue,Wed,Wed,Thu,Thu,Fri,Fri,Sat,Sat,Sun,Sun\ndrawNumberUsed=false\n";

    /**
     * The bonus has its own pool id, so it may equal a main number.
     */
    public static final String POWERBALL = "name=Powerball\ncountry=multi-state, USA\nmain.count=5\nmain.min=1\n"
            + "main.max=69\nmain.singlePool=true\nbonus.count=1\nbonus.pool=bonus-a\nbonus.min=1\nbonus.max=26\n"
            + "dateType=YearAndMonthAndDay\ndrawDays=Wed,Sat\ndrawNumberUsed=false\n";

    /** Makes the lottery of the given definition the current one, with no draws; null for the default lottery. */
    public static void use(String definition) throws IOException
    {
        // Clearing the property brings back the default lottery; the tests call this after each
        // test.
        if (null == definition)
        {
            System.clearProperty(Lottery.DEFINITION_PROPERTY);
            return;
        }//end if
        File f = File.createTempFile("lottery", ".properties");//NOI18N
        // Every call writes a new file, deleted when the JVM exits.
        f.deleteOnExit();
        try (FileWriter w = new FileWriter(f))
        {
            w.write(definition);
        }//end of try
        System.setProperty(Lottery.DEFINITION_PROPERTY, f.getPath());
    }//end of use

}//end of TestLottery
