/*
 * Downloads the Czech Euro Milióny history as CSV through SazkaSupport and parses it with a
 * DefaultCalendarDateReader. A custom DrawDateParser builds a year-and-week DrawDate for each
 * line, using the calendar date only for its weekday. Any line it cannot turn into a date yields
 * null.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.openide.util.NbBundle;

public class EuroMilionySource extends PowerballWinningNumbersSource {

    private static final String URL = "https://www.sazka.cz/loterie/euromiliony/statistiky";
    /**
     * Form field name and value sent with the request that returns the CSV history.
     */
    private static final String PARAM_KEY = "p$lt$ctl08$wPL$p$lt$ctl04$wP$p$lt$ctl01$wS$csvHistory$btnGetCSV";
    private static final String PARAM_VALUE = "Kompletní+historie+tažených+čísel";
    
    public EuroMilionySource() {
        super("_europe/_cz/euromiliony", "Euro Milióny", NbBundle.getMessage(EuroMilionySource.class, "CZECH_REPUBLIC"));
    }

    @Override
    protected int getMaxNumber() {
        return 35;
    }

    @Override
    protected int getMainNumberCount() {
        return 7;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    @Override
    protected int getMaxBonus() {
        return 5;
    }

    @Override
    protected DateType getDrawDateType() {
        // Draws are keyed by year and week number rather than calendar day, which is why the
        // parser below reads an explicit week field.
        return DateType.YearAndWeek;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[]{
           DayOfWeek.Tue, 
           DayOfWeek.Sat, 
        };
    }

    @Override
    public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);

        reader.setStripQuotes(true);
        final WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        final DateFormat dateFormat = new SimpleDateFormat("d.M.yyyy");
        reader.setDrawDateParser(new DefaultCalendarDateReader.DrawDateParser() {

            @Override
            public DrawDate toDrawDate(String[] splitLine) {
                if (splitLine.length < 3) {
                    return null;
                }
                
                // The fields are joined without separators, so the dots that the pattern d.M.yyyy
                // needs must come from the fields themselves; fields shaped like "d.", "M." and
                // "yyyy" join into "d.M.yyyy".
                String strDate = splitLine[0] + splitLine[1] + splitLine[2];
                Date calDate = null;
                try {
                    calDate = dateFormat.parse(strDate);
                } catch (ParseException ex) {
                    return null;
                }
                
                if (null == calDate) {
                    return null;
                }
            
                Calendar c = Calendar.getInstance();
                c.clear();
                c.setTime(calDate);

                // Week comes from field 4 within 1 to 53 and year from field 3 within 2003 to
                // 2050; a negative result from parseInt rejects the line.
                int week = DefaultCalendarDateReader.parseInt(splitLine, 4, 1, 53);
                int year = DefaultCalendarDateReader.parseInt(splitLine, 3, 2003, 2050);
                if (week < 0 || year < 0) {
                    return null;
                }

                // up to week 9 of 2012 a Friday draw is stored as Saturday
                int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                // For example, a Friday in week 9 of 2012 becomes Saturday, while a Friday in week
                // 10 of 2012 stays Friday.
                if (dayOfWeek == Calendar.FRIDAY && (year <= 2011 || (year == 2012 && week <= 9))) {
                    dayOfWeek = Calendar.SATURDAY;
                }

                try {
                    // Builds the date from year, week and the Calendar weekday constant with draw
                    // index 0; values that DrawDate rejects with IllegalArgumentException make the
                    // line yield null.
                    return DrawDate.create(wn, (short) year, (short) week, (short) dayOfWeek, (short) 0);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }

        });

        // Seven main numbers from field 5 fill fields 5 to 11, so the bonus starts at field 12.
        reader.setFirstMainNumberFieldIndex(5);
        reader.setFirstBonusNumberFieldIndex(12);
        return reader.download(SazkaSupport.openURL(URL, PARAM_KEY, PARAM_VALUE));
    }

}
