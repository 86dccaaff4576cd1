/*
 * Downloads a zipped 6D results file and reads it in one pass into draws of six single digits,
 * using draw index 0. The date parser and the first main-number index are set before download. The
 * private processor turns the number field at index 2 into one field per digit from index 2 on,
 * where the reader starts reading main numbers.
 */
package com.cyleno.wn.update.other;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

public class MY_6DTotoSource extends PickXWinningNumbersSource {
    private static final String URL = "http://www.sportstoto.com.my/upload/6D.zip";
    
    public MY_6DTotoSource() {
        super("_other/MY_6dtoto", "6D Toto", NbBundle.getMessage(MY_6DTotoSource.class, "MALAYSIA"));
    }

    @Override
    protected int getMaxNumber() {
        return 9;
    }
    
    @Override
    protected int getMainNumberCount() {
        return 6;
    }
    
    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }
    
    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[] {DayOfWeek.Sun, DayOfWeek.Wed, DayOfWeek.Sat};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        InputStream input = openURL(URL);
        ZipInputStream zip = new ZipInputStream(input);
        // Only the first archive entry is read.
        zip.getNextEntry();
        reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
        reader.setFirstMainNumberFieldIndex(2);
        reader.setDrawIndex((short)0);
        reader.setSplitLineProcessor(new MySplitLineProcessor(2));
        return reader.download(zip);
    }
    
    /** Spreads the digits of the field at fieldIndex into single fields after the two leading ones. */
    private static class MySplitLineProcessor implements DefaultCalendarDateReader.SplitLineProcessor {
        private final int fieldIndex;

        public MySplitLineProcessor(int fieldIndex) {
            this.fieldIndex = fieldIndex;
        }

        @Override
        public String[] processSplitLine(String[] splitLine) {
            // A line with no field at fieldIndex skips the rewrite and reaches the reader
            // unchanged.
            if (splitLine.length <= fieldIndex) {
                return splitLine;
            };
            
            // For fieldIndex 2 and a line [a, b, "123456"], the result has 13 slots: a and b, then
            // "1" to "6" in slots 2 to 7, and null in slots 8 to 12. The field is read from
            // splitLine, so filling slot 2 of the new array loses nothing.
            String[] res = new String[splitLine.length + 10];
            res[0] = splitLine[0];
            res[1] = splitLine[1];
            String numbers = splitLine[fieldIndex];
            for (int i = 0; i < numbers.length() && i + 2 < res.length; ++i) {
                res[2 + i] = String.valueOf(numbers.charAt(i));
            };
            
            return res;
        }
    }
    
}
