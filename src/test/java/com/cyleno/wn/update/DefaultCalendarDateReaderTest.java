package com.cyleno.wn.update;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.TestLottery;
import com.cyleno.core.api.wn.Draw;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** The reader's rules, on the default lottery: Lotto 6/49 (6 numbers of 1..49 and a bonus, Wed and Sat). */
public class DefaultCalendarDateReaderTest
{
    /** Records the progress; requests cancel once 'cancelAfter' messages came. */
    static final class Task implements TaskAccessor
    {
        /**
         * Every progress call is recorded here, so the test can count the calls and compare the
         * exact messages.
         */
        final List<String> messages = new ArrayList<String>();

        int cancelAfter = Integer.MAX_VALUE;

        @Override
        public boolean isCancelRequested()
        {
            // Cancel is requested once at least cancelAfter messages have arrived. The default
            // MAX_VALUE never cancels.
            return messages.size() >= cancelAfter;
        }//end of isCancelRequested

        @Override
        public void progress(String message)
        {
            messages.add(message);
        }//end of progress
    }//end of Task

    /** The draws, one a line: date (draw number on the day), main numbers, bonus numbers. */
    static String text(List<Draw> draws)
    {
        StringBuilder res = new StringBuilder();
        for (Draw d : draws)
            res.append(d.getDate()).append(' ').append(Arrays.toString(d.getMainNumbers()))
                    .append(Arrays.toString(d.getBonusNumbers())).append('\n');
        return res.toString();
    }//end of text

    private static List<Draw> read(DefaultCalendarDateReader reader, String data) throws IOException
    {
        // The BufferedReader form of download; the stream form is tested further down.
        return reader.download(new BufferedReader(new StringReader(data)));
    }//end of read

    private final Task task = new Task();

    private final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(task);

    @Before
    public void defaultLottery() throws IOException
    {
        // Each test starts on the default lottery, so its ranges apply: mains 1..49 and one bonus.
        TestLottery.use(null);
    }//end of defaultLottery

    @Test
    public void readsTheUsDateOrderByDefaultAndSkipsLinesThatDoNotParse() throws IOException
    {
        // The date's '/' splits it like the commas do, so "01/04/2020,44,...,25" gives fields
        // 01,04,2020,44,26,19,7,1,38,25. That puts the mains at 3..8 and the bonus at 9.
        reader.setFirstBonusNumberFieldIndex(9);
        String data = "Date,Numbers,,,,,,Bonus\n"
                + "\n"
                + "01/04/2020,44,26,19,7,1,38,25\n"
                + "02/30/2020,1,2,3,4,5,6,7\n"        //no such day
                + "01/08/2020,1,2,3,4,5,50,7\n"       //out of range
                + "01/11/2020,1,2,3,4,5,5,7\n"        //a number twice
                + "01/15/2020,1,2,3,4,5,6\n"          //no bonus
                + "13/22/2020,1,2,3,4,5,6,7\n"        //no such month
                + "Jan/25/1899,1,2,3,4,5,6,7\n"
                + "Feb/1/2020,9,8,7,6,5,4,3\n"
                + "02/05/2020, 10, 9, 8, 7, 6, 5, 4\n";
        assertEquals("2020-01-04 [1, 7, 19, 26, 38, 44][25]\n2020-02-01 [4, 5, 6, 7, 8, 9][3]\n"
                + "2020-02-05 [5, 6, 7, 8, 9, 10][4]\n", text(read(reader, data)));
        // One numbered message per accepted draw. Skipped lines add none.
        assertEquals(Arrays.asList("Downloading draws: 1", "Downloading draws: 2", "Downloading draws: 3"), task.messages);

        // Index 0 prints no suffix; index 1 prints as "(2)".
        reader.setDrawIndex((short) 1);
        assertEquals("a fresh list with the new settings",
                "2020-01-04 (2) [1, 7, 19, 26, 38, 44][25]\n2020-02-01 (2) [4, 5, 6, 7, 8, 9][3]\n"
                + "2020-02-05 (2) [5, 6, 7, 8, 9, 10][4]\n",
                text(read(reader, data)));
    }//end of readsTheUsDateOrderByDefaultAndSkipsLinesThatDoNotParse

