/*
 * Collects Czech Kasička results by walking back week by week for
 * SazkaSupportPerWeek.COUNT_OF_WEEKS_TO_DOWNLOAD weeks, starting from the week after the current
 * one. For each week whose winning list downloads, SazkaSupportPerWeek parses the 14:00 and 20:00
 * draws into the shared result list. The loop stops early when cancellation is requested.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class KasickaSource extends JackpotWinningNumbersSource {

    private static final String KASICKA = "Kasička";

    public KasickaSource() {
        super("_europe/_cz/kasicka", "Kasička", NbBundle.getMessage(KasickaSource.class, "CZECH_REPUBLIC"));
    }

    @Override
    protected int getMaxNumber() {
        return 49;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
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
        return TWICE_A_DAY;
    }

    @Override
    public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
        Calendar cal = Calendar.getInstance();
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        int year = cal.get(Calendar.YEAR);
        // Starts one week ahead; past week 53 it wraps to week 1 of the next year.
        week++;
        if (week > 53) {
            week = 1;
            year++;
        }

        final List<Draw> res = new ArrayList<Draw>();
        SazkaSupportPerWeek ss = new SazkaSupportPerWeek();
        for (int w = 0; (w < SazkaSupportPerWeek.COUNT_OF_WEEKS_TO_DOWNLOAD) && false == taskAccessor.isCancelRequested(); w++)  {
            // stažení výherního listu
            if (ss.download(week, year, "kasicka")) {
                // Progress is reported only for weeks whose list was downloaded.
                taskAccessor.progress("Stahuji výherní listinu pro " + week + "/" + year);

                // parsování tažených kol
                ss.parseDraws(res, KASICKA, "14:00", 0, 1);
                ss.parseDraws(res, KASICKA, "20:00", 1, 1);
            }

            // Steps back one week; going below week 1 moves to week 53 of the previous year, so
            // week 1 of year Y becomes week 53 of Y-1.
            if (--week < 1) {
                week = 53;
                year--;
            }
        }
        return res;
    }
}
