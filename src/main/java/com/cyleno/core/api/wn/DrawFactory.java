package com.cyleno.core.api.wn;

/**
 * Makes the draws of a lottery.
 */
public interface DrawFactory
{
    Draw createDraw(DrawDate date, int[] mainNumbers, int[] bonusNumbers);

}//end of DrawFactory
