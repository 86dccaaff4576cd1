/*
 * Downloads the Czech Korunka history page, flattens its HTML tables into text lines held in
 * memory, and parses that text twice with one DefaultCalendarDateReader. Both passes share the
 * date columns and a line processor that strips dots and commas. The first pass reads numbers from
 * field 3 as draw index 0, the second from field 9 as draw index 1, and the results are joined.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.HtmlReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class KorunkaSource extends JackpotWinningNumbersSource {

    private static final String URL = "https://www.chance.cz/ciselne-hry/korunka/historie";

    public KorunkaSource() {
        super("_europe/_cz/korunka", "Korunka", NbBundle.getMessage(KorunkaSource.class, "CZECH_REPUBLIC"));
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
        // Every day appears twice, one entry for each draw index.
        return new DayOfWeek[]{
            DayOfWeek.Mon, DayOfWeek.Mon,
            DayOfWeek.Tue, DayOfWeek.Tue,
            DayOfWeek.Wed, DayOfWeek.Wed,
            DayOfWeek.Thu, DayOfWeek.Thu, 
            DayOfWeek.Fri, DayOfWeek.Fri,
            DayOfWeek.Sat, DayOfWeek.Sat, 
            DayOfWeek.Sun, DayOfWeek.Sun
        };
    }

    @Override
    public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
        // The page is buffered whole because it is parsed twice.
        StringBuffer buffer = new StringBuffer();
        HtmlReader htmlReader = new HtmlReader(new BufferedReader(new InputStreamReader(openURL(URL))));
        // Each table row becomes a line and each cell boundary a space, so the reader can split
        // lines into fields.
        htmlReader.setTranslateTableRows2NewLines(true);
        htmlReader.setTranslateTableDelimiter2SpaceChar(true);

        String line = null;
        try {
            // Reading stops at the end of the page or on a cancel request; a cancelled read leaves
            // a partial buffer that is still parsed.
            while ((line = htmlReader.readLine(taskAccessor)) != null && false == taskAccessor.isCancelRequested()) {
                buffer.append(line);
                buffer.append("\n");
            }
        } finally {
            htmlReader.close();
        }

        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);

        reader.setFirstDateFieldIndex(0);
        // The date is read from fields 0 to 2 in day, month, year order.
        reader.setDateFieldOrder(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR});
        reader.setFirstMainNumberFieldIndex(3);
        reader.setDrawIndex((short) 0);
        reader.setLineProcessor(new DefaultCalendarDateReader.LineProcessor() {

            @Override
            public String processLine(String inputLine) {
                // The dot is escaped because replaceAll takes a regular expression, in which a
                // bare dot matches any character.
                inputLine = inputLine.replaceAll("\\.", "");
                inputLine = inputLine.replaceAll(",", "");
                return inputLine;
            }
        });

        // the same page holds both daily draws; read it twice with different number columns
        StringReader sr = new StringReader(buffer.toString());
        List<Draw> res = reader.download(new BufferedReader(sr));
        reader.setDrawIndex((short) 1);
        // Six numbers per draw: the first draw uses fields 3 to 8, so the second starts at 3 + 6 =
        // 9.
        reader.setFirstMainNumberFieldIndex(9);
        // A fresh reader is needed because the first pass consumed the previous one.
        sr = new StringReader(buffer.toString());
        res.addAll(reader.download(new BufferedReader(sr)));
        return res;
    }

}
