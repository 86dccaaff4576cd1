/*
 * Downloads a zipped HTML results table for a 5-from-80 game drawn Monday to Saturday and turns it
 * into Draw objects. download reads the archive's first entry into a string and removes the raw
 * line breaks. It then makes each table row one line and turns every tag into a space. A
 * DefaultCalendarDateReader reads a day-month-year date from field 1 and five main numbers from
 * field 4 in a single run.
 */
package com.cyleno.wn.update.other;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipInputStream;

public class BR_QuinaSource extends JackpotWinningNumbersSource {

  private static final String URL = "http://www1.caixa.gov.br/loterias/_arquivos/loterias/D_quina.zip";
  
  
  public BR_QuinaSource() {
    super("_other/BR_quina", "Quina", "Brasil");
  }

  @Override
  protected int getMaxNumber() {
    return 80;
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
    return new DayOfWeek[] { DayOfWeek.Mon, DayOfWeek.Tue, DayOfWeek.Wed, DayOfWeek.Thu, DayOfWeek.Fri, DayOfWeek.Sat };
  }

  @Override
  public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
    // 819200 is only the starting capacity; the builder grows as needed.
    final StringBuilder buffer = new StringBuilder(819200);
    final InputStream input = openURL(URL);
    final ZipInputStream zip = new ZipInputStream(input);
    // Moves to the first entry in the archive; no later entry is read.
    zip.getNextEntry(); // 1st and only element
    final BufferedReader contentReader = new BufferedReader(new InputStreamReader(zip));
    final String newLine = System.getProperty("line.separator");
    int count = 0;
    final char[] line = new char[4096];
    try {
      // Reads until end of stream in chunks of up to 4096 chars; after a cancel request the loop
      // ends and the text read so far is still parsed below.
      while ((count = contentReader.read(line)) > 0) {
        buffer.append(line, 0, count);
        if (taskAccessor.isCancelRequested()) {
          break;
        }
      }
    } finally {
      // Closing the BufferedReader also closes the zip and network streams it wraps.
      contentReader.close();
    }
    
    // strip HTML
    String content = buffer.toString();
    // Raw line breaks are removed so that only the separator put in for each "</tr>" splits rows.
    content = content.replaceAll("\r", "");
    content = content.replaceAll("\r\n", "");
    content = content.replaceAll("\n\r", "");
    content = content.replaceAll("\n", "");
    content = content.replaceAll("</tr>", newLine);
    // Each tag, matched lazily to its first '>', becomes a space so cell values stay separate
    // fields.
    content = content.replaceAll("\\<.*?\\>", " ");
    final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
    reader.setFirstDateFieldIndex(1);
    // Dates are read day first, then month, then year, starting at field 1.
    reader.setDateFieldOrder(new int[] { Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR });
    reader.setFirstMainNumberFieldIndex(4);
    return reader.download(new BufferedReader(new StringReader(content)));
  }
  
}
