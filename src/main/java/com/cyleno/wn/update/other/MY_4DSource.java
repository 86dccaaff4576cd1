/*
 * Downloads a zipped 4D results file and reads it into draws of four digits each, none above 9. A
 * zip stream can be read only once, so download copies the first entry's text into memory. It then
 * runs one DefaultCalendarDateReader over that text 23 times, once per draw index, and appends
 * every pass's draws to one list. The date parser and the first main-number index are set once
 * before the loop. Each pass changes only the draw index and the split-line processor.
 */
package com.cyleno.wn.update.other;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PickNSplitLineProcessor;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

public class MY_4DSource extends PickXWinningNumbersSource {
    private static final String URL = "http://www.sportstoto.com.my/upload/4D.zip";
    
    public MY_4DSource() {
        super("_other/MY_4d", "4D", NbBundle.getMessage(MY_4DSource.class, "MALAYSIA"));
    }

    @Override
    protected int getMaxNumber() {
        return 9;
    }
    
    @Override
    protected int getMainNumberCount() {
        return 4;
    }
    
    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }
    
    @Override
    protected DayOfWeek[] getDrawDays() {
        // The array holds 23 Sundays, then 23 Wednesdays, then 23 Saturdays, 69 entries in all; 23
        // is also the number of passes download makes.
        return new DayOfWeek[] {DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun,
            DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun,
            DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun,
            DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Sun, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed,
            DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed,
            DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed,
            DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Sat, DayOfWeek.Sat,
            DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat,
            DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat,
            DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, DayOfWeek.Sat, };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        InputStream input = openURL(URL);
        ZipInputStream zip = new ZipInputStream(input);
        // The stream is positioned on the first archive entry only, and later entries are ignored.
        // If the archive has no entry, the reads below find no data and the result is empty.
        zip.getNextEntry();
        StringBuilder sb = new StringBuilder();
        // No charset is given, so the platform default decodes the entry.
        BufferedReader br = new BufferedReader(new InputStreamReader(zip));
        String line;
        while((line = br.readLine()) != null) {
            sb.append(line).append("\n");
        };
        // Closing the buffered reader also closes the zip stream and the connection under it.
        // Nothing reads from them afterwards, because the whole text is already in sb.
        br.close();
        reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
        reader.setFirstMainNumberFieldIndex(2);
        ArrayList<Draw> res = new ArrayList<>();
        for (short drawIndex = 0; drawIndex < 23; ++drawIndex) {
            reader.setDrawIndex(drawIndex);
            // The first argument is 2 plus the pass, so pass 0 gives 2 and pass 22 gives 24. Each
            // pass needs a fresh StringReader because the previous one has been consumed.
            reader.setSplitLineProcessor(new PickNSplitLineProcessor(2 + drawIndex, 4, 0, 1));
            res.addAll(reader.download(new BufferedReader(new StringReader(sb.toString()))));
        };
        return res;
    }
    
}