    @Test
    public void readsTheDateFieldsInTheGivenOrderFromTheGivenIndex() throws IOException
    {
        // Day, month, year. After "3001" the date takes fields 1..3, so the mains start at 4 and
        // the bonus is at 10.
        reader.setDateFieldOrder(new int[] {Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});
        reader.setFirstDateFieldIndex(1);
        reader.setFirstMainNumberFieldIndex(4);
        reader.setFirstBonusNumberFieldIndex(10);
        // The 04-01-2020 line falls on a day already read, so it gives no second draw.
        assertEquals("2020-01-04 [1, 2, 3, 4, 5, 6][7]\n2020-01-08 [1, 2, 3, 4, 5, 6][7]\n",
                text(read(reader, "3001 04.01.2020 1 2 3 4 5 6 7\n"
                        + "3001 04-01-2020 1 2 3 4 5 6 7\n"
                        + "3002 8 January 2020 1 2 3 4 5 6 7\n")));
    }//end of readsTheDateFieldsInTheGivenOrderFromTheGivenIndex

    @Test
    public void requiredTokenAndProcessorsChooseAndShapeTheFields() throws IOException
    {
        // Lines without "Day" are dropped, such as the Evening one.
        reader.setRequiredLineToken("Day");
        reader.setStripQuotes(true);
        // Runs before splitting, so the '|' separators split like commas.
        reader.setLineProcessor(line -> line.replace('|', ','));
        //moves the date from the end to the front; refuses a line that starts with it
        reader.setSplitLineProcessor(split ->
        {
            // Returning null drops the line. Here that is the "0101|2020|..." line.
            if (split[0].length() > 2)
                return null;
            String[] res = new String[split.length];
            // For 11 fields, month, day and year move to 0..2 and the other 8 follow at 3..10. The
            // bonus lands at 9 and "Day" at 10.
            System.arraycopy(split, split.length - 3, res, 0, 3);
            System.arraycopy(split, 0, res, 3, split.length - 3);
            return res;
        });
        reader.setFirstBonusNumberFieldIndex(9);
        String data = "\"1\"|\"2\"|\"3\"|\"4\"|\"5\"|\"6\"|\"7\"|\"Day\"|\"01\"|\"04\"|\"2020\"\n"
                + "1|2|3|4|5|6|7|Evening|01|08|2020\n"
                + "0101|2020|1|2|3|4|5|6|7|Day\n";
        assertEquals("2020-01-04 [1, 2, 3, 4, 5, 6][7]\n", text(read(reader, data)));
    }//end of requiredTokenAndProcessorsChooseAndShapeTheFields

    @Test
    public void parsersReadTheDateIndexAndNumberOfTheDraw() throws IOException
    {
        // Reads field 1 with that pattern. 20201304 is refused, so month 13 does not roll over.
        reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
        reader.setFirstMainNumberFieldIndex(2);
        reader.setFirstBonusNumberFieldIndex(8);
        reader.setDrawIndex((short) 1);
        // Allows only 0 or 1. An empty field gives -1 and the line is dropped.
        reader.setDrawIndexParser(split -> (short) DefaultCalendarDateReader.parseInt(split, 9, 0, 1));
        List<Integer> numbers = new ArrayList<Integer>();
        reader.setDrawNumberParser(split ->
        {
            numbers.add(DefaultCalendarDateReader.parseInt(split, 0, 1, Integer.MAX_VALUE));
            return numbers.get(numbers.size() - 1);
        });
        String data = "DrawNo,DrawDate,1,2,3,4,5,6,7,DrawIndex\n"
                + "100,20200104,1,2,3,4,5,6,7,0\n"
                + "101,20201304,1,2,3,4,5,6,7,0\n"       //no such month
                + "102,20200108,1,2,3,4,5,6,7,\n"        //no index
                + "X,20200111,1,2,3,4,5,6,7,1\n"         //no draw number
                + "104,20200115,1,2,3,4,5,6,7,1\n";
        // The parser's 0 wins over setDrawIndex(1), so the first draw has no suffix.
        assertEquals("2020-01-04 [1, 2, 3, 4, 5, 6][7]\n2020-01-15 (2) [1, 2, 3, 4, 5, 6][7]\n", text(read(reader, data)));
        assertEquals("the draw number is read for dated lines with an index", Arrays.asList(100, -1, 104), numbers);

        Date[] dates = new Date[1];
        // The two-argument form is called with the parsed date. If the one-argument form were
        // called, it would return -1 and drop the line.
        reader.setDrawIndexParser(new DefaultCalendarDateReader.DrawIndexParserEx()
        {
            @Override
            public short toDrawIndex(String[] splitLine)
            {
                return -1;
            }//end of toDrawIndex

            @Override
            public short toDrawIndex(String[] splitLine, Date calendarDate)
            {
                dates[0] = calendarDate;
                return 1;
            }//end of toDrawIndex
        });
        // Any valid number, so only the index parser decides here.
        reader.setDrawNumberParser(split -> 1);
        assertEquals("2020-01-04 (2) [1, 2, 3, 4, 5, 6][7]\n", text(read(reader, "100,20200104,1,2,3,4,5,6,7\n")));
        assertEquals(new GregorianCalendar(2020, Calendar.JANUARY, 4).getTime(), dates[0]);

        // Null rejects every line, even though the date parser would accept it.
        reader.setDrawDateParser(split -> null);
        assertTrue("the draw date parser comes first", read(reader, "100,20200104,1,2,3,4,5,6,7\n").isEmpty());
    }//end of parsersReadTheDateIndexAndNumberOfTheDraw

