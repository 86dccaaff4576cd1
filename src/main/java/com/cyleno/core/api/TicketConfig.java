package com.cyleno.core.api;

/**
 * The numbers a draw of a lottery holds: main numbers drawn from one pool
 * (or digits, each from its own pool) and bonus numbers.
 */
public final class TicketConfig
{
    private final boolean singleMainPool;

    private final int mainNumberCount;

    private final int minNumber;

    private final int maxNumber;

    private final int bonusNumberCount;

    private final String bonusNumberPoolId;

    private final int minBonus;

    private final int maxBonus;

    TicketConfig(boolean singleMainPool, int mainNumberCount, int minNumber, int maxNumber,
            int bonusNumberCount, String bonusNumberPoolId, int minBonus, int maxBonus)
    {
        this.singleMainPool = singleMainPool;
        this.mainNumberCount = mainNumberCount;
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.bonusNumberCount = bonusNumberCount;
        this.bonusNumberPoolId = bonusNumberPoolId;
        this.minBonus = minBonus;
        this.maxBonus = maxBonus;
    }//end of <<constructor>>

    /** True for lotto (k different numbers of one pool), false for pick-X digits. */
    public boolean isSingleMainPool()
    {
        return singleMainPool;
    }//end of isSingleMainPool

    public int getMainNumberCount()
    {
        return mainNumberCount;
    }//end of getMainNumberCount

    public int getMinNumber()
    {
        return minNumber;
    }//end of getMinNumber

    public int getMaxNumber()
    {
        return maxNumber;
    }//end of getMaxNumber

    public int getBonusNumberCount()
    {
        return bonusNumberCount;
    }//end of getBonusNumberCount

    /** "main" when the bonus number is drawn from the main pool, else the id of its own pool ("bonus-a"). */
    public String getBonusNumberPoolId(int index)
    {
        return bonusNumberPoolId;
    }//end of getBonusNumberPoolId

    public int getMinBonus(int index)
    {
        return minBonus;
    }//end of getMinBonus

    public int getMaxBonus(int index)
    {
        return maxBonus;
    }//end of getMaxBonus

}//end of TicketConfig
