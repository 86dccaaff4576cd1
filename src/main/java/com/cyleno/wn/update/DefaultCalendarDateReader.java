package com.cyleno.wn.update;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawFactory;
import com.cyleno.core.api.wn.DrawSorter;
import com.cyleno.core.api.wn.DrawValidator;
import com.cyleno.wn.WinningNumbersImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.openide.util.NbBundle;

/**
 * Reads draws from text data, one draw a line: the line is split into fields at
 * <code>, ; / -</code> (with the white space around them) and runs of white space,
 * the date is read from three fields (or by a parser) and the numbers from consecutive fields, with the counts and
 * ranges of the current lottery. Lines that do not hold a valid draw are skipped.
 */
public class DefaultCalendarDateReader
{
    /** Reads the date of a draw from a split line; null when the line holds none. */
    public interface DateParser
    {
        Date toDate(String[] splitLine);
    }//end of DateParser

    /** Reads the whole draw date (draw index included) from a split line; null when the line holds none. */
    public interface DrawDateParser
    {
        DrawDate toDrawDate(String[] splitLine);
    }//end of DrawDateParser

    /** Reads the draw index from a split line; negative when the line holds none. */
    public interface DrawIndexParser
    {
        short toDrawIndex(String[] splitLine);
    }//end of DrawIndexParser

    /** A draw index parser that is also given the line's date, which the reader then calls instead. */
    public interface DrawIndexParserEx extends DrawIndexParser
    {
        short toDrawIndex(String[] splitLine, Date calendarDate);
    }//end of DrawIndexParserEx

    /** Reads the draw number from a split line; negative when the line holds none. */
    public interface DrawNumberParser
    {
        int toDrawNumber(String[] splitLine);
    }//end of DrawNumberParser

    /** Changes a line before it is split; null skips the line. */
    public interface LineProcessor
    {
        String processLine(String inputLine);
    }//end of LineProcessor

    /** Changes the fields of a split line; null or no fields skips the line. */
    public interface SplitLineProcessor
    {
        String[] processSplitLine(String[] splitLine);
    }//end of SplitLineProcessor

    /**
     * Example: "01/15/2024, 3 7 12" splits into 01 | 15 | 2024 | 3 | 7 | 12. Because '-' is a
     * delimiter, a field never holds a negative number.
     */
    private static final String FIELD_DELIMITERS = "\\s*[,;/\\-]\\s*|\\s+";//NOI18N

    /**
     * Used for matching month names, so matching does not depend on the default locale.
     */
    private static final String[] MONTH_NAMES = DateFormatSymbols.getInstance(Locale.ENGLISH).getMonths();

    protected final TaskAccessor taskAccessor;

    /**
     * With these defaults the date is month, day, year in fields 0 to 2 and the main numbers start
     * at field 3. The default bonus index is -1, so a lottery that has bonus numbers needs
     * setFirstBonusNumberFieldIndex.
     */
    private int[] dateFieldOrder = { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR };
    private int firstDateFieldIndex = 0;
    private int firstMainNumberFieldIndex = 3;
    private int firstBonusNumberFieldIndex = -1;
    private short drawIndex = 0;
    private boolean stripQuotes;
    private String requiredLineToken;
    private LineProcessor lineProcessor;
    private SplitLineProcessor splitLineProcessor;
    private DateParser dateParser;
    private DrawDateParser drawDateParser;
    private DrawIndexParser drawIndexParser;
    private DrawNumberParser drawNumberParser;
    private boolean keepInputStreamOpened;

    public DefaultCalendarDateReader(TaskAccessor taskAccessor)
    {
        this.taskAccessor = taskAccessor;
    }//end of <<constructor>>

    /**
     * @param order the {@link Calendar} field (YEAR, MONTH or DAY_OF_MONTH) held by each of the three
     * date fields; the month is 1..12 or an English month name
     */
    public void setDateFieldOrder(int[] order)
    {
        // Cloned so later changes to the caller's array do not reach the reader.
        this.dateFieldOrder = order.clone();
    }//end of setDateFieldOrder

    public void setFirstDateFieldIndex(int index)
    {
        this.firstDateFieldIndex = index;
    }//end of setFirstDateFieldIndex

    public void setFirstMainNumberFieldIndex(int index)
    {
        this.firstMainNumberFieldIndex = index;
    }//end of setFirstMainNumberFieldIndex

    public void setFirstBonusNumberFieldIndex(int index)
    {
        this.firstBonusNumberFieldIndex = index;
    }//end of setFirstBonusNumberFieldIndex

    /** The draw index of every line, unless a draw index parser is set. */
    public void setDrawIndex(short drawIndex)
    {
        this.drawIndex = drawIndex;
    }//end of setDrawIndex

