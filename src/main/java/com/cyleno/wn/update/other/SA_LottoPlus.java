/*
 * Downloads a Lotto Plus results page as HTML and reads it into draws of six main numbers up to 49
 * plus one bonus number. download reads the whole response into memory and puts a line break at
 * each <tr>, so every table row becomes one line. It then replaces every remaining tag with a
 * space and hands the text to DefaultCalendarDateReader. The reader takes year, month and day from
 * fields 1 to 3.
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

import org.openide.util.NbBundle;

public class SA_LottoPlus extends JackpotWinningNumbersSource {
    private static final String URL = "https://www.nationallottery.co.za/downloads/lottoplus_export_to_excel.asp";
    
    public SA_LottoPlus() {
        super("_other/ZA_lottoplus", "Lotto Plus", NbBundle.getMessage(SA_LottoPlus.class, "SOUTH_AFRICA"));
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
        return DateType.YearAndMonthAndDay;
    }
    
    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[] {DayOfWeek.Wed, DayOfWeek.Sat};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // The buffer starts at 800 * 1024 chars and grows if the page is larger. Text is read in
        // chunks of up to 4096 chars.
        StringBuilder buffer = new StringBuilder(800 * 1024);
        InputStream input = openURL(URL);
        BufferedReader contentReader = new BufferedReader(new InputStreamReader(input));
        String newLine = System.getProperty("line.separator");
        char[] line = new char[4096];
        int count;
        try {
            while ((count = contentReader.read(line)) > 0) {
              buffer.append(line, 0, count);
              // A cancel request stops reading, but the partial text is still parsed below.
              if (taskAccessor.isCancelRequested()) {
                  break;
              }
            }
        } finally {
            contentReader.close();
        }
        String content = buffer.toString();
        
        // This step must run before tag stripping, which would otherwise remove the <tr> marks.
        // Only the exact lowercase <tr> starts a new line.
        content = content.replaceAll("<tr>", newLine);
        // The lazy pattern removes one tag at a time. Because . does not match line breaks, a tag
        // split across lines is left in place.
        content = content.replaceAll("\\<.*?\\>", " ");
        
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setDateFieldOrder(new int[] {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        reader.setFirstDateFieldIndex(1);
        reader.setFirstMainNumberFieldIndex(4);
        // Six main numbers in fields 4 to 9 put the bonus number at field 10.
        reader.setFirstBonusNumberFieldIndex(10);
        return reader.download(new BufferedReader(new StringReader(content)));
    }
    
}
