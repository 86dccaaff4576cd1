/*
 * Downloads the Israeli Lotto results and parses the response stream directly with a
 * DefaultCalendarDateReader; each draw has six main numbers from 1 to 37 and one bonus from 1 to
 * 7, drawn Tuesday, Thursday and Saturday. A split-line callback expands two-digit years before
 * the date is read.
 */
package com.cyleno.wn.update.other;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

/**
 * URL: https://www.pais.co.il/Lotto/lotto_resultsDownload.aspx
 * Main numbers - 1 to 37
 * Bonus - 1 to 7
 * Draw days: Tuesday/Thursday/Saturday
 */
public class IL_Lotto extends PowerballWinningNumbersSource {

    private static final String URL = "https://www.pais.co.il/Lotto/lotto_resultsDownload.aspx";

    public IL_Lotto() {
        super("_other/IL_Lotto", "Lotto", NbBundle.getMessage(IL_Lotto.class, "ISRAEL"));
    }

    @Override
    protected int getMaxNumber() {
        return 37;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    @Override
    protected int getMaxBonus() {
        return 7;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[]{DayOfWeek.Tue, DayOfWeek.Thu, DayOfWeek.Sat};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setSplitLineProcessor(new DefaultCalendarDateReader.SplitLineProcessor() {

            @Override
            public String[] processSplitLine(String[] splitInputLine) {
                // The date begins at field 1, so the year is field 3, and rows with fewer than
                // four fields are answered with null.
                if (splitInputLine.length < 4) {
                    return null;
                }
                try {
                    // A year below 50, such as "19", becomes "2019"; a year that is not a number
                    // passes through unchanged.
                    int year = Integer.parseInt(splitInputLine[3]);
                    // Amend year.
                    if (year < 50) {
                        splitInputLine[3] = "20" + splitInputLine[3];
                    }
                } catch (NumberFormatException e) {
                }
                return splitInputLine;
            }
        });

        // Fields 1 to 3 hold day, month and year. The six main numbers fill fields 4 to 9, and the
        // bonus follows at field 10.
        reader.setFirstDateFieldIndex(1);
        reader.setDateFieldOrder(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});
        reader.setFirstMainNumberFieldIndex(4);
        reader.setFirstBonusNumberFieldIndex(10);
        reader.setStripQuotes(true);
        return reader.download(new BufferedReader(new InputStreamReader(openURL(URL))));
    }
}