    /** Whether <code>"</code> is removed from the fields. */
    public void setStripQuotes(boolean stripQuotes)
    {
        this.stripQuotes = stripQuotes;
    }//end of setStripQuotes

    /** Only the lines containing the token are read; null reads all lines. */
    public void setRequiredLineToken(String token)
    {
        this.requiredLineToken = token;
    }//end of setRequiredLineToken

    public void setLineProcessor(LineProcessor lineProcessor)
    {
        this.lineProcessor = lineProcessor;
    }//end of setLineProcessor

    public void setSplitLineProcessor(SplitLineProcessor splitLineProcessor)
    {
        this.splitLineProcessor = splitLineProcessor;
    }//end of setSplitLineProcessor

    public void setDateParser(DateParser dateParser)
    {
        this.dateParser = dateParser;
    }//end of setDateParser

    public void setDrawDateParser(DrawDateParser drawDateParser)
    {
        this.drawDateParser = drawDateParser;
    }//end of setDrawDateParser

    public void setDrawIndexParser(DrawIndexParser drawIndexParser)
    {
        this.drawIndexParser = drawIndexParser;
    }//end of setDrawIndexParser

    public void setDrawNumberParser(DrawNumberParser drawNumberParser)
    {
        this.drawNumberParser = drawNumberParser;
    }//end of setDrawNumberParser

    /** Whether the input is left open after reading, e.g. for the next entry of a zip. */
    public void setKeepInputStreamOpened(boolean keepInputStreamOpened)
    {
        this.keepInputStreamOpened = keepInputStreamOpened;
    }//end of setKeepInputStreamOpened

