/*
 * Describes a 7-from-27 game with no bonus number, drawn Monday to Saturday, and downloads its
 * result history as a CSV. download points a DefaultCalendarDateReader at the response, takes
 * dates from DateParserImpl and reads the seven main numbers starting at field 3, all in one run.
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

public class DailyPlaySource extends JackpotWinningNumbersSource {

  private static final String URL = "https://www.national-lottery.co.uk/player/dailyplay/results/downloadResultsCSV.ftl";
  
  
  public DailyPlaySource() {
    super("_europe/GB_dailyplay", "Daily Play", NbBundle.getMessage(DailyPlaySource.class, "UNITED_KINGDOM"));
  }

  @Override
  protected int getMaxNumber() {
    return 27;
  }

  @Override
  protected int getMainNumberCount() {
    return 7;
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
    // One entry per draw day; Sunday has no draw.
    return new DayOfWeek[] {
      DayOfWeek.Mon, 
      DayOfWeek.Tue, 
      DayOfWeek.Wed, 
      DayOfWeek.Thu, 
      DayOfWeek.Fri, 
      DayOfWeek.Sat
    };
  }

  @Override
  public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
    final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
    // DateParserImpl is a class of this same package, shared with the other sources here.
    reader.setDateParser(new DateParserImpl());
    reader.setFirstMainNumberFieldIndex(3);
    // No bonus field index is set, which fits getBonusNumberCount returning 0.
    final InputStream input = openURL(URL);
    return reader.download(input);
  }

}
