/*
 * Describes a game of six main numbers from 1 to 45 plus one bonus, held on Saturdays with up to
 * four draws per day, and reads its history through a DefaultCalendarDateReader. The setters in
 * download fix the date and number positions, while the anonymous index parser derives the draw
 * slot from the first field.
 */
package com.cyleno.wn.update.europe;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class NL_LottoSource extends JackpotWinningNumbersSource {

    private static final String URL = "http://lotto.uitslagencentrale.nl/download.php?src=NL&typ=uit&";

    public NL_LottoSource() {
        super("_europe/NL_lotto", "Lotto", NbBundle.getMessage(NL_LottoSource.class, "NETHERLANDS"));
    }

    @Override
    protected int getMaxNumber() {
        return 45;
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
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        // Four Saturday entries give slots for the draw indices 0 to 3.
        return new DayOfWeek[]{DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setFirstDateFieldIndex(1);
        reader.setDateFieldOrder(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});
        // The main numbers fill fields 4 to 9, and the bonus is read separately from field 16.
        reader.setFirstMainNumberFieldIndex(4);
        reader.setFirstBonusNumberFieldIndex(16);
        reader.setDrawIndexParser(new DefaultCalendarDateReader.DrawIndexParser() {

            @Override
            public short toDrawIndex(String[] splitLine) {
                if (splitLine.length < 1) {
                    return -1;
                }
                // the last character of the first field is the 1-based draw number
                int drawNumber = splitLine[0].charAt(splitLine[0].length() - 1) - '1';
                return (short) drawNumber;
            }
        });
        return reader.download(openURL(URL));
    }
}