    public List<Draw> download(InputStream input) throws IOException
    {
        return download(new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8)));
    }//end of download

    /** @return the valid draws of the input, in its order */
    public List<Draw> download(BufferedReader reader) throws IOException
    {
        // Config, factory, sorter and validator are taken once, so each line is read against the
        // same lottery.
        WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        TicketConfig config = wn.getDrawConfig();
        DrawFactory factory = wn.getDrawFactory();
        DrawSorter sorter = wn.getDrawSorter();
        DrawValidator validator = wn.getDrawValidator();
        List<Draw> res = new ArrayList<Draw>();
        try
        {
            String line;
            // On a cancel request, reading stops and the draws read so far are returned.
            while (null != (line = reader.readLine()) && !taskAccessor.isCancelRequested())
            {
                DrawDate drawDate = null;
                // New arrays for each line. If a draw keeps the arrays it is given, refilling one
                // shared array would change draws already added.
                int[] main = new int[config.getMainNumberCount()];
                int[] bonus = new int[config.getBonusNumberCount()];
                String[] split = split(line);
                if (null != split)
                    drawDate = toDrawDate(wn, split);
                if (null == drawDate
                        || !readNumbers(split, firstMainNumberFieldIndex, main, config, false)
                        || !readNumbers(split, firstBonusNumberFieldIndex, bonus, config, true))
                    continue;

                // Draws are sorted before they are checked; the checks do not depend on order.
                Draw d = sorter.sort(factory.createDraw(drawDate, main, bonus));
                if (validator.isValid(d))
                {
                    res.add(d);
                    taskAccessor.progress(NbBundle.getMessage(DefaultCalendarDateReader.class,
                            "Progress_DOWNLOADING_DRAWS", res.size()));//NOI18N
                }//end of if
            }//end of while
        }//end of try
        finally
        {
            // The reader is closed even when reading fails, unless the caller keeps the input for
            // more reading.
            if (!keepInputStreamOpened)
                reader.close();
        }//end of finally
        return res;
    }//end of download

    //the fields of the line after the line and split-line processors; null to skip the line
    private String[] split(String line)
    {
        // The token is looked for in the raw line, before the line processor runs.
        if (null != requiredLineToken && !line.contains(requiredLineToken))
            return null;
        if (null != lineProcessor)
            line = lineProcessor.processLine(line);
        if (null == line)
            return null;

        // The line is trimmed first because leading white space would give an empty first field
        // and shift every index. Trailing empty fields are dropped by String.split.
        String[] split = line.trim().split(FIELD_DELIMITERS);
        // Quotes are removed after splitting, so a delimiter inside quotes still splits the field.
        if (stripQuotes)
            for (int i = 0; i < split.length; i++)
                split[i] = split[i].replace("\"", "");//NOI18N
        if (null != splitLineProcessor)
            split = splitLineProcessor.processSplitLine(split);
        return null == split || 0 == split.length ? null : split;
    }//end of split

    //the line's date with its draw index (and the draw number read); null to skip the line
    private DrawDate toDrawDate(WinningNumbersImpl wn, String[] split)
    {
        // A draw date parser overrides everything else: the date fields, the draw index and the
        // draw number parser are not used.
        if (null != drawDateParser)
            return drawDateParser.toDrawDate(split);

        Date date = null != dateParser ? dateParser.toDate(split) : toDate(split);
        if (null == date)
            return null;
        short index = drawIndex;
        // Checked before the plain interface because every DrawIndexParserEx is also a
        // DrawIndexParser.
        if (drawIndexParser instanceof DrawIndexParserEx)
            index = ((DrawIndexParserEx) drawIndexParser).toDrawIndex(split, date);
        else if (null != drawIndexParser)
            index = drawIndexParser.toDrawIndex(split);
        // The draw number is only used to decide whether the line holds a draw; its value is not
        // kept.
        if (index < 0 || (null != drawNumberParser && drawNumberParser.toDrawNumber(split) < 0))
            return null;
        try
        {
            // A draw index the lottery cannot hold (for example 99 or -1) throws here and the line
            // is skipped.
            return DrawDate.create(wn, date, index);
        }//end of try
        catch (IllegalArgumentException e)
        {
            return null;
        }//end of catch
    }//end of toDrawDate

    //the date held by the three date fields; null when there is none
    private Date toDate(String[] split)
    {
        Calendar c = Calendar.getInstance();
        // Cleared so the time of day is midnight and no field is left over from the current date.
        c.clear();
        // Non-lenient, so 30 February throws in getTime instead of rolling over into March.
        c.setLenient(false);
        for (int k = 0; k < dateFieldOrder.length; k++)
        {
            int field = dateFieldOrder[k];
            int index = firstDateFieldIndex + k;
            int value;
            if (Calendar.YEAR == field)
                value = parseInt(split, index, 1900, Calendar.getInstance().get(Calendar.YEAR) + 1);
            else if (Calendar.MONTH == field)
                value = parseMonth(split, index) - 1;
            else
                value = parseInt(split, index, 1, 31);
            if (value < 0)
                return null;
            c.set(field, value);
        }//end of for
        try
        {
            return c.getTime();
        }//end of try
        catch (IllegalArgumentException e)
        {
            return null;//no such day
        }//end of catch
    }//end of toDate

    //the month 1..12 of a number or an English month name; -1 when there is none
    private static int parseMonth(String[] split, int index)
    {
        int res = parseInt(split, index, 1, 12);
        // At least three letters are needed, so "mar" is March but "ju" matches nothing.
        if (res < 0 && index >= 0 && index < split.length && null != split[index] && split[index].length() >= 3)
        {
            String name = split[index].toLowerCase(Locale.ENGLISH);
            // Only the twelve named months are tried, in calendar order, and the first prefix
            // match wins.
            for (int m = 0; m < 12; m++)
                if (MONTH_NAMES[m].toLowerCase(Locale.ENGLISH).startsWith(name))
                    return m + 1;
        }//end of if
        return res;
    }//end of parseMonth

    //fills the numbers from the fields from 'first' on; false when one is missing or out of range
    private static boolean readNumbers(String[] split, int first, int[] numbers, TicketConfig config, boolean bonus)
    {
        for (int i = 0; i < numbers.length; i++)
        {
            // A negative first index makes every number fail, so a non-empty array fails the line
            // and an empty one passes.
            int index = first < 0 ? -1 : first + i;
            numbers[i] = bonus
                    ? parseInt(split, index, config.getMinBonus(i), config.getMaxBonus(i))
                    : parseInt(split, index, config.getMinNumber(), config.getMaxNumber());
            if (numbers[i] < 0)
                return false;
        }//end of for
        return true;
    }//end of readNumbers

    /**
     * @return the number in the field, or -1 when the field is missing, not a number or out of [min, max]
     */
    public static int parseInt(String[] fields, int index, int min, int max)
    {
        if (index < 0 || index >= fields.length || null == fields[index])
            return -1;
        try
        {
            int res = Integer.parseInt(fields[index].trim());
            return res >= min && res <= max ? res : -1;
        }//end of try
        catch (NumberFormatException e)
        {
            return -1;
        }//end of catch
    }//end of parseInt

    /**
     * @return a parser reading the date from one field with the {@link SimpleDateFormat} pattern
     */
    public static DateParser createDateParser(String pattern, final int fieldIndex)
    {
        // One SimpleDateFormat is shared by every call of the parser, which is not thread-safe, so
        // use the parser from one thread at a time.
        final DateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return new DateParser()
        {
            @Override
            public Date toDate(String[] splitLine)
            {
                if (fieldIndex >= splitLine.length || null == splitLine[fieldIndex])
                    return null;
                try
                {
                    // parse(String) reads from the start of the field and accepts text after the
                    // date.
                    return format.parse(splitLine[fieldIndex]);
                }//end of try
                catch (ParseException e)
                {
                    return null;
                }//end of catch
            }//end of toDate
        };
    }//end of createDateParser

}//end of DefaultCalendarDateReader
