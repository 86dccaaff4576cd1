/*
 * Downloads through one source of each reader family and checks the parsed draws. A test makes a
 * lottery current, either the default or one built by the lottery helper. It registers the
 * responses for the source's URLs with Sites.serve, then compares the text of the download with
 * the expected lines. The download runs with a task from DefaultCalendarDateReaderTest and is
 * rendered by that class's text method. In the rendering, a draw other than the first of its day
 * is marked with its number in parentheses, followed by the main and bonus numbers. The @After
 * method puts the default lottery back, because each test changes shared state.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.TestLottery;
import com.cyleno.wn.update.api.WinningNumbersSource;
import com.cyleno.wn.update.canada.Lotto649Source;
import com.cyleno.wn.update.europe.PL_MultiMulti;
import com.cyleno.wn.update.europe.cz.KasickaSource;
import com.cyleno.wn.update.europe.cz.SportkaSource;
import com.cyleno.wn.update.europe.uk.LottoSource;
import com.cyleno.wn.update.usa.FL_LottoSource;
import com.cyleno.wn.update.usa.MultiStatePick3Source;
import com.cyleno.wn.update.usa.NY_Numbers;
import com.cyleno.wn.update.usa.TX_Cash5PreTestsSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * One source of each reader family, downloading through its own code from data shaped like its
 * site's (served by {@link Sites}).
 */
public class SourcesTest
{
    /**
     * Each day is listed twice, which gives two draws a day for sources with day and evening rows.
     */
    private static final String TWICE_A_DAY = "Mon,Mon,Tue,Tue,Wed,Wed,Thu,Thu,Fri,Fri,Sat,Sat,Sun,Sun";

    /** Makes current a lottery of 'count' numbers min..max (digits unless 'single') and 'bonus' bonus numbers of the main pool. */
    private static void lottery(int count, int min, int max, boolean single, int bonus, String dateType, String days)
            throws IOException
    {
        // Builds the lottery's property text. The bonus numbers always come from the main pool,
        // and draw numbers are off. For example, lottery(3, 0, 9, false, 0, ...) gives three
        // digits from 0 to 9.
        TestLottery.use("name=Test\ncountry=Test\nmain.count=" + count + "\nmain.min=" + min + "\nmain.max=" + max
                + "\nmain.singlePool=" + single + "\nbonus.count=" + bonus + "\nbonus.pool=main\ndateType=" + dateType
                + "\ndrawDays=" + days + "\ndrawNumberUsed=false\n");
    }//end of lottery

    private static String download(WinningNumbersSource source) throws IOException
    {
        // The rendered text has one line per draw, in the order the source returns them.
        return DefaultCalendarDateReaderTest.text(source.download(new DefaultCalendarDateReaderTest.Task()));
    }//end of download

    @After
    public void defaultLottery() throws IOException
    {
        // Null brings back the default lottery.
        TestLottery.use(null);
    }//end of defaultLottery

    @Test
    public void plainCsvSourceReadsTheDayAndEveningRows() throws IOException
    {
        lottery(3, 0, 9, false, 0, "YearAndMonthAndDay", TWICE_A_DAY);
        Sites.serve("http://www.vtlottery.com/winners/start-download.aspx?gameID=3",
                Sites.file("www.vtlottery.com/winners/start-download.aspx"));
        // The evening row of 2020-01-04 is the second draw that day, so it is marked (2).
        assertEquals("2020-01-04 [3, 5, 7][]\n2020-01-05 [1, 2, 3][]\n2020-01-04 (2) [0, 0, 9][]\n",
                download(new MultiStatePick3Source()));
    }//end of plainCsvSourceReadsTheDayAndEveningRows

