/*
 * Describes Arizona Fantasy 5: five main numbers up to 41, no bonus numbers, and a draw every day
 * of the week, dated by year, month and day. Downloading goes through a LotteryUsaReader built
 * with the "arizona" and "fantasy-5" keys. The stream opened from that reader's address is closed
 * after the draws are read.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class AZ_Fantasy5Source extends JackpotWinningNumbersSource {

    private static final String URL = "http://locations.arizonalottery.com/Controls/Games/Fantasy5/ViewNumberHistory.aspx"; //NOI18N

    public AZ_Fantasy5Source() {
        super("_usa/AZ_fantasy5", "Fantasy 5", "Arizona, USA"); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 41;
    }

    @Override
    protected int getMainNumberCount() {
        return 5;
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
        return ALL_WEEK;
    }

    private static final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // The address opened next comes from this reader's getURL, not from a field of this class.
        LotteryUsaReader reader = new LotteryUsaReader(taskAccessor, "arizona", "fantasy-5"); //NOI18N
        InputStream input = openURL(reader.getURL());
        List<Draw> res = reader.download(input);
        input.close();
        return res;
    }
}