    @Test
    public void parseIntGivesMinusOneForMissingBadOrOutOfRangeFields()
    {
        // Covers a field that is trimmed, one that is not a number, null, one above max, an index
        // past the end, and a negative index. The range is inclusive, so 49 passes and 50 does
        // not.
        String[] fields = {" 7 ", "x", null, "50"};
        assertEquals(7, DefaultCalendarDateReader.parseInt(fields, 0, 1, 49));
        assertEquals(-1, DefaultCalendarDateReader.parseInt(fields, 1, 1, 49));
        assertEquals(-1, DefaultCalendarDateReader.parseInt(fields, 2, 1, 49));
        assertEquals(-1, DefaultCalendarDateReader.parseInt(fields, 3, 1, 49));
        assertEquals(-1, DefaultCalendarDateReader.parseInt(fields, 4, 1, 49));
        assertEquals(-1, DefaultCalendarDateReader.parseInt(fields, -1, 1, 49));
    }//end of parseIntGivesMinusOneForMissingBadOrOutOfRangeFields

    @Test
    public void keepsTheStreamOpenForTheNextZipEntryOnlyWhenAsked() throws IOException
    {
        reader.setFirstBonusNumberFieldIndex(9);
        byte[] zip = Sites.zip("01/04/2020,1,2,3,4,5,6,7\n", "01/08/2020,1,2,3,4,5,6,7\n");

        ZipInputStream input = new ZipInputStream(new ByteArrayInputStream(zip));
        // Keeps download from closing the ZipInputStream, so getNextEntry can move on to the
        // second entry.
        reader.setKeepInputStreamOpened(true);
        List<Draw> res = new ArrayList<Draw>();
        while (null != input.getNextEntry())
            res.addAll(reader.download(input));
        assertEquals("2020-01-04 [1, 2, 3, 4, 5, 6][7]\n2020-01-08 [1, 2, 3, 4, 5, 6][7]\n", text(res));

        input = new ZipInputStream(new ByteArrayInputStream(zip));
        // The stream is closed after one entry, so the next getNextEntry has to fail.
        reader.setKeepInputStreamOpened(false);
        input.getNextEntry();
        assertEquals(1, reader.download(input).size());
        try
        {
            input.getNextEntry();
            fail("closed");
        }//end of try
        catch (IOException e)
        {
            //closed after reading
        }//end of catch
    }//end of keepsTheStreamOpenForTheNextZipEntryOnlyWhenAsked

    @Test
    public void cancelStopsTheReading() throws IOException
    {
        // The first progress message triggers the cancel, so the second line is never read.
        task.cancelAfter = 1;
        reader.setFirstBonusNumberFieldIndex(9);
        byte[] data = "01/04/2020,1,2,3,4,5,6,7\n01/08/2020,1,2,3,4,5,6,7\n".getBytes(StandardCharsets.UTF_8);
        assertEquals(1, reader.download(new ByteArrayInputStream(data)).size());
    }//end of cancelStopsTheReading

}//end of DefaultCalendarDateReaderTest
