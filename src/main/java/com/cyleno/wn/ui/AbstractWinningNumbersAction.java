package com.cyleno.wn.ui;

import com.cyleno.core.api.Lottery;
import com.cyleno.wn.WinningNumbersImpl;

import javax.swing.AbstractAction;

/**
 * Base of the actions on the winning numbers of the current lottery:
 * enabled while there is a current lottery with winning numbers.
 */
@SuppressWarnings("serial")
public abstract class AbstractWinningNumbersAction extends AbstractAction
{
    protected AbstractWinningNumbersAction(String name)
    {
        super(name);
    }//end of <<constructor>>

    @Override
    public boolean isEnabled()
    {
        return _isEnabled();
    }//end of isEnabled

    protected boolean _isEnabled()
    {
        return null != Lottery.getCurrent() && null != getWinningNumbersImpl();
    }//end of _isEnabled

    protected WinningNumbersImpl getWinningNumbersImpl()
    {
        return WinningNumbersImpl.getInstance();
    }//end of getWinningNumbersImpl

}//end of AbstractWinningNumbersAction
