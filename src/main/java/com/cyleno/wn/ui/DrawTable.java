package com.cyleno.wn.ui;

import com.cyleno.core.api.TicketConfig;

import javax.swing.JTable;

/**
 * Table of draws: the date, then the main numbers, then the bonus numbers of a lottery.
 */
@SuppressWarnings("serial")
public class DrawTable extends JTable
{
    public DrawTable(TicketConfig config, DrawTableModel model)
    {
        super(model);
        getTableHeader().setReorderingAllowed(false);
    }//end of <<constructor>>

    //the date column is wider than the number columns
    @Override
    public void createDefaultColumnsFromModel()
    {
        super.createDefaultColumnsFromModel();
        if (getColumnCount() > 0)
            getColumnModel().getColumn(0).setPreferredWidth(3 * getColumnModel().getColumn(0).getPreferredWidth());
    }//end of createDefaultColumnsFromModel

}//end of DrawTable
