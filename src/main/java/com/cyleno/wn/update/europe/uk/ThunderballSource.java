/*
 * Describes a game of five main numbers up to 39 plus one bonus number with its own range up to
 * 14, and downloads its draw history CSV. By extending PowerballWinningNumbersSource it can
 * override getMaxBonus to give the bonus a range separate from getMaxNumber. download parses the
 * response in one run with DateParserImpl, main numbers from field 3 and the bonus from field 8.
 */
package com.cyleno.wn.update.europe.uk;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.openide.util.NbBundle;

public class ThunderballSource extends PowerballWinningNumbersSource {
  
  private static final String URL = "https://www.national-lottery.co.uk/results/thunderball/draw-history/csv";
  
  
  public ThunderballSource() {
    super("_europe/GB_thunderball", "Thunderball", NbBundle.getMessage(ThunderballSource.class, "UNITED_KINGDOM"));
  }

  @Override
  protected int getMaxNumber() {
    return 39;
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
    // This bound applies to the bonus number only, separate from the 39 that getMaxNumber gives
    // the main numbers.
    return 14;
  }

  @Override
  protected DateType getDrawDateType() {
    return DateType.YearAndMonthAndDay;
  }

  @Override
  protected DayOfWeek[] getDrawDays() {
    return new DayOfWeek[] { DayOfWeek.Tue, DayOfWeek.Wed, DayOfWeek.Sat, DayOfWeek.Fri };
  }

  @Override
  public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
    final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
    reader.setDateParser(new DateParserImpl());
    // The five main numbers fill fields 3 to 7, leaving field 8 for the bonus.
    reader.setFirstMainNumberFieldIndex(3);
    reader.setFirstBonusNumberFieldIndex(8);
    final InputStream input = openURL(URL);
    return reader.download(input);
  }

}
