package com.cyleno.ui.impl;

import javax.swing.table.AbstractTableModel;

/**
 * Table model that tells {@link ExtendedTable} which columns the user may resize.
 */
@SuppressWarnings("serial")
public abstract class ExtendedTableModel extends AbstractTableModel
{
    public boolean isColumnResizable(int columnIndex)
    {
        return true;
    }//end of isColumnResizable

}//end of ExtendedTableModel
