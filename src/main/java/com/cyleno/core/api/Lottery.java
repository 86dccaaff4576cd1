package com.cyleno.core.api;

import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.DrawSchedule;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

/**
 * The current lottery, described by a plain properties file: the default one
 * ships with the module, the system property {@link #DEFINITION_PROPERTY} names another file.
 */
public final class Lottery
{
    /** System property with the path of the current lottery's definition file. */
    public static final String DEFINITION_PROPERTY = "cyleno.lottery";//NOI18N

    private static boolean loaded = false;

    private static String loadedPath;

    private static Lottery current;

    private final String displayName;

    private final Description description;

    private final TicketConfig drawConfig;

    private final DrawSchedule drawSchedule;

    private Lottery(Properties def)
    {
        displayName = text(def, "name");//NOI18N
        description = new Description(text(def, "country"));//NOI18N

        int mainCount = number(def, "main.count", 1);//NOI18N
        int minNumber = number(def, "main.min", 0);//NOI18N
        int maxNumber = number(def, "main.max", minNumber);//NOI18N
        int bonusCount = number(def, "bonus.count", 0);//NOI18N
        String pool = null;
        int minBonus = 0;
        int maxBonus = 0;
        if (bonusCount > 0)
        {
            pool = text(def, "bonus.pool");//NOI18N
            if ("main".equals(pool))//NOI18N
            {
                minBonus = minNumber;
                maxBonus = maxNumber;
            }//end if
            else if ("bonus-a".equals(pool))//NOI18N
            {
                minBonus = number(def, "bonus.min", 0);//NOI18N
                maxBonus = number(def, "bonus.max", minBonus);//NOI18N
            }//end else if
            else
                throw bad("bonus.pool");//NOI18N
        }//end if
        drawConfig = new TicketConfig(bool(def, "main.singlePool"), mainCount, minNumber, maxNumber,//NOI18N
                bonusCount, pool, minBonus, maxBonus);

        //a bad day or date type is reported by valueOf
        String[] dayNames = text(def, "drawDays").split("\\s*,\\s*");//NOI18N
        DayOfWeek[] days = new DayOfWeek[dayNames.length];
        for (int i = 0; i < days.length; i++)
            days[i] = DayOfWeek.valueOf(dayNames[i]);
        drawSchedule = new DrawSchedule(DateType.valueOf(text(def, "dateType")), days,//NOI18N
                bool(def, "drawNumberUsed"));//NOI18N
    }//end of <<constructor>>

    /**
     * The current lottery, or null when its definition cannot be read (that is reported to the user).
     */
    public static synchronized Lottery getCurrent()
    {
        String path = System.getProperty(DEFINITION_PROPERTY);
        if (!loaded || !Objects.equals(path, loadedPath))
        {
            loaded = true;
            loadedPath = path;
            current = null;
            Properties def = new Properties();
            try (InputStream in = null == path ? Lottery.class.getResourceAsStream("lottery.properties")//NOI18N
                    : new FileInputStream(path))
            {
                def.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                current = new Lottery(def);
            }//end of try
            catch (IOException | IllegalArgumentException e)
            {
                Logger.getLogger(Lottery.class.getName()).log(Level.WARNING,
                        "Cannot read the lottery definition " + (null == path ? "lottery.properties" : path), e);//NOI18N
            }//end of catch
        }//end if
        return current;
    }//end of getCurrent

    public String getDisplayName()
    {
        return displayName;
    }//end of getDisplayName

    public Description getDescription()
    {
        return description;
    }//end of getDescription

    public TicketConfig getDrawConfig()
    {
        return drawConfig;
    }//end of getDrawConfig

    public DrawSchedule getDrawSchedule()
    {
        return drawSchedule;
    }//end of getDrawSchedule

    /** The lottery's own preferences. */
    public Preferences getPreferences()
    {
        return NbPreferences.forModule(Lottery.class).node(displayName.replace('/', '_'));
    }//end of getPreferences

    private static String text(Properties def, String key)
    {
        String value = def.getProperty(key, "").trim();
        if (value.isEmpty())
            throw bad(key);
        return value;
    }//end of text

    private static int number(Properties def, String key, int min)
    {
        try
        {
            int value = Integer.parseInt(text(def, key));
            if (value >= min)
                return value;
        }//end of try
        catch (NumberFormatException e)
        {
        }//end of catch
        throw bad(key);
    }//end of number

    private static boolean bool(Properties def, String key)
    {
        String value = text(def, key);
        if (!"true".equals(value) && !"false".equals(value))//NOI18N
            throw bad(key);
        return Boolean.parseBoolean(value);
    }//end of bool

    private static IllegalArgumentException bad(String key)
    {
        return new IllegalArgumentException("Bad or missing entry: " + key);//NOI18N
    }//end of bad

    /** What describes the lottery beside its name. */
    public static final class Description
    {
        private final String country;

        private Description(String country)
        {
            this.country = country;
        }//end of <<constructor>>

        public String getCountry()
        {
            return country;
        }//end of getCountry
    }//end of Description

}//end of Lottery
