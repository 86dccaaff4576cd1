package com.cyleno.core.api.wn;

/**
 * Puts the numbers of a draw in the order the lottery keeps them.
 */
public interface DrawSorter
{
    Draw sort(Draw draw);

}//end of DrawSorter
