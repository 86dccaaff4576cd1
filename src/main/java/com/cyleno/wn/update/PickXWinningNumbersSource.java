/*
 * Checks whether a pick-style source fits the current draw config. The config must not use a
 * single main pool, must have no bonus numbers and must not need more numbers than the source
 * draws. Ranges are compared as in JackpotWinningNumbersSource, with a default minimum of 0, and
 * the schedule check reuses its static validateDrawSchedule.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;

public abstract class PickXWinningNumbersSource extends AbstractWinningNumbersSource {

    public PickXWinningNumbersSource(String id, String displayName, String origin) {
        super( id, displayName, origin );
    }

    public boolean isValid( boolean exactMatch ) {
        TicketConfig config = Lottery.getCurrent().getDrawConfig();
        // The reverse of the jackpot rule: a single main pool rules this source out.
        if( config.isSingleMainPool() )
            return false;
        if( config.getMainNumberCount() > getMainNumberCount() )
            return false;
        if( config.getBonusNumberCount() > 0 )
            return false;
        
        if( exactMatch ) {
            if( config.getMinNumber() != getMinNumber() )
                return false;
            if( config.getMaxNumber() != getMaxNumber() )
                return false;
            
            if( config.getMainNumberCount() != getMainNumberCount() )
                return false;
        } else {
            if( config.getMinNumber() > getMinNumber() )
                return false;
            if( config.getMaxNumber() < getMaxNumber() )
                return false;
        }
        
        return JackpotWinningNumbersSource.validateDrawSchedule(exactMatch, 
                getDrawDateType(),
                getDrawDays(),
                isDrawNumberUsed());
    }
    
    /**
     * Digits start at 0 by default; subclasses may override.
     */
    protected int getMinNumber() {
        return 0;
    }
    protected abstract int getMaxNumber();
    protected abstract int getMainNumberCount();
    
    protected abstract DateType getDrawDateType();
    protected abstract DayOfWeek[] getDrawDays();
}
