/*
 * Downloads the Czech Grand draw archive page and parses it with a DefaultCalendarDateReader that
 * is given a date pattern and the first number column. DrawIndexParserImpl assigns each line to
 * the first or second draw of its day by looking at the line's identifier field. Both daily draws
 * therefore come from the same page in one pass.
 */
package com.cyleno.wn.update.europe.cz;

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

public class GrandSource extends JackpotWinningNumbersSource {

    private static final String URL = "https://home.tipsport.cz/losovane-sazky/archiv-losovanych-sazek-grand/";

    public GrandSource() {
        super("_europe/_cz/grand", "Grand", NbBundle.getMessage(GrandSource.class, "CZECH_REPUBLIC"));
    }

    @Override
    protected int getMaxNumber() {
        return 30;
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
        // Monday to Saturday each appear twice, for the two draws per day; Sunday is absent.
        return new DayOfWeek[]{
            DayOfWeek.Mon, DayOfWeek.Mon,
            DayOfWeek.Tue, DayOfWeek.Tue,
            DayOfWeek.Wed, DayOfWeek.Wed,
            DayOfWeek.Thu, DayOfWeek.Thu, 
            DayOfWeek.Fri, DayOfWeek.Fri,
            DayOfWeek.Sat, DayOfWeek.Sat,
        };
    }

    @Override
    public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);

        reader.setDateParser(DefaultCalendarDateReader.createDateParser("dd.MM.yyyy", 0));
        // Five main numbers starting at field 2 occupy fields 2 to 6.
        reader.setFirstMainNumberFieldIndex(2);
        reader.setDrawIndexParser(new DrawIndexParserImpl());
        
        InputStream input = openURL(URL);
        return reader.download(input);
    }

    /**
     * Derives the draw index of a split line from its field 1.
     */
    private static class DrawIndexParserImpl implements DefaultCalendarDateReader.DrawIndexParser {

        @Override
        public short toDrawIndex(String[] splitLine) {
            // A null line, or one without field 1, gets -1.
            if (splitLine == null || splitLine.length < 2) {
                return -1;
            }
            
            // draws whose identifier starts with "81" are the second draw of the day
            if (splitLine[1].startsWith("81")) {
                return 1;
            }
            
            // Any other identifier, for example "7105" as opposed to "8105", marks the first draw,
            // index 0.
            return 0;
        }
    
    }
    
}
