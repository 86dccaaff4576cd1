/*
 * Replaces the bonus-pool rule of JackpotWinningNumbersSource, so each bonus number of the config
 * must come from pool "bonus-a" and match the source's bonus range. The range must be equal when
 * exactMatch is set; otherwise the source's range must lie inside the config's. A config with no
 * bonus numbers passes, and the lowest bonus is 1 unless overridden.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.TicketConfig;

public abstract class PowerballWinningNumbersSource extends JackpotWinningNumbersSource {

    public PowerballWinningNumbersSource(String id, String displayName, String origin) {
        super( id, displayName, origin );
    }

    protected boolean validateBonusPools(boolean exactMatch, TicketConfig wnConfig) {
        for( int i = 0; i < wnConfig.getBonusNumberCount(); i++ ) {
            if( ! "bonus-a".equals( wnConfig.getBonusNumberPoolId(i)))
                return false;
            if( exactMatch ) {
                if( wnConfig.getMinBonus(i) != getMinBonus())
                    return false;
                if( wnConfig.getMaxBonus(i) != getMaxBonus() )
                    return false;
            } else {
                if( wnConfig.getMinBonus(i) > getMinBonus())
                    return false;
                if( wnConfig.getMaxBonus(i) < getMaxBonus() )
                    return false;
            }
        }
        
        return true;
    }
    
    protected int getMinBonus() {
        return 1;
    }
    protected abstract int getMaxBonus();
   
}
