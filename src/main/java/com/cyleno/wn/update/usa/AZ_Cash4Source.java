/*
 * Describes the Arizona Cash 4 game to the jackpot-source framework: four main numbers up to 26,
 * no bonus numbers, and draws dated by year, month and day from Monday through Saturday. Its
 * download method sets up a DefaultCalendarDateReader with a date parser, a first main-number
 * column and a line filter, opens the history page, and returns the draws that reader builds from
 * the stream.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AZ_Cash4Source extends JackpotWinningNumbersSource {

    // http://www.arizonalottery.com/Controls/Games/Cash4/ViewNumberHistory.aspx
    private static final String URL = "http://www.arizonalottery.com/Controls/Games/Cash4/ViewNumberHistory.aspx"; //NOI18N

    public AZ_Cash4Source() {
        super("_usa/AZ_cash4", "Cash 4", "Arizona, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 26;
    }

    @Override
    protected int getMainNumberCount() {
        return 4;
    }

    @Override
    protected int getBonusNumberCount() {
        return 0;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[]{DayOfWeek.Mon, DayOfWeek.Tue, DayOfWeek.Wed, DayOfWeek.Thu, DayOfWeek.Fri, DayOfWeek.Sat}; //which are supported ?
    }

    /**
     * Pattern for the month/day/year text built in the date parser below; SimpleDateFormat's own
     * century rule places a two-digit year such as 12.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setDateParser(new DefaultCalendarDateReader.DateParser() {

            @Override
            public Date toDate(String[] splitLine) {
                // Month, day and year must be the first three fields; a null or shorter array, or
                // text the pattern rejects, gives null instead of a date. Example: fields 04, 07,
                // 12 become "04/07/12", which parses to April 7.
                if (null == splitLine || splitLine.length < 3) {
                    return null;
                }
                String month = splitLine[0];
                String day = splitLine[1];
                String year = splitLine[2];
                String strDate = month + "/" + day + "/" + year; //NOI18N
                try {
                    return dateFormat.parse(strDate);
                } catch (ParseException ex) {
                    return null;
                }
            }
        });
        // Main numbers are read from field index 6 onward, after the date fields.
        reader.setFirstMainNumberFieldIndex(6);
        reader.setLineProcessor(new DefaultCalendarDateReader.LineProcessor() {

            @Override
            public String processLine(String inputLine) {
                // Removes every hyphen from each line handed to this processor.
                return inputLine.replaceAll("-", ""); //NOI18N
            }
        });

        InputStream input = openURL(URL);
        return reader.download(input);
    }
}
