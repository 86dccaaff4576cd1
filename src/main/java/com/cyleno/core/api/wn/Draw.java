package com.cyleno.core.api.wn;

/**
 * The winning numbers of one draw.
 */
public final class Draw
{
    private final DrawDate date;

    private final int[] mainNumbers;

    private final int[] bonusNumbers;

    public Draw(DrawDate date, int[] mainNumbers, int[] bonusNumbers)
    {
        this.date = date;
        this.mainNumbers = mainNumbers.clone();
        this.bonusNumbers = bonusNumbers.clone();
    }//end of <<constructor>>

    public DrawDate getDate()
    {
        return date;
    }//end of getDate

    public int[] getMainNumbers()
    {
        return mainNumbers.clone();
    }//end of getMainNumbers

    public int[] getBonusNumbers()
    {
        return bonusNumbers.clone();
    }//end of getBonusNumbers

}//end of Draw
