/*
 * Downloads a zipped 5D results file and reads it into draws of five single digits. There are
 * three passes, with draw indices 0, 1 and 2, and each takes its digits from field 2, 3 or 4 of
 * the same line. reader.download consumes its stream, so each pass opens the URL again and skips
 * to the first archive entry. The date parser and the first main-number index of 2 are set once
 * and carry over to later passes. The private processor moves the chosen field's digits to where
 * the reader looks for main numbers.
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
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

public class MY_5DTotoSource extends PickXWinningNumbersSource {
    private static final String URL = "http://www.sportstoto.com.my/upload/5D.zip";
    
    public MY_5DTotoSource() {
        super("_other/MY_5dtoto", "5D Toto", NbBundle.getMessage(MY_5DTotoSource.class, "MALAYSIA"));
    }

    @Override
    protected int getMaxNumber() {
        return 9;
    }
    
    @Override
    protected int getMainNumberCount() {
        return 5;
    }
    
    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }
    
    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[] {DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // The capacity only presizes the list, and draws from the three passes are appended in
        // pass order.
        ArrayList<Draw> res = new ArrayList<>(12000);
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        InputStream input = openURL(URL);
        ZipInputStream zip = new ZipInputStream(input);
        zip.getNextEntry();
        reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
        reader.setFirstMainNumberFieldIndex(2);
        reader.setDrawIndex((short)0);
        reader.setSplitLineProcessor(new MySplitLineProcessor(2));
        res.addAll(reader.download(zip));
        input = openURL(URL);
        zip = new ZipInputStream(input);
        zip.getNextEntry();
        reader.setDrawIndex((short)1);
        reader.setSplitLineProcessor(new MySplitLineProcessor(3));
        res.addAll(reader.download(zip));
        input = openURL(URL);
        zip = new ZipInputStream(input);
        zip.getNextEntry();
        reader.setDrawIndex((short)2);
        reader.setSplitLineProcessor(new MySplitLineProcessor(4));
        res.addAll(reader.download(zip));
        return res;
    }
    
    /** Spreads the digits of the field at fieldIndex into single fields after the two leading ones. */
    private static class MySplitLineProcessor implements DefaultCalendarDateReader.SplitLineProcessor {
        private final int fieldIndex;

        public MySplitLineProcessor(int fieldIndex) {
            this.fieldIndex = fieldIndex;
        }

        @Override
        public String[] processSplitLine(String[] splitLine) {
            // A line too short to hold the chosen field is passed on unchanged, so it is never
            // indexed out of bounds.
            if (splitLine.length <= fieldIndex) {
                return splitLine;
            };
            
            // Ten spare slots leave room for the spread digits, and any slot not filled stays
            // null. Example: five fields with fieldIndex 3 holding "67890" give 15 slots, with the
            // first two fields copied, "6" to "0" in slots 2 to 6, and null from slot 7 on.
            String[] res = new String[splitLine.length + 10];
            res[0] = splitLine[0];
            res[1] = splitLine[1];
            String numbers = splitLine[fieldIndex];
            // The second bound keeps a field with more characters than the array has slots from
            // writing past its end; the extra characters are dropped.
            for (int i = 0; i < numbers.length() && i + 2 < res.length; ++i) {
                res[2 + i] = String.valueOf(numbers.charAt(i));
            };
            
            return res;
        }
    }
    
}
