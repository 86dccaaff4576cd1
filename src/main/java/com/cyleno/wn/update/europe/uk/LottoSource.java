/*
 * Describes a 6-from-59 game with one bonus number, drawn on Wednesdays and Saturdays, and
 * downloads its draw history CSV. download configures a DefaultCalendarDateReader with
 * DateParserImpl for dates, main numbers from field 3 and the bonus from field 9, then parses the
 * whole response in one run.
 */
package com.cyleno.wn.update.europe.uk;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.openide.util.NbBundle;

public class LottoSource extends JackpotWinningNumbersSource {

  private static final String URL = "https://www.national-lottery.co.uk/results/lotto/draw-history/csv";
  
  
  public LottoSource() {
    super("_europe/GB_lotto", "Lotto", NbBundle.getMessage(LottoSource.class, "UNITED_KINGDOM"));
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
    return new DayOfWeek[] { DayOfWeek.Wed, DayOfWeek.Sat };
  }

  @Override
  public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
    final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
    reader.setDateParser(new DateParserImpl());
    // The six main numbers fill fields 3 to 8, so the bonus follows directly at field 9.
    reader.setFirstMainNumberFieldIndex(3);
    reader.setFirstBonusNumberFieldIndex(9);
    final InputStream input = openURL(URL);
    return reader.download(input);
  }

}
