/*
 * Downloads the year-and-week-dated draw history of a 6-from-49 game with one bonus number and
 * turns it into Draw objects. download configures a single DefaultCalendarDateReader and runs it
 * twice, and each run opens the URL afresh. The first run uses draw index 0, with main numbers
 * from field 6 and the bonus from field 12. The second uses draw index 1, with fields 13 and 19. A
 * custom date parser builds each DrawDate from the year, week and day-of-week fields, and it reads
 * its draw index from a one-element array that download changes between the two runs.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class SportkaSource extends JackpotWinningNumbersSource {

  private static final String URL       = "https://www.sazka.cz/loterie/sportka/statistiky";
  /**
   * These parameters go to SazkaSupport.openURL together with URL, unchanged for both runs.
   */
  private static final String PARAM_KEY = "p$lt$ctl08$wPL$p$lt$ctl04$wP$p$lt$ctl01$wS$csvHistory$btnGetCSV";
  private static final String PARAM_VALUE = "Kompletní+historie+tažených+čísel";

  public SportkaSource() {
    super("_europe/_cz/sportka", "Sportka", NbBundle.getMessage(SportkaSource.class, "CZECH_REPUBLIC"));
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
    return 1;
  }

  @Override
  protected DateType getDrawDateType() {
    return DateType.YearAndWeek;
  }

  @Override
  protected DayOfWeek[] getDrawDays() {
    // Each weekday appears twice, in step with the two runs in download that stamp dates with draw
    // index 0 and 1.
    return new DayOfWeek[] { DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Sun, DayOfWeek.Sun };
  }

  @Override
  public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
    // 5000 is only the starting capacity; the list grows as both runs add their draws.
    final ArrayList<Draw> res = new ArrayList<Draw>(5000);
    final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
    reader.setDrawIndex((short) 0);
    reader.setFirstMainNumberFieldIndex(6);
    reader.setFirstBonusNumberFieldIndex(12);
    
    // sunday
    taskAccessor.progress(NbBundle.getMessage(SportkaSource.class, "Lbl_ReadingSundays"));
    final WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
    // A one-element array lets the anonymous parser see a value that download changes later, which
    // a plain local could not do because it must be effectively final.
    final short[] drawIndex = new short[1];
    drawIndex[0] = 0;
    reader.setDrawDateParser(new DefaultCalendarDateReader.DrawDateParser() {
      @Override
      public DrawDate toDrawDate(final String[] splitLine) {
        final Calendar c = Calendar.getInstance();
        c.clear();
        // The check below treats a negative parseInt result as a failed field, so such a row gets
        // no date.
        final int week = DefaultCalendarDateReader.parseInt(splitLine, 4, 1, 53);
        final int year = DefaultCalendarDateReader.parseInt(splitLine, 3, 1957, 2050);
        if (week < 0 || year < 0) {
          return null;
        }
        // Field 5 runs 1 for Monday to 7 for Sunday, so a 3 maps to Calendar.WEDNESDAY; any value
        // the switch does not match keeps the Sunday default.
        final int dayOfWeek = DefaultCalendarDateReader.parseInt(splitLine, 5, 1, 7);
        int calDayOfWeek = Calendar.SUNDAY;
        switch (dayOfWeek) {
          case 1:
            calDayOfWeek = Calendar.MONDAY;
            break;
          case 2:
            calDayOfWeek = Calendar.TUESDAY;
            break;
          case 3:
            calDayOfWeek = Calendar.WEDNESDAY;
            break;
          case 4:
            calDayOfWeek = Calendar.THURSDAY;
            break;
          case 5:
            calDayOfWeek = Calendar.FRIDAY;
            break;
          case 6:
            calDayOfWeek = Calendar.SATURDAY;
            break;
          case 7:
            calDayOfWeek = Calendar.SUNDAY;
            break;
        }
        // drawIndex[0] is read each time a row is parsed, so rows get whatever index download set
        // before the current run.
        try {
          return DrawDate.create(wn, (short) year, (short) week, (short) calDayOfWeek, drawIndex[0]);
        }
        catch (IllegalArgumentException e) {
          return null;
        }
      }
    });
    // First run: draw index 0, main numbers in fields 6 to 11 and bonus in field 12.
    res.addAll(reader.download(SazkaSupport.openURL(URL, PARAM_KEY, PARAM_VALUE)));
    
    // wednesday
    drawIndex[0] = 1;
    reader.setDrawIndex((short) 1);
    reader.setFirstMainNumberFieldIndex(13);
    reader.setFirstBonusNumberFieldIndex(19);
    taskAccessor.progress(NbBundle.getMessage(SportkaSource.class, "Lbl_ReadingWednesdays"));
    res.addAll(reader.download(SazkaSupport.openURL(URL, PARAM_KEY, PARAM_VALUE)));
    
    return res;
  }

}
