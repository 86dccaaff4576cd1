/*
 * Powerball-style source for California Super Lotto: five main numbers up to 47 plus one bonus
 * number up to 27, drawn Wednesday and Saturday and dated by year, month and day. download reads
 * through a LotteryUsaReader keyed "california" and "super-lotto-plus", with a bonus column set.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CA_SuperLottoSource extends PowerballWinningNumbersSource {

    private static final String URL = "http://www.calottery.com/sitecore/content/Miscellaneous/download-numbers/?GameName=superlotto-plus&Order=No"; //NOI18N

    public CA_SuperLottoSource() {
        super("_usa/CA_superlottoplus", "Super Lotto", "California, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 47;
    }

    @Override
    protected int getMainNumberCount() {
        return 5;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    @Override
    protected int getMaxBonus() {
        return 27;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[]{DayOfWeek.Wed, DayOfWeek.Sat}; //which are supported ?
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "california", "super-lotto-plus"); //NOI18N
        // The single bonus number is read from field index 11 of each record, after the main
        // numbers.
        reader.setFirstBonusNumberFieldIndex(11);
        InputStream input = openURL(reader.getURL());
        return reader.download(input);
    }
}
