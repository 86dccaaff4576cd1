/*
 * Describes a three-digit pick game, digits up to 9 and drawn on the inherited
 * TWICE_A_DAY_ONCE_ON_SUNDAY schedule, to the PickXWinningNumbersSource base. download reuses one
 * DefaultCalendarDateReader for two text files, the midday file first and the evening file second.
 * It changes only the draw index between them and appends both results to one list.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class IA_Pick3 extends PickXWinningNumbersSource {

    private static final String URL_MIDDAY = "http://www.ialottery.com/Results/pick3m.txt";//NOI18N
    private static final String URL_EVENING = "http://www.ialottery.com/Results/pick3.txt";//NOI18N

    public IA_Pick3() {
        super("_usa/IA_pick3", "Pick 3", "Iowa, USA"); //NOI18N
    }

    @Override
    protected int getMainNumberCount() {
        return 3;
    }

    @Override
    protected int getMaxNumber() {
        return 9;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return TWICE_A_DAY_ONCE_ON_SUNDAY;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setDrawIndex((short)1);
        // Quote stripping is set once and stays in force for both files, because the same reader
        // is reused.
        reader.setStripQuotes(true);
        // The capacity of 7000 only sizes the list for two files of results.
        List<Draw> res = new ArrayList<Draw>(7000);
        InputStream input = openURL(URL_MIDDAY);
        res.addAll(reader.download(input));
        input.close();
        // A cancel during the first file returns just the midday draws and never opens the evening
        // file.
        if (taskAccessor.isCancelRequested()) {
            return res;
        }
        // The draw index must be reset before the second download, or the evening draws would
        // carry the midday index of 1.
        reader.setDrawIndex((short)0);
        input = openURL(URL_EVENING);
        res.addAll(reader.download(input));
        input.close();
        return res;
    }

}
