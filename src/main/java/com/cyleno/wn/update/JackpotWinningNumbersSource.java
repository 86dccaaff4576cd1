/*
 * Checks whether a source of single-pool draws with bonus numbers fits the current lottery's draw
 * config. Subclasses supply the source's number range, counts and draw days; isValid compares
 * them, then the bonus pools, then the draw schedule. With exactMatch every value must be equal.
 * Otherwise the source's number range must lie inside the config's, and the source must draw at
 * least as many numbers. validateDrawSchedule is static and is also used by
 * PickXWinningNumbersSource.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.DrawSchedule;
import com.cyleno.wn.WinningNumbersImpl;

public abstract class JackpotWinningNumbersSource extends AbstractWinningNumbersSource {

    public JackpotWinningNumbersSource(String id, String displayName, String origin) {
        super( id, displayName, origin );
    }

    /**
     * Non-exact example: config 1..59 with a source of 1..49 passes the range checks, but config
     * 1..49 with a source of 1..59 fails at the maximum check.
     */
    public boolean isValid( boolean exactMatch ) {
        TicketConfig config = Lottery.getCurrent().getDrawConfig();
        if( !config.isSingleMainPool() )
            return false;
        if( config.getMainNumberCount() > getMainNumberCount() )
            return false;
        if( config.getBonusNumberCount() > getBonusNumberCount() )
            return false;
        
        if( !validateBonusPools(exactMatch, config))
            return false;
        
        if( exactMatch ) {
            if( config.getMinNumber() != getMinNumber() )
                return false;
            if( config.getMaxNumber() != getMaxNumber() )
                return false;
            
            if( config.getMainNumberCount() != getMainNumberCount() ||
                config.getBonusNumberCount() != getBonusNumberCount() )
                return false;
        } else {
            if( config.getMinNumber() > getMinNumber() )
                return false;
            if( config.getMaxNumber() < getMaxNumber() )
                return false;
        }
        
        // Run last, once every number and pool check has passed.
        return validateDrawSchedule(exactMatch, 
                getDrawDateType(),
                getDrawDays(),
                isDrawNumberUsed());
    }
    
    protected int getMinNumber() {
        return 1;
    }
    protected abstract int getMaxNumber();
    protected abstract int getMainNumberCount();
    protected abstract int getBonusNumberCount();
    
    protected abstract DateType getDrawDateType();
    protected abstract DayOfWeek[] getDrawDays();
    
    /**
     * Passes only when every bonus number of the config is drawn from the pool with id "main"; a
     * config with no bonus numbers passes.
     */
    protected boolean validateBonusPools( boolean exactMatch, TicketConfig wnConfig ) {
        for( int i = 0; i < wnConfig.getBonusNumberCount(); i++ ) {
            if( ! "main".equals( wnConfig.getBonusNumberPoolId(i)))
                return false;
        }
        
        return true;
    }


    /**
     * Each weekday in the lottery's schedule must appear in drawDays, while extra days in drawDays
     * are not checked. Date type and draw-number use must match in both modes. Example: schedule
     * Wednesday and Saturday with one draw each, and drawDays {WED, SAT, SAT}: non-exact passes,
     * but exact fails on Saturday (2 against 1).
     */
    static boolean validateDrawSchedule(boolean exactMatch, 
            DateType drawDateType, 
            DayOfWeek[] drawDays,
            boolean isDrawNumberUsed) {
        DrawSchedule schedule = WinningNumbersImpl.getInstance().getDrawSchedule();
        if( schedule.getDateType() != drawDateType)
            return false;
        if( schedule.isDrawNumberUsed() != isDrawNumberUsed )
            return false;

        for( DayOfWeek day : schedule.getDaysOfWeek() ) {
            int drawCount = 0;
            for( DayOfWeek otherDay : drawDays ) {
                if( day == otherDay )
                    drawCount++;
            }
            if( 0 == drawCount )
                return false;

            if( exactMatch ) {
                int[] drawIndexes = schedule.getDrawsFor(day);
                // Checked only when assertions are enabled.
                assert( null != drawIndexes);
                if( drawCount != drawIndexes.length )
                    return false;
            }
        }
        
        return true;
    }

}
