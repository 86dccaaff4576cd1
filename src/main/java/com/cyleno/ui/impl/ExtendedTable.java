package com.cyleno.ui.impl;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Table whose columns are resizable as its {@link ExtendedTableModel} says.
 */
@SuppressWarnings("serial")
public class ExtendedTable extends JTable
{
    @Override
    public void createDefaultColumnsFromModel()
    {
        super.createDefaultColumnsFromModel();
        if (!(getModel() instanceof ExtendedTableModel))
            return;

        ExtendedTableModel model = (ExtendedTableModel) getModel();
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
        {
            TableColumn column = getColumnModel().getColumn(i);
            column.setResizable(model.isColumnResizable(column.getModelIndex()));
        }//end for
    }//end of createDefaultColumnsFromModel

}//end of ExtendedTable
