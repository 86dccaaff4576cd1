package com.cyleno.core.api.wn;

/**
 * Tells whether a draw is one the lottery can have.
 */
public interface DrawValidator
{
    boolean isValid(Draw draw);

}//end of DrawValidator
