/*
 * Supplies New York's six-number game to the jackpot base: numbers up to 59 plus one bonus, drawn
 * Wednesday and Saturday. download reads the new-york/lotto feed through a LotteryUsaReader told
 * where the bonus field begins, and returns its draws.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NY_LottoSource extends JackpotWinningNumbersSource {
    public NY_LottoSource() {
        super("_usa/NY_lotto","Lotto","New York, USA");
    }

    @Override
    protected int getMaxNumber() {
        return 59;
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
        return new DayOfWeek[]{DayOfWeek.Wed,DayOfWeek.Sat};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        LotteryUsaReader reader=new LotteryUsaReader(taskAccessor,"new-york","lotto");
        // Field 12 is where the bonus is read from. The five-number cash4life sources use 9
        // instead.
        reader.setFirstBonusNumberFieldIndex(12);

        InputStream input=openURL(reader.getURL());

        return reader.download(input);
    }
}