    @Test
    public void zippedCsvSource() throws IOException
    {
        // The zip is built from the plain CSV file. No lottery is set, so the default one, which
        // fits Lotto 6/49, applies.
        Sites.serve("https://www.bclc.com/DownloadableNumbers/CSV/649.zip", Sites.zip(new String(
                Sites.file("www.bclc.com/DownloadableNumbers/CSV/649.csv"), StandardCharsets.UTF_8)));
        assertEquals("2020-01-04 [1, 7, 19, 26, 38, 44][25]\n2020-01-08 [4, 12, 20, 33, 41, 49][2]\n",
                download(new Lotto649Source()));
    }//end of zippedCsvSource

    @Test
    public void lotteryUsaSourceReadsTheEveningAndMiddayTables() throws IOException
    {
        lottery(3, 0, 9, false, 0, "YearAndMonthAndDay", TWICE_A_DAY);
        // The evening table gives the (2) draws, and the midday table gives the unmarked one.
        assertEquals("2020-01-04 (2) [3, 0, 7][]\n2020-01-03 (2) [5, 5, 2][]\n2020-01-04 [9, 9, 1][]\n",
                download(new NY_Numbers()));
    }//end of lotteryUsaSourceReadsTheEveningAndMiddayTables

    @Test
    public void floridaSourceReadsOneFieldALine() throws IOException
    {
        lottery(6, 1, 53, true, 0, "YearAndMonthAndDay", "Wed,Sat");
        assertEquals("2020-01-04 [3, 11, 19, 27, 40, 53][]\n2020-01-01 [2, 8, 30, 31, 45, 50][]\n",
                download(new FL_LottoSource()));
    }//end of floridaSourceReadsOneFieldALine

    @Test
    public void texasPreTestsSourceNumbersTheDrawsOfADay() throws IOException
    {
        // Mon..Sat each appear five times, 30 draws in all. Wednesday 2020-01-01 holds draws 11 to
        // 15, so its 5th draw is (15). Saturday's 5th draw is 25 + 5 = 30, and draw (27) is
        // Saturday's 3rd, a pre-test.
        lottery(5, 1, 35, true, 0, "YearAndMonthAndDay", "Mon,Tue,Wed,Thu,Fri,Sat,".repeat(5).replaceAll(",$", ""));
        //the draw is the 5th of its day, the pre-tests the 1st to 4th; Saturday's draws come after the 25 of Mon..Fri
        assertEquals("2020-01-04 (30) [3, 8, 11, 20, 33][]\n2020-01-01 (15) [2, 14, 15, 29, 35][]\n"
                + "2020-01-04 (27) [4, 9, 17, 25, 30][]\n", download(new TX_Cash5PreTestsSource()));
    }//end of texasPreTestsSourceNumbersTheDrawsOfADay

    @Test
    public void sazkaPerWeekSourceReadsTheWeeksDrawSheet() throws IOException
    {
        lottery(6, 1, 49, true, 0, "YearAndMonthAndDay", TWICE_A_DAY);
        //the source asks for the sheet of next week first, then goes back week by week
        Calendar cal = Calendar.getInstance();
        // Next week depends on today's date. When the week number goes past 53, it wraps to week 1
        // of the next year, for example 53 + 1 gives week 1 of year + 1.
        int week = cal.get(Calendar.WEEK_OF_YEAR) + 1;
        int year = cal.get(Calendar.YEAR);
        if (week > 53)
        {
            week = 1;
            year++;
        }//end of if
        String sheet = "https://www.sazka.cz/system/vyherka?week=%d&year=%d&game=kasicka";//NOI18N
        String draws = "2020-01-02 [3, 9, 15, 22, 41, 48][]\n2020-01-02 (2) [1, 2, 13, 24, 35, 46][]\n";
        // The site's root is served as well, with an empty body.
        Sites.serve("https://www.sazka.cz", new byte[0]);
        Sites.serve(String.format(sheet, week, year), Sites.file("www.sazka.cz/system/vyherka"));
        assertEquals(draws, download(new KasickaSource()));

        //no sheet for next week yet: the week before is read
        Sites.serve(String.format(sheet, week, year), null);
        // The current week's sheet gives the same two draws.
        Sites.serve(String.format(sheet, cal.get(Calendar.WEEK_OF_YEAR), cal.get(Calendar.YEAR)),
                Sites.file("www.sazka.cz/system/vyherka"));
        assertEquals(draws, download(new KasickaSource()));
    }//end of sazkaPerWeekSourceReadsTheWeeksDrawSheet

