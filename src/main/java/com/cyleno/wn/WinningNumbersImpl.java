package com.cyleno.wn;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawFactory;
import com.cyleno.core.api.wn.DrawSorter;
import com.cyleno.core.api.wn.DrawValidator;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The winning numbers of the current lottery, held in memory: the visible draws,
 * the hidden draws and the dates the user ignores.
 */
public final class WinningNumbersImpl
{
    /**
     * Rebuilt by getInstance whenever the current lottery is a different object, so a new lottery
     * starts with no draws.
     */
    private static WinningNumbersImpl instance;

    private final Lottery lottery;

    /**
     * Keyed by DrawDate order (the date, then the draw index). Callers get this live map and may
     * change it directly.
     */
    private final Map<DrawDate, Draw> visibleDraws = new TreeMap<DrawDate, Draw>();

    private final Map<DrawDate, Draw> hiddenDraws = new TreeMap<DrawDate, Draw>();

    private final Set<DrawDate> ignoredDates = new TreeSet<DrawDate>();

    private WinningNumbersImpl(Lottery lottery)
    {
        this.lottery = lottery;
    }//end of <<constructor>>

    /** The winning numbers of the current lottery, null when there is no current lottery. */
    public static synchronized WinningNumbersImpl getInstance()
    {
        Lottery current = Lottery.getCurrent();
        if (null == current)
            return null;
        // The lotteries are compared by identity, not equals.
        if (null == instance || instance.lottery != current)
            instance = new WinningNumbersImpl(current);
        return instance;
    }//end of getInstance

    public DrawSchedule getDrawSchedule()
    {
        return lottery.getDrawSchedule();
    }//end of getDrawSchedule

    public TicketConfig getDrawConfig()
    {
        return lottery.getDrawConfig();
    }//end of getDrawConfig

    /**
     * The live map; changes made through it are not checked against the hidden draws or the
     * ignored dates.
     */
    public Map<DrawDate, Draw> getVisibleDraws()
    {
        return visibleDraws;
    }//end of getVisibleDraws

    public Map<DrawDate, Draw> getHiddenDraws()
    {
        return hiddenDraws;
    }//end of getHiddenDraws

    public Set<DrawDate> getIgnoredDates()
    {
        return ignoredDates;
    }//end of getIgnoredDates

    public boolean isReadOnly()
    {
        return false;
    }//end of isReadOnly

    /**
     * Adds the draws of the dates the lottery does not hold yet (visible, hidden or ignored).
     * @return how many draws were added
     */
    public synchronized int addDraws(Collection<? extends Draw> draws)
    {
        int count = 0;
        for (Draw d : draws)
        {
            DrawDate date = d.getDate();
            if (visibleDraws.containsKey(date) || hiddenDraws.containsKey(date) || ignoredDates.contains(date))
                continue;
            visibleDraws.put(date, d);
            count++;
        }//end for
        return count;
    }//end of addDraws

    /**
     * Adds the draws, replacing those of the same date; a hidden draw stays hidden,
     * an ignored date is no longer ignored.
     * @return how many draws were added or replaced
     */
    public synchronized int addOrReplaceDraws(Collection<? extends Draw> draws)
    {
        for (Draw d : draws)
        {
            DrawDate date = d.getDate();
            // Adding a draw for an ignored date takes that date out of the ignored set.
            ignoredDates.remove(date);
            (hiddenDraws.containsKey(date) ? hiddenDraws : visibleDraws).put(date, d);
        }//end for
        return draws.size();
    }//end of addOrReplaceDraws

    public DrawFactory getDrawFactory()
    {
        return Draw::new;
    }//end of getDrawFactory

    /**
     * Lotto numbers are kept in ascending order, digits in the order they were drawn;
     * bonus numbers are sorted only when they all share one pool and range.
     */
    public DrawSorter getDrawSorter()
    {
        return d ->
        {
            TicketConfig config = getDrawConfig();
            // Draws from more than one main pool, such as digit games, are returned unchanged and
            // the bonus numbers are not sorted either.
            if (!config.isSingleMainPool())
                return d;
            int[] main = d.getMainNumbers();
            int[] bonus = d.getBonusNumbers();
            Arrays.sort(main);
            // With zero or one bonus number the loop does not run, so a single bonus counts as one
            // pool.
            boolean onePool = true;
            for (int i = 1; i < bonus.length; i++)
                onePool &= config.getBonusNumberPoolId(i).equals(config.getBonusNumberPoolId(0))
                        && config.getMinBonus(i) == config.getMinBonus(0) && config.getMaxBonus(i) == config.getMaxBonus(0);
            if (onePool)
                Arrays.sort(bonus);
            return new Draw(d.getDate(), main, bonus);
        };
    }//end of getDrawSorter

    /** Rejects numbers out of the lottery's ranges and a number drawn twice from one pool. */
    public DrawValidator getDrawValidator()
    {
        // Sizes are checked first, so a draw with too few or too many numbers fails before any
        // range check.
        return d ->
        {
            TicketConfig config = getDrawConfig();
            int[] main = d.getMainNumbers();
            int[] bonus = d.getBonusNumbers();
            if (main.length != config.getMainNumberCount() || bonus.length != config.getBonusNumberCount())
                return false;

            BitSet mainPool = new BitSet();
            for (int n : main)
            {
                if (n < config.getMinNumber() || n > config.getMaxNumber())
                    return false;
                // Repeats are only refused when all main numbers come from one pool. Digits such
                // as 7,0,7 pass.
                if (config.isSingleMainPool())
                {
                    if (mainPool.get(n))
                        return false;
                    mainPool.set(n);
                }//end if
            }//end for

            BitSet bonusPool = new BitSet();
            for (int i = 0; i < bonus.length; i++)
            {
                if (bonus[i] < config.getMinBonus(i) || bonus[i] > config.getMaxBonus(i))
                    return false;
                // A bonus in the "main" pool must differ from the main numbers, but only when
                // mainPool was filled above. Every other pool id shares one set, so two bonuses
                // with different non-main ids must still differ.
                BitSet pool = "main".equals(config.getBonusNumberPoolId(i)) ? mainPool : bonusPool;//NOI18N
                if (pool.get(bonus[i]))
                    return false;
                pool.set(bonus[i]);
            }//end for
            return true;
        };
    }//end of getDrawValidator

}//end of WinningNumbersImpl