    @Test
    public void sazkaCsvSourcePostsTheFormAndReadsBothDrawsOfTheWeek() throws IOException
    {
        // The dates are given by year and week. Only Wednesday and Sunday dates appear in the
        // expected result, each with two draws and one bonus number.
        lottery(6, 1, 49, true, 1, "YearAndWeek", "Wed,Wed,Fri,Fri,Sun,Sun");
        // The "POST " prefix registers the response for a POST to the form URL, not for a GET.
        Sites.serve("POST https://www.sazka.cz/loterie/sportka/statistiky",
                Sites.file("www.sazka.cz/loterie/sportka/statistiky.csv"));
        assertEquals("2020-02-02 [3, 10, 21, 31, 39, 44][12]\n2020-01-29 [5, 6, 17, 28, 40, 49][2]\n"
                + "2020-02-02 (2) [1, 7, 19, 26, 38, 45][20]\n2020-01-29 (2) [11, 13, 14, 30, 32, 33][8]\n",
                download(new SportkaSource()));
    }//end of sazkaCsvSourcePostsTheFormAndReadsBothDrawsOfTheWeek

    @Test
    public void sheetSourceReadsTheMonthsFromItsCutoffYearOn() throws IOException
    {
        lottery(20, 1, 80, true, 0, "YearAndMonthAndDay", TWICE_A_DAY);
        // Month header rows alternate with data rows whose cells are the draw number and the day.
        String[] rows = {"Nr|Zi|IANUARIE.2010", "1|5", "Nr|Zi|FEBRUARIE.2010", "2|3", "Nr|Zi|IANUARIE.2011", "3|4"};
        StringBuilder page = new StringBuilder("<table>\n");
        for (int r = 0; r < rows.length; r++)
        {
            page.append("<tr><td>").append(rows[r].replace("|", "</td><td>"));//NOI18N
            // Only data rows (odd r) get 20 numbers, r*10+1 to r*10+20. For example, r = 5 gives
            // 51 to 70, the 2011 row on day 4.
            for (int n = 1; n <= 20 && r % 2 == 1; n++)
                page.append("</td><td>").append(r * 10 + n);//NOI18N
            page.append("</td></tr>\n");//NOI18N
        }//end for
        String url = "https://docs.google.com/spreadsheet/pub?key=0AhqFNdTrtj6udGU5OEc2dmxCQko5X0Vtamh4RDgzcFE&gid=";
        // Only sheet 8 has rows, and the others are empty. The 2010 months are not in the result,
        // only 2011.
        for (String gid : new String[] {"8", "5", "0", "11"})
            Sites.serve(url + gid, "8".equals(gid) ? page.toString().getBytes(StandardCharsets.UTF_8) : new byte[0]);
        assertEquals("2011-01-04 [51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70][]\n",
                download(new PL_MultiMulti()));
    }//end of sheetSourceReadsTheMonthsFromItsCutoffYearOn

    @Test
    public void sourceWithItsOwnDateParser() throws IOException
    {
        lottery(6, 1, 59, true, 1, "YearAndMonthAndDay", "Wed,Sat");
        // Dates in the new year and the old year parse alike: 2024-01-03 and 2023-12-30.
        assertEquals("2024-01-03 [7, 12, 26, 33, 40, 52][58]\n2023-12-30 [18, 19, 42, 45, 47, 56][35]\n",
                download(new LottoSource()));
    }//end of sourceWithItsOwnDateParser

}//end of SourcesTest
